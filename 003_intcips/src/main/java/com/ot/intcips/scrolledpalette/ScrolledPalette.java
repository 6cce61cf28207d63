/*
 * Shows palette tools in a grid of scrollableAreaSize.width columns by scrollableAreaSize.height
 * rows, with up and down ScrollButtons in an extra column to the right. arrangeTools picks the
 * tools that fit the window, places them and marks them in toolIsInVisibleArea, which runs
 * parallel to tools. Show draws, and getClickedTool accepts, only marked tools plus the scroll
 * buttons. Pressing a scroll button stores a direction and reruns arrangeTools, which asks
 * getNearestVisibleBaseTool for the first tool of the top shown row. arrangeTools must run before
 * Show or getClickedTool, because both read that array.
 */
package com.ot.intcips.scrolledpalette;

import com.ot.intcips.cs.TPaletteFixed;
import com.ot.intcips.cs.TPaletteXFixed;
import com.ot.intcips.cs.TSimulatorBase;
import com.ot.intcips.cs.TToolBase;
import com.ot.intcips.cs.TToolPaletteBase;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class ScrolledPalette extends TPaletteFixed {
	
protected ScrollButton buttonUp = null;
protected ScrollButton buttonDown = null;
protected Dimension scrollableAreaSize = new Dimension(1,1);
protected Dimension buttonSize = new Dimension(17,17);
public static final int UP= -1;
public static final int DOWN = 1;
public static final int NEUTRAL = 0;
protected int scrollDirectrion = NEUTRAL;
protected TToolBase currentBaseTool=null;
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
	// The palette's own width is at least 1, or at least 3 inside a frame, and its height is fixed
	// at 2; scrollableAreaSize keeps the width and height exactly as passed.
	this.width = 1;
	this.height = 2;
	if (width >1) this.width = width;
	if (_isInFrame && (this.width<3)) this.width = 3;
	scrollableAreaSize = new Dimension(width, height);
	SimInfo.addImagePackageObject(this);
	// Both buttons are built here so that arrangeTools can position them.
	getUpButton();
	getDownButton();
}
public void arrangeTools() {
	//определить, какие инструменты помещаются в видимую область scrollableAreaSize.
	//указатель начала (первого отображаемого ряда из scrollableAreaSize.width базовых инструментов) currentBaseTool
	//если можно отображать все базовые инструменты, то будет идти выравнивание по сетке
	toolIsInVisibleArea = new boolean[tools.size()];
	if (buttonUp != null)
		buttonUp.setRefPoint(scrollableAreaSize.width * (buttonSize.width + getSpace()) + getSpace() * 3, getSpace());
	if (buttonDown != null)
		getDownButton().setRefPoint(scrollableAreaSize.width * (buttonSize.width + getSpace()) + getSpace() * 3, (scrollableAreaSize.height - 1) * (buttonSize.width + getSpace()) + getSpace());
	TToolBase tool;
	Vector unhidedTools = getUnhidedTools();
	Enumeration unhidedToolsElements = unhidedTools.elements();
	int size = unhidedTools.size();
	// The strict comparison matters: 5 tools in a 2x3 window are laid out row by row from the
	// start, while exactly 6 take the scrolling path.
	if (size < (scrollableAreaSize.height * scrollableAreaSize.width)) {
		for (int i = 0; i < scrollableAreaSize.height; i++)
			for (int j = 0; j < scrollableAreaSize.width; j++) {
				if (!unhidedToolsElements.hasMoreElements()) {
					return;
				}
				tool = (TToolBase) unhidedToolsElements.nextElement();
				restoreTool(tool);
				tool.setRefPoint(j * (buttonSize.width + getSpace()) + getSpace(), i * (buttonSize.height + getSpace()) + getSpace());
		}
		currentBaseTool = (TToolBase) unhidedTools.elementAt(0);
		return;
	}
	// A null base leaves every flag false, so only the scroll buttons stay visible.
	currentBaseTool = getNearestVisibleBaseTool(scrollDirectrion);
	if (currentBaseTool == null) {
		return;
	}
	int indexOfBaseTool = unhidedTools.indexOf(currentBaseTool);
	int i, j, index;
	// Tools before the base tool are treated as scrolled off the top.
	for (index = 0; index < indexOfBaseTool; index++) {
	 	hideTool((TToolBase) unhidedTools.elementAt(index));
 	}
	for (i = 0; i < scrollableAreaSize.height; i++) {
 		for (j = 0; j < scrollableAreaSize.width; j++) {
			// Cells past the last tool are left empty.
			if (index >= size) {
				continue;
			}
			tool = (TToolBase) unhidedTools.elementAt(index);
  			restoreTool(tool);
  			tool.setRefPoint(j * (buttonSize.width + getSpace()) + getSpace(), i * (buttonSize.height + getSpace()) + getSpace());
  			index++;
  		}
 	}
	// Tools after the window are treated as scrolled off the bottom.
	for (; index < size; index++) {
  		hideTool((TToolBase) unhidedTools.elementAt(index));
  	}
}
public TToolPaletteBase clone(TSimulatorBase _parent) {
	return new TPaletteXFixed(_parent, width, isInFrame, false, getUniqueName());
}
protected TToolBase getClickedTool(Point p) {
	for (int i = 0; i < tools.size(); i++) {
 		if (((TToolBase) tools.elementAt(i)).HostDoContains(p)) {
 			// Scroll buttons are never marked in the array because getUnhidedTools leaves them
 			// out, so they are accepted here regardless of the flag.
 			if (toolIsInVisibleArea[i] || (getTool(i) instanceof ScrollButton)) {
 				return (TToolBase) tools.elementAt(i);
 			}
 		}
 	}
	return null;
}
public ScrollButton getDownButton() {
	// If construction throws, the field stays null and null is returned.
	if (buttonDown == null) try {
  		buttonDown = new ScrollButton(this, "scrollDOWN.gif");
  		buttonDown.setRefPoint(scrollableAreaSize.width * (buttonSize.width + getSpace()) + getSpace() * 3, (scrollableAreaSize.height - 1) * (buttonSize.width + getSpace()));
  		buttonDown.setTooltip(SimInfo.getResource("Scroll_down"));
  	} catch (Throwable e) {
 	}
	return buttonDown;
}
protected Rectangle getMaxRoughRect() {
	// The extra column holds the scroll buttons; the height covers the visible rows only.
	return new Rectangle(0, 0, (scrollableAreaSize.width + 1) * (buttonSize.width + getSpace()) + getSpace() * 2, scrollableAreaSize.height * (buttonSize.height + getSpace()));
}
protected TToolBase getNearestVisibleBaseTool(int direction) {
	int newBaseToolIndex;
	int currentBaseToolIndex;
	Vector unhidedTools = getUnhidedTools();
 	int size = unhidedTools.size();
  	if (currentBaseTool == null) {
		return (size > 0) ? (TToolBase) unhidedTools.elementAt(0) : null;
  	}
  	currentBaseToolIndex = tools.indexOf(currentBaseTool);
  	// Ceiling of size / width, that is the number of rows: 7 tools in 3 columns make 3 rows.
  	int baseToolsAmount = (((double) size % (double) scrollableAreaSize.width) == 0.0) ? (int) ((double) size / (double) scrollableAreaSize.width) : (int) ((double) size / (double) scrollableAreaSize.width + 1.0);
  	if (baseToolsAmount == 0)
  		return null;
  	// The candidate starts at the first row; indices are positions in tools, not in the unhidden
  	// list.
  	newBaseToolIndex = tools.indexOf((TToolBase) unhidedTools.elementAt(0));
  	// Only rows 1 to rows - height are candidates, so the window never starts below the last full
  	// page; with 3 rows and height 2 only row 1 is tried.
  	for (int i = 1; i < baseToolsAmount - scrollableAreaSize.height + 1; i++) {
  		int nextBaseToolIndex = tools.indexOf((TToolBase) unhidedTools.elementAt(scrollableAreaSize.width * i));
 		// A row start is taken if it lies in the scroll direction and is closer than the current
 		// candidate, or if the candidate has not yet moved or sits on the wrong side; the result
 		// is one row step. With NEUTRAL nothing matches, so the first row is kept.
 		if (((direction == -1) && ((nextBaseToolIndex < currentBaseToolIndex))) || ((direction == 1) && ((nextBaseToolIndex > currentBaseToolIndex)))) {
 			if ((newBaseToolIndex == currentBaseToolIndex) ||
 			((Math.abs(nextBaseToolIndex - currentBaseToolIndex) < Math.abs(newBaseToolIndex - currentBaseToolIndex))) ||
 			((direction == -1) && ((newBaseToolIndex > currentBaseToolIndex))) ||
 			((direction == 1) && ((newBaseToolIndex < currentBaseToolIndex)))) {
				newBaseToolIndex = nextBaseToolIndex;
			}
 		}
  	}
 	// Scrolling down with no further row start keeps the current base, provided that tool is not
 	// hidden.
 	if ((newBaseToolIndex < currentBaseToolIndex) && (direction == 1) && !currentBaseTool.isHidden()) {
 		newBaseToolIndex = currentBaseToolIndex;
  	}
  	return (TToolBase) tools.elementAt(newBaseToolIndex);
}
public int getRealHeight() {
	// Uses the palette width and counts every tool, scroll buttons included: 7 tools at width 3
	// give 3.
	return (tools.size() % width == 0) ? (tools.size() / width) : (tools.size() / width + 1);
}
protected Rectangle getRoughRect() {
	// Nothing is drawn or measured while the palette is hidden or empty.
	if (isHidden() || (tools.size() < 1)) return new Rectangle(0, 0, 0, 0);
	return getMaxRoughRect();
}
public Vector getUnhidedTools() {
	Vector unhidedTools = new Vector();
	for (int i = 0; i < tools.size(); i++) {
  		if (!((TToolBase) tools.elementAt(i) instanceof ScrollButton) && !((TToolBase) tools.elementAt(i)).isHidden()) {
 			unhidedTools.addElement(tools.elementAt(i));
  		}
  	}
	return unhidedTools;
}
public ScrollButton getUpButton() {
	if (buttonUp == null) try {
 		buttonUp = new ScrollButton(this, "scrollUP.gif");
 		buttonUp.setRefPoint(scrollableAreaSize.width * (buttonSize.width + getSpace()) + getSpace() * 3, 0);
  		buttonUp.setTooltip(SimInfo.getResource("Scroll_up"));
  	} catch (Throwable e) {
 	}
	return buttonUp;
}
protected void hideTool(TToolBase tool) {
	// The tool must be in tools; indexOf would give -1 and throw.
	toolIsInVisibleArea[tools.indexOf(tool)] = false;
}
protected void restoreTool(TToolBase tool) {
	toolIsInVisibleArea[tools.indexOf(tool)] = true;
}
public void scrollButtonPressed(ScrollButton source) {
	// Comparing against the getters compares the same instances the constructor created.
	if (source == getUpButton()) {
		scrollDirectrion = -1;
	} else if (source == getDownButton()) {
		scrollDirectrion = 1;
  	}
	arrangeTools();
	setRedrawFlagForAll();
}
protected void Show(Graphics gc) {
	if (isHidden()) return;
	for (int i = 0; i < tools.size(); i++) {
  		// Assumes toolIsInVisibleArea has been rebuilt since tools last changed.
  		if (toolIsInVisibleArea[i] || (getTool(i) instanceof ScrollButton)) {
  			getTool(i).HostDoShow(gc);
  		}
  	}
	Rectangle r = getRoughRect();
	gc.setColor(Color.black);
	gc.drawRect(r.x, r.y, r.width-1, r.height);
}
}
