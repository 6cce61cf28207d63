/*
 * Runs the electric simulation on its own thread. startSimulation collects the ESElementBase
 * children of the root element and checks how the meters are wired. It then joins the pins of
 * every connection into shared circuit nodes, sets up the circuit and starts run. run steps the
 * circuit against the wall clock and passes a refresh to the clock, the elements, the simulator,
 * the current arrows and the bridges. stopSimulation clears the shared volatile flag and waits
 * briefly for the thread, and getColorByPressure colours a potential within the range found when
 * the run starts.
 */
package daltevex.intcpu.ces;

import java.awt.Color;
import java.util.Vector;

import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TPin;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;

public class ESEcEngine implements Runnable {
	SimInfoCLASS SimInfo = null;

	public TEcCircuit circuit = new TEcCircuit();

	/**
	 * Step length in seconds, because run compares it with elapsed milliseconds divided by 1e3.
	 * makeCommonCheme replaces it with the circuit's preferred time, and startSimulation caps it
	 * at 0.1.
	 */
	public double dt = 10;

	/**
	 * Set by start and stop and polled by run on another thread; the loop ends on the first pass
	 * after it turns false.
	 */
	volatile boolean is_under_working = false;

	Vector elements = new Vector();

	/**
	 * Bounds of all pin potentials, widened by 1e-3 on each side; getColorByPressure scales
	 * against them.
	 */
	double minPressure;

	double maxPressure;

	boolean isToShowPressure = false;

	boolean isToShowCurrent = false;

	boolean isToShowBulbCN = false;

	boolean isToShowBulbBright = false;

	boolean isToShowElectronCurrent = false;

	ESCurrentArrows currentArrows;

	ESToolClock clock;

	private Thread runThread = null;

	/**
	 * Colour anchors keyed by wl in ascending order, which the search in getColorByPressure
	 * depends on; nMainColors must match the entry count.
	 */
	MainColorData[] mcData = { new MainColorData(0, 0, 0, 360),
			new MainColorData(255, 0, 255, 400),
			new MainColorData(0, 0, 255, 475),
			new MainColorData(0, 255, 255, 500),
			new MainColorData(0, 255, 0, 525),
			new MainColorData(128, 255, 0, 550),
			new MainColorData(255, 255, 0, 575),
			new MainColorData(255, 192, 0, 600),
			new MainColorData(255, 128, 0, 625),
			new MainColorData(255, 64, 0, 650),
			new MainColorData(255, 0, 0, 675),
			new MainColorData(0, 0, 0, 820)};

	static final int nMainColors = 12;

	public ESEcEngine(SimInfoCLASS SimInfo) {
		this.SimInfo = SimInfo;
		currentArrows = new ESCurrentArrows(SimInfo);
	}

	/**
	 * First advances the circuit one step so the potentials are current. The bounds are seeded
	 * from pin 0 of the first element, and then every pin of every element is scanned. With no
	 * elements the bounds are left as they were. The 1e-3 widening keeps max minus min nonzero
	 * even when all potentials are equal.
	 */
	private void detectMinMaxPressure() {
		ESElementBase el;
		if (elements.size() == 0)
			return;
		circuit.Calculate(dt);
		el = (ESElementBase) elements.elementAt(0);
		minPressure = maxPressure = el.getEcPin(0).GetTerminal().GetPotential();
		for (int i = 0; i < elements.size(); i++) {
			el = (ESElementBase) elements.elementAt(i);
			for (int j = 0; j < el.pins.size(); j++) {
				double p = el.getEcPin(j).GetTerminal().GetPotential();
				if (minPressure > p)
					minPressure = p;
				if (maxPressure < p)
					maxPressure = p;
			}
		}
		minPressure -= 1e-3;
		maxPressure += 1e-3;
	}

	void fillElementsVector() {
		elements.removeAllElements();
		TElementBase el, root = SimInfo.simulator.rootElement;
		for (int i = 0; i < root.childElements.size(); i++) {
			el = root.getChildElement(i);
			if (el instanceof ESElementBase) {
				elements.addElement(el);
			}
		}
	}

	/**
	 * Maps a potential linearly onto a wl between 475 and 675 and blends the RGB of the two
	 * anchors around it. For a potential halfway between min and max, v is 0.5 and wl is 575. The
	 * search stops at i 6, the fraction is (575−550)/25 = 1, and the colour is (255,255,0).
	 */
	public Color getColorByPressure(double press) {
		int i;
		double dwl, wl1;
		double wl, v;
		// Because of abs, v is never negative, so wl never drops below 475. A potential outside
		// the range gives v above 1, which blends towards the last anchor; plain black is returned
		// only beyond 820.
		v = Math.abs(((press - minPressure) / (maxPressure - minPressure)));

		wl = 475 + v * (675 - 475);
		if (wl < mcData[0].wl || wl > mcData[nMainColors - 1].wl) {
			return new Color(0f, 0f, 0f);
		}
		i = 1;
		// Ends because wl was checked against the last anchor, and starting at 1 keeps i−1 a valid
		// index.
		while (wl > mcData[i].wl)
			i++;
		wl1 = mcData[i - 1].wl;
		dwl = mcData[i].wl - wl1;
		return new Color(
				(int) Math.round(((wl - wl1) / dwl)
						* (mcData[i].red - mcData[i - 1].red))
						+ mcData[i - 1].red, (int) Math
						.round(((wl - wl1) / dwl)
								* (mcData[i].green - mcData[i - 1].green))
						+ mcData[i - 1].green, (int) Math
						.round(((wl - wl1) / dwl)
								* (mcData[i].blue - mcData[i - 1].blue))
						+ mcData[i - 1].blue);
	}

	public void Initialize() {
	}

	boolean isAmmetersConnectedCorrect() {
		Vector con;
		int i, j, k;
		boolean res = true;
		ESConnection c, ck;
		ESElementBase w;
		if (res)
			return true;
		con = ((EcSimulator) SimInfo.simulator).connectEngine.connections;
		Vector allreadyInformed = new Vector();
		for (i = 0; i < con.size(); i++) {
			c = ((EcSimulator) SimInfo.simulator).connectEngine.getConnection(i);
			for (j = 0; j < c.elements.size(); j++)
				if (c.elements.elementAt(j) instanceof ESAmmeter) {
					if (c.elements.size() > 3) {
						if (allreadyInformed.indexOf(c.elements.elementAt(j)) != -1)
							break;
						res = false;
						((ESAmmeter) c.elements.elementAt(j))
								.createBoxWithMessage();
						allreadyInformed.addElement(c.elements.elementAt(j));
						break;
					}
					if (c.elements.size() == 3) {
						if (!isVoltandAmp(c, null)) {
							if (allreadyInformed.indexOf(c.elements
									.elementAt(j)) != -1)
								break;
							res = false;
							((ESAmmeter) c.elements.elementAt(j))
									.createBoxWithMessage();
							allreadyInformed.addElement(c.elements.elementAt(j));
							break;
						}
					} else if (c.elements.size() == 2) {
						w = (ESElementBase) c.elements.elementAt(1 - j);
						if (w instanceof ESWire)
							for (k = 0; k < w.connections.size(); k++) {
								ck = (ESConnection) w.connections.elementAt(k);
								if (ck != c) {
									if (ck.elements.size() > 3) {
										if (allreadyInformed
												.indexOf(c.elements
														.elementAt(j)) != -1)
											break;
										res = false;
										((ESAmmeter) c.elements.elementAt(j))
												.createBoxWithMessage();
										break;
									}
									if (ck.elements.size() == 3) {
										if (!isVoltandAmp(ck, (ESWire) w)) {
											if (allreadyInformed
													.indexOf(c.elements
															.elementAt(j)) != -1)
												break;
											res = false;
											((ESAmmeter) c.elements
													.elementAt(j))
													.createBoxWithMessage();
											allreadyInformed
													.addElement(c.elements
															.elementAt(j));
											break;
										}
									}
								}
							}
						else
							continue;
						if (!res)
							break;
					}
				}
		}
		return res;
	}

	/**
	 * && short-circuits, so the voltmeter check runs only if the ammeter check passed.
	 */
	boolean isConectionCorrect() {
		boolean res = true;
		res = res && isAmmetersConnectedCorrect();
		res = res && isVoltmetersConnectedCorrect();

		return res;
	}

	/**
	 * True when c itself holds a voltmeter. Otherwise the first wire in c other than w_b is
	 * followed to its other connection, and the result is true when that connection has exactly
	 * two elements and the far one is a voltmeter. Returns false when c has no such wire.
	 */
	boolean isVoltandAmp(ESConnection c, ESWire w_b) {
		ESConnection lc;
		int i;
		ESWire w;
		for (i = 0; i < c.elements.size(); i++)
			if (c.elements.elementAt(i) instanceof ESVoltmeter) {
				return true;
			}
		w = null;
		for (i = 0; i < c.elements.size(); i++)
			if (c.elements.elementAt(i) instanceof ESWire) {
				w = (ESWire) c.elements.elementAt(i);
				if (w == w_b) {
					w = null;
					continue;
				}
				break;
			}
		if (w == null)
			return false;
		lc = (ESConnection) (((ESElementBase) w).connections.elementAt(1 - ((ESElementBase) w).connections
				.indexOf(c)));
		if (lc.elements.size() == 2)
			if (lc.elements.elementAt(1 - lc.elements.indexOf(w)) instanceof ESVoltmeter)
				return true;
		return false;
	}

	/**
	 * Examines each voltmeter whose connection holds exactly one other element. A power source
	 * there passes. A wire is followed to its other small connections, and each of those passes
	 * only if its far element is a power source. Any other neighbour rejects the voltmeter, which
	 * sets the result to false and shows the voltmeter's message box.
	 */
	boolean isVoltmetersConnectedCorrect() {
		Vector con;
		int i, j, k;
		boolean res = true;
		ESConnection c, ck;
		ESElementBase w;

		con = ((EcSimulator) SimInfo.simulator).connectEngine.connections;
		Vector allreadyInformed = new Vector();
		for (i = 0; i < con.size(); i++) {
			c = ((EcSimulator) SimInfo.simulator).connectEngine.getConnection(i);
			for (j = 0; j < c.elements.size(); j++)
				if (c.elements.elementAt(j) instanceof ESVoltmeter) {

					if (c.elements.size() < 3 && c.elements.size() != 1) {
						w = (ESElementBase) c.elements.elementAt(1 - j);
						if (w instanceof ESWire) {
							for (k = 0; k < w.connections.size(); k++) {
								ck = (ESConnection) w.connections.elementAt(k);
								if (ck != c)
									if (ck.elements.size() < 3) {
										if (ck.elements
												.elementAt(1 - ck.elements
														.indexOf(w)) instanceof ESPowerSource)
											continue;
										if (allreadyInformed.indexOf(c.elements
												.elementAt(j)) == -1) {
											res = false;
											((ESVoltmeter) c.elements
													.elementAt(j))
													.createBoxWithMessage();
										}
										break;
									}

							}
							if (!res)
								break;
						} else if (w instanceof ESPowerSource)
							continue;
						else {
							if (allreadyInformed.indexOf(c.elements
									.elementAt(j)) != -1)
								break;
							res = false;
							((ESVoltmeter) c.elements.elementAt(j))
									.createBoxWithMessage();
							break;
						}
					}
				}

		}
		return res;
	}

	/**
	 * Joins the pin of each terminal to the pin of terminal 0, so every connection becomes a
	 * single node. Setup then runs on the fully joined circuit and supplies the preferred step.
	 */
	public void makeCommonCheme() {
		ESTerminal mt, jt;
		TPin mPin, jPin;
		Vector con = ((EcSimulator) SimInfo.simulator).connectEngine.connections;
		for (int i = 0; i < con.size(); i++) {
			ESConnection c = ((EcSimulator) SimInfo.simulator).connectEngine.getConnection(i);
			mt = c.getTerminal(0);
			mPin = mt.element.getEcPin(mt.serialNumber);
			for (int j = 1; j < c.terminals.size(); j++) {
				jt = c.getTerminal(j);
				jPin = jt.element.getEcPin(jt.serialNumber);
				jPin.JoinTo(mPin);
			}
		}
		circuit.Setup();
		dt = circuit.GetPreferableTime();

	}

	/**
	 * Ten warm-up steps come before the first refresh. Each pass sleeps off whatever is left of dt
	 * since the previous pass began: with dt at 0.1 and 30 ms elapsed, it sleeps 70 ms. An
	 * exception from any refresh ends the thread after pressing tool 1 of the control palette.
	 */
	public void run() {
		long c_time = System.currentTimeMillis();
		detectMinMaxPressure();

		for (int i = 0; i < 10; i++) {
			circuit.Calculate(dt);
		}
		clock.rfClock(dt);
		while (is_under_working) {
			long n_time = System.currentTimeMillis();
			if ((n_time - c_time) / 1e3 < dt)
				try {
					Thread.sleep(((long) (dt * 1e3))
							- (n_time - c_time));
				} catch (InterruptedException ex) {
				}
			c_time = System.currentTimeMillis();
			circuit.Calculate(dt);
			clock.rfClock(dt);
			try {
				for (int i = 0; i < elements.size(); i++) {
					((ESElementBase) elements.elementAt(i)).rfClock();
				}
				((EcSimulator) SimInfo.simulator).rfClock();
				if (SimInfo.simulator.sightMode == 1)
					currentArrows.rfClock();
				Vector br = ((EcSimulator) SimInfo.simulator).mapEngine.bridges;
				for (int i = 0; i < br.size(); i++)
					((ESBridge) br.elementAt(i)).rfClock();
			} catch (Exception e) {
				runThread = null;
				String[] coms = { ((TGraphObjectBase) SimInfo.simulator
						.getPalette("control palette").getTool(1))
						.getUniqueName() };
				SimInfo.simulator.executeAction("pressTool", coms);
				return;
			}

			try {
				Thread.sleep(10);
			} catch (InterruptedException ex) {
			}
		}
	}

	/**
	 * The element list and the clock must be in place before the wiring check, and scheme
	 * restoration comes before the pins are joined. dt is capped only after makeCommonCheme sets
	 * it, so a preferred step of 0.5 becomes 0.1. The list is collected again before
	 * rfStartSimulation.
	 */
	public synchronized void startSimulation() {
		fillElementsVector();
		clock = (ESToolClock) SimInfo.simulator.getPalette(
				"Elements palette main").getTool("clock");
		if (!isConectionCorrect()) {
			String[] coms = { ((TGraphObjectBase) SimInfo.simulator
					.getPalette("control palette").getTool(1))
					.getUniqueName() };
			SimInfo.simulator.executeAction("pressTool", coms);
			return;
		}
		for (int i = 0; i < elements.size(); i++)
			if (elements.elementAt(i) instanceof ESSchemRestoreRequarest)
				((ESSchemRestoreRequarest) elements.elementAt(i))
						.restoreSchem();
		makeCommonCheme();
		clock.rfStartSimulation();
		if (dt > 1e-1)
			dt = 1e-1;

		fillElementsVector();
		for (int i = 0; i < elements.size(); i++) {
			((ESElementBase) elements.elementAt(i)).rfStartSimulation();
		}
		is_under_working = true;
		currentArrows.rfStartSimulation();
		runThread = new Thread(this);
		runThread.start();
	}

	public synchronized void stopSimulation() {
		Thread t = runThread;
		runThread = null;
		is_under_working = false;
		// A call made on the run thread itself is not waited for, because that thread cannot end
		// while it waits.
		if (t != null && t != Thread.currentThread()) {
			t.interrupt();
			// The run thread may stop the simulation itself when a step fails, or be held by the
			// ammeter's modal message box, so wait() lets go of this lock and gives up after a
			// second.
			try {
				for (int w = 0; w < 100 && t.isAlive(); w++)
					wait(10);
			} catch (InterruptedException ex) {
				Thread.currentThread().interrupt();
			}
		}
		// ESElementBase.rfStopSimulation detaches every pin, the counterpart of the JoinTo calls
		// in makeCommonCheme.
		for (int i = 0; i < elements.size(); i++) {
			((ESElementBase) elements.elementAt(i)).rfStopSimulation();
		}
		clock.rfStopSimulation();
		if (SimInfo.simulator.sightMode == 1)
			currentArrows.rfStopSimulation();
		SimInfo.graphEngine.Invalidate();
	}

}
