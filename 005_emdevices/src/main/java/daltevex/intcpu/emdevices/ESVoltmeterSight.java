/*
 * Shows the voltmeter's reading over its picture and redraws only when the measured potential
 * difference changes between clock ticks.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.Resources;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

public class ESVoltmeterSight extends ESSeveralModeSight{

double oldPotential = 0;

public ESVoltmeterSight(ESElementBase _parent,String[] names,Rectangle[][][]rects){
    super(_parent,names,rects);
}

/**
 * Reads the potential difference between the parent's terminals 0 and 1, and sets the redraw flag
 * only when it differs from the last stored value.
 */
public void rfClock()throws Exception{
    super.rfClock();

    double p= ((ESUnrotatableSight)this).parent.getPotentialDifference(0,1);
    if (p!=oldPotential){
        oldPotential = p;
        setRedrawFlag(true);
    }
}
public void rfStartSimulation(){
    super.rfStartSimulation();
    // The first tick after a start then sets the redraw flag unless the reading is exactly 1e11.
    oldPotential = 1e11;
}
public void rfStopSimulation(){
    super.rfStopSimulation();
    oldPotential = 0;
    setRedrawFlag(true);
}

/**
 * mV multiplies by 1000 and x10V divides by 10, then the value is rounded to one decimal: 0.01234
 * V in mV gives 12.34, times 10 is 123.4, which rounds to 123 and is shown as 12.3 mV.
 */
protected void Show(Graphics gc){
    super.Show(gc);

    int count =getCurrentMode();
    gc.setFont(new Font("Arial",Font.PLAIN,count ==0?10:14));

    double val =oldPotential;
    String rang = ((ESVoltmeter)((ESUnrotatableSight)this).parent).scale.getValue();
    if (rang.equals(((Resources)SimInfo).getResource("mV_2"))){
        val*=1000;
    }
    else if (rang.equals(((Resources)SimInfo).getResource("x10V_3"))){
        val/=10;
    }

    //rounding to 0,1
    val=Math.round(val*10)/10.0;

    gc.setColor(Color.green);

    gc.drawString(""+val+" "+rang,count ==0?-20:-25,count ==0?-4:1);
}
}
