package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TMessageBox;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.ToolWithDefaultElement;
import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * This is tool that makes copy of EnergyBarsElement and bounds its energy
 * system with energy system, resolved by the simulator as EnergyThinkingEngine
 * on selected EnergyHolderElements.
 *
 * The place for the copy of energy bars element is chosen by
 * placeChooserRectangle.
 */
public abstract class EnergyToolBase extends TToolOperating implements ToolWithDefaultElement, Runnable {

	/**
	 * Title of message box displayed by this tool
	 */
	protected final String messageBoxTitle;

	/**
	 * Message for case when no element is selected
	 */
	protected final String noElementMessage;

	/**
	 * Message for case when intolerable element was selected
	 */
	protected final String intolerableElementMessage;

	/**
	 * Message for case when no system was resolved by EnergyThinkingEngine
	 */
	protected final String noSystemMessage;

	/**
	 * Delay (in ms) for double click. The default delay is 500 ms = 0,5 s.
	 */
	protected final long doubleClickDelay = 500;

	/**
	 * Place chooser rectangle for placing of default copy of default energy bars
	 * element.
	 */
	protected PlaceChooserRectangle pcRectangle = null;

	/**
	 * Default copy of energy bars element
	 */
	protected EnergyBarsElementBase defaultEnergyBarsElement = null;

	/**
	 * Unique name of copy of EnergyBarsElement (new one) that is set in run
	 */
	protected String energyBarsElementUniqueName = null;

	/**
	 * Thread that brings pcRectangle to the screen is run from mouseDown action of
	 * this tool. This variable is used for storing reference to tool that was
	 * active before mouseDown of this tool.
	 */
	protected TToolBase previousActiveTool = null;

	/**
	 * Last time when mouse button was pressed. This is used to decide
	 * whether second mousedown of double click could be accepted as one click -
	 * if the delay of double click was exceeded, second mouseDown is proceeded as
	 * first click of next double click.
	 */
	protected long lastClickTime = 0;

	/**
	 * The flag shows state of show small value - it is used to initialize placed
	 * energy bars element by this state.
	 */
	private boolean isBarsShowSmallValue = false;

	public EnergyToolBase(TToolPaletteBase paletteTool, String imageName) {
		super(paletteTool, imageName);
		// Constructor fails fast unless the simulator can resolve energy systems, since
		// resolveEnergySystem casts it without checking.
		messageBoxTitle = SimInfo.getResource("Energy_Changes_Bar_Tool_1");
		noElementMessage = SimInfo.getResource("No_element_is_selected_2");
		intolerableElementMessage = SimInfo.getResource("Intolerable_element_is_selected_3");
		noSystemMessage = SimInfo.getResource("No_energy_system_was_resolved_4");
		if (!(SimInfo.simulator instanceof EnergyThinkingEngine)) {
			throw new RuntimeException("simulator doesn't implement EnergyThinkingEngine interface");
		}
		// Called from the constructor, so subclass overrides run before subclass fields are
		// initialized.
		defaultEnergyBarsElement = createDefaultEnergyBarsElement();
	}

	protected abstract EnergyBarsElementBase createDefaultEnergyBarsElement();
	
	/**
	 * Saves energy bars element.
	 */
	public void Externalize(SaveRestoreManager srm) {
		super.Externalize(srm);

		srm.saveField("beUName", getDefaultElement().getUniqueName());
		srm.saveField("beCName", getDefaultElement().getClass().getName());
		srm.setPrefix(getDefaultElement().getUniqueName());
		getDefaultElement().Externalize(srm);
		srm.setPrefix(getUniqueName());
	}

	/**
	 * Returns default EnergyBarsElement
	 */
	public TElementBase getDefaultElement() {
		// Reading the default element also counts as a click, which resets the double-click window
		// used by mouseDown and run.
		lastClickTime = System.currentTimeMillis();
		return defaultEnergyBarsElement;
	}

	/**
	 * Returns default energy thinking engine for this tool. This default thinking
	 * engine is simulator.
	 */
	public EnergyThinkingEngine getEnergyThinkingEngine() {
		if (SimInfo.simulator instanceof EnergyThinkingEngine) {
			return (EnergyThinkingEngine) SimInfo.simulator;
		} else {
			throw new RuntimeException("simulator doesn't implement EnergyThinkingEngine interface");
		}
	}

	/**
	 * Initializes tool and its default energy change element.
	 */
	public void Initialize() {
		super.Initialize();

		defaultEnergyBarsElement.Initialize();
	}

	/**
	 * Restores energy bars element.
	 */
	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);

		String beCName = srm.getString("beCName", "unknown");
		String beUName = srm.getString("beUName", "unknown");
		// The element class name is looked up as an element name, presumably a registered
		// prototype; the clone gets a fresh name for Initialize, then takes back the saved name.
		TElementBase be = SimInfo.getElementByName(beCName);
		// index is taken before the default element is replaced, so the restored one goes into the
		// same slot in SimInfo.elements.
		int index = SimInfo.elements.indexOf(defaultEnergyBarsElement);
		if (be != null) {

			be = be.clone((TElementBase) null);

			be.SimInfo = SimInfo;
			be.setUniqueName(SimInfo.getUniqueName(be));
			be.Initialize();

			be.setUniqueName(beUName);
			defaultEnergyBarsElement = (EnergyBarsElementBase) be;
		}

		srm.setPrefix(getDefaultElement().getUniqueName());
		getDefaultElement().Internalize(srm);
		TElementBase.rfPropertiesChangedForAll(getDefaultElement());
		srm.setPrefix(getUniqueName());

		// "unknown" is the default when no name was saved; a generated name replaces it.
		if (getDefaultElement().getUniqueName().equals("unknown")) {
			getDefaultElement().setUniqueName(SimInfo.getUniqueName(be));
		}

		if (index >= 0) {
			SimInfo.elements.setElementAt(getDefaultElement(), index);
		}
	}

	/**
	 * Starts thread that brings place chooser rectangle to the screen, unless
	 * this click follows previous one within double click delay.
	 */
	public boolean mouseDown(MouseEvent evt, int x, int y) {
		// start second thread to show placer
		long prevLastClickTime = lastClickTime;
		lastClickTime = System.currentTimeMillis();
		// A click within 500 ms of the last one starts no new thread, so a double click spawns
		// only one placer thread.
		if (lastClickTime - prevLastClickTime > doubleClickDelay) {
			(new Thread(this)).start();
			try {
				// Short pause so the thread can record the previous active tool before
				// super.mouseDown switches tools.
				Thread.sleep(20); //give some time to create placer chooser rectangle
			} catch (InterruptedException ie) {
			}
		}

		return super.mouseDown(evt, x, y);
	}

	/**
	 * Resolves energy system on selected elements.
	 */
	protected EnergySystem resolveEnergySystem() {
		Vector foundEnergyElements = new Vector();

		// Every selected element must be an EnergyHolderElement; any other aborts with a message
		// box and null.
		Vector selectedElements = SimInfo.simulator.makeAllSelectedElementsList();
		if (selectedElements.size() == 0) {
			new TMessageBox(SimInfo, SimInfo.applet.getFrame(), messageBoxTitle, noElementMessage);
			return null;
		}

		Object obj;
		for (int i = 0; i < selectedElements.size(); i++) {
			obj = selectedElements.elementAt(i);
			if (!(obj instanceof EnergyHolderElement)) {
				new TMessageBox(SimInfo, SimInfo.applet.getFrame(), messageBoxTitle, intolerableElementMessage);
				return null;
			}
			foundEnergyElements.addElement(obj);
		}

		EnergyHolderElement[] holderElements = new EnergyHolderElement[foundEnergyElements.size()];
		for (int i = 0; i < holderElements.length; i++) {
			holderElements[i] = (EnergyHolderElement) foundEnergyElements.elementAt(i);
		}

		EnergySystem system = ((EnergyThinkingEngine) SimInfo.simulator).resolveEnergySystem(holderElements);

		if (system == null) {
			new TMessageBox(SimInfo, SimInfo.applet.getFrame(), messageBoxTitle, noSystemMessage);
		}

		return system;
	}

	/**
	 * This is thread method for brining to the screen place chooser rectangle with
	 * creating of copy of default energy changes bar element.
	 */
	public void run() {
		previousActiveTool = SimInfo.simulator.activTool;

		// Waits out the double-click delay; any click in the meantime updates lastClickTime and
		// this thread gives up.
		long firstClickTime = lastClickTime;
		try {
			Thread.sleep(doubleClickDelay);
		} catch (InterruptedException ie) {
		}
		if (lastClickTime - firstClickTime > 0) { //there was next click in the meantime
			return;
		}

		try {
			//making of placer chooser rectangle (bar + place choser now)
			if (isPressed) {

				//make some checks first if placerChooserRectangle have to be initialized.
				EnergySystem energySystem = resolveEnergySystem();
				// Only mode 0 permits placing; otherwise the previous tool is pressed again.
				if (energySystem == null //there isn't any correct energy system on selected elements.
						|| SimInfo.simulator.getCurrentMode() != SimInfoCLASS.modeStop) { //mode is not 0
					//reset to previous active tool or do nothing.
					if (previousActiveTool != null) {
						//We'll call tool from its name.
						SimInfo.simulator.executeAction("pressTool", new String[] {previousActiveTool.getUniqueName()});
					}
					return;
				}

				//1. create copy of default energy bars element, born it somewehere and
				//translate it very far.
				energyBarsElementUniqueName = SimInfo.getNextUniqueName(defaultEnergyBarsElement);
				//bornElementOnElement(String className, String x, String y, String uniqueName, String parentUniqueName
				String[] coms = {defaultEnergyBarsElement.getClass().getName(), "1", "1",
						energyBarsElementUniqueName, SimInfo.simulator.rootElement.getUniqueName()};
				SimInfo.simulator.getAction("bornElementOnElement").executeAction(coms);
				TElementBase element = SimInfo.simulator.getElementByName(energyBarsElementUniqueName);
				if (element != null && element instanceof EnergyBarsElementBase) {
					element.getSight(SimInfo.simulator.sightMode).setRefPoint(10000, 10000);
					element.getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);
				} else {
					energyBarsElementUniqueName = null;
					if (pcRectangle != null) {
						// Loops because one removeFromScreen call may not hide the rectangle.
						while (pcRectangle.isHidden() == false) {
							pcRectangle.removeFromScreen();
						}
						pcRectangle = null;
						SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);
					}
					return;
				}

				//2. based on copy of default element setup also place chooser rectangle
				if (pcRectangle == null) {
					pcRectangle = new PlaceChooserRectangle();
					//set the appropriate parent, so it will be visible on top of every other element.
					TSightBase rootSight = SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode);
					pcRectangle.gParent = rootSight;
					pcRectangle.SimInfo = SimInfo;
					rootSight.addGChild(pcRectangle);
					// High global level keeps the rectangle drawn above other elements.
					pcRectangle.setGlobalLevel(10000);
					pcRectangle.putOnScreen();
				}
				// The rectangle takes the copy's rough size so the outline matches the element to
				// be placed.
				Rectangle rr = element.getSight(SimInfo.simulator.sightMode).getLocalRoughRect();
				pcRectangle.setRoughRect(rr.x, rr.y, rr.width, rr.height);
				pcRectangle.setRefPoint(10000, 10000);

				while (pcRectangle.isHidden()) {
					pcRectangle.putOnScreen();
				}
				pcRectangle.setRedrawFlag(true);

				// isWorking stays true until smouseDown places the element.
				isWorking = true;

				//remove default bars element from simulator
				SimInfo.simulator.getAction("deleteElement")
						.executeAction(new String[] {energyBarsElementUniqueName});
			} else {
				if (pcRectangle != null) {
					while (pcRectangle.isHidden() == false) {
						pcRectangle.removeFromScreen();
					}
					SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);
				}
			}
		} catch (Exception e) {
			//there is no reason to break runtime
		}
	}
	
	public void setBarsShowSmallValue(boolean isShow){
		isBarsShowSmallValue = isShow;
	}

	/**
	 * Places copy of energy bars element at clicked position and bounds it with
	 * resolved energy system, then presses previously active tool.
	 */
	public boolean smouseDown(MouseEvent evt, int x, int y) {
		boolean result = super.smouseDown(evt, x, y);
		// Without a visible rectangle there is nothing to place, so the tool just hands back to
		// the previous one.
		if (pcRectangle == null || pcRectangle.isHidden()) { //pc rectangle isn't on the screen.
			if (previousActiveTool != null) {
			    SimInfo.simulator.executeAction("pressTool", new String[] {previousActiveTool.getUniqueName()});
			}
			return result;
		}

		while (pcRectangle.isHidden() == false) {
			pcRectangle.removeFromScreen();
		}
		SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);

		EnergySystem energySystem = resolveEnergySystem();
		if (energySystem != null) {
			//bornElementOnElement(String className, String x, String y, String uniqueName, String parentUniqueName
			String[] coms = {defaultEnergyBarsElement.getClass().getName(), x + "", y + "",
					energyBarsElementUniqueName, SimInfo.simulator.rootElement.getUniqueName()};
			SimInfo.simulator.executeAction("bornElementOnElement", coms);
			TElementBase copy = SimInfo.simulator.getElementByName(energyBarsElementUniqueName);
			if (copy != null) {
			    ((EnergyBarsSightBase)copy.getCurrentSight()).setBarsShowSmallValue(isBarsShowSmallValue);
				// getElements may return null for an empty system, and null slots leave null
				// entries in the command arguments.
				EnergyHolderElement[] holders = energySystem.getElements();
				if (holders == null) {
					holders = new EnergyHolderElement[0];
				}
				coms = new String[holders.length + 1];
				coms[0] = energyBarsElementUniqueName;
				for (int i = 0; i < holders.length; i++) {
					if (holders[i] != null) {
						coms[i + 1] = ((TElementBase) holders[i]).getUniqueName();
					}
				}
				SimInfo.simulator.executeAction("initEnergySystem", coms);
			}
		}

		isWorking = false;

		if (previousActiveTool != null) {
			//We'll call tool from its name.
			SimInfo.simulator.executeAction("pressTool", new String[] {previousActiveTool.getUniqueName()});
		}

		return result;
	}

	/**
	 * Moves place chooser rectangle with the mouse.
	 */
	public boolean smouseMove(MouseEvent evt, int x, int y) {
		boolean result = super.smouseMove(evt, x, y);
		if (pcRectangle != null) {
			pcRectangle.setRefPoint(x, y);
			pcRectangle.setRedrawFlag(true);
		}
		return result;
	}
}
