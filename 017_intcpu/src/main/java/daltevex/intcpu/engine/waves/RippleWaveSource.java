package daltevex.intcpu.engine.waves;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import daltevex.intcpu.math.Segment;
import daltevex.intcpu.util.Utilites;

/**
 * This abstract class represents general wave source for RippleTank. Please be
 * accurate. The source can be presented in two modes: real mode and virtual
 * mode. Usually you want to use real mode, but destructive and transfer
 * interference require virtual mode.
 * 
 */
public abstract class RippleWaveSource extends WaveSource {
	/**
	 * Dimenssions of tank.
	 * 
	 */
	protected double width, height;

	/**
	 * Mask of distribution. This variable is Byte, because we don't need more
	 * than 127 different values.
	 * 
	 */
	public byte[][] mask;

	public abstract void addWavePattern(int[] image, double time);

	/**
	 * This method really applies wave distribution to mask. See
	 * distribution(double x, double y) for details.
	 * 
	 * @see #distribution(double, double)
	 */
	public void applyWaveDistribution() {
		// Zero cells stay zero so a masked-out area is never revived by rounding; other cells are
		// rounded half up, e.g. 100 * 0.456 + 0.5 = 46.1 gives 46.
		final byte zero = 0;

		// The bounds are doubles, so a fractional width or height still visits the partial last
		// column or row, which exists because setup rounds up and the loop stops below the double.
		for (int xx = 0; xx < width; ++xx)
			for (int yy = 0; yy < height; ++yy)
				mask[xx][yy] = mask[xx][yy] == zero ? zero : (byte) (int) (mask[xx][yy] * distribution(xx, yy) + 0.5);
	}

	public abstract void createMask(Baffle owner, Segment segment);

	public abstract void createSimpleVirtualSources(Baffle owner, Segment segment);

	/**
	 * Abstract method for calculating distance to the source from a point. Use
	 * any metric you wish: Euclidean, Manhattan or other. For point sources
	 * Euclidean is more or less realistic.
	 * 
	 * @param x coordinate of a point
	 * @param y coordinate of a point
	 * @return distance from (x, y) to the source.
	 */
	public abstract double distance(double x, double y);

	/**
	 * 
	 * Abstract method for getting distribution through the area. Returned value
	 * multiplies by cell of mask to get final value of intensity in point. Use
	 * one of functions, defined in {@link WaveFunction} interface
	 * 
	 * @see WaveFunction
	 * 
	 * @param x coordinate of a point
	 * @param y coordinate of a point
	 * @return value of distribution between 0 and -1.
	 */
	public abstract double distribution(double x, double y);

	/**
	 * This is very useful method for debugging. In addition it is through
	 * method for visualizing the mask of distribution. Just create a blank
	 * Image with height and
	 * width the same as the dimenssions of RippleTank. Use,
	 * screenBuffer = createImage(width, height)
	 * method of Applet to do this.
	 * 
	 * @param image
	 *            image buffer to draw the mask on.
	 */
	public void dumpMaskToImage(Image image) {
		Graphics g = image.getGraphics();
		int value = 0;
		// last mask value the colour was chosen for
		int shown = Integer.MIN_VALUE;

		for (int x = 0; x < width; ++x)
			for (int y = 0; y < height; ++y) {
				// The colour is only rebuilt when the cell value changes from the previous cell,
				// so runs of equal values reuse one Color.
				if (shown != mask[x][y]) {
					shown = mask[x][y];
					// Scales the 0..127 mask range to grey levels: 127 gives 317, clamped to 255;
					// negative values clamp to 0.
					value = (int) (2.5 * mask[x][y]);
					value = value > 0xFF ? 0xFF : value < 0 ? 0 : value;
					g.setColor(new Color(value, value, value));
				}
				g.fillRect(x, y, 1, 1);
			}

	}

	public int getVirtuality() {
		return virtuality;
	}

	/**
	 * This method finds value of influence from this one source, on a point
	 * (x,y) in time time. Calling it you must be sure, the point is really in
	 * the dimenssions of RippleTank.
	 * 
	 * @param x
	 * @param y
	 * @param time
	 * @return influence of this one source.
	 */
	public double influence(double x, double y, double time) {
		// The scheme must be a RippleTank, otherwise the cast throws.
		double velocity = ((RippleTank) scheme).getMedia().getWaveVelocity();

		// The mask cell is divided by 127 so a full cell contributes the plain wave times the
		// distribution. The time is delayed by the travel time distance / velocity. A point within
		// half a cell of the far edge is read from the last cell; one outside the tank throws.
		return waveFunction(time - distance(x, y) / velocity) * distribution(x, y) * mask[Math.min(Utilites.round(x), mask.length - 1)][Math.min(Utilites.round(y), mask[0].length - 1)] / maxMask;
	}

	/**
	 * This method initializes mask with a constant value.
	 * 
	 * @param value
	 *            value in whole mask.
	 */
	protected void initMask(byte value) {
		for (int xx = 0; xx < width; ++xx)
			for (int yy = 0; yy < height; ++yy)
				mask[xx][yy] = value;
	}

	/**
	 * Very specific method. It returns true if the mask has at least one
	 * non-zero value. A mask with only zeros occurs when, for example, the
	 * reflectivity coefficient is null. In such case source does not make
	 * sense and may be removed from RippleTank.
	 * 
	 * @return true if the mask exists and has at least one non-zero value.
	 */
	public boolean isMaskValid() {
		// A mask that setup has not yet allocated counts as invalid rather than throwing.
		if (mask == null)
			return false;

		final byte nul = 0;

		for (int x = 0; x < width; ++x)
			for (int y = 0; y < height; ++y)
				if (mask[x][y] != nul)
					return true;

		return false;
	}

	public String propToString() {
		return super.propToString() + " virtuality=" + virtuality;
	}

	public void setup() {
		width = ((RippleTank) scheme).getWidth();
		height = ((RippleTank) scheme).getHeight();

		// Dimensions are rounded up to whole cells, e.g. a width of 200.7 gives 201 columns.
		mask = new byte[(int) Math.ceil(width)][];
		for (int i = 0; i < width; ++i)
			mask[i] = new byte[(int) Math.ceil(height)];
	}

	/**
	 * Zero marks a real source; each reflection step raises the value by one.
	 */
	public void setVirtuality(int _virtuality) {
		if (_virtuality < 0)
			throw new IllegalArgumentException("Negative value of virtuality");

		virtuality = _virtuality;
	}

}
