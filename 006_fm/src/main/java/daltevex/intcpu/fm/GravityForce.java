/*
 * Weight of a body: the force vector is the parent body's mass times the gravitational
 * acceleration of the first GravityElement in the scene, or zero when there is none. calculate
 * finds that acceleration and setAcceleration scales it by mass. rfPropertiesChanged reruns
 * calculate before the base handling. setAcceleration needs the parent to be an FMBodyElementBase.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.math.DoubleVector;

import java.awt.Point;
import java.util.Vector;

public class GravityForce extends Force
{

  public GravityForce(SimInfoCLASS SimInfoPar, TElementBase ElParent)
  {
    super(SimInfoPar, ElParent);
    // Index 1 is removed before index 0, so both of the first two original properties go; the
    // other order would skip one.
    super.elementProperties.removeElementAt(1);
    super.elementProperties.removeElementAt(0);
  }

  public void calculate()
  {
    TElementBase  body = getElParent();
    // Without a body parent, the vector is left as it was.
    if (body == null || !(body instanceof FMBodyElementBase))
      return;
    Vector v = SimInfo.simulator.makeAllElementsList();
    int count = v.size();
    for (int i = 0; i < count; i++)
      if (v.elementAt(i) instanceof GravityElement)
      {
        setAcceleration(((GravityElement)v.elementAt(i)).getAccelerationOfGravity());
        return;
      }

    setAcceleration(new DoubleVector(0, 0));
  }

  public TElementBase clone(TElementBase _parent)
  {
    return new GravityForce(SimInfo, _parent);
  }

  public void fillSightsVector()
  {
    super.fillSightVector();
    // The sight is disabled and fixed, with its label and readout offset to the right.
    VectorSight si = (VectorSight)getCurrentSight();
    si.setEnabled(false);
    si.setFixed(true);
    si.labelPosition = new Point(5, 0);
    si.readoutPosition = new Point(5, -6);
    System.out.println("sight ro pos " + si.readoutPosition);
  }

  public String getDefaultName()
  {
    return ((Resources) SimInfo).getResource("Gravity_force_1");
  }

  public void Initialize()
  {
    super.Initialize();
    super.setVector(0, 0);
    super.nameProperty.setValue("Gravity");
    // Both show options start off.
    super.showOptionsProperty.setValue(new boolean[] {
      false, false
    });
    VectorSight sight = (VectorSight)getCurrentSight();
    sight.labelPosition = new Point(5, -1);
    sight.readoutPosition = new Point(5, -12);
  }

  public boolean isSelectable()
  {
    return false;
  }

  public void rfPropertiesChanged()
  {
    calculate();
    super.rfPropertiesChanged();
  }

  /**
   * Example: a mass of 2 and an acceleration of (0, -9.8) give (0, -19.6).
   */
  public void setAcceleration(DoubleVector acceleration)
  {
    acceleration.multiply(((FMBodyElementBase)getElParent()).getMass());
    super.setVector(acceleration);
  }
}
