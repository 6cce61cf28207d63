// Stand-in for jclass.cell.CellInfo of the JClass cell library (another vendor's widget kit): the
// description of a cell that is handed to its renderer and editor. Nothing in the suite reads it,
// so it names the type only.
package jclass.cell;

public interface CellInfo {
}
