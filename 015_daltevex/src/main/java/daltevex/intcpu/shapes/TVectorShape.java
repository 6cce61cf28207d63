/*
 * Arrow shape element that holds arrow, dash and head-size properties. It creates one vector sight
 * for each sight of the root element. When properties change, it copies their values into every
 * sight and marks each sight for redraw.
 */
package daltevex.intcpu.shapes;

import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;

public class TVectorShape extends TShapeBase
{
  TBoolsetProperty Arrows, Dashed; 
  TDoubleProperty DashStep, HeadSize;

  public TVectorShape (SimInfoCLASS SimInfo, TElementBase parent)
  {
    super( SimInfo, parent );
    color.setValue(SimInfo.getResource("Black"));
    // One flag for each arrow position, in the order of the names added below: center off and end
    // on by default.
    boolean[] wis = {false, true};
    Vector names = new Vector ();
    names.addElement( SimInfo.getResource("at_center") );
    names.addElement( SimInfo.getResource("at_end") );
    Arrows = new TBoolsetProperty ( this, SimInfo.getResource("Arrows"), "Arrows", wis, names );
    boolean[] dashed = {false};
    Vector name = new Vector();
    name.addElement (SimInfo.getResource("is_dashed"));
    Dashed = new TBoolsetProperty( this, SimInfo.getResource("Line"), "dashed", dashed, name );
    DashStep = new TDoubleProperty( this, SimInfo.getResource("Dash_step"), "dashstep", 5.0, 
                                                            15.0, 1.0, 10.0 );
    HeadSize = new TDoubleProperty( this, SimInfo.getResource("Arrow_size"), "headlength", 10.0, 
                                                            15.0, 0.5, 13.5 );
  }

  public TElementBase clone( TElementBase parent)
  {
    return new TVectorShape( SimInfo, parent );
  }

  public void fillSightVector()
  {
    for( int i = 0; i < SimInfo.simulator.rootElement.elementSights.size(); i++)
      addSight( new TVectorShapeSight( this ));
  }

  public String getHumanName()  {  return SimInfo.getResource("Arrow");  }

  public void Initialize()
  {
    super.Initialize();
    // Only the default instance gets this fixed name.
    if (isDefault())
      setUniqueName( "Vector shape" );
  }

  public void rfPropertiesChanged()
  {
    super.rfPropertiesChanged ();
    
    // This one array is assigned to every sight in the loop, so all sights hold the same
    // reference.
    boolean[] wis = Arrows.getValue();
    
    for ( int i = 0; i < elementSights.size(); i++ )
    {
      TVectorShapeSight vector = (TVectorShapeSight)getSight(i);
      // The dashed set has a single flag, so only index 0 is read.
      vector.isDashed = Dashed.getValue()[0];
      vector.dot_step = DashStep.getValue();
      vector.head_leng = HeadSize.getValue();
      vector.isArrows = wis;
      vector.setRedrawFlag (true);
    }
  }
}
