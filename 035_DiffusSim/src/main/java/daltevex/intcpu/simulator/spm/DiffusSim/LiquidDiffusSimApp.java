/*
 * Applet for the liquid variant. init sets a white background and a 600x400 size, then builds and
 * initializes a LiquidDiffusSimulator, which leaves out the pressure tools, before showing itself.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import java.awt.Color;
import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.TSimulatorApplet;

/**
 * App class.
 */
public class LiquidDiffusSimApp extends TSimulatorApplet {

   public boolean action (MouseEvent evt, Object what) 
   {
      return false;
   }

   public void init () {
   
      super.init ();
   
      setBackground (Color.white);
      resize (600, 400);
   
      DiffusSimulator sim = new LiquidDiffusSimulator (SimInfo);
      sim.Initialize ();
   
      setVisible (true);
   
   }

}
