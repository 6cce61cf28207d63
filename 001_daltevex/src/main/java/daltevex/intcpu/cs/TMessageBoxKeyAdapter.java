/*
 * Lets a TMessageBox be closed from the keyboard: Enter or Escape runs the same path as clicking
 * OK.
 */
package daltevex.intcpu.cs;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Closes the TMessageBox on Enter or Escape
 */
class TMessageBoxKeyAdapter extends KeyAdapter {
    
    private final TMessageBox owner;
    
    TMessageBoxKeyAdapter(TMessageBox aowner) {
        owner = aowner;
    }
    
    public void keyPressed(KeyEvent ke) {
        // Key codes 10 and 27 are KeyEvent.VK_ENTER and VK_ESCAPE. A synthetic event is passed
        // because actionPerformed ignores its argument.
        if(ke.getKeyCode() == 10 || ke.getKeyCode() == 27)
            owner.actionPerformed(new ActionEvent(owner, 0, ""));
    }
}
