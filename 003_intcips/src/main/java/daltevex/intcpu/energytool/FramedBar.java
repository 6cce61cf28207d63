package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * 
 * Bar with a frame.
 * 
 */
public class FramedBar extends Bar {

	/**
	 * Constructor.
	 * 
	 * @param SimInfo
	 *            Simulation information class.
	 * @param uniqueName
	 *            Unique name.
	 */
	public FramedBar(SimInfoCLASS SimInfo, String uniqueName) {
		super(SimInfo, uniqueName);
	}

	/**
	 * Shows bar with a frame.
	 * 
	 * @param g
	 *            Screen area to draw to.
	 */
	public void Show(Graphics g) {
		// The frame is drawn after the bar so it lies on top of the filled area.
		super.Show(g);
		if (isHidden()) return;
		g.setColor(Color.black);
		Rectangle rect = getBarRect();

		// draw frame
		g.drawRect(rect.x, rect.y, rect.width, rect.height);

	}

}
