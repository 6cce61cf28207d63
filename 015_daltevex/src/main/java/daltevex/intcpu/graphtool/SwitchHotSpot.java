/*
 * Two-state radio switch drawn as an on or off image. While it is dragged, analize compares the
 * pointer's y with the switch's reference point. When on, a point at or below the reference point
 * requests a flip; when off, a point at or above it does. On release the pending flip runs, plays
 * a sound and tells a SwitchListenerSight parent the new state. isOn is saved and restored.
 */
package daltevex.intcpu.graphtool;

import java.applet.AudioClip;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TOperationRegion;

public class SwitchHotSpot extends THotSpot
{

 Image imageOn = null;
 Image imageOff = null;
 boolean isWorking = false;
 boolean isOn = false;
 AudioClip connect;
 int dy = 0;

 /**
  * Holds the last decision from analize until the next call; rfEndMoving reads it without clearing
  * it.
  */
 private boolean needSwitch = false;

 public SwitchHotSpot(boolean hidden, TOperationRegion opRegion, String uniqueName)
  {super(hidden, opRegion, uniqueName);}

 /**
  * With a reference y of 20 and the switch off, a point at y 15 sets the flag and a point at y 25
  * clears it.
  */
 public void analize(Point p) {
   Point rp = getRefPoint();
   if (isOn)
     needSwitch = (p.y >= rp.y);
   else
     needSwitch = (p.y <= rp.y);
 }

 public boolean Contains(Point point){return getRoughRect().contains(point);}

 public void Externalize(SaveRestoreManager srm) {
   super.Externalize(srm);
   srm.saveField("isOn", isOn);
 }

 public Rectangle getRoughRect() {return new Rectangle(-5,-10,11,21);}

 public void Initialize() {
  connect = SimInfo.getAudioClip("connect.au");
  super.Initialize();
  imageOn = SimInfo.getImage("radioon.gif");
  imageOff = SimInfo.getImage("radiooff.gif");
 }

 public void Internalize(SaveRestoreManager srm) {
   super.Internalize(srm);
   // The current state is the default if the field is absent, and no listener is told of the
   // restored state.
   isOn = srm.getBoolean("isOn", isOn);
 }

 public void performSwitch() {
    isOn = !isOn; /* change state of the switch */
    // A sound failure is swallowed, so the state change and the notice to the parent still happen.
    try{connect.play();}
    catch (Exception e){} /* sound failures are ignored */
    // Only a parent that implements SwitchListenerSight learns of the change.
    if (gParent instanceof SwitchListenerSight)
       ((SwitchListenerSight)gParent).rfSwitched(isOn);
    setRedrawFlag(true);
 } /* end of performSwitch() */

 public void rfEndMoving() {
  if (needSwitch) performSwitch();
  setRedrawFlag(true);
 }

 protected void Show(Graphics g) {
  // Both images are drawn 10×20, one pixel narrower and shorter than the 11×21 hit rect.
  if (isOn)
    g.drawImage(imageOn, -5, -10, 10, 20, SimInfo.applet);
  else
    g.drawImage(imageOff, -5, -10, 10, 20, SimInfo.applet);
 }

}
