/*
 * An abstract switch element whose open or closed state is a string kept in step with both of its
 * ESSwitchSight views. Subclasses supply changeState and fill activeRects. changeResistance is an
 * empty hook here that runs only in run mode.
 */
package daltevex.intcpu.ces;

import java.awt.Rectangle;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public abstract class ESSwitch extends ESConductor {

  public String kind = "single-single";
  public String state = "open";
  Rectangle[][][] activeRects;

  public ESSwitch(SimInfoCLASS SimInfo, TElementBase parent, String esUniqueName){
    super(SimInfo, parent, esUniqueName);
  }

  void changeResistance(){
  }

  public abstract void changeState(int terminal1, int terminal2);

  public void Externalize(SaveRestoreManager srm){
    super.Externalize(srm);
    srm.saveField("state", state);
  }

  public abstract void fillActiveRects();

  /**
   * A kind other than the four listed leaves both entries null.
   */
  ESImageInfo[] getAlterImagesNames(){
    ESImageInfo[] info = new ESImageInfo[2];
    if(kind.equals("single-single")){
      info[0] = new ESImageInfo("switchSSAlter.gif", true);
      info[1] = new ESImageInfo("switchSSRealGO.gif", true);
    }
    if(kind.equals("single-double")){
      info[0] = new ESImageInfo("switchSDAlter.gif", true);
      info[1] = new ESImageInfo("switchSDRealGO.gif", true);
    }
    if(kind.equals("double-single")){
      info[0] = new ESImageInfo("switchDSAlter.gif", true);
      info[1] = new ESImageInfo("switchDSRealGO.gif", true);
    }
    if(kind.equals("double-double")){
      info[0] = new ESImageInfo("switchDDAlter.gif", true);
      info[1] = new ESImageInfo("switchDDRealGO.gif", true);
    }
    return info;
  }

  public void Initialize(){
    // Active rectangles are filled before the base initialization runs.
    fillActiveRects();
    super.Initialize();
  }

  public void Internalize(SaveRestoreManager srm){
    super.Internalize(srm);
    // Going through setState also updates both sights; a missing key yields the current state,
    // which setState then ignores.
    setState(srm.getString("state", state));
  }

  public boolean isOpened(){
    return state.equals("open");
  }

  public void setState(String newState){

    // Null or unchanged states are ignored, so the sights and the resistance are touched only on a
    // real change; both sights must be ESSwitchSight for the casts below.
    if (newState == null || state.equals(newState))
      return;

    state = newState;
    ((ESSwitchSight)getSight(0)).setOpened(state);
    ((ESSwitchSight)getSight(1)).setOpened(state);

    // Outside run mode only the stored state and the images change.
    if(SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun)
      changeResistance();

  }

}
