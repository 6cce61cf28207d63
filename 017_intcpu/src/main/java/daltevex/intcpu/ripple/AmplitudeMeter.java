/*
 * An element that displays the amplitude read by its AmplitudeProbe child. getValue forwards to
 * the first child that provides a physical value and throws if there is none. On first placement,
 * setRefPointForTheFirstTime creates a probe through simulator action commands and drags it to the
 * centre of the parent ripple tank or of the root area. Adding another probe deletes the existing
 * ones. In run mode, the task from getTask starts, suspends or resumes a background thread that
 * marks the sight for redraw every 50 ms.
 */
package daltevex.intcpu.ripple;

import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TIntegerProperty;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.util.FirstSetRefPointListener;
import daltevex.intcpu.util.RunModeActiveElement;
import daltevex.intcpu.util.Synchronizable;
import daltevex.intcpu.util.SynchronizableAdapter;
import daltevex.intcpu.util.TaskProducer;

/**
 * Shows the wave amplitude measured by its probe; in RunMode redraws itself periodically
 */

public class AmplitudeMeter extends TElementBase
								implements RunModeActiveElement,
										   FirstSetRefPointListener,
										   PhysicalValueProvider,
										   TaskProducer {
  
  /**
   * Loops without end, only setting the redraw flag and never painting itself. It finishes only
   * through the stop call in destroy.
   */
  static class UpdaterThread extends Thread {
	private final AmplitudeMeter meter;
	UpdaterThread(AmplitudeMeter _meter) {
	  meter = _meter;
	}
	public void run() {
	  while (true) {
		TSightBase sight = meter.getSight(0);
		// A missing sight is skipped, and the loop keeps polling.
		if (sight != null) ((GEGraphObjectBase) sight).setRedrawFlag(true);
		
		try {
		  Thread.sleep(50);
		} catch (InterruptedException ie) {}

	  }
	}
  }
  
  protected TIntegerProperty maxScaleAmplitudeProperty;
  
  protected Thread updateThread = null;
    
  public AmplitudeMeter(SimInfoCLASS _SimInfo, TElementBase _theParent) {
    super(_SimInfo, _theParent);
    // The "maxScale" property is read by getMaxScaleAmplitude to set the full-scale value of the
    // bar and its labels.
    maxScaleAmplitudeProperty = new TIntegerProperty(this, ((Resources)SimInfo).getResource("Max_value_for_amplitude_ba"), "maxScale", 10, 5000, 10, 100);
  }
  
  /**
   * Being informed about addChildElements we delete former AmplitudeProbe of this meter
   */
  
  public void addChildElement(TElementBase ob) {
	if (ob instanceof AmplitudeProbe) {
	  // The i-- re-examines the same index after each deletion, so a child that shifts into it is
	  // not skipped.
	  for (int i = 0; i < childElements.size(); i++) {
		TElementBase curElement = getChildElement(i);
		if (curElement instanceof AmplitudeProbe) {
		  String[] someCommands = new String[] {curElement.getUniqueName()};
		  SimInfo.simulator.executeAction("deleteElement", someCommands);
		  i--;
		}
	  }
	}
	// The new probe is added only after the old ones are removed, leaving a single probe child.
	super.addChildElement(ob);
  }
  
  public TElementBase clone(TElementBase newElParent) {
    // Builds a fresh meter for the new parent instead of copying this meter's property values.
    return new AmplitudeMeter(SimInfo, newElParent);
  }
  
  public boolean destroy() {
	if (updateThread != null && updateThread.isAlive()) {
	  updateThread.stop();
	}
	return super.destroy();
  }
  
  /*
   * Any elements may contain the meter
   */
  
  protected void fillParentTypesVector() {
	addParentType("");
  }

  protected void fillSightVector() {
    addSight(new AmplitudeMeterSight(this));
  }
  
  public String getHumanName() {
    return ((Resources)super.SimInfo).getResource("Wave_Amplitude_Meter");
  }
  
  public double getMaxScaleAmplitude() {
	return maxScaleAmplitudeProperty.getValue();
  }

  /**
   * Updating functionality 
   */
  public Synchronizable getTask() {
	// The first start creates and starts the thread, and a start after stop resumes the suspended
	// thread.
	return new SynchronizableAdapter() {
	  public void start() {
		if (updateThread != null && updateThread.isAlive())
		  updateThread.resume();
		else {
		  if (updateThread == null) updateThread = new UpdaterThread(AmplitudeMeter.this);
		  updateThread.start();
		}
	  }
	  public void stop() {
		// After suspending, one more redraw is flagged so the display is refreshed once when
		// updates halt.
		if (updateThread != null) updateThread.suspend();
		((GEGraphObjectBase) getSight(0)).setRedrawFlag(true);
	  }
	};
  }

  /**
   * Reads the value of the first child that provides one
   */
  
  public double getValue() throws PhysicalValueNotAvailableException {
	// The first provider found wins. addChildElement keeps the probe as the only such child.
	for (int i = 0; i < childElements.size(); i++) {
	  TElementBase curElement = getChildElement(i);
	  if (curElement instanceof PhysicalValueProvider) {
		return ((PhysicalValueProvider) curElement).getValue();
	  }
	}
	throw new PhysicalValueNotAvailableException("Amplitude Meter doesn't have a probe");
  }
  
  public void Initialize() {
	super.Initialize();
    // Only default (template) instances get this fixed name.
    if (isDefault())
      setUniqueName("Amplitude Meter");
  }
  
  public boolean isSelectable() {
    return true;
  }
  
  public void rfPropertiesChanged() {
    ((GEGraphObjectBase) getSight(0)).setRedrawFlag(true);
  }

  /**
   * Creates a probe for this meter if it has none and drags it into place
   */
  
  public void setRefPointForTheFirstTime() { 		
    // If a probe already exists, nothing is done, so repeated calls never create a second one.
    for (int i = 0; i < childElements.size(); i++) {
      if (getChildElement(i) instanceof AmplitudeProbe)
        return;
    }
    
    GEGraphObjectBase sight = (GEGraphObjectBase) getSight(0);
    sight.getGlobalRefPoint();
    
    String probeClassName = "daltevex.intcpu.ripple.AmplitudeProbe";
    // The name is fixed before creation so the new probe can be looked up afterwards by that name.
    String probeUniqueName = SimInfo.getUniqueName(SimInfo.getElementByName(probeClassName));
    // The arguments are the class name, the position "0", "0", the new name and this meter as the
    // parent.
    String[] someCommands = new String[] {probeClassName, "0", "0", probeUniqueName, getUniqueName()};
    SimInfo.simulator.executeAction("bornElementOnElement", someCommands);
    TElementBase probeElement = SimInfo.simulator.getElementByName(probeUniqueName);
    // If creation failed, the probe cannot be found, and the method returns without dragging.
    if (probeElement == null) return;

    // Now drag the probe to the centre of the root area or of the parent ripple tank
    
    Point globalTargetPoint = new Point();
    Rectangle rootRect = ((RippleRootSight) SimInfo.simulator.rootElement.getSight(0)).getRoughRect();
    // The fallback target is half the root sight's width and height, ignoring the rectangle's x
    // and y.
    globalTargetPoint.x = rootRect.width/2;
    globalTargetPoint.y = rootRect.height/2;
    
    if (getElParent() instanceof RippleTankElement) {
      // put further on the ripple tank 
      RippleTankElement rippleTank = (RippleTankElement) getElParent();
      RippleTankSight rippleTankSight = (RippleTankSight) rippleTank.getSight(0);
      Rectangle roughRect = rippleTankSight.getRoughRect();
      // The centre of the tank's rectangle, for example x = 100 and width = 200 give 200.
      globalTargetPoint = new Point(roughRect.x + roughRect.width/2, roughRect.y + roughRect.height/2);
      rippleTankSight.globalRestore(globalTargetPoint);
    }
    
    ((TGraphObjectBase) probeElement.getSight(0)).globalPrepare(globalTargetPoint);
    // The simulator action takes the target coordinates as strings.
    someCommands = new String[] {probeUniqueName, "" + globalTargetPoint.x, "" + globalTargetPoint.y};
    SimInfo.simulator.executeAction("dragTo", someCommands);
  }
}
