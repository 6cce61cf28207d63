/*
 * Eye observer element: on initialization it creates an Eye model object at its sight's position
 * and registers it with the thinker. It also gets a hidden render frame window that the thinker
 * tracks. A separate overlay object draws the volume angle and follows the eye's position. The
 * rotation angle lives in a degree property; property changes rotate the sight, which feeds the
 * angle back into the model and the property. Frame visibility and normalization mode are saved
 * and restored with the element.
 */
package daltevex.intcpu.lnc.simulator4;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.lnc.library.Eye;
import daltevex.intcpu.lnc.library.ImageCreator;
import daltevex.intcpu.lnc.library.RenderFrame;
import daltevex.intcpu.lnc.library.RenderFrameCreator;
import daltevex.intcpu.lnc.simulator2.TThinker;
import daltevex.intcpu.lnc.simulator3.EyeVolumeAngleGEObject;

public class TEyeElement extends TLNCElementBase implements RenderFrameCreator {
	/**
	 * Created on the first getRenderFrame call, not in the constructor.
	 */
	private  RenderFrame renderFrame;
	protected TBoolsetProperty propVolumeAngle;
	protected TDoubleProperty propAngle;
	public EyeVolumeAngleGEObject geObject;

	public TEyeElement(SimInfoCLASS _SimInfo, TElementBase _parent,
			TThinker _thinker) {
		super(_SimInfo, _parent,_thinker);
		Vector linesOfText = new Vector();
		linesOfText.addElement( ((Resources)SimInfo).getResource("Show_volume_angle"));
		boolean[] initStateArray = new boolean[1];
		initStateArray[0] = false;
		// One checkbox, initially off, controlling whether the volume-angle overlay is shown.
		propVolumeAngle = new TBoolsetProperty(this,"","VolumeAngleProperty",initStateArray,linesOfText);
		propAngle = new TDoubleProperty(this,((Resources)SimInfo).getResource("angle_of_rotation"),"AngleProperty",-180,180,1,0);
	}

	public TElementBase clone(TElementBase _elParent) {
		return new TEyeElement(SimInfo, _elParent,thinker);
	}

	protected boolean destroy() {
		// Undoes the thinker registration and frame window from Initialize before the base
		// teardown.
		thinker.removeRenderFrame(getRenderFrame());
		if (renderFrame != null) renderFrame.dispose();
		((GEGraphObjectBase)geObject).removeFromScreen();
		return super.destroy();
	}

	public void Externalize(SaveRestoreManager srm) {
		super.Externalize(srm);
		// Default instances have no frame state to save, matching Internalize, which skips them
		// too.
		if (isDefault()) return;
		srm.saveField("screenVisible",((Component)(getRenderFrame())).isVisible());
		srm.saveField("screenNormalizationMode", getRenderFrame().getNormalizationMode());
	}

	protected void fillParentTypesVector() {
		addParentType("daltevex.intcpu.lnc.simulator4.TLNCRootElement");
	}

	protected void fillSightVector() {
		addSight(new TEyeSight(this));
	}

	public RenderFrame getRenderFrame() {
    if (renderFrame == null) {
       // Any Throwable from building the frame is swallowed, leaving the field null, so the next
       // call tries again and callers may get null.
       try {
         renderFrame = new RenderFrame((ImageCreator)super.object, SimInfo);
         ((Frame)renderFrame).setTitle(((Resources)SimInfo).getResource("Eye"));
         ((Component)(renderFrame)).setVisible(false);
       } catch (Throwable e) {
       }
    }
    return renderFrame;
}

	public void Initialize() {
		super.Initialize();
		if (isDefault()) {
			setUniqueName("Eye");
			setHumanName(((Resources)SimInfo).getResource("Eye"));
			return;
		}
		// The model eye starts at the sight's current reference point.
		Point ref = ((TGraphObjectBase)(this.getSight(SimInfo.simulator.sightMode))).getRefPoint();
		super.object = new Eye(ref.x, ref.y,0);
		super.thinker.getModel().register(super.object);
		((Eye)super.object).setApplet(SimInfo.applet);
		((Component)(getRenderFrame())).setVisible(false);
		// The frame starts hidden; the sight's sensorPressed is what shows it.
		super.thinker.addRenderFrame(getRenderFrame());
		((TEyeSight)(this.getSight(SimInfo.simulator.sightMode))).setSensorRefPoint(-40, 40);
		geObject = new EyeVolumeAngleGEObject(SimInfo, ((Eye)super.object));
		((GEGraphObjectBase)geObject).putOnScreen();

	}

	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);
		if (isDefault()) return;
		boolean isVisible = srm.getBoolean("screenVisible", true);
		((Component)(getRenderFrame())).setVisible(isVisible);
		getRenderFrame().setNormalizationMode(srm.getInteger("screenNormalizationMode",0));
	}

	public boolean isSelectable() {
		return true;
	}

	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		if (isDefault()) return;
		showVolumeAngle(propVolumeAngle.getValue()[0]);
		double angleInDeg = ((Double)propAngle.getValue()).doubleValue();
		// Converts the degree property to radians measured the other way: 90 gives π/2, which is
		// positive, so the result is 2π − π/2 = 3π/2, while -90 gives π/2.
		double angle = Math.abs(angleInDeg)/180*Math.PI;
		if (angleInDeg > 0) angle = 2*Math.PI - angle;
		((TEyeSight)(this.getSight(SimInfo.simulator.sightMode))).rotate(angle);
		recalc();
		((GEGraphObjectBase)(this.getSight(SimInfo.simulator.sightMode))).setRedrawFlag(true);
	}

	public void setAngle(double angle) {
		((Eye)super.object).setAngle(angle);
		double angleInDeg = angle * 180 / Math.PI;
		// Maps radians into (-180, 180] degrees and negates the result for the property: π/2 gives
		// 90, stored as -90, and 3π/2 gives 270, then -90, stored as 90.
		if (angleInDeg > 180) angleInDeg = -(360-angleInDeg);
		propAngle.setValue(-angleInDeg);
		recalc();
		((TEyeSight)(this.getSight(SimInfo.simulator.sightMode))).setSensorRefPoint(-40, 40);
	}

	public void setRefPoint(int x, int y) {
		super.setRefPoint(x,y);
		Point refPoint =((TGraphObjectBase)(this.getSight(SimInfo.simulator.sightMode))).getRefPoint();
		// Keeps the volume-angle overlay on the eye's position.
		geObject.x = refPoint.x;
		geObject.y = refPoint.y;
		((GEGraphObjectBase)geObject).setRedrawFlag(true);
	}

	public void showVolumeAngle(boolean b) {
		if (b) {
			((TGraphObjectBase)geObject).Show();
			((GEGraphObjectBase)geObject).putOnScreen();
		}
		else {
			((TGraphObjectBase)geObject).Hide();
			((GEGraphObjectBase)geObject).removeFromScreen();
		}
	}

}
