/*
 * Base for board elements that take part in the electric simulation. Initialize adds the element's
 * part to the engine's circuit through CreateScheme and loads one alternative picture for each
 * sight mode. It also prepares terminal rectangles for each quarter turn before the subclass lists
 * its terminals. Moving or rotating the element drags the matching ends of its attached wires
 * along. Start, clock and stop are passed to sights 0 and 1, and stop also detaches every pin.
 */
package daltevex.intcpu.ces;

import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcElement;
import daltevex.intcpu.emdevices.EcLib.TPin;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TRotatableSight;
import daltevex.intcpu.cs.TSightBase;

public abstract class ESElementBase extends TElementBase {
	protected Vector ecElements = new Vector();

	protected Vector pins = new Vector();

	Vector wires = new Vector();

	Vector terminals = new Vector();

	// 3-d index: terminal rect for rotation by 0, 1, 2, 3 quarter turns
	Rectangle[][][] terminalsRects = null;

	protected Vector connections = new Vector();

	protected TDoubleProperty internalResistance = null;

	Image[] altImages = new Image[2];

	protected String esUniqueName;

	public ESElementBase(SimInfoCLASS SimInfo, TElementBase _parent,
			String esUniqueName) {
		super(SimInfo, _parent);
		this.esUniqueName = esUniqueName;
	}

	/**
	 * A null wire is logged and dropped, and a wire already present is not added again, so each
	 * wire appears only once.
	 */
	public void addWire(ESWire w) {
		if (w == null) {
			System.err.println("null wire in ESElementBase.addWire");
			return;
		}
		if (wires.indexOf(w) != -1) {
			return;
		}
		wires.addElement(w);
	}

	/**
	 * Fills gaps in each terminal entry longer than 1. Slot 1 is slot 0 turned by π/2. When slot 3
	 * is empty, slot 3 and slot 2 are built from slot 0 by −π/2 and by π, overwriting slot 2. When
	 * only slot 2 is empty, it is slot 3 turned a further −π/2. An entry longer than 1 must reach
	 * index 3.
	 */
	void correctTerminalsRects() {
		Rectangle[][][] tr = terminalsRects;
		for (int i = 0; i < tr.length; i++)
			for (int j = 0; j < tr[i].length; j++)
				if (tr[i][j].length != 1) {
					if (tr[i][j][1] == null)
						tr[i][j][1] = rotateRect(tr[i][j][0], Math.PI / 2);
					if (tr[i][j][3] == null) {
						tr[i][j][3] = rotateRect(tr[i][j][0], -Math.PI / 2);
						tr[i][j][2] = rotateRect(tr[i][j][0], Math.PI);

					} else if (tr[i][j][2] == null) {
						tr[i][j][2] = rotateRect(tr[i][j][3], -Math.PI / 2);
					}
				}
	}

	abstract void CreateScheme(TEcCircuit circuit);

	protected boolean destroy() {
		for (int i = 0; i < ecElements.size(); i++) {
			this.getEcElement(i).destroy();
		}
		// The loop ends only once each wire's destroy has removed that wire from wires.
		while (wires.size() != 0) {
			ESWire w = (ESWire) wires.elementAt(0);
			w.destroy();
		}
		return super.destroy();
	}

	abstract void fillTerminalsRects();

	abstract void fillTerminalsVector();

	abstract ESImageInfo[] getAlterImagesNames();

	/**
	 * sightMode indexes a two-entry array, so only modes 0 and 1 are valid here.
	 */
	public Image getAlternativePicture() {
		return altImages[super.SimInfo.simulator.sightMode];
	}

	/**
	 * Rounds to four decimals: 0.123456 becomes 1234.56, rounds to 1235 and gives 0.1235.
	 */
	public double getCurrent(int pinIndex) {
		double res = getEcPin(pinIndex).GetElement().GetCurrent();
		res = Math.round(res * 1e4) / 1e4;
		return res;
	}

	/**
	 * An out-of-range index is logged and null is returned; getEcPin and getTerminal behave the
	 * same way.
	 */
	public TEcElement getEcElement(int index) {
		TEcElement ee = null;
		try {
			ee = (TEcElement) ecElements.elementAt(index);
		} catch (IndexOutOfBoundsException e) {
			System.err
					.println("incorrect index value in ESElementBase.getEcElement");
		}
		return ee;
	}

	public TPin getEcPin(int index) {
		TPin res = null;
		try {
			res = (TPin) pins.elementAt(index);
		} catch (IndexOutOfBoundsException e) {
			System.err.println("incorrect index ( = " + index
					+ " )value in ESElementBase.getEcPin");
		}
		return res;
	}

	public double getPotentialDifference(int pi1, int pi2) {
		return getEcPin(pi1).GetTerminal().GetPotential()
				- getEcPin(pi2).GetTerminal().GetPotential();
	}

	public ESTerminal getTerminal(int index) {
		ESTerminal t = null;
		try {
			t = (ESTerminal) terminals.elementAt(index);
		} catch (IndexOutOfBoundsException e) {
			System.err.println("incorrect index value in ESElementBase.getTerminal");
		}
		return t;
	}

	/**
	 * The terminal rectangles must be filled and completed before fillTerminalsVector runs. An
	 * unavailable image is replaced by sorry.gif.
	 */
	public void Initialize() {
		CreateScheme(((EcSimulator) super.SimInfo.simulator).electricEngine.circuit);
		ESImageInfo[] imIn = getAlterImagesNames();
		if (imIn[0].isAvaliable)
			altImages[0] = super.SimInfo.getImage(imIn[0].name);
		else
			altImages[0] = super.SimInfo.getImage("sorry.gif");
		if (imIn[1].isAvaliable)
			altImages[1] = super.SimInfo.getImage(imIn[1].name);
		else
			altImages[1] = super.SimInfo.getImage("sorry.gif");
		super.Initialize();
		fillTerminalsRects();
		correctTerminalsRects();
		fillTerminalsVector();
		if (isDefault())
			setUniqueName(esUniqueName);
	}

	public boolean isSelectable() {
		return true;
	}

	/**
	 * Each attached wire's end on this element moves by the same dx, dy in sight sm, through a
	 * copy of its reference point, and its terminal rectangle is refreshed.
	 */
	public void moveElement(int dx, int dy, int sm) {
		if(this instanceof ESWire)
			return;
		int who,i;
		Point p;
		ESWire w;
		ESWireSight st;
		super.moveElement(dx, dy, sm);
		for (i = 0; i < wires.size(); i++) {
			w = (ESWire) wires.elementAt(i);
			who = (w.eParent1 == this) ? 0 : 1;
			st = (ESWireSight) (w.getSight(sm));
			p = ((TGraphObjectBase) (st.getHotSpot(who))).getRefPoint();
			p.translate(dx, dy);
			st.moveWireHotSpot(who, new Point(p.x, p.y));
			w.updateTerminalRect(who, sm);
			if (w.eParent1 == w.eParent2) {
				who = 1 - who;
				st = (ESWireSight) (w.getSight(sm));
				p = ((TGraphObjectBase) (st.getHotSpot(who))).getRefPoint();
				p.translate(dx, dy);
				st.moveWireHotSpot(who, new Point(p.x, p.y));
				w.updateTerminalRect(who, sm);
			}
		}
	}

	/**
	 * Exceptions from either sight reach ESEcEngine.run, which then stops the simulation.
	 */
	void rfClock() throws Exception{
		((ESSightBase) getSight(0)).rfClock();
		((ESSightBase) getSight(1)).rfClock();
	}

	/**
	 * Snaps each wire end to the centre of its terminal's global rectangle: a terminal at
	 * (100,50,10,10) and an end at (98,60) give dx 7 and dy −5. The connections are refreshed only
	 * when not loading and in sight mode 0.
	 */
	void rfElementRotated(int sm) {
		for (int i = 0; i < wires.size(); i++) {

			ESWire w = (ESWire) wires.elementAt(i);
			int who = (w.eParent1 == this) ? 0 : 1;
			int ti = (w.eParent1 == this) ? w.termIndex1 : w.termIndex2;
			ESWireSight st = (ESWireSight) (w.getSight(sm));
			Point p = ((TGraphObjectBase) (st.getHotSpot(who)))
					.globalGetRefPoint();
			Rectangle r = ((ESSightBase) getSight(sm)).globalGetTerminal(ti);
			int dx = r.x + r.width / 2 - p.x;
			int dy = r.y + r.height / 2 - p.y;
			p = ((TGraphObjectBase) (st.getHotSpot(who))).getRefPoint();
			p.translate(dx, dy);
			st.moveWireHotSpot(who, new Point(p.x, p.y));
			w.updateTerminalRect(who, sm);
			// A wire with both ends on this element has its second end moved as well.
			if (w.eParent1 == w.eParent2) {
				who = 1 - who;
				ti = (who == 0) ? w.termIndex1 : w.termIndex2;
				p = ((TGraphObjectBase) (st.getHotSpot(who)))
						.globalGetRefPoint();
				r = ((ESSightBase) getSight(sm)).globalGetTerminal(ti);
				dx = r.x + r.width / 2 - p.x;
				dy = r.y + r.height / 2 - p.y;
				p = ((TGraphObjectBase) (st.getHotSpot(who))).getRefPoint();
				p.translate(dx, dy);
				st.moveWireHotSpot(who, new Point(p.x, p.y));
				w.updateTerminalRect(who, sm);
			}
		}
		if (!super.SimInfo.simulator.isUnderLoading
				&& super.SimInfo.simulator.sightMode == 0)
			((EcSimulator) super.SimInfo.simulator).connectEngine.updateConnections(this);
	}

	void rfStartSimulation() {
		((ESSightBase) getSight(0)).rfStartSimulation();
		((ESSightBase) getSight(1)).rfStartSimulation();
	}

	void rfStopSimulation() {
		((ESSightBase) getSight(0)).rfStopSimulation();
		((ESSightBase) getSight(1)).rfStopSimulation();
		for (int i = 0; i < pins.size(); i++)
			((TPin) pins.elementAt(i)).Detach();
	}

	/**
	 * Returns the bounding box of the four corners after rotatePolygon turns them.
	 */
	Rectangle rotateRect(Rectangle r, double a) {
		Polygon p = new Polygon();
		p.addPoint(r.x, r.y);
		p.addPoint(r.x + r.width, r.y);
		p.addPoint(r.x + r.width, r.y + r.height);
		p.addPoint(r.x, r.y + r.height);
		TRotatableSight.rotatePolygon(p, a);
		return p.getBounds();
	}
}
