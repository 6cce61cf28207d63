/*
 * Plays a wave function as sound by writing it to an .au file in a temporary folder and loading
 * that file as an applet audio clip. The base class gets Standards.audioClipConvertCoefficient and
 * does the file writing. The work method does the writing and loading, but only after a new
 * function has been set. The start, stop and pause methods then act on whichever clip the last
 * such work call loaded.
 */
package daltevex.intcpu.sound;

import java.applet.Applet;
import java.applet.AudioClip;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import daltevex.intcpu.math.Function;
import daltevex.intcpu.util.FunctionAudioAccess;
import daltevex.intcpu.util.Synchronizable;
import daltevex.intcpu.util.Utilites;

public class SoundPlayer extends FunctionAudioAccess implements Synchronizable {
  protected Applet applet;
  protected static int count = 0;
  /**
   * Starts true so that the first work call writes and loads a clip; setWaveFunction sets it true
   * again.
   */
  protected boolean newFunctionSet = true;
  protected Function f;
  protected AudioClip clip;
  protected double beginTime;
  protected double endTime;
  protected String tempFolder;

  public SoundPlayer(Applet applet, String tempFolder,
   Function f, double beginTime, double endTime) {
    super(Standards.audioClipConvertCoefficient);
    if(applet == null || f == null)
      throw new IllegalArgumentException ("Parameter is null");
    this.applet = applet;
    this.f = f;
    this.beginTime = beginTime;
    this.endTime = endTime;
    this.tempFolder = tempFolder;
  }
  public double getProgressPercent() {
    return progressPercent;
  }
  public void pause() {
    stop();
  }
  public void resetProgressPercent() {
    progressPercent = 0.;
  }
  public void setWaveFunction(Function f) {
    this.f = f;
    newFunctionSet = true;
  }
  public void start() {
    if(clip != null) {
      clip.play();
    }
    else Utilites.print("Clip is null");
  }
  public void stop() {
    if(clip != null) {
      clip.stop();
    }
    else Utilites.print("Clip is null");
  }
  public void work() {
    // The static counter is shared by all players and gives each call a new name. For example,
    // tempFolder "tmp/" with count 3 gives "tmp/clip3.au", so tempFolder must end with its own
    // separator.
    String clipName = "clip"+(count++)+".au";
    String fullClipName =
      tempFolder + clipName;
      
    if(newFunctionSet) {
      Utilites.print("Writing file: " + fullClipName);
      try {
        writeFunction(fullClipName, f, beginTime, endTime);
      }
      catch(IOException ex) {Utilites.print("Can't write file");}
      // Cleared even when the write failed, so the write is not retried until another function is
      // set.
      newFunctionSet = false;
      Utilites.print("Attempt to read file: " + fullClipName);
      try {
        // A URL error leaves clip null, and start and stop then only print a message.
        clip = applet.getAudioClip(new URL("file:"+fullClipName));
      }
      catch(MalformedURLException ex) {
        clip = null;
        Utilites.print("Can't obtain audio file");
      }
      System.gc();
    }
  }
}
