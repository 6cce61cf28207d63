package daltevex.intcpu.energytool;

import java.awt.Color;

/**
 * Type strings are compared with compareTo when changes are merged, so two constants sharing a
 * value count as one type; muscular and motion use different strings.
 */
public interface EnergyChange {
    public static final String kinetic     = "KINETIC";
    public static final String potential   = "POTENTIAL";
    public static final String thermal     = "THERMAL";
    public static final String gravitational= "GRAVITATIONAL";
    public static final String muscular    = "MECHANICAL"; 
    public static final String thruster    = "THRUSTER";
    public static final String sound       = "SOUND";
    public static final String visibleLight= "VISIBLE LIGHT";
    public static final String nonVisibleLight="NON VISIBLE LIGHT";
  
    public static final String chemical    = "CHEMICAL";
    public static final String electrical  = "ELECTRICAL";
  
    public static final String motion   = "MECHANICALY";
    public static final String heat     = "HEAT";

  /**
   * Quantities of changes with equal type and internal flag are summed when an energy system is
   * merged.
   */
  double getQuantity();
  String getType();
  boolean isInternal();

  /**
   * Gets the Color attrbute of the EnergyChange object
   *
   *@return   The Color value
   */
  Color getColor();

  /**
   * Gets the label attribute of the EnergyChange object
   *
   *@return   The label value
   */
  String getLabel();
}
