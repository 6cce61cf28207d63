/*
 * Draws straight lines on an AWT Graphics, with optional dashing and open V-shaped arrowheads, all
 * through static methods that follow the same steps. Each method computes the direction angle from
 * the two points and draws the shaft either solid or as dashes. It then draws a head at the start
 * and/or end as arrowsSet selects, pointing from→to or back as arrowsDirect selects. The drawLine
 * overloads put the start head at the from point, while the drawVector overloads put it at the
 * segment's midpoint. The six-argument forms read the shared statics HEAD_LENG, HEAD_BASE and
 * DOT_STEP, and the nine-argument forms take those sizes as parameters instead.
 */
package daltevex.intcpu.shapes;

import static java.lang.Math.PI;
import static java.lang.Math.atan;

import java.awt.Graphics;
import java.awt.Point;

public class TJustLineDrawer {
    /**
     * Distance in pixels from an arrowhead's apex back to its base, read by the overloads without
     * size parameters; being public, static and non-final, a change here affects every later such
     * call.
     */
    public static double HEAD_LENG = 13.5;
	/**
	 * Perpendicular distance in pixels from the shaft to each back corner of a head, so an open
	 * head is 2*HEAD_BASE wide, 5.0 with this default.
	 */
	public static double HEAD_BASE = 2.5;
	/**
	 * Length of each dash and of each gap in a dashed line, in pixels.
	 */
	public static double DOT_STEP  = 5.0;
	
	/**
	 * arrowsSet needs at least two elements because index 1 is always read; arrowsDirect is read
	 * at an index only when the matching arrowsSet entry is true. Coordinates are screen axes,
	 * with y growing downward.
	 */
	public static void drawLine(Graphics g,Point from,Point to, boolean isDotted, boolean[] arrowsSet, boolean[] arrowsDirect ){
	    double dx = to.x-from.x;
	    double dy = to.y-from.y;
	    // alpha becomes the direction angle in [0, 2π), the value Math.atan2(dy, dx) gives once
	    // negative results are shifted by 2π. Each quadrant and axis is its own case, so atan
	    // never sees a division by zero. If from equals to, no case matches, alpha stays 0, and
	    // any heads point along +x. Example: (0,0) to (-3,4) takes the dx<0, dy>0 case, so alpha =
	    // π - atan(4/3) ≈ 2.214, with cos ≈ -0.6 and sin ≈ 0.8.
	    double alpha=0.0;
	    if (dx>0 && dy>0) alpha= Math.atan(dy/dx);
	    if (dx==0 && dy<0) alpha= 1.5*PI;
	    if (dx==0 && dy>0) alpha= 0.5*PI;

	    if (dx>0 && dy<0) alpha= 2*PI-atan(-dy/dx);

	    if (dy==0 && dx>0) alpha= 0;
	    if (dy==0 && dx<0) alpha= PI;

	    if (dx<0 && dy>0) alpha= PI-atan(-dy/dx);
		if (dx<0 && dy<0) alpha= PI+atan(dy/dx);
	    
		// Unit direction vector of the segment; both the dash loop and all head geometry are built
		// from it.
		double cos_alpha = Math.cos(alpha);
	    double sin_alpha = Math.sin(alpha);
	    
	    // A dashed line replaces the solid stroke rather than drawing over it.
	    if ( isDotted  ){
	    	double  x,y,x1,y1;
	    	double length = Math.sqrt(dx*dx+dy*dy); 
	    	// Dashes start at from and repeat every 2*DOT_STEP, each DOT_STEP long, and a dash is
	    	// drawn only if it fits whole. Example: length 22 with DOT_STEP 5 gives dashes over
	    	// 0–5 and 10–15; at l = 20 the test 20 <= 17 fails, so the last 7 pixels stay blank. A
	    	// line shorter than DOT_STEP, including a zero-length one, gets no dash.
	    	for(double l=0; l<=length-DOT_STEP; l+=(2*DOT_STEP)){
		    	// Each offset is rounded relative to from rather than accumulated, so rounding
		    	// error does not build up along the line.
		    	x = (int)Math.round(l*cos_alpha);
		    	y = (int)Math.round(l*sin_alpha);               
		    	x1 = (int)Math.round((l+DOT_STEP)*cos_alpha);
		    	y1 = (int)Math.round((l+DOT_STEP)*sin_alpha);
		    	g.drawLine(from.x+(int)x,from.y+(int)y,from.x+(int)x1,from.y+(int)y1);

	    	}       
	    } else {
	    	g.drawLine(from.x,from.y,to.x,to.y);
	    };
	    
        double sx=0, sy=0;
        // (sx, -sy) is perpendicular to (cos, sin) because cos*sx - sin*sy = 0, so adding and
        // subtracting it puts the two back corners HEAD_BASE to either side of the shaft.
        sx = TJustLineDrawer.HEAD_BASE *sin_alpha;
        sy = TJustLineDrawer.HEAD_BASE *cos_alpha;
		// Start head: with arrowsDirect[0] true, the base sits at from and the apex HEAD_LENG
		// further along, so the head points toward to. Otherwise the base is HEAD_LENG inside the
		// line and the apex is at from, pointing away from to. x0/y0 first hold the base centre
		// used for the corners, then are overwritten with the apex.
		if( arrowsSet[0] ){
         	double x0,y0,x1,y1,x2,y2;
         	x0=0;
         	y0=0;
         	x1=0;
         	y1=0;
         	x2=0;
         	y2=0;
         	if( arrowsDirect[0] ){
         		x0 = from.x;                        
                y0 = from.y;
                x1 = x0+sx;    
                y1 = y0-sy;    
                x2 = x0-sx;
                y2 = y0+sy;    
                x0 = from.x+TJustLineDrawer.HEAD_LENG*cos_alpha;
                y0 = from.y+TJustLineDrawer.HEAD_LENG*sin_alpha;
         		} else {
         		x0 = from.x+TJustLineDrawer.HEAD_LENG*cos_alpha;
                y0 = from.y+TJustLineDrawer.HEAD_LENG*sin_alpha;
                x1 = x0+sx;
                y1 = y0-sy;
                x2 = x0-sx;
                y2 = y0+sy;
                x0 = from.x;    
                y0 = from.y;
         		};
         	
         	// Only the two strokes from apex to corners are drawn, so the head is an open V with
         	// no base line.
         	g.drawLine((int)Math.round(x0),(int)Math.round(y0),(int)Math.round(x1),(int)Math.round(y1));
         	g.drawLine((int)Math.round(x0),(int)Math.round(y0),(int)Math.round(x2),(int)Math.round(y2));
		}; 
		// End head: with arrowsDirect[1] true, the apex is at to and the base HEAD_LENG back, so a
		// true flag makes either head point from→to. Otherwise the apex sits HEAD_LENG back and
		// points toward from.
		if( arrowsSet[1] ){
         	double x0,y0,x1,y1,x2,y2;
         	x0=0;
         	y0=0;
         	x1=0;
         	y1=0;
         	x2=0;
         	y2=0;
         	if( arrowsDirect[1]){
         	x0 = to.x-TJustLineDrawer.HEAD_LENG*cos_alpha;
	        y0 = to.y-TJustLineDrawer.HEAD_LENG*sin_alpha;
            x1 = x0 + sx;    
            y1 = y0 - sy;    
            x2 = x0 - sx;    
            y2 = y0 + sy;    
         	x0 = to.x;                        
            y0 = to.y;
         		} else {
         		x0 = to.x;                        
                y0 = to.y;
                x1 = x0+sx;    
                y1 = y0-sy;
                x2 = x0-sx;
                y2 = y0+sy;
                x0 = to.x-TJustLineDrawer.HEAD_LENG*cos_alpha;
    	        y0 = to.y-TJustLineDrawer.HEAD_LENG*sin_alpha;
         		}
         	g.drawLine((int)Math.round(x0),(int)Math.round(y0),(int)Math.round(x1),(int)Math.round(y1));
         	g.drawLine((int)Math.round(x0),(int)Math.round(y0),(int)Math.round(x2),(int)Math.round(y2));
     	};
	}
	/**
	 * Same drawing as the six-argument drawLine, but the sizes come from the arguments. Example:
	 * head_leng 13.5 and head_base 2.5 on (0,0)→(100,0) with a forward end head give the apex
	 * (100,0) and corners (86.5,-2.5) and (86.5,2.5). Math.round turns those corners into pixels
	 * (87,-2) and (87,3).
	 */
	public static void drawLine(Graphics g,Point from,Point to, boolean isDotted, boolean[] arrowsSet, boolean[] arrowsDirect, double head_leng, double head_base, double dot_step ){
	    double dx = to.x-from.x;
	    double dy = to.y-from.y;
	    double alpha=0.0;
	    if (dx>0 && dy>0) alpha= Math.atan(dy/dx);
	    if (dx==0 && dy<0) alpha= 1.5*PI;
	    if (dx==0 && dy>0) alpha= 0.5*PI;

	    if (dx>0 && dy<0) alpha= 2*PI-atan(-dy/dx);

	    if (dy==0 && dx>0) alpha= 0;
	    if (dy==0 && dx<0) alpha= PI;

	    if (dx<0 && dy>0) alpha= PI-atan(-dy/dx);
		if (dx<0 && dy<0) alpha= PI+atan(dy/dx);
	    
		double cos_alpha = Math.cos(alpha);
	    double sin_alpha = Math.sin(alpha);
	    
	    if ( isDotted  ){
	    	double  x,y,x1,y1;
	    	double length = Math.sqrt(dx*dx+dy*dy); 
	    	// dot_step must be positive, since with zero or a negative step the loop condition
	    	// stays true forever.
	    	for(double l=0; l<=length-dot_step; l+=(2*dot_step)){
		    	x = (int)Math.round(l*cos_alpha);
		    	y = (int)Math.round(l*sin_alpha);               
		    	x1 = (int)Math.round((l+dot_step)*cos_alpha);
		    	y1 = (int)Math.round((l+dot_step)*sin_alpha);
		    	g.drawLine(from.x+(int)x,from.y+(int)y,from.x+(int)x1,from.y+(int)y1);

	    	}       
	    } else {
	    	g.drawLine(from.x,from.y,to.x,to.y);
	    }
	    
        double sx=0, sy=0;
        sx = head_base *sin_alpha;
        sy = head_base *cos_alpha;
		if( arrowsSet[0] ){
         	double x0,y0,x1,y1,x2,y2;
         	x0=0;
         	y0=0;
         	x1=0;
         	y1=0;
         	x2=0;
         	y2=0;
         	if( arrowsDirect[0] ){
         		x0 = from.x;                        
                y0 = from.y;
                x1 = x0+sx;    
                y1 = y0-sy;    
                x2 = x0-sx;
                y2 = y0+sy;    
                x0 = from.x+head_leng*cos_alpha;
                y0 = from.y+head_leng*sin_alpha;
         		} else {
         		x0 = from.x+head_leng*cos_alpha;
                y0 = from.y+head_leng*sin_alpha;
                x1 = x0+sx;
                y1 = y0-sy;
                x2 = x0-sx;
                y2 = y0+sy;
                x0 = from.x;    
                y0 = from.y;
         		};
         	
         	g.drawLine((int)Math.round(x0),(int)Math.round(y0),(int)Math.round(x1),(int)Math.round(y1));
         	g.drawLine((int)Math.round(x0),(int)Math.round(y0),(int)Math.round(x2),(int)Math.round(y2));
		}; 
		if( arrowsSet[1] ){
         	double x0,y0,x1,y1,x2,y2;
         	x0=0;
         	y0=0;
         	x1=0;
         	y1=0;
         	x2=0;
         	y2=0;
         	if( arrowsDirect[1]){
         	x0 = to.x-head_leng*cos_alpha;
	        y0 = to.y-head_leng*sin_alpha;
            x1 = x0 + sx;    
            y1 = y0 - sy;    
            x2 = x0 - sx;    
            y2 = y0 + sy;    
         	x0 = to.x;                        
            y0 = to.y;
         		} else {
         		x0 = to.x;                        
                y0 = to.y;
                x1 = x0+sx;    
                y1 = y0-sy;
                x2 = x0-sx;
                y2 = y0+sy;
                x0 = to.x-head_leng*cos_alpha;
    	        y0 = to.y-head_leng*sin_alpha;
         		}
         	g.drawLine((int)Math.round(x0),(int)Math.round(y0),(int)Math.round(x1),(int)Math.round(y1));
         	g.drawLine((int)Math.round(x0),(int)Math.round(y0),(int)Math.round(x2),(int)Math.round(y2));
     	} 
	}
	/**
	 * Like drawLine, except that the start head sits at the segment's midpoint instead of at from;
	 * the end head is placed as in drawLine.
	 */
	public static void drawVector(Graphics g,Point from,Point to, boolean isDotted, boolean[] arrowsSet, boolean[] arrowsDirect ){
	    double dx = to.x-from.x;
	    double dy = to.y-from.y;
	    double alpha=0.0;
	    if (dx>0 && dy>0) alpha= Math.atan(dy/dx);
	    if (dx==0 && dy<0) alpha= 1.5*PI;
	    if (dx==0 && dy>0) alpha= 0.5*PI;

	    if (dx>0 && dy<0) alpha= 2*PI-atan(-dy/dx);

	    if (dy==0 && dx>0) alpha= 0;
	    if (dy==0 && dx<0) alpha= PI;

	    if (dx<0 && dy>0) alpha= PI-atan(-dy/dx);
		if (dx<0 && dy<0) alpha= PI+atan(dy/dx);
	    
		double cos_alpha = Math.cos(alpha);
	    double sin_alpha = Math.sin(alpha);
	    
	    if ( isDotted  ){
	    	double  x,y,x1,y1;
	    	double length = Math.sqrt(dx*dx+dy*dy); 
	    	for(double l=0; l<=length-TJustLineDrawer.DOT_STEP; l+=(2*TJustLineDrawer.DOT_STEP)){
		    	x = (int)Math.round(l*cos_alpha);
		    	y = (int)Math.round(l*sin_alpha);               
		    	x1 = (int)Math.round((l+TJustLineDrawer.DOT_STEP)*cos_alpha);
		    	y1 = (int)Math.round((l+TJustLineDrawer.DOT_STEP)*sin_alpha);
		    	g.drawLine(from.x+(int)x,from.y+(int)y,from.x+(int)x1,from.y+(int)y1);

	    	}       
	    } else {
	    	g.drawLine(from.x,from.y,to.x,to.y);
	    };
	    
        double sx=0, sy=0;
        sx = TJustLineDrawer.HEAD_BASE *sin_alpha;
        sy = TJustLineDrawer.HEAD_BASE *cos_alpha;
		if( arrowsSet[0] ){
         	double x0,y0,x1,y1,x2,y2;
         	x0=0;
         	y0=0;
         	x1=0;
         	y1=0;
         	x2=0;
         	y2=0;	
         	if( arrowsDirect[0]){
         		// dx and dy are doubles, so dx/2 keeps a half pixel until rounding. Example:
         		// (0,0)→(100,0) with the flag true puts the base centre at (50,0) and the apex at
         		// (63.5,0).
         		x0 = from.x + dx/2;                        
                y0 = from.y + dy/2;
                x1 = x0+sx;    
                y1 = y0-sy;    
                x2 = x0-sx;
                y2 = y0+sy;    
                x0 = from.x + TJustLineDrawer.HEAD_LENG*cos_alpha + dx/2;
            	y0 = from.y + TJustLineDrawer.HEAD_LENG*sin_alpha+ dy/2;

     		} else {
     		x0 = from.x + TJustLineDrawer.HEAD_LENG*cos_alpha + dx/2;
        	y0 = from.y + TJustLineDrawer.HEAD_LENG*sin_alpha+ dy/2;
    		x1 = x0+sx;
    		y1 = y0-sy;
    		x2 = x0-sx;
    		y2 = y0+sy;
    		x0 = from.x + dx/2;    
    		y0 = from.y + dy/2;
     		};
         	
         	g.drawLine((int)Math.round(x0),(int)Math.round(y0),(int)Math.round(x1),(int)Math.round(y1));
         	g.drawLine((int)Math.round(x0),(int)Math.round(y0),(int)Math.round(x2),(int)Math.round(y2));
		}; 
		if( arrowsSet[1] ){
         	double x0,y0,x1,y1,x2,y2;
         	x0=0;
         	y0=0;
         	x1=0;
         	y1=0;
         	x2=0;
         	y2=0;
         	if( arrowsDirect[1] ){
         	x0 = to.x-TJustLineDrawer.HEAD_LENG*cos_alpha;
	        y0 = to.y-TJustLineDrawer.HEAD_LENG*sin_alpha;
            x1 = x0 + sx;    
            y1 = y0 - sy;    
            x2 = x0 - sx;    
            y2 = y0 + sy;    
         	x0 = to.x;                        
            y0 = to.y;
         		} else {
         		x0 = to.x;                        
                y0 = to.y;
                x1 = x0+sx;    
                y1 = y0-sy;
                x2 = x0-sx;
                y2 = y0+sy;
                x0 = to.x-TJustLineDrawer.HEAD_LENG*cos_alpha;
    	        y0 = to.y-TJustLineDrawer.HEAD_LENG*sin_alpha;
         		}
         	g.drawLine((int)Math.round(x0),(int)Math.round(y0),(int)Math.round(x1),(int)Math.round(y1));
         	g.drawLine((int)Math.round(x0),(int)Math.round(y0),(int)Math.round(x2),(int)Math.round(y2));
     	};
	}
	/**
	 * Midpoint-start-head variant with explicit head length, head half-width and dash step,
	 * mirroring the nine-argument drawLine.
	 */
	public static void drawVector(Graphics g,Point from,Point to, boolean isDotted, boolean[] arrowsSet, boolean[] arrowsDirect, double head_leng, double head_base, double dot_step ){
	    double dx = to.x-from.x;
	    double dy = to.y-from.y;
	    double alpha=0.0;
	    if (dx>0 && dy>0) alpha= Math.atan(dy/dx);
	    if (dx==0 && dy<0) alpha= 1.5*PI;
	    if (dx==0 && dy>0) alpha= 0.5*PI;

	    if (dx>0 && dy<0) alpha= 2*PI-atan(-dy/dx);

	    if (dy==0 && dx>0) alpha= 0;
	    if (dy==0 && dx<0) alpha= PI;

	    if (dx<0 && dy>0) alpha= PI-atan(-dy/dx);
		if (dx<0 && dy<0) alpha= PI+atan(dy/dx);
	    
		double cos_alpha = Math.cos(alpha);
	    double sin_alpha = Math.sin(alpha);
	    
	    if ( isDotted  ){
	    	double  x,y,x1,y1;
	    	double length = Math.sqrt(dx*dx+dy*dy); 
	    	for(double l=0; l<=length-dot_step; l+=(2*dot_step)){
		    	x = (int)Math.round(l*cos_alpha);
		    	y = (int)Math.round(l*sin_alpha);               
		    	x1 = (int)Math.round((l+dot_step)*cos_alpha);
		    	y1 = (int)Math.round((l+dot_step)*sin_alpha);
		    	g.drawLine(from.x+(int)x,from.y+(int)y,from.x+(int)x1,from.y+(int)y1);

	    	}       
	    } else {
	    	g.drawLine(from.x,from.y,to.x,to.y);
	    };
	    
        double sx=0, sy=0;
        sx = head_base *sin_alpha;
        sy = head_base *cos_alpha;
		if( arrowsSet[0] ){
         	double x0,y0,x1,y1,x2,y2;
         	x0=0;
         	y0=0;
         	x1=0;
         	y1=0;
         	x2=0;
         	y2=0;	
         	if( arrowsDirect[0]){
         		x0 = from.x + dx/2;                        
                y0 = from.y + dy/2;
                x1 = x0+sx;    
                y1 = y0-sy;    
                x2 = x0-sx;
                y2 = y0+sy;    
                x0 = from.x + head_leng*cos_alpha + dx/2;
            	y0 = from.y + head_leng*sin_alpha+ dy/2;

     		} else {
     		x0 = from.x + head_leng*cos_alpha + dx/2;
        	y0 = from.y + head_leng*sin_alpha+ dy/2;
    		x1 = x0+sx;
    		y1 = y0-sy;
    		x2 = x0-sx;
    		y2 = y0+sy;
    		x0 = from.x + dx/2;    
    		y0 = from.y + dy/2;
     		};
         	
         	g.drawLine((int)Math.round(x0),(int)Math.round(y0),(int)Math.round(x1),(int)Math.round(y1));
         	g.drawLine((int)Math.round(x0),(int)Math.round(y0),(int)Math.round(x2),(int)Math.round(y2));
		}; 
		if( arrowsSet[1] ){
         	double x0,y0,x1,y1,x2,y2;
         	x0=0;
         	y0=0;
         	x1=0;
         	y1=0;
         	x2=0;
         	y2=0;
         	if( arrowsDirect[1] ){
         	x0 = to.x-head_leng*cos_alpha;
	        y0 = to.y-head_leng*sin_alpha;
            x1 = x0 + sx;    
            y1 = y0 - sy;    
            x2 = x0 - sx;    
            y2 = y0 + sy;    
         	x0 = to.x;                        
            y0 = to.y;
         		} else {
         		x0 = to.x;                        
                y0 = to.y;
                x1 = x0+sx;    
                y1 = y0-sy;
                x2 = x0-sx;
                y2 = y0+sy;
                x0 = to.x-head_leng*cos_alpha;
    	        y0 = to.y-head_leng*sin_alpha;
         		}
         	g.drawLine((int)Math.round(x0),(int)Math.round(y0),(int)Math.round(x1),(int)Math.round(y1));
         	g.drawLine((int)Math.round(x0),(int)Math.round(y0),(int)Math.round(x2),(int)Math.round(y2));
     	};
	}

}
