/*
 * Models one force on a body as a length and an angle in degrees, and keeps two drawings of it in
 * step: the element's sight and a separate DEffortSight view. Edits go through
 * rfPropertiesChanged, which calls propertiesChanged to push the values to both drawings and then
 * asks the parent body to refine. The id selects which root-element flags govern isVisible.
 * saveNextState, takeNextState and takePrevState share the lengths and angles history and its
 * cursor n.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Color;
import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TStringProperty;

public class TFMEffort
        extends TFMElementBase
        implements DViewProducer, StateSaver, VariableForce {

     /**
      * Kinds of force stored in id; STD, IMP and THR share the default branch of isVisible.
      */
     public static final int STD = 0;
     public static final int IMP = 1; // impulsive force
     public static final int THR = 2;
     public static final int NET = 3; // net force
     public static final int ACC = 4; // acceleration
     public static final int VEL = 5; // velocity
     public static final int GRV = 6; // gravity
     public static final int RCT = 7; // reaction
     public static final int FRC = 8; // friction
     public static final int VAR = 9;

     /**
      * Saved by Externalize and read back by Internalize, which uses the current id as the
      * fallback; TFMImpulsiveForce sets IMP in its constructor.
      */
     public int id = TFMEffort.STD;

     public TDoubleProperty Modul;
     public TDoubleProperty Angle;
     public TStringProperty Name;
     public TBoolsetProperty ShowOptions;

     public static final double PI = 3.141592653589793238462643383;
     public DEffortSight dsight;

     /**
      * History for replay, indexed by n: saveNextState writes slot n and advances, takeNextState
      * reads slot n and advances, and takePrevState steps back and then reads.
      */
     protected double[] lengths = new double[10];
     protected double[] angles = new double[10];
     protected int n = 0;

     /**
      * The length property runs from 0 to 1000 and the angle from 0 to 360, both with default 0,
      * so a new force has zero length until it is set.
      */
     public TFMEffort(SimInfoCLASS SimInfo, TElementBase _parent) {
          super(SimInfo, _parent);
          Modul = new TDoubleProperty(this,
                  ( (Resources) SimInfo).getResource("Strength_(Length)"),
                  ".length", 0., 1000., .001, 0.);

          Angle = new TDoubleProperty(this,
                  ( (Resources) SimInfo).getResource("Direction_(Angle)"),
                  ".angle", 0., 360., .001, 0.);

          Name = new TStringProperty(this,
                  ( (Resources) SimInfo).getResource("Label"),
                  ".label", "");

          // Keep the option names and the wis defaults in this order, because propertiesChanged
          // reads index 0 as show label, 1 as show length and 2 as show angle.
          Vector v = new Vector();
          v.addElement( ( (Resources) SimInfo).getResource("Show_Label"));
          v.addElement( ( (Resources) SimInfo).getResource("Show_length_value"));
          v.addElement( ( (Resources) SimInfo).getResource("Show_angle_value"));
          boolean[] wis = new boolean[3];
          wis[0] = true;
          wis[1] = false;
          wis[2] = false;
          ShowOptions = new TBoolsetProperty(this,
                  ( (Resources) SimInfo).getResource("Options"),
                  ".options", wis, v);
     }

     /**
      * Sums delta into this force in Cartesian form, then converts the result back to a length and
      * an angle. For example, (1, 0°) plus (1, 90°) gives x ≈ 1 and y ≈ 1, so the length is about
      * 1.414 and the angle is 45. If the sum is exactly (0, 0), no case matches, so the angle
      * keeps its old value and the length becomes 0.
      */
     public void addVector(TFMEffort delta) {
          double dlength, dalpha;
          double dx, dy;
          dlength = delta.Modul.getValue();
          dalpha = delta.Angle.getValue();
          dx = dlength * Math.cos(PI * dalpha / 180);
          dy = dlength * Math.sin(PI * dalpha / 180);

          double length, alpha;
          double x, y;
          length = Modul.getValue();
          alpha = Angle.getValue();
          x = length * Math.cos(PI * alpha / 180);
          y = length * Math.sin(PI * alpha / 180);

          x += dx;
          y += dy;
          length = Math.sqrt(x * x + y * y);
          if ( (x > 0) && (y > 0)) {
               alpha = (180 * Math.atan(y / x)) / PI;
          }
          if ( (x == 0) && (y < 0)) {
               alpha = 270;
          }
          if ( (x == 0) && (y > 0)) {
               alpha = 90;
          }
          if ( (x > 0) && (y < 0)) {
               // This is quadrant IV, so (1, -1) gives 360 - 45 = 315. Quadrants II and III work
               // the same way: (-1, 1) gives 135 and (-1, -1) gives 225.
               alpha = 360 - (180 * Math.atan( -y / x)) / PI;
          }
          if ( (y == 0) && (x > 0)) {
               alpha = 0;
          }
          if ( (y == 0) && (x < 0)) {
               alpha = 180;
          }
          if ( (x < 0) && (y > 0)) {
               alpha = 180 - (180 * Math.atan( -y / x)) / PI;
          }
          if ( (x < 0) && (y < 0)) {
               alpha = 180 + (180 * Math.atan(y / x)) / PI;
          }

          // rfPropertiesChanged is used here rather than propertiesChanged so that the parent body
          // also refines with the new vector.
          Modul.setValue(length);
          Angle.setValue(alpha);
          this.rfPropertiesChanged();

     }

     public void clearStates() {
          lengths = new double[10];
          angles = new double[10];
          n = 0;
     }

     /**
      * Builds a new force under the given parent with constructor defaults; this force's values
      * and id are not copied by this method.
      */
     public TElementBase clone(TElementBase _elParent) {
          return (TElementBase)new TFMEffort(SimInfo, _elParent);
     }

     public void Externalize(SaveRestoreManager srm) {
          super.Externalize(srm);
          srm.saveField("id", id);
     }

     protected void fillParentTypesVector() {
          addParentType("daltevex.intcpu.fmsimulator.TFMBodyElement");
     }

     protected void fillSightVector() {
          TFMEffortSight EfSight = new TFMEffortSight(this);
          addSight(EfSight);
     }

     public int getId() {
          return id;
     }

     public String getHumanName() {
          return ( (Resources) SimInfo).getResource("Force");
     }

     TFMRootElement getRootElement() {
          return (TFMRootElement) SimInfo.simulator.rootElement;
     }

     /**
      * Returns null until other has run, which Initialize does after the base initialization.
      */
     public GEGraphObjectBase getView() {
          return dsight;
     }

     public void increaseRange(int how, double[] source) {
          double[] tmp = new double[source.length + how];
          for (int i = 0; i < source.length; i++) {
               tmp[i] = source[i];
          }
          source = tmp;
     }

     public void increaseRange(int how, boolean[] source) {
          boolean[] tmp = new boolean[source.length + how];
          for (int i = 0; i < source.length; i++) {
               tmp[i] = source[i];
          }
          source = tmp;
     }

     public void Initialize() {
          super.Initialize();
          other();
     }

     public void Internalize(SaveRestoreManager srm) {
          super.Internalize(srm);
          id = srm.getInteger("id", id);
     }

     public boolean isSelectable() {
          return true;
     }

     /**
      * In stop mode the before-run force flag applies; in any other mode the on-run flag applies.
      */
     public boolean isVisible() {
          TFMRootElement root = getRootElement();
          int mode = SimInfo.simulator.getCurrentMode();
          boolean showForces =
                  mode == SimInfoCLASS.modeStop ?
                  root.areForcesVisibleBeforeRun() : root.areForcesVisibleOnRun();
          // NET also needs the total-force flag in stop mode. ACC and VEL ignore the force flags:
          // in run mode they follow their own flags, and otherwise they are always visible. Every
          // other kind needs the force flag and, only in run mode, its own kind flag.
          switch (getId()) {
               case NET: return showForces &&
                               (mode != SimInfoCLASS.modeStop ||
                                root.isTotalForceVisibleBeforeRun());
               case ACC: return mode == SimInfoCLASS.modeRun ?
                               root.isAccelerationVisibleOnRun() : true;
               case VEL: return mode == SimInfoCLASS.modeRun ?
                               root.isVelocityVisibleOnRun() : true;
               case GRV: return showForces &&
                               (mode != SimInfoCLASS.modeRun ||
                                root.areGravityVisibleOnRun());
               case RCT: return showForces &&
                               (mode != SimInfoCLASS.modeRun ||
                                root.areNormalForcesVisibleOnRun());
               case FRC: return showForces &&
                               (mode != SimInfoCLASS.modeRun ||
                                root.areFrictionForcesVisibleOnRun());
               case VAR: return showForces &&
                               (mode != SimInfoCLASS.modeRun ||
                                root.areElasticForcesVisibleOnRun());
               default:  return showForces &&
                               (mode != SimInfoCLASS.modeRun ||
                                root.areOtherForcesVisibleOnRun()); // STD IMP THR
          }
     }

     public void onCSMoving(Point shift) {
          // nothing to do
     }

     /**
      * propertiesChanged writes into dsight, so this method must have run first.
      */
     public void other() {
          dsight = new DEffortSight(new Point(0, 0), this.SimInfo);
          dsight.setColor(Color.black);
          if (isDefault()) {
               setUniqueName("Force");
          }
     }

     /**
      * Copies the length, angle, options and label into both drawings and marks them for redraw.
      * It then puts the sight on the screen tree or takes it off, so that its presence matches
      * isVisible.
      */
     public void propertiesChanged() {
          TEffortSightBase sight = (TEffortSightBase) getSight(0);
          sight.length = Modul.getValue();
          sight.alpha = Angle.getValue();
          boolean[] wis = ShowOptions.getValue();
          sight.setTips(wis[1], wis[2]);
          sight.placeHotSpots();
          sight.setLabel(Name.getValue(), wis[0]);
          ( (GEGraphObjectBase) sight).setRedrawFlag(true);

          dsight.length = Modul.getValue();
          dsight.alpha = Angle.getValue();
          dsight.showlength = wis[1];
          dsight.showangle = wis[2];
          dsight.setLabel(Name.getValue(), wis[0]);
          ( (GEGraphObjectBase) dsight).setRedrawFlag(true);

          if (isVisible() &&
              !((GEGraphObjectBase)sight).isOnScreen()) {
               ((TSightBase) sight).putOnScreenTree();
          }
          else if (!isVisible() &&
                   ((GEGraphObjectBase)sight).isOnScreen()) {
               ((GEGraphObjectBase)sight).removeFromScreenTree();
          }
     }

     /**
      * A mode change can change isVisible, so the properties are reapplied to add the sight to the
      * screen tree or remove it.
      */
     public void rfChangeMode(int newMode) {
          super.rfChangeMode(newMode);
          rfPropertiesChanged();
     }

     public void rfPropertiesChanged() {
          this.propertiesChanged();
          // The cast matches the only parent type declared in fillParentTypesVector; when there is
          // no parent, refine is skipped.
          TFMBodyElement parent = (TFMBodyElement) getElParent();
          if (parent != null) {
               parent.refine();
          }
     }

     public void saveNextState() {
          if (lengths.length >= n) {
               lengths = TFMBodyElement.IncreaseRange(10, lengths);
               angles = TFMBodyElement.IncreaseRange(10, angles);
          }
          // The current state is stored at slot n, and then n advances, so a following
          // takePrevState restores this state.
          lengths[n] = Modul.getValue();
          angles[n] = Angle.getValue();
          n++;
     }

     /**
      * Converts Cartesian components to an angle in degrees using the same case split as
      * addVector, but on components truncated to int. For example, (0.5, 3) becomes (0, 3) and
      * gives 90, while (0.4, 0.4) becomes (0, 0) and gives 0.
      */
     public static double calculateAngle(double ax, double ay) {
          double alpha = 0;
          int x = (int) ax;
          int y = (int) ay;

          if ( (x > 0) && (y > 0)) {
               alpha = (180 * Math.atan( (double)y / x)) / PI;
          }
          if ( (x == 0) && (y < 0)) {
               alpha = 270;
          }
          if ( (x == 0) && (y > 0)) {
               alpha = 90;
          }
          if ( (x > 0) && (y < 0)) {
               alpha = 360 - (180 * Math.atan( -(double)y / x)) / PI;
          }
          if ( (y == 0) && (x > 0)) {
               alpha = 0;
          }
          if ( (y == 0) && (x < 0)) {
               alpha = 180;
          }
          if ( (x < 0) && (y > 0)) {
               alpha = 180 - (180 * Math.atan( -(double)y / x)) / PI;
          }
          if ( (x < 0) && (y < 0)) {
               alpha = 180 + (180 * Math.atan( (double)y / x)) / PI;
          }

          return alpha;
     }

     /**
      * Unlike addVector, this calls propertiesChanged directly, so the parent body is not refined.
      */
     public void setVector(double ax, double ay) { // (x,y) Cartesian components
          double alpha;
          double length;
          length = Math.sqrt(ax * ax + ay * ay);
          Modul.setValue(length);
          alpha = calculateAngle(ax, ay);
          Angle.setValue(alpha);
          propertiesChanged();
     }

     public void takeNextState() {
          if (n < lengths.length
              && n < angles.length) {
               Modul.setValue(lengths[n]);
               Angle.setValue(angles[n]);
               this.rfPropertiesChanged();
               n++;
          }
     }

     public void takePrevState() {
          // The cursor steps back before reading, so right after saving k states this restores
          // state k-1, the latest one; at n = 0 it does nothing.
          if (n > 0) {
               n--;
               Modul.setValue(lengths[n]);
               Angle.setValue(angles[n]);
               this.rfPropertiesChanged();
         }
     }

     public double xComponent() {
          double len = Modul.getValue();
          double a = Angle.getValue();
          return len * Math.cos(a * PI / 180);
     }

     /**
      * The time is ignored, so this force is constant; TFMImpulsiveForce overrides the timed
      * versions to switch the force on and off.
      */
     public double xComponent(long t) {
          return xComponent();
     }

     public double yComponent() {
          double len = Modul.getValue();
          double a = Angle.getValue();
          return len * Math.sin( (PI * a / 180));
     }

     public double yComponent(long t) {
          return yComponent();
     }

}
