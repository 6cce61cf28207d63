package daltevex.intcpu.shapes;

import java.awt.event.MouseEvent;

/**
 * Mouse callbacks for shapes. The x and y arguments are passed alongside the raw event, and the
 * boolean results report whether the event was handled.
 */
public interface ShapeMouseInterface {
  public boolean mouseDown(MouseEvent event, int x, int y);
  public boolean mouseDrag(MouseEvent event, int x, int y);
  public boolean mouseUp(MouseEvent event, int x, int y);
    
  public boolean isActive(); //element SHOULD be active, when operating
  public void getKeyFocus(); //Invoked when element get focus
  public void looseKeyFocus(); //Invoked when element loses focus
}
