package daltevex.intcpu.fm;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.util.RealResizableSight;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * This represents a sight for a track element, drawn as a gray bar whose
 * red top line grows with the coefficient of friction.
 */
public class TrackSight extends RealResizableSight {

	private static final Dimension minSize = new Dimension(50, 8);
	private static final Dimension maxSize = new Dimension(500, 8);

	/**
	 * @param parent, the TElementBase to which this sight corresponds.
	 */
	public TrackSight (TElementBase parent) {
super (parent, new Dimension (20, 20));
}

	public Dimension getMaxSize() {
return maxSize ;
}

	public Dimension getMinSize() {
return minSize ;
}

	protected int getThicknessOfRedLine() {
	// Maps the coefficient onto a red line of 0 to 4 pixels. For example, 0.3 gives 2 and 0.9
	// gives 4. A negative coefficient falls through every test and also gives 0.
	double coef = ((TrackElement) parent).getCoefficientOfFriction();
	if (coef == 0.0)
		return 0;
	if (coef > 0.0 && coef <= 0.2)
		return 1;
	if (coef > 0.2 && coef <= 0.5)
		return 2;
	if (coef > 0.5 && coef <= 0.8)
		return 3;
	if (coef > 0.8)
		return 4;
	return 0;
	}

                public void Initialize () {
		super.Initialize();
	}
                public void Show (Graphics g) {
	Rectangle realRect = getRoughRect();
	g.setColor (Color.gray);
	g.fillRect(realRect.x, realRect.y, realRect.width, realRect.height);
	g.setColor (Color.black);
	g.drawRect(realRect.x, realRect.y, realRect.width, realRect.height);
	int value = getThicknessOfRedLine();
	g.setColor (Color.red);
	// The red line is drawn over the top of the gray bar, so its thickness never goes past the
	// fixed bar height of 8 set by the size limits.
	g.fillRect(realRect.x, realRect.y, realRect.width, value);
	}
}
