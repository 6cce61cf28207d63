package daltevex.intcpu.money;

import daltevex.intcpu.bar.ActiveBar;
import daltevex.intcpu.bar.Bar;
import daltevex.intcpu.bar.BarAdjustmentEvent;
import daltevex.intcpu.bar.BarAdjustmentListener;
import daltevex.intcpu.bar.BarSet;
import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.label.TextLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
	displays a set of values as bars stacked together
*/
public class ValueDisplay extends BarSet implements BarAdjustmentListener {
	
	/** title for displaying */
	protected TextLabel label = null;
	/** title for detailed mode display */
	protected String titleForDetailedMode;
	/** title for total mode display */
	protected String titleForTotalMode;
	/** number of scale divisions for total mode */
	protected int splittingForTotalMode;
	/** number of scale divisions for detailed mode */
	protected int splittingForDetailedMode;
	/** height of the display area for both modes */
	protected int barHeight;
	/** current number of scale divisions */
	protected int splitting;
	/** value bars for tuned values */
	protected ValueDisplayBar[] valueBars;
	/** value bar for total value */
	protected ValueDisplayBar totalValueBar;
	
/**
	constructor
*/
public ValueDisplay(SimInfoCLASS SimInfo, String uniqueObjectName, String[] titles,
	Color[] colors, double[] scale, Bar[] eventSources, String titleForDetailedMode,
	String titleForTotalMode, Dimension singleBarSize, int splitting) {
		// Every array must hold at least titles.length entries, and each non-null entry of
		// eventSources must be an ActiveBar, or the cast below fails.
		super(SimInfo, uniqueObjectName);
		
		// creating the display
		this.titleForDetailedMode = titleForDetailedMode;
		this.titleForTotalMode = titleForTotalMode;
		this.splitting = splitting;
		splittingForDetailedMode = splitting;
		splittingForTotalMode = splitting;
		barHeight = singleBarSize.height;
		// The number of value bars comes from titles alone.
		int size = titles.length;
				// creating tuning bars and register for them
		valueBars = new ValueDisplayBar[size];
		for (int i = 0; i < size; i++) {
			ValueDisplayBar valueBar = new ValueDisplayBar(this.SimInfo, "bar" + i, titles[i],
				colors[i]);
			valueBars[i] = valueBar;
			valueBar.setBarSize(singleBarSize);
			// Registering first and then pushing the source's value fills the new bar at once,
			// before this display listens to it.
			if (eventSources[i] != null) {
				((ActiveBar)eventSources[i]).addBarAdjustmentListener(valueBar);
				((ActiveBar)eventSources[i]).setValueForAllListeners();
			}
			valueBar.scale = scale[i];
			// This is added after the initial push, so the total is computed explicitly below
			// instead.
			valueBar.addBarAdjustmentListener(this);
		}
				// creating the total bar
		totalValueBar = new ValueDisplayBar(this.SimInfo, "totalBar", null, Color.black);
		totalValueBar.setBarSize(singleBarSize);
		totalValueBar.setFrameVisible(false);
		// The total bar must exist before this call, and with no value bars the total is 0.
		recalcValueForTotalBar();
		// The label is still null here, so recalc skips placing it.
		recalc();
		
		// creating the label
		label = new TextLabel(this.SimInfo);
		// setFont writes to the label, so it must come after the label is created.
		setFont(new Font("serif", Font.BOLD, 14));
		setMargin(5);
	}
	
/**
	adjysment changed event handler
*/
public void adjustmentValueChanged(BarAdjustmentEvent evt) {
	recalcValueForTotalBar();
	setRedrawFlag(true);
	setRedrawFlagForAll();
}
	
/**
	calculates overall bounding rectangle
*/
protected Rectangle getRoughRect() {
	// This unions the bars, the label and the bar area stretched up to y = 0, so the baseline is
	// always included.
	Rectangle rect = new Rectangle(super.getRoughRect());
	rect.add(label.HostDoGetRoughRect());
	Rectangle tmpRect = super.getRoughRect();
	tmpRect.y = 0;
	rect.add(tmpRect);
	// This grows the area by one pixel left, right and on top so the frame lines are not clipped.
	rect.x--; rect.y--; rect.width += 2; rect.height++;
	return rect;
}

public void Internalize(SaveRestoreManager srm) {
	super.Internalize(srm);
}
	
/**
	recalculates things
*/
public void recalc() {
	super.recalc();
		// setting position for the label
	if (label != null) {
		Rectangle rect = label.getRoughRect();
		Rectangle boundRect = super.getRoughRect();
		// The label is centred above the bars, for example bounds x 10, width 100 and label width
		// 40 put it at x 40.
		label.setRefPoint(boundRect.x + (boundRect.width - rect.width)/2,
			boundRect.y - rect.height);
		
		// the same for redraw action
		setRedrawFlag(true);
	}
}

/**
	recalculates value for the total bar
*/
public void recalcValueForTotalBar() {
	double value = 0.0D;
	for (int i = 0; i < valueBars.length; i++) {
		// This sums scaled values, for example scales 1 and 0.5 with values 10 and 20 give 20.
		value += valueBars[i].getScaledValue();
	}
	totalValueBar.setValue(value);
}

/**
	sets detailed mode for bar display
*/
public void setDetailedMode() {
	label.setText(titleForDetailedMode);
	splitting = splittingForDetailedMode;
	// Clearing first keeps repeated mode switches from adding the same bar twice.
	removeAll();
	if (totalValueBar.isOnScreen()) {
		totalValueBar.removeFromScreen();
	}
	for (int i = 0; i < valueBars.length; i++) {
		addBar(valueBars[i]);
		if (!valueBars[i].isOnScreen()) {
			valueBars[i].putOnScreen();
		}
	}
	recalc();

	setRedrawFlag(true);
	setRedrawFlagForAll();
}

/**
	sets a font for label
*/
public void setFont(Font font) {
	label.setFont(font);
}

/**
 * changes value of the label title
 */
public void setLabel(String newTitle) {
	label.setText(newTitle);
	recalc();
}

/**
	sets total mode for bar display
*/
public void setTotalMode() {
	label.setText(titleForTotalMode);
	splitting = splittingForTotalMode;
	// Clearing first keeps repeated mode switches from adding the same bar twice.
	removeAll();
	for (int i = 0; i < valueBars.length; i++) {
		if (valueBars[i].isOnScreen()) {
			valueBars[i].removeFromScreen();
		}
	}
	addBar(totalValueBar);
	if (!totalValueBar.isOnScreen()) {
		totalValueBar.putOnScreen();
	}
	recalc();

	setRedrawFlag(true);
	setRedrawFlagForAll();
}

/**
	displaying this object on the screen
*/

public void Show(Graphics gc) {
	if (isHidden()) {
		return;
	}
		// filling the background
	super.Show(gc);
	Rectangle rect = getRoughRect();
	gc.setColor(Color.white);
	gc.fillRect(rect.x, rect.y, rect.width, rect.height);

		// drawing lines
	double step = (double)barHeight / splitting;
	gc.setColor(Color.black);
	for (int i = 1; i <= splitting; i++) {
		// Adding 0.5 before truncating rounds the positive offset to the nearest pixel.
		gc.drawLine(rect.x, -(int)(i*step + 0.5),
			rect.x + rect.width, -(int)(i*step + 0.5));
	}
	
	// painting the figure of the bar set
	int height = super.getRoughRect().height;
	gc.setColor(Color.lightGray);
	gc.fillRect(rect.x, 0, rect.width, height);
	gc.setColor(Color.black);
	gc.drawRect(rect.x, 0, rect.width, height);
	
		// displaying the label
	label.HostDoShow(gc);
}

}
