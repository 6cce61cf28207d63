/*
 * When applied to a charge or pendulum element, the tool calls that element's discharge at the
 * clicked point. While the tool is pressed, a TGroundingHand graphic follows the mouse. The hand
 * is created hidden in Initialize, which must run before any mouse handling uses it.
 */
package daltevex.intcpu.enm.simulator6;

import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;

public class TToolDischarge extends TToolOperating
{
  private TGroundingHand grHand;

  public TToolDischarge(TToolPaletteBase _parent, String _imageName)
  {
    super(_parent, _imageName);
  }

  public TToolBase clone(TToolPaletteBase _parent)
  {
    return new TToolDischarge(_parent, imageName[0]);
  }

  public void Initialize()
  {
    super.Initialize();
    grHand = new TGroundingHand(SimInfo);
    grHand.Hide();
  }

  public boolean mouseDown(MouseEvent evt, int x, int y)
  {
    // If the tool is enabled and already pressed, the hand is removed from the screen before the
    // base class handles the click.
    if (isEnabled())
      if (isPressed)
      {
        grHand.removeFromScreen();
      }

   return super.mouseDown(evt, x, y);
  }

  public void mouseMove(int x, int y)
  {
    if (isPressed)
    {
      grHand.x = x;
      grHand.y = y;
       grHand.putOnScreen();
      grHand.setRedrawFlag(true);
    }
  }

  public boolean smouseDown(MouseEvent evt, int x, int y)
  {
    if (!isEnabled()) return false;
    TElementBase elTarget = getTargetElement(x, y);
    // Any other target, including no target at all, is ignored, but the click is still reported as
    // handled.
    if (elTarget instanceof TChargeElement)
      ((TChargeElement)elTarget).discharge(x, y);
  else
    if (elTarget instanceof TPendulumElement)
      ((TPendulumElement)elTarget).discharge(x, y);
    return true;
  }

  public boolean smouseUp(MouseEvent evt, int x, int y)
  {
    if (!isEnabled()) return false;
    return true;
  }

}
