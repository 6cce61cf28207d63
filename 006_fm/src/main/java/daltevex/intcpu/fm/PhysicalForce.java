/*
 * Base for forces whose vector is computed rather than edited. All properties except name, show
 * options and visibility are disabled, the sight is fixed, disabled and reversed, and the force
 * can be neither deleted nor selected. Subclasses fill in refresh, which runs after Internalize.
 * setVector reruns the parent body's force layout.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TPropertyBase;
import daltevex.intcpu.math.DoubleVector;

public class PhysicalForce extends Force {


  public PhysicalForce(SimInfoCLASS iSimInfo, TElementBase aElParent) {
    super(iSimInfo, aElParent);
		manageProperties();
  }



	public void enableDirectionProperty(boolean isEnabled) {

	}



	public void fillSightVector() {
		super.fillSightVector();

		VectorSight cs = (VectorSight) getCurrentSight(); 
		cs.setEnabled(false);
		cs.setFixed(true);
		cs.setReversed(true);
	}



  public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);
    refresh();
  }



	public boolean isDeletable() { return false; }



	public boolean isSelectable() { return false; }



	/**
	 * Runs after the Force constructor so that elementProperties and the three properties
	 * re-enabled below are already in place.
	 */
	private void manageProperties() {
		for (int i=0; i < elementProperties.size(); i++) {
			((TPropertyBase)elementProperties.elementAt(i)).disable();
		}

		nameProperty.enable();
    showOptionsProperty.enable();
    visibilityProperty.enable();
	}



  public void refresh() {

  }



  public void rfPropertiesChanged() {
    super.rfPropertiesChanged();
  }



  public void setVector(double x, double y) {
    super.setVector(x,y);

		TElementBase pe = getElParent();

		if (pe instanceof FMBodyElementBase) {
			((FMBodyElementBase)pe).getForceLayouter().layout();
		}
  }



  public void setVector(DoubleVector vect) {
    setVector(vect.x, vect.y);
  }



}
