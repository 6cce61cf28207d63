/*
 * Draws a tuning fork whose tine length the user can drag, with optional sound-wave arcs. Show
 * paints two tines rising above the origin and the fork image below it, and getRoughRect supplies
 * the hit-test box used by Contains. fillHotSpotsVector must add the four hot spots before
 * placeHotSpots or a drag uses them. Tip spots 2 and 3 set forkLength, and changes are reported to
 * a TurningFork parent.
 */
package daltevex.intcpu.sound;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TRectOperationRegion;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.util.MouseUpListener;

public class SmartTurningForkSight extends ContactableSightBase implements MouseUpListener {
	private static final int forkWidth = 20;
	private static final int maxForkLength = 90;
	private static final int imageHeight = 40;
	private int forkLength = 50;
	private static final Color forkColor = Color.gray;
	/**
	 * This is a counter, not a flag: each showWaves(true) adds one and each showWaves(false)
	 * subtracts one, so waves stay visible while any request remains.
	 */
	private int showWaves;
	private Image image;

	public SmartTurningForkSight(TElementBase parent) {
		super(parent);
		showWaves = 0;
		image = ((TGraphObjectBase) this).SimInfo.getImage("fork.gif");
	}

	protected boolean Contains(Point p) {
		return getRoughRect().contains(p.x, p.y);
	}

	public boolean doesWavesShown() {
		return showWaves > 0;
	}

	public void fillHotSpotsVector() {
		TRectOperationRegion opRegion = new TRectOperationRegion(-2000, -2000,
				4000, 4000);

		for (int i = 0; i < 4; i++)
			((TSightBase) this).addHotSpot(new THotSpot(true, opRegion,
					new StringBuffer().append("hotspot").append(i).toString()));
	}

	public int getLength() {
		// The reported length is the tine length plus 10, and setLength removes the same 10.
		return forkLength + 10;
	}

	protected Rectangle getRoughRect() {
		int maxRadius = forkLength < 50 ? 50 : forkLength;
		// With waves on, the box spans the widest arc; forkLength 30 gives
		// Rectangle(-50,-65,100,105), while without waves forkLength 50 gives (-13,-53,26,96).
		return (showWaves > 0) ? new Rectangle(-maxRadius,
				-maxRadius - forkLength / 2, 2 * maxRadius, maxRadius
						+ forkLength / 2 + imageHeight) : new Rectangle(
				-13, -forkLength - 3, 26, forkLength + imageHeight + 6);
	}

	public void mouseUp(Point p) {
		if (parent instanceof TurningFork)
			((TurningFork) parent).rfPropertiesChanged();
	}

	public boolean moveHotSpot(int index, Point mp) {
		// Base spots 0 and 1 never move the fork, and indices 4 and above fall through unchanged.
		if (index < 2)
			return true;

		if (index < 4) {
			// The tips sit above the origin, so dragging upward lengthens the tines; y=-120 clamps
			// to 90 and y=10 clamps to 0.
			forkLength = -mp.y;
			forkLength = forkLength < 0 ? 0 : forkLength > maxForkLength ? maxForkLength
					: forkLength;
			((GEGraphObjectBase) getHotSpot(2)).setRefPoint(-10, -forkLength);
			((GEGraphObjectBase) getHotSpot(3)).setRefPoint(10, -forkLength);
			setRedrawFlagForAll();

			if (parent instanceof TurningFork)
				((TurningFork) parent).rfLengthChanged();
		}
		return true;
	}

	public void placeHotSpots() {
		((GEGraphObjectBase) getHotSpot(0)).setRefPoint(-10, imageHeight);
		((GEGraphObjectBase) getHotSpot(1)).setRefPoint(10, imageHeight);
		((GEGraphObjectBase) getHotSpot(2)).setRefPoint(-10, -forkLength);
		((GEGraphObjectBase) getHotSpot(3)).setRefPoint(10, -forkLength);
	}

	public void setLength(int newLength) {
		newLength -= 10;

		// Out-of-range values are ignored: setLength(100) gives 90 and is kept, while setLength(5)
		// gives -5 and leaves the fork unchanged.
		if (newLength <= maxForkLength && newLength >= 0) {
			forkLength = newLength;
			((GEGraphObjectBase) getHotSpot(2)).setRefPoint(-10, -forkLength);
			((GEGraphObjectBase) getHotSpot(3)).setRefPoint(10, -forkLength);
			setRedrawFlagForAll();
			return;
		}
	}

	public void Show(Graphics g) {
		g.setColor(Color.black);
		g.fillRect(-10, -forkLength, forkWidth / 4, forkLength);
		g.fillRect(5, -forkLength, forkWidth / 4, forkLength);
		g.setColor(forkColor);
		g.fillRect(-9, -forkLength + 1, 3, forkLength - 1);
		g.fillRect(6, -forkLength + 1, 3, forkLength - 1);
		g.drawImage(image, -10, 0, ((TGraphObjectBase) this).SimInfo.applet);

		if (showWaves > 0) {
			g.setColor(Color.black);
			int yCenter = -forkLength / 2;
			// Radii step by 10 from max(25, half the length) to max(50, length); forkLength 50
			// draws radii 25, 35 and 45, centred halfway up the tines.
			int minRadius = forkLength / 2 < 25 ? 25 : forkLength / 2;
			int maxRadius = forkLength < 50 ? 50 : forkLength;

			for (int r = minRadius; r <= maxRadius; r += 10) {
				// Each radius draws two 90-degree arcs, one opening right (-45 to 45 degrees) and
				// one opening left (135 to 225).
				g.drawArc(-r, -r + yCenter, 2 * r, 2 * r, -45, 90);
				g.drawArc(-r, -r + yCenter, 2 * r, 2 * r, 135, 90);
			}
		}
	}

	public void showWaves(boolean state) {
		showWaves += state ? 1 : -1;
		setRedrawFlagForAll();
	}
}
