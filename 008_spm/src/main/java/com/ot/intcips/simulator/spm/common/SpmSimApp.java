/*
 * An abstract simulator applet that splits its window into a root drawing area on the left and a
 * column of tool palettes on the right. Palette positions come from getRootRect. They stack
 * downward in units of TOOL_BUTTON_SIZE, separated by SPACING. Subclasses supply getMinBounds,
 * which drives the minimum size, the root width and whether a container fits.
 */
package com.ot.intcips.simulator.spm.common;

import com.ot.intcips.cs.Resources;
import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TSimulatorApplet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ResourceBundle;
import java.util.Vector;

public abstract class SpmSimApp extends TSimulatorApplet {
  public static int TOOL_BUTTON_SIZE = 34;
  public static int SPACING = 5;
  /**
   * Three buttons and two gaps: 34*3+5*2 = 112 pixels.
   */
  protected int tools_bord_width = TOOL_BUTTON_SIZE*3+SPACING*2;
  protected Point ini_cont_pos = new Point(115,100);
  protected Dimension cont_dim = new Dimension(102,149);
  protected int ultra_pal_height = 2;
  protected int cont_pal_height = 3;
  protected int shapes_pal_height = 3;
  protected int mode_pal_height = 1;

  /**
   * Each name is requested through SimInfo.getImage and the result is discarded. Every element
   * must be a String, or the cast fails.
   */
  public void cashImages(Vector names) {
    Object[] str = names.toArray();
    for (int i = 0; i < str.length; i++)
      SimInfo.getImage((String)str[i]);
  }

  public Dimension getContainerDimension() {
    return new Dimension(cont_dim.width, cont_dim.height);
  }

  public Point getContainerPalettePosition() {
  // Default_position
    Rectangle r = getRootRect();
    return new Point(r.x+r.width+SPACING, r.y);
  }

  public Point getContainerPos() {
    return new Point(ini_cont_pos.x, ini_cont_pos.y);
  }

  public abstract Point getMinBounds();

  public  Dimension getMinimumSize() {
    Point p = getMinBounds();
	return new Dimension(p.x, p.y);
  }

  /**
   * Sits below the container and ultrascope palettes. A gap is added only after a palette whose
   * height is nonzero. With the defaults, y = r.y+5+102+5+68+5 = r.y+185.
   */
  public Point getModePalettePosition() {
    Rectangle r = getRootRect();
    return new Point(r.x+r.width+SPACING,
					 r.y+SPACING+cont_pal_height*TOOL_BUTTON_SIZE+
                     (cont_pal_height==0? 0:SPACING)+
                     ultra_pal_height*TOOL_BUTTON_SIZE+
					 (ultra_pal_height==0? 0:SPACING));
  }

  /**
   * The root width is the window width minus the 112-pixel tool border. When the window is too
   * narrow for that border but wider than minb.x+1, the width is held at minb.x+1. For example,
   * with minb.x 400 and a width of 450, the root width becomes 401. At or below minb.x+1, the
   * width is the window width minus one.
   */
  public Rectangle getRootRect(){
    Rectangle r = getBounds();
    Point minb = getMinBounds();
	int height = r.height-1;
    int width = r.width-tools_bord_width;
	if(r.width < minb.x+tools_bord_width+1 && r.width > minb.x+1)
	  width = minb.x+1;
	if(r.width <= minb.x+1)
	  width = r.width-1;
	// OS type 3 gets a one-pixel inset
	if(SimInfoCLASS.getOSType()==3){
	  return new Rectangle(1,1,width-1,height-1);
	}
	else{
	  return new Rectangle(0,0,width,height);
	}
  }

  /**
   * Unlike the mode palette, every gap is always added. With the defaults, y =
   * r.y+5+102+5+68+5+34+5 = r.y+224.
   */
  public Point getShapesPalettePosition() {
    Rectangle r = getRootRect();
    return new Point(r.x+r.width+SPACING,
					 r.y+SPACING+cont_pal_height*TOOL_BUTTON_SIZE+SPACING+
				     ultra_pal_height*TOOL_BUTTON_SIZE+
					 SPACING+mode_pal_height*TOOL_BUTTON_SIZE+SPACING);
	}

  /**
   * Placed SPACING plus the container palette height below the root top. With the defaults, that
   * is r.y+107.
   */
  public Point getUltrascopePalettePosition() {
    Rectangle r = getRootRect();
    return new Point(r.x+r.width+SPACING,
					 r.y+SPACING+cont_pal_height*TOOL_BUTTON_SIZE);
  }

  /**
   * Adds the "spm" resource bundle to the shared resources. getBundle throws
   * MissingResourceException if no such bundle exists.
   */
  public void init() {
    super.init();
    ((Resources)SimInfo).addResourceBundle(ResourceBundle.getBundle("spm"));
    setBackground(Color.white);
  }

  /**
   * True only when the window reaches the minimum bounds in both width and height.
   */
  public boolean isPossibleBornContainer(){
    Rectangle r = getBounds();
    Point minb = getMinBounds();
    if( r.height >= minb.y && r.width >= minb.x)
	  return true;
    else
      return false;
  }
}
