package daltevex.intcpu.energytool;

import java.awt.Color;

public class EnergyChangeAdapter implements EnergyChange {
	/**
	 * The default constructor
	 *
	 */
	public EnergyChangeAdapter() {
		// Zero quantity, internal, with black color; the setters reject null, so every field
		// starts non-null.
		this(0, true, "Energy", "Evergy of vacuum", Color.black);
	}

	/**
	 * The second constructor for initialization by values
	 *
	 *@param  quantity  The quantity value
	 *@param  isInternal    The "isInternal" attribute value
	 *@param  type      The type value
	 *@param  label     The label value
	 *@param  color     The color value
	 */
	public EnergyChangeAdapter(double quantity, boolean isInternal, String type, String label, Color color) {
		// Each value goes through its setter so the null checks for type, label and color also
		// apply here.
		setQuantity(quantity);
		setInternal(isInternal);
		setType(type);
		setLabel(label);
		setColor(color);
	}

	/**
	 * The third constructor for copiing of other EnergyChange objects
	 *
	 *@param  energyChange  The other EnergyChange object
	 */
	public EnergyChangeAdapter(EnergyChange energyChange) {
		// Copies by value through the interface getters; a null type, label or color in the source
		// throws here.
		this(energyChange.getQuantity(), energyChange.isInternal(), energyChange.getType(), energyChange.getLabel(), energyChange.getColor());
	}

	/**
	 * Gets the color attribute of the EnergyChange object
	 *
	 *@return   The color value
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * Gets the label attribute of the EnergyChangeAdapter object
	 *
	 *@return   The label value
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Gets the quantity attribute of the EnergyChangeAdapter object
	 *
	 *@return   The quantity value
	 */
	public double getQuantity() {
		return quantity;
	}

	/**
	 * Gets the type attribute of the EnergyChangeAdapter object
	 *
	 *@return   The type value
	 */
	public String getType() {
		return type;
	}

	/**
	 * Gets the internal attribute of the EnergyChangeAdapter object
	 *
	 *@return   The internal value
	 */
	public boolean isInternal() {
		return isInternal;
	}

	/**
	 * Sets the color attribute of the EnergyChangeAdapter object
	 *
	 *@param  color  The new color value
	 */
	public void setColor(Color color) {
		// The message says label although the argument checked is color.
		if (color == null)
			throw new IllegalArgumentException("label is null");
		this.color = color;
	}

	/**
	 * Sets the internal attribute of the EnergyChangeAdapter object
	 *
	 *@param  isInternal  The new internal value
	 */
	public void setInternal(boolean isInternal) {
		this.isInternal = isInternal;
	}

	/**
	 * Sets the label attribute of the EnergyChangeAdapter object
	 *
	 *@param  label  The new label value
	 */
	public void setLabel(String label) {
		if (label == null)
			throw new IllegalArgumentException("label is null");
		this.label = label;
	}

	/**
	 * Sets the quantity attribute of the EnergyChangeAdapter object
	 *
	 *@param  quantity  The new quantity value
	 */
	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	/**
	 * Sets the type attribute of the EnergyChangeAdapter object
	 *
	 *@param  type  The new type value
	 */
	public void setType(String type) {
		if (type == null)
			throw new IllegalArgumentException("type is null");
		this.type = type;
	}

	/**
	 * Type, label and color are never null once constructed, since every path goes through the
	 * checking setters.
	 */
	private double quantity;
	private boolean isInternal;
	private String type;
	private String label;
	private Color color;
}
