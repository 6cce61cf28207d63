package daltevex.intcpu.chemistry;

import java.awt.Point;

/**
 *  Simulator object. Can load SubstanceElement.
 */
public interface LoadableElement
{

   /**
    * CheckAddition asks for the extra checks that belong to a real addition; numAttachment selects
    * the attachment point.
    */
   boolean canBeLoaded(SubstanceDescription d,
                       boolean CheckAddition,
                       int numAttachment);

   /**
    * Is it able that other substance itself is loaded in this object.
    */
   boolean canBeLoadedExistent();

   /**
    * @return true, if SubstanceElement can attach to this class's objects
    */
   boolean canBeScoopedAttached();

   /**
    * Returns the attachment number the element is loaded at.
    */
   int getNumberAttachment(SubstanceElement el);

   /**
    * @return Point where a new SubstanceElement with the given description
    *         can be born at the given attachment.
    */
   Point getRefPointForNewElement(SubstanceDescription d,
                                  int numAttachment);

   /**
    * Returns true when the element ends up loaded at the given attachment.
    */
   boolean loadElement(SubstanceElement el, int numAttachment);

  /**
   * Returns number of attachment at point
   * @param x - x position of attachment
   * @param y - y position of attachment
   * @return number of attachment on loader (0 if attachment doesn't match point)
   */
  public int numberAttachment(int x, int y);

  /**
   * Unloads element.
   * @param el The SubstanceElement to unload
   */
   boolean unloadElement(SubstanceElement el);

}
