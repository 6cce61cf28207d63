/*
 * Element for a fan of several rays coming from one light source, drawn by TSpraySight. Its Spray
 * model is created in Initialize and rebuilt whenever properties change, because the number of
 * rays is a constructor argument. Direction comes from the sight via dragTo, and the spread angle
 * is kept on the model and saved under "angle". All show* flags return false, so the sight's back
 * and reflected ray branches are never taken for this element.
 */
package daltevex.intcpu.lnc.simulator3;

import java.awt.Color;
import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TChoiceProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.lnc.library.Spray;
import daltevex.intcpu.lnc.library.WLBand;
import daltevex.intcpu.lnc.simulator2.TThinker;

public class TSprayElement extends TLNCElementBase
{
  protected TDoubleProperty propAmount;
  protected TChoiceProperty propColor;

  public TSprayElement(SimInfoCLASS _SimInfo,TElementBase _parent,TThinker _thinker)
  {
    super(_SimInfo,_parent,_thinker);

    layer = 100;
    
    // The Number_of_Rays property, with the bounds 2.0 and 10.0; getAmount truncates its value to
    // an int.
    propAmount = new TDoubleProperty(this,((Resources)SimInfo).getResource("Number_of_Rays"),"AmountProperty",
    2.0,10.0,1,5);
    
    Vector vColors = new Vector();
    vColors.addElement(((Resources)SimInfo).getResource("black"));
    vColors.addElement(((Resources)SimInfo).getResource("red"));
    vColors.addElement(((Resources)SimInfo).getResource("green"));
    vColors.addElement(((Resources)SimInfo).getResource("blue"));
    vColors.addElement(((Resources)SimInfo).getResource("yellow"));
    vColors.addElement(((Resources)SimInfo).getResource("magenta"));
    vColors.addElement(((Resources)SimInfo).getResource("cyan"));
    propColor = new TChoiceProperty(this,((Resources)SimInfo).getResource("Color"),"ColorProperty",
    ((Resources)SimInfo).getResource("black"),vColors);
    
  }
    
  public TElementBase clone(TElementBase _elParent)
  {
    return new TSprayElement(SimInfo,_elParent,thinker);
  }
  
  /**
   * Sets the model's direction from the given point, recalculates it, and marks the sight for
   * redraw.
   */
  public void dragTo(Point pLoc)
  {
    ((Spray)object).setDirection(pLoc.x,pLoc.y);
    recalc();
    ((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
  }
  
  /**
   * Only non-default elements save the spread angle; Internalize reads it back, keeping the
   * current angle when the field is missing.
   */
  public void Externalize(SaveRestoreManager spm)
  {
    super.Externalize(spm);
    
    if (isDefault()) return;
    
    spm.saveField("angle",getAngle());
  }
  
  protected void fillParentTypesVector()
  {
    addParentType("daltevex.intcpu.lnc.simulator3.TComplexSourceElement");
    addParentType("daltevex.intcpu.lnc.simulator3.TPointSourceElement");
  }
  
	protected void fillSightVector()
	{
	  addSight( new TSpraySight(this) );
	}
  
  public int getAmount()
  {
    return (int)propAmount.getValue();
  }
    
  public double getAngle()
  {
    return ((Spray)object).getAngle();
  }
  
  /**
   * Compares the chosen label against the localized colour names; black, or any label not matched,
   * gives java.awt.Color.black.
   */
  public Color getColor()
  {
    Color res;
    String sColor = propColor.getValue();
	  if (sColor.equals(((Resources)SimInfo).getResource("red"))) 
	    res = new Color(255,0,0);
	  else
	   if (sColor.equals(((Resources)SimInfo).getResource("green")))
	    res = new Color(0,255,0);
 	  else
	   if (sColor.equals(((Resources)SimInfo).getResource("blue")))
	    res = new Color(0,0,255);
 	  else
	   if (sColor.equals(((Resources)SimInfo).getResource("yellow")))
	    res = new Color(255,255,0);
 	  else
	   if (sColor.equals(((Resources)SimInfo).getResource("magenta")))
	    res = new Color(255,0,255);
 	  else
	   if (sColor.equals(((Resources)SimInfo).getResource("cyan")))
	    res = new Color(0,255,255);
 	  else res = java.awt.Color.black;
    return res;
  }
  
  /**
   * Delegates to the parent source, so the parent must be a TSourceElement; there, only the y
   * coordinate is kept.
   */
  public Point getCorrectRefPoint(int bx,int by)
  {
    return ((TSourceElement)getElParent()).getCorrectRefPoint(this,bx,by);
  }
  
  public void Initialize()
  {
    super.Initialize();
    if (isDefault())
		{
			setUniqueName("Spray");
			setHumanName(((Resources)SimInfo).getResource("Spray"));
		}
		else
		{
		  // For a non-default spray, the model starts at the sight's reference point and points 1
		  // pixel along +x. It has 5 rays and a single-value WLBand, and is registered with the
		  // thinker's model.
		  Point pRef = ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint(); 
			double[] w = new double[1];
			w[0] = 500.0;
		  object = new Spray(pRef.x,pRef.y,pRef.x+1,pRef.y,5,0.5,new WLBand(w));
		  thinker.getModel().register(object);
      recalc();
		}
    
  }
  
  public void Internalize(SaveRestoreManager spm) 
	{
	  super.Internalize(spm);
    if (isDefault()) return;
    
    setAngle(spm.getDouble("angle",getAngle()));
	}
  
  public boolean isSelectable()
  {
    return true;
  }
  
  /**
   * Rebuilds the model with the current ray count while keeping the user's direction and angle.
   */
  public void rfPropertiesChanged()
  {
    super.rfPropertiesChanged();

    if (isDefault()) return;
    
    // Direction and angle are read before the old model is removed, because the new Spray starts
    // with default values for both.
    int dx = ((Spray)object).getXDirection();
    int dy = ((Spray)object).getYDirection();
    double angle = getAngle();
    thinker.getModel().remove(object);
    double[] beamWLRange = new double[1];
    beamWLRange[0] = 500;
	  Point pRef = ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).globalGetRefPoint(); 
    // The new Spray is placed at the sight's global reference point and registered before the
    // saved direction and angle are applied to it.
    object = new Spray(pRef.x,pRef.y,pRef.x+1,pRef.y,getAmount(),0.5,new WLBand(beamWLRange));
    thinker.getModel().register(object);
    
    ((Spray)object).setDirection(dx,dy);
 		setAngle(angle);
    recalc();
    ((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
  }
  
    public void setAngle(double angle)
{
    ((Spray)object).setAngle(angle);
}
  
  public boolean showBackRay()
  {
    return false;
  }
  
  public boolean showLastBackRay()
  {
    return false;
  }

  public boolean showFirstBackRay()
  {
    return false;
  }

  public boolean showFirstReflectRay()
  {
    return false;
  }
  
  public boolean showLastReflectRay()
  {
    return false;
  }
  
  public boolean showReflectRay()
  {
    return false;
  }

}
