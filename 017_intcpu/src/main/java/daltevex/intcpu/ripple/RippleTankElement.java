/*
 * Builds a ripple-tank simulation from the element's children, renders it ahead of time as a
 * movie, and answers amplitude probes at points on the tank. work() first checks the time range
 * and the wave length. In the plain case it fills one RippleTank with the children's physical
 * objects. In spacer mode it routes line-source signals through two linked ResonanceCylinders (a
 * deep upper half and a normal lower half), then rebuilds them as line sources in two RippleTanks.
 * It then sets up the tanks and renders frames from beginTime to endTime into the sight, updating
 * progressPercent as it goes. start, pause and stop drive globalTimer, and getTime maps
 * globalTimer onto movie time.
 */
package daltevex.intcpu.ripple;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TIntegerProperty;
import daltevex.intcpu.cs.TMessageBox;
import daltevex.intcpu.engine.waves.Baffle;
import daltevex.intcpu.engine.waves.Constants;
import daltevex.intcpu.engine.waves.EngineElement;
import daltevex.intcpu.engine.waves.LineSource;
import daltevex.intcpu.engine.waves.Media;
import daltevex.intcpu.engine.waves.PhysicalObject;
import daltevex.intcpu.engine.waves.PhysicalScheme;
import daltevex.intcpu.engine.waves.ResonanceCylinder;
import daltevex.intcpu.engine.waves.RippleTank;
import daltevex.intcpu.engine.waves.SuperSpeaker;
import daltevex.intcpu.engine.waves.WaveTank;
import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Function;
import daltevex.intcpu.math.Linear;
import daltevex.intcpu.math.PeriodicFunction;
import daltevex.intcpu.math.Segment;
import daltevex.intcpu.math.Sinus;
import daltevex.intcpu.util.Synchronizable;
import daltevex.intcpu.util.SynchronizableAdapter;
import daltevex.intcpu.util.TaskProducer;
import daltevex.intcpu.util.Timer;
import daltevex.intcpu.util.Utilites;

/**
 * A tank element that owns the simulation engine objects; it serves as both its own synchronizer
 * task (getTask returns this) and the source of time and amplitude for probes.
 */
public
class RippleTankElement extends TElementBase
implements WaveAmplitudeProvider, GlobalTimeProvider, Synchronizable, TaskProducer {
  public TDoubleProperty velProp;     // velocity (sm/sec)
  public TDoubleProperty rateProp;    // movie's framerate (frame/sec)
  public TDoubleProperty contrProp;   // visualization's contrast parameter
  public TDoubleProperty beginTime;   // movie's beginning time (sec)
  public TDoubleProperty endTime;     // movie's ending time (sec)
  public TDoubleProperty depthProp;   // Relative depth (>1.0 - deep, <1.0 - small)
  /**
   * Copied into Constants.maxVirtuality just before the tanks are set up in work().
   */
  public TIntegerProperty reflectionDepth;
  /**
   * Only the first flag is read: in getTime it chooses whether the timer wraps around the movie
   * length or stops at its end.
   */
  public TBoolsetProperty loopProp;  
  /**
   * The first flag, together with a depth more than 0.01 away from 1.0, switches work() to
   * two-tank mode; rfPropertiesChanged also pushes it into the sight.
   */
  public TBoolsetProperty spacerProp;  
  protected int lastMode;
  /**
   * Index 0 holds the only tank in plain mode, or the deep upper half in spacer mode; index 1
   * holds the lower half, or null in plain mode.
   */
  protected WaveTank tank[];          // array for management
  /**
   * Written by work() and by its setup-progress thread, read through getProgressPercent; work()
   * sets 101 when it finishes.
   */
  protected double progressPercent;
  protected Timer globalTimer;        // the global timer
  /**
   * Rows of overlap added to each half-tank in spacer mode; the blended band between the two
   * halves is twice this height.
   */
  protected static final int boundWidth = 10;
  /**
   * Ratio of one frame's render time to the fastest frame time above which work() warns about
   * memory: 5 on Windows, 20 on other systems.
   */
  protected double outOfmemoryFactor;

  public RippleTankElement( SimInfoCLASS SimInfo ) {
    super( SimInfo, null );
    lastMode = 0;
    // The runtime array type is RippleTank[], so only RippleTank instances can be stored in it,
    // even though the field is typed WaveTank[].
    tank = new RippleTank[ 2 ]; 
    globalTimer = new Timer();

    outOfmemoryFactor = SimInfoCLASS.getOSType() == SimInfoCLASS.WINDOWS ? 5.0 : 20.0;

    initializeProperties();
  }

  public RippleTankElement( SimInfoCLASS SimInfo, TElementBase _parent ) {
    super( SimInfo, _parent );
    lastMode = 0;
    tank = new RippleTank[ 2 ]; 
    globalTimer = new Timer();

    outOfmemoryFactor = SimInfoCLASS.getOSType() == SimInfoCLASS.WINDOWS ? 5.0 : 20.0;

    initializeProperties();
  }

  /**
   * Deselects this tank before the base class attaches the child.
   */
  public void addChildElement( TElementBase _el ) {
    ((TElementBase)this).select( false );
    super.addChildElement( _el );
  }

  /**
   * Runs after a setup error in work(). It queues a task with the root element's synchronizer
   * whose start() presses the "Stop" tool of the control palette through executeAction, taking the
   * simulator out of run mode.
   */
  private void addTurnOffTask() {
    RippleRootElement root = (RippleRootElement)super.SimInfo.simulator.rootElement;
    root.addTaskToSynchronizer( new SynchronizableAdapter() {
        public void start() {
          TGraphObjectBase tool = (TGraphObjectBase)RippleTankElement.this.SimInfo.simulator
            .getPalette("control palette").getTool( "Stop" );
          String params[] = new String[1];
          params[0] = tool.getUniqueName();
          RippleTankElement.this.SimInfo.simulator.executeAction( "pressTool", params );
        }
    });
  }

  /**
   * Creates a fresh element under the given parent; property values set on this element are not
   * passed on.
   */
  public TElementBase clone( TElementBase _elParent ) {
    return new RippleTankElement( super.SimInfo, _elParent );
  }

  /**
   * Stops the animation and the timer, and drops the rendered frames, before the base class tears
   * the element down.
   */
  public boolean destroy() {
    stop();
    return super.destroy();
  }

  protected void fillSightVector() {
    super.addSight( new RippleTankSight( this ) );
    return;
  }

  public String getHumanName() {
    return ((Resources)super.SimInfo).getResource( "Ripple_Tank" );
  }

  public double getProgressPercent() {
    return progressPercent;
  }

  /**
   * Passes each RGB channel, together with the relative depth, through
   * Utilites.makeSmartShiftInsideSegment, bounded to 0..255, and truncates the result to int.
   */
  public Color getSpacerColor( Color color ) {
    double spacerDepth = depthProp.getValue();
    return new Color(
      (int)Utilites.makeSmartShiftInsideSegment( 0.0, 255.0, color.getRed(), spacerDepth ),
      (int)Utilites.makeSmartShiftInsideSegment( 0.0, 255.0, color.getGreen(), spacerDepth ),
      (int)Utilites.makeSmartShiftInsideSegment( 0.0, 255.0, color.getBlue(), spacerDepth )
    );
  }

  public Synchronizable getTask() {
    return (Synchronizable)this;
  }

  public double getTime()
  {
    // STOP_MODE of the timer yields time 0 rather than a movie time.
    if ( globalTimer.getMode() == Timer.STOP_MODE )
      return 0.0;
    // Example: beginTime 100, endTime 101, timer 2.5 s. With looping, 2.5 % 1 gives 0.5 and the
    // result is 100.5; without looping, the value is clamped to 1 and the result is 101.
    double relativeTime = globalTimer.getTimeInSeconds(), deltaT = endTime.getValue()
                          - beginTime.getValue();
    if ( loopProp.getValue()[0] == true ) 
      relativeTime = relativeTime % deltaT;
    else
      relativeTime = ( relativeTime > deltaT ) ? deltaT : relativeTime;
    return beginTime.getValue() + relativeTime;
  }

  /**
   * Throws while the simulator is in stop mode, and for points outside the sight. A point inside
   * the sight is rounded and made relative to the sight's rough rectangle.
   */
  public double getWaveAmplitude( double x, double y, double time )
  throws PhysicalValueNotAvailableException {
    int currentMode = super.SimInfo.simulator.getCurrentMode();
    if ( currentMode == SimInfoCLASS.modeStop ) {
      throw new PhysicalValueNotAvailableException();
    }
    RippleTankSight sight = (RippleTankSight)((TElementBase)this).getSight(0);
    Point probePoint = new Point( Utilites.round(x), Utilites.round(y) );
    ((TGraphObjectBase)sight).globalPrepare( probePoint );
    if ( sight.Contains(probePoint) ) {
      Rectangle rr = sight.getRoughRect();
      int xProbe = probePoint.x - rr.x, yProbe = probePoint.y - rr.y;
      // This checks only the spacer flag, not the depth. If work() built a single tank because the
      // depth was close to 1, tank[1] is null and every probe throws.
      if ( spacerProp.getValue()[0] == true ) {
        if ( tank[0] == null || tank[0].doesSetupCompleted() == false ) {
          throw new PhysicalValueNotAvailableException();
        } else if ( tank[1] == null || tank[1].doesSetupCompleted() == false ) {
          throw new PhysicalValueNotAvailableException();
        }
        if ( xProbe < tank[0].getWidth() ) {
          if ( yProbe < tank[0].getHeight() ) {
            return tank[0].getAmplitude( xProbe, yProbe, time );
          } else if ( (yProbe-tank[0].getHeight()) < tank[1].getHeight() ) {
            return tank[1].getAmplitude
                   ( xProbe, yProbe-tank[0].getHeight(), time );
          } else {
            throw new PhysicalValueNotAvailableException();
          }
        } else {
          throw new PhysicalValueNotAvailableException();
        }
      } else {
        if ( tank[0] == null || tank[0].doesSetupCompleted() == false ) {
          throw new PhysicalValueNotAvailableException();
        } else {
          if ( xProbe >= tank[0].getWidth() 
               || yProbe >= tank[0].getHeight() ) {
            throw new PhysicalValueNotAvailableException();
          }
          return tank[0].getAmplitude( xProbe, yProbe, time );
        }
      }
    } else {
      throw new PhysicalValueNotAvailableException();
    }
  }

  /**
   * Gives a default instance the name "Ripple Tank" and resets the timer, so getTime starts again
   * from the beginning.
   */
  public void Initialize() {
    super.Initialize();
    if ( ((TElementBase)this).isDefault() ) {
      ((TElementBase)this).setUniqueName( "Ripple Tank" );
    }
    globalTimer.clear();
  }

  private void initializeProperties() {
    velProp = new TDoubleProperty(
      this, 
      ((Resources)super.SimInfo).getResource( "Wave_velocity" ),
      "Velocity", 1.0, 50.0, 1.0, 10.0 );
    rateProp = new TDoubleProperty( 
      this,
      ((Resources)super.SimInfo).getResource( "Frames_per_second" ),
      "FPS", 1.0, 10.0, 1.0, 10.0 );
    contrProp = new TDoubleProperty(
      this, 
      ((Resources)super.SimInfo).getResource( "Image_contrast" ),
      "Contrast", 0.1, 2.0, 0.1, 1.0 );
    depthProp = new TDoubleProperty(
      this, 
      ((Resources)super.SimInfo).getResource( "Relative_depth" ),
      "Depth", 0.5, 2.0, 0.1, 1.5 );
    reflectionDepth = new TIntegerProperty(
      this,
      ((Resources)super.SimInfo).getResource( "Reflection_depth" ),
      "ReflectionDepth", 1, 5, 1, 1 );  
    beginTime = new TDoubleProperty( 
      this, 
      ((Resources)super.SimInfo).getResource( "Begin_time" ),
      "BeginTime", 0.0, 500.0, 1.0, 100.0 );
    endTime = new TDoubleProperty(
      this, 
      ((Resources)super.SimInfo).getResource( "End_time" ),
      "EndTime", 0.0, 500.0, 1.0, 101.0 );
    // Each Boolset gets a one-element label list and a matching one-element boolean array: true
    // for Loop and false for Spacer.
    java.util.Vector v = new java.util.Vector();
    v.addElement( ((Resources)super.SimInfo).getResource( "Loop" ) );
    boolean vis[] = new boolean[1]; vis[0] = true;
    loopProp = new TBoolsetProperty( this, "", "Loop", vis, v );  
    v = new java.util.Vector();
    v.addElement( ((Resources)super.SimInfo).getResource( "Insert_Movable_Bottom" ) );
    vis = new boolean[1]; vis[0] = false;
    spacerProp = new TBoolsetProperty( this, "", "Spacer", vis, v );  
  }

  public boolean isDeletable() {
    return true;
  }

  public boolean isSelectable() {
    return true;
  }

  /**
   * Compares every baffle with every other baffle and with every line source, and returns false on
   * the first intersection. dv only receives the intersection output. Each pair is tested twice,
   * and a scheme with no baffles always passes.
   */
  private boolean isShemeCorrect( PhysicalScheme scheme ) {
    final int size = scheme.size();
    DoubleVector dv = new DoubleVector();
    for ( int i = 0; i < size; i++ ) {
      PhysicalObject obj = scheme.get(i);
      if ( obj instanceof Baffle ) {
        Segment baffleSegment = ((Baffle)obj).getSegment();
        for ( int j = 0; j < size; j++ ) {
          if ( i != j ) {
            obj = scheme.get(j);
            if ( obj instanceof Baffle ) {
              if ( baffleSegment.intersect
                   ( ((Baffle)obj).getSegment(), dv ) ) {
                return false;
              }
            } else if ( obj instanceof LineSource ) {
              if ( baffleSegment.intersect
                   ( ((LineSource)obj).getSegment(), dv ) ) {
                return false;
              } 
            }
          }
        }
      }
    }
    return true;
  }

  public void pause() {
    globalTimer.pause();
  }

  public void resetProgressPercent() {
    progressPercent = 0.0;
	}

	public void rfPropertiesChanged() {
		RippleTankSight sight = (RippleTankSight)((TElementBase)this).getSight(0); 
		sight.setSpacerEnabled( spacerProp.getValue()[0] );
	}

	/**
	 * The timer is cleared before it starts, so playback always begins again at beginTime.
	 */
	public void start() {
		RippleTankSight sight = (RippleTankSight)((TElementBase)this).getSight(0); 
		sight.turnAnimation( true );
		globalTimer.clear();
		globalTimer.start();
	}

	/**
	 * Stopping the timer also makes getTime return 0 until the next start.
	 */
	public void stop() {
                RippleTankSight sight = (RippleTankSight)((TElementBase)this).getSight(0); 
                sight.turnAnimation( false );
                sight.removeAllImages();
		((GEGraphObjectBase)sight).setRedrawFlag(true);
		globalTimer.stop();
	}

  /**
   * A cylinder speaker's signal is its source's Sinus, scaled by a Linear for each reflection or
   * transfer; this gives the Sinus with the scaled amplitude.
   */
  private static PeriodicFunction periodicSignal( Function f ) {
    double factor = 1.0;
    while ( f instanceof Linear ) {
      factor *= ((Linear)f).getFactor();
      f = ((Linear)f).getFunction();
    }
    PeriodicFunction signal = (PeriodicFunction)f;
    return new Sinus( factor*signal.getAmplitude(), signal.getFrequency() );
  }

  /**
   * Runs as the synchronizer task. Validation errors show a message box, queue a Stop press and
   * return early. The tanks are rebuilt on every call, and the sight's frames are replaced.
   */
  public void work() {
    int i = 0, size;
    RippleTankSight sight = (RippleTankSight)
           ((TElementBase)this).getCurrentSight();
    // Equal begin and end times are allowed and produce no frames.
    if ( beginTime.getValue() > endTime.getValue() ) {
      new TMessageBox( super.SimInfo, super.SimInfo.applet.getFrame(),
          ((Resources)super.SimInfo).getResource("Error"),
          ((Resources)super.SimInfo).getResource( "The_end_time_is_less_than_" )
          +" "+((TElementBase)this).getUniqueName() );
      addTurnOffTask();
      return;
    }
    Rectangle rect = sight.getRoughRect();
    // Starting at 1.0 means the wavelength is computed with a frequency of at least 1. Example:
    // velocity 10 and top frequency 3 give lambda 3.33, which is under 4 and triggers the warning.
    double maxFrequency = 1.0;
    for ( i = 0; i < super.childElements.size(); i++ ) {
      TElementBase element = ((TElementBase)this).getChildElement(i);
      if ( element instanceof RippleWaveSourceElement ) {
        maxFrequency = 
          Math.max( maxFrequency, ((RippleWaveSourceElement)element).freqProp.getValue() ); 
      }
    }
    if ( maxFrequency > 0.0 ) {
      double lambda = velProp.getValue() / maxFrequency;
      if ( lambda < 4.0 ) {
        new TMessageBox( super.SimInfo, super.SimInfo.applet.getFrame(), 
        ((Resources)super.SimInfo).getResource("Warning"),
        ((Resources)super.SimInfo).getResource("Frequency_is_too_high_to_d") );
      }
    }
    // Plain mode is used when the spacer is off, or when the depth is so close to 1.0 that both
    // halves would behave the same.
    if ( spacerProp.getValue()[ 0 ] == false 
         || Math.abs(depthProp.getValue()-1.0) <= 0.01 ) {
      tank[ 1 ] = null;
      tank[ 0 ] = new RippleTank( rect.width, rect.height );
      tank[ 0 ].insertMedia( new Media(velProp.getValue()) );
      size = super.childElements.size();
      for ( i = 0; i < size; i++ ) {
        Object obj = super.childElements.elementAt(i);
        if ( obj instanceof EngineElement ) {
          PhysicalObject phObject = ((EngineElement)obj).getPhysicalObject();
          // Objects are shifted so that the sight rectangle's corner becomes the tank's origin.
          phObject.translate( -rect.x, -rect.y );
          tank[ 0 ].add( phObject );
        }
      }
      if ( isShemeCorrect( tank[0] ) == false ) {
        new TMessageBox( super.SimInfo, super.SimInfo.applet.getFrame(), 
          ((Resources)super.SimInfo).getResource("Error"), 
          ((Resources)super.SimInfo).getResource("Some_of_baffles_intersetcs") );
        addTurnOffTask();
        return;
      }
    } else {
      // Spacer mode accepts only line sources, and none may cross the y=0 divider spanning the
      // tank's width.
      for ( i = 0; i < super.childElements.size(); i++ ) {
        Object obj = super.childElements.elementAt(i);
        if ( obj instanceof RippleBaffleElement 
             || obj instanceof RipplePointSourceElement ) {
          new TMessageBox( super.SimInfo, super.SimInfo.applet.getFrame(), 
             ((Resources)super.SimInfo).getResource("Error"), 
             ((Resources)super.SimInfo).getResource
              ("Only_line_sources_are_allo") );
          addTurnOffTask();
          return;
        } else if ( obj instanceof RippleLineSourceElement ) {
          LineSource lineSource = 
            (LineSource)((RippleLineSourceElement)obj).getPhysicalObject();
          Segment boundSegment = new Segment( rect.x, 0.0, 
                                              rect.x+rect.width, 0.0 );
          if ( boundSegment.intersect( lineSource.getSegment(), new DoubleVector() ) ) {
            new TMessageBox( super.SimInfo, super.SimInfo.applet.getFrame(),
              ((Resources)super.SimInfo).getResource("Error"), 
              ((Resources)super.SimInfo).getResource("Line_source_should_not_int") );
            addTurnOffTask();
            return;
          }
        }
      }
      // Each cylinder covers half the height. The upper one gets the speed scaled by depth, and
      // they are linked so that cylinder setup can carry signals across the divider.
      ResonanceCylinder cylinder1 = new ResonanceCylinder( rect.width, rect.height/2 ),
                        cylinder2 = new ResonanceCylinder( rect.width, rect.height/2 );
      cylinder1.setLink( 2, cylinder2 );
      cylinder2.setLink( 0, cylinder1 );
      cylinder1.insertMedia( new Media(depthProp.getValue()*velProp.getValue()) );
      cylinder2.insertMedia( new Media(velProp.getValue()) );
      for ( i = 0; i < super.childElements.size(); i++ ) {
        Object obj = super.childElements.elementAt(i);
        if ( obj instanceof RippleLineSourceElement ) {
          RippleLineSourceElement element = (RippleLineSourceElement)obj;
          Segment sourceSegment = ((LineSource)element.getPhysicalObject()).getSegment();
          Function signal = new Sinus(
                       ((RippleWaveSourceElement)element).amplProp.getValue(),
                       ((RippleWaveSourceElement)element).freqProp.getValue() );
                       double cy = (sourceSegment.y1+sourceSegment.y2)/2.0;
          // A midpoint above the divider goes to cylinder1 and is shifted by the full rect offset.
          // Otherwise the source goes to cylinder2, shifted only in x, so its y stays measured
          // from the divider.
          if ( cy < 0.0 ) {
            sourceSegment.translate( -rect.x, -rect.y );
            double scy = (sourceSegment.y1+sourceSegment.y2)/2.0;
            DoubleVector p = sourceSegment.getOutsidePoint( true );
            // Swapped when the outside point has a smaller y than the midpoint (for cylinder1) or
            // a larger y (for cylinder2, below), so each half uses its own orientation rule.
            if ( p.y < scy ) {
              sourceSegment.swap();
            }
            cylinder1.add( new SuperSpeaker(
              (Segment)sourceSegment.clone(), signal) );
          } else { 
            sourceSegment.translate( -rect.x, 0.0 );
            double scy = (sourceSegment.y1+sourceSegment.y2)/2.0;
            DoubleVector p = sourceSegment.getOutsidePoint( true );
            if ( p.y > scy ) {
              sourceSegment.swap();
            }
            cylinder2.add( new SuperSpeaker(
              (Segment)sourceSegment.clone(), signal) );
          }
        }
      }
      // Both cylinders are set up only after both have been filled, because they are linked.
      cylinder1.setup();
      cylinder2.setup();
      // Each half is extended by boundWidth. Example: rect.height 200 gives two tanks of 110 rows,
      // which overlap over 20 rows.
      tank[ 0 ] = new RippleTank( rect.width, rect.height/2+boundWidth );
      tank[ 1 ] = new RippleTank( rect.width, rect.height/2+boundWidth );
      tank[ 0 ].insertMedia( new Media(depthProp.getValue()*velProp.getValue()) );
      tank[ 1 ].insertMedia( new Media(velProp.getValue()) );
      // Every speaker the cylinder holds after setup becomes a plain LineSource with the scaled
      // amplitude and the frequency of its signal.
      for ( i = 0; i < cylinder1.size(); i++ ) {
        SuperSpeaker speaker = (SuperSpeaker)cylinder1.get( i );
        Segment speakerSegment = speaker.getSegment();
        // Each line source takes the amplitude and frequency of its speaker's signal.
        PeriodicFunction signal = periodicSignal( speaker.getWaveFunction() );
        tank[ 0 ].add( new LineSource( speakerSegment.x1, 
          speakerSegment.y1, speakerSegment.x2, speakerSegment.y2,
          signal.getAmplitude(), signal.getFrequency(), 0.0, false ) );  
      }
      for ( i = 0; i < cylinder2.size(); i++ ) {
        SuperSpeaker speaker = (SuperSpeaker)cylinder2.get( i );
        Segment speakerSegment = speaker.getSegment();
        PeriodicFunction signal = periodicSignal( speaker.getWaveFunction() );
        // Lower-tank sources move down by boundWidth, because that tank's first rows are the
        // overlap band above the divider.
        tank[ 1 ].add( new LineSource( speakerSegment.x1, 
          speakerSegment.y1+boundWidth, speakerSegment.x2, 
          speakerSegment.y2+boundWidth, signal.getAmplitude(), 
          signal.getFrequency(), 0.0, false ) );  
      }
    }
    double beginTime = this.beginTime.getValue();
    double endTime = this.endTime.getValue();
    progressPercent = 0.0;
    if ( tank == null )
    {
      progressPercent = 101.0;
      return;
    }
    ((RippleTankSight)((TElementBase)this).getCurrentSight()).
    turnAnimation( false );
    sight.removeAllImages();
    // keeps the progress moving towards 20% while the tanks are being set up
    Thread setupProgressThread = new Thread() {
      public void run() {
        int maxValue = 20;
        Timer timer = new Timer();
        double factor = (double)maxValue - progressPercent; 
        while ( true ) {
          progressPercent = 
            (double)maxValue - factor / ( timer.getTime() / 3000.0 + 1.0 );
          try {
            Thread.sleep( 200 );
          } catch (InterruptedException ex1) {
          }
        }
      }
    };
    setupProgressThread.start();
    // Must be set before setup(), which is the step that reads the global reflection limit.
    Constants.maxVirtuality = reflectionDepth.getValue();
    for ( i = 0; i < tank.length; i++ ) {
      if ( tank[ i ] != null ) {
        // If a tank runs out of memory during setup, the program collects garbage, shows the
        // simulator's message and exits the whole process.
        try {
          tank[ i ].setup();
        } catch ( OutOfMemoryError err ) {
          System.gc();
          ((RippleLabSimulator)super.SimInfo.simulator).outOfMemoryMessage();
          System.exit(-1);
        }
      }
    }
    setupProgressThread.stop();
    // A higher contrast property divides the constant down; contrast 2.0 builds the palette from
    // half of Constants.contrast.
    WaveTank.createPalette( Constants.contrast / contrProp.getValue() );
    // Example: 10 fps and times 100 to 101 give a step of 0.1 and about 10 frames. With 20%
    // already shown after setup, each frame adds 8%.
    double step = 1.0/rateProp.getValue();
    double percentPerFrame 
      = (100.0-progressPercent)/((endTime-beginTime)/step);
    // Same condition as the two-tank branch, so tank[1] is non-null whenever this flag is true.
    boolean spacerEnabled = ( spacerProp.getValue()[ 0 ] == true 
      && Math.abs(depthProp.getValue()-1.0) > 0.01 );
    Timer timer = new Timer();
    // Starts high so that the first frame sets minTime to its own time plus 50.
    long minTime = (long)10e6;
    try {
      for ( double t = beginTime; t < endTime; t += step)
      {
        timer.restart();
        if ( spacerEnabled ) {
          int image1[] = tank[0].getWavePatternArray(t);
          int image2[] = tank[1].getWavePatternArray(t);
          double depthFactor = depthProp.getValue();
          // The depth effect is compressed to a third. Depth 1.5 gives 1.1667, which moves pixel 0
          // to 255-218=37; depth 0.5 gives 0.8333, which moves pixel 0 to 212-255=-43.
          depthFactor = (depthFactor-1.0)/3.0+1.0;
          for ( i = 0; i < image1.length; i++ ) {
            if ( depthFactor > 1.0 ) {
              image1[i] = 255-(int)((255-image1[i])/depthFactor);
            } else {
              image1[ i ] = (int)((image1[i]+255)*depthFactor)-255; 
            }
          }
          int doubleBoundWidth = 2 * boundWidth;
          // Fades the bottom 20 rows of the upper image: the bottom row is multiplied by 0, and
          // the 20th row from the bottom by 0.95.
          for ( i = 0; i < doubleBoundWidth; i++ ) {
            for ( int x = 0; x < rect.width; x++ ) {
              int i1 = image1.length-rect.width*(i+1)+x;
              image1[i1] = (int)(image1[i1]*((double)i/doubleBoundWidth));
            }
          }
          // Fades in the top 20 rows of the lower image: row 0 is zero and row 19 is 0.95.
          for ( i = 0; i < doubleBoundWidth; i++ ) {
            for ( int x = 0; x < rect.width; x++ ) {
              int i1 = rect.width*i+x;
              image2[ i1 ] = (int)( image2[ i1] * ( (double)i/doubleBoundWidth ) );
            }
          }
          // Stacks the halves so that their faded bands overlap and add up. Example: width 100,
          // height 200 gives 11000-pixel halves, and the lower one starts at offset 9000 and ends
          // at 20000.
          int imageSource[] = new int[ rect.width*rect.height ];
          for ( i = 0; i < image1.length; i++ ) {
            imageSource[i] = image1[i];
          }
          int offset = image1.length-doubleBoundWidth*rect.width;
          for ( i = 0; i < image1.length; i++ ) {
            imageSource[ offset+i ] += image2[i];
          }
          sight.addImage(tank[0].createImageFromWavePatternArray
            (imageSource,rect.width,rect.height,super.SimInfo.applet));
        } else {
          sight.addImage( tank[0].paintWavePattern(super.SimInfo.applet,t) );
        }
        progressPercent += percentPerFrame;
        // Integer division. Example: the fastest frame took 100 ms, so minTime is 150; a 900 ms
        // frame gives 6, which exceeds 5 on Windows and warns. Setting minTime to -1 makes the
        // quotient non-positive, so the warning appears at most once per run.
        long currentTime = timer.getTime();
        if ( currentTime < minTime )
          minTime = currentTime + 50;
        else if ( ( currentTime / minTime ) > outOfmemoryFactor ) {
          ((RippleLabSimulator)super.SimInfo.simulator).outOfMemoryWarning();
          minTime = -1;
        }
      }
    } catch ( OutOfMemoryError err ) {
      System.gc();
      ((RippleLabSimulator)super.SimInfo.simulator).outOfMemoryMessage();
      System.exit(-1);
    }
    // Progress is set to 101 only after the last frame is added, so readers can tell completion
    // apart from a run that reached exactly 100 percent.
    System.gc();
    progressPercent = 101.0;
  }
}
