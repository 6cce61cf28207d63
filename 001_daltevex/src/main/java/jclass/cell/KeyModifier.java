package jclass.cell;

import sunw.io.Serializable;

public class KeyModifier
	implements Serializable
{
    public int key;
    public int modifier;
    public boolean canInitializeEdit;

    // modifier value that matches any modifier state
    public static final int ALL = 16;

    // constants for determining if no modifiers are down
    public static final int NONE = 0;

    /**
     * The ok flag sets canInitializeEdit; the other constructors always leave it false.
     */
    public KeyModifier(int k, int mod, boolean ok) {
        key = k;
        modifier = mod;
        canInitializeEdit = ok;
    }

    public KeyModifier(int k, int mod) {
        key = k;
        modifier = mod;
		canInitializeEdit = false;
    }

    public KeyModifier(int k) {
        key = k;
        // a single key matches regardless of modifiers
        // and never initializes an edit.
        modifier = ALL;
		canInitializeEdit = false;
    }

    public boolean match(int k, int mod) {
        if (key != k) return false;
        // ALL (16) matches any modifier state; otherwise the modifier mask must equal mod exactly,
        // so SHIFT plus CTRL does not match a SHIFT-only entry.
        if (modifier == ALL) return true;
        if (modifier == mod) return true;
        return false;
    }

}
