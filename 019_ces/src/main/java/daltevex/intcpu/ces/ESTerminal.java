/*
 * A connection point of an element that registers itself with the element on creation and takes
 * its serial number from that position. It keeps one rectangle per mode, chosen from the element's
 * terminalsRects by rotation, and in mode 1 tracks an orientation that turns with the element.
 */
package daltevex.intcpu.ces;

import java.awt.Rectangle;

public class ESTerminal   {

public ESElementBase element = null;
public String name = null;
public int serialNumber = 0;
public Rectangle[] t_rect = new Rectangle[2];
int defOrientation = 0;
int orientation;

public ESTerminal(ESElementBase element, String name, int orientation) {
	this.element = element;
	// Adding before indexOf makes serialNumber equal to the count of terminals created earlier.
	element.terminals.addElement(this);
	this.serialNumber = element.terminals.indexOf(this);
	this.name = new String(name);
	this.t_rect[0] = element.terminalsRects[serialNumber][0][0];
	this.t_rect[1] = element.terminalsRects[serialNumber][1][0]; 
	this.defOrientation = orientation;
	this.orientation = orientation;
	return;
} 

void updateRects(int angle, int mode){
    // Only one 360 is added, and only 0, 90, 180 and 270 update anything; other angles leave the
    // rectangle and orientation as they were.
    if (angle < 0) angle+=360;
    switch (angle){
      case 0: {
                  t_rect[mode] = element.terminalsRects[serialNumber][mode][0]; 
                  if (mode == 1) orientation = defOrientation;
                  break;
                }
      case 90: {
                  t_rect[mode] = element.terminalsRects[serialNumber][mode][1]; 
                  if (mode == 1) orientation = defOrientation+1;	 				 	 
                  break;
                }
      case 180: {
                  t_rect[mode] = element.terminalsRects[serialNumber][mode][2]; 
                  if (mode == 1) orientation = defOrientation+2;	 									
                  break;
                }
      case 270: {
                  t_rect[mode] = element.terminalsRects[serialNumber][mode][3];  
                  if (mode == 1) orientation = defOrientation+3;	 									
                  break;
                }								
      }
    // Wraps orientation to 0–3: default 2 at 270 gives 5, stored as 1.
    if ((mode == 1)&&((orientation) > 3)) orientation -=4;
    return;
}



}
