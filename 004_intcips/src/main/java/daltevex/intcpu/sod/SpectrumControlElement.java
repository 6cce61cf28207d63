/*
 * Base for simulator elements that show a light spectrum as a bar set on their sight, with the
 * set's visibility driven by a two-state graph control button. Initialize names default elements
 * and builds the bar set, and for non-default ones it wires the button, attaches the set to the
 * current sight, fills it, applies the root element's non-visible-light setting, matches
 * visibility to the button and registers the element. rfPropertiesChanged refreshes the values
 * through updateLightSpectrumByElement. destroy releases the button, removes the set from screen
 * and sight, and unregisters the element.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.bar.BarSet;
import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;

import java.awt.Image;

public abstract class SpectrumControlElement extends TElementBase implements ButtonListener
{
protected BarSet           barSet = null;
protected boolean spectrumGraphVisible = false;
/**
 * Component intensities that subclasses set in updateLightSpectrumByElement and the getters
 * return; all start at 0.
 */
protected double ultraViolet = 0;
protected double red = 0;
protected double green = 0;
protected double blue = 0;
protected double infraRed = 0;

public SpectrumControlElement(SimInfoCLASS SimInfo, TElementBase _elParent)
{
  super(SimInfo,_elParent);
  createAndInitializeProperties();
}

protected void connectToGraphControlButton()
{
  getGraphControlButton().addListener(this);
  getGraphControlButton().setEnabled(true);
}

protected void createAndInitializeProperties()
{

}

protected boolean destroy()
{  
  // State 1 is unpressed; a button left pressed is toggled back through its simulator action and
  // then disabled.
  if( getGraphControlButton().getState() != 1 )
  {
    getGraphControlButton().changeState();
    getGraphControlButton().setEnabled(false);
  }
  disconnectGraphControlButton();
  ((GEGraphObjectBase)getBarSet()).removeFromScreen();
  ((TGraphObjectBase)((TElementBase)this).getSight((SimInfo.simulator.sightMode))).removeGChild(getBarSet());
  
  removeElementFromSimulator();  
  return super.destroy();  
}

protected void disconnectGraphControlButton()
{
  getGraphControlButton().removeListener(this);
  getGraphControlButton().setEnabled(false);
}

public BarSet getBarSet()
{
  return barSet;
}

public double getBlue()
{
  return blue;
}

abstract String getElementName(); 

protected abstract StateButton getGraphControlButton();

public double getGreen()
{
  return green;
}

protected abstract Image getImageForSight();

public double getIR()
{
  return infraRed;
}

public double getRed()
{
  return red;
}

public double getUV()
{
  return ultraViolet;
}

public void hideBarSet()
{
  // Hide is repeated until isHidden reports true, so an already hidden set only gets the redraw
  // flag.
  while( !((TGraphObjectBase)getBarSet()).isHidden() )
    ((TGraphObjectBase)getBarSet()).Hide();
  ((GEGraphObjectBase)getBarSet()).setRedrawFlag(true);
}

public final void Initialize()
{
  super.Initialize();

  // Default elements take their name from getElementName and only get a bar set; they skip the
  // button, screen and registration steps below.
  if(isDefault())
    setUniqueName(getElementName());

  initializeBarSet();

  if( isDefault() )
    return;
    
  connectToGraphControlButton();

  ((GEGraphObjectBase)((TElementBase)this).getSight(SimInfo.simulator.sightMode)).addGChild(barSet);
  ((TGraphObjectBase)barSet).gParent = ((TElementBase)this).getSight(SimInfo.simulator.sightMode);
  
  ((GEGraphObjectBase)barSet).putOnScreen();

  // Values are computed before the show/hide choice below.
  recalcBarSet();

  // Only a LightSpectrumBarSet reacts to the root's non-visible-light setting; other bar sets are
  // left as they are.
  if(((RootElement)SimInfo.simulator.rootElement).showNonVisibleLight())
  {
    if( barSet instanceof LightSpectrumBarSet )
      ((LightSpectrumBarSet)barSet).turnOnNonVisibleLight();
  }
  else
  {
    if( barSet instanceof LightSpectrumBarSet )
      ((LightSpectrumBarSet)barSet).turnOffNonVisibleLight();
  }

  // A freshly constructed StateButton is in state 1, so in that case the set starts hidden.
  if( getGraphControlButton().getState() == StateButton.PRESSED )
    showBarSet();
  else
    hideBarSet();

  registerElementInSimulator();
}

public abstract void initializeBarSet();

public boolean isSelectable()
{
  return true;
}

public boolean isSpectrumGraphVisible()
{
  return spectrumGraphVisible;
}

abstract void recalcBarSet();

public abstract void registerElementInSimulator();

public abstract void removeElementFromSimulator();

public void rfPropertiesChanged()
{
  super.rfPropertiesChanged();
  // Default elements skip both the spectrum refresh and the sight redraw.
  if( isDefault() )
    return;

  updateLightSpectrumByElement();
  
  ((GEGraphObjectBase)((TElementBase)this).getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
}

public void setSpectrumGraphVisible(boolean newValue)
{
  spectrumGraphVisible = newValue;
}

public void showBarSet()
{
  while( ((TGraphObjectBase)getBarSet()).isHidden() )
    ((TGraphObjectBase)getBarSet()).Show();
  ((GEGraphObjectBase)getBarSet()).setRedrawFlag(true);
}

/**
 * Called by the graph control button on each state change; PRESSED (0) shows the set and any other
 * state hides it.
 */
public void stateChanged(ButtonEvent event)
{
  if(event.getState() == StateButton.PRESSED)
    showBarSet();
  else
    hideBarSet();
}

public abstract void updateLightSpectrumByElement();
}
