/*
 * Rotatable picture for a battery, with one image per orientation; a non-default battery is put on
 * screen during initialization, and its images are used without making white areas transparent.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Component;
import java.awt.Image;

public class ESBatterySight extends ESRotatableSight {
	public ESBatterySight(ESElementBase _parent) {
		super(_parent);
	}

	ESImageInfo[] get4ImagesNames() {
		ESImageInfo imagesNames[] = {
		                new ESImageInfo("cellCRealVu.gif", true),
		                new ESImageInfo("cellCRealGr.gif", true),
		                new ESImageInfo("cellCRealVd.gif", true),
		                new ESImageInfo("cellCRealGl.gif", true)};
		return imagesNames;
	}

	public void Initialize() {
		super.Initialize();
		if (!((TElementBase) parent).isDefault()) {
			((GEGraphObjectBase) this).putOnScreen();
		}
	}
	
	Image replaceWhiteWithTransparent(
	                 Image im,
	                 Component comp){
		// Returns the image unchanged, so white pixels stay opaque.
		return im;
	}

}
