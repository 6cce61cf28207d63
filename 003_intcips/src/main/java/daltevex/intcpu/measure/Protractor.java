package daltevex.intcpu.measure;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

/**
 * The Protractor represents a simulated measurement tool that can be used to
 * measure an angle.
 * @see ProtractorSight
 */

public class Protractor extends MeasurementTool
{
  public Protractor(SimInfoCLASS SimInfo, TElementBase parent)
  {
    super(SimInfo, parent);
  }

  public Protractor(SimInfoCLASS SimInfo, TElementBase parent, String unit)
  {
    super(SimInfo, parent, unit);
  }

  /**
   * Returns a clone of this Protractor.
   */
  public TElementBase clone(TElementBase parent)
  {
    return new Protractor(SimInfo, parent, getUnit());
  }

  /**
   * Fills the parent objects vector with one parent type
   * which is an empty string.
   */
  public void fillParentTypesVector()
  {
    // This object has no valid parent objects
    addParentType("");
  }

  /**
   * Fills the sights vector with a single ProtractorSight.
   * @see ProtractorSight
   */
  protected void fillSightVector()
  {
    // The Protractor needs only one sight
    ProtractorSight sight = new ProtractorSight(this);

    addSight(sight);
  }

  /**
   * Gets the value (angle) of the Protractor.
   */
  public double getValue()
  {
    // Protractor has just one sight
    try
    {
      // Any failure, such as the sight not existing yet or being of another type, gives an angle
      // of 0.
      return ( (ProtractorSight) getSight( 0)).getAngle();
    }
    catch (Exception e)
    {
      return 0.0;
    }
  }

  /**
   * Sets the default name for this Protractor.
   */
  public void Initialize()
  {
    super.Initialize();

    if (isDefault())
      setUniqueName("Protractor");
  }

  /**
   * Sets the sight of this Protractor object to be on top of the Protractor's
   * set of sights if the doSelection parameter is true.
   * @param doSelection   Do we need to select this TElementBase?
   */
  public boolean select(boolean doSelection)
  {
    if (doSelection)
      (( ProtractorSight) getSight( 0)).moveOnTop();

    return super.select(doSelection);
  }
} // end PROTRACTOR
