/*
 * Light-spectrum bar set for material reflection, with a fixed scale of 20, a step of 0.05 and a
 * left label for reflection percent. recalc places that label beside the bars using the base
 * bounds. getRoughRect widens the bounds to include the label, and Show draws an upward arrow and
 * the label after the base drawing.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.label.TextLabel;
import daltevex.intcpu.util.GraphAccess;

import java.awt.Graphics;
import java.awt.Rectangle;

public class MaterialSpectrumBarSet extends LightSpectrumBarSet {
	/**
	 * Created in the constructor with a 9-point plain font and positioned by recalc.
	 */
	protected TextLabel labelLeft=null;
	protected TextLabel labelRight=null;

	public MaterialSpectrumBarSet(SimInfoCLASS _SimInfo,String _Name,String _eName,boolean _readOnly) {
		super(_SimInfo,_Name,_eName,_readOnly);

		labelLeft=new TextLabel(SimInfo);
		labelLeft.setFont(new java.awt.Font("sanserif",0,9));
		labelLeft.setText(SimInfo.getResource("Reflection_nPercent_2"));
		labelLeft.setTransparent(false);

		labelRight=null;
	}

	public int getDecorationStartX() {
		return 0;
	}

	protected Rectangle getRoughRect() {
		Rectangle r=new Rectangle(super.getRoughRect());
		if (labelLeft!=null) {
			// Union with the label's bounds, so the rough rectangle also covers the label.
			r.add(labelLeft.HostDoGetRoughRect());
		};
		return r;
	}

	public double getScale() {
		return 20;
	}

	public double getStep() {
		return 0.05;
	}

	public void recalc() {
		super.recalc();

		if (labelLeft!=null) {
			// placing the left label
			Rectangle lr=labelLeft.getRoughRect();
			// Uses the base bounds rather than this class's, so the label's own extent does not
			// feed back into its position.
			Rectangle r=super.getRoughRect();
			int h=((Simulator)SimInfo.simulator).barSize.height;
			int dx=Math.abs(getScaleStartX())+3;
			// The label ends dx pixels left of the bars and is centred vertically on -h/2.
			// Example: r.x 10, label width 40 and getScaleStartX -5 give dx 8 and x = 10-40-8 =
			// -38.
			labelLeft.setRefPoint(r.x-lr.width-dx,-h/2-lr.height/2);
			setRedrawFlag(true);
		}
	}
	public void Show(Graphics gc) {
		if (isHidden()) return;

		super.Show(gc);

		int h=((Simulator)SimInfo.simulator).barSize.height;
		Rectangle r=getRoughRect();

		// r includes the label, which recalc places left of the bars, so adding half the label
		// width puts the arrow at the label's middle.
		int x=r.x+labelLeft.getRoughRect().width/2;
		GraphAccess.drawThinArrow(gc,x,-4,x,-h+2,12,5);

		labelLeft.HostDoShow(gc);
	}
}
