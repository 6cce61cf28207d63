/*
 * Sight for the vacuum pump. It draws the pump image and a "Pump" caption, and after each run it
 * places the switch near the image's right edge.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TElementBase;

public class TIgVacuumPumpSight extends TIgGasQuantChangerSight {

  public TIgVacuumPumpSight(TElementBase _parent){
     super(_parent,new Point(10,10),"vcmpump.gif");
  }

  /**
   * The switch position is set after super.run, measured from m_center, so it overrides whatever
   * the superclass placed there.
   */
  public void run(){
     super.run();
     switch_rfp.x=m_width-m_center.x-10;
     switch_rfp.y=-m_center.y+12;
  }

  public void Show(Graphics g){
      super.Show(g);
      g.setColor(Color.black);
      g.setFont(new Font("Times New Roman", Font.PLAIN, 10));
      // The caption sits 15 pixels left of the reference point, with its baseline on the image's
      // bottom edge.
      g.drawString(((Resources)(SimInfo)).getResource("Pump"),- 15,m_height-m_center.y);
  }





}
