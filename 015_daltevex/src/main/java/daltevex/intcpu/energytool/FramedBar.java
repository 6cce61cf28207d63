/*
 * Bar that draws normally and then outlines its bar rectangle in black.
 */
package daltevex.intcpu.energytool;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SimInfoCLASS;

public class FramedBar extends Bar{

public FramedBar(SimInfoCLASS SimInfo,String name){
 super(SimInfo,name);
}

public void Show(Graphics g){
 super.Show(g);
 // Hidden bars get no frame, though the base drawing has already run.
 if(isHidden()) return;
 g.setColor(Color.black);
 Rectangle r=getBarRect();
 g.drawRect(r.x,r.y,r.width,r.height);
}

}
