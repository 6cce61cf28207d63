package daltevex.intcpu.ces;

import java.awt.Point;

// the class used to store information about intersections
public class ESIntersectionInfo {
	/**
	 * Only addInter and addKnode fill these records for drawing, and both leave wire_index unset.
	 */
	int wire_index; // the index of wire in 'ESMapEngine.wires' vector
	int other_wire_index;  // an index of other wire in ESMapEngine.wires
	boolean is_vertical; // undicates that one wire is vertical and another is
                         // horisontal
	Point iner_point;   // coordinates of intersection point
    public ESElementBase element; 
    public int terminal;
	
    /**
     * The point is copied into a new Point, so the record keeps its own coordinates.
     */
    public ESIntersectionInfo(int other_wire_index,boolean is_vertical,int x,int y) {
    	this.other_wire_index=other_wire_index;
    	this.is_vertical=is_vertical;
    	iner_point=new Point(x,y);
    }
    
    public ESIntersectionInfo(int other_wire_index,boolean is_vertical,Point iner_point) {
    	this(other_wire_index,is_vertical,iner_point.x,iner_point.y);
    }
}
