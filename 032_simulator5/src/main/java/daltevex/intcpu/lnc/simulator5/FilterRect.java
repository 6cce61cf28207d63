/*
 * Builds a closed, axis-aligned rectangle outline as five vertices, with the last one repeating
 * the first, and sets both base and current coordinates.
 */
package daltevex.intcpu.lnc.simulator5;

public class FilterRect extends RotatablePolygon{

  public FilterRect(int x, int y, int width, int length){
    super();
    npoints = 5;
    xBase = new int[npoints];
    yBase = new int[npoints];
    this.x = new int[npoints];         
    this.y = new int[npoints];
    
    xBase[0] = x;
    yBase[0] = y;
    xBase[1] = xBase[2] = x + width;
    yBase[2] = yBase[3] = y + length;
    xBase[3] = x;
    yBase[1] = y;
    xBase[4] = x;
    yBase[4] = y; 

    // Current coordinates start as a copy of the base, so the shape draws unrotated until rotate
    // is called.
    System.arraycopy( xBase, 0, this.x, 0, npoints);
    System.arraycopy( yBase, 0, this.y, 0, npoints);
  }


}
