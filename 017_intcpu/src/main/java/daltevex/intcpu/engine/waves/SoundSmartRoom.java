package daltevex.intcpu.engine.waves;

import java.awt.Color;
import java.awt.Graphics;

import daltevex.intcpu.math.Constant;
import daltevex.intcpu.math.Expression;
import daltevex.intcpu.math.Function;
import daltevex.intcpu.math.Segment;
import daltevex.intcpu.util.Utilites;

/**
 * This class is a realization of the StableMediaTank. Please see description of this class
 * there. SoundSmartRoom defines reflectivity property and new methods, that let to hear the
 * sound in a room. Property reflectivity is set to a wall by wall and its values near 0
 * correspond the wall is almost unreflective, and near 1 means the wall is almost ideal
 * reflective.
 * This class support reflectivity on the walls and can be used for SoundPointSource to
 * create virtual sources.
 * 
 */
public class SoundSmartRoom extends StableMediaTank {
	/**
	 * Holds the reflectivity of walls 0 to 3 in the order used by getWallSegment: top, right,
	 * bottom, left.
	 */
	protected double[] walls= new double[4];

	/**
	 * Standard constructor of the class. 
	 * @param width dimenssions
	 * @param height
	 */
	public SoundSmartRoom(double width, double height) {
		super(width, height);

		for (int i= 0; i < 4; ++i)
			walls[i]= 0.;
	}

	/**
	 * Returns reflectivity of a specifyed wall: 
	 * 0 than it is not reflective at all, 
	 * 1 than it is ideal reflective. 
	 * @param wallNumber number of a wall, can be from 0 to 3.
	 * @return reflectivity of the wall.
	 */
	public double getReflectivity(int wallNumber) {
		if (wallNumber < 0 || wallNumber > 3)
			throw new IllegalArgumentException("Invalid index of wall:" + wallNumber);

		return walls[wallNumber];
	}

	/**
	 * The method returns the specifyed wall as Segment. Used by SoundPointSource 
	 * (for creating virtual sources) and by paint() method of this class.
	 * @param wall number of a wall, can be from 0 to 3.
	 * @return the wall as Segment object.
	 * @see SoundPointSource
	 */
	public Segment getWallSegment(int wall) {
		if (wall < 0 || wall > 3)
			throw new IllegalArgumentException("Invalid wall number");

		// Segments run clockwise around the room, so each one ends where the next begins.
		switch (wall) {
		case 0:
			return new Segment(0, 0, width, 0);

		case 1:
			return new Segment(width, 0, width, height);

		case 2:
			return new Segment(width, height, 0, height);

		case 3:
			return new Segment(0, height, 0, 0);
		}

		return null;
	}

	/**
	 * This method is important for presenting the room and its view users.
	 * In addition it takes into account property reflectivity and plots each wall as
	 * a different color. First it draws its walls and then it calls paint() of
	 * its super-class StableMediaTank.
	 * @param g graphics context.
	 */
	public void paint(Graphics g) {
		g.setColor(new Color(0, 0, 100));

		// paint four walls
		for (int i= 0; i < 4; ++i) {
			// Reflectivity 0..1 maps to a grey level, e.g. 0.5 gives 127.
			int ref= (int)(walls[i]*0xFF);
			Color colour= new Color(ref, ref, ref);
			g.setColor(colour);
			Utilites.drawSegment(g, getWallSegment(i));
		}

		super.paint(g);
	}

	/**
	 * Sets new reflectivity of the specifyed wall.
	 * @param wallNumber number of a wall:
	 * 0 than it is not reflective at all, 
	 * 1 than it is ideal reflective. 
	 * @param newValue new value of refelctivity property, from 0 to 1.
	 */
	public void setReflectivity(int wallNumber, double newValue) {
		if (wallNumber < 0 || wallNumber > 3)
			throw new IllegalArgumentException("Invalid index of wall:" + wallNumber);

		// The range check keeps mirrored amplitudes from growing along reflection chains.
		if (newValue > 1 || newValue < 0) {
			throw new IllegalArgumentException("Invalid new Value:" + newValue);
		}

		walls[wallNumber]= newValue;
	}

	public void setup() {
		// Size is read once before the loop, so virtual sources added during the loop are not
		// visited again. Passing -1 means no wall is excluded.
		for (int i= 0, size= size(); i < size; ++i) {
			PhysicalObject po= get(i);
			if (po instanceof SoundSource)
				((SoundSource)po).createVirtualSources(-1);
		}

		// Virtual sources are created first so that the setup of the super class also covers the
		// newly added sources.
		super.setup();
	}

	/**
	 * This method takes measurement of summary influence of all sources in this room.
	 * Firstly, the method checks the point (x, y). If it is in bounds of this room,
	 * the method continues, in another way the method returns the 
	 * predefined Constant.nil that means the function is zero in all points.
	 * Then the method just adds to Function a new value of wave influence for each source.
	 * @return the function of measurement (as a summary) on a microphone with position
	 * (x,y).
	 */
	public Function takeMeasurement(double x, double y) {
		// Only the upper bounds are checked; negative coordinates pass through.
		if (x > width || y > height)
			return Constant.nil;

		Function f= Constant.nil;
		for (int i= 0, size= size(); i < size; ++i) {
			PhysicalObject po= get(i);
			if (po instanceof SoundSource)
				f= new Expression(((SoundSource)po).influence(x, y), f, 0);
		}

		return f;
	}

}
