/*
 * Diode element modelled by one linear diode. On each clock it compares its current with the
 * root's minCurrent. When the light option is on and the flowing state changes, it calls setLight
 * on sight 0 to swap between normal and lit images. Start and stop reset this state, and stop
 * first restores the unlit image if it is showing.
 */
package daltevex.intcpu.ces;

import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcLinearDiode;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TElementBase;

// =============== ESDiod ===============
public class ESDiod extends ESConductor
{
	/**
	 * Single-choice option, on by default, that decides whether flowing current switches the lit
	 * image.
	 */
	public TBoolsetProperty light;
	public ESDiod ( SimInfoCLASS SimInfo, TElementBase parent, String esUniqueName )
	{
		super( SimInfo, parent, esUniqueName );
		boolean[] is = {true};
		Vector names = new Vector();
		names.addElement(((Resources)SimInfo).getResource("is_light_on"));
		this.light = new TBoolsetProperty ( this, "", "isLightOn", is, names );
		this.setHumanName (((Resources)SimInfo).getResource("Diode"));
	}
	public TElementBase clone ( TElementBase parent )
	{
		return new ESDiod( this.SimInfo, parent, this.esUniqueName );
	}
	protected void CreateScheme (TEcCircuit circuit)
	{
		this.ecElements.addElement(new TEcLinearDiode(circuit, 1.0));
		// Pins in list order: the diode's output pin, then its input pin.
		this.pins.addElement( this.getEcElement(0).GetOutPin() );
		this.pins.addElement( this.getEcElement(0).GetInPin() );
	}
	protected void fillSightVector()
	{
		this.addSight( new ESDiodSight (this) );
		this.addSight( new ESDiodSight (this) );
		// Only a default element gets the third, light sight, and Initialize removes it again
		// after the base initialization.
		if (this.isDefault())
			this.addSight( new ESDiodLightSight (this) );
	}
	void fillTerminalsRects()
	{
		this.terminalsRects = new Rectangle[2][2][4];

		this.terminalsRects[0][0][0] = new Rectangle(-6, 13, 6, 6);
		this.terminalsRects[0][1][0] = new Rectangle(-3, -32, 6, 6);
		this.terminalsRects[1][0][0] = new Rectangle(4, 13, 6, 6);
		this.terminalsRects[1][1][0] = new Rectangle(-3, 26, 6, 6);
	}


	void fillTerminalsVector()
	{
		new ESTerminal (this, "N", 0);
		new ESTerminal (this, "P", 2);
	}
	ESImageInfo[] getAlterImagesNames()
	{
		ESImageInfo[] info =
		{
			new ESImageInfo("diodAlter.gif", true),
			new ESImageInfo("diodReal.gif", true),
		};
		return info;
	}
	public void Initialize()
	{
		super.Initialize();
		// Loads the lit images into sight 0's spare slots, which setLight later swaps with the
		// displayed set.
		ESDiodSight ms = (ESDiodSight) this.getSight(0);
		ESImageInfo[] inf = ESDiodLightSight.get4ImagesLightNames();
		ms.light_0 		= this.SimInfo.getImage(inf[0].name);
		ms.light_90 	= this.SimInfo.getImage(inf[1].name);
		ms.light_180 = this.SimInfo.getImage(inf[2].name);
		ms.light_270 = this.SimInfo.getImage(inf[3].name);
		
		if (this.isDefault())
			this.elementSights.removeElementAt(2);
	}
	public boolean isCurrentFlowing;
	public void rfClock () throws Exception
	{
		super.rfClock();
		boolean wasCurrentFlowing = isCurrentFlowing;
		// Current is flowing when its magnitude reaches the root's minCurrent threshold.
		if (Math.abs(this.getCurrent(0)) >= 
			((ESRootElement)this.SimInfo.simulator.rootElement).minCurrent)
			isCurrentFlowing = true;
		else
			isCurrentFlowing = false;
		// setLight swaps image sets, so it is called only on a change of state to keep the picture
		// matching isCurrentFlowing.
		if (wasCurrentFlowing != isCurrentFlowing && this.light.getValue()[0])
		{
			ESDiodSight ms = (ESDiodSight) this.getSight(0);
			ms.setLight();
		}
		System.out.println(this.getCurrent(0));
	}
	public void rfStartSimulation()
	{
		super.rfStartSimulation();
		isCurrentFlowing = false;
	}
	public void rfStopSimulation()
	{
		super.rfStopSimulation();
		// Swaps back to the unlit images when the run ends with the lit set showing.
		if (isCurrentFlowing && this.light.getValue()[0])
		{
			ESDiodSight ms = (ESDiodSight) this.getSight(0);
			ms.setLight();
		}
		isCurrentFlowing = false;
	}
}
