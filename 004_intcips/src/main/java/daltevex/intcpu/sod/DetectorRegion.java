/*
 * The region that detectors are placed in. Its image size is the shared detector image size, the
 * same one the detector's picture uses, and its label text comes from resources.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Dimension;

public class DetectorRegion extends RegionElement
{

	public DetectorRegion(SimInfoCLASS SimInfo, TElementBase _elParent)
	{
		super(SimInfo, _elParent);
	}

	/**
	 * Builds a new region under the given parent; nothing of this one's state is passed on.
	 */
	public TElementBase clone(TElementBase _elParent)
	{
		return new DetectorRegion(SimInfo, _elParent);
	}

	public Dimension getImageSize()
	{
		Simulator simulator = (Simulator) SimInfo.simulator;
		return Simulator.detectorImageSize;
	}

	public String getTextForLabel()
	{
		return ((Resources) SimInfo).getResource("Detector_nregion_1");
	}

}
