/*
 * Waits in the background until the applet's init flag clears, then loads the setup if the applet
 * meets its minimum size, or else destroys the simulator and paints a size error.
 */
package daltevex.intcpu.cs;

import java.awt.Dimension;

class SetupLoader extends Thread {
    private final TSimulatorApplet applet;
    
    SetupLoader(TSimulatorApplet applet) {
        super();
        this.applet = applet;
    }
    
    public void run() {
        while (applet.isInitGoing) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
        
        Dimension size = applet.getSize();
        Dimension minSize = applet.getMinimumSize();
        // Both dimensions must meet the minimum: 40x20 against 32x32 fails on height.
        if (size.width >= minSize.width && size.height >= minSize.height) {
            applet.loadSetup();
        } else {
            applet.SimInfo.simulator.destroy();
            applet.errorMessage = applet.SimInfo.getResource("Minimum_applet_size_is_(")+minSize.width+
                ", "+minSize.height+")";
            System.out.println(applet.errorMessage);
            applet.repaint();
        }
    }
}
