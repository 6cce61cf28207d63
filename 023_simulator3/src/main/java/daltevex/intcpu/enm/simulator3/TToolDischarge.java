/*
 * Tool that discharges a tank, pendulum, insulator or neon bulb element under the cursor on
 * smouseDown. While the tool is pressed, a grounding-hand sprite follows mouse moves. The hand is
 * built hidden in Initialize, moved and redrawn by mouseMove, and taken off screen by mouseDown
 * before the base class handles the press.
 */
package daltevex.intcpu.enm.simulator3;

import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;

/**
 * TToolDischarge: the discharge tool
 */

public class TToolDischarge extends TToolOperating {

  private TGroundingHand grHand;

  public TToolDischarge(TToolPaletteBase _parent, String _imageName) {
    super(_parent, _imageName);
  }
  public TToolBase clone(TToolPaletteBase _parent) {
    return new TToolDischarge(_parent, imageName[0]);
  }

  public void Initialize() {
    super.Initialize();
    // Built here rather than in the constructor, so mouseDown and mouseMove hit a null hand if
    // called before Initialize.
    grHand = new TGroundingHand(SimInfo);
    grHand.Hide();
  }

  public boolean mouseDown(MouseEvent evt, int x, int y) {
    if (isEnabled() && isPressed) {
      grHand.removeFromScreen();
    }
    return super.mouseDown(evt, x, y);
  }


  public void mouseMove(int x, int y) {
    if (isPressed) {
      grHand.x = x;
      grHand.y = y;
      grHand.putOnScreen();
      grHand.setRedrawFlag(true);
    }
  }


  public boolean smouseDown(MouseEvent evt, int x, int y) {
    if (!isEnabled()) {
      return false;
    }

//Discharge the tank, pendulum, insulator or neon bulb under the cursor
    TElementBase elTarget;
    elTarget = getTargetElement(x,y);
    // These are separate checks, not else-if; a target of any other type, or none, is left alone
    // and the press still returns true.
    if (elTarget instanceof TTankElement) {
     ( (TTankElement) elTarget).discharge(x,y);
    }

    if (elTarget instanceof TPendulumElement) {
      ( (TPendulumElement) elTarget).discharge(x, y);
    }

    if (elTarget instanceof TInsulatorElement) {
      ( (TInsulatorElement) elTarget).discharge(x, y);
    }

    if (elTarget instanceof TNeonBulbElement) {
      ( (TNeonBulbElement) elTarget).discharge(x, y);
    }
    return true;

  }


  public boolean smouseUp(MouseEvent evt, int x, int y) {
    if (!isEnabled()) {
      return false;
    }
    //nothing to do on release while enabled
    return true;
  }

}
