package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TWRectOpRegion;
import daltevex.intcpu.label.CentralTextLabel;
import daltevex.intcpu.label.TextLabel;
import daltevex.intcpu.util.Utilites;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Base sight that draws one labelled BarSet per EnergyChangeFilter, with the caption strip on top,
 * and keeps roughRect, hotspots and bar scaling in step with the energy changes of the parent
 * element.
 */
public abstract class EnergyBarsSightBase extends TSightBase {
  /**
   * Each filter supplies its own factory, so bars of different kinds can be created for different
   * bar sets.
   */
  protected abstract static class BarFactory {
    /**
     * Create bar.
     * 
     * @param SimInfo SimInfoCLASS.
     */
    abstract public Bar createBar(SimInfoCLASS SimInfo);
  }


  /**
   * EnergyChange filter for each bar.
   */
  protected abstract static class EnergyChangeFilter {
    /**
     * Create filter.
     * 
     * @param quantityFactor factor that used for multiply energy change value.
     */
    public EnergyChangeFilter(double quantityFactor) {
      this.quantityFactor = quantityFactor;
    }


    /**
     * Check whether energy change is accepted by this filter.
     * 
     * @param energyChange energy change.
     * @return true if accepted.
     */
    abstract public boolean acceptEnergyChange(EnergyChange energyChange);


    /**
     * Get barset for particular types of energy change filter.
     * 
     * @return barset.
     */
    abstract public BarSet getFilterBarSet();


    /**
     * Get BarFactory that create bar for this filter's type.
     * 
     * @return BarFactory that create bar for this filter's type.
     */
    abstract public BarFactory getFilterBarFactory();


    /**
     * Get factor that used for multiply of energy change value.
     * 
     * @return factor that used for multiply of energy change value.
     */
    public double getQuantityFactor() {
      return quantityFactor;
    }


    /**
     * Set factor that used for multiply of energy change value.
     * 
     * @param quantityFactor factor that used for multiply of energy change value.
     */
    public void setQuantityFactor(double quantityFactor) {
      this.quantityFactor = quantityFactor;
    }


    /**
     * Factor that used for multiply of energy change value. That value may be negative. This
     * property can be used for reverse bars.
     */
    private double quantityFactor;
  }

  /**
   * Rough rectangle of sight.
   */
  protected Rectangle roughRect = new Rectangle();

  /**
   * Reserved bars area.
   */
  protected Rectangle barsAreaRect = new Rectangle();

  /**
   * Bar sets.
   */
  protected BarSet[] barSets = null;

  /**
   * Hastables for correspond label's name of increase or decrease point with bar.
   */
  protected Hashtable[] labelBarHashtable = null;

  /**
   * Labels that placed upper than bars.
   */
  protected TextLabel[] labels = null;

  /**
   * Energy change filters.
   */
  protected EnergyChangeFilter[] energyChangeFilters = null;

  /**
   * Maximum absolute energy change that has placed on bars from all systems.
   */
  protected double maxAbsoluteEnergy = initialMaxAbsoluteEnergy;

  /**
   * Decrease image.
   */
  protected Image decreaseImage = null;
  /**
   * Increase image.
   */
  protected Image increaseImage = null;

  /**
   * Message.
   */
  protected CentralTextLabel messageLabel = null;

  /**
   * Is transparent sight.
   */
  protected boolean isTransparent = false;

  /**
   * Font for titles of bars.
   */
  protected static final Font barTitleFont = new Font("arial", Font.BOLD, 12);

  /**
   * Font for titles of bar areas.
   */
  protected static final Font areaTitleFont = new Font("arial", Font.BOLD, 12);

  /**
   * Small Font for titles of bar areas.
   */
  protected static final Font areaSmallTitleFont = new Font("arial", Font.BOLD, 9);

  /**
   * Big Font for titles of bar areas.
   */
  protected static final Font areaBigTitleFont = new Font("arial", Font.BOLD, 15);

  /**
   * Font for caption of sight.
   */
  protected static final Font captionFont = new Font("arial", Font.BOLD, 13);

  /**
   * Font for message.
   */
  protected static final Font messageFont = new Font("serif", Font.PLAIN, 12);

  /**
   * Mininum width of bar area when it use default size.
   */
  protected static final int mininumAreaWidth = 70;
  private boolean valueVis = true;
  private boolean labelVis = true;
  private Font labelFont = areaTitleFont;


  /**
   * Constructs EnergyBarsSightBase that belongs to specified parent.
   * 
   * @param parent specified parent.
   */
  public EnergyBarsSightBase(TElementBase parent) {
    super(parent);
  }

  /**
   * Moves the four corner hotspots onto the vertices of roughRect; call it after every layout so
   * the hotspots match the drawn frame.
   */
  private void arrageHotspotsByRoughRect() {
    for (int i = 0; i < 4; i++) {
      THotSpot hotspot = getHotSpot(i);
      hotspot.setRefPoint(Utilites.getVertex(roughRect, i));
      hotspot.setRedrawFlag(true);
    }
  }

  /**
   * Order matters here: bar sizes are set by setScale before layout measures the bar sets, and the
   * hotspots and redraw flags follow the new roughRect. Needs Initialize to have filled barSets
   * and labels, with labels at least as long as barSets.
   */
  public void changeScale(boolean valueVis, boolean labelVis, Font labelFont, double scale) {
    this.valueVis = valueVis;
    this.labelVis = labelVis;
    this.labelFont = labelFont;


    showReadout(valueVis);
    for (int i = 0; i < barSets.length; i++) {

      // The return value is discarded; only the setFont on the next line changes anything.
      labels[i].getFont();
      labels[i].setFont(labelFont);
      for (int j = 0; j < barSets[i].getBarCount(); j++) {
        barSets[i].getBar(j).setLabelsVisible(labelVis);
      }
    }

    setScale(scale);
    layout();
    arrageHotspotsByRoughRect();
    setRedrawFlagForAll();
  }

  public boolean Contains(Point p) {
    return roughRect.contains(p);
  }

  /**
   * Create BarSets for this sight.
   * 
   * @return BarSets for this sight.
   */
  abstract protected BarSet[] createBarSets();


  /**
   * Create filters for this sight.
   * 
   * @return filters for this sight.
   */
  abstract protected EnergyChangeFilter[] createFilters();


  /**
   * Create labels foe this sight.
   * 
   * @return labels foe this sight.
   */
  abstract protected TextLabel[] createLabels();

  /**
   * Labels are saved under the prefixes "label0", "label1" and so on, and the caller's prefix is
   * restored afterwards. Internalize reads the same keys in the same order.
   */
  public void Externalize(SaveRestoreManager srm) {
    super.Externalize(srm);

    srm.saveField("rect.x", roughRect.x);
    srm.saveField("rect.y", roughRect.y);
    srm.saveField("rect.width", roughRect.width);
    srm.saveField("rect.height", roughRect.height);

    srm.saveField("area.x", barsAreaRect.x);
    srm.saveField("area.y", barsAreaRect.y);
    srm.saveField("area.width", barsAreaRect.width);
    srm.saveField("area.height", barsAreaRect.height);

    String prefix = srm.getPrefix();
    for (int i = 0; i < labels.length; i++) {
      srm.setPrefix(prefix + "label" + i);
      labels[i].Externalize(srm);
      // The label width is written only for a non-default parent, but Internalize always reads it
      // back, with the current width as the fallback.
      if (!parent.isDefault()) srm.saveField("width", labels[i].getRoughRect().width);
    }

    srm.setPrefix(prefix);
  }


  /**
   * Creates exactly four hotspots, one per corner, because arrageHotspotsByRoughRect and
   * getHotSpot(i) assume indices 0 to 3.
   */
  protected void fillHotSpotsVector() {
    for (int i = 0; i < 4; i++) {
      THotSpot hotSpot = new THotSpot(true, new TWRectOpRegion(null), "hotspot" + i);
      addHotSpot(hotSpot);
    }
    arrageHotspotsByRoughRect();
  }


  /**
   * Get displayed message.
   * 
   * @return message.
   */
  public String getMessage() {
    return messageLabel.getText();
  }


  /**
   * Returns a copy, so callers cannot move the sight by changing the result.
   */
  public Rectangle getRoughRect() {
    return new Rectangle(roughRect);
  }


  /**
   * Get scale position.
   * 
   * @return scale position.
   */
  abstract protected int getScalePosition();

  /**
   * For a default parent this returns before the children, messageLabel and labelBarHashtable are
   * created and before update runs. Methods that use those fields will then fail with a
   * NullPointerException.
   */
  public void Initialize() {
    super.Initialize();

    barSets = createBarSets();
    labels = createLabels();
    energyChangeFilters = createFilters();

    if (!parent.isDefault()) {
      for (int i = 0; i < labels.length; i++) {
        labels[i].gParent = this;
        addGChild(labels[i]);

        labels[i].putOnScreen();
      }

      for (int i = 0; i < barSets.length; i++) {
        barSets[i].gParent = this;
        addGChild(barSets[i]);

        barSets[i].putOnScreen();
      }

      messageLabel = new CentralTextLabel(SimInfo);
      messageLabel.setFrameVisible(true);
      messageLabel.setTransparent(false);
      messageLabel.setFont(messageFont);
      messageLabel.setAlignment(0);
      messageLabel.setRefPoint(0, 0);
      messageLabel.gParent = this;
      addGChild(messageLabel);
      messageLabel.putOnScreen();

      increaseImage = SimInfo.getImage("increase.gif", this);
      decreaseImage = SimInfo.getImage("decrease.gif", this);
      // One table per filter, matched by index, so update can pair filter i with
      // labelBarHashtable[i].
      labelBarHashtable = new Hashtable[energyChangeFilters.length];
      for (int i = 0; i < labelBarHashtable.length; i++) {
        labelBarHashtable[i] = new Hashtable();
      }
    } else return;

    update();
  }

  public void Internalize(SaveRestoreManager srm) {
    super.Internalize(srm);

    // Each stored value falls back to the current field value when the key is absent.
    roughRect.x = srm.getInteger("rect.x", roughRect.x);
    roughRect.y = srm.getInteger("rect.y", roughRect.y);
    roughRect.width = srm.getInteger("rect.width", roughRect.width);
    roughRect.height = srm.getInteger("rect.height", roughRect.height);

    barsAreaRect.x = srm.getInteger("area.x", barsAreaRect.x);
    barsAreaRect.y = srm.getInteger("area.y", barsAreaRect.y);
    barsAreaRect.width = srm.getInteger("area.width", barsAreaRect.width);
    barsAreaRect.height = srm.getInteger("area.height", barsAreaRect.height);

    String prefix = srm.getPrefix();
    for (int i = 0; i < labels.length; i++) {
      srm.setPrefix(prefix + "label" + i);
      labels[i].Internalize(srm);
      labels[i].setWidth(srm.getInteger("width", labels[i].getRoughRect().width));
    }
    srm.setPrefix(prefix);
  }


  /**
   * Arrage all visual components.
   */
  public final void layout() {
    // Only the old width is reused, to stop the area from shrinking.
    int oldWidth = barsAreaRect.width;
    int height = 0;
    for (int i = 0; i < barSets.length; i++) {
      height += labels[i].getRoughRect().height;
      int barSetHeight = barSets[i].HostDoGetRoughRect().height;
      // An empty bar set still reserves 20 * scale pixels, so its label and frame keep a height.
      // The same fallback appears in the second pass and in the union below, and all three must
      // agree.
      if (barSetHeight == 0) barSetHeight = (int)(20 * scale);
      height += barSetHeight;
    }
    // Stacks label/bar-set pairs vertically and centres the whole stack on y = 0. For example, a
    // total height of 100 starts at y = -50.
    int nextY = -height / 2;
    for (int i = 0; i < barSets.length; i++) {
      labels[i].setRefPoint(-labels[i].getRoughRect().width / 2, nextY);
      nextY += labels[i].getRoughRect().height;
      barSets[i].setRefPoint(0, nextY);

      Bar bars[] = barSets[i].getBars();
      int barsCount = barSets[i].getBarCount();
      for (int j = 0; j < barsCount; j++) {
        // Provisional value-label positions, used only so the bar sizes are known. They are
        // overwritten once the final width is known.
        if (bars[j].getValue() < 0) {
          bars[j].setValueLabelPosition(-50, 0);
        } else {
          bars[j].setValueLabelPosition(50, 0);
        }
      }

      int barSetHeight = barSets[i].HostDoGetRoughRect().height;
      if (barSetHeight == 0) barSetHeight = (int)(20 * scale);
      nextY += barSetHeight;
    }

    // Install barsAreaRect.
    barsAreaRect = new Rectangle();
    for (int i = 0; i < barSets.length; i++) {
      Rectangle rRect = barSets[i].getLocalRoughRect();
      if (rRect.height == 0) rRect.height = (int)(20 * scale);
      Point rPoint = barSets[i].getRefPoint();
      rRect.translate(rPoint.x, rPoint.y);
      barsAreaRect = barsAreaRect.union(rRect);
      rRect = labels[i].getLocalRoughRect();
      rPoint = labels[i].getRefPoint();
      rRect.translate(rPoint.x, rPoint.y);
      barsAreaRect = barsAreaRect.union(rRect);
    }

    // Keeps the width from shrinking between updates. maximize, minimize and supermaximize set the
    // width to 1 first so a shrink can happen.
    if (oldWidth > barsAreaRect.width) barsAreaRect.width = oldWidth;
    // If width of bar + width of label are larger then 1/2 of width of
    // barsAreaRect,
    // then some bars will be placed under labels.
    // Set width that is 2 times larger then width of rectangle with label and
    // bar.
    for (int i = 0; i < barSets.length; i++) {
      Bar bars[] = barSets[i].getBars();
      int barsCount = barSets[i].getBarCount();
      for (int j = 0; j < barsCount; j++) {
        int width = bars[j].getBarSize().width + bars[j].labelValue.getRoughRect().width;
        // For example, a bar 80 wide with a label 30 wide needs 110, so an area narrower than 220
        // is widened to 220.
        if (width > barsAreaRect.width / 2) barsAreaRect.width = width * 2;
      }
    }

    // Centres the area on the sight's reference point.
    barsAreaRect.x = -barsAreaRect.width / 2;
    barsAreaRect.y = -barsAreaRect.height / 2;

    roughRect.width = barsAreaRect.width;
    // The caption strip sits above the bars area, so roughRect extends upward by one caption line
    // height.
    roughRect.height = barsAreaRect.height
        + SimInfo.applet.getFontMetrics(captionFont).getHeight();
    roughRect.x = -roughRect.width / 2;
    roughRect.y = barsAreaRect.y - SimInfo.applet.getFontMetrics(captionFont).getHeight();


    for (int i = 0; i < barSets.length; i++) {
      Bar bars[] = barSets[i].getBars();
      int barsCount = barSets[i].getBarCount();
      for (int j = 0; j < barsCount; j++) {
        if (bars[j].getValue() < 0) {
          // Negative values put the readout at the left edge and positive values put it flush with
          // the right edge.
          bars[j].setValueLabelPosition(-barsAreaRect.width / 2, 0);
        } else {
          bars[j].setValueLabelPosition(barsAreaRect.width / 2
              - bars[j].labelValue.getRoughRect().width, 0);
        }
      }
    }
  }


  /**
   * Set width of message label.
   */
  protected void layoutMessageLabel() {
    // Math.abs keeps the width positive when the area is narrower than 40. For example, an area of
    // 100 gives a width of 62, and an area of 10 gives 32.
    messageLabel.setWidth(Math.abs(barsAreaRect.width - 40) + 2);
  }


  public void maximize() {
    barsAreaRect.width = 1;
    changeScale(true, true, areaTitleFont, 1);
  }


  public void minimize() {
    barsAreaRect.width = 1;
    changeScale(false, false, areaSmallTitleFont, 0.5);
  }


  protected void placeHotSpots() {
    arrageHotspotsByRoughRect();
  }


  /**
   * Remove all barsets and clean all information for bars history.
   */
  protected void removeAllBars() {
    // Bars are taken off screen before the set is emptied. Without this they would stay drawn
    // after removeAll.
    for (int i = 0; i < barSets.length; i++) {
      for (int j = 0; j < barSets[i].getBarCount(); j++) {
        barSets[i].getBar(j).removeFromScreen();
      }
      barSets[i].removeAll();
    }

    // Keys are removed while the Enumeration of the same Hashtable is still open.
    for (int i = 0; i < labelBarHashtable.length; i++) {
      Enumeration keys = labelBarHashtable[i].keys();
      while (keys.hasMoreElements()) {
        labelBarHashtable[i].remove(keys.nextElement());
      }
    }

    // Resets auto-scaling, so the next update finds its maximum starting again from 10.
    maxAbsoluteEnergy = initialMaxAbsoluteEnergy;
  }


  public void resetMaximumTo(double value) {
    maxAbsoluteEnergy = value;
  }


  /**
   * If true - draw small bars.
   */
  private boolean isBarsShowSmallValue = false;

  public void setBarsShowSmallValue(boolean isShow) {
    isBarsShowSmallValue = isShow;
  }


  /**
   * Set masage that will be displayed.
   * 
   * @param message displayed message.
   */
  public void setMessage(String message) {
    messageLabel.setText(message);
    layoutMessageLabel();
    messageLabel.setRedrawFlag(true);
  }


  public void setRedrawFlagForAll() {
    super.setRedrawFlagForAll();
    setRedrawFlag(true);
    for (int i = 0; i < labels.length; i++) {
      labels[i].setRedrawFlag(true);
    }
    for (int i = 0; i < barSets.length; i++) {
      barSets[i].setRedrawFlagForAll();
    }
    messageLabel.setRedrawFlag(true);
  }


  public void setRefPoint(int x, int y) {
    super.setRefPoint(x, y);
    setRedrawFlagForAll();
  }


  protected double scale = 1;


  /**
   * Bar size is the base 80 x 10 times the scale. For example, 0.5 gives 40 x 5 and 1.5 gives 120
   * x 15.
   */
  protected void setScale(double scale) {
    this.scale = scale;
    Dimension barSize = new Dimension((int)(barWidth * scale), (int)(barHeight * scale));
    for (int i = 0; i < barSets.length; i++) {
      for (int j = 0; j < barSets[i].getBarCount(); j++) {
        barSets[i].getBar(j).setBarSize(barSize);
      }
    }
  }


  public void setValueVis(boolean valueVis) {
    this.valueVis = valueVis;
  }


  public void Show(Graphics g) {
    if (!isTransparent) {
      g.setColor(Color.white);
      g.fillRect(roughRect.x, roughRect.y, roughRect.width, roughRect.height);
    }

    g.setColor(Color.gray);
    g.drawRect(roughRect.x, roughRect.y, roughRect.width, roughRect.height);

    FontMetrics metrics = g.getFontMetrics(captionFont);
    g.setColor(Color.gray);
    g.fillRect(roughRect.x, roughRect.y, roughRect.width, metrics.getHeight());
    g.setColor(Color.black);
    g.drawRect(roughRect.x, roughRect.y, roughRect.width, metrics.getHeight());
    String caption = ((EnergyBarsElementBase)parent).getEnergySystemName();
    // Trims one character at a time until the caption plus "..." fits within roughRect.width.
    if (metrics.stringWidth(caption) >= roughRect.width) {
      while (metrics.stringWidth(caption + "...") >= roughRect.width) {
        caption = caption.substring(0, caption.length() - 1);
      }
      caption = caption + "...";
    }
    g.setColor(Color.white);
    g.setFont(captionFont);
    g.drawString(caption, roughRect.x + (roughRect.width
        - g.getFontMetrics().stringWidth(caption)) / 2, roughRect.y
        + g.getFontMetrics().getAscent());

    for (int i = 0; i < barSets.length; i++) {
      Rectangle rectLabel = labels[i].HostDoGetRoughRect();

      g.setColor(new Color(230, 230, 230));
      g.fillRect(roughRect.x, rectLabel.y, roughRect.width, rectLabel.height);
      g.setColor(Color.black);
      g.drawRect(roughRect.x, rectLabel.y, roughRect.width, rectLabel.height);

      Rectangle rectBarSet = barSets[i].HostDoGetRoughRect();
      g.setColor(Color.black);
      g.drawRect(roughRect.x, rectBarSet.y, roughRect.width, rectBarSet.height);
    }
  }


  public void showReadout(boolean b) {
    for (int i = 0; i < barSets.length; i++) {
      for (int j = 0; j < barSets[i].getBarCount(); j++) {
        barSets[i].getBar(j).setValueLabelsVisible(b);
      }
    }
  }


  public void supermaximize() {
    barsAreaRect.width = 1;
    changeScale(true, true, areaBigTitleFont, 1.5);
  }


  public void update() {
    try {
      EnergyBarsElementBase element = (EnergyBarsElementBase)parent;

      boolean showReadout = element.showReadoutProperty.getValue()[0];

      EnergyChange[] changes = ((EnergyBarsElementBase)parent).getEnergyChanges();
      // Clears any earlier error message before recomputing. If this update throws, the catch
      // blocks set a new message.
      if (getMessage().length() > 0) setMessage("");
      if (element.scaleModeProperty.getValue().equals(element.scaleModeManual)) {
        // In manual mode, the maximum starts each update from the property value. Larger changes
        // can still raise it in the loop below.
        maxAbsoluteEnergy = element.maximumValueProperty.getValue();
      }
      Vector kindChanges = new Vector();
      EnergyChange[] kindChangesArray;

      for (int i = 0; i < energyChangeFilters.length; i++) {
        kindChanges.removeAllElements();
        for (int j = 0; j < changes.length; j++) {
          // update maximum absolute energy change.
          if (Math.abs(changes[j].getQuantity() * energyChangeFilters[i].getQuantityFactor()) > maxAbsoluteEnergy) {
            maxAbsoluteEnergy = Math.abs(changes[j].getQuantity() * energyChangeFilters[i].getQuantityFactor());
          }


          if (energyChangeFilters[i].acceptEnergyChange(changes[j])) {
            kindChanges.addElement(changes[j]);
          }
        }
        kindChangesArray = new EnergyChange[kindChanges.size()];
        kindChanges.copyInto(kindChangesArray);
        // The scaling factor is quantityFactor divided by the running maximum, with 1 used when
        // the maximum is not positive so there is no division by zero. Because the maximum can
        // still grow in later filter passes, earlier filters may be scaled against a smaller
        // maximum within the same update.
        updateBarSet(
            energyChangeFilters[i].getFilterBarSet(),
            labelBarHashtable[i],
            kindChangesArray,
            energyChangeFilters[i].getFilterBarFactory(),
            energyChangeFilters[i].getQuantityFactor()
                / (maxAbsoluteEnergy > 0 ? maxAbsoluteEnergy : 1),
            energyChangeFilters[i].getQuantityFactor(),
            showReadout);
      }
    } catch (EnergyChangesIsNotAvailableExcpetion e) {
      removeAllBars();
      setMessage(EnergyBarsSightBase.energyChangesAreNotAvailableMessage);
    } catch (EnergySystemWasBrokenException e1) {
      removeAllBars();
      setMessage(EnergyBarsSightBase.energySystemWasBrokenMessage);
    }

    // Runs on both the success and the error paths, so layout always reflects the current bars.
    changeScale(valueVis, labelVis, labelFont, scale);
    arrageHotspotsByRoughRect();
    setRedrawFlagForAll();
  }


  /**
   * Update barset in accord with list of filtered energy change.
   * 
   * @param barSet barset.
   * @param labelBarHashtable labels and coresponding bars.
   * @param energyChanges energy changes.
   * @param barFactory bar factory.
   * @param quantityFactor quantity factor for scale as common energy.
   * @param labelQuantityFactor quantity factor for display readout.
   * @param showReadout if true show labelValue of bar.
   */
  protected void updateBarSet(BarSet barSet, Hashtable labelBarHashtable, EnergyChange[] energyChanges,
      BarFactory barFactory, double quantityFactor, double labelQuantityFactor, boolean showReadout) {
    // Bars are matched by localized label. An existing bar is reused and taken out of the old
    // table, so whatever remains there afterwards has no matching change and is removed. If two
    // changes share a label, they share one bar, which shows the last of them.
    Hashtable updatedTable = new Hashtable();
    for (int i = 0; i < energyChanges.length; i++) {
      Bar bar = null;
      String label = SimInfo.getResource(energyChanges[i].getLabel());

      Object obj = labelBarHashtable.get(label);
      if (obj == null) obj = updatedTable.get(label);
      if (obj != null) {
        bar = (Bar)obj;
        labelBarHashtable.remove(label);
      } else {
        bar = barFactory.createBar(SimInfo);
        bar.setShowSmallValue(isBarsShowSmallValue);
        bar.setBarColor(energyChanges[i].getColor());
        barSet.addBar(bar);
        bar.putOnScreen();
      }

      // Set bar value.
      double value = energyChanges[i].getQuantity() * quantityFactor;
      // Values are clamped to the range -1..1 while the sign is kept. For example, 2.5 becomes 1
      // and -3 becomes -1.
      bar.setValue(Math.abs(value) <= 1 ? value : value / Math.abs(value));
      // Set bar title.
      bar.setTitle(label);
      // The readout shows the unnormalised quantity multiplied by the filter factor, rounded to 2
      // by Utilites.convert.
      bar.labelValue.setText(showReadout ? (" " + Utilites.convert(labelQuantityFactor * energyChanges[i].getQuantity(), 2) + " ")
          : "");
      updatedTable.put(label, bar);
    }


    // Remove unused
    Enumeration keys = labelBarHashtable.keys();
    Object key = null;
    Bar bar = null;
    while (keys.hasMoreElements()) {
      key = keys.nextElement();
      bar = (Bar)labelBarHashtable.get(key);
      barSet.removeBar(bar);
      bar.removeFromScreen();
      labelBarHashtable.remove(key);
    }
    // Transfer to olg list from updated
    keys = updatedTable.keys();
    while (keys.hasMoreElements()) {
      key = keys.nextElement();
      labelBarHashtable.put(key, updatedTable.get(key));
    }
  }


  protected static final int barHeight = 10;
  protected static final int barWidth = 80;
  protected static final int spacing = 5;
  protected static final double initialMaxAbsoluteEnergy = 10;
  protected static final String energyChangesAreNotAvailableMessage = "";
  protected static final String energySystemWasBrokenMessage = " \n"
      + "Energy System Was Broken" + "\n ";
}
