/*
 * Picture sight for the heater. It shows image 0, 1 or 2 according to the mode, with a row of
 * blinking arrows on top: red pointing up for heating, blue pointing down for cooling. While the
 * parent heater is shut off it draws a centred text instead. The heater's thread calls blink on
 * each step and sets the mode through setCurMode, and Show reads the parent's m_isShutoff and
 * heaterType. A saved flag makes only the first setRefPoint move the sight.
 */
package daltevex.intcpu.simulator.spm.common;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;

public class TSpmHeaterSight extends MultiplePictureSight
{
  private boolean m_showArrows;

  private int m_blinkcnt = 0;
  private int m_numarr = 4;
  private int m_arrw = 9;
  /**
   * Spacing between arrows, first computed from the superclass width and recomputed in
   * adjustSizes.
   */
  private int m_step = super.m_width/(m_numarr+1);
  /**
   * Number of blink calls per show/hide toggle.
   */
  private int m_delay = 4;

  /**
   * Box shared by every arrow: 9 px wide and the sight's full height. Only its x changes from
   * arrow to arrow.
   */
  private Rectangle m_arct = new Rectangle(0,0,m_arrw,super.m_height);

  // additional modes :
  public static final int HEATER = 1;
  public static final int COOLER = 2;
  public static final int CONSTANT = 3;

  protected int m_curMode = CONSTANT;

  /**
   * Set by the first setRefPoint and saved, so after a restore later position requests are
   * ignored.
   */
  private boolean m_isMoved = false;
   
  public TSpmHeaterSight(TElementBase _parent,String [] _fNames)
  {
    super(_parent,_fNames);
     // sight initialization
     super.rect = new Rectangle(0,0,102,18);
     m_arct = new Rectangle(0,0,m_arrw,18);
 }

 protected void adjustSizes()
  {
    super.adjustSizes();
    m_step = super.m_width/(m_numarr+1);
    m_arct = new Rectangle(0,0,m_arrw,super.m_height);
  }

  public void blink()
  {
    m_blinkcnt++;
    if(m_blinkcnt == m_delay)
    {
      m_showArrows = !m_showArrows;
      m_blinkcnt = 0;
    }
  }

  private void drawDownArrow(Graphics gc, Rectangle _r,Color _col)
  {
    // Seven-point arrow: a shaft from width/4 to 3·width/4 and a head width/2 deep at the bottom.
    // For a 9×18 box the x values are 2, 6, 6, 9, 4, 0, 2, the shaft ends at y 14 and the tip is
    // at 18.
    int [] xarr = new int [7];
    xarr[0] = _r.x + _r.width/4;
    xarr[1] = _r.x + 3*_r.width/4;
    xarr[2] = _r.x + 3*_r.width/4;
    xarr[3] = _r.x + _r.width;
    xarr[4] = _r.x + _r.width/2;
    xarr[5] = _r.x;
    xarr[6] = _r.x + _r.width/4;

    int [] yarr = new int [7];
    yarr[0] = _r.y;
    yarr[1] = _r.y;
    yarr[2] = _r.y + _r.height - _r.width/2;
    yarr[3] = _r.y + _r.height - _r.width/2;
    yarr[4] = _r.y + _r.height;
    yarr[5] = _r.y + _r.height - _r.width/2;
    yarr[6] = _r.y + _r.height - _r.width/2;

    gc.setColor(_col);
    gc.fillPolygon(xarr,yarr,7);
  }

  private void drawDownArrows(Graphics gc)
  {
  	if(!m_showArrows)
        return;
    for(int i = 1; i <= m_numarr;i++)
    {
      // Arrows start at m_step, not 0. A width of 100 gives a step of 20 and arrows at x 20, 40,
      // 60 and 80.
      m_arct.x = i * m_step;
      drawDownArrow(gc,m_arct,Color.blue);
    }
  }

  private void drawUpArrow(Graphics gc, Rectangle _r,Color _col)
  {
    // Mirror of drawDownArrow, with the head at the top.
    int [] xarr = new int [7];
    xarr[0] = _r.x + _r.width/4;
    xarr[1] = _r.x + 3*_r.width/4;
    xarr[2] = _r.x + 3*_r.width/4;
    xarr[3] = _r.x + _r.width;
    xarr[4] = _r.x + _r.width/2;
    xarr[5] = _r.x;
    xarr[6] = _r.x + _r.width/4;
    int [] yarr = new int [7];
    yarr[0] = _r.y + _r.height;
    yarr[1] = _r.y + _r.height;
    yarr[2] = _r.y + _r.width/2;
    yarr[3] = _r.y + _r.width/2;
    yarr[4] = _r.y;
    yarr[5] = _r.y + _r.width/2;
    yarr[6] = _r.y + _r.width/2;
    gc.setColor(_col);
    gc.fillPolygon(xarr,yarr,7);
  }

  private void drawUpArrows(Graphics gc)
  {
  	if(!m_showArrows)
        return;
    for(int i = 1; i <= m_numarr;i++)
    {
      m_arct.x = i * m_step;
      drawUpArrow(gc,m_arct,Color.red);
    }
  }

  public void Externalize(SaveRestoreManager srm)
  {
    super.Externalize(srm);
    srm.saveField("m_isMoved",m_isMoved);
  }

  public void Initialize()
  {
    super.Initialize();
    // Only non-default elements are put on screen.
    if(!parent.isDefault())
    {
      ((GEGraphObjectBase)(this)).putOnScreen();
    }
  }

  public void Internalize(SaveRestoreManager srm)
  {
    super.Internalize(srm);
    m_isMoved = srm.getBoolean("m_isMoved",m_isMoved);
  }

  public void setMode(int _mode)
  {
    m_curMode = _mode;

    if(_mode == HEATER)
      setCurrentImage(0);
    if(_mode == COOLER)
      setCurrentImage(1);
    if(_mode == CONSTANT)
      setCurrentImage(2);
  }

  public void setRefPoint(int x,int y)
  {
      if(!m_isMoved)
    {
      super.setRefPoint(x, y);
      m_isMoved = true;
    }
  }

  protected void Show(Graphics gc)
  {
    TSpmHeater heat = (TSpmHeater)parent;
    // The shut-off view replaces the picture and arrows. If the choice is neither heater nor
    // cooler, the text stays empty.
    if(heat.m_isShutoff)
    {
        String str = "";
        if(heat.heaterType.getValue().equals(((Resources)this.SimInfo).getResource("HEATER")))
        {
            gc.setColor(Color.red);
            str = ((Resources)this.SimInfo).getResource("Heater_has_shut_off");
        }
        if(heat.heaterType.getValue().equals(((Resources)this.SimInfo).getResource("COOLER")))
        {
            gc.setColor(Color.blue);
            str = ((Resources)this.SimInfo).getResource("Cooler_has_shut_off");
        }
        Font f = new Font("Arial",Font.BOLD,10);
        gc.setFont(f);
        FontMetrics fm = gc.getFontMetrics();
        int ln = fm.stringWidth(str);
        int h = fm.getAscent();

        // Centred across the sight, with the baseline at the font ascent so the text touches the
        // top edge.
        gc.drawString(str,rect.width/2-ln/2,h);
    }
    else
    {
        super.Show(gc);
        if(m_curMode == HEATER)drawUpArrows(gc);
        if(m_curMode == COOLER)drawDownArrows(gc);
    }
    // In constant mode showIniView also runs. It is empty here so that subclasses can add drawing.
    if(m_curMode == CONSTANT)
    {
      showIniView(gc);
      return;
    }
  }

  protected void showIniView(Graphics gc)
  {
  }
}
