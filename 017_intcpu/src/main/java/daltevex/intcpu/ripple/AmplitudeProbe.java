package daltevex.intcpu.ripple;

import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.util.RunModeActiveElement;

/**
 * Controlling probing point (cursor) by DnD of hotspot
 * Responding "on demand" about current amplitude on the local insertion media
 */

public class AmplitudeProbe extends TElementBase implements RunModeActiveElement, PhysicalValueProvider {
  
  public AmplitudeProbe(SimInfoCLASS _SimInfo) {
	this(_SimInfo, null);
  }

  public AmplitudeProbe(SimInfoCLASS _SimInfo, TElementBase _theParent) {
	super(_SimInfo, _theParent);
  }
  
  public TElementBase clone(TElementBase newElParent) {
    return new AmplitudeProbe(SimInfo, newElParent);
  }
  
  protected void fillParentTypesVector() {
    addParentType("daltevex.intcpu.ripple.AmplitudeMeter");
  }
  
  protected void fillSightVector() {
	addSight(new AmplitudeProbeSight(this));
  }
  
  /**
   * Takes the time from the topmost time provider under the probe point
   * and the amplitude from the topmost wave amplitude provider under it
   */
  
  public double getValue() throws PhysicalValueNotAvailableException {
	AmplitudeProbeSight probeSight = (AmplitudeProbeSight) getSight(0);
	Point globalProbePoint = probeSight.getGlobalRefPointOfProbe();
	
	// Both searches below scan every element and test against the probe point, not the mouse
	// cursor.
	Vector elements = SimInfo.simulator.makeAllElementsList();
	
	/**
	 * Finding the highest element that may change the present time
	 */
	
	double maxLevel = 0;
	int indexOfElementWithHighestLevel = -1;
    for (int i = 0; i < elements.size(); i++) {
      TElementBase curElement = (TElementBase) elements.elementAt(i);
      TSightBase curSight = curElement.getSight(SimInfo.simulator.sightMode);
      GEGraphObjectBase curSightExt;
      
      if (curSight == null ||
          !(curElement instanceof GlobalTimeProvider)) continue;
      TGraphObjectBase curSightBase = (TGraphObjectBase) curSight;
      
      /*
       *  Important: intersection with the global probe point instead of intersection with the cursor
       */
      if (! curSightBase.globalContains(globalProbePoint)) continue;
      
      curSightExt = (GEGraphObjectBase) curSight;
      if (curSightExt.getGlobalLevel() > maxLevel) {
    	maxLevel = curSightExt.getGlobalLevel();
    	indexOfElementWithHighestLevel = i;
      }
    }
        
    // No time source under the probe means no reading.
    if (indexOfElementWithHighestLevel == -1) throw new PhysicalValueNotAvailableException("");
    
    double curTime = ((GlobalTimeProvider) elements.elementAt(indexOfElementWithHighestLevel)).getTime();
    
    /**
	 * Finding a virtual hosting element.
	 * The algorithm is to search for a wave element with the highest global level
	 */
    
    maxLevel = 0;
    int indexOfWaveElementWithHighestLevel = -1;
    for (int i = 0; i < elements.size(); i++) {
      TElementBase curElement = (TElementBase) elements.elementAt(i);
      TSightBase curSight;
      
      if (!(curElement instanceof WaveAmplitudeProvider)) {
    	continue;
      }
      
      curSight = curElement.getSight(0);
      if (curSight == null) continue;
      TGraphObjectBase curSightBase = (TGraphObjectBase) curSight;
      
      /*
       * Important: intersection with the global probe point instead of intersection with the cursor
       */
      if (! curSightBase.globalContains(globalProbePoint)) continue;
      
      GEGraphObjectBase curSightExt = (GEGraphObjectBase) curSight;
      if (curSightExt.getGlobalLevel() > maxLevel) {
    	maxLevel = curSightExt.getGlobalLevel();
    	indexOfWaveElementWithHighestLevel = i;
      }
    }
    
    if (indexOfWaveElementWithHighestLevel != -1) {
      WaveAmplitudeProvider waveElement = (WaveAmplitudeProvider) elements.elementAt(indexOfWaveElementWithHighestLevel);
      // Amplitude comes from the topmost wave element at the probe point, at the time read from
      // the topmost time element.
      return waveElement.getWaveAmplitude(globalProbePoint.x, globalProbePoint.y, curTime);
    } else throw new PhysicalValueNotAvailableException("");
  }
  
  public void Initialize() {
    super.Initialize();
    if (isDefault())
      setUniqueName("Amplitude Probe");
  }
  
  public boolean isDeletable() {
    // The probe is removed only together with its meter.
    return false;
  }
  
  public boolean isSelectable() {
    return true;
  }
}
