/*
 * A force that acts only within a time window, given in seconds by startTime and duration, and is
 * drawn in grey with its own sight. The component methods take a time in milliseconds and return
 * zero outside the window. changeAppearance hides or shows the sight and the view's label for a
 * given time.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Color;
import java.awt.Point;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;

public class TFMImpulsiveForce
        extends TFMEffort {

     public TDoubleProperty startTime;
     public TDoubleProperty duration;

     long startedTime = 0;
     long durationTime = 0;

     public TFMImpulsiveForce(SimInfoCLASS SimInfo, TElementBase _parent) {
          super(SimInfo, _parent);

          // The start time and duration run from 0 to 10 seconds in steps of .1, and both default
          // to 1.
          startTime = new TDoubleProperty(this,
                                          ( (Resources) SimInfo).getResource(
                  "Start_time,_s"),
                                          "start_time", 0., 10., .1, 1.);

          duration = new TDoubleProperty(this,
                                         ( (Resources) SimInfo).getResource(
                  "Duration,_s"),
                                         "duration", 0., 10., .1,
                                         1.);

          Name.setValue( ( (Resources) SimInfo).getResource("Fi"));
          // With IMP, isVisible uses its default branch, so the other-forces run flag governs this
          // force.
          id = IMP;
     }

     // Shows the force only while t1 (ms) lies within [startTime, startTime + duration]
     public void changeAppearance(long t1, boolean show) {
          TFMEffortSight sight = null;
          // For example, t1 = 2500 with start 1 and duration 1 gives t = 2.5, which is past the
          // window end of 2, so the sight leaves the screen and the view's label is hidden.
          double t = (double)t1/1000;
          if (t < startTime.getValue() || t > (startTime.getValue()+duration.getValue())) {
               sight = (TFMEffortSight) getSight(0);
               if (!((TGraphObjectBase) sight).isHidden()) {
                    ( (GEGraphObjectBase) sight).removeFromScreen();
	       }
               dsight.toShow = false;
	       dsight.label.showLabel = false;
               ( (GEGraphObjectBase) (dsight.label)).setRedrawFlag(true);
          }
          else {
               // show only controls whether the sight is put back on screen; the view and its
               // label are switched on either way.
               if (show) {
                    sight = (TFMEffortSight) getSight(0);
                    if (((TGraphObjectBase) sight).isHidden()) {
                         ( (GEGraphObjectBase) sight).putOnScreen();
		    }
	       }
               dsight.toShow = true;
	       dsight.label.showLabel = true;
               ( (GEGraphObjectBase) (dsight.label)).setRedrawFlag(true);
	  }
     }

     public TElementBase clone(TElementBase _parent) {
          return (TElementBase)new TFMImpulsiveForce(SimInfo, _parent);
     }

     public void Externalize(SaveRestoreManager srm) {
          super.Externalize(srm);
     }

     protected void fillSightVector() {
          addSight(new TFMImpulsiveSight(this));
     }

     public String getHumanName() {
          return ( (Resources) SimInfo).getResource("Impulsive_Force");
     }

     public void Internalize(SaveRestoreManager srm) {
          super.Internalize(srm);
     }

     public void other() {
          dsight = new DEffortSight(new Point(0, 0), this.SimInfo);
          // This grey matches the vector colour used by TFMImpulsiveSight.
          dsight.setColor(new Color(125, 125, 125));
          if (isDefault()) {
               setUniqueName("Impulsive force");
          }
     }

     public void rfPropertiesChanged() {
          super.rfPropertiesChanged();
          // Millisecond copies of the window; xComponent and yComponent recompute their own local
          // values from the properties instead of reading these fields.
          startedTime = Math.round(1000*startTime.getValue());
          durationTime = Math.round(1000*duration.getValue());
     }

     /**
      * Nonzero only when startedTime - refreshTime < t1 < startedTime + durationTime, so the force
      * switches on one refresh period early and is off at the end instant. For example, start 1 s,
      * duration 1 s and refresh 50 give a nonzero x for 950 < t1 < 2000.
      */
     public double xComponent(long t1) {
          TFMRootElement root=(TFMRootElement)SimInfo.simulator.rootElement;
          double refreshTime = root.RefreshTime.getValue();
          double startedTime = Math.round(1000*startTime.getValue());
          double durationTime = Math.round(1000*duration.getValue());

          return (
	    ((t1> startedTime-refreshTime) && (t1<startedTime+durationTime)) ?
	     Modul.getValue() * Math.cos(Angle.getValue() * PI / 180) :
	     0
	    );
     }

     /**
      * Uses the same window test as xComponent.
      */
     public double yComponent(long t1) {
          TFMRootElement root=(TFMRootElement)SimInfo.simulator.rootElement;
          double refreshTime = root.RefreshTime.getValue();
          double startedTime = Math.round(1000*startTime.getValue());
          double durationTime = Math.round(1000*duration.getValue());

          double y =
	    ((t1> startedTime-refreshTime) && (t1<startedTime+durationTime)) ?
	     Modul.getValue() * Math.sin(Angle.getValue() * PI / 180) :
	     0;
          return y;
     }

}
