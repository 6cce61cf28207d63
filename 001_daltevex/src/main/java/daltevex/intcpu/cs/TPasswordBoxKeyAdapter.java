/*
 * Closes a TPasswordBox when Escape is pressed by disposing it directly.
 */
package daltevex.intcpu.cs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Closes the TPasswordBox on Escape
 */
class TPasswordBoxKeyAdapter extends KeyAdapter {

    private final TPasswordBox owner;

    TPasswordBoxKeyAdapter(TPasswordBox aowner) {
        owner = aowner;
    }

    public void keyPressed(KeyEvent ke) {
        // Key code 27 is VK_ESCAPE. No other key does anything here.
        if(ke.getKeyCode() == 27)
            owner.dispose();
    }
}
