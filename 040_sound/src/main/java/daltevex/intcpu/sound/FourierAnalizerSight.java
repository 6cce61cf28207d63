/*
 * Display for the Fourier analyzer: a 120 by 120 square centred on the element's origin. It draws
 * a grid, the parent's lower and upper bound frequencies as labels, and one yellow bar per value
 * of the array that the analyzer thread passes in. A null array draws no bars.
 */
package daltevex.intcpu.sound;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TElementBase;

public class FourierAnalizerSight extends ContactableSightBase
{
    
    // parameters
    protected static final Rectangle rect =  new Rectangle(-60, -60, 120, 120);
    protected static final Font readoutFont = new Font("serif", Font.PLAIN, 10);
    

    // depended elements
    protected double[] dataArray; 

    public FourierAnalizerSight(TElementBase parent)
    {
        super( parent );
    }
    
    public boolean Contains(Point p)
    {
        return rect.contains(p.x, p.y);
    }
    
    /** @return Array of spectrum values scaled to be shown in analyzer window */
    public double[] getDataArray()
    {
        return dataArray;
    }
    
    public int getNumberOfDisplayedValues()
    {
        // Gives 116 columns: the width less a 2-pixel border on each side, with one column per
        // spectrum value.
        return rect.width - 4;
    }
    
    protected Rectangle getRoughRect()
    {
        // Returns a copy so callers cannot change the shared static rect.
        return new Rectangle(rect.x, rect.y, rect.width, rect.height);
    }
    
    public void setDataArray(double[] arr)
    {
        dataArray = arr;
        // Only stores the reference and flags a redraw; painting happens later in Show.
        setRedrawFlag(true);
    }

    protected void Show(Graphics g)
    {
        FourierAnalizer analyzer = (FourierAnalizer) parent;
        g.setColor( Color.black );
        g.fillRect( rect.x, rect.y, rect.width, rect.height );
        
        g.setColor(Color.gray);
        g.draw3DRect(rect.x, rect.y, rect.width, rect.height, true);
        g.draw3DRect(rect.x+1, rect.y+1, rect.width-2, rect.height-2, false);
        g.setColor( Color.darkGray );
        // draw grid
        int maxX = rect.x + rect.width;
        int maxY = rect.y + rect.height;
        for (int x = rect.x + 10; x < maxX; x +=10)
        {
            g.drawLine(x, rect.y + 5, x, maxY - 5);
        }    
        for (int y = rect.y + 10; y < maxY; y +=10)
        {
            g.drawLine(rect.x + 5, y, maxX - 5 , y);
        }    
        
        // draw readouts
        g.setColor( Color.white );
        g.setFont(readoutFont);
        
        
        g.drawString(""  + analyzer.getLowerBoundFrequency() +
                ((Resources) SimInfo).getResource("Hz"), 
                rect.x + 5, rect.y + rect.height - 5);
        // The upper label is right-aligned by measuring its width in the readout font, 5 pixels
        // from the right edge.
        String upperBoundString = "" + analyzer.getUpperBoundFrequency() + 
                ((Resources) SimInfo).getResource("Hz");
        int upperBoundStringWidth = g.getFontMetrics().stringWidth(upperBoundString);        
        g.drawString(upperBoundString, maxX - 5 - upperBoundStringWidth, 
                rect.y + rect.height - 5);
        
        // draw function
        if (dataArray != null)
        {
            g.setColor(Color.yellow);
            int maxHeight = rect.height - 4;
            // Bars start 2 pixels inside the left edge and rise from 2 pixels above the bottom,
            // capped at 116 pixels high. The loop also stops at 116 columns if the array is
            // longer.
            for (int i = 0; i < dataArray.length && i < rect.width - 4; i++)
            {
                int height = dataArray[i] > maxHeight ? maxHeight : (int)dataArray[i];
                g.fillRect(i + rect.x + 2, rect.y + rect.height - 2 - height, 1, height);
            }
        }
    }
}
