package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Color;

/**
 * EnergyChange serves as adapter for another EnergyChanges.
 * 
 */
public class EnergyChangeAdapter implements EnergyChange {
  /**
   * Create default eergy change: 0 quatity of vacuum energy as internal and black.
   * 
   * @param SimInfo SimInfoCLASS
   */
  public EnergyChangeAdapter(SimInfoCLASS SimInfo) {
    // The type and label arguments are looked up through SimInfo resources, and the quantity is 0,
    // so the change counts as internal.
    this(SimInfo, 0, true,
        // Energy
        SimInfo.getResource("Energy_1"),
        // Vacuum
        SimInfo.getResource("Evergy_of_vacuum_2"),
        Color.black);
  }

  /**
   * Constructs EnergyChange.
   * 
   * @param quantity quantity.
   * @param isInternal if true changes are internal.
   * @param type type of energy change.
   * @param label label of particular ase, describing this energy change.
   */
  public EnergyChangeAdapter(SimInfoCLASS SimInfo, double quantity, boolean isInternal,
      String type, String label, Color color) {
    // SimInfo is assigned first, and the setters then reject a null type, label or color with
    // IllegalArgumentException.
    this.SimInfo = SimInfo;
    setQuantity(quantity);
    setInternal(isInternal);
    setType(type);
    setLabel(label);
    setColor(color);
  }

  /**
   * Constructs EnergyChange without SimInfo (callers that pass ready labels).
   */
  public EnergyChangeAdapter(double quantity, boolean isInternal, String type, String label,
      Color color) {
    this(null, quantity, isInternal, type, label, color);
  }

  /**
   * Constructs EnergyChangeAdapter using another EnergyChanges as his parent.
   * 
   * @param parent parent of this energy change.
   */
  public EnergyChangeAdapter(SimInfoCLASS SimInfo, EnergyChange parent) {
    // Copies the parent's values once. Later changes to the parent are not reflected here.
    this(SimInfo, parent.getQuantity(), parent.isInternal(), parent.getType(), parent.getLabel(),
        parent.getColor());
  }

  /**
   * Quantity ot this enrgy change.
   */
  private double quantity;

  /**
   * If true, this energy change is internal.
   */
  private boolean isInternal;

  /**
   * Type of this energy change.
   */
  private String type;

  /**
   * Label of this energy change.
   */
  private String label;

  /**
   * Color.
   */
  private Color color;

  /**
   * SimInfo;
   */
  protected SimInfoCLASS SimInfo;

  public Color getColor() {
    return color;
  }

  public String getLabel() {
    return label;
  }

  public double getQuantity() {
    return quantity;
  }

  public String getType() {
    return type;
  }

  public boolean isInternal() {
    return isInternal;
  }

  /**
   * Set color of this energy change.
   * 
   * @param color color.
   */
  public void setColor(Color color) {
    // Rejects a null color. The message text says "label" even though the color is what is
    // checked.
    if (color == null) throw new IllegalArgumentException("label is null");
    this.color = color;
  }

  /**
   * Set internally of this energy change.
   * 
   * @param isInternal if true, energy change is internal.
   */
  public void setInternal(boolean isInternal) {
    this.isInternal = isInternal;
  }

  /**
   * Set label of this energy change.
   * 
   * @param newLabel label.
   * @throws java.lang.IllegalArgumentException if label is null.
   */
  public void setLabel(String newLabel) {
    if (newLabel == null) throw new IllegalArgumentException("label is null");
    label = newLabel;
  }

  /**
   * Set quantity of this energy change.
   * 
   * @param quantity quantity.
   */
  public void setQuantity(double quantity) {
    this.quantity = quantity;
  }

  /**
   * Set type of this energy change.
   * 
   * @param type tyep.
   * @throws java.lang.IllegalArgumentException if type is null.
   */
  public void setType(String type) {
    if (type == null) throw new IllegalArgumentException("type is null");
    this.type = type;
  }
}
