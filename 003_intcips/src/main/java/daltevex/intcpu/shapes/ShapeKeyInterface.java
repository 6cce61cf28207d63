package daltevex.intcpu.shapes;

import java.awt.event.KeyEvent;

/**
 * Keyboard callbacks for shapes. The boolean results report whether the event was handled.
 */
public interface ShapeKeyInterface {

  public boolean keyDown(KeyEvent event, int key);
  public boolean keyUp(KeyEvent event, int key);
  public void getKeyFocus(); //Invoked when element get focus
  public void looseKeyFocus(); //Invoked when element loses focus
}
