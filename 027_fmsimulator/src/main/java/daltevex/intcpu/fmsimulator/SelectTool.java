/*
 * Selection tool that filters mouse presses by simulator mode and adds dragging of a GravityLevel
 * while the G key is held. Presses are ignored in run mode. In pause mode, only graph sights and
 * their hot spots go on to the inherited selection. In other modes, pressing on a GravityLevel
 * while G is held starts a gravity-level drag. Drag events, and the release if G is still held,
 * then go to the level's GravityLevelHolder parent instead of the inherited handlers.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.TToolSelect;
import daltevex.intcpu.graphtool.GraphHotSpot;
import daltevex.intcpu.graphtool.TGraphSight;

public class SelectTool extends TToolSelect {

GravityLevel zeroLevel;
boolean isGravityLevelDragging=false;

public SelectTool(TToolPaletteBase parent, String pictureName){
            super(parent, pictureName);
}

public TToolBase clone(TToolPaletteBase parent){
return new SelectTool(parent, imageName[0]);
}

public boolean smouseDown(MouseEvent evt, int x, int y){

	int currentMode=((TFMSimulator)SimInfo.simulator).getCurrentMode();
	// Reset on every press so that a drag from an earlier press never carries over.
	isGravityLevelDragging = false;
	if(currentMode==SimInfoCLASS.modeRun)
                  return false;
    if(currentMode==SimInfoCLASS.modePause)
	{
				GEGraphObjectBase el = getTargetGEObject(x, y);
    	if(el instanceof TGraphSight)return super.smouseDown(evt, x, y);
		else if(el instanceof THotSpot && ((TGraphObjectBase)el).gParent instanceof TGraphSight)return super.smouseDown(evt, x, y);
		else if(el instanceof GraphHotSpot)return super.smouseDown(evt, x, y);
		else return false;
	}
	if(((TFMSimulator)SimInfo.simulator).is_G_KeyPushed){
			GEGraphObjectBase el = getTargetGEObject(x, y);
			if(el instanceof GravityLevel){
				// Marks the tool as busy and returns false, so the inherited selection does not
				// handle this press.
				isWorking = true;
				isGravityLevelDragging = true;
				zeroLevel=(GravityLevel)el;
				return false;
			}
	}
	return super.smouseDown(evt, x, y);
}

public boolean smouseDrag(MouseEvent evt, int x, int y){

	if(isGravityLevelDragging){
		if(zeroLevel!=null){
			GravityLevelHolder glh=(GravityLevelHolder)((TGraphObjectBase)zeroLevel).gParent;
			glh.dragGravityLevelToGlobal(x, y);
		}
		return false;
	}
	return super.smouseDrag(evt, x,y);
}

public boolean smouseUp(MouseEvent evt, int x, int y){

	// If G is let go before the mouse, the release goes to the inherited handler and isWorking
	// stays set until the next press.
	if(isGravityLevelDragging && ((TFMSimulator)SimInfo.simulator).is_G_KeyPushed){
		if(zeroLevel!=null){
			GravityLevelHolder glh=(GravityLevelHolder)((TGraphObjectBase)zeroLevel).gParent;
			glh.dragGravityLevelToGlobal(x, y);
		}
		isGravityLevelDragging=false;
		isWorking = false;
		return false;
	}
	return super.smouseUp(evt, x,y);
}

}
