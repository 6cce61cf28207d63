/*
 * Closes the properties dialog when the user closes its window, clearing the simulator's
 * "properties frame active" flag first.
 */
package daltevex.intcpu.cs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TPropertiesFrameWindowAdapter extends WindowAdapter {
    
    private final TPropertiesFrame owner;
    
    TPropertiesFrameWindowAdapter(TPropertiesFrame aowner) {
        owner = aowner;
    }
    
    @Override
    public void windowClosing(WindowEvent e) {
        // dispose clears the same flag too, so this assignment and the call below end in the same
        // state.
        owner.SimInfo.isPropertiesFrameActiv = false;
        owner.dispose();
    }
}
