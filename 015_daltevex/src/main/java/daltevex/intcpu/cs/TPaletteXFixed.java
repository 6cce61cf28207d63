/*
 * Lays out a palette's tools in a grid with a fixed number of columns, filling each row left to
 * right before starting the next. The column count is set at construction. arrangeTools recomputes
 * the row count in height from the tools that are not hidden, so getRoughRect reflects the last
 * arrangement. Every cell takes its size from one tool's rough rectangle plus the spacing.
 */
package daltevex.intcpu.cs;

import java.awt.Rectangle;

public class TPaletteXFixed extends TPaletteFixed
{
  public TPaletteXFixed(TSimulatorBase _parent,
                        int width,
                        boolean _isInFrame)
  {
    this(_parent, width, _isInFrame, false, null);
  }

  public TPaletteXFixed(TSimulatorBase _parent,
                        int width,
                        boolean _isInFrame,
                        String name)
  {
    this(_parent, width, _isInFrame, false, name);
  }

  public TPaletteXFixed(TSimulatorBase _parent,
                        int width,
                        boolean _isInFrame,
                        boolean _icc)
  {
    this(_parent, width, _isInFrame, _icc, null);
  }

  public TPaletteXFixed(TSimulatorBase _parent,
                        int width,
                        boolean _isInFrame,
                        boolean _icc,
                        String name)
  {
    super(_parent, _isInFrame, _icc, name);

    // A requested width of 1 or less falls back to one column. height stays 0 until arrangeTools
    // counts rows.
    this.width = 1;
    this.height = 0;

    if (width > 1)
      this.width = width;

    // A palette shown in a frame gets at least three columns, so a requested width of 2 becomes 3.
    if (_isInFrame && this.width < 3)
      this.width = 3;
  }

  public void arrangeTools()
  {
    // find first not hided element
    int unhidedIndex = 0;

    int size = tools.size();

    while (unhidedIndex < size && ((TToolBase)tools.elementAt(unhidedIndex)).isHidden())
      ++unhidedIndex;

    if ( unhidedIndex == size ) // all tools are hided
      return;

    // here tool.elementAt(unhidedIndex) is not hided

    int size_x = ((TToolBase)tools.elementAt(unhidedIndex)).HostDoGetRoughRect().width + getSpace();
    int size_y = ((TToolBase)tools.elementAt(unhidedIndex)).HostDoGetRoughRect().height + getSpace();

    int curColumn = 0;
    int curRow = 0;
    height = 0;

    for (int i = unhidedIndex; i < size; ++i)
    {
      if (!((TToolBase)tools.elementAt(i)).isHidden())
      {
        ((TToolBase)tools.elementAt(i)).setRefPoint(getSpace()+size_x * curColumn,
                                                    getSpace()+size_y * curRow);

        // height counts rows and rises when the first tool of a row is placed. With width 3 and
        // five visible tools, the tools go to columns 0, 1, 2 of row 0 and columns 0, 1 of row 1,
        // giving height 2.
        if (++curColumn == 1)
          ++height;

        if (curColumn >= width)
        {
          curColumn = 0;
          ++curRow;
        }
      }
    }
  }

  public TToolPaletteBase clone(TSimulatorBase _parent)
  {
    return new TPaletteXFixed(_parent, width, isInFrame, isCheckboxContainer, uniqueName);
  }

  protected Rectangle getMaxRoughRect()
  {
    if (tools.size() < 1)
      return new Rectangle(0,0,0,0);

    // Unlike getRoughRect, this counts every tool, hidden ones included, and rounds the rows up: 7
    // tools in 3 columns give 3 rows.
    int w = width*((TToolBase)tools.elementAt(0)).HostDoGetRoughRect().width + (width+1)*getSpace();

    int he = (tools.size() % width == 0) ? tools.size() / width : tools.size() / width+1;
    int h = he*((TToolBase)tools.elementAt(0)).HostDoGetRoughRect().height + (he+1)*getSpace();

    return new Rectangle(0,0, w, h);
  }

  protected Rectangle getRoughRect()
  {
    if (isHidden() || tools.size() < 1)
      return new Rectangle(0,0,0,0); // no tools

    // The size is width cells plus width+1 gaps. Tools 20 wide with space 2 and width 3 give
    // 3*20+4*2 = 68.
    int w = width*((TToolBase)tools.elementAt(0)).HostDoGetRoughRect().width + (width+1)*getSpace();
    int h = height*((TToolBase)tools.elementAt(0)).HostDoGetRoughRect().height + (height+1)*getSpace();

    return new Rectangle(0,0, w, h);
  }
}
