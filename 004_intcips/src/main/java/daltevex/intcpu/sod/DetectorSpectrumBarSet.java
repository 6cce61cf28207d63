/*
 * Percent-unit five-band bar set for a detector's sensitivity, with a text label drawn left of the
 * bars and a thin arrow under it. recalc places the label, getRoughRect widens the bounds to
 * include it, and Show draws the bars, then the arrow, then the label.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.label.TextLabel;
import daltevex.intcpu.util.GraphAccess;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

public class DetectorSpectrumBarSet extends LightSpectrumBarSet {
	protected TextLabel label = null;

	public DetectorSpectrumBarSet(SimInfoCLASS simInfo, String uniqueName, String titleName, boolean readOnly) {
		super(simInfo, uniqueName, titleName, readOnly, "%");
		label = new TextLabel(SimInfo);
		label.setFont(new Font("sanserif", Font.PLAIN, 9));
		label.setText(SimInfo.getResource("Sensitivity_3"));
		label.setTransparent(false);
	}
	public int getDecorationStartX() {
		return
			0;
	}
	protected Rectangle getRoughRect() {
		Rectangle rect = new Rectangle(super.getRoughRect());
		rect.add(label.HostDoGetRoughRect());
		return
			rect;
	}
	public double getScale() {
		return
			20;
	}
	public double getStep() {
		return
			0.01;
	}
	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);
	}
	public void recalc() {
		super.recalc();
		// label is null for any recalc that runs before the constructor body assigns it.
		if (label!=null) {
			Rectangle labelRect = label.getRoughRect();
			Rectangle rect = super.getRoughRect();
			Simulator simulator = (Simulator)SimInfo.simulator;
			int barHeight = Simulator.barSize.height;
			int scaleRectWidth = Math.abs(getScaleStartX())+3;

			// Worked placement: bars at x 0, a label 50 wide and a scale start of -20 give x = 0 -
			// 50 - 23 = -73; bar height 40 and label height 10 give y = -25, centering the label
			// on the bar row.
			label.setRefPoint(rect.x - labelRect.width - scaleRectWidth, -barHeight/2 - labelRect.height/2);
			setRedrawFlag(true);
		}
	}
	public void Show(Graphics gc) {
		if (isHidden())
			return;
		super.Show(gc);
		Simulator simulator = (Simulator)SimInfo.simulator;
		int barHeight = Simulator.barSize.height;
		Rectangle rect = getRoughRect();
		int arrowX = rect.x+label.getRoughRect().width/2;
		GraphAccess.drawThinArrow(gc, arrowX, -4, arrowX, -barHeight+2, 12, 5);
		label.HostDoShow(gc);
	}
}
