/*
 * Waits about one second after a press and then opens a floating box showing the pressed element's
 * alternative picture next to it. The tool's phThread field acts as a cancel flag: drag and
 * mouse-up clear it, and the thread returns at each check.
 */
package daltevex.intcpu.ces;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TAlternativePictureBox;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TToolSelect;

class ESPressHoldThread extends Thread {
	private final ESSightBase st;
	private final ESToolWire tool;
	ESPressHoldThread(ESToolWire wire, ESSightBase base) {
		tool = wire;
		st = base;
	}
	public void run(){
		int x,y;
		Rectangle r;
		Point p;
		
		if( tool.mode == TToolSelect.modeDragHotSpot ) return;
		
		// Ten 100 ms sleeps make a 1 s hold, and a quick release ends the thread early.
		for(int i=0; i!=10;i++){
			try{sleep(100);}catch( InterruptedException e){System.err.println("press & hold thread was interrupted");return;}
			if(tool.phThread !=this) return;
		}
		
		if(tool.mode==ESToolWire.modeBornWire){
			// A wire begun by this press is destroyed, because the hold becomes a picture request
			// instead.
			tool.child.destroy();
			tool.child = null;
		}
		
		tool.alterBox= new TAlternativePictureBox();
		
		// The box goes at the element's top-right corner, moved into screen coordinates by adding
		// the applet's offset in its frame and the frame's location.
		r=((TSightBase)st).globalGetRoughRect();
		x= r.x+r.width;
		y= r.y;
		
		p=((Component)tool.SimInfo.applet ).getLocation();
		x+=p.x;
		y+=p.y;
		p=tool.SimInfo.applet.getFrame().getLocation();
		x+=p.x;
		y+=p.y;
		
		if(tool.phThread !=this){
			tool.alterBox.dispose();
			return;
		}
		
		tool.mode=TToolSelect.modeShowAltPicture;
		tool.alterBox.setVisible(true);
		
		tool.altPictureShownTime=System.currentTimeMillis();
		try{sleep(10);}catch( InterruptedException e){}
		
		tool.alterBox.setImage(st.getParent().getAlternativePicture(),x,y);
	}
}
