/*
 * Maps any point to the point at distance radius from the centre (x0, y0) along the ray from the
 * centre through it; a zero radius always yields the centre.
 */
package daltevex.intcpu.cs;

import java.awt.Point;

public class TCircleOperationRegion extends TOperationRegion {

         	protected TGraphObjectBase parent;
	
		private int x0, y0;
		private int radius;

		public TCircleOperationRegion(int x, int y, int r){
			x0 = x;
			y0 = y;
			radius = r;
		}
		
		public void Externalize(SaveRestoreManager srm){}
		
		public Point getProperPoint(Point p)
		{
			if (radius == 0)
				return new Point(x0, y0);
			
			double dx = p.x - x0, dy = p.y - y0;
			// k scales the offset to length radius, e.g. centre (0,0), radius 5, p (6,8): dist 10,
			// k 0.5, result (3,4).
			double dist = Math.sqrt(dx*dx + dy*dy), k = radius/dist;
			return new Point(x0 + (int)(k*dx + 0.5), y0 + (int)(k*dy + 0.5));
		};	
		
		public void Initialize(){}
		
		public void Internalize(SaveRestoreManager srm){}		
		
		public void setGraphParent(TGraphObjectBase _parent)
		{
			parent = _parent;
		};
		
		
		public void setNewRadius(int _radius){
			if(_radius < 0)
				return;
			radius = _radius;
		}
};
