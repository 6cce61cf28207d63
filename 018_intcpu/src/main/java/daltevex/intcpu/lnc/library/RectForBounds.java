/*
 * Builds a rectangle centred on the origin point as a rotatable polygon, passing setAll its closed
 * outline and the same outer and inner type and index for every vertex.
 */
package daltevex.intcpu.lnc.library;

/**
 * Класс для описания непропускающих лучи границ станции. Отнесение границ
 * к классу препятствий позволяет обеспечить полноценное взаимодействие
 * лучей и препятствий.
 */

public class RectForBounds extends RotatablePolygonObject{
  public RectForBounds(int originX, int originY, int width, int height,
                       int typeOut, int typeIn, double refIndexOut, double refIndexIn){
    super(originX, originY);
    
    int x[] = new int[5];
    int y[] = new int[5];
    int type1[] = new int[5];
    int type2[] = new int[5];
    double refIndex1[] = new double[5];
    double refIndex2[] = new double[5];
    // Integer division makes an odd width lose one unit: width 5 gives -2 to 2, a span of 4. The
    // fifth vertex repeats the first to close the outline.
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
  }
}
