/*
 * Wraps an engine-level complex source created from the same reference point, height and colour.
 * setHeight stores the new height and passes it to the engine object, through its Source type, as
 * its size.
 */
package daltevex.intcpu.lnc.library;

import java.awt.Color;

import daltevex.intcpu.engine.lnc.Source;

public class ComplexSource
  extends SourceBase {

  protected int height;

  public ComplexSource( int x, int y, Color color, int height ) {
    super( x, y, color );
    this.height = height;
    physicalObject = new daltevex.intcpu.engine.lnc.ComplexSource( refPoint.x, refPoint.y, height, color );
  }


  public void setHeight( int height ) {
    this.height = height;
    ( (Source)physicalObject ).setSize( height );
  }

}
