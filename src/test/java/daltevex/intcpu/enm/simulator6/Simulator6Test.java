/*
 * Places a charged sphere at the left and a pendulum ball to its right, gives both positive
 * charges on the event thread, and waits for the ball to swing rightward, away from the sphere.
 */
package daltevex.intcpu.enm.simulator6;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.enm.library.Pendulum;

class Simulator6Test {

    @Test
    void chargedBallOnAThreadIsPushedAwayFromALikeChargedSphere() {
        Page page = Page.open("enm-simulator6.html");
        try {
            TChargeElement sphere = (TChargeElement) page.place("charged sphere tool", 220, 300);
            TPendulumElement ball = (TPendulumElement) page.place("pendulum tool", 300, 70);
            page.press("Run");
            Page.onEdt(() -> {
                sphere.setCharge(100.0);
                ball.setCharge(50.0);
            });
            Page.waitFor("the ball swings away from the sphere on its left", () -> swing(ball) > 0);
        } finally {
            page.close();
        }
    }

    /** Horizontal offset of the ball from the point it hangs from, as the model has it. */
    private static int swing(TPendulumElement ball) {
        // The model is obtained through getAccess, and manager.release is called once both points
        // have been read.
        Pendulum model = (Pendulum) ball.getAccess();
        // The offset is positive when the ball's end point lies right of its base point, the side
        // away from the sphere.
        int swing = model.getEndPoint().x - model.getBasePoint().x;
        ball.manager.release();
        return swing;
    }
}
