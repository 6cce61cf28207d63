/*
 * Constrains points to a line segment. getProperPoint moves a point to the nearest point of the
 * segment. It projects the point onto the segment's line and clamps to the closer end when the
 * projection falls outside. setLine replaces the segment.
 */
package daltevex.intcpu.lnc.library;

import java.awt.Point;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TOperationRegion;
import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Segment;

public class TLineOperationRegion extends TOperationRegion{
  protected Segment segment=null;
  protected TGraphObjectBase parent;

  public TLineOperationRegion(int x1, int y1, int x2, int y2) {
    segment=new Segment(x1, y1, x2, y2);
  }

  public void Externalize(SaveRestoreManager srm){

  }

  public Point getProperPoint(Point point){
    // Works on a copy, so the caller's point is left unchanged.
    Point properPoint=new Point(point);
    DoubleVector p=new DoubleVector();

    // When the perpendicular through the point meets the line, its foot p decides the result;
    // otherwise the copy is returned as is. For segment (0,0)-(10,0), point (4,5) has foot (4,0),
    // which lies inside.
    if (segment.getLine().perpendicular(point.x, point.y).intersect(
        segment.getLine(), p)) {
      // The foot lies on the segment when the vectors from it to both ends do not point the
      // same way.
      if ((p.x-segment.x1)*(p.x-segment.x2)+(p.y-segment.y1)*(p.y-segment.y2)<=0){
        // The int casts truncate toward zero.
        properPoint.x=(int)p.x;
        properPoint.y=(int)p.y;
      } else {
        // Outside the segment the closer end wins: point (15,3) has foot (15,0), 15 from (0,0) and
        // 5 from (10,0), giving (10,0); a tie picks the second end.
        double d1=DoubleVector.difference(p,
                                new DoubleVector(segment.x1, segment.y1)).abs();
        double d2=DoubleVector.difference(p,
                                new DoubleVector(segment.x2, segment.y2)).abs();
        if (d1<d2){
          properPoint.x=(int)segment.x1;
          properPoint.y=(int)segment.y1;
        } else {
          properPoint.x=(int)segment.x2;
          properPoint.y=(int)segment.y2;
        }
      }
    }

    return properPoint;
  }

  public void Initialize(){

  }

  public void Internalize(SaveRestoreManager srm){

  }

  public void setGraphParent(TGraphObjectBase parent){this.parent=parent;}

  public void setLine(int x1, int y1, int x2, int y2) {
    segment=new Segment(x1, y1, x2, y2);
  }
}
