/*
 * Models a rotatable speaker that sits in a room or a resonance cylinder and is driven by the
 * signal on its left-side input terminal. getPhysicalObject builds a SuperSpeaker at the sight's
 * reference point. It is turned by the negated sight angle and plays the terminal signal unscaled.
 */
package daltevex.intcpu.sound;

import java.awt.Point;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TRotatableSight;
import daltevex.intcpu.engine.waves.EngineElement;
import daltevex.intcpu.engine.waves.PhysicalObject;
import daltevex.intcpu.engine.waves.SuperSpeaker;
import daltevex.intcpu.math.Function;

public class SuperSpeakerElement
 extends TElementBase
 implements EngineElement {
  /**
   * The input terminal sits 40 pixels to the left of the centre.
   */
  InputTerminal term = new InputTerminal(new Point(-40, 0), InputTerminal.LEFT);
  public SuperSpeakerElement(SimInfoCLASS SimInfo, TElementBase _parent) {
    super(SimInfo, _parent);
  }
  public TElementBase clone(TElementBase _elParent) {
    return new SuperSpeakerElement(SimInfo, _elParent);
  }  
  protected void fillParentTypesVector() {
    addParentType("daltevex.intcpu.sound.SmartRoomElement");
    addParentType("daltevex.intcpu.sound.ResonanceCylinder");
  }
  protected void fillSightVector() {
    ContactableRotatablePictureSightInsideParent sight =
      new ContactableRotatablePictureSightInsideParent(this, "speaker.gif");
    sight.addTerminal(term);
    addSight(sight);
  }
  public PhysicalObject getPhysicalObject() {
    // The cast relies on sight 0 being the rotatable picture added in fillSightVector.
    ContactableRotatablePictureSightInsideParent sight =
     (ContactableRotatablePictureSightInsideParent)getSight(0);
    Point pt = ((TGraphObjectBase)sight).getRefPoint();
    TerminalTracer terminalTracer =
     ((SoundLabSimulator)SimInfo.simulator).terminalTracer;
    // A gain of 1 passes the terminal signal through unchanged, unlike the point source's
    // coefficient of 10.
    Function signal = new Amplification(
     terminalTracer.getSignalInTerminal(term),
     1.);
    // Возвращаем функцию, которую будет иметь динамик,
    // для которого:
    // - задается центр, координаты которого
    // соответствуют координатам ЭГИ;
    // - задается угол поворота, соответствующий
    // свойству "angle" соответствующего ЭГИ
    double angle = 
     ((TRotatableSight)sight).getAngle();
    // The sight angle is negated, so a sight angle of 30 gives the speaker -30.
    return new SuperSpeaker(pt.x, pt.y, -angle,
     signal);
  }
  public boolean isSelectable() {
    return true;
  }
}
