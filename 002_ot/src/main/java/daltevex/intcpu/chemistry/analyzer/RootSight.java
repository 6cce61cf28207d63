package daltevex.intcpu.chemistry.analyzer;

import daltevex.intcpu.chemistry.Simulator;
import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Class to show the sight associated with an element.
 */
public class RootSight extends TSightBase {
	// --------------------------------------------------------
	/** The width of this element */
	private int width;
	/** The height of this element */
	private int height;
	// --------------------------------------------------------
	/**
	 * Constructor of this class. Initializes the base class.
	 * @param _parent TElementBase object, the parent element of this sight.
	 */
	public RootSight(TElementBase _parent) { super(_parent); }
	/**
	 * Check if the point is inside the graph object.
	 */
	public boolean Contains(Point pt) {
		// Hit testing uses the same rectangle the sight draws, so it shifts by one pixel on OS
		// type 3 as well.
		return getRoughRect().contains(pt);
	}
	/**
	 * Save the data to be resumed.
	 * @param sr SaveRestoreManager object which manages the resume procedure.
	 * @see daltevex.intcpu.cs.SaveRestoreManager
	 */
	public void Externalize(SaveRestoreManager sr) {	super.Externalize(sr); }
	/**
	 * Get the rectangle covering the whole monitor.
	 * @return the roughly covering rectangle.
	 */
	protected Rectangle getRoughRect() {
		// While Initialize has not yet run, width and height are 0 and this rectangle is empty.
		if (SimInfo.getOSType() == SimInfoCLASS.MACOS_X) { // MACOS_X uses a one-pixel offset
			return new Rectangle(1,1,width,height);
		} else {
			   return new Rectangle(0,0,width,height);
		}
	}
	/**
	 * Initialize the sight and take the size of the simulator.
	 */
	public void Initialize() {
		super.Initialize();
		// Only the putOnScreen call depends on the parent. The two size assignments below always
		// run.
		if (!parent.isDefault()) ((GEGraphObjectBase)this).putOnScreen();
			this.width = ((Simulator)SimInfo.simulator).simWidth;
			this.height = ((Simulator)SimInfo.simulator).simHeight;
	}
	/**
	 * Resume the saved data.
	 * @param sr SaveRestoreManager object which manages the resume procedure.
	 * @see daltevex.intcpu.cs.SaveRestoreManager
	 */
	public void Internalize(SaveRestoreManager sr) {
		super.Internalize(sr);
	}
	/**
	 * draw the sight.
	 * @param g Graphics
	 */
	protected void Show(Graphics g) {
		// The layout splits the window at width / 2. For example, with width 800 the divider is at
		// x 400, the outer micro panel starts at 405 and is 390 wide, and the inner white panel
		// starts at 420 and is 360 wide.
		if (SimInfo.getOSType() == SimInfoCLASS.MACOS_X) { // MACOS_X uses a one-pixel offset
			//-------------window------------------------
			g.setColor(Color.white);
			g.fillRect(1,1,width,height);
			//------------macro------------
			g.setColor(Color.lightGray);
			g.fillRect(1,1,width,20);
			g.setColor(Color.black);
			g.drawLine(width / 2,1,width / 2,height);
			// -------------------------------------------
			g.setColor(Color.lightGray);
			// The inner panel is inset by 15 pixels on every side of the outer one, 5+15 at the
			// left and 25+15 at the top, and both have corners of radius 10.
			g.fillRoundRect(width / 2 + 5,25,width / 2 - 10,height - 30,10,10);
			g.setColor(Color.white);
			g.fillRoundRect(width / 2 + 20,40,width / 2 - 40,height - 60,10,10);
			g.setColor(Color.black);
			g.drawRoundRect(width / 2 + 5,25,width / 2 - 10,height - 30,10,10);
			g.drawRoundRect(width / 2 + 20,40,width / 2 - 40,height - 60,10,10);
			g.drawRect(1,1,width,height);
			// ------------show labels----------
			String label = SimInfo.getResource("MACRO_REGION_1");
			int sw = g.getFontMetrics().stringWidth(label);
			// This centres the label in the left half. With width 800 and a label 100 wide, x =
			// (400 - 100) / 2 = 150.
			g.drawString(label,(width / 2 - sw) / 2,13);
			label = SimInfo.getResource("MICRO_REGION_2");
			sw = g.getFontMetrics().stringWidth(label);
			// (3 * width / 2 - sw) / 2 centres the label on 3/4 of the width. With width 800 and
			// sw 100, x = (1200 - 100) / 2 = 550.
			g.drawString(label,(3 * width / 2 - sw) / 2,13);
			label = SimInfo.getResource("x10_MILLION_MAGNIFICATION_MONITOR_3");
			sw = g.getFontMetrics().stringWidth(label);
			g.drawString(label,(3 * width / 2 - sw) / 2,37);
		} else {
			//-------------window------------------------
			g.setColor(Color.white);
			// This branch draws the same layout as above, without the one-pixel offset.
			g.fillRect(0,0,width,height);
			//------------macro------------
			g.setColor(Color.lightGray);
			g.fillRect(0,0,width,20);
			g.setColor(Color.black);
			g.drawLine(width / 2,0,width / 2,height);
			// -------------------------------------------
			g.setColor(Color.lightGray);
			g.fillRoundRect(width / 2 + 5,25,width / 2 - 10,height - 30,10,10);
			g.setColor(Color.white);
			g.fillRoundRect(width / 2 + 20,40,width / 2 - 40,height - 60,10,10);
			g.setColor(Color.black);
			g.drawRoundRect(width / 2 + 5,25,width / 2 - 10,height - 30,10,10);
			g.drawRoundRect(width / 2 + 20,40,width / 2 - 40,height - 60,10,10);
			g.drawRect(0,0,width,height);
			// ------------show labels----------
			String label = SimInfo.getResource("MACRO_REGION_1");
			int sw = g.getFontMetrics().stringWidth(label);
			g.drawString(label,(width / 2 - sw) / 2,13);
			label = SimInfo.getResource("MICRO_REGION_2");
			sw = g.getFontMetrics().stringWidth(label);
			g.drawString(label,(3 * width / 2 - sw) / 2,13);
			label = SimInfo.getResource("x10_MILLION_MAGNIFICATION_MONITOR_3");
			sw = g.getFontMetrics().stringWidth(label);
			g.drawString(label,(3 * width / 2 - sw) / 2,37);
		}
	}
}
