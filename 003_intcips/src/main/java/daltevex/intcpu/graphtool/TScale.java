/*
 * Holds the shared state of a one-axis scale: the pixel extent on each side of dash position 0
 * (Min, Max), the pixels and value per step, the value at the zero dash, and a mode that decides
 * how these are derived. Subclasses supply update(), which rebuilds the dashes vector from this
 * state, along with the arrow shape and the value-to-pixel conversions. Most setters here only
 * store a field, so callers follow them with update(). AUTO and PROPORTIONAL describe the scale by
 * a value range, which XScale.update turns into HAND step settings; setBeautyRange and
 * updateDashes pick HAND steps directly. Externalize and Internalize save and restore the settings
 * under keys prefixed with srmName.
 */
package daltevex.intcpu.graphtool;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.util.Utilites;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.util.Vector;

public abstract class TScale extends GEGraphObjectBase {

  /**
   * Length in pixels of the arrow head drawn past Max, and half its base height;
   * XScale.getRoughRect also reserves arrowLength on the right.
   */
  public final static int arrowLength = 12;
  public final static int arrowHalfHeight = 3;
  protected int arrow_x[] = new int[3]; // frame coordinates !
  protected int arrow_y[] = new int[3]; // frame coordinates !
  /**
   * Pixel extent on the negative side of position 0; XScale draws the axis from -Min to Max.
   */
  int Min = 20; // dash coords !
  int Max = 20; // dash coords !
  int stepPxls = 10; // pixels per one step, dash coords !
  /**
   * Dash i on the positive side carries zeroValue + i*step, and dash i on the negative side
   * carries zeroValue - i*step.
   */
  double zeroValue = 0.0; // first dash without prefix
  /**
   * Value range read by update() in AUTO and PROPORTIONAL modes; isInRange here tests it
   * inclusively.
   */
  double minValue = -10.0; // for autoscaling
  double maxValue = -10.0; // for autoscaling
  double step = 1.0; // the Value one step
  /**
   * Holds Dash objects; XScale.update clears and refills it on each call.
   */
  protected Vector dashes = new Vector();
  public int bigDashSize = 3;
  public int smallDashSize = 2;

  /**
   * HAND uses step, stepPxls and zeroValue as given, while AUTO and PROPORTIONAL start from
   * minValue and maxValue; setMode rejects any other value.
   */
  public final static int HAND = 0;

  public final static int AUTO = 1;
  public final static int PROPORTIONAL = 2;
  protected int mode = HAND;
  protected TScale ortaScale; // perpendicular scale, used for the grid
  protected boolean showGrid = false;
  /**
   * Grid line extent in pixels below and above the axis when gridIntrinsic is true; otherwise
   * XScale takes the extent from ortaScale's Min and Max.
   */
  int gridMin = -10;
  int gridMax = 10;
  boolean showArrow=true;
  boolean showZero=true;
  boolean showLable=true;
  boolean textInvertion=false;
  boolean gridIntrinsic = true;
  protected String label = "";
  protected Font labelFont = new Font("msserif", Font.PLAIN, 8);
  public Color scaleColor = Color.black;
  public Color gridColor = new Color(225, 225, 225);
  public final static Color lightGridColor = new Color(225, 225, 225);
  public final static Color darkGridColor = new Color(100, 100, 100);
  /**
   * Set on the first XScale.Show; while it is null, XScale.update uses zero label shifts and
   * leaves MinDashStep unchanged.
   */
  protected java.awt.FontMetrics metrics; // out value
  protected boolean isMetricsSet = false;
  protected int precision = 1;

  /**
   * Lower and upper limits that updateDashes applies to the value per step when it rescales.
   */
  double minStepValue = 0.01;
  double maxStepValue = 100;
  
  /**
   * Prefix for the keys that Externalize and Internalize use, so two scales saved into one
   * SaveRestoreManager need different prefixes to keep separate values.
   */
  String srmName="";
   
  /**
   * Block count carried between updateDashes calls; the next candidate step is
   * step*LastBlocksCount/BlocksCount, and the count resets to 1 whenever the step changes.
   */
  private int LastBlocksCount=1;
  /**
   * Smallest dash spacing in pixels that updateDashes allows; XScale.update sets it to the width
   * of the wider end label once font metrics exist.
   */
  protected int MinDashStep=20;
  
  public TScale(SimInfoCLASS SimInfo) {
    super(new Point(0, 0));
    this.SimInfo = SimInfo;
  }
  public TScale(Point rfPoint, SimInfoCLASS SimInfo) {
    super(rfPoint);
    this.SimInfo = SimInfo;
  }
  /**
   * Derives the pixel extents from the value range, e.g. maxValue 5, step 1 and 10 pixels per step
   * give Max = round(5/1*10+1) = 51; update() runs last so the dashes exist once construction
   * ends.
   */
  public TScale(Point rfPoint, SimInfoCLASS SimInfo, double minValue,
                double maxValue,
                double step, int stepPxls) {
    this(rfPoint,SimInfo);
    this.Min = (int) Math.round(minValue/step*stepPxls+1);
    this.Max = (int) Math.round(maxValue/step*stepPxls+1);
    this.minValue = minValue;
    this.maxValue = maxValue;
    this.step = step;
    this.stepPxls = stepPxls;
    mode = PROPORTIONAL;
    buildArrows();
    update();
  }
  /**
   * Fixes the pixel extents and value range, leaving step and zero value for update() to derive in
   * AUTO mode.
   */
  public TScale(Point rfPoint, SimInfoCLASS SimInfo, int Min, int Max, double MinValue,
                double maxValue) {
    this(rfPoint,SimInfo);
    this.Min = Min;
    this.Max = Max;
    this.minValue = MinValue;
    this.maxValue = maxValue;
    mode = AUTO;
    buildArrows();
    update();
  }
  /**
   * Sets every HAND value directly; update() builds the dashes from them as given.
   */
  public TScale(Point rfPoint, SimInfoCLASS SimInfo, int Min, int Max, int stepPxls, double step,
                double zeroValue) {
    this(rfPoint,SimInfo);
    this.Min = Min;
    this.Max = Max;
    this.stepPxls = stepPxls;
    this.step = step;
    this.zeroValue = zeroValue;
    mode = HAND;
    buildArrows();
    update();
  }
  /**
   * Fills arrow_x and arrow_y from Max; each constructor calls it, and XScale.update calls it
   * again because Max may change.
   */
  protected abstract void  buildArrows();
  /**
   * Writes geometry, step settings, mode, range, grid and display flags; textInvertion, showZero,
   * label, font and colours are not among the saved keys.
   */
  public void Externalize( SaveRestoreManager srm ) {
    String un = srmName;
    srm.saveField(un+"scrpx",this.getRefPoint().x );
    srm.saveField(un+"scrpy",this.getRefPoint().y );

    srm.saveField(un+"Min", Min);
    srm.saveField(un+"Max", Max);
    srm.saveField(un+"stepPxls", stepPxls);
    srm.saveField(un+"step", step);
    srm.saveField(un+"zeroValue", zeroValue);
    srm.saveField(un+"precision", precision);
    srm.saveField(un+"mode", mode);
    srm.saveField(un+"minValue", minValue);
    srm.saveField(un+"maxValue", maxValue);
    srm.saveField(un+"gridMin", gridMin);
    srm.saveField(un+"gridMax", gridMax);
    srm.saveField(un+"showLabel", showLable);
    srm.saveField(un+"showGrid", showGrid);
    srm.saveField(un+"showArrow", showArrow);
    srm.saveField(un+"gridIntrinsic", gridIntrinsic);
    srm.saveField(un+"smallDashSize", smallDashSize);
    srm.saveField(un+"bigDashSize", bigDashSize);
  }
  /**
   * Parent x of one labelled block; XScale puts it two steps right of the reference point because
   * labels fall on every second dash.
   */
  public abstract int getBlockCoord();
  public int getMax() {
    return Max;
  }

  public int getMin() {
    return Min;
  }
  /**
   * Convert between parent pixel coordinates and scale values; the two are inverses up to
   * rounding.
   */
  public abstract double getNativeCoord(int value);
  public abstract int getParentCoord(double value);
  public double getStep() {
    return step;
  }
  public double getStepPxls() {
    return stepPxls;
  }
  /**
   * Each key is read with the current field as its default, so a missing key keeps the present
   * setting; update() then rebuilds the dashes from the restored values.
   */
  public void Internalize( SaveRestoreManager srm ) {
    String un=srmName;
    int rpx = srm.getInteger(un+"scrpx",this.getRefPoint().x);
    int rpy = srm.getInteger(un+"scrpy",this.getRefPoint().y);
    setRefPoint(rpx,rpy);
    Min = srm.getInteger(un+"Min", Min);
    Max = srm.getInteger(un+"Max", Max);
    stepPxls = srm.getInteger(un+"stepPxls", stepPxls);
    step = srm.getDouble(un+"step", step);
    zeroValue = srm.getDouble(un+"zeroValue", zeroValue);
    precision = srm.getInteger(un+"precision", precision);
    mode = srm.getInteger(un+"mode", mode);
    minValue = srm.getDouble(un+"minValue", minValue);
    maxValue = srm.getDouble(un+"maxValue", maxValue);
    gridMin = srm.getInteger(un+"gridMin", gridMin);
    gridMax = srm.getInteger(un+"gridMax", gridMax);
    showLable = srm.getBoolean(un+"showLabel",showLable);
    showGrid = srm.getBoolean(un+"showGrid",showGrid);
    showArrow = srm.getBoolean(un+"showArrow",showArrow);
    gridIntrinsic = srm.getBoolean(un+"gridIntrinsic", gridIntrinsic);
    smallDashSize = srm.getInteger(un+"smallDashSize",smallDashSize);
    bigDashSize   = srm.getInteger(un+"bigDashSize",  bigDashSize);
    update();
    setRedrawFlag(true);
  }
  public void invertText() {
    textInvertion=!textInvertion;
  }
  public boolean isInRange(double x) {
      if (x >= minValue && x <= maxValue) {
          return true;
      }
      return false;
  }
  // string-based rounding of x to the given number of decimal digits
  double round(double x, int digit) throws IllegalArgumentException {
    if (digit < 0) {
      throw new IllegalArgumentException("parameter 'digit' is less than zero in TScale.round: " + digit);
    }
    else if (digit == 0) {
      return Math.round(x);
    }
    // sign makes the carry in case 2 move away from zero, so -1.28 at digit 2 becomes -1.3.
    int sign = (x > 0) ? 1 : ((x == 0) ? 0 : -1);
    // The zero padding guarantees that two characters exist after the kept digits even when x
    // prints briefly, such as "1.0".
    String x_str = "" + x + "00000000";
    // Java prints magnitudes below 10^-3 in e notation, so a negative exponent returns 0; a
    // positive exponent only logs a warning and carries on.
    if ( ( x_str.indexOf('e') != -1 ) || ( x_str.indexOf('E') != -1 ) ) {
        int Exp_index = x_str.indexOf('E');
        int exp_index = x_str.indexOf('e');
        exp_index = (exp_index == -1) ? Exp_index : exp_index;
        
        if ( x_str.charAt( exp_index + 1 ) == '-' ) {
            return 0;
        } else {
            System.err.println("Number is too big for round. Method will not work properly");
        }
    }
    // The kept prefix has digit-1 decimals, and the next two digits choose 0, 5 or a carry, so the
    // result is a multiple of 5/10^digit: for 1.2345 at digit 2 the prefix is "1.2" and "34" gives
    // (34+25)/50 = 1, so the result is 1.25.
    int pindex = x_str.indexOf('.');
    String x_before = x_str.substring(0, pindex + digit);
    double x_before_round = Double.valueOf(x_before).doubleValue();

    String x_digits = x_str.substring(pindex+digit,pindex+digit+2);
    int x_digs=0;
    try{
      x_digs = Integer.parseInt(x_digits);
    }
    catch( NumberFormatException exc ){
      System.err.println("Invalid number format in round: "+x_digits);
      return x;
    }
    // Maps 00..24 to 0 (keep), 25..74 to 1 (append 5) and 75..99 to 2 (carry).
    x_digs = x_digs+25;
    x_digs=x_digs/50;
    double x_after_round = x_before_round;
    switch (x_digs) {
      case (0):
        x_before+='0';
        x_after_round = Double.valueOf(x_before).doubleValue();
        break;
      case (1):
        x_before+='5';
        x_after_round = Double.valueOf(x_before).doubleValue();
        break;
      case (2):
        x_after_round = x_before_round + sign*(10.0/Math.pow(10, digit));
        break;
    }
    return x_after_round;
  }
  /**
   * Picks a readable HAND scale for min..max by assuming one dash per 20 pixels of total length:
   * Max 180 and Min 20 give 10 dashes, so a span of 0..37 needs 3.7 per dash, which the ladder
   * below raises to 5.
   */
  public void setBeautyRange(double min, double max) {
    double dashnumber = (double) (Max+Min)/20 ;
    double range = max-min;
    final double step_1 = 1;
    final double step_2 = 2.5;
    final double step_3 = 5;
    final double step_4 = 12.5;
    final double step_5 = 25;
    final double step_6 = 50;
    final double step_7 = 100;
    final double step_8 = 200;
    final double step_9 = 500;
    final double step_10 = 1000;
    final double step_11 = 2000;
    final double step_12 = 5000;

    double step;
    step= range/dashnumber;
    int pxls = 20;

    // define step
    if (step < step_1) {
          step = step_1;
    }else if (step < step_2) {
          step = step_2;
    }else if (step < step_3) {
          step = step_3;
    }else if (step < step_4) {
          step = step_4;
    }else if (step < step_5) {
          step = step_5;
    }else if (step < step_6) {
          step = step_6;
  }else if (step < step_7) {
          step = step_7;
  }else if (step < step_8) {
          step = step_8;
  }else if (step < step_9) {
          step = step_9;
  }else if (step < step_10) {
          step = step_10;
  }else if ( step < step_11 ) {
          step = step_11;
  }else if ( step < step_12 ) {
          step = step_12;
  }else{
      //switch to smart scale mode if range too big
      
          setRange(min, max);
          setMode(AUTO);
          update();
          return;
  }

    // define min value, for dash When zeroValue=0.
    min = min - java.lang.Math.IEEEremainder(min, step);
    // set props
    setMode(HAND);
    this.step = step;
    // The spacing of 20 pixels matches the 20 pixels per dash assumed for dashnumber.
    this.stepPxls = pxls;
    zeroValue = min;
    update();
  }
  public void setFont(Font labelFont) {
    this.labelFont = labelFont;
    // Clearing the flag makes the next Show measure the new font and rebuild the dashes.
    isMetricsSet = false;
  }
  public void setGridColor(Color gridColor) {
    this.gridColor = gridColor;
  }
  public void setLabel(String label) {
    this.label = label;
  }
  
public void setMaxStepValue(double maxStepValue) {
    this.maxStepValue = maxStepValue;
}


public void setMinDashStep(int MinDashStep) {
    this.MinDashStep = MinDashStep;
}

public void setMinStepValue(double minStepValue) {
    this.minStepValue = minStepValue;
}

  public void setMode(int mode) throws IllegalArgumentException {
    switch (mode) {
      case (HAND):
        this.mode = HAND;
        break;
      case (AUTO):
        this.mode = AUTO;
        break;
      case (PROPORTIONAL):
        this.mode = PROPORTIONAL;
        break;
      default:
        throw new IllegalArgumentException("invalid mode in TScale.setMode( int )");
    }
  }
  /**
   * Null is ignored; otherwise grid lines take their length from the perpendicular scale's extent,
   * and gridMin and gridMax are zeroed.
   */
  public void setOrtaScale(TScale ortaScale) {
    if (ortaScale == null) {
      return;
    }
    this.ortaScale = ortaScale;
    gridMin = 0;
    gridMax = 0;
    this.gridIntrinsic = false;
    update();
  }
  /**
   * Keeps explicit grid limits; XScale uses them only when gridIntrinsic is true.
   */
  public void setOrtaScale(TScale ortaScale, int gridMin, int gridMax, boolean gridIntrinsic) {
    if (ortaScale == null) {
      return;
    }
    this.ortaScale = ortaScale;
    this.gridMin = gridMin;
    this.gridMax = gridMax;
    this.gridIntrinsic = gridIntrinsic;
    update();
  }
  public void setPrecision(int precision) {
    this.precision = precision;
  }
  /**
   * Only stores the range; nothing is rebuilt until update() runs in AUTO or PROPORTIONAL mode.
   */
  public void setRange(double minValue, double maxValue) {
    this.minValue = minValue;
    this.maxValue = maxValue;
  }
  /**
   * Stores the extents without rebuilding the dashes or the arrow; XScale.update does both.
   */
  public void setSize(int Min, int Max) {
    this.Min = Min;
    this.Max = Max;
  }

public void setSrmName( String srmN ){
    srmName = srmN;
}
  /**
   * Goes through round(), so the step becomes a multiple of 5/10^precision: 0.3 at precision 1
   * becomes 0.5.
   */
  public void setStep(double step) {
    this.step = round(step, precision);
  }
  public void setStepPxls(int stepPxls) {
    this.stepPxls = stepPxls;
  }
  public void setTextInvertion(boolean textInvertion) {
    this.textInvertion = textInvertion;
  }

  /**
   * Rounded the same way as setStep.
   */
  public void setZeroValue(double zeroValue) {
    this.zeroValue = round(zeroValue, precision);
  }
  public void showArrow(boolean showArrow) {
    this.showArrow = showArrow;
  }
  public void showGrid(boolean showGrid) {
    this.showGrid = showGrid;
  }
  public void showZero(boolean showZero) {
    this.showZero = showZero;
  }
  public abstract void update();
  /**
   * Rescales HAND steps after a drag of shift pixels, where Distance is the new length of two
   * steps. When Distance holds at least one block of 2*MinDashStep, the step is divided by the
   * block count and the spacing is set to fill Distance. With stepPxls 20 and MinDashStep 20,
   * shift 30 gives Distance 60, one block and spacing 30 with the same step; shift 90 gives
   * Distance 100, two blocks and spacing 25 with half the step.
   */
  public void updateDashes( int shift){
    int Distance=2*stepPxls+(int)((double)shift/1.5);
    if(Distance>=2*MinDashStep){
      int BlocksCount=Distance/(2*MinDashStep);
      int newDashStep=Distance/(2*BlocksCount);
      int addStep=(Distance-2*BlocksCount*stepPxls)%(2*BlocksCount);
      double newStep=step*LastBlocksCount/BlocksCount;
      // Below minStepValue, the spacing resets to MinDashStep and LastBlocksCount resets to 1
      // before the rebuild.
      if(newStep<minStepValue){
        newStep=Utilites.convert(minStepValue,precision);
        stepPxls=MinDashStep;
        LastBlocksCount=1;
        mode=HAND;
        update();
        setRedrawFlag(true);
        return;
      }
      stepPxls=newDashStep+addStep;
      // An unchanged step means LastBlocksCount equals BlocksCount; it is kept so the next call
      // scales from it.
      if(newStep!=step){
        step=newStep;
        LastBlocksCount=1;
      }else{
        LastBlocksCount=BlocksCount;
      }
      mode=HAND;
      update();
      setRedrawFlag(true);
     }
    // When spacing is too tight, spacing and step double and the method recurses: stepPxls 10 with
    // shift -15 gives Distance 10, then 30, then 70, ending at spacing 35 with four times the
    // step. If doubling would pass maxStepValue, the step is set to maxStepValue with doubled
    // spacing and the method stops.
    if(Distance<2*MinDashStep){
       if(step*2>maxStepValue){
         step=maxStepValue;
         stepPxls=2*stepPxls;
         mode=HAND;
         update();
         setRedrawFlag(true);
         return;
       }
       stepPxls=2*stepPxls;
       step=2*step;
       updateDashes(shift);
     }
    setRedrawFlag(true);
   }
}
