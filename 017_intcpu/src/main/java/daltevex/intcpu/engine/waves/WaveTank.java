/*
 * Holds wave sources in a rectangular tank and turns their combined effect into numbers and
 * images. getInfluence sums the influence of every WaveSource among the tank's objects at one
 * point, and getAmplitude samples that sum across a time window, keeping the largest magnitude.
 * For pictures, getWavePatternArray lets each source add into one zeroed int array, and
 * createImageFromWavePatternArray maps each cell through the static palette into ARGB pixels. The
 * palette is shared by every tank: grey colours get an arctan contrast curve, and other colours
 * get a two-part linear ramp.
 */
package daltevex.intcpu.engine.waves;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.image.MemoryImageSource;

import daltevex.intcpu.util.Utilites;

public abstract class WaveTank extends PhysicalScheme {
  protected double width, height;
  /**
   * 256 ARGB entries indexed by cell value plus 128. Because the palette is static, any
   * createPalette call recolours all tanks.
   */
  protected static int[] palette = new int[256];

  static {createPalette(Constants.contrast);}
  
  protected boolean setupComplete = false;
  
  protected Media media;
  
  public WaveTank (double _width, double _height) {
	super();
	// The negated comparisons also reject NaN, not only zero and negative sizes.
	if (!(_width > 0) || !(_height > 0)) throw new IllegalArgumentException("Illegal width or height");
	width = _width; height = _height;
	// The default media has wave velocity 0, so sources see a speed of 0 until insertMedia
	// replaces it.
	media = new Media(0.0, new Color(0, 0, 0));
  }

  /**
   * Maps the values of matr through the palette in place and builds an image from them
   */
  
  public Image createImageFromWavePatternArray(int[] matr, int width, int height, Component forComponent) {
    int imgSize = width*height;
	for (int i = 0; i < imgSize; i++) {
		// The value is shifted and clamped into the palette range, for example -200 becomes -72
		// and then 0, and 50 becomes 178.
		int temp = matr[i]+128;
		temp = temp < 0? 0: temp > 255? 255: temp;
		matr[i] = temp;
		// The caller's array is overwritten in place, so after this call it holds pixels instead
		// of wave values.
		matr[i] = palette[matr[i]];
	}
	// Row-major data with offset 0 and scan length equal to width.
	return forComponent.createImage( new MemoryImageSource(width, height, matr, 0, width) );
  }

  public static void createPalette(double contrast, Color col) {
    // Colours with equal channels (white, greys, black) take the contrast-curve palette, and all
    // others take the ramp palette.
    if (col.getRed() == col.getGreen() && col.getRed() == col.getBlue())
      createSimpleColoredPalette(contrast, col);
    else
      createSmartColoredPalette(col);
  }

  public static void createPalette(double contrast) {
    createPalette(contrast, Color.white);
  }

  public static void createPalette(Color col) {
    createPalette(Constants.contrast, col);
  }

  public static void createSimpleColoredPalette(double contrast, Color col) {
    int cred = col.getRed(), cgreen = col.getGreen(), cblue = col.getBlue();
    int max = Math.max(Math.max(cred,  cgreen),  cblue);
    // k stretches the brightest channel to 255, for example (100,100,100) gives k = 2.55 and full
    // white. Pure black gives k = 0, which makes an all-black palette.
    double k = max == 0? 0: 255.0/max;
    cred *= k; cgreen *= k; cblue *= k;  // making max color from this
    for (int i = 0; i < 256; i++) {
		// Index 128 gives atan(0) + pi/2 = pi/2, so about half brightness. A smaller contrast
		// makes the curve steeper around 128.
		double grayScale = Utilites.round(255*(Math.atan((i-128)/contrast) + Math.PI/2)/Math.PI)/255.0;
		// Packs opaque alpha, red at bit 16, green at bit 8 and blue at bit 0.
		palette[i] = 0xff000000 | (((int) (cgreen*grayScale)) << 8) | (((int) (cred*grayScale)) << 16) | ((int) (cblue*grayScale));		
    }
  }

  public static void createSmartColoredPalette(Color col) {
    int cred = col.getRed(), cgreen = col.getGreen(), cblue = col.getBlue();
    // The lower half ramps from black at index 0 up towards the chosen colour.
    for (int i = 0; i < 128; i++) {
      double k = i/(128.0);
      palette[i] = 0xff000000 | (((int) (cgreen*k)) << 8) | (((int) (cred*k)) << 16) | ((int) (cblue*k));
    }
    // Each channel follows a line a*i + b through (128, colour) and (255, 255), so the upper half
    // runs from the colour to white.
    double ared = (255-cred)/127.0, bred = cred-128*ared;
    double agreen = (255-cgreen)/127.0, bgreen = cgreen-128*agreen;
    double ablue = (255-cblue)/127.0, bblue = cblue-128*ablue;
    for (int i = 128; i < 256; i++) {
      palette[i] = 0xff000000 | (((int) (ared*i + bred)) << 16) | (((int) (agreen*i + bgreen)) << 8) | ((int) (ablue*i + bblue));
    }
  }

  public boolean doesSetupCompleted() {
    return setupComplete;
  }

  public double getAmplitude(double x, double y, double t) {
    return getAmplitude(x, y, t, Constants.defaultDeltaTForAmplitudeDetection,
    					Constants.defaultNumberOfMeasurementsForAmplitudeDetection);
  }
  
  /**
   * @param dt Full delta of time between first measurement and last measurements 
   * @param nMeasurements Number of measurements
   */
  public double getAmplitude(double x, double y, double t, double dt, int nMeasurements) {
	// Zero or negative counts are rejected before the division below.
	if (nMeasurements <= 0) throw new IllegalArgumentException("numberOfMeasurements == 0");
	
	dt = Math.abs(dt);
	
	// Samples fall at t - dt/2 + k*dt/n for k = 1..n. For example, t = 10, dt = 1 and n = 4 give
	// 9.75, 10, 10.25 and 10.5.
	t -= dt/2;
    dt /= nMeasurements;
    
    // Starting at 0 makes the result non-negative, and points outside the tank yield 0.
    double max = 0;
    
    for (int i = 1; i <= nMeasurements; i++) {
      double temp = Math.abs(getInfluence(x, y, t + dt*i));
      if (temp > max) max = temp;
    }
    return max;
  }

  public double getHeight() {
    return height;
  }

  /**
   * @return - a PURE ph. value (without contrasting)
   */
  public double getInfluence (double x, double y, double dt) {
	// Points outside [0,width) x [0,height) return 0 without consulting any source.
	if (x < 0 || x>=width || y < 0 || y>=height) return 0;
	
    int size = size();
    double sum = 0;
	for (int i = 0; i < size; i++) {
	  PhysicalObject pObject = get(i);
	  // Objects that are not wave sources contribute nothing.
	  if (pObject instanceof WaveSource) {
		WaveSource waveSource = (WaveSource) pObject;
		sum += waveSource.influence(x, y, dt);
	  }
	}
	return sum;
  }
 
  public Media getMedia() {
    return media;
  }
  
  /**
   * @return  bytes
   */
  
  public int[] getWavePatternArray(double dt) {
    int imgSize = (int) (width*height);
    int[] img = new int[imgSize];
	int size = size();
	for (int i = 0; i < size; i++) {
	  PhysicalObject pObject = get(i);
	  if (pObject instanceof WaveSource) {
		WaveSource waveSource = (WaveSource) pObject;
		// Every source accumulates into the same array, which starts at all zeros.
		waveSource.addWavePattern(img, dt);
      }
    }	
	return img;
  }  
  

  public double getWidth() {
	return width;
  }

  public void insertMedia(Media _media) {
    if (_media == null) throw new IllegalArgumentException("Null media");
    media = _media;
  }
  
  /**
   * @return image on the screen
   */
  
  public Image paintWavePattern (Component forComponent, double dt) {
    // The fresh pattern array is converted in place and then wrapped as the image.
    return createImageFromWavePatternArray(getWavePatternArray(dt), (int) width, (int) height, forComponent);
  }

  /**
   * Usually you want to change only  setupComplete = true
   */
  
  public void setup() {
    // Overriding subclasses must still set this flag, or doesSetupCompleted stays false.
    setupComplete = true;
  }
}
