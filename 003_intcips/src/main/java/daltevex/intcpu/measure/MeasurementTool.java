package daltevex.intcpu.measure;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.util.RunModeActiveElement;

/**
 * The MeasurementTool is the simulated reusable measurement tool for the
 * simulator.  This is an abstract subclass of TElementBase.
 */
public abstract class MeasurementTool extends TElementBase
  implements RunModeActiveElement
{
  public MeasurementTool(SimInfoCLASS SimInfo, TElementBase parent)
  {
    super(SimInfo, parent);
  }

  public MeasurementTool(SimInfoCLASS SimInfo, TElementBase parent, String unit)
  {
    super(SimInfo, parent);
    setUnit(unit);
  }

  /**
   * Externalizing.
   */
  public void Externalize(SaveRestoreManager srm)
  {
    super.Externalize(srm);
    // Saved under the key "Unit"; Internalize must read that same key back.
    srm.saveField("Unit", unit);
  }

  /**
   * Returns the measurement unit.
   */
  public String getUnit()
  {
    return unit;
  }

  /**
   * Internalizing.
   */
  public void Internalize(SaveRestoreManager srm)
  {
    super.Internalize(srm);
    // A missing field restores as an empty unit rather than null, which keeps the non-null rule of
    // setUnit.
    unit = srm.getString("Unit", "");
  }

  /**
   * Returns whether this object is selectable.  A measurement tool is selectable.
   *
   * @return Is this object selectable?
   */
  public boolean isSelectable()
  {
    // We are selecatable
    return true;
  }

  /**
   * Sets the measurement unit of this MeasurementTool.
   * @param unit the new unit for this MeasurementTool
   * @exception IllegalArgumentException unit is null
   */
  public void setUnit(String unit)
  {
    // The unit must never be null; an empty string is allowed.
    if (unit == null)
      throw new IllegalArgumentException("Unit is null");

    this.unit = unit;
  }


// ============================================
//         DATA
// ============================================

  // Measurement unit
  protected String unit = "";

} // end MEASUREMENTTOOL
