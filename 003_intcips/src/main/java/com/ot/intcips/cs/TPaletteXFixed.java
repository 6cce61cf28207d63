/*
 * Lays out a palette's tools in a grid with a fixed number of columns (the width field) and as
 * many rows as the visible tools need. The constructor fixes the column count, arrangeTools places
 * every visible tool and counts the rows it fills into height, and getRoughRect turns width and
 * height into a pixel size. That means getRoughRect reflects the last arrangeTools call.
 * getMaxRoughRect instead sizes for all tools, hidden ones included.
 */
package com.ot.intcips.cs;

import java.awt.Rectangle;

public class TPaletteXFixed extends TPaletteFixed
{
    public TPaletteXFixed(TSimulatorBase _parent, int width, boolean _isInFrame)
	{
		this(_parent,width,_isInFrame,false,null);
	}

    public TPaletteXFixed(TSimulatorBase _parent, int width, boolean _isInFrame, String name)
	{
		this(_parent, width, _isInFrame, false,name);
	}

	public TPaletteXFixed(TSimulatorBase _parent, int width, boolean _isInFrame, boolean _icc)
	{
		this(_parent, width, _isInFrame,_icc,null);
	}

	public TPaletteXFixed(TSimulatorBase _parent, int width, boolean _isInFrame, boolean _icc, String name)
	{
		super(_parent, _isInFrame, _icc,name);
        // The column count is at least 1, so any value of 1 or less gives 1; inside a frame it is
        // raised to at least 3, so a request for 2 gives 3.
        this.width = 1;
        height = 0;
        if(width > 1) this.width = width;
        if(_isInFrame && this.width < 3) this.width = 3;
	}

	public void arrangeTools()
	{
		int unhidedIndex = 0;
		int size = tools.size();

        //find first unhidden tool
		while(unhidedIndex < size && ((TToolBase)tools.elementAt(unhidedIndex)).isHidden()) ++unhidedIndex;
		if(unhidedIndex == size) return;

        //arrange tools
		int size_x = (((TToolBase)tools.elementAt(unhidedIndex)).HostDoGetRoughRect().width + getSpace());
		int size_y = (((TToolBase)tools.elementAt(unhidedIndex)).HostDoGetRoughRect().height + getSpace());
        int curColumn = 0;
        int curRow = 0;
        // Rows are counted again on each call. If every tool is hidden, the method returns earlier
        // and height keeps its previous value.
        height = 0;
        for(int i = unhidedIndex; i < size; ++i)
			if(!((TToolBase)tools.elementAt(i)).isHidden())
			{
				((TToolBase)tools.elementAt(i)).setRefPoint(getSpace() + curColumn * size_x,getSpace() + curRow * size_y);
                //Update height
				if(++curColumn == 1) ++height;
				// Tools fill a row left to right and then wrap. For example, 7 visible tools in 3
				// columns fill rows of 3, 3 and 1, giving height 3.
				if(curColumn >= width) { curColumn = 0; ++curRow; }
			}
	}

	public TToolPaletteBase clone(TSimulatorBase _parent)
	{
		return new TPaletteXFixed(
            _parent, width, isInFrame, isCheckboxContainer, uniqueName
        );
	}

    protected Rectangle getMaxRoughRect()
	{
		if(tools.size() < 1) return new Rectangle(0,0,0,0);

		int w = width * ((TToolBase)tools.elementAt(0)).HostDoGetRoughRect().width +
            (width+1) * getSpace();

        // The row count is the tool count divided by the columns, rounded up. Hidden tools are
        // counted too, and the first tool's size is used even if it is hidden.
        int he = (tools.size() % width == 0) ?
            (tools.size() / width) : (tools.size() / width + 1);

		// Example: 3 columns, 7 tools of 20x20 and spacing 2 give w = 60+8 = 68 and h = 3*20+4*2 =
		// 68.
		int h = he * ((TToolBase)tools.elementAt(0)).HostDoGetRoughRect().height +
            (he+1) * getSpace();

		return new Rectangle(0,0,w,h);
	}

    protected Rectangle getRoughRect()
	{
		if(isHidden() || tools.size() < 1) return new Rectangle(0,0,0,0);

		int w = width * ((TToolBase)tools.elementAt(0)).HostDoGetRoughRect().width +
            (width+1) * getSpace();
		int h = height * ((TToolBase)tools.elementAt(0)).HostDoGetRoughRect().height +
            (height+1) * getSpace();
		return new Rectangle(0,0,w,h);
	}
}
