/*
 * Draws a straight segment between two AWT points on a Graphics, either solid or as dashes, with
 * an optional arrowhead at each end made of two short strokes. Each method turns the coordinate
 * deltas into a direction angle and takes its cosine and sine once. It then draws the body and
 * builds the heads from those same components. The drawVector methods differ only in placing the
 * begin head at the segment's midpoint. The shorter overloads read the public static sizes, so
 * changing those fields affects every such call, while the longer overloads take the sizes as
 * arguments.
 */
package com.ot.intcips.shapes;

import java.awt.Graphics;
import java.awt.Point;

public class TJustLineDrawer
{
    /**
     * Defaults for the overloads without size arguments: HEAD_LENG is the distance along the line
     * from a head's tip to its base, HEAD_BASE is how far each base corner sits from the line, and
     * DOT_STEP is the length of each dash and of each gap.
     */
    static public double HEAD_LENG = 13.5,
    HEAD_BASE = 2.5,
    DOT_STEP = 5;

    /**
     * Index 0 of arrowsSet and arrowsDirect controls the head at from and index 1 the head at to,
     * so both arrays need at least two elements. A true direction flag makes that head point from
     * the from end toward the to end, and false points it back.
     */
    static public void drawLine(Graphics g, Point from, Point to, boolean isDotted, boolean []arrowsSet, boolean []arrowsDirect)
    {
        // The branches give the direction of (dx, dy) as an angle in [0, 2π); for example dx = -3,
        // dy = 4 gives π - atan(4/3) ≈ 2.214, with cosine -0.6 and sine 0.8. When from equals to
        // no branch matches and alpha stays 0. AWT's y axis points down, so growing angles turn
        // clockwise on screen.
        double dx = to.x-from.x, dy = to.y-from.y, alpha = 0.0;
        if(dx>0 && dy>0) alpha = Math.atan(dy/dx);
        if(dx==0 && dy <0) alpha = (Math.PI* 3.0)/2.0;
        if(dx==0 && dy >0) alpha = Math.PI/2.0;
        if(dx>0 && dy<0) alpha = 2.0*Math.PI - Math.atan(-dy/dx);
        if(dy==0 && dx>0) alpha = 0.0;
        if(dy==0 && dx<0) alpha = Math.PI;
        if(dx<0 && dy>0) alpha = Math.PI - Math.atan(-dy/dx);
        if(dx<0 && dy<0) alpha = Math.PI + Math.atan(dy/dx);

        double cos_alpha = Math.cos(alpha), sin_alpha = Math.sin(alpha);


        if(isDotted)
        {
            // Dashes start at from and repeat every 2*DOT_STEP, and only a dash that fits entirely
            // is drawn, so a shorter tail stays blank. Length 23 with step 5 draws 0–5 and 10–15,
            // then l = 20 exceeds 23 - 5 = 18 and the loop stops. A segment shorter than one step
            // draws nothing, and the step has to be positive for l to advance.
            double length = Math.sqrt(dx*dx+dy*dy);
            for(double l=0;l<=length-DOT_STEP; l +=2.*DOT_STEP)
            {
                // Each dash end is rounded from its own offset to from, so rounding errors do not
                // build up along the line.
                int x = (int)Math.round(l*cos_alpha), y = (int)Math.round(l*sin_alpha);
                int x1 = (int)Math.round((l+DOT_STEP)*cos_alpha), y1 = (int)Math.round((l+DOT_STEP)*sin_alpha);
                g.drawLine(from.x+x, from.y+y, from.x+x1, from.y+y1);
            }
        }
        else g.drawLine(from.x, from.y, to.x, to.y);


        double sx = 0., sy = 0.;

        // (sx, -sy) = HEAD_BASE * (sin, -cos) is perpendicular to the direction (cos, sin); adding
        // and subtracting it gives the two base corners on either side of the line.
        sx = HEAD_BASE*sin_alpha;
        sy = HEAD_BASE*cos_alpha;

        if(arrowsSet[0])
        {
            double x0=0,y0=0,x1=0,y1=0,x2=0,y2=0;

            // x0, y0 first hold the head's base so the corners are built around it, and only then
            // move to the tip, so this order of assignments matters. Here the base is at from and
            // the tip lies HEAD_LENG along the line toward to.
            if(arrowsDirect[0])
            {
                x0 = from.x;
                y0 = from.y;

                x1 = x0+sx; y1 = y0-sy;
                x2 = x0-sx; y2 = y0+sy;

                x0 = from.x + HEAD_LENG*cos_alpha;
                y0 = from.y + HEAD_LENG*sin_alpha;
            }
            else
            {
                // Reversed head: the base lies HEAD_LENG inside the line and the tip is from
                // itself.
                x0 = from.x + HEAD_LENG*cos_alpha;
                y0 = from.y + HEAD_LENG*sin_alpha;

                x1 = x0+sx; y1 = y0-sy;
                x2 = x0-sx; y2 = y0+sy;

                x0 = from.x;
                y0 = from.y;
            }

            // Both strokes start at the tip and end at one corner each, giving an open V rather
            // than a filled triangle.
            g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x1), (int)Math.round(y1));
            g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x2), (int)Math.round(y2));
        }
        if(arrowsSet[1])
        {
            double x0=0,y0=0,x1=0,y1=0,x2=0,y2=0;
            if(arrowsDirect[1])
            {
                // With from (0, 0) and to (100, 0) the angle is 0, so sx = 0 and sy = 2.5. The
                // base is then (86.5, 0) with corners (86.5, -2.5) and (86.5, 2.5), and the tip is
                // (100, 0).
                x0 = to.x - HEAD_LENG*cos_alpha;
                y0 = to.y - HEAD_LENG*sin_alpha;

                x1 = x0+sx; y1 = y0-sy;
                x2 = x0-sx; y2 = y0+sy;

                x0 = to.x;
                y0 = to.y;
            }
            else
            {
                // Reversed end head: the base is at to and the tip is HEAD_LENG back along the
                // line, pointing toward from.
                x0 = to.x;
                y0 = to.y;

                x1 = x0+sx; y1 = y0-sy;
                x2 = x0-sx; y2 = y0+sy;

                x0 = to.x - HEAD_LENG*cos_alpha;
                y0 = to.y - HEAD_LENG*sin_alpha;
            }

            g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x1), (int)Math.round(y1));
            g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x2), (int)Math.round(y2));
        }
    }

    /**
     * Draws the same way as the overload above, but head_leng, head_base and dot_step take the
     * place of the static fields, which this overload never reads; dot_step must be positive for
     * the dash loop to advance.
     */
    static public void drawLine(Graphics g, Point from, Point to, boolean isDotted, boolean []arrowsSet, boolean []arrowsDirect, double head_leng, double head_base, double dot_step)
    {
        double dx = to.x-from.x, dy = to.y-from.y, alpha = 0.0;
        if(dx>0 && dy>0) alpha = Math.atan(dy/dx);
        if(dx==0 && dy <0) alpha = (Math.PI* 3.0)/2.0;
        if(dx==0 && dy >0) alpha = Math.PI/2.0;
        if(dx>0 && dy<0) alpha = 2.0*Math.PI - Math.atan(-dy/dx);
        if(dy==0 && dx>0) alpha = 0.0;
        if(dy==0 && dx<0) alpha = Math.PI;
        if(dx<0 && dy>0) alpha = Math.PI - Math.atan(-dy/dx);
        if(dx<0 && dy<0) alpha = Math.PI + Math.atan(dy/dx);

        double cos_alpha = Math.cos(alpha), sin_alpha = Math.sin(alpha);

        if(isDotted)
        {
            double length = Math.sqrt(dx*dx+dy*dy);
            for(double l=0;l<=length-dot_step; l +=2.*dot_step)
            {
                int x = (int)Math.round(l*cos_alpha), y = (int)Math.round(l*sin_alpha);
                int x1 = (int)Math.round((l+dot_step)*cos_alpha), y1 = (int)Math.round((l+dot_step)*sin_alpha);
                g.drawLine(from.x+x, from.y+y, from.x+x1, from.y+y1);
            }
        }
        else g.drawLine(from.x, from.y, to.x, to.y);

		
	double sx = 0., sy = 0.;

        sx = head_base*sin_alpha;
        sy = head_base*cos_alpha;

        if(arrowsSet[0])
        {
            double x0=0,y0=0,x1=0,y1=0,x2=0,y2=0;

            if(arrowsDirect[0])
            {
                x0 = from.x;
                y0 = from.y;

                x1 = x0+sx; y1 = y0-sy;
                x2 = x0-sx; y2 = y0+sy;

                x0 = from.x + head_leng*cos_alpha;
                y0 = from.y + head_leng*sin_alpha;
            }
            else
            {
                x0 = from.x + head_leng*cos_alpha;
                y0 = from.y + head_leng*sin_alpha;

                x1 = x0+sx; y1 = y0-sy;
                x2 = x0-sx; y2 = y0+sy;

                x0 = from.x;
                y0 = from.y;
            }

            g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x1), (int)Math.round(y1));
            g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x2), (int)Math.round(y2));
        }
        if(arrowsSet[1])
        {
            double x0=0,y0=0,x1=0,y1=0,x2=0,y2=0;
            if(arrowsDirect[1])
            {
                x0 = to.x - head_leng*cos_alpha;
                y0 = to.y - head_leng*sin_alpha;

                x1 = x0+sx; y1 = y0-sy;
                x2 = x0-sx; y2 = y0+sy;

                x0 = to.x;
                y0 = to.y;
            }
            else
            {
                x0 = to.x;
                y0 = to.y;

                x1 = x0+sx; y1 = y0-sy;
                x2 = x0-sx; y2 = y0+sy;

                x0 = to.x - head_leng*cos_alpha;
                y0 = to.y - head_leng*sin_alpha;
            }

            g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x1), (int)Math.round(y1));
            g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x2), (int)Math.round(y2));
        }
    }

    /**
     * Works like the short drawLine, except that the begin head is shifted by half of (dx, dy) so
     * it sits on the segment's midpoint; the end head is drawn at to as in drawLine.
     */
    static public void drawVector(Graphics g, Point from, Point to, boolean isDotted, boolean []arrowsSet,
                   boolean []arrowsDirect)
    {
        double dx = to.x-from.x, dy = to.y-from.y, alpha = 0.0;
        if(dx>0 && dy>0) alpha = Math.atan(dy/dx);
        if(dx==0 && dy <0) alpha = (Math.PI* 3.0)/2.0;
        if(dx==0 && dy >0) alpha = Math.PI/2.0;
        if(dx>0 && dy<0) alpha = 2.0*Math.PI - Math.atan(-dy/dx);
        if(dy==0 && dx>0) alpha = 0.0;
        if(dy==0 && dx<0) alpha = Math.PI;
        if(dx<0 && dy>0) alpha = Math.PI - Math.atan(-dy/dx);
        if(dx<0 && dy<0) alpha = Math.PI + Math.atan(dy/dx);

        double cos_alpha = Math.cos(alpha), sin_alpha = Math.sin(alpha);

        if(isDotted)
        {
            double length = Math.sqrt(dx*dx+dy*dy);
            for(double l=0;l<=length-DOT_STEP; l +=2.*DOT_STEP)
            {
                int x = (int)Math.round(l*cos_alpha), y = (int)Math.round(l*sin_alpha);
                int x1 = (int)Math.round((l+DOT_STEP)*cos_alpha), y1 = (int)Math.round((l+DOT_STEP)*sin_alpha);
                g.drawLine(from.x+x, from.y+y, from.x+x1, from.y+y1);
            }
        }
        else g.drawLine(from.x, from.y, to.x, to.y);


        double sx = 0., sy = 0.;

        sx = HEAD_BASE*sin_alpha;
        sy = HEAD_BASE*cos_alpha;

        if(arrowsSet[0])
        {
            double x0=0,y0=0,x1=0,y1=0,x2=0,y2=0;

            if(arrowsDirect[0])
            {
                // Adding dx/2 and dy/2 moves the base to the midpoint: with from (0, 0) and to
                // (100, 40) the base is (50, 20), and the tip lies HEAD_LENG further toward to.
                x0 = from.x+dx/2.;
                y0 = from.y+dy/2.;

                x1 = x0+sx; y1 = y0-sy;
                x2 = x0-sx; y2 = y0+sy;

                x0 = from.x + HEAD_LENG*cos_alpha+dx/2.;
                y0 = from.y + HEAD_LENG*sin_alpha+dy/2.;
            }
            else
            {
                x0 = from.x + HEAD_LENG*cos_alpha+dx/2.;
                y0 = from.y + HEAD_LENG*sin_alpha+dy/2.;

                x1 = x0+sx; y1 = y0-sy;
                x2 = x0-sx; y2 = y0+sy;

                // In this branch the tip sits at the midpoint and the base lies HEAD_LENG further
                // along the line.
                x0 = from.x+dx/2.;
                y0 = from.y+dy/2.;
            }

            g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x1), (int)Math.round(y1));
            g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x2), (int)Math.round(y2));
        }
        if(arrowsSet[1])
        {
            double x0=0,y0=0,x1=0,y1=0,x2=0,y2=0;
            if(arrowsDirect[1])
            {
                x0 = to.x - HEAD_LENG*cos_alpha;
                y0 = to.y - HEAD_LENG*sin_alpha;

                x1 = x0+sx; y1 = y0-sy;
                x2 = x0-sx; y2 = y0+sy;

                x0 = to.x;
                y0 = to.y;
            }
            else
            {
                x0 = to.x;
                y0 = to.y;

                // The normal signs here match the other branches, so the two corners are the
                // mirror pair used elsewhere.
                x1 = x0+sx; y1 = y0-sy;
                x2 = x0-sx; y2 = y0+sy;

                x0 = to.x - HEAD_LENG*cos_alpha;
                y0 = to.y - HEAD_LENG*sin_alpha;
            }

            g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x1), (int)Math.round(y1));
            g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x2), (int)Math.round(y2));
        }
    }

    /**
     * The midpoint-head variant, using the given head_leng, head_base and dot_step instead of the
     * static fields.
     */
    static public void drawVector(Graphics g, Point from, Point to, boolean isDotted, boolean []arrowsSet,
                   boolean []arrowsDirect, double head_leng, double head_base, double dot_step)
    {
        double dx = to.x-from.x, dy = to.y-from.y, alpha = 0.0;
        if(dx>0 && dy>0) alpha = Math.atan(dy/dx);
        if(dx==0 && dy <0) alpha = (Math.PI* 3.0)/2.0;
        if(dx==0 && dy >0) alpha = Math.PI/2.0;
        if(dx>0 && dy<0) alpha = 2.0*Math.PI - Math.atan(-dy/dx);
        if(dy==0 && dx>0) alpha = 0.0;
        if(dy==0 && dx<0) alpha = Math.PI;
        if(dx<0 && dy>0) alpha = Math.PI - Math.atan(-dy/dx);
        if(dx<0 && dy<0) alpha = Math.PI + Math.atan(dy/dx);

        double cos_alpha = Math.cos(alpha), sin_alpha = Math.sin(alpha);

        if(isDotted)
        {
            double length = Math.sqrt(dx*dx+dy*dy);
            for(double l=0;l<=length-dot_step; l +=2.*dot_step)
            {
                int x = (int)Math.round(l*cos_alpha), y = (int)Math.round(l*sin_alpha);
                int x1 = (int)Math.round((l+dot_step)*cos_alpha), y1 = (int)Math.round((l+dot_step)*sin_alpha);
                g.drawLine(from.x+x, from.y+y, from.x+x1, from.y+y1);
            }
        }
        else g.drawLine(from.x, from.y, to.x, to.y);

		
	double sx = 0., sy = 0.;

        sx = head_base*sin_alpha;
        sy = head_base*cos_alpha;

        if(arrowsSet[0])
        {
            double x0=0,y0=0,x1=0,y1=0,x2=0,y2=0;

            if(arrowsDirect[0])
            {
                x0 = from.x+dx/2.;
                y0 = from.y+dy/2.;

                x1 = x0+sx; y1 = y0-sy;
                x2 = x0-sx; y2 = y0+sy;

                x0 = from.x + head_leng*cos_alpha+dx/2.;
                y0 = from.y + head_leng*sin_alpha+dy/2.;
            }
            else
            {
                x0 = from.x + head_leng*cos_alpha+dx/2.;
                y0 = from.y + head_leng*sin_alpha+dy/2.;

                x1 = x0+sx; y1 = y0-sy;
                x2 = x0-sx; y2 = y0+sy;

                x0 = from.x+dx/2.;
                y0 = from.y+dy/2.;
            }

            g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x1), (int)Math.round(y1));
            g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x2), (int)Math.round(y2));
        }
        if(arrowsSet[1])
        {
            double x0=0,y0=0,x1=0,y1=0,x2=0,y2=0;
            if(arrowsDirect[1])
            {
                x0 = to.x - head_leng*cos_alpha;
                y0 = to.y - head_leng*sin_alpha;

                x1 = x0+sx; y1 = y0-sy;
                x2 = x0-sx; y2 = y0+sy;

                x0 = to.x;
                y0 = to.y;
            }
            else
            {
                x0 = to.x;
                y0 = to.y;

                x1 = x0+sx; y1 = y0-sy;
                x2 = x0-sx; y2 = y0+sy;

                x0 = to.x - head_leng*cos_alpha;
                y0 = to.y - head_leng*sin_alpha;
            }

            g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x1), (int)Math.round(y1));
            g.drawLine((int)Math.round(x0), (int)Math.round(y0), (int)Math.round(x2), (int)Math.round(y2));
        }
    }
}
