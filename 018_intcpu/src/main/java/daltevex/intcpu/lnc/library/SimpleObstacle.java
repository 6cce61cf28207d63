/*
 * A straight-line obstacle whose bound holds a single SimpleBoundSegment at index 0. The absolute
 * endpoints, side types and refractive indices are kept in fields and mirrored into that segment.
 * set keeps the fields and the segment in step, with the midpoint as reference point.
 */
package daltevex.intcpu.lnc.library;

public class SimpleObstacle extends Obstacle{
  /**
   * Absolute scene coordinates; the bound segment keeps the same points as offsets from the
   * midpoint.
   */
  public int xBegin, yBegin, xEnd, yEnd;
  protected int type1, type2;
  protected double refIndex1, refIndex2;

  public SimpleObstacle(int xBegin, int yBegin, int xEnd, int yEnd,
          int type1, int type2, double refIndex1, double refIndex2){
    super((xBegin+xEnd)/2, (yBegin+yEnd)/2);
    this.xBegin=xBegin;
    this.yBegin=yBegin;
    this.xEnd=xEnd;
    this.yEnd=yEnd;
    this.refIndex1=refIndex1;
    this.refIndex2=refIndex2;
    this.type1=type1;
    this.type2=type2;
    bound=new Bound();
    // Element 0 of bound must stay this SimpleBoundSegment, because set and setReflecttion cast it
    // to that type.
    bound.addElement(new SimpleBoundSegment(xBegin, yBegin, xEnd, yEnd,
                                            type1, type2, refIndex1, refIndex2));
  }

  public void set(int xBegin, int yBegin, int xEnd, int yEnd, int type1,
    int type2, double refIndex1, double refIndex2) {
    // The obstacle moves to the new midpoint, and the segment's own set then recomputes its
    // offsets from the same absolute points.
    setRefPoint((xBegin+xEnd)/2, (yBegin+yEnd)/2);
    this.xBegin=xBegin;
    this.yBegin=yBegin;
    this.xEnd=xEnd;
    this.yEnd=yEnd;
    this.refIndex1=refIndex1;
    this.refIndex2=refIndex2;
    this.type1=type1;
    this.type2=type2;
    ((SimpleBoundSegment)bound.elementAt(0)).set(xBegin, yBegin, xEnd, yEnd, type1,
      type2, refIndex1, refIndex2);
  }

  public void setReflecttion(boolean b) {
    ((SimpleBoundSegment)bound.elementAt(0)).showReflection(b);
  }
}
