/*
 * A region element that takes its image size from the simulator's sourceImageSize and its label
 * text from the "Source_nregion_1" resource; clone builds a new instance on the same SimInfo under
 * the given parent.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Dimension;

public class SourceRegion extends RegionElement {

public SourceRegion(SimInfoCLASS _SimInfo, TElementBase _elParent) {
	super(_SimInfo, _elParent);
}

public TElementBase clone(TElementBase _elParent) {
	return new SourceRegion(SimInfo, _elParent);
}

public Dimension getImageSize() {
	return ((Simulator) SimInfo.simulator).sourceImageSize;
}

public String getTextForLabel() {
	return ((Resources) SimInfo).getResource("Source_nregion_1");
}
}
