/*
 * A square obstacle of the given height centred on (x, y): a vertical segment with indices 1
 * outlines it, and an engine Square holds the shape.
 */
package daltevex.intcpu.lnc.library;

public class SquareObstacle extends SimpleObstacle{

  public SquareObstacle(int x, int y, int height){
    super(x, y-height/2, x, y+height/2, 0, 0, 1, 1);
    physicalObject=new daltevex.intcpu.engine.lnc.Square(refPoint.x,
        refPoint.y, height);
  }

  public void setHeight(int height) {
    int x=refPoint.x, y=refPoint.y;
    // Keeps the centre and resizes the segment and then the Square.
    super.set(x, y-height/2, x, y+height/2, 0, 0, 1, 1);
    ((daltevex.intcpu.engine.lnc.Square)physicalObject).setHeight(height);
  }
}
