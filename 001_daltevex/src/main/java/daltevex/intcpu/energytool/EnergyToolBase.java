/*
 * A palette tool that places an energy bars element for the energy holders currently selected. A
 * single click on the tool starts a background thread running run. That thread waits for the
 * double-click window and resolves an energy system from the selection. It then briefly creates
 * the bars element to take its size and shows a same-sized PlaceChooserRectangle that follows the
 * mouse. The next click on the stage (smouseDown) creates the element there, passes it the holder
 * names through "initEnergySystem" and presses the previous tool again. The default element is
 * saved and restored together with the tool, under its own prefix.
 */
package daltevex.intcpu.energytool;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TMessageBox;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;

public abstract class EnergyToolBase extends TToolOperating
	implements daltevex.intcpu.cs.ToolWithDefaultElement, Runnable
{
	/**
	 * Localized title and texts for the TMessageBox dialogs in resolveEnergySystem, loaded once in
	 * the constructor.
	 */
	protected String messageBoxTitle;
	protected String noElementMessage;
	protected String intolerableElementMessage;
	protected String noSystemMessage;

	/**
	 * Placement outline, created on the first placement and then kept and reused; null until then.
	 */
	protected PlaceChooserRectangle pcRectangle = null;
	protected EnergyBarsElementBase defaultEnergyBarsElement = null;
	/**
	 * Name reserved in run and reused in smouseDown, so the placed element gets the same name as
	 * the measured one.
	 */
	protected String energyBarsElementUniqueName = null;
	/**
	 * Tool that was active when run started; it is pressed again after placement, or when no
	 * system can be resolved.
	 */
	protected TToolBase previousActiveTool = null;
	/**
	 * Time in milliseconds of the last click on the tool; getDefaultElement also updates it.
	 */
	protected long lastClickTime = 0;
	protected static final long doubleClickDelay = 500;

	public EnergyToolBase(TToolPaletteBase tp0, String image)
	{
		super(tp0, image);
		messageBoxTitle = SimInfo.getResource("Energy_Changes_Bar_Tool");
		noElementMessage = SimInfo.getResource("No_element_is_selected");
		intolerableElementMessage = SimInfo.getResource("Intolerable_element_is_sel");
		noSystemMessage = SimInfo.getResource("No_energy_system_was_resol");
		// Refuses any simulator that cannot resolve energy systems, before the default element is
		// built.
		if ( !(SimInfo.simulator instanceof EnergyThinkingEngine) )
			throw new RuntimeException("simulator doesn't implement EnergyThinkingEngine interface");
		// Subclass hook called from the constructor, so it runs before the subclass's own field
		// initializers.
		defaultEnergyBarsElement = createDefaultEnergyBarsElement();
	}

	protected abstract EnergyBarsElementBase createDefaultEnergyBarsElement();

	public void Externalize(SaveRestoreManager srm)
	{
		super.Externalize(srm);
		// Class and unique names are saved so Internalize can find the prototype by class and give
		// the copy back its name.
		srm.saveField("beUName", getDefaultElement().getUniqueName());
		srm.saveField("beCName", getDefaultElement().getClass().getName());
		// The element's fields are written under its own name, then the prefix goes back to the
		// tool's name for any later fields.
		srm.setPrefix(getDefaultElement().getUniqueName());
		getDefaultElement().Externalize(srm);
		srm.setPrefix(getUniqueName());
	}

	public daltevex.intcpu.cs.TElementBase getDefaultElement()
	{
		lastClickTime = System.currentTimeMillis();
		return defaultEnergyBarsElement;
	}

	public EnergyThinkingEngine getEnergyThinkingEngine()
	{
		if ( SimInfo.simulator instanceof EnergyThinkingEngine )
			return (EnergyThinkingEngine)(SimInfo.simulator);
		throw new RuntimeException("simulator doesn't implement EnergyThinkingEngine interface");
	}

	public void Initialize()
	{
		super.Initialize();
		defaultEnergyBarsElement.Initialize();
	}

	public void Internalize(SaveRestoreManager srm)
	{
		super.Internalize(srm);
		// A save without element data keeps the default element built in the constructor.
		if ( !srm.containsKey("beCName") )
			return;
		String beCName = srm.getString("beCName", "unknown");
		String beUName = srm.getString("beUName", "unknown");
		TElementBase be = SimInfo.getElementByName(beCName);
		// Position of the prototype in SimInfo.elements; the restored element replaces it there at
		// the end.
		int beInd = SimInfo.elements.indexOf(be);
		if ( be != null )
		{
			// A fresh copy gets a temporary unique name for Initialize, and the saved name is set
			// afterwards.
			be = be.clone(null);
			be.SimInfo = SimInfo;
			be.setUniqueName(SimInfo.getUniqueName(be));
			be.Initialize();
			be.setUniqueName(beUName);
			defaultEnergyBarsElement = (EnergyBarsElementBase)be;
		}
		srm.setPrefix(getDefaultElement().getUniqueName());
		getDefaultElement().Internalize(srm);
		TElementBase.rfPropertiesChangedForAll(getDefaultElement());
		srm.setPrefix(getUniqueName());
		// "unknown" is the fallback read when no name was saved, so a new unique name is generated
		// instead.
		if ( getDefaultElement().getUniqueName().equals("unknown") )
			getDefaultElement().setUniqueName(SimInfo.getUniqueName(be));
		SimInfo.elements.setElementAt(getDefaultElement(), beInd);
	}

	public boolean mouseDown(MouseEvent evt, int x, int y)
	{
		// Example: clicks at 1000 and 1300 ms differ by 300, which is not above 500, so the second
		// click starts no thread; the thread from 1000 then sees lastClickTime move and returns.
		long prevLastClickTime = lastClickTime;
		lastClickTime = System.currentTimeMillis();
		if ( lastClickTime - prevLastClickTime > doubleClickDelay )
		{
			(new Thread(this)).start();
			try { Thread.sleep(20); }
			catch (InterruptedException e) { }
		}
		return super.mouseDown(evt, x, y);
	}

	/**
	 * Returns null after showing a message when nothing is selected, when any selected element is
	 * not an EnergyHolderElement, or when the engine resolves no system.
	 */
	protected EnergySystem resolveEnergySystem()
	{
		Vector foundEnergyElements = new Vector();
		Vector selectedElements = SimInfo.simulator.makeAllSelectedElementsList();
		if ( selectedElements.size() == 0 )
		{
			new TMessageBox(SimInfo, SimInfo.applet.getFrame(), messageBoxTitle, noElementMessage);
			return null;
		}
		for ( int i = 0; i < selectedElements.size(); i ++ )
		{
			Object obj = selectedElements.elementAt(i);
			if ( obj instanceof EnergyHolderElement )
				foundEnergyElements.addElement(obj);
			else
			{
				new TMessageBox(SimInfo, SimInfo.applet.getFrame(), messageBoxTitle, intolerableElementMessage);
				return null;
			}
		}
		EnergyHolderElement[] holderElements = new EnergyHolderElement[foundEnergyElements.size()];
		for ( int i = 0; i < holderElements.length; i ++ )
			holderElements[i] = (EnergyHolderElement)foundEnergyElements.elementAt(i);
		EnergySystem system = ((EnergyThinkingEngine)SimInfo.simulator).resolveEnergySystem(holderElements);
		if ( system == null )
			new TMessageBox(SimInfo, SimInfo.applet.getFrame(), messageBoxTitle, noSystemMessage);
		return system;
	}

	public void run()
	{
		previousActiveTool = SimInfo.simulator.activTool;
		// After the sleep, a later click (or getDefaultElement call) will have moved lastClickTime
		// past this snapshot.
		long firstClickTime = lastClickTime;
		try { Thread.sleep(doubleClickDelay); }
		catch (InterruptedException e) { }
		// another click arrived while waiting: treat as a double click
		if ( lastClickTime - firstClickTime > 0 )
			return;
		try
		{
			if ( isPressed )
			{
				EnergySystem energySystem = resolveEnergySystem();
				// No system, or the simulator is not in mode 0: the previous tool is pressed again
				// and nothing is placed.
				if ( energySystem == null || SimInfo.simulator.getCurrentMode() != 0 )
				{
					if ( previousActiveTool != null )
						SimInfo.simulator.executeAction("pressTool", new String[] {previousActiveTool.getUniqueName()});
					return;
				}
				// The element is created at (1, 1) only to take its size, and is deleted at the
				// end of this block; only its name and size are kept.
				energyBarsElementUniqueName = SimInfo.getNextUniqueName(defaultEnergyBarsElement);
				String[] coms = {defaultEnergyBarsElement.getClass().getName(), "1", "1",
					energyBarsElementUniqueName, SimInfo.simulator.rootElement.getUniqueName()};
				SimInfo.simulator.getAction("bornElementOnElement").executeAction(coms);
				TElementBase element = SimInfo.simulator.getElementByName(energyBarsElementUniqueName);
				// Creation failed, so the reserved name is dropped and any visible outline is
				// taken off the screen.
				if ( element == null || !(element instanceof EnergyBarsElementBase) )
				{
					energyBarsElementUniqueName = null;
					if ( pcRectangle != null )
					{
						// Keeps calling removeFromScreen until isHidden reports true, rather than
						// relying on one call.
						while ( !pcRectangle.isHidden() )
							pcRectangle.removeFromScreen();
						pcRectangle = null;
						SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);
					}
					return;
				}
				element.getSight(SimInfo.simulator.sightMode).setRefPoint(10000, 10000);
				element.getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);
				if ( pcRectangle == null )
				{
					pcRectangle = new PlaceChooserRectangle();
					TSightBase rootSight = SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode);
					pcRectangle.gParent = rootSight;
					pcRectangle.SimInfo = SimInfo;
					rootSight.addGChild(pcRectangle);
					pcRectangle.setGlobalLevel(10000);
					pcRectangle.putOnScreen();
				}
				// The outline takes the rough size of the measured element.
				Rectangle rr = element.getSight(SimInfo.simulator.sightMode).getLocalRoughRect();
				pcRectangle.setRoughRect(rr.x, rr.y, rr.width, rr.height);
				pcRectangle.setRefPoint(10000, 10000);
				while ( pcRectangle.isHidden() )
					pcRectangle.putOnScreen();
				pcRectangle.setRedrawFlag(true);
				// Cleared in smouseDown once the stage click has been handled.
				isWorking = true;
				SimInfo.simulator.getAction("deleteElement").executeAction(new String[] {energyBarsElementUniqueName});
			}
			else
				if ( pcRectangle != null )
				{
					while ( !pcRectangle.isHidden() )
						pcRectangle.removeFromScreen();
					SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);
				}
		}
		catch (Exception e) { }
	}

	/**
	 * Only places an element while the outline is visible, meaning run prepared a placement.
	 */
	public boolean smouseDown(MouseEvent evt, int x, int y)
	{
		boolean result = super.smouseDown(evt, x, y);
		if ( pcRectangle != null && !pcRectangle.isHidden() )
		{
			while ( !pcRectangle.isHidden() )
				pcRectangle.removeFromScreen();
			SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);
			// The selection is resolved again at click time, so it can differ from the one run
			// measured against.
			EnergySystem energySystem = resolveEnergySystem();
			if ( energySystem != null )
			{
				String[] coms = {defaultEnergyBarsElement.getClass().getName(), "" + x, "" + y,
					energyBarsElementUniqueName, SimInfo.simulator.rootElement.getUniqueName()};
				SimInfo.simulator.executeAction("bornElementOnElement", coms);
				TElementBase element = SimInfo.simulator.getElementByName(energyBarsElementUniqueName);
				if ( element != null )
				{
					EnergyHolderElement[] holders = energySystem.getElements();
					// Slot 0 holds the new element's name and slot i+1 holds holder i; for holders
					// A and B this gives {name, "A", "B"}, and a null holder leaves its slot null.
					coms = new String[holders.length + 1];
					coms[0] = energyBarsElementUniqueName;
					for ( int i = 0; i < holders.length; i ++ )
						if ( holders[i] != null )
							coms[i + 1] = ((TElementBase)holders[i]).getUniqueName();
					SimInfo.simulator.executeAction("initEnergySystem", coms);
				}
			}
			isWorking = false;
		}
		// The previous tool is pressed again on every stage click, whether or not an element was
		// placed.
		if ( previousActiveTool != null )
			SimInfo.simulator.executeAction("pressTool", new String[] {previousActiveTool.getUniqueName()});
		return result;
	}

	public boolean smouseMove(MouseEvent evt, int x, int y)
	{
		boolean result = super.smouseMove(evt, x, y);
		if ( pcRectangle != null )
		{
			// The outline follows the mouse until the stage click.
			pcRectangle.setRefPoint(x, y);
			pcRectangle.setRedrawFlag(true);
		}
		return result;
	}
}
