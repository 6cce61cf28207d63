// Stand-in for jclass.cell.CellEditorEventSource of the JClass cell library (another vendor's
// widget kit): the type of a cell editor that sends CellEditorEvents. No code in the suite
// registers listeners through it, so it names the type only.
package jclass.cell;

public interface CellEditorEventSource {
}
