/*
 * Bar with scripting turned on; its public sign (positive for input) and number (row index) tell
 * listeners where each value goes.
 */
package daltevex.intcpu.money;

import daltevex.intcpu.bar.BarAdapter;
import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Color;

public class ValueBar extends BarAdapter {
    public int sign;
    public int number;

    /**
     * Constructor
     */
    public ValueBar(SimInfoCLASS  SimInfo, String uniqueName,  String title,
                           Color color, int maxValue, int initialValue) {
        super(SimInfo, uniqueName, title, color, maxValue, initialValue);
        setScriptingEnabled(true);
    }
}
