/*
 * Models a bar for a value from -1 to 1 that grows right from a zero line at x=0 for positive
 * values and left for negative ones. It has a title label, a value label and an optional shade, 3D
 * look and frame. Setters that change geometry call recalc, which rebuilds barRect, frameRect and
 * a padded rough rectangle in local coordinates, then asks a parent BarSet to lay out again. Show
 * draws only from those cached rectangles, so they must be current before drawing. Externalize and
 * Internalize save and restore appearance and value as named fields.
 */
package daltevex.intcpu.bar;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.label.TextLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class HorizontalBar extends GEGraphObjectBase {
  /**
   * Fill colour of the bar itself; the frame has its own frameColor.
   */
  protected Color color = Color.black;

  protected boolean effect3DEnabled = false;

  protected boolean shadeVisible = false;

  /**
   * Kept within -1..1 by setValue; its magnitude is the fraction of barSize.width that the bar
   * fills, and its sign picks the side of the zero line.
   */
  protected double value = 0;

  protected boolean frameVisible = false;

  protected Color frameColor = Color.black;

  /**
   * Width is the bar length at value 1 or -1 and height is the bar thickness; the frame spans
   * twice this width, centred on x=0.
   */
  protected Dimension barSize;

  /**
   * Rounding increment for setRoundedValue, within 0..1; 0 turns rounding off.
   */
  protected double step = 0;

  protected TextLabel label = null;

  public TextLabel labelValue = null;

  protected boolean labelVisible = true;

  protected boolean labelValueVisible = true;

  protected Rectangle frameRect = null;

  /**
   * Padding added on every side of the rough rectangle, widening both the hit area and the layout
   * bounds.
   */
  private Dimension margin = new Dimension(3, 3);

  /**
   * Horizontal gap between the zero line and the title label.
   */
  private Dimension marginLabel = new Dimension(5, 0);

  private Rectangle roughRect = null;

  private Rectangle barRect = null;

  /**
   * constructor.
   */
  public HorizontalBar(SimInfoCLASS SimInfo, String uniqueName) {

    this.SimInfo = SimInfo;
    setUniqueName(uniqueName);
    label = new TextLabel(SimInfo);
    label.setTransparent(true);
    labelValue = new TextLabel(SimInfo);
    labelValue.setTransparent(true);
    labelValue.setFont(new Font("arial", Font.BOLD, 12));
    labelValue.setTextColor(new Color(60, 60, 60));
    // setBarSize runs recalc, which reads the title label's rough size, so both labels must be
    // created first.
    setBarSize(new Dimension(20, 50));
    recalc();
  }

  /**
   * Hit-testing uses the padded rough rectangle, so label areas and margins count as part of the
   * bar.
   */
  public boolean Contains(Point point) {
    return getRoughRect().contains(point);
  }

  /**
   * Colours are stored as separate red, green and blue integers and the font as name, style and
   * size; frame colour and label visibility flags are not written.
   */
  public void Externalize(SaveRestoreManager srm) {
    super.Externalize(srm);
    srm.saveField("title", label.getText());
    srm.saveField("titleColorRed", label.getTextColor().getRed());
    srm.saveField("titleColorGreen", label.getTextColor().getGreen());
    srm.saveField("titleColorBlue", label.getTextColor().getBlue());
    srm.saveField("colorRed", color.getRed());
    srm.saveField("colorGreen", color.getGreen());
    srm.saveField("colorBlue", color.getBlue());
    srm.saveField("fontName", label.getFont().getName());
    srm.saveField("fontType", label.getFont().getStyle());
    srm.saveField("fontSize", label.getFont().getSize());
    srm.saveField("effect3DEnabled", effect3DEnabled);
    srm.saveField("shadeVisible", shadeVisible);
    srm.saveField("value", value);
    srm.saveField("frameVisible", frameVisible);
    srm.saveField("barSizeWidth", barSize.width);
    srm.saveField("barSizeHeight", barSize.height);
    srm.saveField("step", step);
  }

  public Color getBarColor() {
    return color;
  }

  public Rectangle getBarRect() {
    return barRect;
  }

  public Dimension getBarSize() {
    return barSize;
  }

  public Font getFont() {
    return label.getFont();
  }

  public Color getFrameColor() {
    return frameColor;
  }

  public Rectangle getFrameRect() {
    return frameRect;
  }

  protected Rectangle getRoughRect() {
    return roughRect;
  }

  public double getStep() {
    return step;
  }

  public String getTitle() {
    return label.getText();
  }

  public Color getTitleColor() {
    return label.getTextColor();
  }

  public double getValue() {
    return value;
  }

  /**
   * Missing fields fall back to the given defaults; the value label is rebuilt from the value, and
   * recalc runs last because the restored font and bar size change the layout.
   */
  public void Internalize(SaveRestoreManager srm) {
    super.Internalize(srm);
    label.setText(srm.getString("title", ""));

    label.setTextColor(new Color(srm.getInteger("titleColorRed", 0), srm
        .getInteger("titleColorGreen", 0), srm
        .getInteger("titleColorBlue", 0)));
    color = new Color(srm.getInteger("colorRed", 0), srm.getInteger(
        "colorGreen", 0), srm.getInteger("colorBlue", 0));
    label.setFont(new Font(srm.getString("fontName", "serif"), srm.getInteger(
        "fontType", Font.PLAIN), srm.getInteger("fontSize", 10)));
    effect3DEnabled = srm.getBoolean("effect3DEnabled", false);
    shadeVisible = srm.getBoolean("shadeVisible", false);
    value = srm.getDouble("value", 0);
    updateValueLabel();
    frameVisible = srm.getBoolean("frameVisible", false);
    barSize = new Dimension(srm.getInteger("barSizeWidth", 1), srm.getInteger(
        "barSizeHeight", 1));
    step = srm.getDouble("step", 0);
    recalc();
  }

  public boolean is3DEffectEnabled() {
    return effect3DEnabled;
  }

  public boolean isFrameVisible() {
    return frameVisible;
  }

  public boolean isShadeVisible() {
    return shadeVisible;
  }

  protected void recalc() {
    // Length is |value| times barSize.width, rounded half up: value -0.37 with width 50 gives
    // 18.5+0.5, truncated to 19 pixels.
    int barWidth = (int) (Math.abs(getValue() * barSize.width) + 0.5);
    int l = getValue() >= 0 ? 1 : -1;
    int w = label.getRoughRect().width;
    int h = label.getRoughRect().height;

    int lx = 0, ly = 0;

    // The frame always covers the full range from -width to +width, so its position does not
    // depend on the value.
    frameRect = new Rectangle(-barSize.width, 0, barSize.width * 2,
        barSize.height);
    barRect = new Rectangle(0, 0, barWidth, barSize.height);

    // Negative bars extend left of zero: with the numbers above, the bar spans x -19..0.
    if (l < 0) {
      barRect.x = -barWidth;
    } else {
      barRect.y = 0;
    }

    // Shade enlarges the frame by the 4-pixel shadow offset that Show uses.
    if (isShadeVisible()) {
      frameRect.width += 4;
      frameRect.height += 4;
    }
    if (labelVisible) {
      // When the title is taller than the bar, the bar and frame move down to centre on the label;
      // otherwise the label is centred on the bar.
      if (h > barRect.height) {
        barRect.y = ly + (h - barRect.height) / 2;
        frameRect.y = barRect.y;
      } else {
        ly = barRect.y + (barRect.height - h) / 2;
      }

      lx = marginLabel.width;
      ly += marginLabel.height;
      // The title goes on the side opposite the bar: right of zero for negative bars, left for
      // positive or zero-length ones, for example at -(40+5)=-45 for a 40-pixel-wide label.
      if ((barWidth == 0) || (l > 0)) {
        lx = -(w + marginLabel.width);
      }
      label.setRefPoint(lx, ly);
    }

    // Starting from (0,0,1,1) keeps the origin inside the bounds in every case.
    roughRect = new Rectangle(0, 0, 1, 1);
    roughRect.add(frameRect);
    // Both possible label positions are included, so the bounds stay the same when the value
    // changes sign.
    if (labelVisible) {
      Rectangle lrect1 = new Rectangle(marginLabel.width, ly, w, h);
      Rectangle lrect2 = new Rectangle(-(w + marginLabel.width), ly, w, h);
      roughRect.add(lrect1);
      roughRect.add(lrect2);
    }
    // Grows the bounds by the margin on each side: 3 pixels left, right, top and bottom.
    roughRect.translate(-margin.width, -margin.height);
    roughRect.width += 2 * margin.width;
    roughRect.height += 2 * margin.height;
    // A parent BarSet is told to lay out again, since this bar's bounds may have changed.
    if ((gParent != null) && (gParent instanceof BarSet)) {
      ((BarSet) gParent).recalc();
    }
    setRedrawFlag(true);
  }

  public void set3DEffectEnabled(boolean newValue) {
    effect3DEnabled = newValue;
    recalc();
  }

  public void setBarColor(Color newValue) {
    color = newValue;
    recalc();
  }

  public void setBarSize(Dimension newValue) {
    barSize = newValue;
    recalc();
  }

  public void setFont(Font newValue) {
    label.setFont(newValue);
    recalc();
  }

  /**
   * Only Show reads the frame colour, and it does not affect geometry, so no recalc is needed.
   */
  public void setFrameColor(Color newValue) {
    frameColor = newValue;
  }

  public void setFrameVisible(boolean newValue) {
    frameVisible = newValue;
    recalc();
  }

  public void setLabelsVisible(boolean b) {
    labelVisible = b;
  }

  /**
   * Rounds |newValue| to the nearest multiple of step, caps it at 1 and restores the sign. Step
   * 0.25 and -0.6 give 2.4+0.5, truncated to 2, so -0.5. Step 0.4 and 1.0 give 3 steps, 1.2,
   * capped to 1.
   */
  public void setRoundedValue(double newValue)
      throws IllegalArgumentException {
    if (Math.abs(newValue) > 1.0d) {
      throw new IllegalArgumentException();
    }
    if (step == 0.0d) {
      setValue(newValue);
      return;
    }
    double rValue = (int) (Math.abs(newValue) / step + 0.5d);
    double v = rValue * step;
    if (v > 1.0d) {
      v = 1.0d;
    }
    setValue(v * ((newValue < 0.0d) ? -1 : 1));
  }

  public void setShadeVisible(boolean newValue) {
    shadeVisible = newValue;
    recalc();
  }

  public void setStep(double newValue) throws IllegalArgumentException {
    if ((newValue < 0.0d) || (newValue > 1.0d)) {
      throw new IllegalArgumentException();
    }
    step = newValue;
    recalc();
  }

  public void setTitle(String newValue) {
    label.setText(newValue);
    recalc();
  }

  public void setTitleColor(Color newValue) {
    label.setTextColor(newValue);
    recalc();
  }

  public void setValue(double newValue) throws IllegalArgumentException {
    if (Math.abs(newValue) > 1.0d) {
      throw new IllegalArgumentException();
    }
    value = newValue;
    updateValueLabel();
    recalc();
  }

  /**
   * Routes the change through the simulator's setBarValue action, passing this bar's unique name
   * and the value as text; any exception is caught and dropped.
   */
  public void setValueByAction(double newValue) {
    String[] coms = {getUniqueName(), "" + newValue};
    try {
      SimInfo.simulator.executeAction("setBarValue", coms);
    } catch (Exception exc) {
    }
  }

  public void setValueLabelPosition(int x, int y) {
    labelValue.setRefPoint(x, y);
  }

  public void setValueLabelsVisible(boolean b) {
    labelValueVisible = b;
  }

  /**
   * Draws from the rectangles cached by recalc; the shade is painted first, 4 pixels right and
   * down, so the bar is drawn over it.
   */
  public void Show(Graphics gc) {
    if (isHidden()) {
      return;
    }
    if (isShadeVisible()) {
      gc.setColor(Color.darkGray);
      gc.fillRect(barRect.x + 4, barRect.y + 4, barRect.width, barRect.height);
    }
    if (is3DEffectEnabled()) {
      gc.setColor(getBarColor());
      gc.fill3DRect(barRect.x, barRect.y, barRect.width, barRect.height, true);
    } else {
      gc.setColor(getBarColor());
      gc.fillRect(barRect.x, barRect.y, barRect.width, barRect.height);
    }
    if (isFrameVisible()) {
      gc.setColor(getFrameColor());
      gc.drawRect(frameRect.x, frameRect.y, frameRect.width, frameRect.height);
    }
    // Labels are drawn only when they are visible and their text is non-empty.
    if ((!label.getText().equals("")) && (labelVisible)) {
      label.HostDoShow(gc);
    }
    if ((!labelValue.getText().equals("")) && (labelValueVisible)) {
      labelValue.HostDoShow(gc);
    }
    // The vertical line at x=0 marks the zero level across the full padded height.
    gc.setColor(Color.black);
    gc.drawLine(0, roughRect.y, 0, roughRect.y + roughRect.height);
  }

  /**
   * Shows value times 10 with one decimal: 0.37 gives (int)37.5/10.0 = 3.7. The int cast truncates
   * toward zero, so -0.37 gives (int)-36.5/10.0 = -3.6.
   */
  protected void updateValueLabel() {
    labelValue.setText("" + (int) (getValue() * 100.0d + 0.5) / 10.0d);
  }
}
