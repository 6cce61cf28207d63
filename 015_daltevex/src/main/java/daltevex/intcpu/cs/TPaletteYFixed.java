/*
 * Lays out a palette's tools in a grid with a fixed number of rows, filling each column top to
 * bottom before moving to the next column. The row count is set at construction. arrangeTools
 * recomputes the column count in width from the tools that are not hidden, and getRoughRect sizes
 * the palette from that count. Every cell takes its size from one tool's rough rectangle plus the
 * spacing.
 */
package daltevex.intcpu.cs;

import java.awt.Rectangle;

public class TPaletteYFixed extends TPaletteFixed
{
  public TPaletteYFixed(TSimulatorBase _parent,
                        int height,
                        boolean _isInFrame)
  {
    this(_parent, height, _isInFrame, false, null);
  }

  public TPaletteYFixed(TSimulatorBase _parent,
                        int height,
                        boolean _isInFrame,
                        String name)
  {
    this(_parent, height, _isInFrame, false, name);
  }

  public TPaletteYFixed(TSimulatorBase _parent,
                        int height,
                        boolean _isInFrame,
                        boolean _icc)
  {
    this(_parent, height, _isInFrame, _icc, null);
  }

  public TPaletteYFixed(TSimulatorBase _parent,
                        int height,
                        boolean _isInFrame,
                        boolean _icc,
                        String name)
  {
    super(_parent, _isInFrame, _icc, name);
    // width stays 0 until arrangeTools counts columns. A height of 0 or less falls back to one
    // row, and there is no minimum for palettes shown in a frame.
    width = 0;
    this.height = 1;

    if (height > 0)
      this.height = height;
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
    width = 0;

    for (int i = unhidedIndex; i < size; ++i)
    {
      if (!((TToolBase)tools.elementAt(i)).isHidden())
      {
        ((TToolBase)tools.elementAt(i)).setRefPoint(getSpace()+size_x * curColumn, getSpace()+size_y * curRow);

        // width counts columns and rises when the first tool of a column is placed. With height 2
        // and three visible tools, the tools fill rows 0 and 1 of column 0 and row 0 of column 1,
        // giving width 2.
        if (++curRow == 1)
          ++width;

        if (curRow >= height)
        {
          curRow = 0;
          ++curColumn;
        }
      }
    }
  }

  public TToolPaletteBase clone(TSimulatorBase _parent)
  {
    return new TPaletteYFixed(_parent, height, isInFrame, isCheckboxContainer, uniqueName);
  }

  protected Rectangle getMaxRoughRect()
  {
    if (tools.size() < 1)
      return new Rectangle(0,0,0,0);

    int h = height*((TToolBase)tools.elementAt(0)).HostDoGetRoughRect().height + (height+1)*getSpace();

    // Columns are rounded up over all tools, hidden ones included: 5 tools in 2 rows give 3
    // columns.
    int wi = (tools.size() % height == 0) ? tools.size() / height : tools.size() / height+1;
    int w = wi*((TToolBase)tools.elementAt(0)).HostDoGetRoughRect().width + (wi+1)*getSpace();

    return new Rectangle(0,0, w, h);
  }

  protected Rectangle getRoughRect()
  {
    if (isHidden() || tools.size() < 1)
      return new Rectangle(0,0,0,0); // no tools

    int w = width*((TToolBase)tools.elementAt(0)).HostDoGetRoughRect().width + (width+1)*getSpace();
    // The size is height cells plus height+1 gaps. Tools 16 high with space 2 and height 2 give
    // 2*16+3*2 = 38.
    int h = height*((TToolBase)tools.elementAt(0)).HostDoGetRoughRect().height + (height+1)*getSpace();

    return new Rectangle(0,0, w, h);
  }
}
