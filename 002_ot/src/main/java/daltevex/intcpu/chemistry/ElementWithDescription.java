/*
 * Base for simulator elements that carry a Description. The two-argument constructor makes a new
 * Description from the simulation info, and the three-argument one adopts the one it is given.
 * Saving and restoring go to the superclass first, then to the description. getDescription returns
 * the result of getCopy, and setDescription stores getCopy of its argument; a null in either stays
 * null.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

/**
 * Simulator object. Has description.
 */
public abstract class ElementWithDescription extends TElementBase
{

  protected Description description = null;

  public ElementWithDescription(SimInfoCLASS SimInfo,
                                TElementBase _elParent)
  {
    super(SimInfo, _elParent);
    description = new Description(SimInfo);
  }

  public ElementWithDescription(SimInfoCLASS SimInfo,
                                TElementBase _elParent,
                                Description description)
  {
    super(SimInfo, _elParent);
    this.description = description;
  }

  public void Externalize(SaveRestoreManager srm)
  {
    super.Externalize(srm);
    description.Externalize(srm);
  }

  public Description getDescription()
  {
    if (description == null)
      return null;
    return description.getCopy();
  }

  public void Internalize(SaveRestoreManager srm)
  {
    super.Internalize(srm);
    // Superclass state is restored before the description, in the same order Externalize writes
    // it.
    description.Internalize(srm);
  }

  /**
   * Lets callers test for a missing description without making the getCopy call that
   * getDescription makes.
   */
  public boolean isNullDescription()
  {
    return (description == null);
  }

  protected void setDescription(Description description)
  {
    if (description == null)
      this.description = null;
    else
      this.description = description.getCopy();
  }
}
