/*
 * Applet entry point: init adds the "money" resource bundle, builds and initializes the Simulator
 * and then shows the applet.
 */
package daltevex.intcpu.money;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TSimulatorApplet;

import java.awt.Color;
import java.util.ResourceBundle;

public class SimulatorApplet extends TSimulatorApplet {

    public String getAppletInfo() {
        return "Money Sim";
    }

    /**
     * Handle the exception. Output it to the output stream.
     *
     * @param exception
     */
    private void handleException(Throwable exception) {
        exception.printStackTrace(System.out);
    }

    public void init() {
        super.init();

        try {
            setName("Money Sim");
            setLayout(null);
            setBackground(Color.white);
            ((Resources) SimInfo).addResourceBundle(ResourceBundle.getBundle(
                    "money"));

            // The bundle has to be added first because the Simulator constructor already looks up
            // palette and tooltip texts through Resources.
            Simulator sim = new Simulator(SimInfo);
            sim.Initialize();

            setVisible(true);
            // Reached only when no Throwable was thrown; on failure the stack trace goes to
            // System.out and isInitGoing keeps its earlier value.
            super.isInitGoing = false;
        } catch (Throwable exception) {
            handleException(exception);
        }
    }
}
