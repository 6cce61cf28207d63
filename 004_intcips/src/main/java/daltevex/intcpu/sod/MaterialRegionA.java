/*
 * Region element labelled as the material A region, sized by the simulator's material image size.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Dimension;

public class MaterialRegionA extends RegionElement {
	public MaterialRegionA(SimInfoCLASS _SimInfo,TElementBase _elParent) {
		super(_SimInfo,_elParent);
	}
	public TElementBase clone(TElementBase _elParent) {
		return new MaterialRegionA(SimInfo,_elParent);
	}
	public Dimension getImageSize() {
		// The cast requires SimInfo.simulator to be this package's Simulator.
		return ((Simulator)SimInfo.simulator).materialImageSize;
	}
	public String getTextForLabel() {
		return SimInfo.getResource("Material_A_nRegion_1");
	}
}
