package daltevex.intcpu.util;

import java.awt.Point;

//
// Interface for graphic dragging support.
//
public interface Draggable
{
  // Moves an object's reference point to the specified location.
  public void dragTo(int x, int y);

  // Returns a copy of an object's reference point.
  public Point getDragPoint();

  // Returns the current object's length.
  public double getLength();

  // Returns the object's minimal length.
  public double getMinLength();
}
