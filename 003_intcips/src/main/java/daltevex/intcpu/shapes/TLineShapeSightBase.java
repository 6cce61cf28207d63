/*
 * Draws a straight line stored as a bounding rectangle (x, y, width, height), a fixed clickPoint
 * that anchors one end, and an orient code naming which diagonal of the rectangle the line
 * follows. A dragged end point goes to updateRect, for example from moveHotSpot. It clamps and
 * optionally snaps the point, rebuilds the rectangle from anchor and end, and sets orient via
 * changeDirection, after which placeHotSpots puts the two handles on the matching corners. Show
 * recovers both ends from clickPoint and getAntyClick, and Contains hit-tests against the same
 * diagonal.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TWholeOpRegion;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class TLineShapeSightBase extends TShapeSightBase
{
public TLineShapeSightBase(TElementBase parent)
{
	super(parent);
}

// --- public members
public boolean isArrows[] = {false,false};
protected boolean arrowsDirect[] = {false,true};
public boolean isDashed = false;
public boolean fromClick = true;	// if true drawing starts from click point.

public double head_leng = 13.5;
public double head_base = 5.0;
public double dot_step = 10.0;

/**
 * The two orient codes also serve as the hot spot indices 0 and 1 in placeHotSpots, matching the
 * two handles made by fillHotSpotsVector.
 */
public final int FromLeftTop  = 0;
public final int FromRightTop = 1;
public int orient;
//------------------------------------------------------------------------------------------------------------------
//----------------------------------------- changeDirection -------------------------------------------------
public int changeDirection (int x, int y)
{
	// FromLeftTop when the end lies down-right or up-left of clickPoint (dx and dy share a sign,
	// zero counting as positive), otherwise FromRightTop; e.g. click (10,10) and end (20,5) give
	// dx=10, dy=-5, so FromRightTop, a line from top-right to bottom-left.
	if ((x >= clickPoint.x))
	  {
	    if ((y >= clickPoint.y))
	       return FromLeftTop;
	    else
		return FromRightTop;
	  }
	else
	  {
	    if ((y >= clickPoint.y))
		return FromRightTop;
	    else 
		return FromLeftTop;
	  }
}

/**
 * The point must first lie in the bounding rectangle, edges included, and then within about 3 px
 * of the diagonal chosen by orient; any other orient value is never a hit.
 */
public boolean Contains (Point point)
{
	Rectangle r = getLineRect();
	if ((point.x >= r.x) && (point.x <= (r.x+r.width)))
	{
	if ((point.y >= r.y) && (point.y <= (r.y+r.height)))
	{
	if (orient == FromLeftTop)
	{
	double alpha1, alpha2, t1, t2, pr1, xsh, ysh, dissq;
	  if (r.width < 2){
	    if (Math.abs(r.x - point.x) < 3)
	      return true;
	    else
	      return false;
	  }
	  else if ((point.x) == (r.x))
	    if (Math.abs(point.y - r.y) < 4)
	      return true;
	    else
	      return false;
	  else {
	  /* NormalCase */
	    t1 = (double) (r.height) / (r.width);
	    t2 = (double) (point.y - r.y) / (point.x - r.x);
	    alpha1 = Math.atan(t1);
	    alpha2 = Math.atan(t2);
	    // pr1 is the point's offset from the top-left corner projected onto the diagonal at angle
	    // alpha1, (xsh, ysh) is the foot of that projection, and dissq < 10 accepts points nearer
	    // than about 3.16 px; e.g. rect (0,0,10,10) and point (6,4) give alpha1 = 45 degrees, pr1
	    // ≈ 7.07, foot (5,5), dissq = 2, a hit.
	    pr1 = Math.sqrt((point.x - r.x)*(point.x - r.x)+(point.y - r.y)*(point.y - r.y)) * Math.cos(alpha2 - alpha1);
	    xsh = pr1*Math.cos(alpha1);
	    ysh = pr1*Math.sin(alpha1);
	    dissq = (point.x - r.x - xsh)*(point.x - r.x - xsh) + (point.y - r.y - ysh)*(point.y - r.y - ysh);
	    if (dissq < 10.0)
	      return true;
	    else
	      return false;
	  }
	}
	else if (orient == FromRightTop)
	{
	double alpha1, alpha2, t1, t2, pr1, xsh, ysh, dissq;
	  if (r.width < 2){
	    if (Math.abs(point.x - r.x) < 3)
	      return true;
	    else
	      return false;
	  }
	  else if ((point.x) == (r.x))
	    if (Math.abs(point.y - r.y) < 4)
	      return true;
	    else
	      return false;
	  else {
	  /* NormalCase: mirror the point horizontally */
	    Point point1 = new Point(r.x - point.x + r.width, point.y - r.y);
	    // point1 is measured from the top-right corner with x running leftwards, so the
	    // anti-diagonal takes the FromLeftTop form and the same projection applies; e.g. rect
	    // (0,0,10,10) and point (4,4) give point1 (6,4), dissq = 2.
	    t1 = (double) (r.height) / (r.width);
	    t2 = (double) (point1.y) / (point1.x);
	    alpha1 = Math.atan(t1);
	    alpha2 = Math.atan(t2);
	    pr1 = Math.sqrt((point1.x)*(point1.x)+(point1.y)*(point1.y)) * Math.cos(alpha2 - alpha1);
	    xsh = pr1*Math.cos(alpha1);
	    ysh = pr1*Math.sin(alpha1);
	    dissq = (point1.x - xsh)*(point1.x - xsh) + (point1.y - ysh)*(point1.y - ysh);
	    if (dissq < 10.0)
	      return true;
	    else
	      return false;
	  }
	}
	else
	  return false;
	}
	else
	  return false;
	}
	else
	  return false;
}


public void Externalize( SaveRestoreManager srm )
{
	super.Externalize( srm );
	srm.saveField( ".fromClick", fromClick );
	srm.saveField( "orient", orient );
	srm.saveField( "x_par", x );
	srm.saveField( "y_par", y );
	srm.saveField( "width_par", width );
	srm.saveField( "height_par", height );
}

//-------------------------------------------------------------------------------------------------------------------
protected void fillHotSpotsVector()
{
	// Exactly two handles, hs0 and hs1, are made because placeHotSpots and moveHotSpot address
	// them as indices 0 and 1.
	for(int i=0; i<2; i++)
	{
		TLineHotSpot hs = new TLineHotSpot(true, new TWholeOpRegion(0), "hs" + i);
		addHotSpot(hs);
		hs.setSlaveSight(this);
	}
}

//-------------------------------------------------------------------------------------------------------------------
Point getAntyClick(){
// Returns the rectangle corner diagonally opposite clickPoint, i.e. the line's other end; e.g.
// rect (10,10,20,5) with click (30,10) gives (10,15). If clickPoint sits on no corner, clickPoint
// itself is returned.
Rectangle rect;

	rect = getLineRect();
	
	if (rect.x == clickPoint.x){
	  if (rect.y == clickPoint.y)
	    return (new Point(rect.x+rect.width, rect.y+rect.height));
	  else if ((rect.y+rect.height) == clickPoint.y)
	    return (new Point(rect.x+rect.width, rect.y));
	}
	if ((rect.x+rect.width) == clickPoint.x){
	  if (rect.y == clickPoint.y)
	    return (new Point(rect.x, rect.y+rect.height));
	  else if ((rect.y+rect.height) == clickPoint.y)
	    return (new Point(rect.x, rect.y));
	}
	return(clickPoint);
}
//--------------------------------------------------------------------------------------------------------
public Rectangle getLineRect()
{
	return new Rectangle(x, y, width, height);
}

//----------------------------------------------------------------------------------------------
public Rectangle getMaxSightRect()
{
	return new Rectangle(-15, -15, 830, 670);
}

//--------------------------------------------------------------------------------------------
public Rectangle getMinSightRect()
{
	return new Rectangle(-15, -15, 30, 30);
}

//-------------------------------------------------------------------------------------------
public Rectangle getRoughRect()
{
	Rectangle r = getLineRect();

	// Pads 15 px on every side, so a flat line still has area; e.g. (100,50,20,0) becomes
	// (85,35,50,30).
	r.x -= 15;
	r.y -= 15;
	r.width += 30;
	r.height += 30;

	return r;
}

public void Internalize( SaveRestoreManager srm )
{
	super.Internalize( srm );
	fromClick = srm.getBoolean( ".fromClick", fromClick );
	orient = srm.getInteger( "orient", orient );
	x = srm.getInteger( "x_par", x );
	y = srm.getInteger( "y_par", y );
	width = srm.getInteger( "width_par", width );
	height = srm.getInteger ( "height_par", height );
}


//--------------------------------------------------------------------------------------------
public boolean isSelectedByRectangle( Rectangle rect )
{
	Rectangle line = getLineRect();
	// True only when the given rectangle fully encloses the line's bounding box, edges inclusive.
	if ((rect.x <= line.x) &&
		(rect.x + rect.width >= line.x + line.width) &&
		(rect.y <= line.y) &&
		(rect.y + rect.height >= line.y + line.height))
		return true;
	else
		return false;
}

//----------------------------------------------------------------------------------------------------------------------
public boolean moveHotSpot( int HSnumber, Point p )
{
	// Both handles act alike: the dragged point becomes the new free end while clickPoint stays
	// the anchor. Any other index returns false with nothing changed.
	if ( (HSnumber == 0) || (HSnumber == 1) )
	{
		updateRect(p.x, p.y);
		placeHotSpots();
		setRedrawFlag( true );
		return true;
	}
	else
		return false;
}

//----------------------------------------------------------------------------------------
public void placeHotSpots()
{
	Rectangle rect = getLineRect();
	// For FromLeftTop hs0 sits top-left and hs1 bottom-right; any other orient puts hs1 top-right
	// and hs0 bottom-left.
	if (orient == FromLeftTop)
	{
	getHotSpot( FromLeftTop ).setRefPoint( rect.x, rect.y );
	getHotSpot( FromRightTop ).setRefPoint( rect.x + rect.width, rect.y + rect.height );
	}
	else
	{
	getHotSpot( FromRightTop ).setRefPoint( rect.x + rect.width, rect.y );
	getHotSpot( FromLeftTop ).setRefPoint( rect.x, rect.y + rect.height );
	}
	getHotSpot( FromLeftTop ).setRedrawFlag( true );
	getHotSpot( FromRightTop ).setRedrawFlag( true );
}

//----------------------------------------------------------------------------------------------------------------------
public void setArrows( boolean[] wis )
{
	isArrows = wis;
	setRedrawFlagForAll();
}

//----------------------------------------------------------------------------------------------
public void setDashing(boolean isDash){
	isDashed = isDash;
}

//----------------------------------------------------------------------------------------
public void setRefPoint( int x, int y )
{
	super.setRefPoint(x, y);
	setRedrawFlag( true );
}
//-------------------------------------------------------------------------------------------
public void Show( Graphics g )
{
	Point fp = new Point(0, 0);
	Point tp = new Point(0, 0);
	
	g.setColor( color );
	getLineRect();
	
	
	if (fromClick){
	  fp.x = clickPoint.x;
	  fp.y = clickPoint.y;
	  tp = getAntyClick();
	}
	else {
	  tp.x = clickPoint.x;
	  tp.y = clickPoint.y;
	  fp = getAntyClick();
	}
	  TJustLineDrawer.drawLine(g,fp,tp,isDashed,isArrows,arrowsDirect,head_leng,head_base,dot_step);
}

//--------------------------------------------------------------------------------------------------------------------
public void updateRect( int x, int y )
{
 Rectangle rect = SimInfo.simulator.rootElement.getSight( SimInfo.simulator.sightMode ).HostDoGetRoughRect();
 parent.getElParent().getSight( SimInfo.simulator.sightMode ).globalPrepare( rect );

  if ( x < rect.x )
  	x = rect.x;
  if ( x > rect.x + rect.width )
  	x = rect.x + rect.width;
  if ( y < rect.y )
  	y = rect.y;
  if ( y > rect.y + rect.height )
  	y = rect.y + rect.height;

  // with Shift held, snap to horizontal, vertical or diagonal
  if (SimInfo.applet.isShiftDown){
  	int hx, vy, ang;
  	hx = x - clickPoint.x;
  	vy = y - clickPoint.y;

	// ang is the shorter offset, the step of a 45-degree snap. The end snaps horizontal when |hx|
	// is over twice |vy|, vertical when |vy| is over twice |hx|, else diagonal: click (0,0) with
	// end (10,4) gives (10,0), with end (10,7) gives (7,7).
	ang = Math.min(Math.abs(hx), Math.abs(vy));
  	if ((0.5 * (double) Math.abs(hx)) > (double) Math.abs(vy))
  	{
  	  y = clickPoint.y;
  	}
  	else if ((0.5 * (double) Math.abs(vy)) > (double) Math.abs(hx))
  	{
  	  x = clickPoint.x;
  	}
  	else
  	{
  	  if (hx < 0)
  	  {
  	    if (vy < 0)
  	    {
    	      x = clickPoint.x - ang;
    	      y = clickPoint.y - ang;
  	    }
  	    else
  	    {
    	      x = clickPoint.x - ang;
    	      y = clickPoint.y + ang;
 	    }
          }
  	  else
  	  {
   	    if (vy < 0)
   	    {
      	      x = clickPoint.x + ang;
      	      y = clickPoint.y - ang;
   	    }
   	    else
    	    {
    	      x = clickPoint.x + ang;
    	      y = clickPoint.y + ang;
   	    }
          }

  	}

		
  }

  // Taking the min corner and absolute sizes keeps width and height non-negative whichever side of
  // the anchor the end lies on.
  this.x = Math.min(x, clickPoint.x);
  this.y = Math.min(y, clickPoint.y);
  width = Math.abs(x - clickPoint.x);
  height = Math.abs(y - clickPoint.y);
  isRectSet = true;
 orient = changeDirection (x, y);
  
}
//--------------------------------------------------------------------------------------------------------------------
}
