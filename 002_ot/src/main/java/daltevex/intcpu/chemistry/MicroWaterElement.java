/*
 * Micro-level water container that holds one substance at a time. canBeLoaded refuses a second
 * load and, when asked to check, refuses insoluble substances with a message. loadElement puts a
 * substance that has ions off screen and bears one ion element per ion through the bornSubstance
 * action, spacing them across the container; a substance without ions is pinned in place instead.
 * The first substance loaded is kept in originEl, and only that element can be unloaded; unloading
 * deletes every ion in the ions vector by name.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TMessageBox;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Holds micro water sight sights.
 */
public class MicroWaterElement extends MeterElement
{
   private final int LeftBorder = -39;
   /**
    * 39 + 16 = 55 pixels of width to share out among the ions.
    */
   private final int WidthBorder = -LeftBorder + 16;

   private final int YCenter = 17;
   private final int AtomWidth = 16;

   /**
    * Offset from the sight's reference point at which a new element is placed;
    * getRefPointForNewElement copies it before translating, so the constant stays unchanged.
    */
   private final Point rfForNewEl = new Point(-11, YCenter);
   private Vector ions = new Vector();
   private SubstanceElement originEl = null;
   private final Rectangle hlRect = new Rectangle(-36, -37, 51, 35);

  public MicroWaterElement(SimInfoCLASS SimInfo, TElementBase parent)
  {
    super(SimInfo, parent);
  }

  public boolean canBeLoaded(SubstanceDescription d, boolean CheckAddition,
                             int numChute)
  {
    if (loadedElement != null)
      return false;
    if (CheckAddition == true)
    {
      // Solubility -1.0 and -2.0 each show their own message and refuse the load; with
      // CheckAddition false, only the one-substance rule applies.
      if (d.solubility == -1.0)
      {
        new TMessageBox(SimInfo,
                        SimInfo.applet.getFrame(),
                        ((Resources) SimInfo).getResource("Insoluble_1"),
                        ((Resources) SimInfo).getResource("This_substance_does_not_dissolve_in_water_2"));
        return false;
      }
      else if (d.solubility == -2.0)
      {
        new TMessageBox(SimInfo,
                        SimInfo.applet.getFrame(),
                        ((Resources) SimInfo).getResource("Insoluble_1"),
                        ((Resources) SimInfo).getResource("Insoluble_-_highly_reactive_4"));
        return false;
      }
    }
    return true;
  }

  public boolean canBeScoopedAttached()
  {
    return true;
  }

  public TElementBase clone(TElementBase el)
  {
    return new MicroWaterElement(SimInfo, el);
  }

  protected void fillSightVector()
  {
    addSight(new MicroWaterSight(this, "MicroH2O cont_img.gif", false, true));
  }

  public Rectangle getHighLightRectangle(int x, int y)
  {
    return hlRect;
  }

  public Point getRefPointForNewElement(SubstanceDescription d,
                                        int numChute)
  {
    Point p = new Point(rfForNewEl);
    Point ref = ((GEGraphObjectBase)getCurrentSight()).getGlobalRefPoint();
    p.translate(ref.x,ref.y);
    return p;
  }

  public void Initialize()
  {
    super.Initialize();

    if (isDefault())
    {
      setUniqueName(((Resources) SimInfo).getResource("Micro-water_container_6"));
    }
  }

  public boolean loadElement(SubstanceElement el, int num)
  {
    // This is tested before super.loadElement sets loadedElement, so originEl is set only for the
    // first element since the last unload.
    if (loadedElement == null)
      originEl = el;

    if (!super.loadElement(el, num))
      return false;
    SubstanceDescription sd = (SubstanceDescription) ((ElementWithDescription) el).getDescription();
    SubstanceDescription[] ionsDscr = sd.ions;
    int count = ionsDscr.length;
    if (count > 0)
    {
      // Replace the substance by its ions, spread evenly in the container.
      ((GEGraphObjectBase) ((TElementBase) el).getCurrentSight()).removeFromScreen();
      // Example: two ions give (55 - 32) / 3 = 7, so x starts at -24, and the second ion is at -24
      // + 7 + 16 = -1; three ions give delta 1 and x values -30, -13, 4.
      int delta = (WidthBorder - count * AtomWidth) / (count + 1);
      int x = -31 + delta;

      for (int q = 0; q < count; q++)
      {
        // A fresh unique name lets the new ion be looked up with getElementByName right after the
        // action runs.
        String nextName = SimInfo.getNextUniqueName(
                            ((Resources) SimInfo).getResource("Ion_7"));
        SimInfo.simulator.getAction("bornSubstance").executeAction(
                new String []
        {
          ionsDscr[q].getClassNameForElement(),
                                ionsDscr[q].getName(),
                                                   x + "",
                                                   (YCenter) + "",
                                                               nextName,
                                                               getUniqueName(),
                                                               "0"}
        );
        SubstanceElement ion = (SubstanceElement)
                               SimInfo.simulator.getElementByName(nextName);
        // Ions cannot be deleted or dragged on their own; they are removed only through
        // unloadElement.
        ion.setDeletable(false);
        ((SubstanceSight) ion.getCurrentSight()).setDraggable(false);
        ions.addElement(ion);
        x += (delta + AtomWidth);
      }
    }
    else
    {
      el.setDeletable(false);
      ((SubstanceSight) ((TElementBase) el).getCurrentSight()).setDraggable(false);
    }

    // The sound plays only when el is the origin element, not when other elements are loaded
    // afterwards.
    if (originEl == el)
      ((Simulator) SimInfo.simulator).auBalanceAttach.play();
    return true;
  }

  /**
   * Removes element from micro water container.
   */
  public void reset()
  {
    if (originEl == null)
      return;
    // The origin is deleted through the deleteSubstance action by its unique name; a null originEl
    // makes reset do nothing.
    SimInfo.simulator.executeAction(
                       "deleteSubstance",
                       new String [] {((TElementBase) originEl).getUniqueName()}
                      );
    originEl = null;
  }

  public boolean unloadElement(SubstanceElement el)
  {
    // Only the origin element can be unloaded; for any other element this returns false.
    if (el != originEl)
      return false;
    // loadedElement is set to el first, so the identity check in super.unloadElement passes even
    // if a later load replaced it.
    loadedElement = el;
    if (!super.unloadElement(el))
      return false;
    for (int i = 0, l = ions.size(); i < l; i++)
    {
      SimInfo.simulator.getAction("deleteSubstance").executeAction(new String []
                                 {((SubstanceElement) ions.elementAt(i)).
                                 getUniqueName()}
                                 );
    }
    // The ions vector is cleared after the deletions, so the next load starts with no ions.
    ions.removeAllElements();
    originEl = null;
    return true;
  }
}
