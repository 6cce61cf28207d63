package jclass.cell;

import sunw.io.Serializable;

/**
 * InitialEvent must be implemented for every event that a CellEditor
 * can be initialized with. An InitialEvent contains enough information
 * for its initializing CellEditor to determine if and how an event
 * took place.
 *
 */
public interface InitialEvent extends Serializable
{
    /**
     * The event is a mouse event.
     */
    public static final int MOUSE = 0x01;
    /**
     * The event is a key (i.e typed) event.
     */
    public static final int KEY = 0x02;

    /**
     * The event occurred with the alt key down.
     */
    public static final int ALT = 0x08;

    /**
     * The event occurred with the control key down.
     */
    public static final int CTRL = 0x02;    // derive from Event.CTRL

    /**
     * The event occurred with the meta key down.
     */
    public static final int META = 0x04;    // derive from Event.META

    /**
     * The event occurred with the shift key down.
     */
    public static final int SHIFT = 0x01;   // derive from Event.SHIFT


    /**
     * Returns what type of InitialEvent this is.
     */
    public int getEventType();

    /**
     * Returns the local X pixel position of the mouse click. If the
     * event was not a mouse event, the results of this method are
     * undefined.
     */
    public int getX();

    /**
     * Returns the local Y pixel position of the mouse click. If the
     * event was not a mouse event, the results of this method are
     * undefined.
     */
    public int getY();

    /**
     * Returns the key that was pressed. If the event was not a
     * keyboard event, the results of this method are undefined.
     */
    public int getKey();

    /**
     * Returns a bit mask describing the modifiers that were down
     * when this event occurred. By default, the modifiers would
     * be SHIFT, CTRL, META, and ALT, but for custom modifiers, please
     * consult the doc of the given InitialEvent class.
     */
    public int getModifiers();

}
