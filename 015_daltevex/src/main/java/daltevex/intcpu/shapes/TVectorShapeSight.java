/*
 * Vector sight that puts itself on screen during initialization unless its parent element is the
 * default one.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.TElementBase;

public class TVectorShapeSight extends TVectorShapeSightBase
{
  public TVectorShapeSight (TElementBase parent)
  {
    super (parent);
  }

  public void Initialize()
  {
    super.Initialize();
    if ( !parent.isDefault() )
      putOnScreen();
  }
}
