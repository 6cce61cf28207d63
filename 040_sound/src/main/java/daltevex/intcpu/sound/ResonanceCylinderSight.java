/*
 * A tube sight that is 200 high and 100 to 400 wide, with a contact terminal at each horizontal
 * edge. The terminal tracer uses the terminals to find adjacent tubes. Each resize puts the
 * terminals back at the edges, and each resize or move asks the tracer to recompute connections.
 * getLinkedSight returns the tube paired with one side.
 */
package daltevex.intcpu.sound;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.TElementBase;

/*
 * Resonance tube sight in SoundLab
 */
public class ResonanceCylinderSight extends SmartRoomSight
	implements ContactableSight {

	/**
	 * The offsets of ±50 are half the starting width of 100.
	 */
	RCTerminal leftTerm = new RCTerminal(new Point(-50, 0), true);
	RCTerminal rightTerm = new RCTerminal(new Point(50, 0), false);

	private ContactableSightAdapter adapter = new ContactableSightAdapter();

	public ResonanceCylinderSight(TElementBase parent){
		super(parent, new Dimension(100,200));
		addTerminal(leftTerm); addTerminal(rightTerm);
	}

	public void addTerminal(Terminal t){ adapter.addTerminal(this, t); }

	/**
	 * If the right terminal is not at (width/2, 0), it is put back and the sight is shifted by the
	 * offset. For example, with width 100 and the terminal at (46,3), dx is 4 and dy is 3. The
	 * terminal returns to (50,0) and the reference point moves by (-4,+3).
	 */
	public void adjustSightByTerminals(){

		Point rp = rightTerm.getRefPoint();
		//check positioning of right terminal
		int dx = rect.width/2 - rp.x;
		int dy = rp.y;
		if (dx !=0 || dy != 0){
			Point rfP = getRefPoint();

			rightTerm.setRefPoint(rect.width/2, 0);
			setRefPoint(rfP.x-dx, rfP.y + dy);
			setRedrawFlagForAll();
		}

		((SoundLabSimulator)SimInfo.simulator).terminalTracer.updateConnections();
	}

	public void destroy(){
		adapter.destroy(this);
		super.destroy();
	}

	public ResonanceCylinderSight getLinkedSight(boolean left){
		SoundLabSimulator simulator = (SoundLabSimulator)SimInfo.simulator;
		Terminal t = (left) ? leftTerm : rightTerm;
		t = simulator.terminalTracer.getPairTerminal(t);
		// If no terminal is paired, the result is null. Otherwise it is the sight that owns the
		// paired terminal.
		return t == null ? null : (ResonanceCylinderSight)t.getContactableSight();
	}

	public Dimension getMaxSize(){ return new Dimension(400, 200);}
	public Dimension getMinSize(){ return new Dimension(100, 200);}
	public Terminal getTerminal(int n){ return adapter.getTerminal(n); }
	public Vector getTerminals(){ return adapter.getTerminals();}

	public void Initialize(){
		super.Initialize();
		adapter.Initialize(this);
	}

	public boolean moveHotSpot(int n, Point p){
		super.moveHotSpot(n, p);
		// Terminals follow the new width so they stay on the edges.
		leftTerm.setRefPoint(-rect.width/2, 0);
		rightTerm.setRefPoint(rect.width/2, 0);
		setRedrawFlagForAll();
		((SoundLabSimulator)SimInfo.simulator).terminalTracer.updateConnections();		
		return true;
	}

	public int numberOfTerminals(){ return adapter.numberOfTerimals(); }

	public void rfEndMoving(){
		super.rfEndMoving();
		((SoundLabSimulator)SimInfo.simulator).terminalTracer.updateConnections();
	}

}
