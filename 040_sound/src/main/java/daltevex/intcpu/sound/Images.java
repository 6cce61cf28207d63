/*
 * Central table of image file names for the sound lab's elements, palette tools and terminals.
 * Callers refer to the constants rather than literal names, for example Images.guitar in Guitar's
 * sight and Images.inputTerminal in InputTerminal, and pass them to the image loader such as
 * SimInfo.getImage. Renaming an image file means changing only the matching string here.
 */
package daltevex.intcpu.sound;

public class Images {
  
  public final static String imagesBaseFolder = "";
  
  public final static String toolFourierAnalyzer = "analizer.gif";
  public final static String toolBranchBox = "branch.jpg";
  public final static String cassette = "cassette.gif";
  public final static String toolCassette = "castool.gif";
  public final static String toolCombiner = "combiner.jpg";
  public final static String toolDB = "db.gif";
  public final static String fork = "fork.gif";
  public final static String toolFork = "forktool.jpg";
  /**
   * Drawn by Guitar's sight; the palette uses toolGuitar, a separate file.
   */
  public final static String guitar = "guitar.gif";
  public final static String toolHammer = "hammer.jpg";
  public final static String toolHZ = "hz.gif";
  /**
   * InputTerminal loads this one for RIGHT and for any unknown direction.
   */
  public final static String inputTerminal = "input.gif";
  public final static String toolKill = "killtool.gif";
  /**
   * InputTerminal loads this one only for LEFT.
   */
  public final static String leftInputTerminal = "linput.gif";
  public final static String toolMicrophone = "mictool.jpg";
  public final static String toolOscilloscope = "oscillos.gif";
  public final static String outputTerminal = "output.gif";
  public final static String toolTelephone = "phone.jpg";
  public final static String toolPiano = "piano.jpg";
  public final static String toolPointSource = "point.gif";
  public final static String toolResonanceBox = "rbox.gif";
  public final static String recorder = "recoder.jpg";
  public final static String toolRecorder = "recordtool.gif";
  public final static String toolResonaceCylinder = "rescyl.gif";
  public final static String toolWaveTank = "rtank.gif";
  public final static String toolClock = "sec.gif";
  public final static String toolSelect = "select.gif";
  public final static String generator = "sinegen.gif";
  public final static String toolGenerator = "sinetool.jpg";
  public final static String toolGuitar = "smguitar.jpg";
  public final static String soundPointSource = "soundps.gif";
  public final static String superSpeaker = "speaker.gif";
  public final static String toolSuperSpeaker = "spktool.jpg";
  public final static String upOutputTerminal = "upout.gif";
  public final static String toolVelocity = "velocity.gif";
  public final static String violin = "violin.gif";
  public final static String toolViolin = "viotool.jpg";
  public final static String toolWire = "wire.jpg";
  public final static String toolFlute = "flutetool.gif";
  public final static String toolTrumpet = "trumpettool.gif";
  public final static String toolDrum = "drumtool.gif";
  public final static String flute = "flute.gif";
  public final static String trumpet = "trumpet.gif";
  public final static String drum = "drum.gif";
  
}
