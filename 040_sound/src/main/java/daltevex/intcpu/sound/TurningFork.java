/*
 * Models a tuning fork whose frequency property, drawn prong length and optional resonance box are
 * kept in step, and which plays pre-rendered audio clips when struck. A property change sets the
 * sight length from the frequency and then renders five .au files on a background thread, one per
 * loudness level, which are loaded as AudioClips. Volume is not continuous: setVolumeLevel picks
 * one of the five clips, and when a box is attached the choice comes from the box's resonance
 * amplification. A strike plays the chosen clip, shows waves on the sight and drives the output
 * terminal with a Ding signal for clipTime milliseconds.
 */
package daltevex.intcpu.sound;

import java.applet.AudioClip;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TIntegerProperty;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.math.Constant;
import daltevex.intcpu.math.Ding;
import daltevex.intcpu.util.FunctionAudioAccess;
import daltevex.intcpu.util.Synchronizable;
import daltevex.intcpu.util.TaskProducer;
import daltevex.intcpu.util.TraceableGroup;
import daltevex.intcpu.util.Utilites;

public class TurningFork extends TElementBase implements AudioClip, TaskProducer
{
   protected TIntegerProperty frequencyProperty;
   protected TBoolsetProperty allowStrikeProperty;
   /**
    * Five clips indexed 0..4, one per amplitude level from getAmplitudeByClipIndex; an entry stays
    * null until generateAUFiles loads it, and a failed load also leaves null.
    */
   protected AudioClip[] clips = new AudioClip[5];
   /**
    * Index into clips, kept within 0..4 by setVolumeLevel.
    */
   protected int currentClip = 0;
   protected OutputTerminal term = new OutputTerminal(Constant.nil);
   /**
    * Matches the 2.5 s length that generateAUFiles writes into each clip; both strike paths sleep
    * this long before hiding the waves.
    */
   protected final int clipTime = 2500;  // 2.5s

   /**
    * Runs playSound of one fork on its own thread so the caller is not blocked by the sleep inside
    * it.
    */
   protected static class PlaySoundThread extends Thread
   {
     TurningFork fork;
     private final TurningFork owner;
     public PlaySoundThread(TurningFork owner, TurningFork fork)
     {
       super();
       this.owner = owner;
       if(fork == null)
         throw new IllegalArgumentException("Fork is null");
       this.fork = fork;
     }

     public void run()
     {
       fork.playSound();
     }
   }

   /**
    * The frequency property spans 100 to 780 and starts at 440. The strike option is a one-entry
    * boolean set that starts false. The initial volume of 0.25 gives clip index 1 (0.25*4 = 1).
    */
   public TurningFork(SimInfoCLASS SimInfo, TElementBase parent)
   {
      super(SimInfo, parent);
      frequencyProperty = new TIntegerProperty(this,
         ((Resources)SimInfo).getResource("Frequency"),
         "TurningFork_frequency",100,780,1,440);
      Vector v = new Vector();
      v.addElement(((Resources)SimInfo).getResource("Allow_simultaneous_strike"));
      boolean m[] = new boolean[1];
      m[0] = false;
      allowStrikeProperty = new TBoolsetProperty(this,"","Allow_strike",m,v);
      setVolumeLevel(0.25);
   }

   /**
    * Accepts only a ResonaceBox, and only while no child is attached, so a fork holds at most one
    * box; any other element is dropped without notice. rfPropertiesChanged then recomputes
    * hot-spot status and volume for the new box.
    */
   public void addChildElement(TElementBase el)
   {
     if ((super.childElements.size() == 0) && (el instanceof ResonaceBox))
       {
         super.addChildElement(el);
         rfPropertiesChanged();
       }
   }

   public TElementBase clone(TElementBase elParent)
   {
      return new TurningFork(super.SimInfo,elParent);
   }

   protected void fillParentTypesVector()
   {
    addParentType("daltevex.intcpu.sound.SoundRootElement");
   }

   protected void  fillSightVector()
   {
      SmartTurningForkSight sight = new SmartTurningForkSight(this);
      // The output terminal is pinned at (14,24) relative to the sight.
      sight.addTerminal(term);
      ((Terminal)term).setRefPoint(14,24);
      addSight(sight);
   }

   /**
    * Linear map from frequency to drawn prong length, the exact inverse of length2Frequency: 440
    * gives (7700-3960)/68 = 55, and the property limits 100 and 780 map to lengths 100 and 10.
    */
   public static double frequency2Length(double frequency)
   {
      return -(9*frequency-7700)/68;
      }

   /**
    * Wavelength is 20000/frequency, so 100 gives 200 and 440 gives about 45.5;
    * getResonanceBoxAmplification places its peaks from this value.
    */
   public static double frequency2WaveLength(double frequency)
   {
      // frequency in Hertz
      double f0 = 100;
      double l0 = 200;
      // wavelength is inversely proportional to frequency
      return f0*l0/frequency;
   }

   /**
    * Synchronized so that two background renders cannot interleave. The hammer tool is disabled
    * for the duration and re-enabled on both exits. currentFrequency starts at -1, so the first
    * call always renders, and a later call for the same whole-number frequency returns at once.
    */
   protected synchronized void generateAUFiles()
   {
     SoundLabSimulator SmartSimulator=(SoundLabSimulator)(SimInfo.simulator);
     SmartSimulator.setHammerToolEnabled(false);
     final int freq = (int)getFrequency();
     if(freq != currentFrequency)
       currentFrequency = freq;
     else
     {
       SmartSimulator.setHammerToolEnabled(true);
       return;
     }
     // Each clip gets its own progress task under one group. A file that already exists for this
     // frequency and level has its task removed instead of being rendered, so files in tempFolder
     // are reused.
     TraceableGroup tempGroup = new TraceableGroup(((Resources)SimInfo).getResource("Generating_audio_files"));
     FunctionAudioAccess[] accesses = new FunctionAudioAccess[clips.length];
     for (int i=0;i<clips.length;i++)
     {
       accesses[i] = new FunctionAudioAccess(Standards.audioClipConvertCoefficient);
       tempGroup.addTask(accesses[i]);
     }
     ((SoundLabSimulator)SimInfo.simulator).progressTracer.addTask(tempGroup);
     for (int i=0;i<clips.length;i++)
     {
       // The file name encodes frequency and level, e.g. fork440level3.au for 440 at index 3.
       String name = ((SoundLabSimulator)SimInfo.simulator).tempFolder+"fork"+freq+"level"+i+".au";
       File file = new File(name);
       if (!file.exists())
       {
         try
         {
           // Renders a Ding from time 0 to 2.5 at this level's amplitude. A write failure is only
           // printed, and the clip load below is still attempted.
           accesses[i].writeFunction(name,
           new Ding(getAmplitudeByClipIndex(i),freq),0,2.5);
         } catch (IOException e)
         {
           Utilites.print("Can't write file");
         }
       }
     else
       ((SoundLabSimulator)SimInfo.simulator).progressTracer.removeTask(accesses[i]);
     try
     {
       // The clip is loaded through the applet from a file: URL, whether the file was just written
       // or already existed.
       clips[i] = SimInfo.applet.getAudioClip(new URL("file:"+name));
     } catch (MalformedURLException e)
     {
       clips[i]=null;
       Utilites.print("Can't obtain audio clip");
     }
     }
     ((SoundLabSimulator)SimInfo.simulator).progressTracer.removeTask(tempGroup);
     SmartSimulator.setHammerToolEnabled(true);
   }

   /**
    * Amplitude grows exponentially with level: index 0 gives normalWaveAmplitude/10, index 3 gives
    * e^2/10 ≈ 0.74 of it, and index 4 about 1.44 of it.
    */
   public double getAmplitudeByClipIndex(int index)
   {
     return Standards.normalWaveAmplitude*Math.exp(((double)index)/1.5)/10.0;
   }

   public double getFrequency()
   {
      return frequencyProperty.getValue();
   }

   public String getHumanName()
   {
      return ((Resources)super.SimInfo).getResource("Tuning_Fork");
   }

   /**
    * Sums ten Gaussian peaks centred at box lengths i*lambda/2 for i = 1..10, each with width a =
    * 2000/frequency. At 100, lambda = 200 and a = 20, so a box of length 100 sits on the first
    * peak and scores about 1.0, while length 150 scores about 2*exp(-6.25) ≈ 0.004.
    */
   public static double getResonanceBoxAmplification(double frequency, double boxlength)
   {
      double a = 2000/frequency;
      double lambda = frequency2WaveLength(frequency);
      double result = 0;
      for (int i=1;i<=10;i++)
        result += Math.exp(-Math.pow((boxlength-i*lambda/2),2)/(a*a));
        return result;
   }

   /**
    * Strike in task form: start plays the clip, keeps the waves shown for clipTime and then clears
    * the terminal to Constant.nil, while work sets the Ding signal and reports percent as 100.1.
    * The priority is fixed at 100.
    */
   public Synchronizable getTask()
   {
     return new SynchronizablePriorityImp()
     {
       public void work()
       {
         term.setSignal(new Ding(getAmplitudeByClipIndex(currentClip),getFrequency()));
         percent = 100.1;
       }

       public void start()
       {
         SmartTurningForkSight sight = (SmartTurningForkSight)getSight(0);
         sight.showWaves(true);
         if(clips[currentClip]!=null)
           clips[currentClip].play();
         try
         {
           Thread.sleep(clipTime);
         } catch(InterruptedException e){}
         sight.showWaves(false);
         term.setSignal(Constant.nil);
       }

       public double getPriority()
       {
         return 100;
       }
     };
   }

   /**
    * Default instances only get their unique name. Other instances start rendering clips on a
    * background thread, so Initialize does not wait for file output.
    */
   public void Initialize()
   {
      super.Initialize();
      if (!isDefault())
        {
         Thread th = new Thread()
            {
            public void run()
              {
               generateAUFiles();
              }
        };
         th.start();
        }
      else
       super.setUniqueName("Tuning Fork");
   }

   public boolean isSelectable()
   {
     return true;
   }

   /**
    * Inverse of frequency2Length: length 55 gives (7700-3740)/9 = 440.
    */
   public static double length2Frequency(double length)
   {
      return (7700-68*length)/9;
      }

   public void loop()
   {
   }

   /**
    * If this fork's strike option is set, every fork in the simulator that also has it set is
    * struck, this one included; otherwise only this fork sounds. Each strike runs on its own
    * PlaySoundThread.
    */
   public void play()
   {
     if (allowStrikeProperty.getValue()[0])
     {
      Vector v;
      v = SimInfo.simulator.makeAllElementsList();
        for (int i=0;i<v.size();i++)
          if (v.elementAt(i) instanceof TurningFork)
          {
           TurningFork fork = (TurningFork)v.elementAt(i);
           if (fork.allowStrikeProperty.getValue()[0])
           {
             new PlaySoundThread(this,fork).start();
           }
          }
     }
     else
     new PlaySoundThread(this,this).start();
   }

   /**
    * Drives the terminal with a Ding wrapped in a TimeCorrector built from the simulator's
    * globalTime. It blocks for clipTime before hiding the waves, which is why play runs it on a
    * PlaySoundThread.
    */
   public void playSound()
   {
       SmartTurningForkSight sight = (SmartTurningForkSight)getSight(0);
       sight.showWaves(true);
       if ((clips.length <= currentClip) || (clips[currentClip]!=null))
         clips[currentClip].play();
         term.setSignal(new TimeCorrector(new Ding(getAmplitudeByClipIndex(currentClip),getFrequency()),
         ((SoundLabSimulator)SimInfo.simulator).globalTime));
       try
       {
         Thread.sleep(clipTime);
       } catch(InterruptedException e){}
       sight.showWaves(false);
   }

   /**
    * With a box attached, the volume level comes from the box's resonance at the current
    * frequency; with none it is 0.5, which selects clip 2.
    */
   public void rfBoxLengthChanged()
   {
   if (super.childElements.size() >0)
   {
    ResonaceBox box = (ResonaceBox)(super.childElements.elementAt(0));
    setVolumeLevel(getResonanceBoxAmplification(getFrequency(),box.getLength()));
   }
   else
    setVolumeLevel(0.5);
   }

   /**
    * Handles a length change from the sight: the length becomes the frequency (truncated to int),
    * each attached box is retuned, and then the volume is recomputed.
    */
   public void rfLengthChanged()
   {
      SmartTurningForkSight sight = (SmartTurningForkSight)getSight(0);
      frequencyProperty.setValue((int)length2Frequency(sight.getLength()));
      for (int i=0;i<super.childElements.size();i++)
        if (super.childElements.elementAt(i) instanceof ResonaceBox)
         ((ResonaceBox)(super.childElements.elementAt(i))).adjustToResonance();
      rfBoxLengthChanged();
   }

   /**
    * Reverse of rfLengthChanged: the frequency sets the drawn length, clips are rendered in the
    * background, hot spots get status 0 with a box and 1 without, and the volume is recomputed.
    */
   public void rfPropertiesChanged()
   {
      SmartTurningForkSight sight = (SmartTurningForkSight)getSight(0);
      sight.setLength((int)(frequency2Length(frequencyProperty.getValue())));
      Thread th = new Thread()
          {
          public void run()
            {
             generateAUFiles();
            }
      };
      th.start();
      showStaticHotSpots(super.childElements.size() >0);
      rfBoxLengthChanged();
   }

   /**
    * Frequency the current clips were rendered for; -1 until the first render.
    */
   private int currentFrequency = -1;

   /**
    * Maps a volume to a clip index by rounding |volume*4| and capping the result at 4: 0.25 gives
    * 1, 0.5 gives 2, and 1.0 or more gives 4.
    */
   public void setVolumeLevel(double volume)
   {
      int currentClipCandidate = Utilites.round(Math.abs(volume*4));
      currentClipCandidate = (currentClipCandidate>4) ? 4 : currentClipCandidate;
      currentClip = currentClipCandidate;
   }

   public void showStaticHotSpots(boolean state)
   {
     TSightBase sight = super.getSight(0);
     sight.getHotSpot(0).setStatus((state)? 0:1);
     sight.getHotSpot(1).setStatus((state)? 0:1);
   }

   public void stop()
   {
   }
}
