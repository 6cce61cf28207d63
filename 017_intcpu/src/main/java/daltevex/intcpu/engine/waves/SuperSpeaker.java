package daltevex.intcpu.engine.waves;

import java.awt.Color;
import java.awt.Graphics;

import daltevex.intcpu.math.Constant;
import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Function;
import daltevex.intcpu.math.Line;
import daltevex.intcpu.math.Linear;
import daltevex.intcpu.math.PeriodicFunction;
import daltevex.intcpu.math.Segment;
import daltevex.intcpu.math.Shift;
import daltevex.intcpu.util.Timer;
import daltevex.intcpu.util.Utilites;

/**
 *  SuperSpeaker is analogy of SoundPointSource for media-transfering.
 * It is not suitable for a room, but when you carry a cylinder, filled with
 * water, out of air it spreads waves asymetricaly: to a target shonger, that
 * other directions. The class supports the property and can work with
 * ResonanceCylinder. Idea of creating virtual sources and transfer sources is the
 * same, just carry on reading please.
 * 
 * @see RippleWaveSource
 * @see Constants#transferReflectivity
 */
public class SuperSpeaker extends SoundSource {
	protected static final Segment zeroSpeakerPlane= new Segment(0, -20, 0, 20);

	/**
	 * Default length if the super speaker. You can change it, but such action
	 * does not make sense.
	 */
	protected double length= 10;

	/**
	 * Mask of distribution. This variable is Byte, because we don't need more
	 * than 127 different values.
	 * 
	 */
	protected byte[][] mask;

	/**
	 * Line of super source speaker.
	 */
	protected Segment speakerSegment;

	/**
	 * Angle of front direction. Since it works with beams, it can be
	 * PI/2 and less.
	 */
	protected double cAngle;

	/**
	 * Level of transferity (transfering level). It is number of transfers from
	 * root (real) source. How it works, see in createTransferSources(). If the level
	 * is equal to 0 it is a root source, and it creates transfer sources of
	 * level 1 and so on.
	 */
	protected int transferity= 0;

	/**
	 * Constructor of the class. The front angle is set to PI/4.
	 * 
	 * @param x
	 * @param y	speaker position.
	 * @param angle rotation angle.
	 * @param f wave function.
	 */
	public SuperSpeaker(double x, double y, double angle, Function f) {
		super(f);

		// The shared template segment is cloned before it is rotated and moved, so the static
		// instance stays unchanged.
		speakerSegment= (Segment)zeroSpeakerPlane.clone();
		speakerSegment.rotate(angle);
		speakerSegment.translate(x, y);

		// Both branches give PI/4, so the front angle does not depend on the function type.
		cAngle= (f instanceof PeriodicFunction) ? Math.PI / 4 : Math.PI / 4;
	}

	/**
	 * Constructor for creating transfer and virtual sources. Do not use!!!
	 * 
	 * @param speakerSegment line of current speaker.
	 * @param cAngle angle of current sharpening.
	 * @param f wave (impact) function.
	 */
	protected SuperSpeaker(Segment speakerSegment, double cAngle, Function f) {
		super(f);

		if (speakerSegment == null) {
			throw new IllegalArgumentException("speakerSegment is null");
		}

		this.speakerSegment= speakerSegment;
		this.cAngle= cAngle;
	}

	/**
	 * Constructor of the class.
	 * 
	 * @param speakerSegment line of current speaker, length is calculated and
	 *        you cannot control it.
	 * @param f wave (impact) function.
	 */
	public SuperSpeaker(Segment speakerSegment, Function f) {
		super(f);

		this.speakerSegment= speakerSegment;
		cAngle= (f instanceof PeriodicFunction) ? Math.PI / 4 : Math.PI / 4;
	}

	public void addWavePattern(int[] image, double time) {
		Utilites.print("Time is ss addWavePattern is " + time);
		Timer timer= new Timer();
		int width= (int)((WaveTank)scheme).getWidth();
		int height= (int)((WaveTank)scheme).getHeight();
		Line speakerLine= speakerSegment.getLine();
		double velocity= ((WaveTank)scheme).getMedia().getWaveVelocity();
		byte zeroByte= 0;
		// This is the norm of the line normal, so |a x + b y + c| / denominator below is the
		// perpendicular distance to the speaker line.
		double denominator= Math.sqrt(speakerLine.a * speakerLine.a + speakerLine.b * speakerLine.b);
		double a= speakerLine.a, b= speakerLine.b, c= speakerLine.c;

		final double normalization= 1. / maxMask;

		for (int xx= 0; xx < width; ++xx)
			for (int yy= 0; yy < height; ++yy)
				if (mask[xx][yy] != zeroByte) {
					double distance= Math.abs(a * xx + b * yy + c) / denominator;

					int i= xx + width * yy;
					image[i]= (int)(image[i] + mask[xx][yy] * waveFunction.f(time - distance / velocity) * normalization);
				}
		timer.printTime("Super speaker - " + "addWavePattern");
	}

	public void createTransferSources(int activeWall) {
		Timer timer= new Timer();

		// A transfer source only spreads when it is given the wall it entered through; with -1 it
		// does nothing.
		if (transferity != 0 && activeWall == -1) {
			return;
		}

		if (!(scheme instanceof ResonanceCylinder)) {
			return;
		}
		ResonanceCylinder rc= (ResonanceCylinder)scheme;

		// processing transfer sources
		for (int i= 0; i < 4; ++i) {
			ResonanceCylinder rc2= rc.getLink(i);

			if (i != activeWall && rc2 != null) {
				double v1= rc.getMedia().getWaveVelocity();
				double v2= rc2.getMedia().getWaveVelocity();

				Segment wallSegment= rc.getWallSegment(i);
				DoubleVector dv= wallSegment.getOutsidePoint(true);
				dv.x-= (wallSegment.x1 + wallSegment.x2) / 2.;
				dv.y-= (wallSegment.y1 + wallSegment.y2) / 2.;

				DoubleVector current= getFrontDirection();

				// insAngle is incidence angle
				double insAngle= -dv.signedAngleWithLessPI(current);

				// if angle is greater than PI/2, do nothing
				if (!(Math.abs(insAngle) > Math.PI / 2)) {
					// begining of critical angle
					double criticalAngle= (v1 < v2) ? Math.asin(v1 / v2) : 1e4;

					double reflectivityFactor= getReflectivityFactor(Math.abs(insAngle), criticalAngle);

					if (reflectivityFactor > 0.001 && Constants.transferReflectivity && virtuality < Constants.soundMaxVirtuality) {
						SuperSpeaker source= createUnsetupedVirtualSource(i, reflectivityFactor);

						// copy some nessessary properties
						source.transferity= transferity;
						// The reflected copy keeps the transfer level but goes one reflection
						// deeper.
						source.virtuality= virtuality + 1;

						scheme.add(source);
						if (!source.isMaskValid()) {
							scheme.remove(source);
							Utilites.print("Removing the virtual source");
						} else {
							// and create more virtual sources...
							source.createVirtualSources(i);
							source.createTransferSources(i);
						}
					}

					// At or beyond the critical angle everything is reflected, so no transmitted
					// source is made.
					if (Math.abs(insAngle) >= criticalAngle) {
						continue;
					}

					// refraction angle (like in optics)
					double refAngle= Math.asin(Math.sin(insAngle) * v2 / v1);

					// calculating the line of the wall
					Line line= wallSegment.getLine();

					Line speakerLine= speakerSegment.getLine();
					Line perLine= speakerLine.perpendicular(speakerSegment.x1, speakerSegment.y1);

					DoubleVector inter= new DoubleVector();
					if (!line.intersect(perLine, inter)) {
						Utilites.printError("Lines doesn't intersect");
					}

					// calculating new vector position of the transmission-wave
					DoubleVector vector= new DoubleVector(inter.x - speakerSegment.x1, inter.y - speakerSegment.y1);
					// Distance to the wall scales by v2 / v1, so the transmitted image sits as far
					// away in travel time.
					vector.multiply(v2 / v1);

					// here we go...
					vector.rotate(refAngle - insAngle);
					vector.multiply(-1);

					DoubleVector trans1= new DoubleVector(inter.x + vector.x, inter.y + vector.y);
					DoubleVector newSpeakerVector= speakerSegment.getDoubleVector();
					// The ratio cos(refAngle) / cos(insAngle) rescales the width of the beam
					// across the interface.
					newSpeakerVector.multiply(Math.cos(refAngle) / Math.cos(insAngle));
					newSpeakerVector.rotate(refAngle - insAngle);
					DoubleVector trans2= new DoubleVector(trans1.x + newSpeakerVector.x, trans1.y + newSpeakerVector.y);

					// moving cursors
					rc.translateTo(i, trans1);
					rc.translateTo(i, trans2);

					// adding new transfer source. For this the reflectivity
					// function is calculated.
					Function currentWaveFunction= (reflectivityFactor < 0.01) ? waveFunction : new Linear(waveFunction, 1 - reflectivityFactor, 0);
					SuperSpeaker source= new SuperSpeaker(new Segment(trans1, trans2), Math.atan(Math.tan(cAngle) * Math.cos(refAngle) * v1 / (Math.cos(insAngle) * v2)), currentWaveFunction);

					// copy some nessessary properties
					source.transferity= transferity + 1;
					source.virtuality= virtuality;
					source.length= length * v2 / v1;

					rc2.add(source);
					if (!source.isMaskValid()) {
						rc2.remove(source);
						Utilites.print("Removing the transfer source");
					} else {
						// and create more virtual sources...
						source.createVirtualSources(rc.getConnectedLinkNumber(i));
						source.createTransferSources(rc.getConnectedLinkNumber(i));
					}
				}
			}
		}
		timer.printTime("createTransferSources(" + activeWall + ")");
	}

	protected SuperSpeaker createUnsetupedVirtualSource(int wallNumber, double reflectivity) {
		Line wall= ((SoundSmartRoom)scheme).getWallSegment(wallNumber).getLine();
		DoubleVector dv1= wall.symmetrical(speakerSegment.x1, speakerSegment.y1);
		DoubleVector dv2= wall.symmetrical(speakerSegment.x2, speakerSegment.y2);

		// The ends are swapped so that the mirrored segment keeps its front side facing into the
		// room.
		return new SuperSpeaker(new Segment(dv2, dv1), cAngle, new Linear(waveFunction, reflectivity, 0));
	}

	public void createVirtualSources(int activeWall) {
		Timer timer= new Timer();

		if (transferity != 0 && activeWall == -1) {
			return;
		}

		if (virtuality == Constants.soundMaxVirtuality)
			return;

		SoundSmartRoom ssr= (SoundSmartRoom)scheme;
		for (int i= 0; i < 4; ++i) {
			double reflectionFactor= ssr.getReflectivity(i);

			// Reflectivity below 0.01 is treated as no reflection.
			if (i != activeWall && !(reflectionFactor < 0.01)) {
				SuperSpeaker source= createUnsetupedVirtualSource(i, reflectionFactor);

				scheme.add(source);
				if (!source.isMaskValid()) {
					scheme.remove(source);
					Utilites.print("removeing");
				} else {
					// Virtuality is set only after the mask check. The mask test runs on a source
					// whose virtuality is still 0.
					source.virtuality= virtuality + 1;
					source.createVirtualSources(i);

					source.createTransferSources(i);
				}
			}
		}
		timer.printTime("createVirtualSources(" + activeWall + ")");
	}

	public double distribution(double xx, double yy) {
		// Points outside the mask give zero distribution instead of throwing an exception.
		if (xx < 0 || xx >= mask.length || yy < 0 || yy >= mask[0].length)
			return 0;

		return mask[Math.min(Utilites.round(xx), mask.length - 1)][Math.min(Utilites.round(yy), mask[0].length - 1)] / 127.0;
	}

	/**
	 * @return vector of true direction. The length of the vector is not
	 *         important. precondition: speakerSegment must be ready.
	 */
	protected DoubleVector getFrontDirection() {
		DoubleVector current= speakerSegment.getOutsidePoint(true);
		current.x-= (speakerSegment.x1 + speakerSegment.x2) / 2.;
		current.y-= (speakerSegment.y1 + speakerSegment.y2) / 2.;

		return current;
	}

	protected double getReflectivityFactor(double angle, double criticalAngle) {
		return Constants.transferReflectivity ? (angle > criticalAngle) ? 1
		// here we can make tricky dependences, but it is good enouph
				: Constants.zeroReflectivity + (1 - Constants.zeroReflectivity) * angle / criticalAngle : 0;
	}

	public Segment getSegment() {
		return (Segment)speakerSegment.clone();
	}

	/**
	 * It is the most important method. Returns function of influence of this
	 * source. Because sound wave spends according to the distance, the function
	 * has two meaning arguments: x, y of a point. The wave function is shifted
	 * by the distance to the speaker line and scaled by the distribution in the
	 * point. When the distribution is zero, Constant.nil is returned. It is
	 * function of time.
	 */
	public Function influence(double xx, double yy) {
		double velocity= ((WaveTank)scheme).getMedia().getWaveVelocity();

		Line line= speakerSegment.getLine();
		double distance= line.distance(xx, yy);

		double distr= distribution(xx, yy);
		if (distr == 0)
			return Constant.nil;

		return new Linear(new Shift(waveFunction, -distance / velocity), distr, 0);
	}

	protected boolean isMaskValid() {
		Timer timer= new Timer();
		double sum= 0;

		// Only every second cell in each direction is summed, which quarters the cost of the
		// check. A mask that is nonzero only on odd cells counts as invalid.
		for (int x= 0; x < mask.length; x+= 2)
			for (int y= 0; y < mask[0].length; y+= 2)
				sum+= mask[x][y];

		timer.printTime("isMaskValid");

		return sum != 0;
	}

	public void paint(Graphics g) {
		g.setColor(virtuality == 0 ? Color.red : Color.yellow);
		Utilites.drawSegment(g, speakerSegment);

		DoubleVector truePoint= speakerSegment.getOutsidePoint(true);
		g.fillRect((int)truePoint.x, (int)truePoint.y, 1, 1);

		g.drawString("" + getMyNumber(), (int)speakerSegment.x1 + 15, (int)speakerSegment.y1 + 15);
	}

	public String propToString() {
		return new String(super.propToString() + " segment = " + speakerSegment.toString() + " trans = " + transferity);
	}

	public void setup() {
		Timer timer= new Timer();
		int width= (int)((WaveTank)scheme).getWidth();
		int height= (int)((WaveTank)scheme).getHeight();

		// setup mask
		mask= new byte[width][];
		for (int i= 0; i < width; ++i)
			mask[i]= new byte[height];

		// direct line of speaker LINE
		Line speakerLine= speakerSegment.getLine();

		// lines for borders of super source
		Line per1= speakerLine.perpendicular(speakerSegment.x1, speakerSegment.y1);
		Line per2= speakerLine.perpendicular(speakerSegment.x2, speakerSegment.y2);

		// point of true front
		DoubleVector truePoint= speakerSegment.getOutsidePoint(true);

		// some variable, that has very important role in next process
		double cValue, distanceToSpeaker, koeff, angle;

		// constant value of zero byte
		byte zeroByte= 0;

		// need many time for vector of current point
		DoubleVector currentDir= new DoubleVector();

		// front direction of the source
		DoubleVector frontDir= getFrontDirection();

		// values in the true point and in the second end of the speaker
		double valueInTruePoint= speakerLine.valueIn(truePoint);
		double valueInSS2= per1.valueIn(speakerSegment.x2, speakerSegment.y2);
		// the last variable
		double denominator= Math.sqrt(speakerLine.a * speakerLine.a + speakerLine.b * speakerLine.b);
		// the cycle to fill mask
		for (int xx= 0; xx < width; ++xx)
			for (int yy= 0; yy < height; ++yy) {
				// if currennt point does not lay in true direction, set to zero
				cValue= speakerLine.valueIn(xx, yy);
				// Opposite signs of the line value mean the point lies behind the speaker line, on
				// the side away from the front.
				if (cValue * valueInTruePoint < 0)
					mask[xx][yy]= zeroByte; // mask already == 0
				else {
					distanceToSpeaker= Math.abs(cValue) / denominator;
					// main function. in most cases must be decreased
					// and be 1 near the source.
					// not real distribution. Just olright...
					koeff= distanceToSpeaker == 0 ? 1 : length * Math.atan(distanceToSpeaker / length) / distanceToSpeaker;

					// now calculate current activeAngle for the distribution
					// between perpendiculars, one or on borders...
					// if current point lais between two perpendiculars
					if (per1.valueIn(xx, yy) * per2.valueIn(xx, yy) < 0)
						mask[xx][yy]= (byte)(maxMask * koeff);
					else {
						// Outside the strip, the angle is measured from whichever speaker end is
						// nearer that side.
						if (valueInSS2 * per1.valueIn(xx, yy) > 0) {
							currentDir.x= xx - speakerSegment.x2;
							currentDir.y= yy - speakerSegment.y2;
						} else {
							currentDir.x= xx - speakerSegment.x1;
							currentDir.y= yy - speakerSegment.y1;
						}

						angle= Math.abs(frontDir.angleWithLessPI(currentDir));
						// Intensity fades linearly to zero at cAngle off the front direction, e.g.
						// half of cAngle keeps half the value.
						mask[xx][yy]= (angle > cAngle) ? zeroByte : (byte)(maxMask * koeff * (cAngle - angle) / cAngle);
					} // else, when over low perpendicular
				} // else, when this point is true
			} // for (xx, yy), when analise all possible points
		timer.printTime("Setup");
	}

	public void translate(double dx, double dy) {
		speakerSegment.translate(dx, dy);
	}

}
