/*
 * Builds a rectangular plate the same way as the wall rectangle, gives it a NonOpticalObject, and
 * lets its inner index be changed later.
 */
package daltevex.intcpu.lnc.library;

import daltevex.intcpu.engine.lnc.NonOpticalObject;

/**
 * Класс прозрачной прямоугольной пластины.
 */

public class RectPrism extends RotatablePolygonObject{
  
  public RectPrism(int originX, int originY, int width, int height,
                   int typeOut, int typeIn, double refIndexOut, double refIndexIn){
    super(originX, originY);
    
    int x[] = new int[5];
    int y[] = new int[5];
    int type1[] = new int[5];
    int type2[] = new int[5];
    double refIndex1[] = new double[5];
    double refIndex2[] = new double[5];
    x[0] = -width/2; y[0] = -height/2;
    x[1] = width/2; y[1] = -height/2;
    x[2] = width/2; y[2] = height/2;
    x[3] = -width/2; y[3] = height/2;
    x[4] = -width/2; y[4] = -height/2;
    for (int i=0; i<5; i++){
      type1[i] = typeOut;
      type2[i] = typeIn;
      refIndex1[i] = refIndexOut;
      refIndex2[i] = refIndexIn;
    }
    setAll(x, y, type1, type2, refIndex1, refIndex2);
    physicalObject = new NonOpticalObject();
  }
  
  public void setRefIndex(double refIndexIn){
    // Every segment is cast to SimpleBoundSegmentFR, so this needs all segments from setAll to be
    // of that type; each gets refIndexIn with 1.0 as its second argument.
    for (int i=0; i<bound.size(); i++){
      ((SimpleBoundSegmentFR)(bound.elementAt(i))).setRefIndex(refIndexIn, 1.0);
    }
  }
  
}
