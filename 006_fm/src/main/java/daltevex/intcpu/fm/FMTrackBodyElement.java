/*
 * Body element that may only be placed on a TrackElement. A default instance takes the unique name
 * TrackBody, and clone builds a new instance for the given parent.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class FMTrackBodyElement extends FMBodyElementBase
{
  protected String defaultBodyName = null;
  public FMTrackBodyElement(SimInfoCLASS _SimInfo,TElementBase _parent)
  {
     super(_SimInfo, _parent);
     defaultBodyName =  ((Resources)SimInfo).getResource("Body_on_Track_1");
  }
  public TElementBase clone(TElementBase _parent)
  {
	  return new FMTrackBodyElement(SimInfo,_parent);
  }
  public void fillParentTypesVector()
  {
  	  // The parent class is looked up once by name and cached in the static field for later calls.
  	  addParentType((trackElementClass == null?
        (trackElementClass = loadClass("daltevex.intcpu.fm.TrackElement")):trackElementClass).getName());
  }
  public void Initialize()
  {
      super.Initialize();
      if (isDefault())
      {
          setUniqueName ("TrackBody");
      }
  }

	public void rfPropertiesChanged()
	{
	    super.rfPropertiesChanged();
	}

    // Lazily loaded parent type class
    static Class trackElementClass;

    static Class loadClass(String className)
    {
        try
        {
          return Class.forName(className);
        }
        catch (ClassNotFoundException exception)
        {
          // A missing class surfaces as NoClassDefFoundError, so callers do not have to handle a
          // checked exception.
          throw new NoClassDefFoundError(exception.getMessage());
        }
    }
}
