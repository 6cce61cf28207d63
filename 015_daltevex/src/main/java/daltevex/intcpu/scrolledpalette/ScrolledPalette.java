/*
 * Palette that shows its tools in a grid of columns by rows, with an up and a down ScrollButton in
 * a column to the right, and scrolls one row at a time when the tools do not all fit. arrangeTools
 * rebuilds the toolIsInVisibleArea flags, which run parallel to the tools vector. It picks the
 * top-left tool through getNearestVisibleBaseTool and places the visible tools. getClickedTool and
 * Show read those flags, so arrangeTools must run before either of them.
 */
package daltevex.intcpu.scrolledpalette;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import daltevex.intcpu.cs.TPaletteFixed;
import daltevex.intcpu.cs.TPaletteXFixed;
import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;

public class ScrolledPalette extends TPaletteFixed {
	protected ScrollButton buttonUp = null;
	protected ScrollButton buttonDown = null;
	protected Dimension scrollableAreaSize = new Dimension(1, 1); 
	protected Dimension buttonSize = new Dimension(17, 17);
	public static final int UP = -1;
	public static final int DOWN =  1; 
	public static final int NEUTRAL = 0;
	/**
	 * Last scroll direction; it is never reset, so each later arrangeTools call steps the same way
	 * again.
	 */
	protected int scrollDirectrion = NEUTRAL; 
	/**
	 * Unhidden tool shown in the top-left cell, from which getNearestVisibleBaseTool steps.
	 */
	protected TToolBase currentBaseTool = null;
	protected boolean[] toolIsInVisibleArea = null;
	
	public ScrolledPalette(TSimulatorBase _parent, int width, int height, boolean _isInFrame) {
		this(_parent, width, height, _isInFrame, false, null);
	}

	public ScrolledPalette(TSimulatorBase _parent, int width, int height, boolean _isInFrame, String name) {
		this(_parent, width, height, _isInFrame, false, name);
	}

	public ScrolledPalette(TSimulatorBase _parent, int width, int height, boolean _isInFrame, boolean _icc) {
		this(_parent, width, height, _isInFrame, _icc, null);
	}

	public ScrolledPalette(TSimulatorBase _parent, int width, int height, boolean _isInFrame, boolean _icc, String name) {
		super(_parent, _isInFrame, _icc, name);
		// The palette width falls back to 1 unless the given width is above 1, and to at least 3
		// in a frame, but scrollableAreaSize keeps the raw width and height.
		this.width = 1;
		this.height = 2;
		if (width > 1) 
			this.width = width;
		if (_isInFrame && this.width < 3) 
			this.width = 3;
		scrollableAreaSize = new Dimension(width, height);
		SimInfo.addImagePackageObject(this);
		getUpButton();	
		getDownButton();
	}
	
	public void arrangeTools() {
		// Recreated on every call with all entries false, so a tool stays out of view unless the
		// pass below restores it.
		toolIsInVisibleArea = new boolean[tools.size()];
		// Both buttons go to x = columns × (17 + space) + 3 × space. The down button sits on the
		// last grid row, with the cell width used as the row step.
		if (buttonUp != null) {
			buttonUp.setRefPoint(scrollableAreaSize.width * 
				(buttonSize.width + getSpace()) + getSpace()*3, getSpace());
		}
		if (buttonDown != null) {
			getDownButton().setRefPoint(scrollableAreaSize.width * 
					(buttonSize.width + getSpace()) + getSpace()*3, 
					(scrollableAreaSize.height - 1)*(buttonSize.width + getSpace()) + getSpace());
		}
		Vector unhidedTools = getUnhidedTools();
		Enumeration unhidedToolsElements = unhidedTools.elements();
		int size = unhidedTools.size();
		// если инструменты помещаются, размещаем их
		if (size < scrollableAreaSize.height * scrollableAreaSize.width) {
			for (int i = 0; i < scrollableAreaSize.height; i++) {
				for (int j = 0; j < scrollableAreaSize.width; j++) {
					if (!unhidedToolsElements.hasMoreElements()) {
						return;
					}
					TToolBase tool = (TToolBase)unhidedToolsElements.nextElement();
					restoreTool(tool);
					tool.setRefPoint(j * (buttonSize.width + getSpace()) + getSpace(), 
							i * (buttonSize.height + getSpace())+ getSpace());	 
				}
			}
			currentBaseTool = (TToolBase)unhidedTools.elementAt(0);
		} else {
		// 	не помещаются
			currentBaseTool = getNearestVisibleBaseTool(scrollDirectrion);	// получаем точку отчета для отрисовки
			if (currentBaseTool == null) return;
			// номер базовой точки среди нескрытых инструментов
			int indexOfBaseTool = unhidedTools.indexOf(currentBaseTool); 
			// E.g. 2 columns, 3 rows and 10 unhidden tools based at the fifth: the first four are
			// hidden, the next six fill the grid, and none are left for the final hiding loop.
			int index; // индекс объекта среди нескрытых инструментов
			// заносим в невидимую зону всё до базовой точки
			for (index = 0; index < indexOfBaseTool; index++) {
				hideTool((TToolBase)unhidedTools.elementAt(index));
			}
			// заносим в видимую зону столько инструментов, сколько можем
			for (int i = 0; i < scrollableAreaSize.height; i++) {
				for (int j = 0; j < scrollableAreaSize.width; j++) {
					if (index < size) {
						TToolBase tool = (TToolBase)unhidedTools.elementAt(index);
						restoreTool(tool);
						tool.setRefPoint(j * (buttonSize.width + getSpace()) + getSpace(), 
								i * (buttonSize.height + getSpace())+ getSpace());	
						index++;						
					}
				}
			}
			// всё оставшееся скрываем
			for (; index < size; index++) {
				hideTool((TToolBase)unhidedTools.elementAt(index));
			}	
		}
	}
	public TToolPaletteBase clone(TSimulatorBase _parent) {
		return new ScrolledPalette(_parent, scrollableAreaSize.width, scrollableAreaSize.height, isInFrame, false, getUniqueName());
	}

	protected TToolBase getClickedTool(Point p) {
	    for (int i = 0; i < tools.size(); i++) {
	       	if (((TToolBase) tools.elementAt(i)).HostDoContains(p) 
	       	  && (toolIsInVisibleArea[i] || getTool(i) instanceof ScrollButton) ) {
	       		return (TToolBase) tools.elementAt(i);
	       	}
	    }
	    return null;
	}
	
	public ScrollButton getDownButton() {
		// Created once. Any Throwable during creation is swallowed and leaves the button null,
		// which arrangeTools checks; arrangeTools also moves it one space lower than placed here.
		if (buttonDown == null) {
			try {
				buttonDown = new ScrollButton(this, "scrollDOWN.gif");
				buttonDown.setRefPoint(scrollableAreaSize.width * 
						(buttonSize.width + getSpace()) + getSpace()*3, 
						(scrollableAreaSize.height - 1)*(buttonSize.width + getSpace()));
				buttonDown.setTooltip("Scroll down");	
			} catch (Throwable e) {}
		} 
		return buttonDown;
	}

	/**
	 * The grid plus one extra column for the buttons and two spaces, by all rows; e.g. 2 columns,
	 * 3 rows and space 2 give 61 × 57.
	 */
	protected Rectangle getMaxRoughRect() {
		return new Rectangle(0, 0, (scrollableAreaSize.width + 1) * 
		(buttonSize.width + getSpace()) + getSpace()*2, 
		(scrollableAreaSize.height) * (buttonSize.height + getSpace()));
	}
	
	/**
	 * Candidates are the first tool of each row that can still start a full page, compared by
	 * tools index. Only those past the current base in the given direction count, and the nearest
	 * wins, so NEUTRAL yields row 0. E.g. 2 columns, 3 rows, tools 0–9, base 2, DOWN: candidates 2
	 * and 4, result 4. DOWN again finds nothing past 4, and the final check keeps 4 unless that
	 * tool is hidden.
	 */
	protected TToolBase getNearestVisibleBaseTool(int direction) {
		Vector unhidedTools = getUnhidedTools();
		int size = unhidedTools.size();
		if (currentBaseTool == null) {
			return size > 0 ? (TToolBase)unhidedTools.elementAt(0) : null;
		}
		int currentBaseToolIndex = tools.indexOf(currentBaseTool);
		// Rows needed, rounded up: 10 tools over 3 columns give 4. Zero tools give 0 and a null
		// result.
		int baseToolsAmount = 
			(int)((double)size % (double)scrollableAreaSize.width == 0 ? 
			(double)size / (double)scrollableAreaSize.width :  
			(double)size / (double)scrollableAreaSize.width + 1); 
		if (baseToolsAmount == 0) return null;
		int newBaseToolIndex = tools.indexOf((TToolBase)unhidedTools.elementAt(0));
		for (int i = 1; i < baseToolsAmount - scrollableAreaSize.height + 1 ; i++) {
			int nextBaseToolIndex = tools.indexOf((TToolBase)unhidedTools.elementAt(i*scrollableAreaSize.width));
			if ( 
				!(direction == UP && nextBaseToolIndex < currentBaseToolIndex || 
			     direction == DOWN&& nextBaseToolIndex > currentBaseToolIndex)) {
				continue;
			}
			if (newBaseToolIndex == currentBaseToolIndex ||
				Math.abs(nextBaseToolIndex - currentBaseToolIndex) < 
				Math.abs(newBaseToolIndex - currentBaseToolIndex) ||
				direction == UP && newBaseToolIndex > currentBaseToolIndex ||
				direction == DOWN && newBaseToolIndex < currentBaseToolIndex) {
				newBaseToolIndex = nextBaseToolIndex;
			}
		}
		if (newBaseToolIndex < currentBaseToolIndex && direction == DOWN &&
				!currentBaseTool.isHidden()) {
			newBaseToolIndex = currentBaseToolIndex;
		}
		return (TToolBase)tools.elementAt(newBaseToolIndex);
	}
	
	/**
	 * Counts every entry of tools, hidden ones included, at the palette width; e.g. 7 tools at
	 * width 3 give 3.
	 */
	public int getRealHeight() {
		return (tools.size() % width == 0 ) ? 
			tools.size()/width : tools.size()/width + 1;
	}
	
	protected Rectangle getRoughRect() {
		 if (isHidden() || tools.size() < 1 ) {
			return new Rectangle(0,0,0,0);
		 }
		 return getMaxRoughRect();
	}
	
	/**
	 * Positions in this vector differ from tools indices once any tool is skipped.
	 */
	public Vector getUnhidedTools() {
		Vector unhidedTools = new Vector();
		for (int i = 0; i < tools.size(); i ++) {
			if (((TToolBase)tools.elementAt(i) instanceof ScrollButton) ||
					((TToolBase)tools.elementAt(i)).isHidden()) {
				continue;
			}
			unhidedTools.addElement(tools.elementAt(i));
		}
		return unhidedTools;
	}
	
	public ScrollButton getUpButton() {
		if (buttonUp == null) {
			try {
				buttonUp = new ScrollButton(this, "scrollUP.gif");
				buttonUp.setRefPoint(scrollableAreaSize.width * 
						(buttonSize.width + getSpace()) + getSpace()*3, 0);
				buttonUp.setTooltip("Scroll up");	
			} catch (Throwable e) {}
		} 
		return buttonUp;
	}
	
	/**
	 * Both flag setters need the tool to be in tools and toolIsInVisibleArea to be allocated by
	 * arrangeTools.
	 */
	protected void hideTool(TToolBase tool) {
		toolIsInVisibleArea[tools.indexOf(tool)] = false;
	}
	
	protected void restoreTool(TToolBase tool) {
		toolIsInVisibleArea[tools.indexOf(tool)] = true;
	}
	
	public void scrollButtonPressed(ScrollButton source) {
		if (source == getUpButton()) {
			scrollDirectrion = UP;
		} else if (source == getDownButton()) {
			scrollDirectrion = DOWN;
		}
		arrangeTools();
		setRedrawFlagForAll();
	}
	
	protected void Show(Graphics gc) {
	    if (isHidden()) return;
	    for (int i = 0; i < tools.size();i++) {
	    	if (toolIsInVisibleArea[i] || getTool(i) instanceof ScrollButton)
	        getTool(i).HostDoShow(gc);
	    }
	    Rectangle r = getRoughRect();
	    gc.setColor(Color.black);
	    gc.drawRect(r.x,r.y,r.width-1,r.height);
	}
}
