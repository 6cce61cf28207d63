package daltevex.ge;

/**
 * This interface serves for object that holds the one or more GEObjects and decides
 * if it they need repainting. So,
 * It MUST hold GEObject (see definition bellow -- it is exactly the thing for drawing)
 * and should return true if the GEObject must be repainted
 */
public interface GEInterface {
    /**
     * the next method should return true,
     * if the this GEObject|GEInterface  have changed its  appearence
     * from the moment of the last invocation of getRedrawFlag
     * or...
     * may return true -- if application layer is not sure
     */
    public boolean getRedrawFlag();
    /**
     * This method must set redraw flag. For example, start thread
     * and int notificaion method (that may know that
     * GraphicEngine has Register this Object) set this flag
     * by calling this method.
     */
    public void setRedrawFlag(boolean flag);
    /**
     * Must return ll the information to draw the object
     */
    public GEObject getGEObject();
}
