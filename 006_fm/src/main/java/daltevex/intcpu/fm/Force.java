/*
 * Abstract vector element fixed to a body. A non-default force registers itself with its parent
 * FMBodyElementBase on Initialize and removes itself in destroy. When properties change, the
 * vector is rescaled to the module property while keeping its direction. Every setVector call
 * moves the readout and label of the current VectorSight next to the arrow's hotspot.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.math.DoubleVector;

import java.awt.Point;

public abstract class Force extends VectorElement implements ClockListener
{

  public Force(SimInfoCLASS _SimInfo, TElementBase _parent)
  {
    super(_SimInfo, _parent);
    super.nameProperty.setValue(this.getHumanName());
  }

  public boolean destroy()
  {
    // Only non-default forces were added to a parent in Initialize, so only they are removed here.
    if(!(isDefault()))
    {
      ( (FMBodyElementBase) getElParent() ).removeForce(this);
    }
    return super.destroy();
  }

  public void fillParentTypesVector()
  {
  	  addParentType((fmBodyElementClass == null ?
        (fmBodyElementClass = loadClass("daltevex.intcpu.fm.FMBodyElement")):fmBodyElementClass).getName());
  }

    public void fillSightVector()
    {
        addSight(new ForceSight(this));
    }

  protected String getDefaultName()
  {
    return ( (Resources)SimInfo ).getResource("Force_1");
  }

  public void Initialize()
  {
    super.Initialize();
    if(!(isDefault()))
    {
      ((FMBodyElementBase)this.getElParent()).addForce(this);
    }else{
      setUniqueName(getDefaultName());
    }
  }

    protected void manageVisibility()
    {
       super.manageVisibility();
    }

    public void rfClock(long interval)
    {

    }

  public void rfPropertiesChanged()
  {
    super.rfPropertiesChanged();
    DoubleVector _da = getVector();
    // A zero vector has no direction to keep, so it is left as it is. Otherwise, for example,
    // (3,4) with module 10 normalises to (0.6,0.8) and becomes (6,8).
    if(_da.abs() >0)
    {
        _da.normalize();
        double _module = super.moduleProperty.getValue();
        _da.multiply(_module);
        setVector(_da);
    }
    updateLRPosition();
  }

  public void setVector(double _i, double _j)
  {
    super.setVector(_i, _j);
    updateLRPosition();
  }
  public void setVector(DoubleVector _da)
  {
    // This delegates to the two-value overload, so updateLRPosition also runs for vector
    // arguments.
    setVector(_da.x , _da.y );
  }

  protected void updateLRPosition()
  {

  // This assumes the current sight is a VectorSight.
  VectorSight sight = (VectorSight)((TElementBase) this).getCurrentSight();
  boolean isForward = sight.getReversed();

  // Uses hotspot 0 when getReversed() is true and hotspot 1 otherwise, and places the readout and
  // label at fixed offsets from it.
  Point hpos = sight.getHotSpot( isForward?0:1 ).getRefPoint();

  sight.readout.setRefPoint( hpos.x + sight.readoutPosition.x,hpos.y + sight.readoutPosition.y);
  sight.label.setRefPoint( hpos.x + sight.labelPosition.x,hpos.y + sight.labelPosition.y );
  }
 // Lazily loaded parent type class
  static Class fmBodyElementClass;

    static Class loadClass(String className)
    {
        try
        {
          return Class.forName(className);
        }
        catch (ClassNotFoundException exception)
        {
          throw new NoClassDefFoundError(exception.getMessage());
        }
    }
}
