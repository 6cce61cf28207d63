/*
 * Applet entry point for the circuit simulator. init loads the EMD resource bundle, computes the
 * palette and work-area layout from the applet size, runs the base init, and then creates and
 * initializes an EcSimulator. The computed positions and sizes are exposed through the getters.
 * stop presses the control palette's second tool while the simulator is in run mode, then stops
 * the base applet.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSimulatorApplet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Point;
import java.util.ResourceBundle;

import jclass.bwt.JCContainer;

public class ESApplet extends TSimulatorApplet {
	/**
	 * b_size is the pixel side of one tool cell; e_t_num and s_t_num are the element and shape
	 * tool counts; e_p_width and s_p_height are palette sizes in cells, which
	 * setConfigurationValues may grow.
	 */
	int b_size = 34, e_t_num = 21, s_t_num = 10,
		e_p_width = 2, s_p_height = 1;

	Point e_p_pos = new Point(),
		s_p_pos = new Point(),
		v_p_pos = new Point(),
		c_p_pos = new Point();

	int r_e_width, r_e_height;

	public Point getElementPalettePos() {
		return e_p_pos;
	}

	public int getElementPaletteWidth() {
		return e_p_width;
	}

	public Dimension getMinimumSize() {
		return new Dimension(450, 455);
	}

	public Point getModePalettePos() {
		return c_p_pos;
	}

	public int getRootElementHeight() {
		return r_e_height;
	}

	public int getRootElementWidth() {
		return r_e_width;
	}

	public int getShapePaletteHeight() {
		return s_p_height;
	}

	public Point getShapePalettePos() {
		return s_p_pos;
	}

	public Point getViewPalettePos() {
		return v_p_pos;
	}

	public void init() {
		((Resources) SimInfo).addResourceBundle(ResourceBundle.getBundle("EMD"));
		setBackground(Color.white);
		// The layout fields are filled before super.init runs, so any getter called during base
		// initialization returns computed values.
		setConfigurationValues();
		super.init();
		EcSimulator sim = new EcSimulator(SimInfo);
		sim.Initialize();
		setVisible(true);
		isInitGoing = false;
	}

	public boolean mouseDown(Event e, int x, int y) {
		Component componentList[] = getComponents();
		for (int f = 0; f < componentList.length; f++) {
			if (componentList[f] instanceof JCContainer) {
				// Click points are shifted by -100 on both axes before JCContainer children are
				// tested; the first child that handles the event ends the search.
				if (componentList[f].contains(x - 100, y - 100)) {
					if (((JCContainer) componentList[f])
						.mouseDown(e, x - 100, y - 100)) {
						return true;
					}
				}
			}
		}
		return super.mouseDown(e, x, y);
	}

	void setConfigurationValues() {
		int a_w = getSize().width;
		int a_h = getSize().height;

		/*Grow the palettes until their tools fit into the applet*/
		while (a_w < (s_t_num / s_p_height +
			((s_t_num % s_p_height == 0) ? 0 : 1) +
			e_p_width) * b_size) {

			// The width test is shape-palette columns (s_t_num / s_p_height, rounded up) plus the
			// element-palette width, times b_size. For a 300-pixel applet, height 1 needs
			// (10+2)*34=408, so the height grows to 2, which needs (5+2)*34=238.
			s_p_height++;
		}

		// The height test is element-palette rows (e_t_num / e_p_width, rounded up) plus at least
		// two rows, times b_size; with width 2 that is (11+2)*34=442 pixels.
		while (a_h < (e_t_num / e_p_width +
			((e_t_num % e_p_width == 0) ? 0 : 1) +
			Math.max(s_p_height, 2)) * b_size) {

			e_p_width++;
		}
		r_e_width = a_w - e_p_width * b_size - 10;
		r_e_height = a_h - s_p_height * b_size - 5;
		e_p_pos.x = r_e_width + 5;
		e_p_pos.y = 0;

		v_p_pos.x = c_p_pos.x = e_p_pos.x;
		// The view palette sits just below the element palette's rows; the control palette sits
		// one cell lower, and each has a small gap.
		v_p_pos.y = e_p_pos.y +
			(e_t_num / e_p_width +
			((e_t_num % e_p_width == 0) ? 0 : 1)) * b_size + 5;

		c_p_pos.y = e_p_pos.y +
			(e_t_num / e_p_width +
			((e_t_num % e_p_width == 0) ? 0 : 1) + 1) * b_size + 10;

		s_p_pos.x = 0;
		s_p_pos.y = r_e_height + 3;
	}

	public void stop() {
		try {
			// Any exception from the tool lookup or from the action is swallowed, so super.stop
			// always runs.
			if (SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun) {
				String[] coms =
					{
						((TGraphObjectBase) SimInfo
						.simulator
						.getPalette("control palette")
						.getTool(1))
						.getUniqueName()};
				SimInfo.simulator.executeAction("pressTool", coms);
			}
		} catch (Exception e) {
		}
		super.stop();
	}
}
