/*
 * Abstract base for meters that sit on a TMpMeterHotSpot. It passes "TMpWall" and the display name
 * to TSpmContainerMeter, and it draws each meter as a picture loaded from the file name given by
 * the subclass.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmContainerMeter;
import daltevex.intcpu.simulator.spm.common.TSpmPictureMeterSight;

import java.awt.Color;

public abstract class TMpMeter extends TSpmContainerMeter {
	
	String m_fileName;
	
	/**
	 * The picture file is kept for fillSightVector, which builds the picture sight from it.
	 */
	public TMpMeter(SimInfoCLASS SimInfo,TElementBase _parent, String _fileName, String _dispName) {
		super(SimInfo,_parent,"TMpWall", _dispName);
		m_fileName = _fileName;
	}

	protected void fillParentTypesVector() {
		addParentType("daltevex.intcpu.simulator.spm.MpSim.TMpMeterHotSpot");
	}

	protected void fillSightVector() {
		TSpmPictureMeterSight sight = new TSpmPictureMeterSight(this,m_fileName,23,3,0,
									Color.darkGray);
		sight.setOrientation(2);
		addSight(sight);
	}
	
	public boolean isSelectable() {
		return true;
	}

} // class TMpMeter
