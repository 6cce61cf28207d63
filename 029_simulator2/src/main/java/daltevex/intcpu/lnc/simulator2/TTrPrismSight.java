/*
 * Draws and edits the prism: a filled, black-outlined triangle kept as an unrotated rectangle plus
 * a rotated TrPrismRect that also serves for hit testing. Dragging hotspots 0 to 3 rescales the
 * prism and pushes the new size to the element. Rotating, ending a drag and restoring saved state
 * all forward angle, position or size to the element so its TrPrism follows the sight.
 */
package daltevex.intcpu.lnc.simulator2;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TRotatableSight;
import daltevex.intcpu.math.DoubleVector;

public class TTrPrismSight extends TRotatableSight
{
	public TTrPrismSight(TElementBase _parent)
	{
		super(_parent);
	}
	public boolean Contains( Point point)
	{
		// Hit testing uses the rotated triangle, not its bounding box.
		return rotatedRect.contains(point);
	}
	
	public Point getCorrectRefPoint( int x, int y )
	{
		return new Point(x, y);
	}
	
	protected Rectangle getMaxSightRect()
	{
		return new Rectangle(-150, -150, 300, 300);
	}
	
	protected Rectangle getMinSightRect()
	{
		return new Rectangle(-20, -20, 40, 40);
	}
	
	protected Rectangle getRoughRect()
	{
		if( this.getAngle()==0)
		return new Rectangle(rect.x, rect.y, rect.width, rect.height);
		else
		return getRotatedRoughRect();
	}
	
	public void Internalize(SaveRestoreManager srm)
	{
		super.Internalize(srm);

		// Default elements have no prism to update.
		if(parent.isDefault())
		return;
		
		Point ref = getRefPoint();
		setRefPoint(ref.x, ref.y);
		((TTrPrismElement)parent).setAngle(getAngle());
		setWidthAndHeight(((TTrPrismElement)parent).getWidth(),((TTrPrismElement)parent).getHeight());
		setRedrawFlagForAll();
	}
	
	public boolean moveHotSpot( int index, Point mp)
	{
		// Records hotspot 1 before the base class moves it, for the scale ratio below.
		kOld.x = getHotSpot(1).getRefPoint().x;
		kOld.y = getHotSpot(1).getRefPoint().y;

		super.moveHotSpot( index, mp);
		
		TTrPrismElement papa =(TTrPrismElement)parent;
	
		// Only hotspots 0 to 3 resize; any other index just takes the base move.
		if( index < 4 )
		{
			// scale the size by how far hotspot 1 moved, measured in the unrotated frame
			Point h=getHotSpot(1).getRefPoint();
			DoubleVector k = new DoubleVector(h.x, h.y);
			
			int width = papa.getWidth();
			int height = papa.getHeight();
			
			// Both points are rotated back by the angle, so the ratios measure along the prism's
			// own axes. For example, at angle 0, with hotspot 1 moving from (50,50) to (75,60), a
			// 100x100 prism becomes 150x120.
			k.rotate( -getAngle());
			kOld.rotate( -getAngle());
			
			double kWidth = 1;
			double kHeight = 1;
			
			// A zero coordinate would divide by zero, so that axis keeps a factor of 1.
			if( kOld.x != 0)
			{
				kWidth = k.x / kOld.x;
			}
			if( kOld.y != 0)
			{
				kHeight = k.y / kOld.y;
			}
			
			width  = (int)( width  * kWidth);
			height = (int)( height * kHeight);
			
			// Clamps each side to 20..150.
			if( width < 20)
			{
				width = 20;
			}
			
			else if( width > 150)
			{
				width = 150;
			}
			
			if( height < 20)
			{
				height = 20;
			}
			
			else if( height > 150)
			{
				height = 150;
			}

			setWidthAndHeight( width, height);
			papa.setWidthAndHeight( width, height);
		}
		
		setRedrawFlag(true);
		
		return true;
	}
	
	
	public void rfEndMoving()
	{
		// At drag end, the element rebuilds fully from its properties, which also resets this
		// sight's size and redraw flag.
		super.rfEndMoving();
		((TLNCElementBase)parent).rfPropertiesChanged();
	}
	
	public void rotate(double angle)
	{
		super.rotate(angle);
		
		if(parent.isDefault())
		return;
		
		// Keeps the triangle outline and the element's prism at the same angle.
		rotatedRect.rotate(angle);
		((TTrPrismElement)parent).setAngle(angle);
		
		setRedrawFlagForAll();
	}
	
	public void setRefPoint(int x, int y)
	{
		Point correct=getCorrectRefPoint(x, y);
		super.setRefPoint(correct.x, correct.y);
		((TLNCElementBase)parent).setRefPoint(correct.x, correct.y);
		// Only the first placement triggers a recalc; later moves do not.
		if(isUnderConstruction)
		{
			((TLNCElementBase)parent).recalc();
			isUnderConstruction = false;
		}
	}
	
	public void setWidthAndHeight(int width, int height)
	{
		// Centred on the origin using integer division, so a width of 101 gives x = -50.
		rect = new Rectangle(-width/2,-height/2,width,height);
		// Rebuilt unrotated, then turned to the current angle, before the hotspots are placed on
		// it.
		rotatedRect = new TrPrismRect(0,0,rect.width, rect.height);

		baseRoughRect
		= new Rectangle(-width/2,-height/2,width,height);

		rotatedRect.rotate(getAngle());
		placeHotSpots();
		
		setRedrawFlagForAll();
	}
	
	protected void Show(Graphics gc)
	{
		rotatedRect.fill(gc,((TTrPrismElement)parent).getColor());
		rotatedRect.draw(gc,Color.black);
	}

	private boolean isUnderConstruction = true;
	
	public Rectangle rect = new Rectangle(-50,-50,100,100);
	public TrPrismRect rotatedRect = new TrPrismRect(0,0,rect.width,rect.height);
	/**
	 * Position of hotspot 1 before the current drag step.
	 */
	protected DoubleVector kOld = new DoubleVector(0,0);	
}
