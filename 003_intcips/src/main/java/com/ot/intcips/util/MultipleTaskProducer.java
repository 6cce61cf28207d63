package com.ot.intcips.util;

public interface MultipleTaskProducer {

  /**
   * Each returned task can be synchronized separately.
   */
  public Synchronizable[] getTasks();
}
