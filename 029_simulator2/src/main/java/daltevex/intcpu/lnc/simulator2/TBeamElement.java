package daltevex.intcpu.lnc.simulator2;

import java.awt.Color;
import java.awt.Point;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.lnc.library.BeamSpect;
import daltevex.intcpu.lnc.library.WLBand;

/**
 * Beam projector: a narrow beam of white light (wavelengths 400 to 700) that the model traces
 * through prisms and media, where it splits into its spectrum. Only one may stand at a time
 * (see TLNCSimulator.getBeamsAmount).
 */
public class TBeamElement extends TLNCElementBase
{
	/**
	 * Stays null for the default element, because Initialize returns before building it; destroy
	 * and setAngle check for that.
	 */
	public BeamGEObject beamGEObject;

	public TBeamElement(SimInfoCLASS simInfo, TElementBase _parent, TThinker thinker)
	{
		super(simInfo, _parent, thinker);
		super.layer = 100;
	}

	public TElementBase clone(TElementBase _elParent)
	{
		return new TBeamElement(SimInfo, _elParent, thinker);
	}

	protected void fillParentTypesVector()
	{
		addParentType("daltevex.intcpu.lnc.simulator2.TLNCRootElement");
	}

	protected void fillSightVector()
	{
		addSight(new TBeamSight(this));
	}

	public double getAngle()
	{
		return ((BeamSpect)object).getAngle();
	}

	public Color getColor()
	{
		return Color.white;
	}

	public void Initialize()
	{
		super.Initialize();
		if (isDefault())
		{
			setUniqueName("Beam");
			setHumanName(((Resources)SimInfo).getResource("Beam"));
			return;
		}
		Point p = ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint();
		double[] band = new double[2];
		band[0] = 400;
		band[1] = 700;
		// The beam leaves the projector's front, 20 pixels right of its centre, heading along +x.
		object = new BeamSpect(p.x + 20, p.y, p.x + 21, p.y, 10, new WLBand(band));
		((BeamSpect)object).setAngle(0);
		// Registered with the shared model before recalc, so the trace includes this beam.
		thinker.getModel().register(object);
		recalc();
		beamGEObject = new BeamGEObject(SimInfo, (BeamSpect)object);
		beamGEObject.putOnScreen();
	}

	protected boolean destroy()
	{
		if (beamGEObject != null) beamGEObject.removeFromScreen();
		return super.destroy();
	}

	public boolean isSelectable()
	{
		return true;
	}

	public void setAngle(double angle)
	{
		((BeamSpect)object).setAngle(angle);
		recalc();
		getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);
		if (beamGEObject != null) beamGEObject.setRedrawFlag(true);
	}

	/**
	 * The beam starts 20 pixels in front of the projector centre, along the current angle. The
	 * angle is set again after the move, as simulator 5's beam sight does.
	 */
	public void setRefPoint(int x, int y)
	{
		// Read before the move so it can be applied again afterwards. With angle 0 the start is (x
		// + 20, y); with angle pi/2, dx is 0 and dy is 20.
		double angle = getAngle();
		int dx = (int)Math.round(Math.cos(-angle) * 20.);
		int dy = (int)Math.round(-Math.sin(-angle) * 20.);
		object.setRefPoint(x + dx, y + dy);
		((BeamSpect)object).setAngle(angle);
	}
}
