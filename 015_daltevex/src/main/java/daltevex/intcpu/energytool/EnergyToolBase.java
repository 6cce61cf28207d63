/*
 * Palette tool that places an energy bars display for the selected elements in two clicks. A press
 * starts run on a new thread. After the double-click delay, if no later click came, run resolves
 * an energy system, measures a temporary bars element, deletes it and shows a place-chooser
 * rectangle of that size. smouseMove drags the rectangle. The next smouseDown creates the real
 * element at the click under the reserved name, passes it the holders' names and reactivates the
 * previous tool.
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
import daltevex.intcpu.cs.ToolWithDefaultElement;

public abstract class EnergyToolBase extends TToolOperating implements ToolWithDefaultElement,
    Runnable {

  /**
   * createDefaultEnergyBarsElement is called during construction, so a subclass override runs
   * before that subclass's own field initializers.
   */
  public EnergyToolBase(TToolPaletteBase palette, String imageName) {
    super(palette, imageName);
    messageBoxTitle = SimInfo.getResource("Energy_Changes_Bar_Tool");
    noElementMessage = SimInfo.getResource("No_element_is_selected");
    intolerableElementMessage = SimInfo.getResource("Intolerable_element_is_sel");
    noSystemMessage = SimInfo.getResource("No_energy_system_was_resol");

    // resolveEnergySystem later casts the simulator without checking, so a simulator that is not
    // an engine is refused here.
    if (SimInfo.simulator instanceof EnergyThinkingEngine == false)
      throw new RuntimeException("simulator doesn't implement EnergyThinkingEngine interface");

    defaultEnergyBarsElement = createDefaultEnergyBarsElement();
  }

  protected abstract EnergyBarsElementBase createDefaultEnergyBarsElement();

  /**
   * Saves the default element's unique and class names, then its fields under a prefix equal to
   * its unique name, and then restores the tool's own prefix.
   */
  public void Externalize(SaveRestoreManager srm) {
    // call inherit
    super.Externalize(srm);
    //do own
    srm.saveField("beUName", getDefaultElement().getUniqueName());
    srm.saveField("beCName", getDefaultElement().getClass().getName());
    srm.setPrefix(getDefaultElement().getUniqueName());
    getDefaultElement().Externalize(srm);
    srm.setPrefix(getUniqueName());
  }

  // ToolWithDefaultElement implementation
  public TElementBase getDefaultElement() {
    // Refreshing lastClickTime here also makes a run thread that is still waiting out the delay
    // return without acting.
    lastClickTime = System.currentTimeMillis();
    return defaultEnergyBarsElement;
  }

  public EnergyThinkingEngine getEnergyThinkingEngine() {
    if (SimInfo.simulator instanceof EnergyThinkingEngine)
      return (EnergyThinkingEngine) SimInfo.simulator;
    else
      throw new RuntimeException("simulator doesn't implement EnergyThinkingEngine interface");
  }

  // call Initialize of it's default element
  public void Initialize() {
    // call intherit
    super.Initialize();
    // initialize the default element too
    defaultEnergyBarsElement.Initialize();
  }

  public void Internalize(SaveRestoreManager srm) {
    // call inherit
    super.Internalize(srm);

    // A save without beCName leaves the current default element untouched.
    if (!srm.containsKey("beCName"))
      return;

    String beCName = srm.getString("beCName", "unknown");
    String beUName = srm.getString("beUName", "unknown");

    // The saved class name is the registry lookup key, and its position is kept so the restored
    // element can take that slot.
    TElementBase be = SimInfo.getElementByName(beCName);
    int index = SimInfo.elements.indexOf(be);

    if (be != null) {
      // The clone gets no parent and is initialized under a freshly generated unique name; the
      // saved name is applied only after that.
      be = be.clone( (TElementBase) null);
      be.SimInfo = SimInfo;
      be.setUniqueName(SimInfo.getUniqueName(be));
      be.Initialize();
      be.setUniqueName(beUName);
      defaultEnergyBarsElement = (EnergyBarsElementBase) be;
    }

    // Fields are read under the element's prefix, every property-change hook runs, and then the
    // tool's prefix is restored.
    srm.setPrefix(
      getDefaultElement().getUniqueName());
    getDefaultElement().Internalize(srm);
    TElementBase.rfPropertiesChangedForAll(getDefaultElement());

    srm.setPrefix(getUniqueName());

    // replace an unknown unique name with an actual one
    if (getDefaultElement().getUniqueName().equals("unknown")) {
      // The fallback value unknown from getString is replaced by a generated unique name.
      getDefaultElement().setUniqueName(SimInfo.getUniqueName(be));
    }
    // The registry slot of the element found by class name now holds the restored default element.
    if (index >= 0)
      SimInfo.elements.setElementAt(getDefaultElement(), index);
  }

  /**
   * A click starts the run thread only if more than doubleClickDelay ms have passed since the
   * previous click, and lastClickTime starts at 0, so the first click always starts one. Example:
   * clicks at 1000 and 1300 ms give one thread, because 300 is under 500. That thread sees
   * lastClickTime moved by 300 and returns, so a double click places nothing.
   */
  public boolean mouseDown(MouseEvent evt, int x, int y) {
    // Double-Click Simulation
    long prevLastClickTime = lastClickTime;
    lastClickTime = System.currentTimeMillis();
    // a click after a pause starts a thread that waits for a possible second click
    if (lastClickTime - prevLastClickTime > doubleClickDelay) {

      new Thread(this).start();
      try {
        Thread.sleep(20);
      }
      catch (InterruptedException e) {}

    }
    return super.mouseDown(evt, x, y);
  }

  /**
   * An empty selection, any selected object that is not an EnergyHolderElement, or a null answer
   * from the engine each shows a message box and yields null.
   */
  protected EnergySystem resolveEnergySystem() {
    Vector foundEnergyElements = new Vector();
    Vector selectedElements = SimInfo.simulator.makeAllSelectedElementsList();
    if (selectedElements.size() == 0) {
      TMessageBox box = new TMessageBox(SimInfo, SimInfo.applet.getFrame(), messageBoxTitle,
                                        noElementMessage);
      return null;
    }
    else {
      Object obj;
      for (int i = 0; i < selectedElements.size(); i++) {
        obj = selectedElements.elementAt(i);
        if (obj instanceof EnergyHolderElement == false) {
          TMessageBox box = new TMessageBox(SimInfo, SimInfo.applet.getFrame(), messageBoxTitle,
                                            intolerableElementMessage);
          return null;
        }
        else
          foundEnergyElements.addElement(obj);
      }
    }

    EnergyHolderElement[] holderElements = new EnergyHolderElement[foundEnergyElements.size()];

    for (int i = 0; i < holderElements.length; i++) {
      holderElements[i] = (EnergyHolderElement) foundEnergyElements.elementAt(i);
    }

    EnergySystem system = ( (EnergyThinkingEngine) SimInfo.simulator).resolveEnergySystem(
        holderElements);

    if (system == null) {
      TMessageBox box = new TMessageBox(SimInfo, SimInfo.applet.getFrame(), messageBoxTitle,
                                        noSystemMessage);
      return null;
    }
    return system;
  }

  /**
   * Records the tool that was active when the thread began so that tool can be reactivated later,
   * then acts only if no click came during the delay.
   */
  public void run() {
    previousActiveTool = SimInfo.simulator.activTool;
    long firstClickTime = lastClickTime;
    try {
      Thread.sleep(doubleClickDelay);
    }
    catch (InterruptedException e) {}
    // A later click moved lastClickTime, so this press belongs to a double click and is ignored.
    if (lastClickTime - firstClickTime > 0)
      return;
    try {
      // The inherited isPressed decides between showing the place chooser and hiding it.
      if (isPressed) {

        EnergySystem energySystem = resolveEnergySystem();

        // mode 0: drawing mode
        if (energySystem != null && SimInfo.simulator.getCurrentMode() == 0) {
          // Reserves one unique name, based on the default element, for both the temporary bars
          // element and the final one.
          energyBarsElementUniqueName = SimInfo.getNextUniqueName(defaultEnergyBarsElement);

          // Action arguments are class name, x, y, unique name and parent name; the temporary
          // element is born at (1,1) on the root element only so its size can be read.
          String[] coms = new String[5];
          coms[0] = defaultEnergyBarsElement.getClass().getName();
          coms[1] = "" + 1; // x
          coms[2] = "" + 1; // y
          coms[3] = energyBarsElementUniqueName;
          coms[4] = SimInfo.simulator.rootElement.getUniqueName();

          SimInfo.simulator.getAction(
              "bornElementOnElement").executeAction(coms);

          // now find borned element by its unique name
          TElementBase element = SimInfo.simulator.getElementByName(
              energyBarsElementUniqueName);

          if (element != null && element instanceof EnergyBarsElementBase) {
            element.getSight(SimInfo.simulator.sightMode).setRefPoint(10000,
                10000);

            element.getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);

            // The rectangle is created once, hung under the root sight at global level 10000, and
            // reused by later presses.
            if (pcRectangle == null) {
              pcRectangle = new PlaceChooserRectangle();
              TSightBase rootSight = SimInfo.simulator.rootElement.getSight(
                  SimInfo.simulator.sightMode);
              pcRectangle.gParent = rootSight;
              pcRectangle.SimInfo = SimInfo;
              rootSight.addGChild(pcRectangle);
              pcRectangle.setGlobalLevel(10000.0);
              pcRectangle.putOnScreen();
            }

            Rectangle rr = element.getSight(SimInfo.simulator.sightMode).
                getLocalRoughRect();

            // the place chooser takes the size of the temporary element
            pcRectangle.setRoughRect(rr.x, rr.y, rr.width, rr.height);

            pcRectangle.setRefPoint(10000, 10000);

            while (pcRectangle.isHidden())
              pcRectangle.putOnScreen();
            pcRectangle.setRedrawFlag(true);

            isWorking = true;

            // Only the size was needed, so the temporary element is deleted while its name stays
            // reserved for smouseDown.
            SimInfo.simulator.getAction("deleteElement").
                executeAction(new String[] {energyBarsElementUniqueName});
          }
          else { // we get troubles
            // On a failed lookup the reserved name is dropped, and any rectangle is hidden,
            // discarded and cleared by a root redraw.
            energyBarsElementUniqueName = null;
            if (pcRectangle != null) {
              while (pcRectangle.isHidden() == false)
                pcRectangle.removeFromScreen();
              pcRectangle = null;
              SimInfo.simulator.rootElement.getSight(
                  SimInfo.simulator.sightMode).setRedrawFlag(true);
              return;
            }
          }
        }
        else {
          // return to the previously active tool
          if (previousActiveTool != null) {
            // With no system, or outside mode 0, the press ends by reactivating the previously
            // active tool.
            SimInfo.simulator.executeAction("pressTool", new String[] {previousActiveTool.
                                            getUniqueName()
            });
          }
        }
      }
      else {
        // When the tool is not pressed, a shown rectangle is hidden but kept for reuse.
        if (pcRectangle != null) {
          while (!pcRectangle.isHidden())
            pcRectangle.removeFromScreen();
          SimInfo.simulator.rootElement.getSight(
              SimInfo.simulator.sightMode).setRedrawFlag(true);
          return;
        }
      }
    }
    catch (Exception e) {
      ;
    }
  }

  /**
   * Only a visible rectangle means a placement is pending; the previous tool is reactivated in
   * every case.
   */
  public boolean smouseDown(MouseEvent evt, int x, int y) {
    boolean result = super.smouseDown(evt, x, y);

    // Click effect
    if (pcRectangle != null && pcRectangle.isHidden() == false) {
      while (pcRectangle.isHidden() == false)
        pcRectangle.removeFromScreen();
      SimInfo.simulator.rootElement.getSight(SimInfo.
          simulator.sightMode).setRedrawFlag(true);
      // The selection is resolved again at click time, so it may differ from the one used to size
      // the rectangle.
      EnergySystem energySystem = resolveEnergySystem();
      if (energySystem != null) {

        String[] coms = new String[5];
        coms[0] = defaultEnergyBarsElement.getClass().getName();
        coms[1] = "" + x; // x
        coms[2] = "" + y; // y
        coms[3] = energyBarsElementUniqueName;
        coms[4] = SimInfo.simulator.rootElement.getUniqueName();

        SimInfo.simulator.executeAction("bornElementOnElement", coms);

        // now find borned element by its unique name
        TElementBase element = SimInfo.simulator.getElementByName(
            energyBarsElementUniqueName);

        // initialize EnergyBarsElement with selected elements
        if (element != null) {
          // initEnergySystem receives the bars element's name followed by one slot per holder; a
          // holder that no longer resolves leaves its slot null.
          EnergyHolderElement[] holders = energySystem.getElements();

          // action arguments: the bars element unique name, then the
          // unique names of the energy holders

          coms = new String[holders.length + 1];
          coms[0] = energyBarsElementUniqueName;
          for (int i = 0; i < holders.length; i++)
            if (holders[i] != null)
              coms[i + 1] = ( (TElementBase) holders[i]).getUniqueName();

          SimInfo.simulator.executeAction("initEnergySystem", coms);
        }
      }
      isWorking = false;
    }
    // set previousActiveTool into active
    if (previousActiveTool != null) {
      SimInfo.simulator.executeAction("pressTool", new String[] {previousActiveTool.
                                      getUniqueName()
      });
    }

    return result;
  }

  public boolean smouseMove(MouseEvent evt, int x, int y) {
    boolean result = super.smouseMove(evt, x, y);
    // The rectangle follows the pointer whether or not it is shown.
    if (pcRectangle != null) {
      pcRectangle.setRefPoint(x, y);
      // force redraw while the rectangle is moved
      pcRectangle.setRedrawFlag(true);
    }
    return result;
  }

  protected String messageBoxTitle;
  protected String noElementMessage;
  protected String intolerableElementMessage;
  protected String noSystemMessage;

  protected PlaceChooserRectangle pcRectangle = null;

  protected EnergyBarsElementBase defaultEnergyBarsElement = null;
  /**
   * Set in run and reused by smouseDown; null after a failed placement.
   */
  protected String energyBarsElementUniqueName = null;

  /**
   * Tool active when run started, reactivated after placement or when no system is resolved.
   */
  protected TToolBase previousActiveTool = null;

  // for implement double-click emulating
  protected long lastClickTime = 0;
  /**
   * Both the minimum gap before mouseDown starts a run thread and the time run waits before
   * acting.
   */
  protected static final long doubleClickDelay = 500; // in milliseconds

}
