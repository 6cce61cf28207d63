/*
 * Draws a white, black-framed drawing area and owns a linked pair of x and y axis scales plus four
 * hotspots for dragging the axes' origin or adjusting the axes' dashes. The origin lives in
 * centerPoint, and drags are measured against lastPosition. moveHotSpot clamps or limits each
 * drag, changes the scales, moves the origin, puts the hotspots back on their anchors, and then
 * tells every FMBodyElementBase to refresh against the new axes. showScale and updateScalesState
 * copy axis, grid and step settings from the parent root element. Externalize and Internalize save
 * and restore the origin, the last drag position and both scales.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TWholeOpRegion;
import daltevex.intcpu.graphtool.XScale;
import daltevex.intcpu.graphtool.YScale;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;

public class FMRootSight extends TSightBase
{

  protected XScale xScale;
  protected YScale yScale;

  public THotSpot hotspotCentrer;//центр дисплея будет в этой точке
  public TCSHotSpot hotspotSizer;//хотспот измерения размера дисплея
  public TCSHotSpot hotspotXSizer;//хотспот измерения размера дисплея по iX
  public TCSHotSpot hotspotYSizer;//хотспот измерения размера дисплея по iY

  /**
   * Reference for drag deltas in moveHotSpot; resetLastPosition moves it to the combined sizer's
   * anchor.
   */
  protected Point lastPosition = new Point();

  /**
   * Created lazily by getCenterPoint at the same default spot as the scales' reference point, then
   * changed in place by moveHotSpot and Internalize.
   */
  protected Point centerPoint = null;

  public FMRootSight(TElementBase _parent)
  {
    super(_parent);
    createScales();
  }

  public boolean Contains(Point _point)
  {
    // Hit-testing covers the whole drawing area, not just the axes.
    return getRoughRect().contains(_point.x,_point.y);
  }

  /**
   * The reference point (20, height-30) matches the default in getCenterPoint, so origin and
   * scales start together. The axes span width-50 and height-50 pixels, and each scale is told
   * about the other through setOrtaScale.
   */
  protected void createScales()
  {
    Rectangle rect = getRoughRect();
    Point ref = new Point(20,rect.height - 30);
    Point _size = new Point(20,rect.height - 30);

    xScale = new XScale(ref, SimInfo, 10,rect.width-50,25, 25.0,0.0);
    yScale = new YScale(ref, SimInfo, 10,rect.height-50,25, 25.0,0.0);

    xScale.setSrmName("_a_xscale");
    yScale.setSrmName("_a_yscale");

    xScale.showZero(false);
    yScale.showZero(false);

    xScale.setOrtaScale(yScale);
    yScale.setOrtaScale(xScale);

    xScale.showGrid(true);
    yScale.showGrid(true);

    xScale.setLabel("x");
    yScale.setLabel("y");

    xScale.setPrecision(1);
    yScale.setPrecision(1);

    xScale.setMinStepValue(0.5);
    yScale.setMinStepValue(0.5);

    // Each channel of lightGray (192) is raised by 40 to 232, giving a paler grid gray that stays
    // within 255.
    int r = 40 + Color.lightGray.getRed();
    int g = 40 + Color.lightGray.getGreen();
    int b = 40 + Color.lightGray.getBlue();
    xScale.setGridColor(new Color(r, g, b));
    yScale.setGridColor(new Color(r, g, b));

    xScale.update();
    yScale.update();

    addGChild(xScale);
    addGChild(yScale);

    xScale.gParent = this;
    yScale.gParent = this;

    xScale.putOnScreen();
    yScale.putOnScreen();
  }

  public void Externalize(SaveRestoreManager srm)
  {
      super.Externalize(srm);

      srm.saveField("CSCenter.x", centerPoint.x);
      srm.saveField("CSCenter.y", centerPoint.y);
      srm.saveField("LastXpos", lastPosition.x );
      srm.saveField("LastYpos", lastPosition.y );
      xScale.Externalize(srm);
      yScale.Externalize(srm);
  }
  /**
   * The order of the addHotSpot calls sets the indices used by moveHotSpot's switch: 0 for the
   * centre, 1 for the combined sizer, 2 for the x sizer and 3 for the y sizer.
   */
  protected void fillHotSpotsVector()
  {
      hotspotCentrer = new THotSpot(false, new TWholeOpRegion(SimInfo.simulator.sightMode),"hotspotCentrer");
      addHotSpot(hotspotCentrer);

      hotspotSizer = new TCSHotSpot(false, new TWholeOpRegion(SimInfo.simulator.sightMode),"hotspotSizer");
      addHotSpot(hotspotSizer);

      hotspotXSizer = new TCSHotSpot(false, new TWholeOpRegion(SimInfo.simulator.sightMode),"hotspotXSizer");
      addHotSpot(hotspotXSizer);

      hotspotYSizer = new TCSHotSpot(false, new TWholeOpRegion(SimInfo.simulator.sightMode),"hotspotYSizer");
      addHotSpot(hotspotYSizer);
  }

	public Point getCenterPoint()
	{
  	if (centerPoint == null )
    {
  		Rectangle rect = getRoughRect();
      	centerPoint = new Point(20,rect.height-30);
    }
  	return centerPoint;
  }
	public Point getLastPosition()
	{
  		if (lastPosition == null )
        {
  			lastPosition = new Point( getCenterPoint() );
        }
  		return lastPosition;
  }
  /**
   * The area is 38 pixels smaller than the applet in each direction, and on Mac OS X it is shifted
   * by one pixel.
   */
  protected Rectangle getRoughRect()
  {
      Dimension dim = ((Component)SimInfo.applet).getSize();
      if (SimInfoCLASS.getOSType() == SimInfoCLASS.MACOS_X)
	  {
	      return new Rectangle(1,1,dim.width - 38, dim.height - 38 );
	  }
	  else
	  {
	      return new Rectangle(0,0,dim.width - 38, dim.height - 38 );
	  }
  }

  public XScale getXScale()
  {
    return xScale;
  }

  public YScale getYScale()
  {
    return yScale;
  }

  public void Initialize()
  {
    super.Initialize();
    // The sight is placed on screen only when the parent element is not the default one.
    if( !(super.parent.isDefault() ))
    {
        putOnScreen();
    }
  }

  public void Internalize(SaveRestoreManager srm)
  {
      // The current values serve as defaults, so missing keys leave the origin and last position
      // unchanged. The hotspots are placed again afterwards to match the restored scales.
      super.Internalize(srm);

      centerPoint.x = srm.getInteger ("CSCenter.x", centerPoint.x );
      centerPoint.y = srm.getInteger ("CSCenter.y", centerPoint.y );
      lastPosition.x = srm.getInteger ("LastXpos", lastPosition.x );
      lastPosition.y = srm.getInteger ("LastYpos", lastPosition.y );

      xScale.Internalize(srm);
      yScale.Internalize(srm);

      placeHotSpots();
      setRedrawFlagForAll();
  }

  public boolean moveHotSpot(int _hotSpotIndex, Point _newPosition)
  {
      // Nothing changes unless the base class accepts the move.
      if(super.moveHotSpot(_hotSpotIndex, _newPosition)!= true) return false;
      int lastXPos,lastYPos;
      lastXPos = getLastPosition().x;
      lastYPos = getLastPosition().y;
      Point center = getCenterPoint();
      // The shift is measured from lastPosition, not from the origin, and is used by the sizer
      // cases 1 to 3.
      int shiftx = _newPosition.x - lastXPos;
      int shifty = _newPosition.y - lastYPos;
      switch(_hotSpotIndex)
      {
        // Clamp the new origin so it stays within the current extent of both axes; each
        // coordinate is limited by its own axis scale.
        case  0: Point shift = new Point(0,0);
                 if( _newPosition.y < yScale.getRefPoint().y - yScale.getMax()) _newPosition.y = yScale.getRefPoint().y - yScale.getMax();
                 if( _newPosition.y > yScale.getRefPoint().y + yScale.getMin()) _newPosition.y = yScale.getRefPoint().y + yScale.getMin();
                 if( _newPosition.x < xScale.getRefPoint().x - xScale.getMin()) _newPosition.x = xScale.getRefPoint().x - xScale.getMin();
                 if( _newPosition.x > xScale.getRefPoint().x + xScale.getMax()) _newPosition.x = xScale.getRefPoint().x + xScale.getMax();
                 // Moving the origin changes each axis's extent on both sides by the same amount,
                 // so the total length stays fixed. For example, dragging the origin 10 px right
                 // adds 10 to the x min side and takes 10 from the max side. For y the signs are
                 // swapped, because screen y grows downward.
                 shift.x = _newPosition.x - center.x;
                 shift.y = _newPosition.y - center.y;
                 xScale.setRefPoint(_newPosition);
                 yScale.setRefPoint(_newPosition);
                 xScale.setSize (xScale.getMin() + shift.x, xScale.getMax() - shift.x);
                 yScale.setSize (yScale.getMin() - shift.y, yScale.getMax() + shift.y);
                 xScale.update();
                 yScale.update();
                 // The shared centerPoint object is updated in place, so placeHotSpots and later
                 // drags see the new origin.
                 center.x = _newPosition.x ;
                 center.y = _newPosition.y ;
                 break;
        case  1: lastXPos = _newPosition.x;
                 lastYPos = _newPosition.y;
                 // On the combined sizer, each step is limited to ±5 px. A 12 px jump right
                 // becomes shiftx = 5 before the dashes update.
                 if(shiftx > 5) shiftx = 5;
                 if(shiftx < -5) shiftx =-5;
                 if(shifty > 5) shifty = 5;
                 if(shifty < -5) shifty =-5;
                 xScale.updateDashes(shiftx);
                 // The y shift is negated before updateDashes, matching the reversed y sign used
                 // in case 0.
                 yScale.updateDashes(-shifty);
                  break;
        case  2: lastXPos = _newPosition.x;
                 xScale.updateDashes(shiftx);
                 break;
        case  3: lastYPos = _newPosition.y;
                 yScale.updateDashes(-shifty);
                 break;

      }
      // Putting the hotspots back on their anchors after every move keeps them on the scales'
      // block coordinates.
      placeHotSpots();
      setRedrawFlagForAll();
      // Only FMBodyElementBase elements are refreshed, so bodies follow the new scales and origin.
      Enumeration e = SimInfo.simulator.makeAllElementsList().elements();
      while (e.hasMoreElements())
      {
        TElementBase el = (TElementBase) e.nextElement();
        if (el instanceof FMBodyElementBase )
        {
            ((FMBodyElementBase)el).updateScales();
            ((FMBodyElementBase)el).updatePositionBySight();
        }
      }
      return true;
  }


  public void placeHotSpots()
  {

      Point center = getCenterPoint();
      hotspotCentrer.setRefPoint(center.x, center.y);
      // The combined sizer sits at both axes' block coordinates, while each single-axis sizer sits
      // at its own axis's block coordinate on the origin's line.
      hotspotSizer.setRefPoint(xScale.getBlockCoord(), yScale.getBlockCoord());
      hotspotXSizer.setRefPoint(xScale.getBlockCoord(), center.y);
      hotspotYSizer.setRefPoint(center.x, yScale.getBlockCoord());
  }
  public void resetLastPosition()
  {
    getLastPosition().x = hotspotSizer.getRefPoint().x;
    getLastPosition().y = hotspotSizer.getRefPoint().y;
  }

  protected void Show (Graphics gc)
  {
      Rectangle rect = getRoughRect();

	  gc.setColor(Color.white);

	  gc.fillRect(rect.x, rect.y, rect.width, rect.height);
	  gc.setColor(Color.black);

	  gc.drawRect(rect.x, rect.y, rect.width, rect.height);
  }

  /**
   * Each change is made only when the current state differs. The centre hotspot shows when at
   * least one axis is shown, and the combined sizer shows only when both axes are shown.
   */
  public void showScale (boolean showXScale,boolean showYScale)
  {
  	  if ( showXScale )
  	  {
  	  	  if ( !xScale.isOnScreen() ) xScale.putOnScreen();
  	  	  if ( hotspotXSizer.isHidden() ) hotspotXSizer.Show();
  	  }else{
  	  	  if ( xScale.isOnScreen() ) xScale.removeFromScreen();
  	  	  if ( !hotspotXSizer.isHidden() ) hotspotXSizer.Hide();
  	  }
  	  if ( showYScale )
  	  {
  	  	  if ( !yScale.isOnScreen() ) yScale.putOnScreen();
  	  	  if ( hotspotYSizer.isHidden() ) hotspotYSizer.Show();
  	  }else{
  	  	  if ( yScale.isOnScreen() ) yScale.removeFromScreen();
  	  	  if ( !hotspotYSizer.isHidden() ) hotspotYSizer.Hide();
  	  }
  	  if ( showXScale || showYScale )
  	  {
  	  	  if ( hotspotCentrer.isHidden() ) hotspotCentrer.Show();
  	  }else{
  	  	  if ( !hotspotCentrer.isHidden() ) hotspotCentrer.Hide();
  	  }
  	  if ( showXScale && showYScale )
  	  {
  	  	  if ( hotspotSizer.isHidden() ) hotspotSizer.Show();
  	  }else{
  	  	  if ( !hotspotSizer.isHidden() ) hotspotSizer.Hide();
  	  }
  }

  /**
   * The parent must be an FMRootElement, otherwise the cast fails. Step, grid and axis visibility
   * are all copied from it before the scales are redrawn.
   */
  public void updateScalesState()
  {
    FMRootElement element = (FMRootElement)parent;
    xScale.setStep(element.getHorizontalStep());
    yScale.setStep(element.getVerticalStep());
    xScale.showGrid(element.isXGridEnebled());
    yScale.showGrid(element.isYGridEnebled());
    showScale(element.isXAxisEnebled(), element.isYAxisEnebled());
    xScale.update();
    yScale.update();
    setRedrawFlagForAll();
  }

}
