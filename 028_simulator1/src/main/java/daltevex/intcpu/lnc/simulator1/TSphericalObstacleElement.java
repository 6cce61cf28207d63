/*
 * Wraps a SphericalObstacle model object for the editor. A default element only gets its names. A
 * non-default element builds an obstacle of radius 10 at its sight's reference point and registers
 * it with the thinker's model. Its sight calls setRadius to push size changes into the model and
 * recalculate.
 */
package daltevex.intcpu.lnc.simulator1;

import java.awt.Point;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.lnc.library.SphericalObstacle;
import daltevex.intcpu.lnc.simulator2.TThinker;

public class TSphericalObstacleElement extends TLNCElementBase
{
 
  public TSphericalObstacleElement(SimInfoCLASS _SimInfo,TElementBase _parent,TThinker _thinker)
  {
    super(_SimInfo,_parent,_thinker);
  }
  
  public TElementBase clone(TElementBase _elParent)
  {
    // The clone is a fresh element sharing SimInfo and the thinker. This method copies no state
    // from the original.
    return new TSphericalObstacleElement(SimInfo,_elParent,thinker);
  }
  
  protected void fillParentTypesVector()
  {
    addParentType("daltevex.intcpu.lnc.simulator1.TLNCRootElement");
  }

	protected void fillSightVector()
	{
	  addSight( new TSphericalObstacleSight(this) );
	}
	
  public void Initialize()
  {
    super.Initialize();
    if (isDefault())
		{
			setUniqueName("Spherical Obstacle");
			setHumanName(((Resources)SimInfo).getResource("Spherical_Obstacle"));
		}
		else
		{
		  Point pRef = ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint(); 
		  // The starting radius of 10 matches the sight's initial 20 by 20 rectangle centred on
		  // the origin.
		  object = new SphericalObstacle(pRef.x,pRef.y,10);
		  thinker.getModel().register(object);
      alternativePicture = SimInfo.getImage("ap_sph.gif");
		}
        
  }
  
  public boolean isSelectable()
  {
    return true;
  }

	/**
	 * The model radius is updated first, then recalc brings dependent state up to date.
	 */
	public void setRadius(int radius)
	{
	  ((SphericalObstacle)object).setRadius(radius);
	  recalc();
	}

  
}
