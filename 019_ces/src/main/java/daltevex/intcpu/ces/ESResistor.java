/*
 * Concrete resistor element. It forwards the value and range to ESResistance, takes its display
 * name from resources and gets two ESResistorSight views. It also defines two terminals with hit
 * rectangles above and below its centre, and lists the alternate images offered for it.
 */
package daltevex.intcpu.ces;

import java.awt.Rectangle;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class ESResistor extends ESResistance
{

	public ESResistor(SimInfoCLASS SimInfo, TElementBase _parent, String _esUniqueName, double res, double min, double max, double step)
	{
		super(SimInfo, _parent, _esUniqueName, res, min, max, step);
		setHumanName(((Resources)SimInfo).getResource("Resistor"));
	}

	public TElementBase clone(TElementBase _elParent)
	{
		// The copy takes the current value together with the property's range and step, so it
		// passes the same range checks in the ESResistance constructor.
		return new ESResistor(SimInfo, _elParent, esUniqueName, resistance.getValue(), resistance.getMin(), resistance.getMax(), resistance.getStep());
	}

	protected void fillSightVector()
	{
		addSight(new ESResistorSight(this));
		addSight(new ESResistorSight(this));
	}

	void fillTerminalsRects()
	{
		// Only the entries whose last index is 0 are filled. Each is a 6x6 box centred on x=0,
		// with terminal 0 at y -31 or -35 and terminal 1 at y 25 or 29.
		terminalsRects = new Rectangle[2][2][4];
		terminalsRects[0][0][0] = new Rectangle(-3, -31, 6, 6);
		terminalsRects[0][1][0] = new Rectangle(-3, -35, 6, 6);
		terminalsRects[1][0][0] = new Rectangle(-3,  25, 6, 6);
		terminalsRects[1][1][0] = new Rectangle(-3,  29, 6, 6);
	}
	void fillTerminalsVector()
	{
		// Terminals use index 0 and 2, the same pair ESPowerSource gives a battery.
		new ESTerminal(this,"Terminal_1", 0);
		new ESTerminal(this,"Terminal_2", 2);
    }

	ESImageInfo[] getAlterImagesNames()
	{
		ESImageInfo[] info = {
			new ESImageInfo("resistorAlter.gif", false),
			new ESImageInfo("resistorReal.gif", true)
			};
		return info;
	}
}
