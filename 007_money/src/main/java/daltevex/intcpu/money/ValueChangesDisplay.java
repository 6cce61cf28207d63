/*
 * Bar group that shows each quantity's change between an input and an output source, either bar by
 * bar (detailed mode) or as one total bar (total mode). The constructor creates one
 * ValueChangesDisplayBar per title, subscribes it to its input and output source bars and
 * subscribes this display to every bar. Whenever an adjustment event arrives, the total bar is set
 * to the sum of the bars' scaled values. The two mode setters swap which bars are in the set and
 * on screen and switch splitting and scale. Show paints a white background, a grid symmetric
 * around y 0, mirrored scale numbers, the title label and two arrows.
 */
package daltevex.intcpu.money;

import daltevex.intcpu.bar.ActiveBar;
import daltevex.intcpu.bar.Bar;
import daltevex.intcpu.bar.BarAdjustmentEvent;
import daltevex.intcpu.bar.BarAdjustmentListener;
import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.energytool.BarSet;
import daltevex.intcpu.label.TextLabel;
import daltevex.intcpu.util.GraphAccess;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class ValueChangesDisplay extends BarSet
    implements BarAdjustmentListener{

  protected TextLabel label = null;

  protected String titleForDetailedMode;
  protected String titleForTotalMode;
  protected int splittingForTotalMode;
  protected int splittingForDetailedMode;
  protected int barHeight;
  protected int splitting;
  protected ValueChangesDisplayBar[] valueBars;
  protected ValueChangesDisplayBar totalValueBar;

  protected int decorationXMargin = 5;
  protected int scaleTextXMargin = 15;
  protected double scale = 1;
  protected double scaleForDetailedMode = 1;
  protected double scaleForTotalMode = 1;
  protected Font scaleFont = new Font("serif", Font.PLAIN, 10);

  public ValueChangesDisplay(SimInfoCLASS SimInfo, String uniqueName,
                             String[] titles, Color[] colors, double[] scale,
                             Bar[] inputEventSources, Bar[] outputEventSources,
                             String titleForDetailedMode,
                             String titleForTotalMode,
                             Dimension singleBarSize,
                             int splitting,
                             double scaleForDetailedMode,
                             double scaleForTotalMode
                             ) {
    super(SimInfo, uniqueName);

    this.titleForDetailedMode = titleForDetailedMode;
    this.titleForTotalMode = titleForTotalMode;
    this.scaleForDetailedMode = scaleForDetailedMode;
    this.scaleForTotalMode = scaleForTotalMode;

    //set initial values
    this.splitting = splitting;
    // Both modes start with the same splitting; only the scales differ per mode.
    splittingForDetailedMode = splitting;
    splittingForTotalMode = splitting;
    barHeight = singleBarSize.height;

    //new graph objects
    int size = titles.length;
    valueBars = new ValueChangesDisplayBar[size];
    ValueChangesDisplayBar bar;
    // titles, colors, scale and both source arrays are indexed together, so each must have at
    // least titles.length entries.
    for (int i = 0; i < size; i++)  {
      bar = new ValueChangesDisplayBar(super.SimInfo, "bar" + i, titles[i], colors[i]);
      valueBars[i] = bar;
      ((daltevex.intcpu.energytool.Bar)bar).setBarSize(singleBarSize);
      // A null source is skipped, leaving that side unconnected; otherwise the source's current
      // value is pushed to its listeners, this bar included, right after subscribing.
      if (inputEventSources[i] != null) {
        ((ActiveBar)inputEventSources[i]).addBarAdjustmentListener(bar);
        ((ActiveBar)inputEventSources[i]).setValueForAllListeners();
      }
      if (outputEventSources[i] != null) {
        ((ActiveBar)outputEventSources[i]).addBarAdjustmentListener(bar);
        ((ActiveBar)outputEventSources[i]).setValueForAllListeners();
      }
      bar.scale = scale[i];
      // Registers this display as a listener of each bar; its handler recomputes the total and
      // requests a redraw.
      bar.addBarAdjustmentListener(this);
    }
    totalValueBar = new ValueChangesDisplayBar(super.SimInfo, "totalBar", null, Color.black);
    ((daltevex.intcpu.energytool.Bar)totalValueBar).setBarSize(singleBarSize);

    // Needs valueBars fully built, so it runs after the loop.
    recalcValueForTotalBar();

    // The label is still null at this point, so recalc skips positioning it.
    recalc();

    // Created before setFont because setFont passes straight to label.
    label = new TextLabel(super.SimInfo);
    setFont(new Font("serif", Font.BOLD | Font.ITALIC, 14));

    ((BarSet)this).setMargin(15);
  }

  /**
   * adjustmentValueChanged
   *
   * @param event BarAdjustmentEvent
   */
  public void adjustmentValueChanged(BarAdjustmentEvent event) {
    recalcValueForTotalBar();
    super.setRedrawFlag(true);
    ((BarSet)this).setRedrawFlagForAll();
  }

  public Rectangle getRoughRect() {
    Rectangle rect = new Rectangle(super.getRoughRect());
    rect.add(((TGraphObjectBase)label).HostDoGetRoughRect());
    // Widens the rectangle leftward by the scale margin and one pixel upward while keeping the
    // right and bottom edges.
    rect.x -= getXMargin();
    rect.y--;
    rect.width += getXMargin();
    rect.height++;
    return rect;
  }

  protected Dimension getScaleStringDimension() {
    Dimension valueTextSize = new Dimension(0, 0);
    // When scale is zero or negative no scale text is drawn, so the size is 0 by 0.
    if (scale > 0) {
      FontMetrics fm = ((Component) SimInfo.applet).getGraphics().getFontMetrics(scaleFont);
      // The measured string is the largest value shown, splitting * scale; splitting 5 and scale
      // 20 give "100", with the font size of 10 as the height.
      valueTextSize = new Dimension(fm.stringWidth("" + (int)(splitting * scale)), scaleFont.getSize());
    }
    return valueTextSize;
  }

  protected int getXMargin() {
    // Example: a text width of 18 gives 5 + 15 + 18 = 38 pixels.
    return decorationXMargin + scaleTextXMargin + getScaleStringDimension().width;
  }

  /**
   * Internalize
   */
  public void Internalize(SaveRestoreManager srm) {
    super.Internalize(srm);
  }

  public void recalc() {
    super.recalc();
    if (label != null) {
      Rectangle labelRect = label.getRoughRect();
      Rectangle rect = super.getRoughRect();
      ((GEGraphObjectBase)label).setRefPoint(rect.x + (rect.width - labelRect.width) / 2, rect.y - labelRect.height);
      super.setRedrawFlag(true);
    }
  }

  public void recalcValueForTotalBar() {
    double sum = 0;
    for (int i = 0; i < valueBars.length; i++) {
      // Bars with values 3 and -2 and scales 1 and 10 give a total of 3 - 20 = -17.
      sum += valueBars[i].getScaledValue();
    }
    ((daltevex.intcpu.energytool.Bar)totalValueBar).setValue(sum);
  }

  /**
   * setDetailedMode
   */
  public void setDetailedMode() {
    label.setText(titleForDetailedMode);
    splitting = splittingForDetailedMode;
    scale = scaleForDetailedMode;
    ((BarSet)this).removeAll();
    // Detailed mode shows only the individual bars, so the total bar leaves the screen.
    if (totalValueBar.isOnScreen()) totalValueBar.removeFromScreen();
    for (int i = 0; i < valueBars.length; i++) {
       ((BarSet)this).addBar(valueBars[i]);
       if (!valueBars[i].isOnScreen()) {
         valueBars[i].putOnScreen();
       }
    }
    recalc();
    recalc();
    super.setRedrawFlag(true);
    ((BarSet)this).setRedrawFlagForAll();
  }

  /**
   * setFont
   *
   * @param font Font
   */
  public void setFont(Font font) {
    label.setFont(font);
  }

  /**
   * setLabel
   */
  public void setLabel(String newValue) {
    label.setText(newValue);
    recalc();
  }

  /**
   * setTotalMode
   */
  public void setTotalMode() {
    label.setText(titleForTotalMode);
    splitting = splittingForTotalMode;
    scale = scaleForTotalMode;
    ((BarSet)this).removeAll();
    for (int i = 0; i < valueBars.length; i++) {
       // Total mode hides every individual bar and shows only totalValueBar.
       if (valueBars[i].isOnScreen()) valueBars[i].removeFromScreen();
    }
    ((BarSet)this).addBar(totalValueBar);
    if (!totalValueBar.isOnScreen()) totalValueBar.putOnScreen();
    recalc();
    recalc();
    super.setRedrawFlag(true);
    ((BarSet)this).setRedrawFlagForAll();
  }

  /**
   * Show
   *
   * @param gc Graphics
   */
  public void Show(Graphics gc) {

    if (isHidden())
      return;

    super.Show(gc);

    Rectangle rect = getRoughRect();
    gc.setColor(Color.white);
    gc.fillRect(rect.x, rect.y, rect.width, rect.height);

    // Spreads the 2 * splitting + 1 grid lines from -barHeight to +barHeight; barHeight 100 and
    // splitting 5 give a step of 20 and lines at -100, -80, ..., 100.
    double splittingStep = barHeight/ (double)splitting;
    gc.setColor(Color.black);
    for (int i = -splitting; i <= splitting; i ++) {
      gc.drawLine(rect.x + getXMargin(), (int)(splittingStep * i + 0.5),
                  rect.x + rect.width, (int) (splittingStep * i + 0.5));
    }

    if (scale > 0) {
      gc.setFont(scaleFont);
      gc.setColor(Color.black);
      int width = getScaleStringDimension().width;
      int height = getScaleStringDimension().height;
      Rectangle lastScaleStringRect = new Rectangle(0, 0, 0, 0);
      // Only negative steps are visited; each label is drawn above the axis and mirrored below it.
      for (int i = -splitting; i < 0; i ++) {
        if (i == 0) continue;
        Rectangle newScaleStringRect = new Rectangle(rect.x + scaleTextXMargin, (int) (
            splittingStep * i + 0.5) - height + height / 2, width, height);
        // A label is drawn only if its rectangle does not overlap the last one drawn, so crowded
        // labels are thinned out.
        if (!lastScaleStringRect.intersects(newScaleStringRect)) {
          // Shows |i * scale|; with scale 20, i = -5 prints "100" at y -100 and again at y +100.
          gc.drawString("" + (int)Math.abs(i * scale),
                        rect.x + scaleTextXMargin,
                        (int) (splittingStep * i + 0.5) + height / 2);
          gc.drawString("" + (int)Math.abs(i * scale),
                        rect.x + scaleTextXMargin,
                        -(int) (splittingStep * i + 0.5) + height / 2);
          lastScaleStringRect = newScaleStringRect;
        }
       }
    }

    //draw simple text label
    ((TGraphObjectBase)label).HostDoShow(gc);

              // Arrows start 4 pixels off the axis and point up and down to within 2 pixels of the
              // bar height.
              GraphAccess.drawThinArrow(gc, rect.x + getXMargin() + 5, -4, rect.x + getXMargin() + 5, -barHeight + 2, 12, 5);
              GraphAccess.drawThinArrow(gc, rect.x + getXMargin() + 5, 4, rect.x + getXMargin() + 5, barHeight - 2, 12, 5);
  }
}
