/*
 * Contract for objects that supply a graph rectangle and can be updated.
 */
package daltevex.intcpu.sod;

import java.awt.Rectangle;

public interface WindowController
{  
  public Rectangle getGraphRect();  
  public void update();  
}
