/*
 * Draws a set of bars with a white, black-edged box over their area and, unless the label is
 * hidden, a text label under the bars with a box beside it that shows the bars' combined value.
 * Each ActiveBar in the set is subscribed to this object at construction. Every adjustment then
 * reruns recalcValue, which sums the bars' scaled adapted values into a cached total and sets the
 * redraw flag. The label and value boxes are measured with font metrics from the applet's graphics
 * and placed just below the base rough rectangle. getRoughRect and Show both build on these boxes.
 */
package daltevex.intcpu.money;

import daltevex.intcpu.bar.ActiveBar;
import daltevex.intcpu.bar.Bar;
import daltevex.intcpu.bar.BarAdapter;
import daltevex.intcpu.bar.BarAdjustmentEvent;
import daltevex.intcpu.bar.BarAdjustmentListener;
import daltevex.intcpu.bar.BarSet;
import daltevex.intcpu.bar.BarSetAdapter;
import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TGraphObjectBase;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class LabeledBarSet extends BarSetAdapter implements BarAdjustmentListener
{
	protected Font labelFont = new Font("serif", Font.PLAIN, 12);
	protected Font valueFont = new Font("serif", Font.PLAIN, 14);

	/**
	 * Cached total. Only recalcValue changes it, so it reflects the bars as of the last adjustment
	 * event or Internalize.
	 */
	protected double value = 0.0;
	protected String label = null;
	/**
	 * Text put before the number in the value box. It is empty by default, so the box shows the
	 * bare number.
	 */
	protected String dimension = "";

	/**
	 * Pixels added to each text box's width and height. Half of it offsets the drawn text from the
	 * box's left and bottom edges.
	 */
	private int textMargin = 8;

	protected boolean labelHidden = false;

	public LabeledBarSet(
		SimInfoCLASS SimInfo,
		String uniqueName,
		Bar[] bars)
	{
		super(SimInfo, uniqueName, bars);

		// Runs after super has taken the bars, because registerAsListener reads them back through
		// getBar.
		registerAsListener();
	}

	public LabeledBarSet(
		SimInfoCLASS SimInfo,
		String uniqueName,
		Bar[] bars,
		Dimension singleBarSize)
	{
		super(SimInfo, uniqueName, bars, singleBarSize);

		registerAsListener();
	}

	public void adjustmentValueChanged(BarAdjustmentEvent evt)
	{
		recalcValue();
	}

	public String getLabel()
	{
		return label;
	}

	protected Rectangle getLabelRect()
	{
		// The box is the label's width plus textMargin by the font's point size plus textMargin.
		// Its top-left corner is at the bottom-left of the base rectangle: a base at (10, 20) of
		// height 100 puts it at (10, 120). A null label gives a box of the margin alone.
		Rectangle rect = super.getRoughRect();

		Dimension labelTextSize = new Dimension(0, 0);

		if (label != null)
		{
			// Needs the applet component to supply a Graphics, and measures the text again on
			// every call.
			FontMetrics fm = ((Component) SimInfo.applet).getGraphics().getFontMetrics(labelFont);

			labelTextSize = new Dimension(fm.stringWidth(label), labelFont.getSize());
		}
		else
			labelTextSize = new Dimension(0, 0);

		Rectangle labelRect =
			new Rectangle(0, 0, labelTextSize.width + textMargin, labelTextSize.height + textMargin);

		labelRect.translate(rect.x, rect.y + rect.height);

		return labelRect;
	}

	protected Rectangle getMaxRoughRect()
	{
		// Bounds the bars, the label and a value box sized for the largest possible total, so the
		// area does not depend on the current value. Unlike getRoughRect, it ignores labelHidden.
		Rectangle rect = new Rectangle(super.getRoughRect());

		rect.add(getLabelRect());
		rect.add(getMaxValueRect());

		return rect;
	}

	public int getMaxValue()
	{
		int maxValue = 0;

		// Each bar must be a BarAdapter or the cast throws. Maxima 5 and 5 with coefficients 1 and
		// 10 give 5 + 50 = 55.
		for(int i = 0; i < getBarCount(); i++)
			maxValue += ((BarAdapter) getBar(i)).getMaxValue() * ((BarAdapter) getBar(i)).coefficient;

		return maxValue;
	}

	protected Rectangle getMaxValueRect()
	{
		Rectangle labelRect = getLabelRect();

		Dimension valueTextSize = new Dimension(0, 0);

		int maxValue = getMaxValue();

		String valueText = dimension + Integer.toString(maxValue);

		if (valueText != null)
		{
			FontMetrics fm = ((Component) SimInfo.applet).getGraphics().getFontMetrics(valueFont);

			valueTextSize = new Dimension(fm.stringWidth(valueText), labelFont.getSize());
		}
		else
			valueTextSize = new Dimension(0, 0);

		Rectangle valueRect =
			new Rectangle(0, 0, valueTextSize.width + textMargin, valueTextSize.height + textMargin);

		// Sits 5 pixels right of the label box, sharing its top edge.
		valueRect.translate(labelRect.x + labelRect.width + 5, labelRect.y);

		return valueRect;
	}

	protected Rectangle getRoughRect()
	{
		Rectangle rect = new Rectangle(super.getRoughRect());

		// With the label hidden, only the bars' base rectangle is bounded.
		if (isLabelHidden() == false)
		{
			rect.add(getLabelRect());
			rect.add(getValueRect());
		}

		return rect;
	}

	public double getTotalValue()
	{
		return value;
	}

	protected Rectangle getValueRect()
	{
		Rectangle labelRect = getLabelRect();

		Dimension valueTextSize = new Dimension(0, 0);

		// Same placement as getMaxValueRect, but sized for the current text, so the width follows
		// the shown number.
		String valueText = getValueText();

		if (valueText != null)
		{
			FontMetrics fm = ((Component) SimInfo.applet).getGraphics().getFontMetrics(valueFont);

			valueTextSize = new Dimension(fm.stringWidth(valueText), labelFont.getSize());
		}
		else
			valueTextSize = new Dimension(0, 0);

		Rectangle valueRect =
			new Rectangle(0, 0, valueTextSize.width + textMargin, valueTextSize.height + textMargin);

		valueRect.translate(labelRect.x + labelRect.width + 5, labelRect.y);

		return valueRect;
	}

	protected String getValueText()
	{
		// The cast truncates toward zero: a total of 12.9 with dimension "$" shows "$12".
		return dimension + Integer.toString((int) value);
	}

	public void Internalize(SaveRestoreManager SRManager)
	{
		super.Internalize(SRManager);

		// Brings the cached total in line with the bars' restored state.
		recalcValue();
	}

	/**
	 * Returns the labelHidden.
	 * @return boolean
	 */
	public boolean isLabelHidden()
	{
		return labelHidden;
	}

	public void recalcValue()
	{
		// Starts from zero on each call, so repeated calls never add up. Every bar must be a
		// BarAdapter.
		value = 0.0;

		for (int i = 0; i < getBarCount(); i++)
		{
			Bar bar = getBar(i);

			value += ((BarAdapter) bar).getScaledAdaptedValue();
		}

		setRedrawFlag(true);
	}

	protected void registerAsListener()
	{
		for (int i = 0; i < getBarCount(); i++)
		{
			Bar bar = getBar(i);
			// Bars of other types are never subscribed, so their changes do not update the total
			// on their own.
			if (bar instanceof ActiveBar)
				((ActiveBar) bar).addBarAdjustmentListener(this);
		}
	}

	public void setDimension(String dimension)
	{
		this.dimension = dimension;
	}

	public void setLabel(String newValue)
	{
		label = newValue;
	}

	/**
	 * Sets the labelHidden.
	 * @param labelHidden The labelHidden to set
	 */
	public void setLabelHidden(boolean labelHidden)
	{
		this.labelHidden = labelHidden;
	}

	public void Show(Graphics gc)
	{
		// Order: the bars through super, then the filled and outlined box over the rough
		// rectangle, then the label, then the value text.
		if (isHidden())
			return;

		super.Show(gc);

		Rectangle rect = getRoughRect();
		gc.setColor(Color.white);
		gc.fillRect(rect.x, rect.y, rect.width, rect.height);
		gc.setColor(Color.black);
		gc.drawRect(rect.x, rect.y, rect.width, rect.height);

		if (isLabelHidden())
			return;

		rect = getLabelRect();
		if (label != null)
		{
			gc.setFont(labelFont);
			gc.setColor(Color.black);

			// A label box at y 120 with height 20 puts the baseline at 136, with the text 4 pixels
			// in from the left.
			gc.drawString(label, rect.x + textMargin / 2, rect.y + rect.height - textMargin / 2);
		}

		rect = getValueRect();
		String valueText = getValueText();
		if (valueText != null)
		{
			gc.setFont(valueFont);
			gc.setColor(Color.black);

			gc.drawString(valueText, rect.x + textMargin / 2, rect.y + rect.height - textMargin / 2);
		}

		// Outlines only the value box, 2 pixels shorter than its full height.
		gc.drawRect(rect.x, rect.y, rect.width, rect.height - 2);
	}
}
