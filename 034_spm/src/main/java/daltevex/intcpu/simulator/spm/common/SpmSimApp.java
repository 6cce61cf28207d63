/*
 * Lays out the simulator applet as a root area on the left with tool palettes stacked in a column
 * to its right. Palette positions come from getRootRect, which takes the tool column width off the
 * applet bounds, plus the button size, the spacing and each palette's row count. Subclasses supply
 * getMinBounds, which also sets the minimum size and decides whether a container may be placed.
 */
package daltevex.intcpu.simulator.spm.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ResourceBundle;
import java.util.Vector;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TSimulatorApplet;

public abstract class SpmSimApp extends TSimulatorApplet
{

  public static int TOOL_BUTTON_SIZE = 34;
  public static int SPACING = 5;
  /**
   * Three buttons plus two gaps: 34*3 + 5*2 = 112 pixels reserved for the tool column.
   */
  protected int tools_bord_width = TOOL_BUTTON_SIZE*3 + SPACING*2;
  protected Point ini_cont_pos = new Point(115,100);
  protected Dimension   cont_dim = new Dimension(102,149);
  protected int ultra_pal_height = 2;
  protected int cont_pal_height  = 3;
  protected int shapes_pal_height= 3;
  protected int mode_pal_height  = 1;

  public void cashImages(Vector _names) {
    for (int i=0; i<_names.size(); i++) SimInfo.getImage((String)_names.elementAt(i));
  }

  public Dimension getContainerDimension()
  {
    return new Dimension(cont_dim.width, cont_dim.height);
  }

  public Point getContainerPalettePosition()
  {
    Rectangle r = getRootRect();
    return new Point(r.x+r.width + SPACING,r.y);
  }

  public Point getContainerPos()
  {
    return new Point(ini_cont_pos.x,ini_cont_pos.y);
  }

  public abstract Point getMinBounds();

  public Dimension getMinimumSize()
  {
    Point p = getMinBounds();
    return new Dimension(p.x,p.y);
  }

  public Point getModePalettePosition()
  {
    Rectangle r = getRootRect();
    // With the default row counts, y = r.y + 5 + 3*34 + 5 + 2*34 + 5 = r.y + 185; a palette with
    // zero rows adds no gap.
    return new Point(r.x+r.width + SPACING, r.y + SPACING + cont_pal_height*TOOL_BUTTON_SIZE + (cont_pal_height==0?0:SPACING) + ultra_pal_height*TOOL_BUTTON_SIZE + (ultra_pal_height==0?0:SPACING));
  }

  /***
   * Возвращает область контейнера без панели инструментов.
   */
  public Rectangle getRootRect()
  {
    Rectangle r = getBounds();
    Point minb = getMinBounds();
    int height = r.height - 1;
    int width  = r.width - tools_bord_width;
    // When the applet is too narrow for both the root and the tools, the root keeps its minimum
    // width plus one: with minb.x 400 and width 450, 450 - 112 = 338 becomes 401.
    if(r.width < minb.x + tools_bord_width + 1 && r.width > minb.x + 1)
    {
       width = minb.x+1;
    }
    // At or below the minimum width the tool column gets no space and the root takes the whole
    // width minus one.
    if(r.width <= minb.x + 1)
    {
      width = r.width - 1;
    }
    // On Mac OS X the rectangle starts at (1,1) and is one pixel smaller in each direction.
    if(SimInfoCLASS.getOSType() == SimInfoCLASS.MACOS_X) return new Rectangle(1,1,width-1, height-1);
    return new Rectangle(0, 0, width, height);
  }

  public Point getShapesPalettePosition()
  {
    Rectangle r = getRootRect();
    // With the default row counts this is r.y + 5 + 102 + 5 + 68 + 5 + 34 + 5 = r.y + 224.
    return new Point(r.x+r.width + SPACING,r.y + SPACING + cont_pal_height*TOOL_BUTTON_SIZE + SPACING + ultra_pal_height*TOOL_BUTTON_SIZE + SPACING + mode_pal_height*TOOL_BUTTON_SIZE + SPACING);
  }

  public Point getUltrascopePalettePosition()
  {
    Rectangle r = getRootRect();
    // With the default row counts y = r.y + 5 + 3*34 = r.y + 107, just below the container
    // palette, which starts at r.y.
    return new Point(r.x+r.width + SPACING,r.y + SPACING + cont_pal_height*TOOL_BUTTON_SIZE);
  }

/**
 * Инициализация апплета.
 */
      public      void            init() {
         super.init();
         ((Resources)SimInfo).addResourceBundle(ResourceBundle.getBundle("SPM"));
         setBackground(Color.white);
      }

  /***
   * Допустимо ли ставить здесь контейнер?
   */
  public boolean isPossibleBornContainer()
  {
    Rectangle r = getBounds();
    Point minb = getMinBounds();
    // Both applet dimensions must reach getMinBounds; the tool column width is not counted here.
    if(r.height < minb.y || r.width < minb.x)
    {
      return false;
    }
    return true;
  }

}
