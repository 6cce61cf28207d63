/*
 * Holds the sound simulator's shared settings: wave amplitudes, the audio conversion coefficient,
 * the point-source gain, layout sizes, and folder and archive names.
 */
package daltevex.intcpu.sound;

import java.applet.Applet;
import java.net.URL;

public class Standards {
  /**
   * These doubles are not final, so any code can change them at runtime for every later user.
   */
  public static double lowWaveAmplitude = 100.;
  public static double normalWaveAmplitude = 200.;
  public static double highWaveAmplitude = 300.;
  /**
   * SoundPlayer passes this to its FunctionAudioAccess base.
   */
  public static double audioClipConvertCoefficient = 50.;
  public static double deltaFunctionHeight = 3500.;
  /**
   * SoundPointSourceElement scales its terminal signal by this, while SuperSpeakerElement uses 1.
   */
  public static double pointSourceAmplitudeCoefficient = 10.;
  public static final int progressBarHeight = 25;
  public static final int statusMessageWidth = 150;
  /**
   * Initial value of the root element's stop-mode option.
   */
  public static final boolean defaultRunInStopMode = true;
  public static final double defaultTimeDelayForRunTimeTools = .1;
  public static final String tempFolder = "temp";
  public static final String appletsFolder = "applets";
  public static final String soundArchive = "sounds.jar";
  public static void extractSoundFileInTemp(
   Applet applet, String name) {
  }
  public static String makeFullPathToFileInTemp(
   Applet applet, String name) {
    return null;
  }
  public static URL makeURLToFileInTemp(
   Applet applet, String name) {
    return null;
  }
  public Standards() {}
}
