/*
 * A non-modal AWT dialog draws a compass needle whose angle follows the current through its
 * ESCompasses element. The button toggles between two sizes and stores the choice in the element,
 * so reopening keeps it. dispose is redirected to the simulator's "closeCompasses" action, while
 * destroy clears the element's reference and really disposes the window. paint caches the static
 * dial in an off-screen background image, rebuilt only when firstPaint is set, and redraws the
 * needle on a second buffer every time.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.util.GraphAccess;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ESCompassesBox extends Dialog implements ActionListener {
	Image image, background;
	boolean firstPaint = true;
	SimInfoCLASS SimInfo;
	ESCompasses compasses;
	private Color bgcolor = new Color(192, 208, 192);
	private Color labelColor = new Color(0, 0, 192);
	private Color crossColor = new Color(160, 160, 224);
	private String[] labels = null;
	/**
	 * sizes and radiuses are indexed together: 0 gives a 210x250 window with a dial radius of 100,
	 * and 1 gives 315x375 with 150.
	 */
	private Dimension[] sizes = {new Dimension(210, 250), new Dimension(315, 375)};
	private int[] radiuses = {100, 150};
	private int index = 0;
	public ESCompassesBox(SimInfoCLASS SimInfo, ESCompasses compasses) {
		super(SimInfo.applet.getFrame(), ((Resources)SimInfo).getResource("Compass_deflection_3"), false);
		labels = new String[] {((Resources)SimInfo).getResource("Zoom_in_1"), ((Resources)SimInfo).getResource("Zoom_out_2")};
		this.SimInfo = SimInfo;
		this.compasses = compasses;
		// The element's stored size must be 0 or 1, or the array lookups below fail.
		index = compasses.getSizeCompassesBox();
		this.setSize(sizes[index]);
		this.setLocation(50, 50);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		setLayout(new BorderLayout());
		Button b = new Button(labels[index]);
		add(b, BorderLayout.SOUTH);

		b.addActionListener(this);
		setResizable(false);
		setBackground(bgcolor);
		setVisible(true);
		SimInfo.applet.getFrame().toFront();
	}
	public void actionPerformed(ActionEvent e) {
		// Flips between the two sizes and sets firstPaint so the next paint rebuilds both buffers
		// at the new dimensions.
		if (index == 0) {
			index = 1;
		} else {
			index = 0;
		}
		compasses.setSizeCompassesBox(index);
		((Button)e.getSource()).setLabel(labels[index]); 
		setSize(sizes[index]);
		firstPaint = true;
		doLayout();
		invalidate();
	}

	/**
	 * @see java.awt.Window#dispose()
	 */
	public void dispose() {
		// Closing the window reaches here, so the close goes through the simulator action instead
		// of freeing the window directly; the real disposal happens in destroy.
		SimInfo.simulator.executeAction("closeCompasses", new String[]{compasses.getUniqueName()});
	}

	public void destroy() {
		compasses.compassesBox = null;
		super.dispose();
	}

	public void paint(Graphics g) {
		// These fixed insets match the buffers, which are 8 narrower and 24 shorter than the
		// window and are drawn at (4, 23).
		Insets ins = new Insets(23, 4, 24, 4);
		double size = radiuses[index];
		if (firstPaint) {
			background = createImage(getSize().width - 8, getSize().height - 24);
			image = createImage(getSize().width - 8, getSize().height - 24);
			Graphics bg = background.getGraphics();
			int width = image.getWidth(null);
			int height = image.getHeight(null);
			bg.setColor(bgcolor);
			bg.fillRect(0, 0, image.getWidth(null), image.getHeight(null));
			bg.setColor(Color.black);
			bg.drawRect(0, 0, width-1, height-1);
			double r = size * 0.98;
			int rl = (int)Math.round(r);
			bg.setColor(Color.black);
			// Moves the origin to (radius, radius), the dial centre, so the cross and ticks are
			// drawn around 0,0.
			bg.translate((int)size,(int)size);
			bg.setColor(crossColor);
			bg.drawLine(-rl, -rl, rl, rl);
			bg.drawLine(-rl, -rl + 1, rl, rl + 1);
			bg.drawLine(-rl, -rl - 1, rl, rl - 1);
			bg.drawLine(-rl, rl, rl, -rl);
			bg.drawLine(-rl, rl + 1, rl, -rl + 1);
			bg.drawLine(-rl, rl - 1, rl, -rl - 1);
			bg.setColor(labelColor);
			int k = 0;
			// Draws 72 ticks, one every 5 degrees, and flipping k alternates their length between
			// 5 and 15 pixels beyond the dial radius.
			for(int i = 0; i < 360; i+= 5) {
				double rad = Math.PI * i / 180.;
				bg.drawLine((int)(r * Math.cos(rad)), -(int)(r * Math.sin(rad)), (int)((r + 5. + 10 * k) * Math.cos(rad)), -(int)((r + 5. + 10 * k) * Math.sin(rad)));
				k ^= 1;
			}
			firstPaint = false;
		}
		Graphics gc = image.getGraphics();
		double r = size * 0.98;
		double current = 0;
		// Outside run mode the current stays 0, so the needle rests at 45 degrees.
		if (SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun) {
			current = compasses.getCurrent(0);
		}
		current *= 1000.;
		gc.drawImage(background, 0, 0, this);
		gc.translate((int)size,(int)size);
		double stdDeflection = compasses.getCurrentDeflect();
		double stdCurrent = ((ESRootElement)SimInfo.simulator.rootElement).currentUnit.getValue();
		// The factor makes a scaled current equal to the current unit produce exactly the
		// configured deflection; with a deflection of 30, that current gives atan(tan 30) = 30
		// degrees, so the needle lands at 75.
		double ktan = Math.tan(Math.PI * stdDeflection / 180.) / stdCurrent;
		// 90 * atan(x) / (pi/2) is atan(x) in degrees, so the needle always stays strictly between
		// -45 and 135 degrees.
		double degree = 45.+ 90 * Math.atan(current * ktan) / (Math.PI / 2.);
		double rad = Math.PI * degree / 180.;
		gc.setColor(Color.blue);
		// y is negated because screen y grows downward, while the angle is measured
		// counter-clockwise.
		Point end = new Point((int)(r * 0.95 * Math.cos(rad)), (int)(-r * 0.95 * Math.sin(rad)));
		GraphAccess.drawArrow(gc, 0, 0, end.x, end.y, 1., Math.PI / 9., 8);
		GraphAccess.drawArrow(gc, -1, 0, end.x -1, end.y, 1., Math.PI / 9., 8);
		GraphAccess.drawArrow(gc, 1, 0, end.x + 1, end.y, 1., Math.PI / 9., 8);
		gc.setColor(Color.red);
		// The red half points opposite the blue arrow; each half is drawn three times one pixel
		// apart to thicken it.
		gc.drawLine(0, 0, -end.x, -end.y);
		gc.drawLine(-1, 0, -end.x - 1, -end.y);
		gc.drawLine(1, 0, -end.x + 1, -end.y);
		gc.setColor(Color.darkGray);
		gc.fillOval(-6, -6, 15, 15);
		g.drawImage(image, ins.left, ins.top, this);
	}
	public void update(Graphics gc) {
		paint(gc);
	}
}
