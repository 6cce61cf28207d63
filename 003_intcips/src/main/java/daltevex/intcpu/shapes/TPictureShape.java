/*
 * Holds a pasted picture: the Image is handed to one TPictureShapeSight per sight mode, and an
 * optional lock property pins it in place. getKeyFocus and looseKeyFocus toggle isActive, which
 * gates keyDown; while active, some keys ask the simulator to run the pasteImage action for this
 * element by name. When the lock property changes, rfPropertiesChanged passes it to the current
 * mode's sight, whose setRefPoint then ignores moves.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

//========================================================================
//					Picture shape class
//========================================================================
public class TPictureShape extends TElementBase
	implements SelectOperatingElement, ShapeKeyInterface, ShapeMouseInterface
{

//------------------------------------------------------------------------------------------------------------------
public TPictureShape(SimInfoCLASS SimInfo, TElementBase parent)
{
	super(SimInfo, parent);
	this.SimInfo = SimInfo;
	SimInfo.addItem(this);
	setUniqueName("Paste Tool Object");
	// The lock property exists only when a parent is given; without it isLocked stays null.
	if (parent != null)
	{
	boolean[] wis = {false};
	java.util.Vector list = new java.util.Vector();
	list.addElement( "is locked" );
	isLocked = new TBoolsetProperty( this, "", "isLocked", wis, list );
	}

}
//------------------------------------------------------------------------------------------------------------------
public TElementBase clone(TElementBase parent)
{
	// Builds a fresh element under the given parent; image, lock and activity state are not
	// carried over.
	return new TPictureShape(SimInfo,parent);
}
//------------------------------------------------------------------------------------------------------------------
public void Externalize( SaveRestoreManager srm )
{
	super.Externalize( srm );
	srm.saveField(".isActive", isActive);
}
//------------------------------------------------------------------------------------------------------------------
protected void fillSightVector()
{
	// One sight per sight on the root element, so a sight's index equals the sight mode used in
	// setImage and rfPropertiesChanged.
	for (int i=0; i<SimInfo.simulator.rootElement.elementSights.size(); i++)
		addSight(new TPictureShapeSight(this));
}

//------------------------------------------------------------------------------------------------------------------
public String getHumanName()
{
	return SimInfo.getResource("Pasted_Picture_6");
}

//------------------------------------------------------------------------------------------------------------------
public Image getImage(){
	return image;
}

//------------------------------------------------------------------------------------------------------------------
public void getKeyFocus()
{
	isActive = true;
}

//------------------------------------------------------------------------------------------------------------------
public void Internalize( SaveRestoreManager srm )
{
	super.Internalize( srm );
	isActive = srm.getBoolean(".isActive", isActive);
}

//------------------------------------------------------------------------------------------------------------------
public boolean isActive()
{
	return isActive;
}

//------------------------------------------------------------------------------------------------------------------
public boolean isDeletable()
{
	try
	{
	// Locked pictures cannot be deleted; any exception, such as isLocked being null, yields true.
	return (!isLocked.getValue()[0]);
	}
	catch( Exception e)
	{
	return true;
	}

}

//-----------------------------------------------------------------------------------
public final boolean isSelectable()
{
	return isSelectable;
}	

//------------------------------------------------------------------------------------------------------------------
public boolean keyDown(KeyEvent evt, int key)
{

	// Keys are taken only while this picture has key focus; false lets them pass on.
	if (!isActive) return false;

	// Key codes 3 and 1010 request pasteImage with this element's unique name as the only
	// argument; every other key is still consumed, since the method returns true.
	if (key == 3 || key == 1010)
	{
	String[] coms = {getUniqueName()};
	SimInfo.simulator.executeAction("pasteImage", coms);
	}
	return true;
}
//-----------------------------------------------------------------------------------
public boolean keyUp(KeyEvent evt, int key)
{

	return false;
}	

//------------------------------------------------------------------------------------------------------------------
public void looseKeyFocus()
{
	isActive = false;
}
//----------------------------------------------------------------------
public void makeSelectable(boolean isSelectable)
{
    this.isSelectable = isSelectable;
}
//------------------------------------------------------------------------------------------------------------------
public boolean mouseDown(MouseEvent evt, int x, int y)
{
	return true;//Return true if you have handled this event and you don't want ActivityManager to pass it any further.
}
//-----------------------------------------------------------------------------------
public boolean mouseDrag(MouseEvent evt, int x, int y)
{
	return false;
}
//-----------------------------------------------------------------------------------
public boolean mouseUp(MouseEvent evt, int x, int y)
{
	return false;
}	

//------------------------------------------------------------------------------------------------------------------
public void rfPropertiesChanged()
{
	boolean locked = isLocked.getValue()[0];
	// Only the current mode's sight gets the lock state; sights of other modes keep theirs.
	TPictureShapeSight sight = (TPictureShapeSight) getSight(SimInfo.simulator.sightMode);
	sight.lockRefPoint(locked);
}

//-----------------------------------------------------------------------------------
public void setImage(Image image){
  	this.image = image;
  	// Each sight gets the same image, which also sets its size and handle positions.
  	for(int sightMode=0; sightMode<elementSights.size(); sightMode++){
  	  ((TPictureShapeSight) getSight(sightMode)).setImage(image);
  	  getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);
  	}
}

//=====================================================
//------------------------ Variables ------------------
//=====================================================
protected Image image;
/**
 * Set by getKeyFocus, cleared by looseKeyFocus, saved under .isActive.
 */
protected boolean isActive = false;
protected boolean isSelectable = true;
public TBoolsetProperty isLocked;

}
