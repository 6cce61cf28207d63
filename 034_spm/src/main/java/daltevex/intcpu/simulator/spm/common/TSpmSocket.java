/*
 * Contract for a socket: a hit test, snapping a point into the socket, and drawing.
 */
package daltevex.intcpu.simulator.spm.common;

import java.awt.Graphics;
import java.awt.Point;

public interface TSpmSocket
{
	public boolean contains( int x, int y );
	public Point   correctPosition( int x, int y );
	public void    correctPosition( Point _p );
	public void    draw( Graphics g );
}
