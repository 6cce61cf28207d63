/*
 * Draws and drives the slider of a slide-wire element. The wire owns two instances, told apart by
 * their index in elementSights: index 0 draws a realistic wire and index 1 a symbol with arrows.
 * Dragging calls changeState, which turns the pointer into a rate with getRate and hands it to
 * ESNichromeWire.setState. It then places the other instance's slider with setState(1 - rate).
 * activeRect is the handle that keyContains hit-tests; getRate, setState and Show all measure it
 * between the terminal centres, inset by shift_left and shift_right along the wire.
 */
package daltevex.intcpu.ces;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.util.GraphAccess;

public class ESNichromeWireSight extends ESRotatableSight implements ESControlSight {
	
	Rectangle activeRect;
	Color copperColor = new Color(255, 180, 0);
	/**
	 * Insets from the terminals along the wire, set in Initialize: 6 each for sight 0, and 18 and
	 * 19 for sight 1.
	 */
	int shift_left, shift_right;
	boolean isVertical = true;

	public ESNichromeWireSight(ESElementBase _parent) {
		super(_parent);
	}

	public void changeState(int x, int y) {
		double rate = getRate(x, y);
		((ESNichromeWire)parent).setState(rate);		
		((ESNichromeWireSight)parent.getSight(1 - parent.elementSights.indexOf(this))).setState(1 - rate);				

		setRedrawFlag(true);		
	}

	ESImageInfo[] get4ImagesNames() {
		// don't translate
		ESImageInfo[] result = new ESImageInfo[4];

		if (parent.elementSights.indexOf(this) == 0) {
			result[0] = new ESImageInfo("nwireReal.gif", true);
			result[1] = new ESImageInfo("nwireReal1.gif", false);
			result[2] = new ESImageInfo("nwireReal2.gif", false);
			result[3] = new ESImageInfo("nwireReal3.gif", false);					
		} else {
			result[0] = new ESImageInfo("nwireChemV.gif", true);
			result[1] = new ESImageInfo("nwireChemG.gif", true);
			result[2] = new ESImageInfo("nwireChemV.gif", true);
			result[3] = new ESImageInfo("nwireChemG.gif", true);
		}
		return result;
	}
	
	/**
	 * Clamps the pointer coordinate along the wire between two bounds: the first terminal's inset
	 * centre, and the second terminal's inset edge less half the handle. It moves the handle there
	 * and returns 1 minus the fraction travelled. Example: terminals at y -31 and 25, height 6,
	 * handle height 6 and insets 6 give bounds -22 and 16. Then y 7 gives 29 / 38 ≈ 0.763,
	 * returned as about 0.237.
	 */
	double getRate(int x, int y) {
		Rectangle t1 = getTerminal(0);
		Rectangle t2 = getTerminal(1);
		double rate;
		
		if (isVertical) {
			t1.y += shift_left;
			t2.y -= shift_right;

			if (y < t1.y + t1.height / 2)
				y = t1.y + t1.height / 2;
			if (y > t2.y - activeRect.height / 2)
				y = t2.y - activeRect.height / 2;
			activeRect.y = y;
			rate = (double)(y - t1.y - t1.height / 2) / (t2.y - activeRect.height / 2 - t1.y - t1.height / 2);
		} else {
			t1.x += shift_left;
			t2.x -= shift_right;

			if (x < t1.x + t1.width / 2)
				x = t1.x + t1.width / 2;			
			if (x > t2.x - activeRect.width / 2)
				x = t2.x - activeRect.width / 2;
			activeRect.x = x;

			rate = (double)(x - t1.x - t1.width / 2) / (t2.x - activeRect.width / 2 - t1.x - t1.width / 2);
		}
		
		if (rate < 0.) rate = 0.;
		if (rate > 1.) rate = 1.;
		
		return 1 - rate;
	}

	public void Initialize() {
		super.Initialize();

		// The handle starts 15 wide and 6 high, shaped for a vertical wire; rotate transposes it
		// for a horizontal one.
		activeRect = new Rectangle(
			-8,
			0,
			15, 6);

		if (parent.elementSights.indexOf(this) == 0) {
			shift_left = 6;
			shift_right = 6;
		} else {
			shift_left = 18;
			shift_right = 18 + 1; // unsymmetric vert arrow
		}

		if (!parent.isDefault())
			putOnScreen();
	}

	public boolean keyContains(Point p) {
		return activeRect.contains(p);
	}
	
	public void rotate(double _angle) {
		super.rotate(_angle);
		int tmp;
		
		// Only a change between the vertical group (0, 180) and the horizontal group (90, 270)
		// transposes the handle, so turning from 0 to 180 keeps it. An angle outside these four
		// prints an error and leaves isVertical as it was.
		switch (getAngleInGradus()) {
			case 0:
			case 180:
				if (!isVertical) {
					tmp = activeRect.x;
					activeRect.x = activeRect.y;
					activeRect.y = tmp;
				
					tmp = activeRect.width;
					activeRect.width = activeRect.height;
					activeRect.height = tmp;
				}
				isVertical = true;
				break;
			case 90:
			case 270:
				if (isVertical) {
					tmp = activeRect.x;
					activeRect.x = activeRect.y;
					activeRect.y = tmp;
				
					tmp = activeRect.width;
					activeRect.width = activeRect.height;
					activeRect.height = tmp;
				}
				isVertical = false;
				break;
			default:
				System.err.println("Unknown angle " + _angle + " in NW.rotate");
		}

		setRedrawFlagForAll();
	}

	/**
	 * Places the handle by the same bounds as getRate but without the inversion. Example: with
	 * bounds -22 and 16, rate 0.5 gives round(0.5 * 38) = 19 and a handle y of -3. Default
	 * elements are skipped, as Initialize does not put them on screen.
	 */
	public void setState(double rate) {
		if (parent.isDefault()) return;
		
		Rectangle t1 = getTerminal(0);
		Rectangle t2 = getTerminal(1);

		int shift, val; 

		if (isVertical) {
			t1.y += shift_left;
			t2.y -= shift_right;

			shift = (int)Math.round(
				 rate * (t2.y - activeRect.height / 2 - t1.y - t1.height / 2));
			val = t1.y + t1.height / 2 + shift;

			activeRect.y = val;
		} else {
			t1.x += shift_left;
			t2.x -= shift_right;

			shift = (int)Math.round(
				rate * (t2.x - activeRect.width / 2 - t1.x - t1.width / 2));
			val = t1.x + t1.width / 2 + shift;

			activeRect.x = val;
		}
		setRedrawFlag(true);
	}

	public void Show(Graphics gc) {
		if (parent.elementSights.indexOf(this) == 0) {
			Rectangle t1 = getTerminal(0);
			Rectangle t2 = getTerminal(1);

			// The two copper multipliers draw in copperColor. The two thick ones add lines one
			// pixel either side of the wire, across its current orientation.
			double mul = ((ESNichromeWire)parent).kind_mul;
			// wire
			if (mul == 0.000833 || mul == 0.00335)
				gc.setColor(copperColor);
			else gc.setColor(Color.black);
			
			gc.drawLine(
				t1.x + t1.width / 2, t1.y + t1.height / 2,
				t2.x + t1.width / 2, t2.y + t2.height / 2);

			// double line
			if (mul == 0.000833 || mul == 0.0548) {
				if (isVertical) {
					gc.drawLine(
						t1.x + t1.width / 2 - 1, t1.y + t1.height / 2,
						t2.x + t1.width / 2 - 1, t2.y + t2.height / 2);
					gc.drawLine(
						t1.x + t1.width / 2 + 1, t1.y + t1.height / 2,
						t2.x + t1.width / 2 + 1, t2.y + t2.height / 2);
				} else {
					gc.drawLine(
						t1.x + t1.width / 2, t1.y + t1.height / 2 - 1,
						t2.x + t1.width / 2, t2.y + t2.height / 2 - 1);
					gc.drawLine(
						t1.x + t1.width / 2, t1.y + t1.height / 2 + 1,
						t2.x + t1.width / 2, t2.y + t2.height / 2 + 1);
				}					
			}

			// terminals
			gc.setColor(Color.black);
			gc.fillOval(t1.x - 1, t1.y - 1, t1.width + 2, t1.height + 2);
			gc.fillOval(t2.x - 1, t2.y - 1, t2.width + 2, t2.height + 2);
			
			// line to active point
			Rectangle rect = activeRect;
			// Joins the handle to the first terminal by a line offset beside the wire, 5 pixels
			// left when vertical or 7 below when horizontal.
			if (isVertical) {
				int LINE_LENGTH_IN_LEFT = 5;
				gc.drawLine(t1.x, t1.y + t1.height / 2, t1.x - LINE_LENGTH_IN_LEFT, t1.y + t1.height / 2);
				gc.drawLine(t1.x - LINE_LENGTH_IN_LEFT, t1.y + t1.height / 2, 
					t1.x - LINE_LENGTH_IN_LEFT, rect.y + rect.height / 2);
			} else {
				int LINE_LENGTH_IN_LEFT = 7;
				gc.drawLine(t1.x + t1.width / 2, t1.y + t1.height, t1.x + t1.width / 2, t1.y + t1.height / 2 + LINE_LENGTH_IN_LEFT);
				gc.drawLine(t1.x + t1.width / 2, t1.y + t1.height / 2 + LINE_LENGTH_IN_LEFT, rect.x + rect.width / 2, t1.y + t1.height / 2 + LINE_LENGTH_IN_LEFT);
			}
			
			// circle
			gc.drawOval(rect.x, rect.y, rect.width, rect.height);
		} else {
			// Sight 1 draws its image through the superclass first. It then draws a doubled line
			// from the first terminal along the wire to the handle centre, and two thin arrows
			// from there.
			super.Show(gc);
			Rectangle t1 = getTerminal(0);
			Rectangle t2 = getTerminal(1);

			gc.setColor(Color.black);
			// arrow
			Rectangle rect = activeRect;
			if (isVertical) {
				gc.drawLine(t1.x + t1.width / 2, t1.y + t1.height / 2,
						t1.x + t1.width / 2, rect.y + rect.height / 2 );
				gc.drawLine(t1.x + t1.width / 2 - 1, t1.y + t1.height / 2,
						t1.x + t1.width / 2 - 1, rect.y + rect.height / 2);
							
				GraphAccess.drawThinArrow(
					gc, t1.x + t1.width / 2 - 1, rect.y + rect.height / 2,
					t1.x + 15, rect.y + rect.height / 2);
				GraphAccess.drawThinArrow(
					gc, t1.x + t1.width / 2 - 1, rect.y + rect.height / 2 + 1,
					t1.x + 15, rect.y + rect.height / 2 + 1);
				
			} else {
				int LINE_LENGTH_IN_LEFT = 7;
				gc.drawLine(t1.x + t1.width / 2, t1.y + t1.height / 2,
						rect.x + rect.width / 2, t1.y + t1.height / 2);
				gc.drawLine(t1.x + t1.width / 2, t1.y + t1.height / 2 + 1,
						rect.x + rect.width / 2, t1.y + t1.height / 2 + 1);
							
				GraphAccess.drawThinArrow(
					gc, rect.x + rect.width / 2, t1.y + t1.height / 2 - 1,
					rect.x + rect.width / 2, t1.y - 9);
				GraphAccess.drawThinArrow(
					gc, rect.x + rect.width / 2 + 1, t1.y + t1.height / 2 - 1,
					rect.x + rect.width / 2 + 1, t1.y - 9);
			}
		}
	}
	
}
