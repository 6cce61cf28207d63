/*
 * Region element labelled as the material B region, sized by the simulator's material image size.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Dimension;

public class MaterialRegionB extends RegionElement {
	public MaterialRegionB(SimInfoCLASS _SimInfo,TElementBase _elParent) {
		super(_SimInfo,_elParent);
	}
	public TElementBase clone(TElementBase _elParent) {
		return new MaterialRegionB(SimInfo,_elParent);
	}
	public Dimension getImageSize() {
		// The cast requires SimInfo.simulator to be this package's Simulator.
		return ((Simulator)SimInfo.simulator).materialImageSize;
	}
	public String getTextForLabel() {
		return SimInfo.getResource("Material_B_nRegion_1");
	}
}
