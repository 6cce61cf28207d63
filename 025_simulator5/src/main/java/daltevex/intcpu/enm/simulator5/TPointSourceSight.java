/*
 * Draws a point charge as a fixed 22 by 22 disc centred on the sight's origin. Colour and label
 * come from the parent TPointSourceElement's charge, read through getCharge on each call. The
 * element copies the two display flags in when its properties change. The first setRefPoint call
 * hands the initial position back to the element, so its model source starts where the sight was
 * placed.
 */
package daltevex.intcpu.enm.simulator5;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;

public class TPointSourceSight extends TResizableSight
{
    //-------------------------------
    public TPointSourceSight(TElementBase _parent)
    {
        super(_parent);

        settings[0]=true;
        settings[1]=true;
        setGlobalLevel(100);
    }
    //-----------------------------
    public boolean Contains(Point _p)
    {
        // Accepts points from -11 to 11 on both axes, inclusive at both ends.
        if (_p.x>=-11 && _p.x<=11)
        if (_p.y>=-11 && _p.y<=11) return true;
        return false;
    }
    //-----------------------------
    protected Rectangle getMaxSightRect()
    {
        return getRoughRect();
    }
    //-----------------------------
    protected Rectangle getMinSightRect()
    {
        return getRoughRect();
    }
    //-----------------------------
    protected Rectangle getRoughRect()
    {
        return new Rectangle(-11,-11,22,22);
    }
    //-----------------------------
    public int getSign()
    {
        double charge=((TPointSourceElement)parent).getCharge();
        if (charge<0) return -1;
        if (charge>0) return 1;
        return 0;
    }
    //-----------------------------
    public double getStrength()
    {
        return Math.abs(((TPointSourceElement)parent).getCharge());
    }
    //------------------------------
    public void Initialize()
    {
        super.Initialize();

        if (parent.isDefault())
        {
        }
        else
        {
            putOnScreen();
            setGlobalLevel(100);
        }
    }
    //------------------------------
    protected boolean settings[]=new boolean[2];
    //------------------------------
    public void setDrawSettings(boolean _settings[])
    {
        settings[0]=_settings[0];
        settings[1]=_settings[1];
    }
    //-------------------------
    private boolean isUnderConstruction=true;
    //-------------------------
    public void setRefPoint(int _x, int _y)
    {
        super.setRefPoint(_x, _y);

        if (isUnderConstruction)
        {
            // Only the first call is forwarded to the element and followed by recalc. Later moves
            // leave the model source untouched until the element copies the point on dragStopped
            // or after loading.
            isUnderConstruction=false;
            ((TPointSourceElement)parent).setRefPoint(_x, _y);
            ((TPointSourceElement)parent).recalc();
        }
    }
    //-----------------------------
    protected void Show(Graphics gc)
    {
        // Strength is truncated, so a charge of -7.6 shows as a blue disc labelled "-7" in white.
        int strength=(int)getStrength();
        
        Color mainColor=Color.black;
        String text=new String("");
        if (settings[1])
        {
            if (getSign()>0) 
            {
                mainColor=Color.red;
                text=new StringBuffer().append("+").append(strength).toString();
            }
            else if (getSign()<0) 
            {
                mainColor=Color.blue;
                text=new StringBuffer().append("-").append(strength).toString();
            }
        }
        else
        {
            // With the sign hidden the label is the bare number, for example 7 for a charge of
            // either 7 or -7.
            mainColor=Color.black;
            text=new StringBuffer().append("").append(strength).toString();
        }
        
        Color textColor=Color.white;


        // Zero strength or a hidden sign switches to a white disc with black text; a charge of 0.4
        // shows "+0" in black on white. A neutral charge with the sign shown gets an empty label.
        if (strength==0 || !settings[1])
        {
            mainColor=textColor;
            textColor=Color.black;
        }

        gc.setColor(mainColor);
        gc.fillOval(-11,-11,22,22);
        gc.setColor(Color.black);
        gc.drawOval(-11,-11,22,22);
        

        // The label is drawn only when the strength option is on; the disc and its outline are
        // always drawn.
        if (settings[0])
        {
            gc.setFont(new Font("Arial", Font.PLAIN, 10));

            gc.setColor(textColor);
            gc.drawString(new StringBuffer().append("").append(text).toString(), -8,2);
        }
    }
}
