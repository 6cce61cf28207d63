/*
 * A hot spot tied to an effort's sight, which setSlaveSight must supply before any drag, since
 * both move callbacks dereference it. When a drag starts, it sends "setResizingFlag" true for the
 * sight's parent element and hides itself. It also anchors the sight's label drawer at the global
 * reference point of the grandparent element's sight, sets its level to 1000 and registers it with
 * the shared graphic engine. When the drag ends, the flag goes back to false, the hot spot shows
 * again and the label drawer is removed from the engine. The remaining overrides only delegate to
 * THotSpot.
 */
package daltevex.intcpu.fmsimulator;

import daltevex.ge.GEInterface;
import java.awt.Graphics;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TRectOperationRegion;
import daltevex.intcpu.cs.TSightBase;

/** Класс пикселей, ассоциированых с эффортами (силами, моментами, связями, угловыми скоростями)
 */
public class TEffortHotSpot extends THotSpot {

  private TEffortSightBase slaveSight;

  public TEffortHotSpot(boolean bool, TRectOperationRegion OpRegion, String uname) {
    super(bool, OpRegion, uname);
  }


  public void Externalize(SaveRestoreManager srm) {
    super.Externalize(srm);
  }


  public void Initialize() {
    super.Initialize();
  }


  public void Internalize(SaveRestoreManager srm) {
    super.Internalize(srm);
  }


  public void rfEndMoving() {
    // The command names the element that owns the slave sight and sets its resizing flag to
    // "false".
    String[] coms = new String[2];
    coms[0] = ((TSightBase)slaveSight).parent.getUniqueName();
    coms[1] = "false";
    SimInfo.simulator.executeAction("setResizingFlag", coms);

    Show();
    // The label drawer registered in rfStartMoving is taken out of the shared engine again.
    SimInfo.graphEngine.RemoveGraphicObject((GEInterface)slaveSight.labeldrawer);
    setRedrawFlag(true);
  }


  public void rfStartMoving() {
    String[] coms = new String[2];
    coms[0] = ((TSightBase)slaveSight).parent.getUniqueName();
    coms[1] = "true";
    SimInfo.simulator.executeAction("setResizingFlag", coms);

    // The label drawer is placed at the global reference point of the parent element's own parent
    // sight in the current sight mode.
    Hide();
    ((TGraphObjectBase)slaveSight.labeldrawer).setRefPoint(((GEGraphObjectBase)((TSightBase)slaveSight).parent.
                                        getElParent().getSight(SimInfo.
        simulator.sightMode)).getGlobalRefPoint());
    ((GEGraphObjectBase)slaveSight.labeldrawer).setGlobalLevel(1000.0);
    SimInfo.graphEngine.RegisterGraphicObject((GEInterface)slaveSight.labeldrawer);
    setRedrawFlag(true);
  }


  public void setSlaveSight(TEffortSightBase slaveSight) {
    this.slaveSight = slaveSight;
  }


  protected void Show(Graphics g) {
    super.Show(g);
  }

}
