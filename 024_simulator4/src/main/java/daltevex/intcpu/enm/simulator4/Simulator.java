package daltevex.intcpu.enm.simulator4;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TSimulatorApplet;

public class Simulator extends TSimulatorApplet {

//=====================================
//
// Events methods
//
//=====================================

    public void actionPerformed(ActionEvent e) {
        // Ansatz to the superclass
        super.actionPerformed(e);
    }

//=====================================
//
// Applet information
//
//=====================================

    //----------------------------------------------------------------------------
    //
    // Method       : getAppletInfo
    // Parameters   : none
    // Result       : string with information
    // Constraints  : none
    // Description  : Retrieving of applet information, namely, returning
    //                a string which describes the applet
    //
    //----------------------------------------------------------------------------
    public String getAppletInfo() {
        // The applet info string comes from the resource bundles added in init, so it reads from
        // the ENM or ENM4 bundles.
        return ((Resources)super.SimInfo).getResource("ENM_Simulator_#4");
    }

    public Dimension getMinimumSize() {
        // The minimum size keeps the simulation area positive after the 120x50 palette strips are
        // taken off, leaving 240x320.
        return new Dimension(360, 370);
    }

//=====================================
//
// Error handling methods
//
//=====================================

    private void handleException(Throwable exception) {
    }

//=====================================
//
// Initialization method
//
//=====================================

    //----------------------------------------------------------------------------
    //
    // Method       : init
    // Parameters   : none
    // Result       : none
    // Constraints  : none
    // Description  : Applet initialization method which creates and initializes
    //                all elements of a simulator panel
    //
    //----------------------------------------------------------------------------
    public void init() {
        // Fulfillment of initialization borrowed from the simulator parent
        super.init();
        // Initialization of standard resources (for export to elements)
        ((Resources)super.SimInfo).addResourceBundle(
            ResourceBundle.getBundle("ENM"));
        // Initialization of specific resources for the simulator
        ((Resources)super.SimInfo).addResourceBundle(
            ResourceBundle.getBundle("ENM4"));

        try {
            setName("Simulator");   // Panel's name setting
            // With no layout manager, every palette and sight is placed by the fixed coordinates
            // set in the simulator.
            setLayout(null);        // Without any layout manager
            setBackground(Color.white);
            // Modeling panel
            ENMSimulator ms = new ENMSimulator(super.SimInfo);
            ms.Initialize();
            setVisible(true);
            // Factual end of an initialization
            super.isInitGoing = false;
        } catch (Throwable exception) {
            // Exception handling
            handleException(exception);
        }
    }
}
