// Stand-in for jclass.util.JCListenerListEnumeration of the JClass utilities (another vendor's
// widget kit): walks a JCListenerList from its first link, as JCListenerList.elements returns it.
package jclass.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class JCListenerListEnumeration implements Enumeration {
    private JCListenerList current;

    JCListenerListEnumeration(JCListenerList first) {
        current = first;
    }

    public boolean hasMoreElements() {
        return current != null;
    }

    public Object nextElement() {
        if (current == null)
            throw new NoSuchElementException();
        Object listener = current.listener;
        current = current.next;
        return listener;
    }
}
