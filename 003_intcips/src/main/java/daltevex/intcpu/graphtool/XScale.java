/*
 * Draws a horizontal scale: dashes at pixel offsets from dash position 0, an axis line from -Min
 * to Max, an arrow head, labels and optional vertical grid lines. update() lays out the dash list,
 * first converting AUTO and PROPORTIONAL settings into HAND step values, and records the value
 * span the dashes cover for isInRange. Show measures the font on its first call and reruns
 * update() so that label centring and MinDashStep use real text widths. The coordinate conversions
 * add or subtract the reference point's x.
 */
package daltevex.intcpu.graphtool;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.util.Utilites;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class XScale extends TScale {

    /**
     * Fallback height until Show reads the font metrics; it sets the label baselines and
     * getRoughRect's height.
     */
    private int fontHeight = 10;
    /**
     * Values one step beyond the outermost dashes on each side, written by update() and read by
     * isInRange.
     */
    private double min_tmp, max_tmp;
    /**
     * When false, Show draws only the grid lines.
     */
    public boolean isAxeShown = true;

    public XScale( SimInfoCLASS SimInfo ) {
        this( new Point( 0, 0 ), SimInfo );
    }

    public XScale( Point rfPoint, SimInfoCLASS SimInfo ) {
        super( rfPoint, SimInfo );
        label = SimInfo.getResource( "X_1" );
        labelFont = new Font( "sserif", Font.PLAIN, 10 );
    }

    public XScale( Point rfPoint, SimInfoCLASS SimInfo, 
                   int Min, int Max, int stepPxls, double step,
                   double zeroValue ) {
        super( rfPoint,SimInfo,Min, Max, stepPxls, step, zeroValue );
        label = SimInfo.getResource( "X_3" );
        labelFont = new Font( "sserif", Font.PLAIN, 10 );
    }

    /**
     * Right-pointing triangle with its tip arrowLength past Max on the axis and its base at Max,
     * spanning arrowHalfHeight above and below.
     */
    public void buildArrows() {
        arrow_x[0] = Max+arrowLength;
        arrow_x[1] = Max;
        arrow_x[2] = Max;
        arrow_y[0] = 0;
        arrow_y[1] = arrowHalfHeight;
        arrow_y[2] = -arrowHalfHeight;
    }

    /**
     * Inclusive hit test on all four edges of getRoughRect.
     */
    public boolean Contains( Point p ) {
        Rectangle r = getRoughRect();
        if (p.x >= r.x && p.x <= r.x+r.width ) {
            if (p.y >= r.y && p.y <= r.y+r.height ){
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Stores isMetricsSet under an unprefixed key after the shared fields.
     */
    public void Externalize( SaveRestoreManager srm ) {
        super.Externalize( srm );
        srm.saveField( "isMetricsSet", isMetricsSet );
    }

    /**
     * Parent x of dash 2, the first labelled dash right of zero.
     */
    public int getBlockCoord(){
        return 2*stepPxls+getRefPoint().x;
    }
    
    /**
     * Inverse of getParentCoord: with reference x 100, 20 pixels per step, step 0.5 and zeroValue
     * 1, pixel 140 maps to 40/20*0.5+1 = 2, and getParentCoord(2) returns 140.
     */
    public double getNativeCoord( double value ) {
        return (value
                   -getRefPoint().x )
                      /stepPxls
                        *step
                          +zeroValue;
    }

    /**
     * The cast keeps (value - x)/stepPxls from being integer division, which would drop fractions
     * of a step.
     */
    public double getNativeCoord(int value) {
        return (value - getRefPoint().x ) / (double) stepPxls * step + zeroValue;
    }

    public int getParentCoord( double value ) {
        return (int) Math.round((value - zeroValue) / step * stepPxls)
                + getRefPoint().x;
    }

    public double getParentCoordInDouble(double value) {
        return (value - zeroValue) / step * stepPxls + getRefPoint().x;
    }

    /**
     * With the grid on, the box grows up by gridMax and down by gridMin, or by ortaScale's Max and
     * Min when the grid is not intrinsic, which then needs a non-null ortaScale. Horizontally it
     * spans 15 pixels past -Min and 15 past the arrow tip.
     */
    public Rectangle getRoughRect() {
        if ( showGrid ) {
            int top = -fontHeight - bigDashSize
                      + ( gridIntrinsic ? -gridMax : -ortaScale.Max );
            int height = 2 * (fontHeight + bigDashSize)
                    + ( gridIntrinsic ? gridMax + gridMin : ortaScale.Max + ortaScale.Min );
            return new Rectangle( -Min - 15, top, Max + Min + arrowLength + 30,
                                  height );
        }
        return new Rectangle( -Min - 15, -fontHeight - bigDashSize,
                              Max + Min + 30 + arrowLength,
                              2 * (fontHeight + bigDashSize) );
    }

    public void Internalzie( SaveRestoreManager srm ) {
        super.Internalize( srm );
        isMetricsSet = srm.getBoolean( "isMetricsSet", isMetricsSet );
        setRedrawFlag( true );
    }

    /**
     * The span reaches one step past the last dash on each side: Max 45, 10 pixels per step, step
     * 1 and zero 0 give dashes up to value 4, with max_tmp at 5.
     */
    public boolean isInRange(double x) {
        if (x >= min_tmp && x <= max_tmp) {
            return true;
        }
        return false;
    }

    public void Show(Graphics g){
        g.setFont( labelFont );
        // Measured once per font; update() reruns so that label offsets and MinDashStep use real
        // widths.
        if ( ! isMetricsSet ){
            metrics = g.getFontMetrics();
            fontHeight = metrics.getHeight();
            update();
            isMetricsSet = true;
        }
        g.setColor( scaleColor );
        for ( int i=0; i<dashes.size(); i++  ) {
            Dash dash =(Dash)dashes.elementAt(i);
            // The dash at position 0 gets no grid line; the others run from gridMin below the axis
            // to gridMax above, or across the perpendicular scale.
            if ( showGrid && dash.pos != 0 ) {
                g.setColor(gridColor);
                if(gridIntrinsic){
                    g.drawLine(dash.pos,gridMin, dash.pos,-gridMax);
                }else{
                    g.drawLine(dash.pos, ortaScale.Min, dash.pos, -ortaScale.Max);
                }
                g.setColor(scaleColor);
            }
            // Ticks and labels hang below the axis, or go above it when textInvertion is set;
            // valResPos, half the label width, centres each label on its dash.
            if ( isAxeShown ) {
                g.drawLine( dash.pos, 0,
                            dash.pos, (textInvertion ? -dash.size : dash.size) );
                g.drawString( dash.valstr, dash.pos - dash.valResPos,
                              textInvertion ? -dash.size - 1 : fontHeight );
            }
        }
        if( isAxeShown ) {
            g.setColor( scaleColor );
            g.drawLine( -Min, 0, Max, 0 );
            if ( showArrow ) {
                g.fillPolygon( arrow_x, arrow_y, 3 );
            }
            // The axis label ends at the arrow tip, just above the axis, or below it when
            // inverted.
            g.drawString( label, Max + arrowLength-metrics.stringWidth( label ), 
                          textInvertion ? fontHeight + 3 : -3);
        }
    }

    /**
     * Draws dashes, axis, arrow and label without the grid, font or colour setup of Show; it reads
     * metrics, so an earlier Show must have set them.
     */
    public void showAxe( Graphics g) {
        for ( int i=0; i<dashes.size(); i++  ) {
            Dash dash =(Dash)dashes.elementAt(i);
            g.drawLine( dash.pos, 0, dash.pos,
                        textInvertion ? -dash.size : dash.size);

            g.drawString( dash.valstr, dash.pos - dash.valResPos,
                          textInvertion ? -dash.size - 1 : fontHeight );
        }

        g.drawLine( -Min, 0,Max, 0 );

        if ( showArrow ) {
            g.fillPolygon( arrow_x, arrow_y, 3 );
        }

        g.drawString( label, Max + arrowLength-metrics.stringWidth( label ),
                      textInvertion ? fontHeight + 3 : -3 );

    }

    public void update(){
        dashes.removeAllElements();
        // Dashes go out from position 0 every stepPxls pixels, first right up to Max, then left up
        // to Min; even-indexed dashes are big and labelled, odd ones small and blank.
        if ( mode == HAND ) {
            int pos =0;
            double value = zeroValue;
            int i;
                pos = 0;
                for ( i=0; pos <= Max; i++) {
                    value = zeroValue + i * step;
                    String dashLabel = i % 2 == 0
                                       ? ("" + Utilites.convert( value, precision )) : "";
                    // Only the label is blanked; the zero dash itself is still added.
                    if ( ! showZero && pos == 0 ) {
                        dashLabel = "";
                    }
                    int dashSize = i % 2 == 0
                                   ? bigDashSize : smallDashSize;
                    int relShift = 0;
                    if ( metrics != null ) {
                        relShift = metrics.stringWidth( dashLabel ) / 2;
                    }
                    dashes.addElement( new Dash( pos, value, dashLabel,
                                                 relShift, dashSize ) );
                    pos += stepPxls;
                }
                max_tmp = zeroValue + i * step;
                i = 1;
                // The left loop starts one step out so the zero dash is not added twice.
                pos = stepPxls;
                for ( ; pos <= Min; i++) {
                    value = zeroValue - i * step;
                    String dashLabel = i % 2 == 0 ?
                                       ("" + Utilites.convert( value, precision)) : "";
                    int dashSize = i % 2 == 0 ?
                                   bigDashSize : smallDashSize;
                    int relShift = 0;
                    if ( metrics != null ) {
                        relShift = metrics.stringWidth( dashLabel ) / 2;
                    }
                    dashes.addElement( new Dash( -pos, value, dashLabel,
                                                 relShift, dashSize ));
                    pos += stepPxls;
                }
                min_tmp = zeroValue - i * step;
            
            // MinDashStep becomes the width of the wider end label, so updateDashes never packs
            // dashes closer than that.
            if ( metrics != null ) {
                int mds1 = metrics.stringWidth(""+
                    Utilites.convert( max_tmp, precision ) );
                int mds2 = metrics.stringWidth(""+
                    Utilites.convert( min_tmp, precision ) );
                MinDashStep = (mds1>mds2)?mds1:mds2;
            }
        }
        else {
            // k is the value per pixel, so zeroValue is the value Min pixels from the left end:
            // Min 20, Max 180 and range -1..9 give k 0.05 and zeroValue 0, and 10 pixels per step
            // then make 20 steps of 0.5.
            double k = (maxValue - minValue) / (Max + Min);
            zeroValue = round( minValue + k * Min, precision );

            double assumedStepPxls = stepPxls;
            if ( metrics != null ) {
                // With metrics, the spacing is the wider of Min and Max printed as text.
                assumedStepPxls = Math.max( 
                    metrics.stringWidth( "" + Min ),
                    metrics.stringWidth( "" + Max ) );
            }

            double stepsCount = (Min + Max) / assumedStepPxls;
            step = round((maxValue - minValue) / stepsCount, precision);

            stepPxls = (int) Math.round( assumedStepPxls );
            // Switching to HAND first makes the recursive call build dashes from the values just
            // derived, and stops it from recursing again.
            mode = HAND;
            update();
        }
        buildArrows();
        setRedrawFlag( true );
    }
    
}
