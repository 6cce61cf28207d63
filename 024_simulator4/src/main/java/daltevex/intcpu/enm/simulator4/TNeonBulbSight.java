/*
 * Draws the neon bulb picture 40 pixels above the position the bulb element computes, and on a
 * nonzero discharge adds a yellow flash. The flash's width grows with the size of the charge, and
 * its horizontal offset depends on the charge's sign and the bulb's side. Each drawing with a
 * nonzero discharge starts a thread that waits one second and then resets the discharge to zero.
 * The reset happens only if the value it was started for is still current, so a newer discharge
 * stays lit.
 */
package daltevex.intcpu.enm.simulator4;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TElementBase;

public class TNeonBulbSight extends TENMSightBase {
	Image  image;
	/**
	 * Offset added to the bulb element's computed position; the picture sits 40 pixels above it.
	 */
	private int xx = 0;
	private int yy = -40;

	/**
	 * Held as an object so the clearing thread can tell, by identity, whether a newer discharge
	 * has replaced the one it was started for.
	 */
	protected Double disCharge = new Double (0);
	private final Object disChargeLock = new Object ();

	public TNeonBulbSight (TElementBase _parent) {
		super (_parent);
		image = SimInfo.getImage ("bulb.gif");
	}

	protected void fillHotSpotsVector () {
		super.fillHotSpotsVector ();
	}

	public Point getCorrectRefPoint (int x, int y) {
		Point tmp = ((TNeonBulbElement) parent).getPosition (x, y);
		return new Point (tmp.x + xx, tmp.y + yy);
	}

	protected Rectangle getRoughRect () {
		return new Rectangle (-image.getWidth (null)/2, -image.getHeight (null)/2,
										image.getWidth (null), image.getHeight (null));
	}

	protected void placeHotSpots () {
		super.placeHotSpots ();
	}

	public void sensorPressed () {
	}

	public void setDisCharge (double charge) {
		synchronized (disChargeLock) {
			// a pending discharge is not cleared by a zero charge
			if (charge == 0. && disCharge.doubleValue() != 0) {
				return;
			} else {
				disCharge = new Double (charge);
			}
		}
	}

	public void setSensorRefPoint () {
	}

	protected void Show (Graphics gc) {
		int lightWidth = 1;
		int hx = -2;
		int hy = -10;

		setSensorRefPoint ();

		gc.drawImage (image, -image.getWidth (null)/2, -image.getHeight (null)/2, null);
		// Captures the exact object being drawn, so the clearing thread started below compares
		// against this one.
		final Double shown = disCharge;
		double dis = shown;

		if (dis != 0) {
			// Above 50 the flash is 3 wide, above 20 it is 2 wide, otherwise 1.
			if (Math.abs (dis) > 50) {
				lightWidth = 3;
			} else if (Math.abs (dis) > 20) {
				lightWidth = 2;
			}
			hx = -2;
			// A positive charge shifts the flash 2 pixels right, a negative one 2 pixels left, and
			// side 2 mirrors that.
			if (dis > 0) {
				hx = 2;
			}

			if (((TNeonBulbElement) parent).getSide() == 2) {
				hx = -hx;
			}

			gc.setColor (new Color (255, 255, 0));
			// The rectangle starts at -lightWidth + hx and is 3*lightWidth wide; for -60 on side
			// 2, lightWidth is 3 and hx is 2, so it spans x -1 to 8 and y -10 to 5.
			gc.fillRect (-1*lightWidth + hx, hy, 3*lightWidth, 15);
			if (dis != 0) {
				// switch the light off after a second
				new Thread () {
					public void run () {
						// The wait happens outside the lock; only the flash this thread was
						// started for is cleared, so a newer discharge is left showing.
						try {
							sleep (1000);
						} catch (InterruptedException e) {
							System.out.println ("Interrupted!!!!!");
						}
						synchronized (disChargeLock) {
							// Compared by reference: even a new Double with the same value counts
							// as newer and is left alone.
							if (disCharge != shown) {
								return;
							}
							disCharge = new Double (0);
							setRedrawFlag (true);
						}
					}
				}.start();
			}
		}

	}

	/**
	 * Draws a charge bar whose thickness is set by the charge: red when positive, blue when
	 * negative, nothing when zero.
	 */
	protected void showSegment (Graphics gc, int x1, int y1, int x2, int y2, int side, double charge) {
		int step = 20;

		gc.setColor (Color.black);

		if (charge == 0) {
			return;
		}
		if (charge > 0) {
			gc.setColor (Color.red);
		} else if (charge < 0) {
			gc.setColor (Color.blue);
		}
		// Draws |charge|/20 + 2 lines; for 45 that is 45/20 = 2, so 4 lines. Sides 2 and 3 shift
		// them right and left, sides 0 and 1 shift them down and up.
		for (int i = 0; i <= (Math.abs ((int) charge)/step + 1); i++) {
			if (side == 2) {
				gc.drawLine (x1 + i, y1, x2 + i, y2);
			} else if (side == 3) {
				gc.drawLine (x1 - i, y1, x2 - i, y2);
			}

			if (side == 0) {
				gc.drawLine (x1, y1 + i, x2, y2 + i);
			} else if (side == 1) {
				gc.drawLine (x1, y1 - i, x2, y2 - i);
			}
		}
	}
}
