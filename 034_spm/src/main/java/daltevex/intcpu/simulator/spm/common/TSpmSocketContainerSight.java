/*
 * Fixed-size sight whose area m_rrect starts at the local origin and holds an ordered list of
 * sockets. Meter sights placed on it call correctPosition to snap their point into a hit socket.
 * Subclasses fill the list in fillSocketsVector, which runs at the end of Initialize. They can
 * also supply a background through getCurrentImage, which Show draws before the sockets.
 */
package daltevex.intcpu.simulator.spm.common;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;

public abstract class TSpmSocketContainerSight extends TResizableSight 
{
    private String m_img_name;
	protected int m_width, m_height;
    protected Rectangle m_rrect;
	private Vector m_sockets;
	protected boolean m_fAllLoaded;
	private boolean m_isPlaced = false;
	
	public TSpmSocketContainerSight( TElementBase _parent, int _width, int _height)
	{ 
		super( _parent );
		m_sockets = new Vector();
		m_width = _width;
		m_height = _height;
		m_rrect = new Rectangle( 0, 0, m_width, m_height);  
	}

	public void addSocket( TSpmSocket _sct )
	{
		m_sockets.addElement( _sct );
	}
	
	public boolean checkHitIntoAnySocket( int x, int y )
	{
		for(int i = 0; i < m_sockets.size(); i++ )
			if( checkHitIntoSocket( x, y, i ) )
				return true;
		return false;
	}
	
	public boolean checkHitIntoSocket( int x, int y, int _sctnum )
	{
		return ((TSpmSocket)m_sockets.elementAt( _sctnum )).contains( x, y );
	}

	public boolean Contains( Point p )
	{
		return m_rrect.contains( p.x, p.y );
	}

	/**
	 * Each socket whose hit area contains the point corrects it in list order, and later sockets
	 * test the already corrected point.
	 */
	public void correctPosition( Point p )
	{
		for(int i = 0; i < m_sockets.size(); i++ )
		if( checkHitIntoSocket( p.x, p.y, i ) )
			correctPosition( p, i );
	}

	public void correctPosition( Point _p, int _sctnum )
	{
		((TSpmSocket)m_sockets.elementAt( _sctnum )).correctPosition( _p );
	}

	public void fillSocketsVector()
	{

	}

    protected Image getCurrentImage()
    {
        return null;
    }

	protected Rectangle getMaxSightRect()
	{ 
	    return getRoughRect(); 
    }
					  
	protected Rectangle getMinSightRect()
	{ 
	    return getRoughRect(); 
    }
	
	public Rectangle getRoughRect()
	{ 
		return new Rectangle(m_rrect.x, m_rrect.y, 
							 m_rrect.width, m_rrect.height ); 
    } 
	
	public TSpmSocket getSocket( int _id )
	{
		return (TSpmSocket)m_sockets.elementAt( _id );
	}
	
	/**
	 * Returns the first hit socket in list order, or -1 when none is hit.
	 */
	public int getSocketIndex( int x, int y )
	{
		for(int i = 0; i < m_sockets.size(); i++ )
			if( checkHitIntoSocket( x, y, i ) )
				return i;
		return -1;
	}

	public void Initialize()
	{
		super.Initialize();
	    // putOnScreen runs only for non-default parents, but fillSocketsVector runs in both cases.
	    if( !parent.isDefault() )
            putOnScreen();
		fillSocketsVector();
	}

	public void Internalize( SaveRestoreManager srm )
	{
		super.Internalize( srm );
	}

    protected void Show( Graphics gc )
	{ 
        Image img = getCurrentImage();
        if( img != null )
		    gc.drawImage( img, m_rrect.x, m_rrect.y, null );
		// Sockets are drawn after the image, in the order they were added, so they appear over it.
		int size = m_sockets.size();
		for( int i = 0; i < size; i++ )
            ((TSpmSocket)m_sockets.elementAt( i )).draw( gc );
	}
}
