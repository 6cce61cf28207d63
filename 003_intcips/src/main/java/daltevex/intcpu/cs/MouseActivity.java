package daltevex.intcpu.cs;

import java.awt.event.MouseEvent;

/**
 * Interface provides several methods which should be implemented in some class;
 * these methods represent the reaction of this class on different mouse operations.
 * <p>
 * For every method there are three arguments: first is instance of standard
 * <i>MouseEvent</i> class; it contains extended information about occured events.
 * The second and third arguments are coordinates of current cursor position
 * in some other coordinate system (except screen coordinate system) and
 * it is added for simplicity.
 * <p>
 *
 * @see TGraphObjectBase
 * @see MouseEvent
 */

public interface MouseActivity {

    /**
     * Informs that mouse button is pressed.
     * This method abstract.
     * @see MouseEvent
     * @param e MouseEvent - source of operation and additional information;
     * @param x int - x coordinate of mouse device;
     * @param y int - y coordinate of mouse device;
     * @return boolean - true if sight must be removed from the parent
     * sight after operation.
     */
    public boolean mouseDown(MouseEvent e, int x, int y);

    /**
     * Informs that mouse is moved when any button is pressed.
     * This method abstract.
     * @see MouseEvent
     * @param e MouseEvent - source of operation and additional information;
     * @param x int - x coordinate of mouse device;
     * @param y int - y coordinate of mouse device;
     * @return boolean - true if sight must be removed from the parent
     * sight after operation.
     */
    public boolean mouseDrag(MouseEvent e, int x, int y);

    /**
     * Informs that mouse is enter to the frame of this class.
     * This method abstract.
     * @see MouseEvent
     * @param e MouseEvent - source of operation and additional information;
     * @param x int - x coordinate of mouse device;
     * @param y int - y coordinate of mouse device;
     * @return boolean - not uses here.
     */
    public boolean mouseEnter(MouseEvent e, int x, int y);

    /**
     * Informs that mouse is exit from the frame of this class.
     * This method abstract.
     * @see MouseEvent
     * @param e MouseEvent - source of operation and additional information;
     * @param x int - x coordinate of mouse device;
     * @param y int - y coordinate of mouse device;
     * @return boolean - not uses here.
     */
    public boolean mouseExit(MouseEvent e, int x, int y);

    /**
     * Informs that mouse is moved.
     * This method abstract.
     * @see MouseEvent
     * @param e MouseEvent - source of operation and additional information;
     * @param x int - x coordinate of mouse device;
     * @param y int - y coordinate of mouse device;
     * @return boolean - not uses here.
     */
    public boolean mouseMove(MouseEvent e, int x, int y);

    /**
     * Informs that mouse button is released.
     * This method abstract.
     * @see MouseEvent
     * @param e MouseEvent - source of operation and additional information;
     * @param x int - x coordinate of mouse device;
     * @param y int - y coordinate of mouse device;
     * @return boolean - true if sight must be removed from the parent
     * sight after operation.
     */
    public boolean mouseUp(MouseEvent e, int x, int y);
}
