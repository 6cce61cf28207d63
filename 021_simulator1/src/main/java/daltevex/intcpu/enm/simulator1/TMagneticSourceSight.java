/*
 * Shows a magnet as a rotatable picture: magnet1.gif with poles or magnet2.gif without. Each
 * rotation is passed to the parent TMagneticSourceElement's setAngle and marks the sight for
 * redraw. The first setRefPoint hands the position to the element and recalcs.
 */
package daltevex.intcpu.enm.simulator1;

import java.awt.Graphics;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TRotatablePictureSight;
import daltevex.intcpu.cs.TRotatableSight;
import daltevex.intcpu.cs.TSightBase;

public class TMagneticSourceSight extends TRotatablePictureSight{
	/**
	 * setDrawSettings copies two entries, so its array needs at least two elements or it throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected boolean[] settings=new boolean[2];
	private boolean isUnderConstruction=true;
	//-------------------------------------------------------------------
	public TMagneticSourceSight(TElementBase _parent){
		super(_parent,"magnet1.gif");
		settings[0]=true;
		settings[1]=true; 
		
	}
	
	//-------------------------------------------------------------------
	public void Initialize(){
		super.Initialize();
		if(!((TSightBase)this).parent.isDefault()){
			putOnScreen();
		}
	}
	//-------------------------------------------------------------------
	public void rotate(double angle) {
		// The model angle follows the picture; setAngle ignores default magnets.
		super.rotate(angle);
		((TMagneticSourceElement)((TSightBase)this).parent).setAngle(angle);
		setRedrawFlag(true);
	}	
	//-------------------------------------------------------------------
	public void setDrawSettings(boolean[] bb){
		settings[0]=bb[0];
		settings[1]=bb[1]; 
	}
	//-------------------------------------------------------------------
	public void setRefPoint(int xp,int yp){
		super.setRefPoint(xp,yp);
		if(isUnderConstruction){
			isUnderConstruction=false;
			((TMagneticSourceElement)((TSightBase)this).parent).setRefPoint(xp, yp);
			((TMagneticSourceElement)((TSightBase)this).parent).recalc();
		}
	}
	//-------------------------------------------------------------------
	protected void  Show(Graphics gc){
		super.Show(gc);
	}
	
	//-------------------------------------------------------------------
	public void showPoles(boolean show){
		// Re-rotating by the current angle also goes through rotate above, so the element's
		// setAngle runs again and the sight is flagged for redraw.
		if(show) setBaseImage(SimInfo.getImage("magnet1.gif"));
		else setBaseImage(SimInfo.getImage("magnet2.gif"));
		//make first rotation to initialize image properly
		rotate(((TRotatableSight)this).getAngle());
	}
}
