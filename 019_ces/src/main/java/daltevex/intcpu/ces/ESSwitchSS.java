/*
 * Models a two-terminal on/off switch as a single resistor whose value stands for the contact:
 * 1e11 when opened and 1e-11 when closed. A toggle updates the pictures in both views, and it
 * changes the resistance only while the simulator is in run mode. Starting a simulation applies
 * the current state, and stopping one puts the resistor back at 1e-11. The element also supplies
 * click and terminal rectangles, indexed by view, state and quarter turn, which its sights and
 * terminals read.
 */
package daltevex.intcpu.ces;

import java.awt.Rectangle;

import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcResistor;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

/**
 * Simple real switch (close-open)
 */

public class ESSwitchSS extends ESSwitch {

public ESSwitchSS(SimInfoCLASS SimInfo, TElementBase parent, String esUniqueName) {
	super(SimInfo, parent, esUniqueName);
	kind = "single-single";
	setHumanName(((Resources)SimInfo).getResource("Single_Switch"));
	return;
}

/**
 * Called on a toggle during a run and at simulation start, so the circuit sees the present contact
 * position.
 */
void changeResistance()
{
	if (isOpened())
		((TEcResistor)getEcElement(0)).SetResistance(1e11);
	else ((TEcResistor)getEcElement(0)).SetResistance(1e-11);
	return;
}

public void changeState(int x, int y) {
	// Flips between "open" and "close"; any other value becomes "open".
	if (state.equals("open")) state="close";
	else state="open";
	((ESSwitchSight)getSight(0)).setOpened(state);
	((ESSwitchSight)getSight(1)).setOpened(state);
	// mode 1: simulation is running
	if (SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun)
		changeResistance();
	return;
}

public TElementBase clone(TElementBase parent) {
	return new ESSwitchSS(SimInfo, parent, esUniqueName);
}

protected void CreateScheme(TEcCircuit circuit) {
	// The resistor starts closed, and its in and out pins become this element's pins 0 and 1 in
	// that order.
	ecElements.addElement(new TEcResistor(circuit, 1e-11));
	pins.addElement(getEcElement(0).GetInPin());
	pins.addElement(getEcElement(0).GetOutPin());
	return;
}

public void fillActiveRects(){
	// Indexed as [view][0 open, 1 closed][quarter turn]; the 180 and 270 entries reuse the 0 and
	// 90 rectangles, and the second view uses one rectangle for both states.
	activeRects = new Rectangle[2][2][4];
	activeRects[0][0][0] = new Rectangle(  14,  -  30,  18 ,   16  ); // real0
	activeRects[0][1][0] = new Rectangle(  20,   -  10,  20 ,   16   );
	activeRects[0][0][1] = new Rectangle(  -   2,  -  50,  20 ,   18  ); // real90
	activeRects[0][1][1] = new Rectangle(  -  16,    38,  26 ,   14  );
	activeRects[0][0][2] = activeRects[0][0][0]; // real180
	activeRects[0][1][2] = activeRects[0][1][0];
	activeRects[0][0][3] = activeRects[0][0][1]; // real270
	activeRects[0][1][3] = activeRects[0][1][1];
	activeRects[1][0][0] = new Rectangle(  -   8,  -  18,  16 ,   32);
	activeRects[1][1][0] = activeRects[1][0][0];  // chem0
	activeRects[1][0][1] = new Rectangle(  -  18,  -   8,  32 ,   16  ); // chem90
	activeRects[1][1][1] = activeRects[1][0][1];
	activeRects[1][0][2] = activeRects[1][0][0]; // 180
	activeRects[1][1][2] = activeRects[1][0][0];
	activeRects[1][0][3] = activeRects[1][0][1]; // 270
	activeRects[1][1][3] = activeRects[1][0][1];
	return;
}

protected void fillSightVector(){
	// Sights 0 and 1 show the first and second view; in the default element two closed-picture
	// sights follow at indices 2 and 3, and ESSwitchSSCSight uses that index to pick its view.
	addSight(new ESSwitchSSSight(this));
	addSight(new ESSwitchSSSight(this));
	if (isDefault()) {
		addSight(new ESSwitchSSCSight(this));
		addSight(new ESSwitchSSCSight(this));
	}
	return;
}

void fillTerminalsRects(){            	
	// Indexed as [terminal serial][mode][quarter turn]; for mode 0 the 180 and 270 entries reuse
	// the 0 and 90 rectangles.
	terminalsRects = new Rectangle[2][2][4];
	terminalsRects[0][0][0] = new Rectangle(  -   30,  3,  12 , 14 );
	terminalsRects[0][1][0] = new Rectangle(  -   3,  -   36,   6,  6 );
	terminalsRects[1][0][0] = new Rectangle(  3,  3,  14 , 14  );
	terminalsRects[1][1][0] = new Rectangle(  -  3,28, 6, 6  );
	terminalsRects[0][0][1] = new Rectangle( 1,   -  8, 12,12  );
	terminalsRects[1][0][1] = new Rectangle(   - 6, 20, 14 ,14 );
	terminalsRects[0][0][2] = terminalsRects[0][0][0];
	terminalsRects[1][0][2] = terminalsRects[1][0][0];
	terminalsRects[0][0][3] = terminalsRects[0][0][1];
	terminalsRects[1][0][3] = terminalsRects[1][0][1];
	return;
}  


                                                   
void fillTerminalsVector() { 
	// Each ESTerminal adds itself to this element's terminal list and reads terminalsRects by its
	// serial number, so fillTerminalsRects must have run first; left gets serial 0 with
	// orientation 0, and right gets serial 1 with orientation 2.
	new ESTerminal(this, "left", 0);
	new ESTerminal(this, "right", 2);
	return;
}   


public void Initialize(){
	super.Initialize();
	// Loads the closed pictures for each view into the open sight's spare image slots, which
	// setOpened later swaps in.
	ESSwitchSSSight ms = (ESSwitchSSSight)getSight(0);
	ESImageInfo[] inf = ESSwitchSSCSight.get4ImagesClosedNames(0);
	ms.closed_0 = SimInfo.getImage(inf[0].name);
	ms.closed_90 = SimInfo.getImage(inf[1].name);
	ms.closed_180 = SimInfo.getImage(inf[2].name);
	ms.closed_270 =  SimInfo.getImage(inf[3].name);
	ms =  (ESSwitchSSSight)getSight(1);
	inf = ESSwitchSSCSight.get4ImagesClosedNames(1);
	ms.closed_0 = SimInfo.getImage(inf[0].name);
	ms.closed_90 = SimInfo.getImage(inf[1].name);
	ms.closed_180 = SimInfo.getImage(inf[2].name);
	ms.closed_270 =  SimInfo.getImage(inf[3].name);
	if (isDefault()) { 
		// Index 3 is removed before index 2 so the second removal still points at the intended
		// sight.
		elementSights.removeElementAt(3);
		elementSights.removeElementAt(2);
	}
	return;
}

void rfStartSimulation(){
   super.rfStartSimulation();
   changeResistance(); 
   return;
}

void rfStopSimulation(){
   super.rfStopSimulation();
   ((TEcResistor)getEcElement(0)).SetResistance(1e-11);
   return;
}

}
