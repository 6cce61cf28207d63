/*
 * Two-state clickable image button: state 1 shows the first image, any other state the second, and
 * every setState is broadcast to the registered ButtonListeners. An enabled click does not set the
 * state directly; it sends a "setButtonState" action with the button's name and target state to
 * the simulator. Size and hit area come from the current image, centred on the object's origin.
 * State is saved and restored under a key prefix built from the unique name.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.util.CursorProvider;
import daltevex.intcpu.util.MouseActivityListener;
import daltevex.intcpu.util.SelectBehaviourDisabler;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class StateButton extends GEGraphObjectBase implements MouseActivityListener,
                                                              CursorProvider,
                                                              SelectBehaviourDisabler
{
public    Vector    listeners = new Vector();
/**
 * 0 is PRESSED and 1 is unpressed; the constructor starts at 1.
 */
protected int state = 0;
protected Image     image;  
protected Image     image1;
protected Image     image2;
protected int       width  = 1;
protected int       height = 1;
protected Point     imageRefPoint = new Point(0,0);

public static final int PRESSED   = 0;

protected boolean enabled = false;

public StateButton(SimInfoCLASS SimInfo,String uniqueName,Image image1,Image image2)
{
  this.SimInfo = SimInfo;
  setUniqueName(uniqueName);
  this.image1 = image1;
  this.image2 = image2;
  setState(1);
}

public void addListener(ButtonListener listener)
{
  listeners.addElement(listener);
}

public void changeState()
{  
  int newState;  
  // Toggles between 1 and PRESSED; any value other than 1 becomes PRESSED.
  if( state == 1 )
    newState = PRESSED;
  else
    newState = 1;
  // The state is not changed here; the new value is handed to the simulator action.
  setStateByAction(newState);
}

public boolean Contains(Point point) 
{
  return getRoughRect().contains(point);
}

public void Externalize(SaveRestoreManager srm)
{
  String pref = srm.getPrefix();
  // Keys are scoped by unique name, so a button named X saves its state under the prefix "X."; the
  // caller's prefix is put back afterwards.
  srm.setPrefix(getUniqueName()+".");
  
  super.Externalize(srm);
  srm.saveField("state",state);

  srm.setPrefix(pref);
}

public int getCursorType(int x,int y)
{
  return Cursor.HAND_CURSOR;
}

protected Rectangle getRoughRect()
{  
  // Centred on the origin: a 20x10 image gives (-10,-5,20,10). Integer division drops the odd
  // pixel, so a width of 21 starts at -10.
  return new Rectangle(-width/2,-height/2,
                        width,
                        height);
}

public int getState()
{
  return state;
}

public final void Initialize()
{
  super.Initialize();
}

public void Internalize(SaveRestoreManager srm)
{
  String pref = srm.getPrefix();
  srm.setPrefix(getUniqueName()+".");
  
  super.Internalize(srm);
  // A missing saved state becomes PRESSED, and setState then notifies every listener.
  state = srm.getInteger("state",PRESSED);
  setState(state);

  srm.setPrefix(pref);
}

public boolean isEnabled()
{
  return enabled;
}

public void mouseDown(int x, int y)
{
  if(isEnabled())
    changeState();
}

public void mouseDrag(int x, int y)
{
}

public void mouseMove(int x, int y)
{
}

public void mouseUp(int x, int y)
{
}

public void recalc()
{
  // Without an image the previous size, initially 1x1, is kept.
  if( image != null )
  {
    width  = image.getWidth(null);
    height = image.getHeight(null);
  }
  
  imageRefPoint.x = -width/2;
  imageRefPoint.y = -height/2;
  
  setRedrawFlag(true);
}

public void removeAllListeners(ButtonListener listener)
{
  listeners.removeAllElements();
}

public void removeListener(ButtonListener listener)
{
  listeners.removeElement(listener);
}

public void setEnabled(boolean newValue)
{
  enabled = newValue;
}

public void setImages(Image image1,Image image2)
{
  this.image1=image1;
  this.image2=image2;
  // The displayed image is picked again from the new pair for the current state, and the size is
  // recomputed.
  image = (state == 1) ? this.image1 : this.image2;
  recalc();
}  

public void setImages(String imageName1,String imageName2)
{  
  image1=SimInfo.getImage(imageName1);
  image2=SimInfo.getImage(imageName2);
  image = (state == 1) ? image1 : image2;
  recalc();
}

public void setState(int state)
{
  this.state = state;  
  // Only 1 selects image1; PRESSED and any other value select image2.
  switch(state)
  {
    case 1:
      image = image1;
      recalc();
      break;
    default:
      image = image2;
      recalc();     
      break;
  }   
  // Listeners hear every setState, including repeats of the current state.
  setStateForAllListeners();
}

public void setStateByAction(int state)
{
  // The arguments are the unique name and the state as text, e.g. {"btn","0"}; any exception from
  // the action is swallowed, and this object's state stays as it was.
  String[] coms = new String[2];
  coms[0] = getUniqueName();
  coms[1] = ""+state;
  try
  {
    SimInfo.simulator.executeAction("setButtonState",coms);
  }catch(Exception e){}  
}

public void setStateForAllListeners()
{
  // One event built from this button is shared by all listeners, which are called in the order
  // they were added.
  ButtonEvent event = new ButtonEvent(this);
  Enumeration e = listeners.elements();
  while(e.hasMoreElements())
  {
    ((ButtonListener)e.nextElement()).stateChanged(event);
  }
}

protected void Show(Graphics gc)
{
  if(image!=null)
    gc.drawImage(image,imageRefPoint.x,imageRefPoint.y,null);
}
}
