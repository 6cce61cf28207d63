package daltevex.intcpu.energytool;

import java.awt.Color;

/**
 * Energy change.
 * 
 * This is a value of energy changes for the particular case and type.
 * 
 */
public interface EnergyChange {
  /**
   * Get color.
   * 
   * @return color.
   *  
   */
  public abstract Color getColor();


  /**
   * Get elementary label describing energy change for particular case or type.
   * 
   * Elementary label is a label in bundle file for the end locale.
   * 
   * @return label.
   */
  public abstract String getLabel();


  /**
   * Get quantity of energy.
   * 
   * @return quantity of energy.
   */
  public abstract double getQuantity();


  /**
   * Get type of energy.
   * 
   * @return type of energy.
   */
  public abstract String getType();


  /**
   * Those energy change is internal for held system ?
   * 
   * Negative energy change value is coresponding internal for givet type of energy and
   * particularly revert.
   * 
   * @return true if energy change is internal for given type of energy and particular case.
   */
  public abstract boolean isInternal();

  /**
   * Energy change type constant of kinetic energy.
   */
  final public static String kinetic = "KINETIC";

  /**
   * Energy change type constant of potential energy.
   */
  final public static String potential = "POTENTIAL";

  /**
   * Energy change type constant of thermal energy.
   */
  final public static String thermal = "THERMAL";

  /**
   * Energy change type constant of gravitational energy.
   */
  final public static String gravitational = "GRAVITATIONAL";

  /**
   * Energy change type constant of mechanical energy.
   */
  final public static String muscular = "MECHANICAL";

  /**
   * Energy change type constant of thruster energy.
   */
  final public static String thruster = "THRUSTER";

  /**
   * Energy change type constant of sound energy.
   */
  final public static String sound = "SOUND";

  /**
   * Energy change type constant of visible light energy.
   */
  final public static String visibleLight = "VISIBLE_LIGHT";

  /**
   * Energy change type constant of non visible light energy.
   */
  final public static String nonVisibleLight = "NON_VISIBLE_LIGHT";

  /**
   * Energy change type constant of chemical energy.
   */
  final public static String chemical = "CHEMICAL";

  /**
   * Energy change type constant of electrical energy.
   */
  final public static String electrical = "ELECTRICAL";

  /**
   * Energy change type constant of mechanical energy.
   */
  final public static String motion = "MECHANICALY";
  /**
   * Energy change type constant of heat energy.
   */
  final public static String heat = "HEAT";
}
