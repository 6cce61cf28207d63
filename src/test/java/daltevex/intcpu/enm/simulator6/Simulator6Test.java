package daltevex.intcpu.enm.simulator6;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import daltevex.intcpu.enm.EnmPage;
import daltevex.intcpu.enm.library.Pendulum;

class Simulator6Test {

    @Test
    void chargedBallOnAThreadIsPushedAwayFromALikeChargedSphere() {
        EnmPage page = new EnmPage(new Simulator(), 800, 600);
        try {
            TChargeElement sphere = (TChargeElement) page.place("charged sphere tool", 220, 300);
            TPendulumElement ball = (TPendulumElement) page.place("pendulum tool", 300, 70);
            page.run();
            sphere.setCharge(100.0);
            ball.setCharge(50.0);
            EnmPage.waitFor(() -> swing(ball) > 0);
            assertTrue(swing(ball) > 0, "the ball swings away from the sphere on its left");
        } finally {
            page.close();
        }
    }

    /** Horizontal offset of the ball from the point it hangs from, as the model has it. */
    private static int swing(TPendulumElement ball) {
        Pendulum model = (Pendulum) ball.getAccess();
        int swing = model.getEndPoint().x - model.getBasePoint().x;
        ball.manager.release();
        return swing;
    }
}
