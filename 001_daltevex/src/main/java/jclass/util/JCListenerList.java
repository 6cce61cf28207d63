package jclass.util;

import java.util.Enumeration;

import sunw.io.Serializable;

/**
 * A listener list class that can efficiently hold a list of event
 * listeners.
 *
 */
public class JCListenerList implements Serializable {

    JCListenerList	next;
    Object			listener;

    private JCListenerList(JCListenerList next, Object listener) {
    	this.next   = next;
    	this.listener = listener;
    }

    /**
     * Adds a new listener to the listener list specified by first.
     * The new list is returned.
     */
    public static JCListenerList add(JCListenerList first, Object listener) {
        // Prepends, so the newest listener comes first, and the existing list is shared, not
        // copied.
        return new JCListenerList(first, listener);
    }

    /**
     * Removes listener from the listener list specified by first.
     * Returns the new listener list. The changes affect only the
     * result.
     */
    public static JCListenerList remove(JCListenerList first, Object listener) {
        JCListenerList  result = null;

        // An empty list stays empty; removing from null returns null.
        if (first == null)
            return null;

        /* Now add all of the elements we want */
        while (first != null) {
            // Compares by reference, not equals, and drops every occurrence of the listener.
            if (first.listener != listener)
            	result = add(result, first.listener);
            first = first.next;
        }
        return result;
    }

    /**
     * Returns an enumeration of all of the listeners linked after first.
     */
    public static Enumeration elements(JCListenerList first) {
        return new JCListenerListEnumeration(first);
    }

}
