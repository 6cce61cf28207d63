/*
 * Meter sight whose body is an image loaded by file name. The inherited setup in Initialize starts
 * the orientation thread before the image is loaded through a MediaTracker. This class's run
 * therefore waits first for the image, then for its size and an orientation, before laying out and
 * placing hot spots. Show draws the image centred on the handle's far end.
 */
package daltevex.intcpu.simulator.spm.common;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

import daltevex.intcpu.cs.TElementBase;

public class TSpmPictureMeterSight extends TSpmMeterSight
{
    String m_fileName;
    Image m_image;
    private boolean m_fAllLoaded;
    
    public TSpmPictureMeterSight( TElementBase _parent, String _fname, int _hwidth, int _hheight, int _offset, Color _color )
    {
        // run overwrites m_width and m_height with the image's size, so the 10 by 10 passed here
        // only sizes the initial rect.
        super( _parent, 10, 10, _hwidth, _hheight, _offset, _color );
        m_fileName = _fname;
    }
    
    public void Initialize()
    {
        super.Initialize();
        // waitForAll blocks the calling thread until the image finishes or fails; m_fAllLoaded
        // stays false on an error or an interrupt.
        MediaTracker mt = new MediaTracker( SimInfo.applet );
        m_image = SimInfo.getImage( m_fileName );
        mt.addImage( m_image, 0 );
        try
        {
            mt.waitForAll();
            m_fAllLoaded = !(mt.isErrorAny());
        }
        catch(InterruptedException _e)
        {
            System.out.println("Image loading error");
        }
    }
    
    public void run()
    {
        // The thread starts inside super.Initialize, before m_image is assigned, so it polls every
        // 100 ms until the image exists.
        while( m_image == null )
        {
            try
            {
                Thread.sleep(100);
            }
            catch (Exception e)
            {
                System.out.println( "Exception in spm: " + e );
            }
        }
        boolean hp;
        while (true)
        {
            try
            {
                // wait until the image size and the orientation are known
                while (true)
                {
                    m_width = m_image.getWidth(SimInfo.applet);
                    m_height = m_image.getHeight(SimInfo.applet);
                    if( m_orientType != UNDETECTED && m_width != 0 && m_height != 0 )
                        break;
                    Thread.sleep(100);
                }
                // adjustSizes runs again so rect and the handle use the image's real size instead
                // of the size given to the constructor.
                adjustSizes();
                m_disableHSPlace = false;
                placeHotSpots();
                hp = checkHSPlacing();
                while(!hp)
                {
                    placeHotSpots();
                    hp = checkHSPlacing();
                    Thread.sleep(100);
                }
                m_disableHSPlace = true;
                // Only this sight is flagged for redraw, unlike the base class run, which flags
                // all.
                setRedrawFlag(true);
                return;
            }
            catch(InterruptedException _e )
            {
                System.out.println( "Exception in spm: " + _e );
            }
        }
    }
    
    protected void Show( Graphics gc )
    {
        super.Show( gc );
        // The image is centred on the handle end away from the origin. For TOP, a 40 px tall image
        // with the handle at y -15 has its top edge at -35; the default case centres it on the
        // origin.
        switch(m_orientType)
        {
          case TOP:
            gc.drawImage( m_image, -m_width/2, m_handle.y - m_height/2, null );
            break;
          case BOTTOM:
            gc.drawImage( m_image, -m_width/2, m_handle.y + m_handle.height - m_height/2, null );
            break;
          case RIGHT:
            gc.drawImage( m_image, m_handle.x + m_handle.width - m_width/2, -m_height/2, null );
            break;
          case LEFT:
            gc.drawImage( m_image, m_handle.x-m_width/2, -m_height/2, null );
            break;
          default:
            gc.drawImage( m_image, -m_width/2, -m_height/2, null );
            break;
        }
    }
}
