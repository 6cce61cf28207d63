/*
 * Lays out a palette's tools in a grid with a fixed number of rows (the height field), growing as
 * many columns as needed. It mirrors the fixed-column palette: arrangeTools fills each column top
 * to bottom and counts the columns it starts into width, and getRoughRect turns width and height
 * into a pixel size. getRoughRect therefore depends on the last arrangeTools call, while
 * getMaxRoughRect counts all tools, hidden or not.
 */
package com.ot.intcips.cs;

import java.awt.Rectangle;

public class TPaletteYFixed extends TPaletteFixed
{
    public TPaletteYFixed(TSimulatorBase _parent, int height, boolean _isInFrame)
	{
		this(_parent,height,_isInFrame,false,null);
	}

    public TPaletteYFixed(TSimulatorBase _parent, int height, boolean _isInFrame, String name)
	{
		this(_parent, height, _isInFrame, false,name);
	}

	public TPaletteYFixed(TSimulatorBase _parent, int height, boolean _isInFrame, boolean _icc)
	{
		this(_parent, height, _isInFrame,_icc,null);
	}

	public TPaletteYFixed(TSimulatorBase _parent, int height, boolean _isInFrame, boolean _icc, String name)
	{
		super(_parent, _isInFrame, _icc,name);
		width = 0;
		// The row count is at least 1, so 0 or a negative value gives 1. Unlike the column
		// variant, being inside a frame sets no minimum.
		this.height = 1;
        if(height > 0) this.height = height;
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
        // Columns are counted again on each call. If every tool is hidden, the method returns
        // earlier and width keeps its previous value.
        width = 0;
        for(int i = unhidedIndex; i < size; ++i)
			if(!((TToolBase)tools.elementAt(i)).isHidden())
			{
				((TToolBase)tools.elementAt(i)).setRefPoint(getSpace() + curColumn * size_x,getSpace() + curRow * size_y);
                //Update width
				if(++curRow == 1) ++width;
				// Tools fill a column top to bottom and then move right. For example, 5 visible
				// tools with 2 rows fill columns of 2, 2 and 1, giving width 3.
				if(curRow >= height) { curRow = 0; ++curColumn; }
			}
	}

	public TToolPaletteBase clone(TSimulatorBase _parent)
	{
		return new TPaletteYFixed(_parent, height, isInFrame, isCheckboxContainer, uniqueName);
	}

	protected Rectangle getMaxRoughRect()
	{
		if(tools.size() < 1) return new Rectangle(0,0,0,0);

		int h = height * ((TToolBase)tools.elementAt(0)).HostDoGetRoughRect().height + (height+1) * getSpace();
		// The column count is the tool count divided by the rows, rounded up; for 5 tools and 2
		// rows that is 3. Cell size comes from the first tool, even if it is hidden.
		int wi = (tools.size() % height == 0) ? (tools.size() / height) : (tools.size() / height + 1);
		int w = wi * ((TToolBase)tools.elementAt(0)).HostDoGetRoughRect().width + (wi+1) * getSpace();

		return new Rectangle(0,0,w,h);
	}

    protected Rectangle getRoughRect()
	{
		if(isHidden() || tools.size() < 1) return new Rectangle(0,0,0,0);

		int w = width * ((TToolBase)tools.elementAt(0)).HostDoGetRoughRect().width + (width+1) * getSpace();
		int h = height * ((TToolBase)tools.elementAt(0)).HostDoGetRoughRect().height + (height+1) * getSpace();
		return new Rectangle(0,0,w,h);
	}
}
