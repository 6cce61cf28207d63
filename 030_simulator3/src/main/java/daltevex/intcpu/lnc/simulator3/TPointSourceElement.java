/*
 * Point light source element. Once initialized with a non-default element, it registers a
 * PointSource at the origin with a gray color taken from its brightness, and it passes brightness
 * changes to its sight.
 */
package daltevex.intcpu.lnc.simulator3;

import java.awt.Color;
import java.awt.Point;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.lnc.library.PointSource;
import daltevex.intcpu.lnc.simulator2.TThinker;

public class TPointSourceElement extends TSourceElement{
	public TPointSourceElement(SimInfoCLASS simInfo, TElementBase _parent, TThinker thinker) {
		super(simInfo, _parent,thinker);
	}
	public TElementBase clone(TElementBase _elParent) {
					return new TPointSourceElement(SimInfo,_elParent,super.thinker);
    			}
	protected void fillSightVector() {
		addSight(new TPointSourceSight(this));
	}
	/**
	 * Equal red, green and blue give a gray whose level is the brightness; java.awt.Color throws
	 * if the brightness is outside 0..255.
	 */
	public Color getColor() {
		int b = getBrightness();
		return new Color(b, b, b);
	}
	/**
	 * Returns the origin for any element and position.
	 */
	public Point getCorrectRefPoint(TElementBase el, int x, int y) {
		return new Point(0, 0);
	}
	public void Initialize() {
		super.Initialize();
		if(isDefault()){
    			setUniqueName("Point Source");
    			setHumanName(((Resources)SimInfo).getResource("Point_Source"));
    			return;
		}
		((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint();
		object=new PointSource(0,0,getColor());
		thinker.getModel().register(object);
		alternativePicture=SimInfo.getImage("ap_p_src.gif");
	}
	/**
	 * Only the sight's picture is updated here.
	 */
	public void recalcForBrightness(int brightness){
		((TPointSourceSight)getSight(SimInfo.simulator.sightMode)).setPictureForBrightness(brightness);
	}
}
