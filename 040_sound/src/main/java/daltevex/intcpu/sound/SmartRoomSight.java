/*
 * Draws the smart room as a resizable area and keeps it consistent with its child elements. The
 * area is filled with the medium colour, the current frame is drawn into the active area, which
 * shrinks 6 pixels inside each reflecting wall, and each reflecting wall is hatched. Resizing
 * keeps the rectangle centred on the sight's origin and is refused when the new size would no
 * longer enclose every child. Moving the room re-places its children and updates the terminal
 * connections.
 */
package daltevex.intcpu.sound;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.math.Segment;
import daltevex.intcpu.util.GraphAccess;
import daltevex.intcpu.util.RealResizableSight;
import daltevex.intcpu.util.Utilites;

public class SmartRoomSight extends RealResizableSight
{

/**
 * Light gray until the element supplies its medium's colour.
 */
protected Color mediaColor = Color.lightGray;
/**
 * Frame set by the animation thread; null shows the plain medium colour.
 */
protected Image image;

public SmartRoomSight(TElementBase parent)
{
  super(parent, new Dimension(200, 200));
}
//-----------------------------------------------------------------------
public SmartRoomSight(TElementBase parent, Dimension dim)
{
  super(parent, dim);
}
//-----------------------------------------------------------------------
public Rectangle getActiveRoomRect()
{
  // Example: rect (-100,-100,200,200) with top and left walls reflecting gives (-94,-94,194,194);
  // the checks follow the Top, Right, Bottom, Left flag order.
  Rectangle r = new Rectangle(rect);
  boolean[] walls = ((SmartRoomElement)parent).wallsProp.getValue();
  if(walls[0]){
    r.y+=6;
    r.height-=6;
  }
  if(walls[1]){
    r.width-=6;
  }
  if(walls[2]){
    r.height-=6;
  }
  if(walls[3]){
    r.x+=6;
    r.width-=6;
  }
  return r;
}
//-----------------------------------------------------------------------
public Dimension getMaxSize(){
  return new Dimension(600, 600);
}
//-----------------------------------------------------------------------
public Dimension getMinSize(){
  return new Dimension(50, 50);
}
//-----------------------------------------------------------------------
public boolean moveHotSpot(int index, Point mp)
{
  int childCount =  parent.childElements.size();
  // Starting from an empty rectangle at (0,0), the union always includes the origin.
  Rectangle childrenRect = new Rectangle(0, 0,  0, 0);
  for(int i = 0; i < childCount; i++){
     childrenRect = childrenRect.union(parent.getChildElement(i).getSight(0).HostDoGetRoughRect());
  }
  // The hot spot is mirrored around the origin: (80,-60) gives (-80,-60,160,120).
  Rectangle newRect = new Rectangle(-Math.abs(mp.x), -Math.abs(mp.y), 2*Math.abs(mp.x), 2*Math.abs(mp.y));
  // resize only if the room still encloses all its children
  if(newRect.equals(newRect.union(childrenRect))){
    super.moveHotSpot(index, mp);
    // The rectangle is rebuilt from where the base class left the hot spot, so it stays centred on
    // the origin; true is returned whether or not the resize was accepted.
    mp = getHotSpot(0).getRefPoint();
    rect = new Rectangle(-Math.abs(mp.x), -Math.abs(mp.y), 2*Math.abs(mp.x), 2*Math.abs(mp.y));
  }
  return true;
}
//-----------------------------------------------------------------------
public void setImage(Image image)
{
  this.image = image;
  setRedrawFlag(true);
}
//-----------------------------------------------------------------------
public void setMediaColor(Color newColor)
{
  // A null colour is ignored and the previous one stays.
  if(newColor!=null){
    mediaColor = newColor;
    setRedrawFlag(true);
  }
}
//-----------------------------------------------------------------------
public void setRefPoint(int x, int y)
{
  super.setRefPoint(x, y);
  // Each child sight is set again to its own reference point so it is re-placed after the room
  // moves.
  for(int i = 0; i < parent.childElements.size(); i++){
    TSightBase childSight = parent.getChildElement(i).getSight(0); 
    childSight.setRefPoint(childSight.getRefPoint());
  }
  ((SoundLabSimulator)SimInfo.simulator).terminalTracer.updateConnections();
}
//-----------------------------------------------------------------------
protected void Show(Graphics g)
{
  Rectangle activeRect = getActiveRoomRect();
  
  g.setColor(mediaColor);
  // The full rectangle is filled before the frame is drawn into the active area, so the wall
  // strips keep the medium colour.
  g.fillRect(rect.x, rect.y, rect.width, rect.height);
  if(image != null){
    g.drawImage(image, activeRect.x, activeRect.y, SimInfo.applet);
  }
  g.draw3DRect(rect.x, rect.y, rect.width, rect.height, true);
  
  // Sunken border drawn one pixel inside the active area.
  g.draw3DRect(activeRect.x + 1, activeRect.y + 1, activeRect.width - 2, activeRect.height - 2, false);
  g.setColor(Color.black);
  g.setFont(new Font("Arial", Font.PLAIN, 12));
  g.drawString(((SmartRoomElement)parent).mediaProp.getValue(), activeRect.x + 5, activeRect.y + 15);

  boolean[] walls = ((SmartRoomElement)parent).wallsProp.getValue();
  g.setColor(Color.black);
  // Each reflecting wall is hatched along the matching edge of the active area.
  for(int i = 0; i < walls.length; i++){
    if(walls[i]){
      Segment s = Utilites.getSegment(activeRect, i);
      GraphAccess.drawHatch(g, (int)s.x1, (int)s.y1, (int)s.x2, (int)s.y2, false);
    }
  }
 }
//-----------------------------------------------------------------------
}
