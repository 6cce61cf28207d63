package daltevex.intcpu.fm;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.math.Line;

import java.awt.Color;

public class Velocity extends VectorElement {

	public Velocity(SimInfoCLASS SimInfo, TElementBase parent) {
		super(SimInfo, parent);
	}

	/**
	 * Returns a clone object of this Velocity object. This operation doesn't
	 * initialize created object and doesn't clone properties of this object.
	 */
	public TElementBase clone(TElementBase parent) {
		return new Velocity(SimInfo, parent);
	}

	public boolean destroy() {
		// The body element drops its velocity reference before the rest of the teardown.
		if (getElParent() instanceof FMBodyElementBase)
			((FMBodyElementBase) getElParent()).removeVelocityElement();
		return super.destroy();
	}

	protected void fillParentTypesVector() {
		addParentType(FMBodyElementBase.class.getName());
		addParentType(FMBodyElement.class.getName());
		addParentType(CPFBody.class.getName());

	}

	public void fillSightVector() {
		addSight(new VelocitySight(this));
		VectorSight sight = ((VectorSight) getCurrentSight());
		sight.setColor(Color.red);
		sight.setLabelColor(Color.red);
		sight.setReadoutColor(Color.red);
		// The sight is fixed, so it cannot be repositioned through setRefPoint.
		sight.setFixed(true);
		// The two lines are the horizontal and vertical axes, so a dragged velocity snaps to
		// whichever axis gives the longer projection.
		sight.addDirectionLine(new Line(0, 0, 100, 0));
		sight.addDirectionLine(new Line(0, 0, 0, 100));
	}

	/**
	 * Initialize() is redefined to give a default Velocity element its
	 * localized unique name and to set its name property
	 */
	public void Initialize() {
		super.Initialize();
		// Only the unique name depends on the default flag; the name property is set to "Speed"
		// for every element.
		if (isDefault()) // only default elements get the localized name
			setUniqueName(((Resources) SimInfo).getResource("Speed_1"));
		nameProperty.setValue("Speed");
	}

	public void Internalize(SaveRestoreManager saveRestoreManager) {
		super.Internalize(saveRestoreManager);
	}

	public boolean isDeletable() {
		// A velocity belonging to a CPFBody cannot be deleted by the user.
		return !(getElParent() instanceof CPFBody);
	}

	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		((VelocitySight) getCurrentSight()).updateLRPosition();
	}

	public void setVector(double x, double y) {
		super.setVector(x, y);
	}

	public void updatePosition() {
		((VelocitySight) getCurrentSight()).updatePosition();
	}

}
