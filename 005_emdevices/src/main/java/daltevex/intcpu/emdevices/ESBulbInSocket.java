/*
 * Abstract bulb in a socket: it adds an ESBulbInSocketSight and places two terminals, with
 * orientations 2 and 3 reusing the terminal areas of orientations 0 and 1.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Rectangle;

public abstract class ESBulbInSocket extends ESBulbBase {
	public String beadColor = "white";

	public ESBulbInSocket(
		SimInfoCLASS SimInfo, 
		TElementBase parent, 
		String esUniqueName, 
		double res, 
		double min, 
		double max, 
		double step)
	{
		super(SimInfo, parent, esUniqueName, res, min, max, step);
	}

	protected void fillSightVector() {
		addSight(new ESBulbInSocketSight(this));
	}

	void fillTerminalsRects() {
		// Indexed [terminal][orientation]; each orientation pair shares the same Rectangle
		// objects, so changing one of them changes both.
		terminalsRects = new Rectangle[2][4];

		terminalsRects[0][0] = new Rectangle(7, 0, 20, 10);
		terminalsRects[1][0] = new Rectangle(-10, 20, 20, 10);

		terminalsRects[0][1] = new Rectangle(-38, 12, 20, 10);
		terminalsRects[1][1] = new Rectangle(17, 12, 20, 10);

		terminalsRects[0][2] = terminalsRects[0][0];
		terminalsRects[1][2] = terminalsRects[1][0];

		terminalsRects[0][3] = terminalsRects[0][1];
		terminalsRects[1][3] = terminalsRects[1][1];
	}

	void fillTerminalsVector() {
		new ESTerminal(this, "Terminal_1", 0);
		new ESTerminal(this, "Terminal_2", 2);
	}
}
