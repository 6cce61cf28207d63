package daltevex.intcpu.lnc.library;

/**
 * Zu benutzen, um ein Objekt das um die -angegebenes Ref-Point-
 * -drehbar sein sollen. Die Punkte der Boundary sollen relativ
 * zu diesem Point angegeben werden und mit einem als Argument
 * gegebenen Winkel in andere Position gebracht werden. Alle
 * Eigenschaften einer einfachen Obstacle werden beibehalten.
 * Die Drehung erfolgt im Mathematischen Sinne entgegen dem
 * Uhrzeigersinn (also Achsen ex x ey als erste und zweite).
 */
public class RotatablePolygonObject extends Obstacle {

  /**
   * Corner coordinates relative to the reference point, in boundary order. The edge from the last
   * corner back to the first closes the polygon.
   */
  public int[] x;
  public int[] y;

  public RotatablePolygonObject(int refX, int refY) {
      super(refX, refY);
  }

    /**
     * All six arrays are indexed by corner and must be at least as long as inX. Segment i runs
     * from corner i to corner i+1, and the last segment closes back to corner 0; an empty inX
     * makes the index last equal -1 and throws.
     */
    public RotatablePolygonObject(
          int refX, int refY, 
          int[] inX,int[] inY,
          int[] type1, int[] type2,
          double[] inRefR1, double[] inRefR2) {
      super(refX,refY);
      x = inX;
      y = inY;
      
      int amount = inX.length;
      for(int i=0;i<amount-1;i++)
        bound.addElement(
              new SimpleBoundSegmentFR(
              refX, refY,
              inX[i],inY[i],inX[i+1],inY[i+1],
              type1[i],type2[i],
              inRefR1[i],inRefR2[i])
        );
      int last = amount-1;
      bound.addElement(
            new SimpleBoundSegmentFR(
            refX,refY,
            inX[last],inY[last],
            inX[0],inY[0],
            type1[last],type2[last],
            inRefR1[last],inRefR2[last])
      );

    }

    /**
     * Sets each segment from the original corners, so rotations do not build on one another and
     * the angle is always measured from the starting shape. Coordinates are truncated toward zero,
     * not rounded.
     */
    public void rotate(double inA) {
      double sin = Math.sin(-inA);
      double cos = Math.cos(-inA);
      int xPrev = (int)(x[0]*cos+y[0]*sin);
      int yPrev = (int)(-x[0]*sin+y[0]*cos);
      // The loop runs over the segment count, which equals the corner count, and the closing
      // segment is set after it.
      for(int i=1;i<bound.size();i++) {
        int xNew = (int)(x[i]*cos+y[i]*sin);
        int yNew = (int)(-x[i]*sin+y[i]*cos);
        ((SimpleBoundSegmentFR)bound.elementAt(i-1)).setPoints(xPrev,yPrev,xNew,yNew);
        xPrev=xNew; yPrev=yNew;
      };
      ((SimpleBoundSegmentFR)bound.lastElement()).setPoints(
              xPrev,yPrev,
              (int)(x[0]*cos+y[0]*sin),(int)(-x[0]*sin+y[0]*cos));
    }

  public void setAll(
          int[] inX, int[] inY,
          int[] type1, int[] type2,
          double[] refR1, double[] refR2)
  {
    x=inX; y=inY;

    int amount = inX.length;
    // Replaces every existing segment with a new boundary around the current reference point.
    bound = new Bound();
    for(int i=0;i<amount-1;i++)
      bound.addElement(
            new SimpleBoundSegmentFR(
            refPoint.x,refPoint.y,
            inX[i],inY[i],inX[i+1],inY[i+1],
            type1[i],type2[i],
            refR1[i],refR2[i])
      );
    int last = amount-1;
    bound.addElement(
          new SimpleBoundSegmentFR(
          refPoint.x,refPoint.y,
          inX[last],inY[last],
          inX[0],inY[0],
          type1[last],type2[last],
          refR1[last],refR2[last])
    );
    
  }

}
