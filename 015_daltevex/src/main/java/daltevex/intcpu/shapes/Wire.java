/*
 * Element with a color choice and a locked flag. It creates one WireSight for each root sight.
 * When properties change, it converts the chosen color name to a Color and pushes it and the
 * locked flag to those sights. Selectability is a plain flag, true on creation and changeable
 * through makeSelectable.
 */
package daltevex.intcpu.shapes;

import java.awt.Color;
import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TChoiceProperty;
import daltevex.intcpu.cs.TElementBase;

/** class Wire 
 * Pencil tool
 * Results into "WireSight" in case of the painting.
 */
public class Wire extends TElementBase implements SelectOperatingElement
{
  public TChoiceProperty   color;
  public TBoolsetProperty  locked;
  protected boolean isSelectable;

  public Wire (SimInfoCLASS SimInfo, TElementBase _parent)
  {
    super( SimInfo, _parent );
    // Selectable from creation; makeSelectable can turn it off.
    isSelectable = true;
    createProperties ();
  }

  public TElementBase clone( TElementBase _elParent)  { return new Wire( SimInfo, _elParent );}

  protected void createProperties()
  {
    // The choices are resource names; rfPropertiesChanged turns the chosen one back into a Color
    // through TShapeBase.getColorByString.
    Vector ColorList = new Vector();
    ColorList.addElement( SimInfo.getResource("Black") );
    ColorList.addElement( SimInfo.getResource("Blue"));
    ColorList.addElement( SimInfo.getResource("Cyan"));
    ColorList.addElement( SimInfo.getResource("Dark_Gray"));
    ColorList.addElement( SimInfo.getResource("Gray"));
    ColorList.addElement( SimInfo.getResource("Green"));
    ColorList.addElement( SimInfo.getResource("Light_Gray"));
    ColorList.addElement( SimInfo.getResource("Magenta"));
    ColorList.addElement( SimInfo.getResource("Orange"));
    ColorList.addElement( SimInfo.getResource("Pink"));
    ColorList.addElement( SimInfo.getResource("Red"));
    ColorList.addElement( SimInfo.getResource("White"));
    ColorList.addElement( SimInfo.getResource("Yellow"));
    // Black is the initial selection.
    color = new TChoiceProperty ( this, SimInfo.getResource("Color"), ".color1", SimInfo.getResource("Black"), ColorList );
    Vector v = new Vector();
    v.addElement( SimInfo.getResource( "is_locked") );
    boolean [] wis= {false};
    // The property has an empty label; its single flag is named by the is_locked resource and
    // starts unlocked.
    locked = new TBoolsetProperty( this, "", "locked", wis, v);
  }

  protected void fillParentTypesVector()
  {
    addParentType("");
  }

  protected void fillSightVector()
  {
    for (int i=0; i<SimInfo.simulator.rootElement.elementSights.size(); i++)
      addSight (new WireSight (this));
  }

  public String getHumanName() {  return SimInfo.getResource("Pencil"); }

  public void Initialize ()
  {
    super.Initialize();
    // Only the default instance gets this fixed name.
    if ( isDefault() )
      setUniqueName( "Pencil Tool Object" );
  }

  public boolean isSelectable()  {  return isSelectable;  }
  
  public void makeSelectable (boolean isSelectable)
  {
    this.isSelectable = isSelectable; 
  }

  public void rfPropertiesChanged()
  {
    Color clr = TShapeBase.getColorByString (SimInfo, color.getValue()  );
    boolean isLocked = locked.getValue()[0];

    // The loop bound is the root's sight count, the same count fillSightVector used to create one
    // WireSight each, and the casts below rely on that.
    for (int i=0; i<SimInfo.simulator.rootElement.elementSights.size(); i++ )
    {
      ((WireSight)getSight(i)).setColor(clr);
      ((WireSight)getSight(i)).locked = isLocked;
    }
  }
}
