/*
 * A single argument-free callback; OneTimeCall wraps one so it runs once.
 */
package com.ot.intcips.util;

public interface OneTimeAction {

  public void invoke();
}
