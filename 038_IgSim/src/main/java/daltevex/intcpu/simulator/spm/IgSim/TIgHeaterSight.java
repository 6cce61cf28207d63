/*
 * A heater sight that writes the initial temperature of the linked gas container, in Celsius,
 * centred along its top edge.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.Heatable;
import daltevex.intcpu.simulator.spm.common.TSpmHeater;
import daltevex.intcpu.simulator.spm.common.TSpmHeaterSight;

public class TIgHeaterSight extends TSpmHeaterSight
{ 
  public TIgHeaterSight(TElementBase _parent,String[] _fNames)
  { super(_parent,_fNames);
  }

  public void Initialize()
  { super.Initialize();
    // Heaters that are not default instances are put on screen as soon as they are initialized.
    if(!(super.parent.isDefault()))
    { putOnScreen();
    }
  }

  protected void showIniView(Graphics gc)
  { int iniTemp=20;
    Heatable ho=((TSpmHeater)(super.parent)).m_heatableObject;
    if(ho!=null)
    { iniTemp=(int)(((TIgGasContainerSight)((TIgGasContainer)ho).getSight(0)).getTemperature())-273;//in Celsius
    }

 	gc.setColor(Color.black);

	Font f=new Font("Arial",Font.BOLD,15);

	gc.setFont(f);

	FontMetrics fm=gc.getFontMetrics();

	// Centres the text: a 30-pixel label on a 60-pixel sight starts at x = 30-15 = 15, and the
	// ascent as baseline keeps the text inside the top edge.
	int ln=fm.stringWidth(""+iniTemp+" C");
   
	int h=fm.getAscent();

	gc.drawString(""+iniTemp+" C",(super.m_width/2)-(ln/2),h);
  }
}
