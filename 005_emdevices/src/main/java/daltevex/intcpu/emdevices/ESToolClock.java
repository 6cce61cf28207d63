/*
 * A palette tool that counts simulated time and paints it as seconds and tenths. rfClock adds each
 * time step to the running total, the start and stop handlers reset it to zero, and each of these
 * asks the palette to repaint the tool. Only an active instance paints anything. Showing, hiding,
 * enabling or disabling it does the same to the palette's second tool, and showing or hiding it
 * sets the root element's showClock flag.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;

public class ESToolClock extends TToolBase {
	boolean isActive;

	int font_size = 24;

	int sec = 0;
	int msec = 0;

	double time;

	private boolean isSpecial;

	public ESToolClock(TToolPaletteBase parent, boolean isSpecial) {
		super(parent);
		// Active only when this tool sits at index 0 of the palette's tool list at construction
		// time.
		isActive = super.parent.tools.indexOf(this) == 0;
		if (isActive) {
			((TGraphObjectBase) this).setUniqueName("clock");
		}
		super.image = new Image[1];
		super.image[0] = null;

		this.isSpecial = isSpecial;
	}

	public boolean isSpecial() {
		return this.isSpecial;
	}

	public TToolBase clone(TToolPaletteBase parent) {
		return new ESToolClock(parent, isSpecial);
	}

	public void disable() {
		super.disable();
		if (isActive) {
			super.parent.getTool(1).disable();
		}
	}

	public void enable() {
		super.enable();
		if (isActive) {
			super.parent.getTool(1).enable();
		}
	}

	public synchronized long getTimeMillis() {
		// msec holds tenths of a second, so 3 seconds and 4 tenths give 3*1000 + 4*100 = 3400.
		return sec * 1000 + msec * 100;
	}

	public void Hide() {
		super.Hide();
		if (isActive) {
			super.parent.getTool(1).Hide();
			((ESRootElement) ((TGraphObjectBase) this).SimInfo.simulator.rootElement).showClock
					.setValue(new boolean[] { false });
		}
	}

	public void Initialize() {
		super.Initialize();

		if (SimInfoCLASS.getOSType() == SimInfoCLASS.MACINTOSH) {
			font_size = 20;
		} else if (SimInfoCLASS.getOSType() == SimInfoCLASS.WINDOWS) {
			font_size = 24;
		} else {
			font_size = 24;
		}
	}

	public boolean isSimListener() {
		return false;
	}

	/**
	 * Процедура вызывается при нажатии кнопки мыши на инструменте.
	 */
	public boolean mouseDown(MouseEvent evt, int x, int y) {
		if (isEnabled() == false) {
			return false;
		}
		return true;
	}

	public synchronized void rfClock(double dT) {
		time = time + dT;
		sec = (int) time;
		// Example: a time of 12.37 gives sec 12 and msec (int)(123.7 - 120) = 3, the tenths digit.
		msec = (int) (time * 10 - sec * 10);
		if (sec == 1000) {
			// the display shows at most three digits of seconds
			((TGraphObjectBase) this).SimInfo.simulator.executeAction("pressTool", new String[] { "Stop" });
		}
		super.parent.showTool(this);
	}

	public synchronized void rfStartSimulation() {
		time = 0;
		sec = 0;
		msec = 0;
		super.parent.showTool(this);
	}

	public synchronized void rfStopSimulation() {
		// Stopping resets the count just as starting does, so a stopped clock reads 000:0.
		time = 0;
		sec = 0;
		msec = 0;
		super.parent.showTool(this);
	}

	public void Show() {
		super.Show();
		if (isActive) {
			super.parent.getTool(1).Show();
			((ESRootElement) ((TGraphObjectBase) this).SimInfo.simulator.rootElement).showClock
					.setValue(new boolean[] { true });
		}
	}

	public void Show(Graphics gc) {
		if (isActive == false) {
			return;
		}
		Color color1 = Color.black;
		Color color2 = Color.red;
		Color color3 = Color.green;
		gc.setColor(color1);
		gc.fillRect(0, 0, 64, 32);
		gc.setColor(color2);
		gc.drawRect(0, 0, 64, 32);
		gc.setColor(color3);
		// Seconds are zero-padded to three digits, so 7 seconds and 3 tenths draw as 007:3.
		String m = "" + sec;
		if (m.length() == 1) {
			m = "00" + m;
		} else if (m.length() == 2) {
			m = "0" + m;
		}
		String s = "" + msec;
		gc.setFont(new Font("Arial", 0, font_size));
		gc.drawString("" + m + ":" + s, 3, 22);
	}

}
