/*
 * Clamps a force's reference point onto the edge segment of the parent's rough rectangle that
 * ForceLayouter chooses for this force. The line from the origin to (x, y) is intersected with
 * that segment. When they miss, the nearer end of the segment is used.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Line;
import daltevex.intcpu.math.Segment;
import daltevex.intcpu.util.Utilites;

public class AdjustableForceSight extends ForceSight
  {
  public AdjustableForceSight(TElementBase parent)
	{
	super(parent);
	}

  public void setRefPoint(int x,int y)
	{
	Segment sg=Utilites.getSegment(getGEParent().getLocalRoughRect(),ForceLayouter.getForcePosition((AdjustableForce)this.parent));
	Line ln=new Line(0,0,x,y);
	DoubleVector v=new DoubleVector();
	if(ln.intersect(sg,v))
	  super.setRefPoint((int)(v.x),(int)(v.y));
	else
	  if(Utilites.distance(x,y,sg.x1,sg.y1)<Utilites.distance(x,y,sg.x2,sg.y2))
		super.setRefPoint((int)sg.x1,(int)sg.y1);
	  else
		super.setRefPoint((int)sg.x2,(int)sg.y2);
	}
  }
