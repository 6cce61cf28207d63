/*
 * Tool that builds a spectrum-arrows graph object in Initialize, hangs it under the current sight
 * of the root element, and shows or hides it as the tool is pressed or released. While the object
 * is shown, a lazily created background thread calls updateSpectrum every 500 ms; the thread is
 * suspended on hide, resumed on show, and stopped in destroy. The object's wave mode is saved
 * under "mode" and restored in Internalize, which then applies the same show/hide logic as
 * mouseDown. Initialize must run before Externalize, Internalize, setMode or the thread's first
 * update, since all of them dereference arrowsObject.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;

import java.awt.Point;
import java.awt.event.MouseEvent;

public abstract class SpectrumArrowsTool extends TToolBase
{
/**
 * Null until Initialize assigns the subclass's object.
 */
SpectrumArrowsGEObject arrowsObject;
protected Thread thread = null; 

public SpectrumArrowsTool(TToolPaletteBase _parent,String _imageName)
{
  super(_parent,false,_imageName);
}

protected abstract  SpectrumArrowsGEObject createArrowsGEObject();

public void destroy()
{  
    try
    {
    // Interrupt only wakes the sleep, which the loop swallows, so stop is what actually ends the
    // thread. getThread creates and starts the thread first if none exists yet.
    getThread().interrupt();
    getThread().stop();        
  }catch(Throwable ex){}  
}

public void Externalize(SaveRestoreManager srm)
{
  super.Externalize(srm);
  srm.saveField("mode",arrowsObject.isInWaveMode);
}


public abstract Point getArrowsObjectRefPoint();


protected Thread getThread()
{
    // Created and started on the first call, so calling stopSpectrumUpdateThread before any start
    // still starts the thread and then suspends it.
    if(thread==null) {
      try
      {
      thread = new Thread()
      {        
        public void run()
        {
            while(true){            
            // Runs on this background thread, once per loop pass.
            arrowsObject.updateSpectrum();            
              try{
              // Half-second pause between updates; an interrupt only cuts the current pause short.
              Thread.sleep(500);
                  }
              catch(InterruptedException e){}              
            }             
        }
      };
      
      thread.start();
      }catch(Throwable ex){}
    };     
	return thread;
}

public void Initialize()
{
    super.Initialize();       

    // The subclass's object is added as a child of the sight for the current sightMode, given that
    // sight as gParent, and placed at the subclass's reference point.
    arrowsObject = createArrowsGEObject();
    
    ((GEGraphObjectBase)SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode)).addGChild(arrowsObject);
    ((TGraphObjectBase)arrowsObject).gParent = SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode);
    
    ((TGraphObjectBase)arrowsObject).setRefPoint(getArrowsObjectRefPoint());    
}

public void Internalize(SaveRestoreManager srm)
{
  super.Internalize(srm);
  // False when no mode was saved.
  setMode(srm.getBoolean("mode",false));
  // Same steps as mouseDown: an unpressed tool takes the object off screen and suspends updates,
  // while a pressed one puts it on screen, shows it and resumes updates.
  if( isEnabled() )
  {
    if(!this.isPressed)
    {
      if( ((GEGraphObjectBase)arrowsObject).isOnScreen() )
        ((GEGraphObjectBase)arrowsObject).removeFromScreen();
      stopSpectrumUpdateThread();
    }
    else
    {
      if( !((GEGraphObjectBase)arrowsObject).isOnScreen() )
      {
        ((GEGraphObjectBase)arrowsObject).putOnScreen(); 
        ((TGraphObjectBase)arrowsObject).Show();
      }  
      startSpectrumUpdateThread();
    }
  }  
}

public boolean isSimListener() { return false; }

public boolean mouseDown(MouseEvent evt,int x, int y)
{  
   // The show/hide work runs only when the base class reports the click as handled; otherwise
   // false is returned and nothing changes.
   if(super.mouseDown(evt,x,y)) 
   {
    if( isEnabled() )
    {
      if(!this.isPressed)
      {
        if( ((GEGraphObjectBase)arrowsObject).isOnScreen() )
          ((GEGraphObjectBase)arrowsObject).removeFromScreen();
        stopSpectrumUpdateThread();
      }
      else
      {
        // Show is called only when the object moves onto the screen, so repeated presses don't
        // show it twice.
        if( !((GEGraphObjectBase)arrowsObject).isOnScreen() )
        {
          ((GEGraphObjectBase)arrowsObject).putOnScreen(); 
          ((TGraphObjectBase)arrowsObject).Show();
        }  
        startSpectrumUpdateThread();
      }
    }  
    return true;
  }
  else
  {
    return false;
  }
}

public void setMode(boolean isInWaveMode)
{
  arrowsObject.setMode(isInWaveMode);
}

/**
 * The thread is already started by getThread, so isAlive is normally true and this resumes it;
 * start on a dead thread would throw IllegalThreadStateException.
 */
public void startSpectrumUpdateThread()
{
	if( !getThread().isAlive() )
        {
      
      getThread().start();
           }
	else
          getThread().resume();
}

public void stopSpectrumUpdateThread()
{
  // Suspend keeps the thread alive, so a later startSpectrumUpdateThread resumes it instead of
  // calling start.
  if(getThread().isAlive())
  getThread().suspend();
}

}
