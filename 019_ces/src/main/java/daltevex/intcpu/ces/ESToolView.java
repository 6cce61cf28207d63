/*
 * A palette tool that carries a mode number; on release, while enabled, it asks the simulator to
 * run the changeFocus action with that mode. The mode is saved and restored with the tool's other
 * fields.
 */
package daltevex.intcpu.ces;

import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;

public class ESToolView extends TToolBase {
	
private int	setMode;


public ESToolView(TToolPaletteBase  _parent, String[] _imageName, int _setMode) {
	// Only the first image name is passed on.
	super(_parent, _imageName[0]);
	setMode	=	_setMode;
	return;
}

public ESToolView(TToolPaletteBase  _parent, String _imageName, int _setMode) {
	super(_parent, _imageName);
	setMode	=	_setMode;
	return;
}

	
public TToolBase clone(TToolPaletteBase  _parent){
	return new ESToolView(_parent, super.imageName[0], setMode);
}

public void Externalize(SaveRestoreManager srm){
	super.Externalize(srm);
	srm.saveField("setMode", setMode);
	return;
}

public int getMode(){
	return setMode;
}

public void Internalize(SaveRestoreManager srm){
	super.Internalize(srm);
	// A missing entry keeps the current mode.
	setMode = srm.getInteger("setMode", setMode);
	return;
}

	
public boolean isSimListener(){
	return false;
}
	
public boolean mouseUp(MouseEvent evt, int x, int y){
	if (!isEnabled()) return false;
	super.mouseDown(evt, x, y);
	String[] coms = new String[1];
	// Mode 0 sends "0"; any other mode sends "1".
	coms[0] = setMode == 0?"0":"1";
	SimInfo.simulator.executeAction("changeFocus",coms);
	return true;
}

	
	
}
