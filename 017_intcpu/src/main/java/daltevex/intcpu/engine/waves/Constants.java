package daltevex.intcpu.engine.waves;

public final class Constants {
	public static final double radiusOfPointSource = 6.0;
	public final static double radiusOfSoundPointSource = 3.0;

	//max value for pixel amplitudes is set to make difference of 256 ==127-(-128)
	//because byte value is from -128 to 127;
	public static final byte maxMask = 127;
	/**
	 * Nesting depth of image sources for reflections.
	 */
	public static int maxVirtuality = 2;
	public static int soundMaxVirtuality = 1;
	public static boolean debug = true;
	public static double contrast = 50.0;

	public static double maxHoleDiameter = 90.0;

	public static double lineSourceLengthFactor = 10.0;

	public static boolean diffractionOn = true;

	/**
	 * Reflectivity level treated as zero.
	 */
	public static double zeroReflectivity = 0.1;
    public static boolean transferReflectivity = true;

	public static int defaultNumberOfMeasurementsForAmplitudeDetection = 20;
	public static double defaultDeltaTForAmplitudeDetection = Math.PI / 3;
}

// end of Constants.java
