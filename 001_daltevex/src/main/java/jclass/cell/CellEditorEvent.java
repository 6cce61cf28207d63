package jclass.cell;

import java.awt.Event;

/**
 * CellEditorEvent is used to notify interested parties that a
 * cell editing session has stopped or canceled. The event instance
 * is lightweight and consists of a reference to the source
 * of the event and, optionally, the underlying AWT event.
 *
 */

public class CellEditorEvent
{
    protected Object source;
    protected Event  event;

    public Object getSource() { return source; }

    /**
     * Constructor
     */
    public CellEditorEvent(Object source) {
        // This constructor leaves event null, so getEvent returns null for events not built from
        // AWT.
        this.source = source;
    }

    /**
     * Returns the AWT Event related to this cell editor event.
     * If no underlying AWT Event exists, it returns null.
     */
    public Event getEvent() {
        return event;
    }

    /**
     * Constructor for AWT-based root.
     */
    public CellEditorEvent(Event ev) {
        event = ev;
        // With no AWT event the event itself stands as its source, so getSource never returns null
        // on this path.
        source = (ev == null ? this : ev.target);
    }
}
