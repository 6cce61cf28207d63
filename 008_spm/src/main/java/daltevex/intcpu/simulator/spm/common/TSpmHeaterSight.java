/*
 * Picture sight for a heater element that picks a picture by mode and, while heating or cooling,
 * draws a row of blinking arrows. The heater calls setMode to choose the picture and calls blink
 * on each tick that changes the temperature. Show reads the heater's shut-off flag and setting,
 * and while the flag is set it draws a coloured message in place of the picture. The reference
 * point can be set only once, and that fact is saved and restored.
 */
package daltevex.intcpu.simulator.spm.common;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class TSpmHeaterSight extends MultiplePictureSight
{
	private boolean m_showArrows;
	private int m_blinkcnt=0;

	/**
	 * Arrows are spaced at m_step = width/5, at x = step, 2step, 3step and 4step; a width of 102
	 * puts them at 20, 40, 60 and 80.
	 */
	private int m_numarr=4;
	private int m_arrw=9;

	private int m_step=m_width/(m_numarr+1);

	/**
	 * blink toggles arrow visibility every fourth call, so with the heater's 200 ms loop the
	 * arrows flip every 800 ms.
	 */
	private int m_delay=4;

	private Rectangle m_arct = new Rectangle(0, 0, m_arrw, m_height);

 	public final static int HEATER=1;
	public final static int COOLER=2;
	public final static int CONSTANT=3;
	public final static int ADIABATIC=4;

	protected int m_curMode=CONSTANT;

	private boolean m_isMoved=false;
	
	public TSpmHeaterSight(TElementBase _parent, String[] _fNames)
	{
		super(_parent, _fNames);

                // Fixes the bounds at 102x18 and the arrow box height at 18; adjustSizes
                // recomputes the step and the box from m_width and m_height.
                rect=new Rectangle(0,0,102,18);
        	m_arct = new Rectangle(0, 0, m_arrw, 18);


	}
 protected void adjustSizes()
	{
		super.adjustSizes();

		m_step=m_width/(m_numarr+1);

		m_arct = new Rectangle(0, 0, m_arrw, m_height);
	}

	public void blink()
	{
		m_blinkcnt++;
		if(m_blinkcnt==m_delay)
		{
			m_showArrows=!m_showArrows;
			m_blinkcnt=0;
		}		
	}

	private  void drawDownArrow(Graphics gc, Rectangle _r, Color _col)
	{
    		// The shaft spans the middle half of the box, and the head is width/2 tall at the
    		// bottom. For a 9x18 box at x 20, the shaft runs from x 22 to 26, the head starts at y
    		// 14 and the tip is at (24, 18).
    		int[] xarr= {_r.x+_r.width/4,
				_r.x+_r.width*3/4,
				_r.x+_r.width*3/4,
				_r.x+_r.width, 
				_r.x+_r.width/2, 
				_r.x,
				_r.x+_r.width/4};

    		int[] yarr= {_r.y,
				_r.y,	
				_r.y+_r.height-_r.width/2,
				_r.y+_r.height-_r.width/2,
				_r.y+_r.height,
				_r.y+_r.height-_r.width/2,
				_r.y+_r.height-_r.width/2};

		gc.setColor(_col);
		gc.fillPolygon(xarr,yarr,7);
	}

	private void drawDownArrows(Graphics gc)
	{
		if(!m_showArrows) return;

		for(int i=1 ; i<=m_numarr ; i++)
		{
			m_arct.x=i*m_step;
			drawDownArrow(gc, m_arct, Color.blue);
		}
	}

	private void drawUpArrow(Graphics gc, Rectangle _r, Color _col)
	{
    		int[] xarr= {_r.x+_r.width/4,
				_r.x+_r.width*3/4,
				_r.x+_r.width*3/4,
				_r.x+_r.width, 
				_r.x+_r.width/2, 
				_r.x,
				_r.x+_r.width/4};

    		// Same outline mirrored vertically, so the head sits at the top of the box.
    		int[] yarr= {_r.y+_r.height,
				_r.y+_r.height,	
				_r.y+_r.width/2,
				_r.y+_r.width/2,
				_r.y,
				_r.y+_r.width/2,
				_r.y+_r.width/2};

		gc.setColor(_col);
		gc.fillPolygon(xarr,yarr,7);
	}

	private void drawUpArrows(Graphics gc)
	{
		if(!m_showArrows) return;

		for(int i=1 ; i<=m_numarr ; i++)
		{
			m_arct.x=i*m_step;
			drawUpArrow(gc, m_arct, Color.red);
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

		if(!parent.isDefault())
			putOnScreen();
	}

	public void Internalize(SaveRestoreManager srm)
	{
		super.Internalize(srm);

		m_isMoved=srm.getBoolean("m_isMoved", m_isMoved);
	}

	/**
	 * ADIABATIC, or any other value, updates m_curMode but keeps the current picture.
	 */
	public void setMode(int _mode)
	{
		m_curMode=_mode;

		if(_mode==HEATER) {  setCurrentImage(0); }
		if(_mode==COOLER) {  setCurrentImage(1); }
		if(_mode==CONSTANT) {  setCurrentImage(2); }
	}

	/**
	 * Only the first call moves the sight. Later calls, including those after a restore that saved
	 * m_isMoved as true, are ignored.
	 */
	public void setRefPoint(int x, int y)
	{
		if(!m_isMoved)
		{
			super.setRefPoint(x,y);
			m_isMoved=true;
		}
	}

	protected void Show(Graphics gc)
	{
		TSpmHeater heat = (TSpmHeater)parent;
		// While the heater is shut off, only the message is drawn, centred horizontally with its
		// baseline at the font ascent. The string stays empty if the setting matches neither
		// label.
		if(heat.m_isShutoff)
		{
			String str="";
			if(heat.heaterType.getValue().equals(((Resources)super.SimInfo).getResource("HEATER_1")))
			{gc.setColor(Color.red); 
			str=((Resources)super.SimInfo).getResource("Heater_has_shut_off_5");
			}
			if(heat.heaterType.getValue().equals(((Resources)super.SimInfo).getResource("COOLER_2")))
			{gc.setColor(Color.blue); 
			str=((Resources)super.SimInfo).getResource("Cooler_has_shut_off_7");
			}

			Font f = new Font("Arial",Font.BOLD,10);
    			gc.setFont(f);

			FontMetrics fm=gc.getFontMetrics();
			int  ln=fm.stringWidth(str);
			int h=fm.getAscent();

			gc.drawString(str,rect.width/2-ln/2,h);
		}
		else
		{
			super.Show(gc);
			
			if(m_curMode==HEATER)
				drawUpArrows(gc);
			if(m_curMode==COOLER)
				drawDownArrows(gc);
		}

		
		// Constant mode also calls showIniView, which is empty here so subclasses can override it.
		if(m_curMode==CONSTANT)
		{
			showIniView(gc);
			return;

			
		}

	}

	protected  void showIniView(Graphics gc)
	{

	}
}
