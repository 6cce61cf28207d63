/*
 * Two-area energy bar sight: external changes feed the first bar set and internal changes the
 * second, each under a heading label, drawn over a filled white background. Both filters skip
 * changes of magnitude 1e-6 or less. They share one factory that makes 80x10 framed bars with gray
 * titles.
 */
package daltevex.intcpu.energytool;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.label.TextLabel;

public class TwoAreaEnergyBarsSight extends EnergyBarsSightBase{
protected static final BarFactory barFactory=new BarFactory(){
public Bar createBar(SimInfoCLASS SimInfo){
 // Names come from the current millisecond, so bars made in the same millisecond share a name.
 Bar wb=new FramedBar(SimInfo,"bar"+System.currentTimeMillis());
 wb.setTitleColor(new Color(90,90,90));
 wb.setFont(barTitleFont);
 wb.setBarSize(new Dimension(80,10));
 return wb;
}
};

public TwoAreaEnergyBarsSight(TElementBase element){
 super(element);
 // Marked transparent; Show paints the white background itself.
 isTransparent=true;
}

    protected BarSet[] createBarSets(){
 // Index 0 holds external changes and index 1 internal ones, matching the filter order below.
 BarSet wbsets[]={new BarSet(SimInfo,"barSet"+System.currentTimeMillis()),
		  new BarSet(SimInfo,"barSet"+System.currentTimeMillis()) };
 return wbsets;
}

protected EnergyChangeFilter[] createFilters()
{ final EnergyChangeFilter[] filters=
  { new EnergyChangeFilter(1.0) { public boolean acceptEnergyChange(EnergyChange ec)
				    { return !ec.isInternal()&&Math.abs(ec.getQuantity())>1e-6;
				    }
				  public BarSet getFilterBarSet() { return barSets[0]; }
                                  public BarFactory getFilterBarFactory() { return barFactory; }
                                 },
    new EnergyChangeFilter(1.0) { public boolean acceptEnergyChange(EnergyChange ec)
				    { return ec.isInternal()&&Math.abs(ec.getQuantity())>1e-6;
				    }
                                  public BarSet getFilterBarSet() { return barSets[1]; }
                                  public BarFactory getFilterBarFactory() { return barFactory; }
                                }
   };
  return filters;
}

protected TextLabel[] createLabels(){
 // Label order follows the bar sets: work done on the system first, energy changes inside it
 // second.
 TextLabel[] wlabels={
  new TextLabel(SimInfo,SimInfo.getResource("WORK_DONE_ON_SYSTEM"),areaTitleFont,0,Color.black,Color.white,true),
  new TextLabel(SimInfo,SimInfo.getResource("ENERGY_CHANGES_IN_SYSTEM"),areaTitleFont,0,Color.black,Color.white,true)
 };
 return wlabels;
}

protected int getScalePosition(){ return 1; }

public void Show(Graphics g){
 g.setColor(Color.white);
 // The fill comes before the base drawing so the bars and labels are painted over white.
 g.fillRect(roughRect.x,roughRect.y,roughRect.width,roughRect.height);
 super.Show(g);
}

}
