package daltevex.intcpu.sod;

import daltevex.intcpu.bar.BarSet;
import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.label.TextLabel;
import daltevex.intcpu.util.GraphAccess;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

public class SourceSpectrumBarSet extends LightSpectrumBarSet {
	protected TextLabel label = null;
/**
 * SourceSpectrumBarSet constructor
 * @param _SimInfo daltevex.intcpu.cs.SimInfoCLASS
 * @param name java.lang.String
 * @param title String
 * @param readOnly boolean
 */
public SourceSpectrumBarSet(SimInfoCLASS _SimInfo, String name, String title,
		boolean readOnly) {
	super(_SimInfo, name, title, readOnly);

	this.label = new TextLabel(this.SimInfo);
	this.label.setFont(new Font("sanserif", Font.PLAIN, 9));
	this.label.setText(((Resources) this.SimInfo).getResource("Intensity_2"));
	this.label.setTransparent(false);
	
	// Bars 0 and 4 are the two outermost of the five spectrum bars; they are allowed past the
	// normal bar limit.
	this.getBar(0).setNonLimited(true);
	this.getBar(4).setNonLimited(true);
}

/**
 * Returns the decoration start point
 * @return starting position (from the left)
 */
public int getDecorationStartX() {
	return 0;
}

/**
 * Returns the rough rect of barset
 * It is calculated as file rect of the subbars
 * @return rough rect
 */
protected Rectangle getRoughRect() {
	// Copied so widening by the label does not alter the rectangle returned by the superclass.
	Rectangle retval = new Rectangle(super.getRoughRect());
	retval.add(((TGraphObjectBase) this.label).HostDoGetRoughRect());
	return retval;
}

/**
 * Returns the current step of bar
 * @return double - step
 */
public double getStep() {
	return 0.01;
}

/**
 * Prepare object for internalization
 * @param srm daltevex.intcpu.cs.SaveRestoreManager
 */
public void Internalize(SaveRestoreManager srm) {

	super.Internalize(srm);
}

/**
 * This method is called after the object geometry is changed
 */
public void recalc() {
	super.recalc();
	
	// recalc runs from the superclass constructor before label is assigned, so label can still be
	// null here.
	if (label != null) {
		Rectangle labelRect = label.getRoughRect();
		Rectangle thisRect = super.getRoughRect();
		Simulator sim = (Simulator) SimInfo.simulator;
		int barHeight = sim.barSize.height;
		int pointerLength = 3;
		// The label sits left of the scale numbers: with a scale start of -15 the gap is 3 + 15 =
		// 18 pixels.
		pointerLength += Math.abs(getScaleStartX());
				
		((GEGraphObjectBase) label).setRefPoint(thisRect.x - labelRect.width - pointerLength,
								-barHeight/2 - labelRect.height/2);
		((GEGraphObjectBase) this).setRedrawFlag(true);
	}
}

/**
 * Show the object
 * Template Method
 * @param gc java.awt.Graphics
 */
public void Show(Graphics gc) {
	if (isHidden()) return;
	
	super.Show(gc);
	
	Simulator sim = (Simulator) SimInfo.simulator;
	int barHeight = sim.barSize.height;

//	Draw Arrow
	Rectangle thisRect = getRoughRect();
	// The arrow runs up from just above the baseline (y = -4) to 2 pixels below the bar top.
	int x = thisRect.x + label.getRoughRect().width/2;
	GraphAccess.drawThinArrow(gc, x, -4, x, -barHeight + 2, 12, 5);
	
	((TGraphObjectBase) label).HostDoShow(gc);
}
}
