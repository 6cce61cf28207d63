/*
 * Draws an ultrascope: a black field inset by the border width, the parent's gas on top of it, a
 * coloured border frame, then the base sight content and a centred title. The sight is placed
 * once, at the initial reference point given to the constructor. m_isPlaced is saved and restored,
 * so a restored sight keeps its position instead of being placed again.
 */
package daltevex.intcpu.simulator.spm.common;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;

public abstract class TSpmUltrascopeSight extends TSpmSocketContainerSight {

	public TSpmUltrascopeSight(TElementBase _parent, int _width, int _height,
				   int _bordw, int x, int y) {

		super(_parent, _width, _height);
		m_border_w = _bordw;
		m_iniRefPoint = new Point(x, y);
	}

	public void Externalize(SaveRestoreManager srm) {

		super.Externalize(srm);
		srm.saveField("m_isPlaced", m_isPlaced);
	}

	public void Initialize() {

		super.Initialize();
		if (parent.isDefault()) return;

		putOnScreen();
	}

	public void Internalize(SaveRestoreManager srm) {

		super.Internalize(srm);
		m_isPlaced = srm.getBoolean("m_isPlaced", m_isPlaced);
	}

	public boolean moveHotSpot(int index, Point mp) {return true;}
	public void setBordColor(Color _col) {m_bordColor = _col;}

	public void setRefPoint(int x, int y) {

		// Ignores the requested x and y; on the first call only, the stored initial point is
		// passed through globalPrepare and used, and later calls do nothing.
		if (!m_isPlaced) {

			Point rfp = new Point(m_iniRefPoint.x, m_iniRefPoint.y);
			globalPrepare(rfp);
			super.setRefPoint(rfp.x, rfp.y);
			m_isPlaced = true;
		}
	}

	protected void Show(Graphics g) {

		// The parent must be a TSpmUltrascope; its gas is painted only once the ultrascope's
		// thread has set m_gascont.
		TSpmUltrascope Container = (TSpmUltrascope)parent;
		g.setColor(Color.black);
		g.fillRect(m_border_w, m_border_w, m_width - 2*m_border_w, m_height - 2*m_border_w);
		if (Container.m_gascont != null) Container.m_gascont.paintGas(g);
		g.setColor(m_bordColor);
		g.fillRect(0, 0, m_width, m_border_w);
		g.fillRect(0, m_height - m_border_w, m_width, m_border_w);
		g.fillRect(0, 0, m_border_w, m_height);
		g.fillRect(m_width - m_border_w, 0, m_border_w, m_height);
		g.setColor(m_bordlineColor);
		g.drawRect(0, 0, m_width, m_height);
		super.Show(g);

		Font fnt = new Font("Times New Roman", Font.BOLD, 15);
		g.setFont(fnt); g.setColor(Color.black);
		FontMetrics fm = g.getFontMetrics();
		String Title = m_title + " " + m_additionalTitle;
		int height = fm.getAscent(), width = fm.stringWidth(Title);
		// When the combined title is wider than the sight, the main title is centred at the top
		// and the additional title goes into the bottom border band; for example m_width 200 and a
		// title 230 pixels wide take this branch.
		if (width > m_width) {

			width = fm.stringWidth(m_title);
			g.drawString(m_title, (m_width - width)/2, height);
			width = fm.stringWidth(m_additionalTitle);
			g.drawString(m_additionalTitle, (m_width - width)/2, m_height - m_border_w + height);
		}
		else {

			g.drawString(Title, (m_width - width)/2, height);
		}
	}

	protected boolean m_isPlaced = false;
	protected int m_border_w;
	protected Point m_iniRefPoint;
	protected Color m_bordColor = new Color(152, 255, 255), m_bordlineColor = new Color(90, 216, 215);
	/**
	 * Both titles come from the resource table, so SimInfo must implement Resources.
	 */
	protected String m_title = ((Resources)SimInfo).getResource("ULTRASCOPE");
	protected String m_additionalTitle = ((Resources)SimInfo).getResource("(x_3_million)");
}
