/*
 * Describes a circular region by its centre and radius, and projects any point onto the circle
 * along the ray from the centre. Saving, restoring and initialisation do nothing here, and the
 * graph parent is only stored.
 */
package com.ot.intcips.cs;

import java.awt.Point;

public class TCircleOperationRegion extends TOperationRegion {
private int x0,y0, radius;

protected TGraphObjectBase parent;

//************************************************************************************************************
public TCircleOperationRegion(int x, int y, int r){
x0=x; y0=y; radius=r;}

//************************************************************************************************************
public void Externalize(SaveRestoreManager srm) {}

//************************************************************************************************************
// returns the point of the circle around (x0, y0) that lies on the ray towards the given point
public Point getProperPoint(Point point){
if (radius==0) return new Point(x0,y0);  // degenerated case
double dx= point.x-x0,
       dy= point.y-y0,
     dist= Math.sqrt(dx*dx+dy*dy);
// The scale factor shrinks or stretches the offset to length radius. For example, centre (0,0),
// radius 5 and point (6,8) give dist 10, k 0.5 and the result (3,4).
double k=radius/dist;
// Adding 0.5 before the int cast rounds non-negative products to the nearest pixel.
return new Point(x0+(int)(k*dx+0.5), y0+(int)(k*dy+0.5));
}

//************************************************************************************************************
public void Initialize() {}

//************************************************************************************************************
public void Internalize(SaveRestoreManager srm) {}

//************************************************************************************************************
public void setGraphParent(TGraphObjectBase parent) {this.parent=parent;}

//************************************************************************************************************
public void setNewRadius(int r) {
// Negative radii are ignored. Zero is accepted, and it makes getProperPoint return the centre.
if (r<0) return;
radius=r;
}

}
