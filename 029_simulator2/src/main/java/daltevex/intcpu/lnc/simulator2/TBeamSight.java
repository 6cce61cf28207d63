/*
 * Keeps the beam element in step with its rotatable picture: moves and turns are passed to
 * TBeamElement and followed by a recalculation, while the default prototype stops after the base
 * class.
 */
package daltevex.intcpu.lnc.simulator2;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TRotatablePictureSight;

/**
 * Sight of the beam projector: a picture that can be moved and turned; the beam follows it.
 */
public class TBeamSight extends TRotatablePictureSight
{
	private boolean isUnderConstruction = true;

	public TBeamSight(TElementBase _parent)
	{
		super(_parent, "beam.gif");
	}

	public void Initialize()
	{
		super.Initialize();
		if (!parent.isDefault()) putOnScreen();
	}

	public void rfEndMoving()
	{
		super.rfEndMoving();
		((TLNCElementBase)parent).recalc();
	}

	public void rotate(double angle)
	{
		super.rotate(angle);
		// The angle is set before the reference point because TBeamElement.setRefPoint places the
		// beam 20 pixels ahead along the current angle; at angle 0 that is (x + 20, y).
		if (parent.isDefault()) return;
		((TBeamElement)parent).setAngle(angle);
		((TBeamElement)parent).setRefPoint(getRefPoint().x, getRefPoint().y);
		((TLNCElementBase)parent).recalc();
		setRedrawFlag(true);
	}

	public void setRefPoint(int x, int y)
	{
		super.setRefPoint(x, y);
		if (parent.isDefault()) return;
		((TLNCElementBase)parent).setRefPoint(x, y);
		// Only the first placement recalculates here; later moves recalculate in rfEndMoving.
		if (isUnderConstruction)
		{
			((TLNCElementBase)parent).recalc();
			isUnderConstruction = false;
		}
		setRedrawFlagForAll();
	}
}
