/*
 * Palette tool for reflected-spectrum arrows: clone keeps the first image name, and new arrow
 * objects are ReflectedSpectrumArrowsGEObject.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;

import java.awt.Point;

public class ReflectedArrowsTool extends SpectrumArrowsTool {

public ReflectedArrowsTool(TToolPaletteBase _parent, String _imageName) {
	super(_parent, _imageName);
}

public TToolBase clone(TToolPaletteBase _parent) {
	return new ReflectedArrowsTool(_parent, imageName[0]);
}

protected SpectrumArrowsGEObject createArrowsGEObject() {
	return new ReflectedSpectrumArrowsGEObject(SimInfo);
}

public Point getArrowsObjectRefPoint() {
	Point materialARefPoint;
	materialARefPoint = ((Simulator) SimInfo.simulator).getMaterialARegionRefPoint(); 
	// Example: a material A point of (300, 200) gives (275, 120).
	return new Point(materialARefPoint.x - 25, materialARefPoint.y - 80);
}

}
