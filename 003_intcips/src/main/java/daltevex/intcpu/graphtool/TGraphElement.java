/*
 * Holds a plot element's settings as properties and keeps a list of plottable values collected
 * from every simulator element that implements GraphValueProducer. A background ResolveThread
 * rebuilds that list every updateRate milliseconds until toStop is set. rfPropertiesChanged starts
 * this thread the first time it runs. Readers and the rebuild synchronize on graphValues.
 * rfPropertiesChanged looks up the chosen X and Y values by human name and pushes them into the
 * TGraphSight, together with the scale, grid, bar and refresh settings. rfChangeMode clears and
 * enables the plot when the simulator goes from stop to run. Externalize and Internalize persist
 * the rate and the chosen value names.
 */
package daltevex.intcpu.graphtool;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TChoiceProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TIntegerProperty;
import daltevex.intcpu.cs.TStringProperty;

import java.util.Vector;

/**
 * TGraphElement
 * isInPrintingMode property: if true - dark grid
 */
public class TGraphElement extends TElementBase {

  /**
   * Period of the resolver loop, in milliseconds. setRate rejects zero and negative values, so the
   * loop's sleep arithmetic starts from a positive period.
   */
  protected int updateRate = 1000;
  /**
   * Loop condition of ResolveThread. destroy and Stop set it, and the thread ends after its
   * current pass or sleep.
   */
  protected boolean toStop = false;

  public TChoiceProperty XgraphValues;
  public TChoiceProperty YgraphValues;

  public TIntegerProperty RefreshTime;
  public TBoolsetProperty ShowOptions;
  public TBoolswitchProperty horizontalNumbersOptions;
  public TBoolsetProperty isInPrintingMode;

  public TBoolswitchProperty ScaleMode;
  public TIntegerProperty xstepPxls;
  public TIntegerProperty ystepPxls;
  public TIntegerProperty precision;
  public TDoubleProperty xstep;
  public TDoubleProperty ystep;
  public TDoubleProperty yMin;
  public TDoubleProperty xMin;
  public TStringProperty xlabel;
  public TStringProperty ylabel;
  public TBoolsetProperty runRise;
  public TIntegerProperty barCount;

  /**
   * Plottable values. Index 0 is always the None placeholder, followed by each producer's values
   * in element-list order. The list runs parallel to ResolveThread.graphValuesNames.
   */
  protected Vector graphValues = new Vector();

  private TNoneGraphValue None = new TNoneGraphValue(SimInfo.getResource("None_1"));
  /**
   * Previous simulator mode. It starts at stop, and rfChangeMode compares against it to detect the
   * stop-to-run and run-to-stop transitions.
   */
  protected int LastMode;

  /**
   * Created on the first rfPropertiesChanged call, and created again whenever the earlier thread
   * is no longer alive.
   */
  private ResolveThread searcher = null;

  /**
   * Names of the chosen X and Y values, saved by Externalize and restored by Internalize.
   * resolveGraphValues falls back to them when a choice property's index is not correct.
   */
  private String valueX;
  private String valueY;

  // Periodically rebuilds the list of graph values offered by the simulator's elements
  static class ResolveThread extends Thread {
    Vector graphValuesNames;
    Vector Elements;

    /**
     * Reloaded from owner.getRate() after every pass, so a setRate call takes effect at the next
     * sleep.
     */
    int Rate;

    private final TGraphElement owner;

    ResolveThread(TGraphElement owner) {

      super();

      this.owner = owner;

      graphValuesNames = new Vector();
      Elements = new Vector();

      Rate = 1000;
    }

    public void run() {

      while (owner.toStop == false) {

        // The time the pass took is subtracted from the sleep. With Rate 1000 and a 300 ms pass,
        // the thread sleeps 700 ms. A pass of 1000 ms or longer means no sleep at all. An
        // interrupt only shortens the sleep; the loop runs on until toStop is set.
        long StartTime = System.currentTimeMillis();

        resolveGraphValues();

        Rate = owner.getRate();

        long Worked = System.currentTimeMillis() - StartTime;

        if ((Rate - Worked) > 0) {
          try {
            Thread.sleep(Rate - Worked);
          } catch (InterruptedException exc) {
          }
        }

      }

    }

    /**
     * Runs both on this thread and synchronously from rfPropertiesChanged. The current selections
     * are captured before the rebuild and are set again by name afterwards, after setVarNames has
     * replaced the choice lists.
     */
    public void resolveGraphValues() {

      String valx;
      if (owner.XgraphValues.isIndexCorrect()) {
        valx = owner.XgraphValues.getValue();
      } else valx = owner.valueX;
      String valy;
      if (owner.YgraphValues.isIndexCorrect()) {
        valy = owner.YgraphValues.getValue();
      } else valy = owner.valueY;

      // Uses the same monitor as getGraphValueByName, so a lookup never sees the list half
      // rebuilt. The setVarNames and setValue calls run after the lock is released.
      synchronized (owner.graphValues) {


        Elements = owner.SimInfo.simulator.makeAllElementsList();

        owner.graphValues.removeAllElements();
        // The placeholder at index 0 pairs with the "None" resource at index 0 of the name list.
        owner.graphValues.addElement(owner.None);

        graphValuesNames.removeAllElements();
        graphValuesNames.addElement(owner.SimInfo.getResource("None"));

        for (int j = 0; j < Elements.size(); j++) {

          TElementBase curEl = (TElementBase) Elements.elementAt(j);

          if (curEl instanceof GraphValueProducer) {

            GraphValue ElementGraphValues[] = ((GraphValueProducer) curEl).getGraphValues();
            for (int i = 0; i < ElementGraphValues.length; i++) {
              // A value and its human name are added at the same index in both lists.
              owner.graphValues.addElement(ElementGraphValues[i]);
              graphValuesNames.addElement(ElementGraphValues[i].getHumanName());
            } //for i

          }


        } //for j

      } //sync

      // Both choice properties receive the same name vector.
      owner.XgraphValues.setVarNames(graphValuesNames);
      owner.YgraphValues.setVarNames(graphValuesNames);

      owner.XgraphValues.setValue(valx);
      owner.YgraphValues.setValue(valy);

    }
  }


  public TGraphElement(SimInfoCLASS SimInfo, TElementBase _parent) {
    super(SimInfo, _parent);

    // Both choice lists start with only a None entry. The resolver fills in the real values later.
    Vector yvalues = new Vector();
    yvalues.addElement(SimInfo.getResource("None"));

    YgraphValues = new TChoiceProperty(this,
        SimInfo.getResource("Vertical_variable_3"),
        "Ygraph",
        SimInfo.getResource("None"),
        yvalues);

    yMin = new TDoubleProperty(this,
        SimInfo.getResource("Vert_begin_value_6"),
        "yminvalue",
        -2000, 2000, 0.001, 0);

    ystep = new TDoubleProperty(this,
        SimInfo.getResource("Vert_step_value_8"),
        "ystep",
        0.0001, 100, 0.0001, 1);

    ystepPxls = new TIntegerProperty(this,
        SimInfo.getResource("Vert_step_size,_pxls_10"),
        "ystepPxls",
        10, 50, 1, 20);

    ylabel = new TStringProperty(this,
        SimInfo.getResource("Vert_scale_label_12"),
        "ylabel",
        SimInfo.getResource("default_14"));

    Vector xvalues = new Vector();
    xvalues.addElement(SimInfo.getResource("None_15"));
    XgraphValues = new TChoiceProperty(this,
        SimInfo.getResource("Horizontal_variable_16"),
        "XgraphValues",
        SimInfo.getResource("None_18"),
        xvalues);

    xMin = new TDoubleProperty(this,
        SimInfo.getResource("Hor_begin_value_19"),
        "xminvalue",
        -2000, 2000, 0.001, 0);

    xstep = new TDoubleProperty(this,
        SimInfo.getResource("Hor_step_value_21"),
        "xstep",
        0.0001, 100, 0.0001, 1);

    xstepPxls = new TIntegerProperty(this,
        SimInfo.getResource("Hor_step_size,_pxls_23"),
        "xstepPxls",
        10, 50, 1, 20);

    xlabel = new TStringProperty(this,
        SimInfo.getResource("Hor_scale_label_25"),
        "xlabel",
        SimInfo.getResource("default_27"));

    precision = new TIntegerProperty(this,
        SimInfo.getResource("Step_precision_28"),
        "precision",
        0, 5, 1, 1);

    boolean rris[] = {false, false};
    Vector rrnames = new Vector();
    rrnames.addElement(SimInfo.getResource("Rises_and_run_30"));
    rrnames.addElement(SimInfo.getResource("Shade_segments_31"));
    // runRise flag 0 is read as showBars and flag 1 as shadeSegments when rfPropertiesChanged sets
    // the bar style.
    runRise = new TBoolsetProperty(this, "", "runrise", rris, rrnames);

    barCount = new TIntegerProperty(this,
        SimInfo.getResource("Number_of_segments_34"),
        "barscount",
        1, 10, 1, 5);

    Vector mvec = new Vector();
    mvec.addElement(SimInfo.getResource("auto_36"));
    mvec.addElement(SimInfo.getResource("hand_37"));
    // The option texts come from the auto_36 and hand_37 keys, the same keys rfPropertiesChanged
    // compares the current value against.
    ScaleMode = new TBoolswitchProperty(this,
        SimInfo.getResource("Scale_mode_38"),
        "mode",
        SimInfo.getResource("auto_40"),
        mvec);

    Vector names = new Vector();
    names.addElement(SimInfo.getResource("Show_marker_41"));
    names.addElement(SimInfo.getResource("Clear_graphic_42"));
    names.addElement(SimInfo.getResource("Dynamic_scales_43"));
    // Flag 0 shows the marker, flag 1 is a one-shot plot clear that rfPropertiesChanged resets to
    // false, and flag 2 becomes sight.isDynamic.
    boolean wis[] = {true, false, true};
    ShowOptions = new TBoolsetProperty(this,
        SimInfo.getResource("Options_44"),
        "ShowOptions", wis, names);

    RefreshTime = new TIntegerProperty(this,
        SimInfo.getResource("Refresh_time,_ms_46"),
        "GraphRefreshTime",
        100, 1000, 10, 200);

    names = new Vector();
    names.addElement(SimInfo.getResource("..._at_the_zero_axis_48"));
    names.addElement(SimInfo.getResource("..._at_the_bottom_of_the_graph_49"));
    horizontalNumbersOptions = new TBoolswitchProperty(this,
        SimInfo.getResource("Show_horizontal_numbers_..._50"),
        "HorizontalNumbersOptions",
        SimInfo.getResource("..._at_the_zero_axis_52"),
        names);

    names = new Vector();
    names.addElement(SimInfo.getResource("dark_grid_lines_53"));
    // The single flag at index 0 chooses the dark grid colour over the light one.
    isInPrintingMode = new TBoolsetProperty(this, "", "isInPrintingMode", new boolean[]{false}, names);

    // Starting at stop lets the first switch to run count as a stop-to-run transition.
    LastMode = SimInfoCLASS.modeStop;
  }

  public TElementBase clone(TElementBase parent) {
    return new TGraphElement(SimInfo, parent);
  }

  /**
   * Sets toStop before the base destroy. The thread is not interrupted, so it exits once its
   * current pass and sleep finish.
   */
  public boolean destroy() {
    toStop = true;
    return super.destroy();
  }

  public double differentiate(int x) {
    // Returns element 0 of the array produced by the sight's differentiate.
    return ((TGraphSight) getSight(SimInfo.simulator.sightMode)).differentiate(x)[0];
  }

  public void Externalize(SaveRestoreManager srm) {
    super.Externalize(srm);
    srm.saveField(".updateRate", updateRate);

    // Copies the live selections into valueX and valueY, so the saved names match what is shown
    // and become the resolver's fallback.
    valueX = XgraphValues.getValue();
    valueY = YgraphValues.getValue();
    srm.saveField("valueX", valueX);
    srm.saveField("valueY", valueY);

  }

  protected void fillSightVector() {
    addSight(new TGraphSight(this));
  }

  /**
   * With a Y unit "m" and an X unit "s" this returns "m/s". It returns an empty string when either
   * name matches no entry.
   */
  public String getDifferentialUnit() {
    GraphValue Xvalue = getGraphValueByName(XgraphValues.getValue());
    GraphValue Yvalue = getGraphValueByName(YgraphValues.getValue());
    if ((Yvalue == null) || (Xvalue == null)) return "";
    return new StringBuffer().append(Yvalue.getUnit()).append("/").append(Xvalue.getUnit()).toString();
  }

  /**
   * Linear search under the list lock that returns the first entry with an equal human name. A
   * null entry or a null human name throws NullPointerException, and that ends the search with
   * null.
   */
  public GraphValue getGraphValueByName(String humanName) {

    synchronized (graphValues) {

      for (int i = 0; i < graphValues.size(); i++) {
        try {
          GraphValue curval = (GraphValue) graphValues.elementAt(i);
          if (curval.getHumanName().equals(humanName)) return curval;
        } catch (NullPointerException exc) {
          return null;
        }
      }
      return null;

    }
  }

  /**
   * With a Y unit "m" and an X unit "s" this returns "m*s". It returns an empty string when either
   * name is not found.
   */
  public String getIntegralUnit() {
    GraphValue Xvalue = getGraphValueByName(XgraphValues.getValue());
    GraphValue Yvalue = getGraphValueByName(YgraphValues.getValue());
    if ((Yvalue == null) || (Xvalue == null)) return "";
    return new StringBuffer().append(Yvalue.getUnit()).append("*").append(Xvalue.getUnit()).toString();
  }

  public int getRate() {
    return updateRate;
  }

  public void Initialize() {
    super.Initialize();

    if (isDefault()) setUniqueName(SimInfo.getResource("Graph_1"));

    // Any exception from fetching or casting the sight is ignored, which leaves the axes unset.
    try {
      TGraphSight sight = (TGraphSight) getSight(SimInfo.simulator.sightMode);
      sight.setXgraphValue(None);
      sight.setYgraphValue(None);
    } catch (Exception exc) {
    }

  }

  public double integrate(int x, int y, PolygonGraphObject area) {
    return ((TGraphSight) getSight(SimInfo.simulator.sightMode)).integrate(x, y, area);
  }

  public void Internalize(SaveRestoreManager srm) {
    super.Internalize(srm);
    // Each saved key falls back to the current field value when it is missing.
    updateRate = srm.getInteger(".updateRate", updateRate);

    valueX = srm.getString("valueX", valueX);
    valueY = srm.getString("valueY", valueY);

  }

  public boolean isSelectable() {
    return true;
  }

  public void rfChangeMode(int newMode) {
    super.rfChangeMode(newMode);

    // Only the stop-to-run transition applies the properties, clears the plot and sets ON to 1.
    // Run-to-stop sets ON to 0. For stop, run, run, the second run call only records the mode.
    if (newMode == SimInfoCLASS.modeRun && LastMode == SimInfoCLASS.modeStop) {
      rfPropertiesChanged();
      ((TGraphSight) getSight(SimInfo.simulator.sightMode)).clearPlot();
      ((TGraphSight) getSight(SimInfo.simulator.sightMode)).ON = 1;
    }

    if (newMode == SimInfoCLASS.modeStop && LastMode == SimInfoCLASS.modeRun)
      ((TGraphSight) getSight(SimInfo.simulator.sightMode)).ON = 0;

    LastMode = newMode;
  }

  public void rfPropertiesChanged() {
    //reload searcher
    if ((searcher == null) || (searcher.isAlive() == false)) {
      searcher = new ResolveThread(this);
      searcher.start();
    }
    // Resolving synchronously here means the lookups below see a fresh list instead of waiting for
    // the thread's first pass.
    searcher.resolveGraphValues();

    GraphValue Xvalue = getGraphValueByName(XgraphValues.getValue());
    GraphValue Yvalue = getGraphValueByName(YgraphValues.getValue());

    TGraphSight sight = (TGraphSight) getSight(SimInfo.simulator.sightMode);
    sight.setXgraphValue(Xvalue);
    sight.setYgraphValue(Yvalue);

    boolean wis[] = ShowOptions.getValue();
    if (wis[0]) sight.showMarker();
    else sight.doMarker();
    // Clear is one-shot: after the plot is cleared, the flag is written back as false, so the next
    // call does not clear again.
    if (wis[1]) {
      sight.clearPlot();
      wis[1] = false;
      ShowOptions.setValue(wis);
    }
    sight.isDynamic = wis[2];

    String mode = ScaleMode.getValue();
    // Auto mode uses the selected values' units as axis labels. If either value is null, the
    // NullPointerException skips the remaining label and precision calls, but isAuto is already
    // true.
    if (mode.equals(SimInfo.getResource("auto_36"))) {
      try {
        sight.isAuto = true;
        sight.xscale.setLabel(Xvalue.getUnit());
        sight.yscale.setLabel(Yvalue.getUnit());
        sight.xscale.setPrecision(precision.getValue());
        sight.yscale.setPrecision(precision.getValue());
      } catch (NullPointerException exc) {
      }
    }

    // Manual mode applies the typed labels, step sizes, start values and steps. A label whose
    // lowercase form equals the default_65 or default_66 resource is replaced by the value's unit.
    // A null value aborts the rest of the block, including update and placeHotSpots.
    if (mode.equals(SimInfo.getResource("hand_37"))) {
      try {
        sight.isAuto = false;

        String newLabel = xlabel.getValue().toLowerCase();
        if (newLabel.equals(SimInfo.getResource("default_65"))) sight.xscale.setLabel(Xvalue.getUnit());
        else sight.xscale.setLabel(xlabel.getValue());

        newLabel = ylabel.getValue().toLowerCase();
        if (newLabel.equals(SimInfo.getResource("default_66"))) sight.yscale.setLabel(Yvalue.getUnit());
        else sight.yscale.setLabel(ylabel.getValue());

        sight.xscale.setPrecision(precision.getValue());
        sight.yscale.setPrecision(precision.getValue());

        sight.xscale.setStepPxls(xstepPxls.getValue());
        sight.yscale.setStepPxls(ystepPxls.getValue());

        sight.xscale.setZeroValue(xMin.getValue());
        sight.yscale.setZeroValue(yMin.getValue());

        sight.xscale.setStep(xstep.getValue());
        sight.yscale.setStep(ystep.getValue());

        sight.xscale.update();
        sight.yscale.update();

        sight.placeHotSpots();
      } catch (NullPointerException exc) {
      }
    }

    // isAxeShown is false for the zero-axis option and true for any other choice.
    if (horizontalNumbersOptions.getValue().equals(SimInfo.getResource("..._at_the_zero_axis_67"))) {
      sight.xscale.isAxeShown = false;
    } else sight.xscale.isAxeShown = true;

    if (isInPrintingMode.getValue()[0]) {
      sight.xscale.gridColor = TScale.darkGridColor;
      sight.yscale.gridColor = TScale.darkGridColor;
    } else {
      sight.xscale.gridColor = TScale.lightGridColor;
      sight.yscale.gridColor = TScale.lightGridColor;
    }

    // The bar style takes the segment count and both runRise flags together.
    int numberOfBars = barCount.getValue();
    boolean showBars = runRise.getValue()[0];
    boolean shadeSegments = runRise.getValue()[1];
    sight.setBarStyle(numberOfBars, showBars, shadeSegments);

    sight.setRefreshRate(RefreshTime.getValue());

    // The redraw and the zero-line update come last, after every scale setting above has been
    // applied.
    sight.setRedrawFlag(true);
    sight.updateZeroLine();
  }

  public void setRate(int updateRate) {
    // Non-positive rates are ignored, and the previous rate is kept.
    if (updateRate <= 0) return;
    this.updateRate = updateRate;
  }

  public void Stop(boolean toStop) {
    // Passing true ends the resolver loop after its current pass.
    this.toStop = toStop;
  }
}
