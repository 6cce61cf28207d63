/*
 * Implemented by objects that hand out a GEGraphObjectBase view.
 */
package daltevex.intcpu.fmsimulator;

import daltevex.intcpu.cs.GEGraphObjectBase;

public interface DViewProducer
{
  public GEGraphObjectBase getView();
}
