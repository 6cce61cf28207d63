/*
 * Two stacked media around the reference point. The half at negative y borders refIndex1, the half
 * at positive y borders refIndex2, and a shared line at y 0 separates them; every edge uses codes
 * 1,1. The four-argument constructor adds no segments. setAll rewrites seven elements by index, so
 * it needs an object from the six-argument constructor.
 */
package daltevex.intcpu.lnc.library;

import daltevex.intcpu.engine.lnc.NonOpticalObject;

public class Media extends Obstacle
{
  public int width;
  public int height;

  public Media (int refX, int refY, int width, int height)
  {
    super(refX,refY);
    this.width = width;
    this.height = height;
    physicalObject = new NonOpticalObject();
  }

  public Media (int refX, int refY, int width, int height, double refIndex1, double refIndex2)
  {
    super(refX,refY);
    this.width = width;
    this.height = height;
    // Example: width 100 and height 60 put the outer edges at y -30 and 30 over x -50 to 50, with
    // the interface at y 0. Odd sizes are halved by integer division.
    bound.addElement(new SimpleBoundSegmentFR(refX,refY,-width/2,-height/2,width/2,-height/2,1,1,refIndex1,1));
    bound.addElement(new SimpleBoundSegmentFR(refX,refY,width/2,-height/2,width/2,0,1,1,refIndex1,1));
    // Only this interface carries both indices; every other edge has 1 as its second index.
    bound.addElement(new SimpleBoundSegmentFR(refX,refY,width/2,0,-width/2,0,1,1,refIndex1,refIndex2));
    bound.addElement(new SimpleBoundSegmentFR(refX,refY,-width/2,0,-width/2,-height/2,1,1,refIndex1,1));
    bound.addElement(new SimpleBoundSegmentFR(refX,refY,width/2,0,width/2,height/2,1,1,refIndex2,1));
    bound.addElement(new SimpleBoundSegmentFR(refX,refY,width/2,height/2,-width/2,height/2,1,1,refIndex2,1));
    bound.addElement(new SimpleBoundSegmentFR(refX,refY,-width/2,height/2,-width/2,0,1,1,refIndex2,1));
    physicalObject = new NonOpticalObject();
  }

  public void setAll (int width, int height, double refIndex1, double refIndex2)
  {
    this.width = width;
    this.height = height;
    int refX = getRefPoint().x;
    int refY = getRefPoint().y;
    ((SimpleBoundSegmentFR)bound.elementAt(0)).set(refX,refY,-width/2,-height/2,width/2,-height/2,1,1,refIndex1,1);
    ((SimpleBoundSegmentFR)bound.elementAt(1)).set(refX,refY,width/2,-height/2,width/2,0,1,1,refIndex1,1);
    ((SimpleBoundSegmentFR)bound.elementAt(2)).set(refX,refY,width/2,0,-width/2,0,1,1,refIndex1,refIndex2);
    ((SimpleBoundSegmentFR)bound.elementAt(3)).set(refX,refY,-width/2,0,-width/2,-height/2,1,1,refIndex1,1);
    ((SimpleBoundSegmentFR)bound.elementAt(4)).set(refX,refY,width/2,0,width/2,height/2,1,1,refIndex2,1);
    ((SimpleBoundSegmentFR)bound.elementAt(5)).set(refX,refY,width/2,height/2,-width/2,height/2,1,1,refIndex2,1);
    ((SimpleBoundSegmentFR)bound.elementAt(6)).set(refX,refY,-width/2,height/2,-width/2,0,1,1,refIndex2,1);
  }
}
