package daltevex.intcpu.engine.waves;

import daltevex.intcpu.math.Function;

/**
 * This class is an abstract one of all sound-sources. It supports some
 * additional characteristics - the source has some minor understanding of
 * moving and analizing of waves. It uses firstly SoundSmartRoom.
 * 
 */
public abstract class SoundSource extends WaveSource {
	/**
	 * These are amplitude presets, each half the one above it.
	 */
	public static final double HIGH_AMPL= 100000.0;
	public static final double MEDIUM_AMPL= 50000.0;
	public static final double LOW_AMPL= 25000.0;

	protected Function waveFunction;

	/**
	 * Constructor of the class. Gets function wave function to custom sound
	 * resource.
	 * 
	 * @param waveFunction
	 *            function for custom sound source.
	 */
	public SoundSource(Function waveFunction) {
		setWaveFunction(waveFunction);
	}

	/**
	 * Creating virtual sources is the one way for creating reflecting of
	 * sound-waves. Idea of the reflecting is next: if some wave goes through a
	 * wall and after that do not see the idea works. For example if some
	 * source goes through left wall of SoundSmartRoom it will really
	 * be virtual source if we have created the right one. Firstly, this method
	 * ask the scheme about reflectivity. If the reflectivity is not equal to 0
	 * the method calls it to the other walls are again, and again creates
	 * virtual sources till some maximal border in time is reached.
	 * 
	 * @param activeWall
	 *            this wall is active, so the wave goes through it, and after
	 *            that must be "as existed".
	 */
	public abstract void createVirtualSources(int activeWall);

	public Function getWaveFunction() {
		return waveFunction;
	}

	/**
	 * It is the most important method. Returns function of influence of this
	 * source. Because sound wave spends according to the distance, the function
	 * has two meaning arguments: x, y of a point.
	 * 
	 * @param x coordinate of a point
	 * @param y coordinate of a point
	 * @return function of influence of this source (it is function of time).
	 */
	public abstract Function influence(double x, double y);

	/**
	 * As the previous method this method returns influence of the source. The
	 * difference is obvious: the method take value of influence in specifyed
	 * time (depends from point).
	 * 
	 * @param x
	 *            coordinate of a point.
	 * @param y
	 *            coordinate of a point.
	 * @param t
	 *            time for returned value.
	 */
	public double influence(double x, double y, double t) {
		return influence(x, y).f(t);
	}

	/** Setter for property waveFunction. */
	public void setWaveFunction(Function f) {
		// A null function is rejected here, so waveFunction is never null after construction.
		if (f == null)
			throw new IllegalArgumentException("The function is null");

		waveFunction= f;
	}

	/**
	 * This method returns the value of the main function (waveFunction) in a
	 * specifyed time.
	 * 
	 * @param t
	 *            time for the function.
	 */
	public double waveFunction(double t) {
		return waveFunction.f(t);
	}

}
