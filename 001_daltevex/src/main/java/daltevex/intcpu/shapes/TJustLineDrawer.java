/*
 * Draws straight lines on an AWT Graphics, solid or dashed, with optional two-stroke arrow heads
 * at either end. Each method works out a direction angle from the endpoint difference and takes
 * its cosine and sine. It uses them both to step along the line for dashes and to place each
 * head's tip and two side points. The drawVector forms put the first head at the midpoint instead
 * of at from. The overloads with three extra doubles use those values in place of the static
 * HEAD_LENG, HEAD_BASE and DOT_STEP.
 */
package daltevex.intcpu.shapes;

import java.awt.Graphics;
import java.awt.Point;

public class TJustLineDrawer {
	/**
	 * These three fields are public and not final; the six-argument drawLine and drawVector read
	 * them on every call, so a change affects all later drawing through those forms.
	 */
	public static double HEAD_LENG = 13.5;  // VECTORE ARROW HEAD LENGTH
	/**
	 * Each side point sits this far off the line, so with 2.5 a head is 5 pixels wide at its base.
	 */
	public static double HEAD_BASE = 2.5; //VECTOR ARROW HEAD BASE LENGTH
	/**
	 * Length of each dash and of each gap between dashes.
	 */
	public static double DOT_STEP = 5; //LINE DOT STRIPE STEP LENGTH
	

	/**
	 * arrowsSet and arrowsDirect must hold at least two entries: index 0 controls the head at
	 * from, index 1 the head at to, and arrowsDirect picks which way that head points.
	 */
	public static void drawLine(Graphics g, Point from, Point to, boolean isDotted, boolean[] arrowsSet, boolean[] arrowsDirect) {
	
		double dx = to.x - from.x;
		double dy = to.y - from.y; 
		
		// find alpha			
		double alpha=0.0;
		
		// Screen y grows downward, so alpha turns clockwise on screen. For from (0,0) to (10,-10),
		// dx 10 and dy -10 hit the dx>0, dy<0 case, giving 2*pi - pi/4, with cos 0.707 and sin
		// -0.707. When both differences are zero, no case matches and alpha stays 0.
		if(dx>0 && dy>0) alpha = Math.atan(dy/dx);
		if(dx==0 && dy<0) alpha = 1.5*Math.PI;
		if(dx==0 && dy>0) alpha = 0.5*Math.PI;
	
		if(dx>0 && dy<0) alpha = 2*Math.PI - Math.atan(-dy/dx);
		if(dy==0 && dx>0) alpha = 0;
		if(dy==0 && dx<0) alpha = Math.PI;
	
		if(dx<0 && dy>0) alpha = Math.PI - Math.atan(-dy/dx);
		if(dx<0 && dy<0) alpha = Math.PI + Math.atan(dy/dx);
		
		double cos_alpha = Math.cos(alpha);
		double sin_alpha = Math.sin(alpha);
		
		// draw line body
		if(!isDotted) {g.drawLine(from.x, from.y, to.x, to.y);}
		else {
			
			double length = Math.sqrt(dx*dx + dy*dy);
			
			// Draws a dash from l to l+DOT_STEP, then skips DOT_STEP; a dash starts only if it
			// fits wholly. For length 23, l takes 0 and 10 (20 exceeds 18), so dashes cover 0-5
			// and 10-15 and the rest stays blank. A line shorter than DOT_STEP draws nothing.
			for(double l=0; l<=length-DOT_STEP; l+=2*DOT_STEP) {
				int x = (int)Math.round(l*cos_alpha);	
				int y = (int)Math.round(l*sin_alpha);
			
				int x1 = (int)Math.round((l+DOT_STEP)*cos_alpha);	
				int y1 = (int)Math.round((l+DOT_STEP)*sin_alpha);
			
				g.drawLine(from.x + x, from.y + y, from.x + x1 , from.y + y1);
			}
		}
		
		// sx size sigma of arrow head
	
		double sx=0, sy=0;						
		// (sx, -sy) is perpendicular to the direction (cos, sin), since cos*sx - sin*sy is zero,
		// so the side points lie HEAD_BASE to either side of the base point.
		sx = HEAD_BASE*sin_alpha;							
		sy = HEAD_BASE*cos_alpha;
		
		// draw first arrow
		if(arrowsSet[0]) {
			
			double x0 = 0, y0 = 0;
			double x1 = 0, y1 = 0, x2 = 0, y2 = 0;
			
			// Direct puts the base at from and the tip HEAD_LENG along the line, pointing toward
			// to; inverted swaps base and tip, so it points back at from.
			if(arrowsDirect[0]) { // arrow
			
				x0 = from.x;
				y0 = from.y;		
				x1 = x0 + sx;							
				y1 = y0 - sy;
				x2 = x0 - sx;
				y2 = y0 + sy;	
				// x0 and y0 first serve as the base for the side points and only then move to the
				// tip, so the order of these assignments matters.
				x0 = from.x + HEAD_LENG*cos_alpha;	
				y0 = from.y + HEAD_LENG*sin_alpha;
			}
			else { // inverted
				
				x0 = from.x + HEAD_LENG*cos_alpha;	
				y0 = from.y + HEAD_LENG*sin_alpha;
				x1 = x0 + sx;							
				y1 = y0 - sy;												
				x2 = x0 - sx;
				y2 = y0 + sy;
				x0 = from.x;
				y0 = from.y;
			}
								
			// Each head is two strokes from the tip to the side points; coordinates are rounded
			// only here, after all arithmetic in doubles.
			g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x1), (int)Math.round(y1));
			g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x2), (int)Math.round(y2));
			}

		// draw second arrow		
		if(arrowsSet[1]) {
							
			double x0 = 0, y0 = 0;
			double x1 = 0, y1 = 0, x2 = 0, y2 = 0;
			
			// Direct puts the base HEAD_LENG before to and the tip at to; inverted keeps the base
			// at to and the tip HEAD_LENG back along the line.
			if(arrowsDirect[1]) { // arrow
				
				x0 = to.x - HEAD_LENG*cos_alpha;
				y0 = to.y - HEAD_LENG*sin_alpha;					
				x1 = x0 + sx;							
				y1 = y0 - sy;												
				x2 = x0 - sx;
				y2 = y0 + sy;
				x0 = to.x;
				y0 = to.y;
				
			}
			else { // inverted arrow
				
				x0 = to.x;
				y0 = to.y;
				
				x1 = x0 + sx;							
				y1 = y0 - sy;												
				x2 = x0 - sx;
				y2 = y0 + sy;
				x0 = to.x - HEAD_LENG*cos_alpha;
				y0 = to.y - HEAD_LENG*sin_alpha;
			}
			
			g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x1), (int)Math.round(y1));
			g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x2), (int)Math.round(y2));
		}
	}			


	/**
	 * Same drawing as the six-argument drawLine, with head length, half-width and dash step taken
	 * from the arguments. When isDotted, dot_step must be above 0, or l never passes the loop
	 * bound.
	 */
	public static void drawLine(Graphics g, Point from, Point to, boolean isDotted, boolean[] arrowsSet, boolean[] arrowsDirect, double head_leng, double head_base, double dot_step) {
	
		double dx = to.x - from.x;
		double dy = to.y - from.y; 
		
		// find alpha			
		double alpha=0.0;
		
		if(dx>0 && dy>0) alpha = Math.atan(dy/dx);
		if(dx==0 && dy<0) alpha = 1.5*Math.PI;
		if(dx==0 && dy>0) alpha = 0.5*Math.PI;
	
		if(dx>0 && dy<0) alpha = 2*Math.PI - Math.atan(-dy/dx);
		if(dy==0 && dx>0) alpha = 0;
		if(dy==0 && dx<0) alpha = Math.PI;
	
		if(dx<0 && dy>0) alpha = Math.PI - Math.atan(-dy/dx);
		if(dx<0 && dy<0) alpha = Math.PI + Math.atan(dy/dx);
		
		double cos_alpha = Math.cos(alpha);
		double sin_alpha = Math.sin(alpha);
		
		// draw line body
		if(!isDotted) {g.drawLine(from.x, from.y, to.x, to.y);}
		else {
			
			double length = Math.sqrt(dx*dx + dy*dy);
			
			// With dot_step 4 and length 20, l takes 0, 8 and 16 (16 is not above 16), giving
			// dashes 0-4, 8-12 and 16-20.
			for(double l=0; l<=length-dot_step; l+=2*dot_step) {
				int x = (int)Math.round(l*cos_alpha);	
				int y = (int)Math.round(l*sin_alpha);
			
				int x1 = (int)Math.round((l+dot_step)*cos_alpha);	
				int y1 = (int)Math.round((l+dot_step)*sin_alpha);
			
				g.drawLine(from.x + x, from.y + y, from.x + x1 , from.y + y1);
			}
		}
		
		// sx size sigma of arrow head
	
		double sx=0, sy=0;						
		// Example: head_base 3 on a line pointing straight down (alpha pi/2) gives sx 3 and sy
		// about 0, so the side points lie 3 pixels left and right of the base.
		sx = head_base*sin_alpha;							
		sy = head_base*cos_alpha;
		
		// draw first arrow
		if(arrowsSet[0]) {
			
			double x0 = 0, y0 = 0;
			double x1 = 0, y1 = 0, x2 = 0, y2 = 0;
			
			if(arrowsDirect[0]) { // arrow
			
				x0 = from.x;
				y0 = from.y;		
				x1 = x0 + sx;							
				y1 = y0 - sy;
				x2 = x0 - sx;
				y2 = y0 + sy;	
				x0 = from.x + head_leng*cos_alpha;	
				y0 = from.y + head_leng*sin_alpha;
			}
			else { // inverted
				
				x0 = from.x + head_leng*cos_alpha;	
				y0 = from.y + head_leng*sin_alpha;
				x1 = x0 + sx;							
				y1 = y0 - sy;												
				x2 = x0 - sx;
				y2 = y0 + sy;
				x0 = from.x;
				y0 = from.y;
			}
								
			g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x1), (int)Math.round(y1));
			g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x2), (int)Math.round(y2));
			}

		// draw second arrow		
		if(arrowsSet[1]) {
							
			double x0 = 0, y0 = 0;
			double x1 = 0, y1 = 0, x2 = 0, y2 = 0;
			
			if(arrowsDirect[1]) { // arrow
				
				x0 = to.x - head_leng*cos_alpha;
				y0 = to.y - head_leng*sin_alpha;					
				x1 = x0 + sx;							
				y1 = y0 - sy;												
				x2 = x0 - sx;
				y2 = y0 + sy;
				x0 = to.x;
				y0 = to.y;
				
			}
			else { // inverted arrow
				
				x0 = to.x;
				y0 = to.y;
				
				x1 = x0 + sx;							
				y1 = y0 - sy;												
				x2 = x0 - sx;
				y2 = y0 + sy;
				x0 = to.x - head_leng*cos_alpha;
				y0 = to.y - head_leng*sin_alpha;
			}
			
			g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x1), (int)Math.round(y1));
			g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x2), (int)Math.round(y2));
		}
	}		


	/**
	 * Like drawLine, but the first head sits at the midpoint from + (dx/2, dy/2) rather than at
	 * from; the second head is placed as in drawLine.
	 */
	public static void drawVector(Graphics g, Point from, Point to, boolean isDotted, boolean[] arrowsSet, boolean[] arrowsDirect) {

		double dx = to.x - from.x;
		double dy = to.y - from.y; 
		
		// find alpha			
		double alpha=0.0;
		
		if(dx>0 && dy>0) alpha = Math.atan(dy/dx);
		if(dx==0 && dy<0) alpha = 1.5*Math.PI;
		if(dx==0 && dy>0) alpha = 0.5*Math.PI;
	
		if(dx>0 && dy<0) alpha = 2*Math.PI - Math.atan(-dy/dx);
		if(dy==0 && dx>0) alpha = 0;
		if(dy==0 && dx<0) alpha = Math.PI;
	
		if(dx<0 && dy>0) alpha = Math.PI - Math.atan(-dy/dx);
		if(dx<0 && dy<0) alpha = Math.PI + Math.atan(dy/dx);
		
		double cos_alpha = Math.cos(alpha);
		double sin_alpha = Math.sin(alpha);
		
		if(!isDotted) {
			
		// draw line body
			g.drawLine(from.x, from.y, to.x, to.y);
		}
		else {
			
			double length = Math.sqrt(dx*dx + dy*dy);
			
			for(double l=0; l<=length-DOT_STEP; l+=2*DOT_STEP) {
				
				int x = (int)Math.round(l*cos_alpha);	
				int y = (int)Math.round(l*sin_alpha);
			
				int x1 = (int)Math.round((l+DOT_STEP)*cos_alpha);	
				int y1 = (int)Math.round((l+DOT_STEP)*sin_alpha);
			
				g.drawLine(from.x + x, from.y + y, from.x + x1 , from.y + y1);
			}
		}
		// sx size sigma of arrow head
	
		double sx=0, sy=0;						
		sx = HEAD_BASE*sin_alpha;							
		sy = HEAD_BASE*cos_alpha;
		
		// draw first
		if(arrowsSet[0]) {
								
		// arrow
			double x0 = 0, y0 = 0;
			double x1 = 0, y1 = 0, x2 = 0, y2 = 0;
			
			if(arrowsDirect[0]) { // arrow
			
				// dx and dy are doubles, so halving keeps fractions. From (0,0) to (15,0), the
				// midpoint is 7.5, and the direct head's tip lands at 7.5 + 13.5 = 21, beyond a
				// line only 15 long.
				x0 = from.x + dx/2;
				y0 = from.y + dy/2;
						
				x1 = x0 + sx;							
				y1 = y0 - sy;
			
				x2 = x0 - sx;
				y2 = y0 + sy;	
				
				x0 = from.x + HEAD_LENG*cos_alpha + dx/2;	
				y0 = from.y + HEAD_LENG*sin_alpha + dy/2;
			}
			else { // inverted
				
				x0 = from.x + HEAD_LENG*cos_alpha + dx/2;	
				y0 = from.y + HEAD_LENG*sin_alpha + dy/2;
				x1 = x0 + sx;							
				y1 = y0 - sy;												
				x2 = x0 - sx;
				y2 = y0 + sy;
				// The inverted middle head has its point at the midpoint and its base HEAD_LENG
				// further along.
				x0 = from.x + dx/2;
				y0 = from.y + dy/2;
			}
								
			g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x1), (int)Math.round(y1));
			g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x2), (int)Math.round(y2));
			}

		// draw second arrow		
		if(arrowsSet[1]) {
			
			double x0 = 0, y0 = 0;
			double x1 = 0, y1 = 0, x2 = 0, y2 = 0;
			
			if(arrowsDirect[1]) { // arrow
				
				x0 = to.x - HEAD_LENG*cos_alpha;
				y0 = to.y - HEAD_LENG*sin_alpha;					
				x1 = x0 + sx;							
				y1 = y0 - sy;												
				x2 = x0 - sx;
				y2 = y0 + sy;
				x0 = to.x;
				y0 = to.y;
				
			}
			else { // inverted
				
				x0 = to.x;
				y0 = to.y;
				
				// The two side points are perpendicular offsets of the same form as the other heads.
				x1 = x0 + sx;							
				y1 = y0 - sy;												
				x2 = x0 - sx;
				y2 = y0 + sy;
				x0 = to.x - HEAD_LENG*cos_alpha;
				y0 = to.y - HEAD_LENG*sin_alpha;
			}
			
			g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x1), (int)Math.round(y1));
			g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x2), (int)Math.round(y2));
		}
	}		


	/**
	 * Midpoint-head form with explicit head_leng, head_base and dot_step; the same positive
	 * dot_step rule as the parametric drawLine applies when isDotted.
	 */
	public static void drawVector(Graphics g, Point from, Point to, boolean isDotted, boolean[] arrowsSet, boolean[] arrowsDirect, double head_leng, double head_base, double dot_step) {

		double dx = to.x - from.x;
		double dy = to.y - from.y; 
		
		// find alpha			
		double alpha=0.0;
		
		if(dx>0 && dy>0) alpha = Math.atan(dy/dx);
		if(dx==0 && dy<0) alpha = 1.5*Math.PI;
		if(dx==0 && dy>0) alpha = 0.5*Math.PI;
	
		if(dx>0 && dy<0) alpha = 2*Math.PI - Math.atan(-dy/dx);
		if(dy==0 && dx>0) alpha = 0;
		if(dy==0 && dx<0) alpha = Math.PI;
	
		if(dx<0 && dy>0) alpha = Math.PI - Math.atan(-dy/dx);
		if(dx<0 && dy<0) alpha = Math.PI + Math.atan(dy/dx);
		
		double cos_alpha = Math.cos(alpha);
		double sin_alpha = Math.sin(alpha);
		
		if(!isDotted) {
			
		// draw line body
			g.drawLine(from.x, from.y, to.x, to.y);
		}
		else {
			
			double length = Math.sqrt(dx*dx + dy*dy);
			
			for(double l=0; l<=length-dot_step; l+=2*dot_step) {
				
				int x = (int)Math.round(l*cos_alpha);	
				int y = (int)Math.round(l*sin_alpha);
			
				int x1 = (int)Math.round((l+dot_step)*cos_alpha);	
				int y1 = (int)Math.round((l+dot_step)*sin_alpha);
			
				g.drawLine(from.x + x, from.y + y, from.x + x1 , from.y + y1);
			}
		}
		// sx size sigma of arrow head
	
		double sx=0, sy=0;						
		sx = head_base*sin_alpha;							
		sy = head_base*cos_alpha;
		
		// draw first
		if(arrowsSet[0]) {
								
		// arrow
			double x0 = 0, y0 = 0;
			double x1 = 0, y1 = 0, x2 = 0, y2 = 0;
			
			if(arrowsDirect[0]) { // arrow
			
				x0 = from.x + dx/2;
				y0 = from.y + dy/2;
						
				x1 = x0 + sx;							
				y1 = y0 - sy;
			
				x2 = x0 - sx;
				y2 = y0 + sy;	
				
				// The tip lies head_leng beyond the midpoint in the direction of to, so this head
				// points toward to.
				x0 = from.x + head_leng*cos_alpha + dx/2;	
				y0 = from.y + head_leng*sin_alpha + dy/2;
			}
			else { // inverted
				
				x0 = from.x + head_leng*cos_alpha + dx/2;	
				y0 = from.y + head_leng*sin_alpha + dy/2;
				x1 = x0 + sx;							
				y1 = y0 - sy;												
				x2 = x0 - sx;
				y2 = y0 + sy;
				x0 = from.x + dx/2;
				y0 = from.y + dy/2;
			}
								
			g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x1), (int)Math.round(y1));
			g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x2), (int)Math.round(y2));
			}

		// draw second arrow		
		if(arrowsSet[1]) {
			
			double x0 = 0, y0 = 0;
			double x1 = 0, y1 = 0, x2 = 0, y2 = 0;
			
			if(arrowsDirect[1]) { // arrow
				
				x0 = to.x - head_leng*cos_alpha;
				y0 = to.y - head_leng*sin_alpha;					
				x1 = x0 + sx;							
				y1 = y0 - sy;												
				x2 = x0 - sx;
				y2 = y0 + sy;
				x0 = to.x;
				y0 = to.y;
				
			}
			else { // inverted
				
				x0 = to.x;
				y0 = to.y;
				
				x1 = x0 + sx;							
				y1 = y0 - sy;												
				x2 = x0 - sx;
				y2 = y0 + sy;
				x0 = to.x - head_leng*cos_alpha;
				y0 = to.y - head_leng*sin_alpha;
			}
			
			g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x1), (int)Math.round(y1));
			g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x2), (int)Math.round(y2));
		}
	}		
}
