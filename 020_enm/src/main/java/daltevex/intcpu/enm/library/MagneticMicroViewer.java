/*
 * Draws grey arrows as field noise. With positive strength and a defined direction they follow
 * direction. Otherwise each arrow takes a random angle.
 */
package daltevex.intcpu.enm.library;

import java.awt.Color;

import daltevex.intcpu.enm.calculators.Rotator;

/** Средство отображения магнитного поля
 * Отображает шум соответствующе напряженности поля
 */
public class MagneticMicroViewer extends MicroViewer {

	protected double strength;

public MagneticMicroViewer(double direction, double strength) {
	super(direction);
	this.strength = strength;
}
protected void show(java.awt.Graphics g) {
	// A new generator on every call makes each repaint show different noise.
	java.util.Random rand = new java.util.Random();

	if (this.strength > 0 && !Double.isNaN(this.direction)) {
		// The full diamond |i|+|j|<=3 holds 25 sites, 18 pixels apart. Each site is jittered 0–5
		// pixels equally in x and y.
		for (int i = -3; i <= 3; i++) {
			for (int j = -3 + Math.abs(i); j <= 3 - Math.abs(i); j++) {
				// угловое отклонение
				double randAngleAddition = rand.nextDouble() / strength;
				// отрезок
				double length = rand.nextDouble() * 30;
				double dxdy = rand.nextDouble() * 5;

				// Arrow lengths end up between 15 and 30 pixels.
				if (length < 15) length = 15;

				int x = (int)Rotator.getX(i * 18 + dxdy, j * 18 + dxdy, direction);
				int y = (int)Rotator.getY(i * 18 + dxdy, j * 18 + dxdy, direction);
				// Deviation is nextDouble()/strength, so strength 4 keeps it under 0.25 and weaker
				// fields scatter more.
				int dx = (int)Rotator.getX(length, direction + randAngleAddition);
				int dy = (int)Rotator.getY(length, direction + randAngleAddition);

				g.setColor(new Color(100, 100, 100));

				daltevex.intcpu.util.GraphAccess.drawThickArrow(g, x + dx / 2, y + dy / 2, x - dx / 2, y - dy / 2);
			}
		}
	}
	else {
		for (int i = -3; i <= 3; i++) {
			for (int j = -3 + Math.abs(i); j <= 3 - Math.abs(i); j++) {
				// угловое отклонение
				double randAngle = rand.nextDouble() * 10;
				// отрезок
				double length = rand.nextDouble() * 30;
				double dxdy = rand.nextDouble() * 5;

				if (length < 15) length = 15;

				// Here one random angle in 0–10 turns both the site and its arrow.
				int x = (int)Rotator.getX(i * 18 + dxdy, j * 18 + dxdy, randAngle);
				int y = (int)Rotator.getY(i * 18 + dxdy, j * 18 + dxdy, randAngle);
				int dx = (int)Rotator.getX(length, randAngle);
				int dy = (int)Rotator.getY(length, randAngle);

				g.setColor(new Color(100, 100, 100));

				daltevex.intcpu.util.GraphAccess.drawThickArrow(g, x - dx / 2, y - dy / 2, x + dx / 2, y + dy / 2);
			}
		}
	}
}
}
