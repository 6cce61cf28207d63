/*
 * Microphone element that can sit under a SmartRoomElement or ResonanceCylinder and puts the wave
 * engine's signal on its output terminal. getPhysicalObject copies the sight's position and the
 * velocity of an optional VelocityVectorElement child into the engine microphone. getTasks returns
 * two Synchronizable tasks: one copies the engine signal to the terminal on each work call, and
 * one is a GraphObjectMover that moves the picture along that velocity. Initialize creates that
 * mover, so it must run before getTasks.
 */
package daltevex.intcpu.sound;

import java.awt.Point;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.engine.waves.EngineElement;
import daltevex.intcpu.engine.waves.PhysicalObject;
import daltevex.intcpu.math.Constant;
import daltevex.intcpu.math.Function;
import daltevex.intcpu.util.MultipleTaskProducer;
import daltevex.intcpu.util.Synchronizable;

public class Microphone extends TElementBase implements MultipleTaskProducer, EngineElement {
  
  /**
   * Starts silent, 20 px right of the sight's reference point; the first task replaces the signal.
   */
  protected OutputTerminal term = new OutputTerminal(Constant.nil, new Point(20, 0));
  protected GraphObjectMover objectMover;
  
  /**
   * The engine-side object, updated in place by getPhysicalObject instead of recreated.
   */
  protected daltevex.intcpu.engine.waves.Microphone microphone
    = new daltevex.intcpu.engine.waves.Microphone();
  
  public Microphone(SimInfoCLASS _SimInfo, TElementBase _parent) {
    super(_SimInfo, _parent);
  }
  
  public void addChildElement(TElementBase element) {
    // Only a velocity vector is kept, and only as the first child; others are ignored, which is
    // what lets getVelocity cast element 0 to VelocityVectorElement.
    if(element instanceof VelocityVectorElement && childElements.size() == 0)
      super.addChildElement(element);
  }
  
  public TElementBase clone(TElementBase _elParent) {
    return(new Microphone(SimInfo, _elParent));
  }
  
  protected void fillParentTypesVector() {
    addParentType("daltevex.intcpu.sound.SmartRoomElement");
    addParentType("daltevex.intcpu.sound.ResonanceCylinder");
  }
  
  protected void fillSightVector() {
    MicrophoneSight sight = new MicrophoneSight(this);
    sight.addTerminal(term);
    addSight(sight);
  }
  
  public PhysicalObject getPhysicalObject() {
    //set microphone position
    Point p = getSight(0).getRefPoint();
    // Position and velocity are copied on every call, so the engine sees the current placement and
    // vector.
    microphone.x = p.x;
    microphone.y = p.y;
    Point v = getVelocity();
    microphone.vx = v.x;
    microphone.vy = v.y;
    return(microphone);
  }
  
  public Synchronizable [] getTasks() {
    Synchronizable tasks[] = new Synchronizable[2];
    tasks[0] = new SynchronizablePriorityImp() {
      Function signal;
      
      public void start() {}
      public void stop() { term.setSignal(Constant.nil); }
      // Pausing silences the terminal just as stopping does.
      public void pause() { stop(); }
      public void work() {
        signal = microphone.getSignal();
        term.setSignal(signal);
        super.work();
      }
      public double getPriority() { return(1); }
    };
    // Null if Initialize has not yet run.
    tasks[1] = objectMover;
    return(tasks);
  }
  
  public Point getVelocity() {
    // With no vector child, the microphone stands still.
    if(childElements.size() == 0)
      return(new Point(0,0));
    return( ((VelocityVectorElement)childElements.elementAt(0)).getVelocity() );
  }
  
  public void Initialize() {
    super.Initialize();
    objectMover = new GraphObjectMover(((SoundLabSimulator)SimInfo.simulator).globalTime) {
      // Before each animation step, reloads the sight's current position and the child's velocity,
      // or zero velocity without a child, so the mover starts from where the picture is now.
      public void work() {
        TSightBase sight = getSight(0);
        setGraphObject(sight);
        Point refPoint = sight.getRefPoint();
        setInitPosition(refPoint.x, refPoint.y);
        if(childElements.size() > 0) {
          VelocityVectorElement vector = (VelocityVectorElement)childElements.elementAt(0);
          Point velocity = vector.getVelocity();
          setVelocity(velocity.x, velocity.y);
        } else
          setVelocity(0,0);
        super.work();
      }
    };
  }
  
  public boolean isSelectable() {
    return(true);
  }
  
  
}
