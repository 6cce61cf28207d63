/*
 * Draws an evaporation container as a socketed sight. It shows a container image chosen by the
 * parent's container type, a liquid rectangle whose height follows a level fraction, an optional
 * small indicator square, and a message from the parent split over two lines. Hit tests map points
 * onto the four sockets or onto a thin band at the liquid surface, and a hit on the band moves the
 * indicator there and shows it. The indicator position, its visibility and the moved flag are
 * saved and restored. Initialize loads both images and waits for them before recording whether
 * they loaded.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmRectSocket;
import daltevex.intcpu.simulator.spm.common.TSpmSocketContainerSight;

public class TEvapContainerSight extends TSpmSocketContainerSight
{
    /**
     * Returned by getCurrentImage when the container type equals the CLOSED resource string;
     * m_mc_img is returned for OPEN.
     */
    private Image m_fc_img;
    private Image m_mc_img;
    /**
     * The liquid area starts this many pixels in from the left and top, and sockets are this wide;
     * 7 + 88 + 7 = 102 matches the width given to the superclass.
     */
    private int m_border_width = 7;
    /**
     * Fraction of the inner height filled with liquid; 0.5 gives (int)(118*0.5) = 59 pixels of
     * liquid.
     */
    private double m_liquid_level = 0.5;
    /**
     * Height of the hit band around the liquid surface used by isOnTheInterface.
     */
    private int m_layer_width = 3;
    public final Dimension m_inner_space = new Dimension(88,118);
// Attributes saved by Externalize/Internalize:
    public boolean isMoved = false;
    private Point m_ipos = new Point(0,0);
    private boolean m_showIndicator = false;

    public TEvapContainerSight(TElementBase _parent)
    {
        super(_parent, 102,149);
    }

    /**
     * Superclass state is written first; the keys must match those read back in Internalize.
     */
    public void Externalize(SaveRestoreManager srm)
    {
        super.Externalize(srm);
        srm.saveField("isMoved",isMoved);
        srm.saveField("m_ipos_x",m_ipos.x);
        srm.saveField("m_ipos_y",m_ipos.y);
        srm.saveField("m_showIndicator",m_showIndicator);
    }

    /**
     * Socket order matters: indices 0 to 2 (red) are the upper sockets tested by isUpper and
     * isOnUpperSocket, and index 3 (blue) is the lower socket tested by isOnLowerSocket.
     */
    public void fillSocketsVector()
    {
        addSocket(new TSpmRectSocket(0,20,m_border_width,3,Color.red));
        addSocket(new TSpmRectSocket(0,40,m_border_width,3,Color.red));
        addSocket(new TSpmRectSocket(95,15,m_border_width,3,Color.red));
        addSocket(new TSpmRectSocket(95,100,m_border_width,3,Color.blue));
    }

    protected Image getCurrentImage()
    {
        // Compares against localized resource strings, so any other type value yields a null
        // image.
        String t_cont = ((TEvapContainer)parent).containerType.getValue();
        if( t_cont.equals(SimInfo.getResource("CLOSED"))) return m_fc_img;
        else if( t_cont.equals(SimInfo.getResource("OPEN")) ) return m_mc_img;
        else return null;
    }

    public Point getGlobalCenter()
    {
        Point rfp = getGlobalRefPoint();
        return new Point(rfp.x + m_width/2, rfp.y + m_height/2);
    }

    public void Initialize()
    {
        super.Initialize();
        if( !parent.isDefault() ) putOnScreen();
        MediaTracker mt = new MediaTracker( SimInfo.applet );
        m_fc_img = SimInfo.getImage("fcontain.gif");
        m_mc_img = SimInfo.getImage("mcontain.gif");
        mt.addImage(m_fc_img,0);
        mt.addImage(m_mc_img,0);
        // waitForAll blocks until both images finish; m_fAllLoaded becomes false if either failed,
        // and an interrupt leaves it unchanged.
        try { mt.waitForAll(); m_fAllLoaded = !mt.isErrorAny();}
        catch(InterruptedException _e){ System.out.println("Image loading error");}
    }

    public void Internalize(SaveRestoreManager srm)
    {
        super.Internalize(srm);
        // Current values act as defaults for missing keys; going through setIndicator and
        // switchIndicator also requests a redraw.
        isMoved = srm.getBoolean("isMoved",isMoved);
        int x = srm.getInteger("m_ipos_x",m_ipos.x);
        int y = srm.getInteger("m_ipos_y",m_ipos.y);
        setIndicator(x,y);
        switchIndicator(srm.getBoolean("m_showIndicator",m_showIndicator));
    }

    public boolean isOnLowerSocket(int x, int y)
    {
        Point pnt = new Point(x,y);
        // The point is converted with globalPrepare before the socket test, unlike isUpper.
        globalPrepare(pnt);
        return checkHitIntoSocket(pnt.x, pnt.y, 3);
    }

    public boolean isOnTheInterface(int x, int y)
    {
        // thin band along the liquid surface
        Rectangle rct = new Rectangle(m_border_width, m_border_width+ m_inner_space.height - (int)(m_inner_space.height*m_liquid_level) -  m_layer_width/2, m_inner_space.width, m_layer_width);
        globalRestore(rct);
        if( rct.contains(x,y))
        {
            // A hit has a side effect: the indicator moves to the converted point and becomes
            // visible.
            Point pos = new Point(x,y);
            globalPrepare(pos);
            setIndicator(pos.x, pos.y);
            switchIndicator(true);
            return true;
        }
        else return false;
    }

    public boolean isOnUpperSocket(int x, int y)
    {
        Point pnt = new Point(x,y);
        globalPrepare(pnt);
        return checkHitIntoSocket(pnt.x, pnt.y, 0)
            || checkHitIntoSocket(pnt.x, pnt.y, 1)
            || checkHitIntoSocket(pnt.x, pnt.y, 2);
    }

    /**
     * Tests the raw coordinates without globalPrepare, so callers must pass already converted
     * points.
     */
    public boolean isUpper(int x, int y)
    {
        return checkHitIntoSocket(x, y, 0)
            || checkHitIntoSocket(x, y, 1)
            || checkHitIntoSocket(x, y, 2);
    }

    public void setIndicator(int x, int y)
    {
        m_ipos.x = x;
        m_ipos.y = y;
    }

    public void setLiquidLevel(double _level)
    {
        // Only acts when the pixel height changes; going from 0.5 to 0.504 gives 59 in both cases,
        // so the call is ignored and m_liquid_level stays 0.5.
        if( (int)(m_inner_space.height*m_liquid_level) !=  (int)(m_inner_space.height*_level) )
        {
            m_liquid_level = _level;
            // Moves the indicator onto the new surface, e.g. 7 + 118 - 59 = 66 at level 0.5; x is
            // kept.
            m_ipos.y = m_border_width + m_inner_space.height - (int)(m_inner_space.height*m_liquid_level);
            setRedrawFlag(true);
        }
    }

    public void setRefPoint(int x, int y)
    {
        if( isMoved ) return;
        super.setRefPoint(x,y);
        isMoved = true;
    }

    protected void Show(Graphics gc)
    {
        // The liquid, the indicator and the text are painted after the superclass drawing, so they
        // appear over it.
        super.Show(gc);
        TEvapContainer container = (TEvapContainer)parent;
        gc.setColor(container.getLiquidsColor());
        gc.fillRect(m_border_width,  m_border_width+ m_inner_space.height - (int)(m_inner_space.height*m_liquid_level), m_inner_space.width, (int)(m_inner_space.height*m_liquid_level));
            if( m_showIndicator )
            {
                gc.setColor(Color.blue);
                // A 3x3 outline offset by one pixel, roughly centered on the indicator point.
                gc.drawRect(m_ipos.x -1, m_ipos.y-1, 3,3);
            }
        if( ((TEvapContainer)parent).m_tempMess != null )
        {
            Font fnt = new Font("Times New Roman",Font.BOLD, 15);
            gc.setFont(fnt);
            gc.setColor(Color.red);
            FontMetrics fm = gc.getFontMetrics();
            String tmess = ((TEvapContainer)parent).m_tempMess;
            // The message is split at its first space; with no space idx is 0, so the first line
            // is empty and the whole message goes on the second.
            int idx = tmess.indexOf(" ");
            idx = (idx == -1)?0:idx;
            String word = tmess.substring(0,idx);
            int width = fm.stringWidth(word);
            int height = fm.getAscent();
            // The first line sits halfway down the liquid column: at level 0.5 it is (int)(7 + 59)
            // + (int)(29.5) = 66 + 29 = 95, and the second line is one ascent lower.
            gc.drawString(word, (m_width - width)/2, (int)(m_border_width + m_inner_space.height*(1.0 - m_liquid_level)) + (int)( m_inner_space.height*m_liquid_level*0.5) );
            word = tmess.substring(idx);
            width = fm.stringWidth(word);
            gc.drawString(word, (m_width - width)/2, (int)(m_border_width + m_inner_space.height*(1.0 - m_liquid_level)) + (int)( m_inner_space.height*m_liquid_level*0.5) + height);
        }
    }

    public void switchIndicator(boolean _f)
    {
        // Every call requests a redraw, even if the value did not change.
        m_showIndicator = _f;
        setRedrawFlag(true);
    }
}
