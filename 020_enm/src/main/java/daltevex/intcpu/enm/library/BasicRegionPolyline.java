/*
 * Turns a list of points into per-row spans of a discrete region. The constructor takes the
 * points' bounding box, then intersects each row's horizontal line with each edge between
 * consecutive points. NormalizeArray fills xs from the crossing values and returns how many to
 * use. Each gap between neighbouring values is kept when its midpoint passes TrueContains, a
 * winding-angle test that also closes the shape from the last point back to the first.
 */
package daltevex.intcpu.enm.library;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Line;
import daltevex.intcpu.math.Segment;

//Обрезанный по ширине/высоте рисунка полигон площади:
public class BasicRegionPolyline extends DiscreteBasicRegionShape
{
  Point[] points;
  int pointsnum;

//Создать полигон и расчитать его границы:
  public BasicRegionPolyline(Vector p)
  {
    int line, i;
    int[] xs;
    int counter;
    Line current;
    DoubleVector p1;
    Segment segment;
    Point p2;
    VectorOfInt list;

    // At least one Point is needed, since points[0] seeds the bounding box, and every element must
    // be a Point.
    pointsnum=p.size();

    points=new Point[pointsnum];

    for(i=0;i<pointsnum;i++)
      points[i]=(Point)(p.elementAt(i));

    Rectangle c=new Rectangle(points[0].x,points[0].y,0,0);
    for(i=1;i<pointsnum;i++)
    {
      p2=points[i];
      c.add(p2);
    }
    Init(c);

    for(line=0;line<ambient.height;line++)
    {
      list=new VectorOfInt(10,10);
      current=new Line(ambient.x,ambient.y+line,
                       ambient.x+ambient.width,ambient.y+line);

      for(i=0;i<pointsnum-1;i++)
      {
        // A horizontal edge lying on this row adds both of its end x values instead of being
        // intersected with the row line.
        if((points[i].y==points[i+1].y)&&
           (points[i].y==ambient.y+line))
        {
          list.addElement(points[i].x);
          list.addElement(points[i+1].x);
        }
        else
        {
          p1=new DoubleVector(10,10);
          segment=new Segment(points[i].x,points[i].y,
                              points[i+1].x,points[i+1].y);

          // Crossings are rounded to the nearest integer x.
          if(current.intersect(segment,p1))
            list.addElement((int)Math.round(p1.x));
        }
      }
      if(list.size()==0) continue;
      xs=new int[list.size()];
      counter=NormalizeArray(list,xs);
      for(i=0;i<counter-1;i++)
      {
        // Keeps a span only if its midpoint is inside, so gaps outside the shape drop out.
        // Crossings 2, 6, 9 and 14 test midpoints 4, 7 and 11.
        Point p3=new Point((xs[i]+xs[i+1])/2,ambient.y+line);

        if(TrueContains(p3))
          lines[line].addElement(xs[i],xs[i+1]);
      }
    }
  }

//-------------------------------------------------------------------------
  public boolean TrueContains(Point p)
  {
    double angle=0;

    for(int i=0;i<pointsnum;i++)
    {
      // A vertex itself counts as inside.
      if((points[i].x==p.x)&&(points[i].y==p.y))
        return true;
      int j=(i+1)%pointsnum;
      // Sums the signed angle each edge subtends at p, each kept within [−π, π]. The total is near
      // ±2π when p is enclosed and near 0 outside, so a 1-radian threshold separates the two.
      double d=Math.atan2(points[j].y-p.y,points[j].x-p.x)-
               Math.atan2(points[i].y-p.y,points[i].x-p.x);
      while(d>Math.PI) d-=2*Math.PI;
      while(d<-Math.PI) d+=2*Math.PI;
      angle+=d;
    }
    if(Math.abs(angle)<1) return false;
    return true;
  }
}
