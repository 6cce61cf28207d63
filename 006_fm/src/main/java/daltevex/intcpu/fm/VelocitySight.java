/*
 * Draws a velocity arrow for a body, either as separate horizontal and vertical half-arrows or as
 * one slanted half-arrow, depending on drawMode. setVectorValue stores the components, then
 * updateLRPosition places the label and readout beside the arrow's end hot spot, and
 * updatePosition moves the sight's own reference point next to the grandparent element's rough
 * rectangle or along a shifted radius. Show picks the drawing path from the same mode, and the
 * mode is saved and restored through Externalize and Internalize.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.util.GraphAccess;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class VelocitySight extends VectorSight
{
	//ГРАФИКА------------------------------------------------------------------

	protected double xProjection = 0.0 ;
	/**
	 * Components last passed to setVectorValue, kept as doubles and truncated to int only when
	 * drawn.
	 */
	protected double yProjection = 0.0 ;

	protected int drawMode = DRAW_PROJECTION ;

	//параметры vector-подобной стрелки
	private double angle ;
	/**
	 * Set only through setProperties and read only by calculateShift for the vector draw mode.
	 */
	private boolean clockwise ;

	static public final int DRAW_PROJECTION = 0 ;
	static public final int DRAW_VECTOR = 1 ;

	public VelocitySight( TElementBase parent )
	{
		super( parent ) ;
	}

	public void destroy()
	{
		super.destroy() ;
		label.removeFromScreen() ;
		readout.removeFromScreen() ;
	}

	/**
	 * Returns without drawing when the two x values match; the arrow's clockwise flag is true
	 * exactly when the end lies to the right of the start.
	 */
	static public void drawHorizontalHalfArrow( Graphics g, int start_x, int start_y, int end_x, int h_angle, double length, int stub )
	{
		if( start_x == end_x )
			return ;

		boolean clockwise = false ;
		if( start_x < end_x )
			clockwise = true ;

		GraphAccess.drawHalfArrow( g, start_x, start_y, end_x, start_y, h_angle, length, stub, 0.0, clockwise ) ;
	}

	/**
	 * endPoint is an offset from startPoint, not an absolute point, and each component is drawn
	 * only when it exceeds 5 pixels; for an offset of (3, -40) only the vertical arrow is drawn,
	 * running from startPoint.y up to startPoint.y - 40.
	 */
	static public void drawVelocityVector( Graphics g, Point startPoint, Point endPoint )
	{
		if( Math.abs( endPoint.x ) > 5 )
			drawHorizontalHalfArrow( g, startPoint.x, startPoint.y, startPoint.x + endPoint.x, 2, Math.PI/6, 18 ) ;

		if( Math.abs( endPoint.y ) > 5 )
			drawVerticalHalfArrow( g, startPoint.x, startPoint.y, startPoint.y + endPoint.y, 2, Math.PI/6, 18 ) ;
	}

	/**
	 * Projection mode behaves like the three-argument overload, while DRAW_VECTOR and any unknown
	 * mode draw one slanted half-arrow to the offset end with the clockwise flag false.
	 */
	static public void drawVelocityVector( Graphics g, Point startPoint, Point endPoint, int drawMode )
	{
		switch ( drawMode )
		{
			case DRAW_PROJECTION :
				if( Math.abs( endPoint.x ) > 5 )
					drawHorizontalHalfArrow( g, startPoint.x, startPoint.y, startPoint.x + endPoint.x, 2, Math.PI/6, 18 ) ;

				if( Math.abs( endPoint.y ) > 5 )
					drawVerticalHalfArrow( g, startPoint.x, startPoint.y, startPoint.y + endPoint.y, 2,  Math.PI/6, 18 ) ;
				break ;
			case DRAW_VECTOR :
			default :
				GraphAccess.drawHalfArrow( g, startPoint.x, startPoint.y, startPoint.x + endPoint.x, startPoint.y + endPoint.y, 2, Math.PI/6, 18, 0.0, false ) ;
				break ;
		}
	}

	/**
	 * Mirrors drawHorizontalHalfArrow along y: nothing is drawn when the ends coincide, and the
	 * arrow is clockwise when it points downward.
	 */
	static public void drawVerticalHalfArrow( Graphics g, int start_x, int start_y, int end_y, int h_angle, double length, int stub )
	{
		if( start_y == end_y )
			return ;

		boolean clockwise = false ;
		if( start_y < end_y )
			clockwise = true ;

		GraphAccess.drawHalfArrow( g, start_x, start_y, start_x, end_y, h_angle, length, stub, 0.0, clockwise ) ;
	}

	public void Externalize( SaveRestoreManager srm )
	{
		super.Externalize( srm ) ;
		srm.saveField( "drawMode", drawMode ) ;
	}

	public int getDrawMode()
	{
		return( drawMode ) ;
	}

	/**
	 * Pads the box spanned by hot spots 0 and 1 by 23 pixels on every side; start (100,50) and end
	 * (140,20) give x 77, y -3, width 86 and height 76.
	 */
	public Rectangle getRoughRect()
	{
		Point startPoint = getHotSpot( 0 ).getRefPoint() ;
		Point endPoint = getHotSpot( 1 ).getRefPoint() ;

		return ( new Rectangle( Math.min( startPoint.x, endPoint.x ) - 3 - 20,
								Math.min( startPoint.y, endPoint.y ) - 3 - 20,
								Math.abs( startPoint.x - endPoint.x ) + 6 + 40,
								Math.abs( startPoint.y - endPoint.y ) + 6 + 40 ) ) ;
	}

	/**
	 * Returns null when the parent has no element parent; otherwise places the point above the
	 * grandparent's sight, so a rough height of 40 yields (0, -25).
	 */
	public Point getXProjectionPosition()
	{
		if ( parent.getElParent() == null )
			return( null ) ;

		return( new Point( 0, -( (((TGraphObjectBase)parent.getElParent().getCurrentSight()).HostDoGetRoughRect()).height / 2 + 5 ) ) ) ;
	}

	/**
	 * Counterpart for the y projection, placed to the right: a rough width of 60 yields (35, 0).
	 */
	public Point getYProjectionPosition()
	{
		if ( parent.getElParent() == null )
			return( null ) ;

		return( new Point( (((TGraphObjectBase)parent.getElParent().getCurrentSight()).HostDoGetRoughRect()).width / 2 + 5, 0 ) ) ;
	}

	public void Internalize( SaveRestoreManager srm )
	{
		super.Internalize( srm ) ;
		
		// The current mode serves as the fallback when no stored value exists.
		drawMode = srm.getInteger( "drawMode", drawMode ) ;
	}

	public boolean moveHotSpot( int hotSpotNumber, Point refPoint )
	{
		// Hot spot 0 is the arrow's anchor and cannot be dragged; only the end hot spot moves,
		// after which the sight is repositioned.
		if( hotSpotNumber == 0 )
			return( false ) ;

		if( super.moveHotSpot( hotSpotNumber, refPoint ) )
		{
			updatePosition() ;
			return( true ) ;
		}

		return( false ) ;
	}

	public void setDrawMode( int drawMode )
	{
		this.drawMode = drawMode ;
	}

	public void setVectorValue( int newVectorValueX, int newVectorValueY )
	{
		// The label and readout are placed before the sight's own reference point is updated.
		super.setVectorValue( newVectorValueX, newVectorValueY ) ;
		xProjection = newVectorValueX ;
		yProjection = newVectorValueY ;

		updateLRPosition() ;
		updatePosition() ;
	}

	public void Show( Graphics g )
	{
		if( isHidden() )
			return ;

		// color is set once here so that every drawing path below uses it.
		g.setColor( color ) ;

		switch ( getDrawMode() )
		{
			case DRAW_PROJECTION :
				showXProjection( g ) ;
				showYProjection( g ) ;
				break ;
			case DRAW_VECTOR :
			default :
				showHalfArrowVector( g ) ;
		}
	}

	public void showXProjection( Graphics g )
	{
		Point xPos = getXProjectionPosition() ;
		// The x arrow is skipped below 1 pixel, but the y arrow below uses a 5 pixel threshold.
		if( xPos == null || Math.abs( xProjection ) < 1 )
			return ;
		else
			drawHorizontalHalfArrow( g, 0, 0, (int)xProjection, 2, Math.PI/6, 18 ) ;
	}

	public void showYProjection( Graphics g )
	{
		Point yPos = getYProjectionPosition() ;
		if( yPos == null || Math.abs( yProjection ) < 5 )
			return ;
		else
			drawVerticalHalfArrow( g, 0, 0, (int)yProjection, 2,  Math.PI/6, 18 ) ;
	}

	/**
	 * Drawn only when the parent has an element parent, the same test the projection methods make.
	 */
	public void showHalfArrowVector( Graphics g )
	{
		Point yPos = getYProjectionPosition() ;
		if( yPos == null )
			return ;

		GraphAccess.drawHalfArrow( g, 0, 0, (int)xProjection, (int)yProjection, 2, Math.PI/6, 18, 0.0, false ) ;
	}

	public void setProperties( double angle, boolean clock )
	{
		this.angle = angle ;
		this.clockwise = clock ;
	}

	/**
	 * Rotates the unit x vector by -angle, scales it by drawRadius and flips it when clockwise,
	 * truncating each part; with angle 0 and radius 20 this gives (20, 0), or (-20, 0) when
	 * clockwise.
	 */
	private Point calculateShift( double drawRadius )
	{
		DoubleVector line = new DoubleVector( 1, 0 ) ;
		line.rotate( -angle ) ;
		int cl = clockwise ? -1 : 1 ;
		return ( new Point( (int)( line.x*drawRadius*cl ), (int)( line.y*drawRadius*cl ) ) ) ;
	}

	public void putOnScreen()
	{
		super.putOnScreen() ;
		// Clears the hidden state after the superclass has placed the sight on screen.
		isHidden = 0 ;
	}

	/**
	 * Computes label and readout offsets from the parent's direction, then anchors both at hot
	 * spot 1, or at hot spot 0 when reversed, and flags visible ones for redraw.
	 */
	public void updateLRPosition()
	{
		int direction = ( ( VectorElement ) parent ).getDirection();
		Rectangle lbl_rr = label.getRoughRect(), rdo_rr = readout.getRoughRect() ;
		int arr_w = getRoughRect().width, arr_h = getRoughRect().height ;
		int lbl_x = 0, lbl_y = 0 ;

		switch ( direction )
		{
			case 0 :
			{
				readoutPosition = new Point(8,0);
				// The label is centred on the arrow height less 20 when it fits; with height 100
				// and label height 12, lbl_y = 40 - 6 = 34, otherwise it moves 20 plus its height
				// away.
				if( arr_h - 20 > lbl_rr.height )
					lbl_y = (arr_h - 20)/2 - lbl_rr.height/2;
				else
					lbl_y = 20 + lbl_rr.height;

				lbl_x = 5 ;
				break ;
			}
			case 2 :
			{
				readoutPosition = new Point(8,-15);
				if( arr_h - 20 > lbl_rr.height )
					lbl_y = (arr_h - 20)/2 + lbl_rr.height/2;
				else
					lbl_y = 20 + lbl_rr.height;

				// Same arithmetic as direction 0, but the offset is negated so that the label sits
				// above the anchor.
				lbl_y *= -1 ;
				lbl_x = 5 ;
				break ;
			}
			case 3 :
			{
				// When the label does not fit, it is pushed past the readout width, not the label
				// width.
				if( arr_w - 50 > lbl_rr.width )
					lbl_x = (arr_w - 25) / 2 - lbl_rr.width / 2;
				else
					lbl_x = 25 + rdo_rr.width ;

				lbl_y = -19 ;
				readoutPosition = new Point(0,-19);
				break ;
			}
			case 1 :
			{
				readoutPosition = new Point(-18,-19);
				// The fit test here allows 75 pixels of margin instead of 50, and the result is
				// negated to place the label to the left.
				if( arr_w - 75 > lbl_rr.width )
					lbl_x = (arr_w - 25) / 2 + lbl_rr.width / 2;
				else
					lbl_x = 25 + lbl_rr.width ;

				lbl_x *= -1 ;
				lbl_y = -19 ;
				break ;
			}
		}

		// Any other direction leaves readoutPosition unchanged and puts the label at (0, 0).
		labelPosition = new Point( lbl_x, lbl_y ) ;

		Point refPoint = getHotSpot( reversed ? 0 : 1 ).getRefPoint() ;
		readout.setRefPoint( refPoint.x + readoutPosition.x, refPoint.y + readoutPosition.y ) ;
		label.setRefPoint( refPoint.x + labelPosition.x, refPoint.y + labelPosition.y ) ;

		if( !label.isHidden() )
			label.setRedrawFlag( true ) ;

		if( !readout.isHidden() )
			readout.setRedrawFlag( true ) ;
	}

	public void updatePosition()
	{
		// A default element is never repositioned.
		if( parent.isDefault() )
			return ;

		switch( getDrawMode() )
		{
			case DRAW_PROJECTION :
			{
				int direction = ( ( VectorElement ) parent ).getDirection();

				if( direction == 1 ||
					direction == 3	)
				{
					// The sight is unfixed only for the move and then fixed again, so other code
					// cannot move it.
					setFixed( false ) ;
					setRefPoint( getXProjectionPosition() ) ;
					setFixed( true ) ;
				}
				else
				{
					setFixed( false ) ;
					setRefPoint( getYProjectionPosition() ) ;
					setFixed( true ) ;
				}
				break ;
			}
			case DRAW_VECTOR :
			default :
				setFixed( false ) ;
				// In vector mode the sight sits 20 pixels out along the angle set by
				// setProperties.
				setRefPoint( calculateShift( 20 ) ) ;
				setFixed( true ) ;
		}
	}
}
