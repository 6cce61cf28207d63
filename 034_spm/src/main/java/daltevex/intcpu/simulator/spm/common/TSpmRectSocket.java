/*
 * Rectangular socket drawn as a filled rect, with a hit area 3 px wider on each side and 5 px
 * taller above and below.
 */
package daltevex.intcpu.simulator.spm.common;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class TSpmRectSocket implements TSpmSocket
{
	private Rectangle m_rect, m_sence_rect;
	private Color m_color;
	
	
	public TSpmRectSocket( int _x, int _y, int _w, int _h, Color _col )
	{
		m_rect = new Rectangle( _x, _y, _w, _h );
		// A rect of (10, 20, 40, 8) gives the hit area (7, 15, 46, 18).
		m_sence_rect = new Rectangle( _x-3, _y-5, _w+6, _h+10 );
        m_color = _col;
	}
	
	public boolean contains( int x, int y )
	{
        return m_sence_rect.contains( x, y );
	}
	
	public Point correctPosition( int x, int y )
	{
		Point p = new Point( x, y );
		correctPosition( p );
		return p;
	}
	
	/**
	 * A point outside the drawn rect moves to its centre, using integer division; with the rect
	 * above, (8, 16) becomes (30, 24).
	 */
	public void correctPosition( Point _p )
	{
		if( !m_rect.contains( _p.x, _p.y ) )
		{
			_p.x = m_rect.x+ m_rect.width/2;
			_p.y = m_rect.y+ m_rect.height/2;
		}
	}
	
	public void draw( Graphics g )
	{
		g.setColor(m_color);
		g.fillRect( m_rect.x, m_rect.y, m_rect.width, m_rect.height );
	}
}
