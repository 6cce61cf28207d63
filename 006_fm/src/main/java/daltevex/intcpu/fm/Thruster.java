/*
 * A force the user switches with the space bar while the simulation runs. Pressing space outside
 * stop mode runs the "turnThrusterOn" system action for this element, and releasing it runs
 * "turnThrusterOff". Each of these key events also notifies the ThrusterBornTool registered as
 * "thrusting force tool" so it can record script delays. turnOn and turnOff set the active and
 * turned flags, refresh visibility, request a redraw and reset the body trajectory. In run mode
 * the arrow is shown only while the thruster is active and visible, and its colour follows the
 * mode.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.KeyEvent;

public class Thruster extends AdjustableForce {
  /**
   * Whether the thruster is on; set by turnOn and turnOff and read by isOn.
   */
  private boolean turned = false;

  public Thruster(SimInfoCLASS SimInfo, TElementBase parent) {
    super(SimInfo, parent);
    // Starts inactive, so in run mode the arrow stays hidden until turnOn.
    active = false;
  }
//------------------------------------------------------------------------------
  public TElementBase clone(TElementBase parent) {
    return new Thruster(SimInfo, parent);
  }
//------------------------------------------------------------------------------
  public boolean destroy() {
    return super.destroy();
  }
//-------------------------------------------------------------------------------
  public void fillSightVector() {
    super.fillSightVector();
    VectorSight curSight = (VectorSight)getCurrentSight();
    curSight.setReversed(true);
    // The black set here is replaced at once by light gray, so the arrow starts in light gray, the
    // colour rfChangeMode uses for stop mode.
    curSight.setColor(Color.black);
    ((VectorSight) getCurrentSight()).setColor(Color.lightGray);
  }

//-------------------------------------------------------------------------------

  public String getDefaultName() {
    return "Thrusting_Force";
  }
//------------------------------------------------------------------------------
    public String getHumanName()  {
        return ((Resources)SimInfo).getResource("Thrusting_Force_1");
    }
//------------------------------------------------------------------------------
  public boolean isOn() {
    return turned;
  }
//------------------------------------------------------------------------------
  public boolean keyDown(KeyEvent evt, int key) {
    if (evt != null && evt.getKeyChar() == ' ') {
      // Ignored in stop mode. The on action is sent only while the thruster is off, so repeated
      // presses do not resend it, but the delay is recorded on every press.
      if (SimInfo.simulator.getCurrentMode() != SimInfoCLASS.modeStop) {
        if (!turned) {
          SimInfo.simulator.executeSystemAction("turnThrusterOn", new String[] {this.getUniqueName() });
        }
        recordDelayAfterOn();
      }
    }
    return super.keyDown(evt, key);
  }

  public boolean keyUp(KeyEvent evt, int key) {
    if (evt != null && evt.getKeyChar() == ' ') {
      // Unlike keyDown, this runs in any mode and even when the thruster is already off.
      SimInfo.simulator.executeSystemAction("turnThrusterOff", new String[] {this.getUniqueName()});
      recordDelayAfterOff();
    }
    // Always reports the release as handled, without calling the superclass.
    return true;
  }

  protected void manageVisibility() {
     super.manageVisibility();
     // Only run mode gets this extra handling; other modes keep the superclass behaviour.
     if (SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun) {
        TSightBase s = getCurrentSight();
        boolean available = visibilityProperty.getVisibility(SimInfoCLASS.modeRun) && ((AdjustableForce) this).isActive();
        // Shows the sight tree only when it should be visible and is not, and hides it only when
        // it is shown and should not be, so repeated calls change nothing.
        if(available && !((GEGraphObjectBase)s).isOnScreen()){
          s.putOnScreenTree();
        }else if(!available && ((GEGraphObjectBase) s).isOnScreen()){
          ((GEGraphObjectBase) s).removeFromScreenTree();
        }
     }
   }

   protected void recordDelayAfterOn() {
     // The tool is found by name and must be a ThrusterBornTool for this cast.
     ThrusterBornTool bt = (ThrusterBornTool)SimInfo.simulator.
         getTool("thrusting force tool");
     bt.recordDelayAfterOn();
   }
   protected void recordDelayAfterOff() {
     ThrusterBornTool bt = (ThrusterBornTool)SimInfo.simulator.
         getTool("thrusting force tool");
     bt.recordDelayAfterOff();
   }

public void rfChangeMode(int newMode) {
	super.rfChangeMode(newMode);
	// The default instance keeps its colour; other thrusters are black in run and pause modes and
	// light gray in stop mode.
	if (! isDefault()) {
		if (newMode == SimInfoCLASS.modeRun) {
			((VectorSight) getCurrentSight()).setColor(Color.black);
		} else if (newMode == SimInfoCLASS.modeStop) {
			((VectorSight) getCurrentSight()).setColor(Color.lightGray);	
		} else if (newMode == SimInfoCLASS.modePause) {
			((VectorSight) getCurrentSight()).setColor(Color.black);
		}
	}
  }
  public void turnOn() {
    // active is set before manageVisibility, which reads isActive to decide whether to show the
    // arrow.
    active = true;
    manageVisibility();
    turned = true;
    ((GEGraphObjectBase)getCurrentSight()).setRedrawFlag(true);
    resetBodyTrajectoty();
  }
  public void turnOff() {
    active=false;
    manageVisibility();
    turned = false;
    ((GEGraphObjectBase)getCurrentSight()).setRedrawFlag(true);
    resetBodyTrajectoty();
  }
//-------------------------------------------------------------------------------

  protected void updateLRPosition() {
    // Same layout as in PushingForce: for direction 0 with a readout width of 30, the readout goes
    // to (5,-7) and the label to (40,-7).
    VectorSight s = (VectorSight) getCurrentSight();
    if (s == null)
      return;
    int lblW = s.label.getRoughRect().width;
    int rdoW = s.readout.getRoughRect().width;
    int lblX = 0;
    int lblY = 0;
    int rdoX = 0;
    int rdoY = 0;
    int dir = getDirection();
    switch (dir) {
      case 0:
        rdoX = 5;
        lblX = rdoW + 10;
        lblY = -7;
        rdoY = -7;
        break;
      case 1:
        rdoX = -5 - rdoW;
        lblX = -10 - rdoW - lblW;
        lblY = -7;
        rdoY = -7;
        break;
      case 2:
        rdoX = 5;
        lblX = rdoW + 10;
        lblY = -4;
        rdoY = -4;
        break;
      case 3:
        rdoX = 5;
        lblX = rdoW + 10;
        lblY = -7;
        rdoY = -7;
        break;
    } // end of switch
    s.labelPosition = new Point(lblX, lblY);
    s.readoutPosition = new Point(rdoX, rdoY);
    super.updateLRPosition();
  }
}
