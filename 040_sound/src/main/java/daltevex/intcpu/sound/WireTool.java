/*
 * Mouse tool that draws wires. A press over a Terminal creates a Wire at that point through the
 * simulator's bornElementOnElement action and adds a first point at offset 0,0. Each drag and the
 * release then add a point, given as an offset from the press position, through addPointToWire.
 * Actions name the wire by its unique name, which wireUName holds only between press and release.
 */
package daltevex.intcpu.sound;

import java.awt.Point;
import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;

public class WireTool extends TToolOperating {
    
/**
 * Template instance, used only for its class name and to draw unique names.
 */
protected Wire bornElement;
protected String wireUName = null;
protected Point wRefPoint = new Point(0,0);
    
    
public WireTool(TToolPaletteBase _parent,String _imageName) {
    super(_parent,_imageName);
    bornElement = new Wire(SimInfo);
}

protected void bornWire(int x,int y) {
    String uName = SimInfo.getUniqueName(bornElement);
    String[] coms = {
	bornElement.getClass().getName(),
	""+x,
	""+y,
	uName,
	SimInfo.simulator.rootElement.getUniqueName()};
    SimInfo.simulator.executeAction("bornElementOnElement",coms);
    wRefPoint.x = x;
    wRefPoint.y = y;
    wireUName = uName;
    // Points are relative to the press position, so the first point is 0,0.
    String[] pointComs = {uName,"0","0"};
    SimInfo.simulator.executeAction("addPointToWire",pointComs);
}

public TToolBase clone(TToolPaletteBase _parent) {
    return new WireTool(_parent,imageName[0]);
}

public void Initialize() {
    super.Initialize();
    bornElement.Initialize();
}

public boolean smouseDown(MouseEvent evt,int x,int y) {
    super.smouseDown(evt,x,y);
    if (!isEnabled())  return false;
    if (getTargetGEObject(x,y) instanceof Terminal) {
	bornWire(x,y);
    }
    return true;
}

public boolean smouseDrag(MouseEvent evt,int x,int y) {
    super.smouseDrag(evt,x,y);
    if (wireUName!=null) {
	String[] coms = {wireUName,""+(x-wRefPoint.x),""+(y-wRefPoint.y)};
	SimInfo.simulator.executeAction("addPointToWire",coms);
    }
    return true;
}

public boolean smouseUp(MouseEvent evt,int x,int y) {
    super.smouseUp(evt,x,y);
    if (wireUName!=null) {
	String[] coms = {wireUName,""+(x-wRefPoint.x),""+(y-wRefPoint.y)};
	SimInfo.simulator.executeAction("addPointToWire",coms);
    }
    // Cleared so that later drags add no points until a new wire is born.
    wireUName = null;
    return true;
}


}
