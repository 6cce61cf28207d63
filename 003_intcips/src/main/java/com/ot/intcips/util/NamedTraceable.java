/*
 * A traceable task with a name, which ProgressTracer shows as status text.
 */
package com.ot.intcips.util;

public interface NamedTraceable extends Traceable {

  public String getName();
}
