/*
 * Draws an insulator's atom lattice in the microscope view, picking the pattern by the sign of
 * charge. Zero charge or a NaN direction falls back to the parent drawing.
 */
package daltevex.intcpu.enm.library;

import daltevex.intcpu.enm.calculators.Rotator;

public class InsulatorMicroViewer extends GenericMicroViewer{

	/**
	 * Only the sign matters: positive and negative choose a pattern, and zero defers to the
	 * parent.
	 */
	protected int charge;

public InsulatorMicroViewer (double direction, int charge) {
	super(direction);
	this.charge = charge;
}
protected void show(java.awt.Graphics g) {
	if ((charge == 0) || (Double.isNaN(this.direction))) {
		super.show(g);
		return;
	}

	if (charge > 0) {
		// Rows i=-3..1 with |j|<=3-|i| give 1, 3, 5, 7 and 5 sites, 18 pixels apart. Each site is
		// passed through Rotator with direction.
		for (int i = -3; i <= 1; i++) {
			for (int j = -3 + Math.abs(i); j <= 3 - Math.abs(i); j++) {
				int x = (int)Rotator.getX(i * 18, j * 18, direction);
				int y = (int)Rotator.getY(i * 18, j * 18, direction);
				int dx = -4;
				int dy = -4;

				// Each site is a 16-pixel blue circle with a centred 8-pixel red dot. In the last
				// row (i=1) only j=-1 and 1 keep the blue circle, and j=-2, 0 and 2 show the red
				// dot alone.
				if (i != 1) {
					g.setColor(java.awt.Color.blue);
					g.fillOval(x - 8, y - 8, 16, 16);
					g.setColor(java.awt.Color.black);
					g.drawOval(x - 8, y - 8, 15, 15);

					g.setColor(java.awt.Color.red);
					g.fillOval(x + dx, y + dy, 8, 8);
					g.setColor(java.awt.Color.black);
					g.drawOval(x + dx, y + dy, 8, 8);
				}
				else {
					if (j == -1 || j == 1) {
						g.setColor(java.awt.Color.blue);
						g.fillOval(x - 8, y - 8, 16, 16);
						g.setColor(java.awt.Color.black);
						g.drawOval(x - 8, y - 8, 15, 15);
					}

					g.setColor(java.awt.Color.red);
					g.fillOval(x + dx, y + dy, 8, 8);
					g.setColor(java.awt.Color.black);
					g.drawOval(x + dx, y + dy, 8, 8);
				}
			}
		}
	}
	else if (charge < 0) {
		for (int i = -3; i <= 1; i++) {
			for (int j = -3 + Math.abs(i); j <= 3 - Math.abs(i); j++) {
				int x = (int)Rotator.getX(i * 18, j * 18, direction);
				int y = (int)Rotator.getY(i * 18, j * 18, direction);
				int dx = -4;
				int dy = -4;

				if (i != 1) {
					g.setColor(java.awt.Color.blue);
					g.fillOval(x - 8, y - 8, 16, 16);
					g.setColor(java.awt.Color.black);
					g.drawOval(x - 8, y - 8, 15, 15);

					g.setColor(java.awt.Color.red);
					g.fillOval(x + dx, y + dy, 8, 8);
					g.setColor(java.awt.Color.black);
					g.drawOval(x + dx, y + dy, 8, 8);
				}
				else {
					// Under negative charge the last row draws its j=-1 and 1 circles at 20 pixels
					// instead. Its other sites keep 16-pixel circles.
					if (j == -1 || j == 1) {
						g.setColor(java.awt.Color.blue);
						g.fillOval(x - 10, y - 10, 20, 20);
						g.setColor(java.awt.Color.black);
						g.drawOval(x - 10, y - 10, 19, 19);
					}
					else {
						g.setColor(java.awt.Color.blue);
						g.fillOval(x - 8, y - 8, 16, 16);
						g.setColor(java.awt.Color.black);
						g.drawOval(x - 8, y - 8, 15, 15);
					}

					g.setColor(java.awt.Color.red);
					g.fillOval(x + dx, y + dy, 8, 8);
					g.setColor(java.awt.Color.black);
					g.drawOval(x + dx, y + dy, 8, 8);
				}
			}
		}
	}
}
}
