package daltevex.intcpu.chemistry;

import daltevex.intcpu.chemistry.cursor.HighLightGEObject;
import daltevex.intcpu.chemistry.cursor.HighLightRectangle;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSimulatorBase;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Balance and other meters.
 */
public abstract class MeterElement extends TElementBase
                           implements LoadableElement, HighLightRectangle
{

  /**
   * Holds at most one element; a second loadElement replaces the reference without unloading the
   * first.
   */
  protected SubstanceElement loadedElement = null;

  public MeterElement(SimInfoCLASS SimInfo, TElementBase _elParent)
  {
    super(SimInfo, _elParent);
  }

  public MeterElement(TSimulatorBase _simParent)
  {
    super(_simParent);
  }

  /**
   * Any substance at any attachment is accepted; subclasses narrow this.
   */
  public boolean canBeLoaded(SubstanceDescription d, boolean b, int a)
  {
    return true;
  }

  public boolean canBeLoadedExistent()
  {
    return true;
  }

  public boolean canBeScoopedAttached()
  {
    return false;
  }

  /**
   * Rectangle for highlighting.
   * @return Null, not allow for highlighting,
   *         rectangle, allow for highlighting.
   */
  public Rectangle getHighLightRectangle(int x, int y)
  {
    // Meters are not highlighted unless a subclass returns a rectangle.
    return null;
  }

  public int getNumberAttachment(SubstanceElement el)
  {
    return 0;
  }

  public void Initialize()
  {
    super.Initialize();
    // Created in Initialize, so getHighLightGEObject returns null before then.
    highLightGEObject = new HighLightGEObject(SimInfo);
  }

  public boolean isSelectable()
  {
    return true;
  }

  public boolean loadElement(SubstanceElement el, int numAttachment)
  {
    // Loading the same element again is a no-op, so setAttach is not called twice.
    if (loadedElement == el)
      return true;
    el.setAttach(this, numAttachment);
    loadedElement = el;
    return true;
  }

  /**
   * Returns number of attachment at point
   * @param x - x position of attachment
   * @param y - y position of attachment
   * @return number of attachment on loader (0 if attachment doesn't match point)
   */
  public int numberAttachment(int x, int y)
  {
    return 0;
  }

  public boolean unloadElement(SubstanceElement el)
  {
    // Only the loaded element can be unloaded; any other element leaves the state unchanged and
    // returns false.
    if (loadedElement != el)
      return false;
    loadedElement = null;
    // Detaches the element by setting attachment 0 with no loader.
    el.setAttach(null, 0);
    return true;
  }

  public abstract Point getRefPointForNewElement(SubstanceDescription d, int numAttachment);

  /**
   * Object doing highlighting of this element.
   */
  private HighLightGEObject highLightGEObject;

  /** Return high lighting object of sight */
  public HighLightGEObject getHighLightGEObject()
  {
    return highLightGEObject;
  }
}
