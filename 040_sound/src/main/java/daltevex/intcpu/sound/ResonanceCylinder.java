/*
 * A resonance tube room whose walls are fixed as reflect, open, reflect, open. The wall, time,
 * animation and rate properties are hidden from editing. getTasks hands out four prioritized tasks
 * that build the wave engine: create it from the room rectangle and contents, link it to
 * neighbouring tubes, set it up, and paint the wave image. The engine cylinder they share is null
 * until the build task runs, and takeMeasurement returns Constant.nil until then.
 */
package daltevex.intcpu.sound;

import java.awt.Image;
import java.awt.Rectangle;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.engine.waves.EngineElement;
import daltevex.intcpu.engine.waves.Media;
import daltevex.intcpu.engine.waves.PhysicalObject;
import daltevex.intcpu.engine.waves.WaveTank;
import daltevex.intcpu.math.Constant;
import daltevex.intcpu.math.Function;
import daltevex.intcpu.util.MultipleTaskProducer;
import daltevex.intcpu.util.Synchronizable;
import daltevex.intcpu.util.Utilites;

/*
 * Resonance tube in SoundLab
 */
public class ResonanceCylinder extends SmartRoomElement
	implements MultipleTaskProducer {


	/**
	 * This is built by the first task and read by the other three tasks and by neighbouring tubes'
	 * link tasks.
	 */
	protected daltevex.intcpu.engine.waves.ResonanceCylinder engineCylinder = null;

	public ResonanceCylinder(SimInfoCLASS si, TElementBase parent){
		super(si, parent);
		// Reflectivity is 1.0 for a true entry and 0.0 for a false one, so indices 1 and 3 are
		// open. Those are the indices the link task connects to neighbours.
		boolean[] ws = {true, false, true, false};
		wallsProp.setValue(ws);
		elementProperties.removeElement(wallsProp);
		elementProperties.removeElement(beginTime);
		elementProperties.removeElement(endTime);
		elementProperties.removeElement(animationProp);
		elementProperties.removeElement(rateProp);
	}

	public TElementBase clone(TElementBase parent) {
		return new ResonanceCylinder(SimInfo, parent);
	}

	protected void fillSightVector(){
		ResonanceCylinderSight rcs = new ResonanceCylinderSight(this);
		// The sight takes its colour from the chosen medium at creation.
		Media m = getMedia(mediaProp.getValue());
		rcs.setMediaColor(m.getColor());
		addSight(rcs);
	}

	public String getHumanName() {
		return ((Resources)SimInfo).getResource("Connecting_Sound_Room");
	}

	public Synchronizable getTask() {
		return new SynchronizableImp();
	}

	public Synchronizable[] getTasks(){

		Synchronizable[] ret = new Synchronizable[4];
		ret[0] = new SynchronizablePriorityImp(){
			public double getPriority() { return 1000.0;}
			public void work() {
				ResonanceCylinderSight rcs = (ResonanceCylinderSight)getSight(0);
				Rectangle rect = rcs.getActiveRoomRect();
				// The engine grid has the size of the active room rectangle.
				engineCylinder = new daltevex.intcpu.engine.waves.ResonanceCylinder(rect.width, rect.height);
				boolean[] ws = wallsProp.getValue();
				for (int i = 0; i < ws.length; i++)
					engineCylinder.setReflectivity(i, ws[i] ? 1.0 : 0.0);
				Media m = getMedia(mediaProp.getValue());
				engineCylinder.insertMedia(m);
				int childSize = childElements.size();
				for (int i = 0; i < childSize; i++){
					TElementBase child = getChildElement(i);
					// Only children that supply a physical object are added to the engine.
					if (child instanceof EngineElement){
						PhysicalObject phObj = ((EngineElement)child).getPhysicalObject();
						// Object coordinates are shifted to be relative to the active room
						// rectangle's top-left corner.
						phObj.translate(-rect.x, -rect.y);
						engineCylinder.add(phObj);
					}
				}
				super.work();
			}
		};
		// This reads the neighbour's engineCylinder field. Every tube's build task must therefore
		// have run before any link task, or the link is set to null.
		ret[1] = new SynchronizablePriorityImp(){
			public double getPriority() { return 100.0;}
			public void work() {
				ResonanceCylinderSight rcs = (ResonanceCylinderSight)getSight(0);
				// The right neighbour goes to index 1 and the left neighbour to index 3.
				ResonanceCylinderSight linked = rcs.getLinkedSight(false);
				if (linked != null) {
					Utilites.print("Right connection established");
					engineCylinder.setLink(1, ((ResonanceCylinder)linked.parent).engineCylinder);
				}
				linked = rcs.getLinkedSight(true);
				if (linked != null) {
					Utilites.print("Left connection established");
					engineCylinder.setLink(3, ((ResonanceCylinder)linked.parent).engineCylinder);
				}
				super.work();
			}
		};
		ret[2] = new SynchronizablePriorityImp(){
			public double getPriority() { return 10.0;}
			public void work() {
				engineCylinder.setup();
				System.gc();
				super.work();
			}
		};
		// The palette is derived from the medium colour before the pattern is painted.
		ret[3] = new SynchronizablePriorityImp(){
			public double getPriority() { return 1.0;}
			public void work() {
				WaveTank.createSmartColoredPalette(getMedia(mediaProp.getValue()).getColor());
				images = new Image[1];
				images[0] = engineCylinder.paintWavePattern(SimInfo.applet, 1000.0);
				System.gc();
				super.work();
			}
			// start shows the painted pattern on the sight, and stop removes it.
			public void start() { ((ResonanceCylinderSight)getSight(0)).setImage(images[0]); }
			public void stop() { ((ResonanceCylinderSight)getSight(0)).setImage(null); }
		};
		return ret;
	}

	public void Initialize() {
		super.Initialize();
		if (isDefault()) setUniqueName("Resonance Tube");
	}

	public Function takeMeasurement(double x, double y){
		Rectangle rt = ((ResonanceCylinderSight)getSight(0)).getRoughRect();
		// Measurement coordinates are made relative to the sight's rough rectangle before being
		// passed to the engine.
		return (engineCylinder != null) ? engineCylinder.takeMeasurement(x-rt.x, y-rt.y) : Constant.nil;
	}
}
