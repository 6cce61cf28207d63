// Stand-in for Acme.IntHashtable (ACME Labs' hash table keyed by int); hands on to java.util.HashMap.
package Acme;

import java.util.HashMap;

public class IntHashtable {
    private final HashMap<Integer, Object> map = new HashMap<Integer, Object>();

    /** Returns the value stored under key, or null. */
    public Object get(int key) {
        return map.get(key);
    }

    /** Stores value under key; returns the value it replaces, or null. */
    public Object put(int key, Object value) {
        return map.put(key, value);
    }

    public int size() {
        return map.size();
    }

    public void clear() {
        map.clear();
    }
}
