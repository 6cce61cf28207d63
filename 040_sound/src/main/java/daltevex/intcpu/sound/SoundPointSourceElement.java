/*
 * Models a sound source placed in a room element, fed by the signal on one input terminal and
 * moved by an optional velocity vector child. When the engine asks for its physical object, it
 * builds a source at the sight's reference point. The terminal signal is scaled by the
 * point-source coefficient. A slow velocity gives a fixed source and a faster one gives a moving
 * source. Initialize builds a mover tied to the simulator's global time, and getTask hands that
 * mover to the run scheduler.
 */
package daltevex.intcpu.sound;

import java.awt.Point;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.engine.waves.EngineElement;
import daltevex.intcpu.engine.waves.MovingSoundSource;
import daltevex.intcpu.engine.waves.PhysicalObject;
import daltevex.intcpu.engine.waves.SoundPointSource;
import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Function;
import daltevex.intcpu.util.Synchronizable;
import daltevex.intcpu.util.TaskProducer;

public class SoundPointSourceElement 
 extends TElementBase
 implements EngineElement, TaskProducer {
  /**
   * The terminal sits 16 pixels from the sight's reference point, and getPhysicalObject reads its
   * signal.
   */
  protected InputTerminal term = new InputTerminal(new Point(16, 0));
  protected GraphObjectMover objectMover;
  public SoundPointSourceElement(SimInfoCLASS SimInfo, TElementBase _parent) {
    super(SimInfo, _parent);
  }
  /**
   * Takes only a VelocityVectorElement and only while there are no children, so this method lets
   * childElements hold at most one child, read as element 0.
   */
  public void addChildElement(TElementBase element) {
    if(element instanceof VelocityVectorElement &&
     childElements.size() == 0)
      super.addChildElement(element);
  }
  public TElementBase clone(TElementBase _elParent) {
    return new SoundPointSourceElement(SimInfo, _elParent);
  }  
  protected void fillParentTypesVector() {
    addParentType("daltevex.intcpu.sound.SmartRoomElement");
  }
  protected void fillSightVector() {
    ContactablePictureSightInsideParent sight =
      new ContactablePictureSightInsideParent(this, "soundps.gif") {
        public void setRefPoint(int x, int y) {
          super.setRefPoint(x, y);
          setRedrawFlagForAll();
        }
      };
    sight.addTerminal(term);
    addSight(sight);
  }
  public PhysicalObject getPhysicalObject() {
    // The position comes from the sight added in fillSightVector, which is index 0.
    Point pt = ((TGraphObjectBase)getSight(0)).getRefPoint();
    TerminalTracer terminalTracer =
     ((SoundLabSimulator)SimInfo.simulator).terminalTracer;
    Function signal = new Amplification(
     terminalTracer.getSignalInTerminal(term),
     Standards.pointSourceAmplitudeCoefficient);
    DoubleVector velocity = getVelocity();
    // For example, with no velocity child the velocity is (0, 0), its abs is below 1, and a fixed
    // SoundPointSource is returned.
    return (velocity.abs() < 1.) ? // Если скорость маленькая,
      (PhysicalObject)new SoundPointSource(pt.x, pt.y, signal) : // то возвращаем точечный
      (PhysicalObject)new MovingSoundSource(pt.x, pt.y, // источник
       velocity.x, velocity.y, signal); // иначе движущийся. 
  }
  /**
   * Returns null until Initialize has created the mover.
   */
  public Synchronizable getTask() {
    return objectMover;
  }
  /**
   * Converts the child's integer point to doubles, or gives zero with no child.
   */
  public DoubleVector getVelocity() {
    DoubleVector velocity = new DoubleVector();
    if(childElements.size() > 0) {
      Point pt =
       ((VelocityVectorElement)childElements.elementAt(0)).getVelocity();
      velocity.x = pt.x;
      velocity.y = pt.y;
    }
    return velocity;
  }
  public void Initialize() {
    super.Initialize();
    // Each work call reads the sight position and child velocity again, so edits made before the
    // run take effect, and then it runs the base mover step.
    objectMover = new GraphObjectMover(
     ((SoundLabSimulator)SimInfo.simulator).globalTime) {
      public void work() {
        TSightBase sight = getSight(0);
        setGraphObject(sight);
        Point pt = ((TGraphObjectBase)sight).getRefPoint();
        setInitPosition(pt.x, pt.y);
        if(childElements.size() > 0) {
          VelocityVectorElement vector =
           (VelocityVectorElement)childElements.elementAt(0);
          Point pt2 = vector.getVelocity();  
          setVelocity(pt2.x, pt2.y);
        }
        else
          setVelocity(0, 0);
        super.work();
      }
    };
  }
  public boolean isSelectable() {
    return true;
  }
}
