/*
 * Applet entry point. init registers the ENM and ENM2 resource bundles, then builds and
 * initialises the ENMSimulator. It clears isInitGoing only if that whole block completes without
 * throwing.
 */
package daltevex.intcpu.enm.simulator2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TSimulatorApplet;

public class Simulator extends TSimulatorApplet {

@Override public void actionPerformed(ActionEvent e)
{
super.actionPerformed(e);
}

@Override
public String	getAppletInfo()
{
return ((Resources)SimInfo).getResource("ENM_Simulator_#2");
}

/**
 * The applet asks for at least 360x350 pixels.
 */
@Override public Dimension getMinimumSize(){			return new Dimension(360, 350);}

private void handleException(Throwable exception)
{
}

public void init()
{
super.init();
//загрузка ресурсов
((Resources)SimInfo).addResourceBundle(ResourceBundle.getBundle("ENM"));
((Resources)SimInfo).addResourceBundle(ResourceBundle.getBundle("ENM2"));
try{
this.setName("Simulator");
this.setLayout(null);
this.setBackground(Color.white);
// The simulator is not stored in a field here; it gets its parent from SimInfo passed to the
// constructor.
ENMSimulator simulator	=	new ENMSimulator(SimInfo);
simulator.Initialize();
this.setVisible(true);
super.isInitGoing	=	false;
} catch (Throwable exception){handleException(exception);}
}
}
