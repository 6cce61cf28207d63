package daltevex.intcpu.cs;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import daltevex.intcpu.shapes.ShapeKeyInterface;

public class TKeyEngine{
protected SimInfoCLASS SimInfo;
boolean is_ASPL_made=false; // flag to show if the array containing components to be moved is already made
public String[] moveElemComs; // commands to move elements are stored here
public String[] rotateElemComs=null;
double accuracy, angle;

public TKeyEngine(SimInfoCLASS SimInfo){
	this.SimInfo=SimInfo;
}

protected void changeProperty(){
	Vector v=SimInfo.simulator.makeAllSelectedElementsList();
	if (v.size()!=1) return;
	boolean is_selectTool_disabled = false; ;
	for(int i=1; i<SimInfo.simulator.palettes.size(); i++){
	    TToolPaletteBase p = SimInfo.simulator.getPalette(i);
	    for(int j=0; j<p.tools.size(); j++){
                    TToolBase t = p.getTool(j);
                    if(t instanceof TToolSelect){
                        is_selectTool_disabled = ! t.isEnabled();
                        break;
                    }
                }
	}
        if(is_selectTool_disabled)return;
	
	((TElementBase) v.elementAt(0)).changeProperties();
}

protected synchronized boolean keyDown(KeyEvent evt, int key){
	
boolean bams=false;
 Vector els=SimInfo.simulator.makeAllElementsList();
 Enumeration e=els.elements();
 while(e.hasMoreElements()){
  TElementBase curEl=(TElementBase) e.nextElement();
  if(curEl instanceof ShapeKeyInterface){
   bams |=((ShapeKeyInterface) (curEl)).keyDown(evt,key);
  }
 }				
                
		if ( ( (key>=37) && (key<=40) ) || ( (key>=28) && (key<=31) ) ){	// if arrow/motion key pressed
		if (rotateElemComs == null){
							if((evt.isShiftDown()) && (! is_ASPL_made)) {
								Vector ell=SimInfo.simulator.makeAllSelectedElementsList();
								if(ell.size()==1) {
									   		TElementBase el=(TElementBase)ell.elementAt(0);
											if (el.getSight(SimInfo.simulator.sightMode) instanceof TRotatableSight){
								rotateElemComs=new String[3];
								rotateElemComs[0]=el.getUniqueName();
								rotateElemComs[1]=""+SimInfo.simulator.sightMode;
								accuracy = ((TRotatableSight) el.getSight(SimInfo.simulator.sightMode) ).getAccuracy();
								angle=((TRotatableSight) el.getSight(SimInfo.simulator.sightMode) ).angle*180/Math.PI;
													}
								}
							}
                        }//if not in component rotate mode...
                        if(rotateElemComs != null){
                               	rotateSelectedElement(key);
				return true;
					}			
			if (! is_ASPL_made) { // create moveElementCommand with all selected item parents
				Vector aSPL=SimInfo.simulator.makeAllSelectedParentsList();
				is_ASPL_made=true;
				if(aSPL.size() == 0) return true;
				moveElemComs= new String[aSPL.size()+2];
				for(int i=0; i<(moveElemComs.length-2);i++)
					moveElemComs[i+2]=((TElementBase) aSPL.elementAt(i)).getUniqueName();
				SimInfo.selection.allElementsList=SimInfo.simulator.makeAllElementsList();
			}						
			if (moveElemComs != null){
				if (moveElemComs.length==0) return true;
				moveSelectedElements(key);			
				}
			return true;
		}

		if (key == 15){
			changeProperty();
   			return true;
		}
		
		if (key == 26){
			SimInfo.simulator.makeUndoing();
			return true;
		}

		if (key == 25){
			SimInfo.simulator.makeRedoing();
			return true;
		}
		
		if (key == KeyEvent.VK_DELETE || key == KeyEvent.VK_BACK_SPACE
				|| key == 4 || key == 1001){
			SimInfo.simulator.executeAction("deleteSelectedElements",null);
			return true;
		}
		if (key == 1000 || key == '\u0001'){
			String[] coms={"true"};
			SimInfo.simulator.executeAction("selectAll",coms);
			return true;
		}
		if (key == 1009 || key == '\u0018'){
			SimInfo.simulator.executeAction("cutSelectedElements",null);
			return true;
		}
		if (key == 3 || key == KeyEvent.VK_ENTER || key == 1010){
			SimInfo.simulator.executeAction("copySelectedElements",null);
			return true;
		}
		if (key == 1011 || key == '\u0016'){
			SimInfo.simulator.executeAction("pasteSelectedElements",null);
			return true;
		}
		return false;

}

protected boolean keyUp(KeyEvent evt, int key){
	is_ASPL_made = false;
	moveElemComs=null;
	rotateElemComs=null;
boolean bams = false;
 Vector els=SimInfo.simulator.makeAllElementsList();
 Enumeration e=els.elements();
 while(e.hasMoreElements()){
  TElementBase curEl=(TElementBase) e.nextElement();
  if(curEl instanceof ShapeKeyInterface){
   bams |=((ShapeKeyInterface) (curEl)).keyUp(evt,key);
  }
  }				
    return bams;	
    }
/**
 * moves selected element when arrow key pressed
 */
protected void moveSelectedElements(int key){
	int dx=0,dy=0;
	int shift=1;
	switch (key){
		case KeyEvent.VK_RIGHT:
		case 29:
			dx=shift;
			break;
		case KeyEvent.VK_LEFT:
		case 28:
			dx=-shift;
			break;
		case KeyEvent.VK_UP:
		case 30:
			dy=-shift;
			break;
		case KeyEvent.VK_DOWN:
		case 31:
			dy=shift;
			break;
	}
	Rectangle rr=SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode).globalGetRoughRect();
	  Rectangle rc=SimInfo.selection.getAmbientRectForSelected();
	  if(dx<0 && Math.abs(dx)>Math.abs(rr.x-rc.x)){
	    dx=-1*Math.abs(rr.x-rc.x);
	  }

	  if(dx>0 && dx>Math.abs(rr.x+rr.width-rc.x-rc.width)){
		  dx=Math.abs(rr.x+rr.width-rc.x-rc.width);
	  }

	  if(dy<0 && Math.abs(dy)>Math.abs(rr.y-rc.y)){
		    dy=-1*Math.abs(rr.y-rc.y);
	  }

	  if(dy>0 && dy>Math.abs(rr.y+rr.height-rc.y-rc.height)){
		  dy=Math.abs(rr.y+rr.height-rc.y-rc.height);
	  }
	//move widget
	if (!(dx==0 && dy==0)) {
		moveElemComs[0]=""+dx;
		moveElemComs[1]=""+dy;
		SimInfo.simulator.executeAction("moveElement",moveElemComs);
	}
}

protected void rotateSelectedElement(int key){	
	boolean isClockwise=true;
	switch (key){
		case KeyEvent.VK_RIGHT:
		case 29:
			isClockwise=false;
			break;
		case KeyEvent.VK_LEFT:
		case 28:
			break;
		case KeyEvent.VK_UP:
		case 30:
			break;
		case KeyEvent.VK_DOWN:
		case 31:
			isClockwise=false;
			break;
	}
	if(isClockwise) angle-=accuracy; else angle+=accuracy;
	while(angle>=360) angle-=360;
	while(angle<0) angle+=360;
	rotateElemComs[2] = "" + (angle * Math.PI / 180);
	SimInfo.simulator.executeAction("rotateElement",rotateElemComs);
	
}

}
