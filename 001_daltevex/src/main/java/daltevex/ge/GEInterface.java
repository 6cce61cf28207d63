package daltevex.ge;

/**interface for graphic enggine accessment to set/unset the redraw flag and to get
@see GEObject
 */

public interface GEInterface
{
 /**
  * Returns the object the engine draws for this interface; it is read again on every update, so
  * the returned object may change.
  */
 GEObject getGEObject(); // return reference to GEObject assotiated with this Ginterface
 /**
  * The engine sets this to true on registration and clears it after each update, so setting true
  * asks for a repaint.
  */
 void     setRedrawFlag(boolean flag); // set redraw flag; true means we need to redraw, false - that all is OK already
 boolean  getRedrawFlag(); // get redraw flag

}
