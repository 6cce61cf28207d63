/*
 * Discharges charged elements on the operating field with a grounding hand that follows the
 * cursor. Initialize creates the hand hidden and must run before any mouse handling, since grHand
 * is null until then. While the tool is pressed, mouseMove moves the hand to the cursor and
 * redraws it, and mouseDown removes it before passing the event on. smouseDown finds the element
 * under the cursor and calls its discharge with the click point.
 */
package daltevex.intcpu.enm.simulator2;

import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;

public class TToolDischarge extends TToolOperating {
    private TGroundingHand grHand;

    public TToolDischarge(TToolPaletteBase _paletteParent, String _imageMask) {
        super(_paletteParent, _imageMask);
    }

    public TToolBase clone(TToolPaletteBase parent) {
        return new TToolDischarge(parent, imageName[0]);
    }

    public void Initialize() {
        super.Initialize();
        // SimInfo is handed to the hand as its drawing context.
        grHand = new TGroundingHand(SimInfo);
        grHand.Hide();
    }

    public boolean mouseDown(MouseEvent event, int x, int y) {
        if (isEnabled()) {
            /* Кнопка нажата, => кисть разряда, не видна */
            if (isPressed) {
                grHand.removeFromScreen();
            }
        }
        return super.mouseDown(event, x, y);
    }

    public void mouseMove(int x, int y) {
        if (isPressed) {
            /* Перемещаем кисть за курсором */
            grHand.x = x;
            grHand.y = y;

            grHand.putOnScreen();
            grHand.setRedrawFlag(true);
        }
    }

    public boolean smouseDown(MouseEvent event, int x, int y) {
        if (!isEnabled())
            return false;

        /* Ищем элемент под курсором */
        TElementBase target = getTargetElement(x, y);

        // The checks are independent, and a target of none of these types is skipped while the
        // click is still reported as handled.
        if (target instanceof TScopeElement) {
            ((TScopeElement) target).discharge(x, y);
        }

        if (target instanceof TPendulumElement) {
            ((TPendulumElement) target).discharge(x, y);
        }

        if (target instanceof TInsulatorElement) {
            ((TInsulatorElement) target).discharge(x, y);
        }

        if (target instanceof TNeonBulbElement) {
            ((TNeonBulbElement) target).discharge(x, y);
        }

        return true;
    }

    /**
     * A release has no effect and is reported as handled only while the tool is enabled.
     */
    public boolean smouseUp(MouseEvent event, int x, int y) {
        if (!isEnabled())
            return false;


        return true;
    }
}
