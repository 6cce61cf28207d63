/*
 * Wraps an action so that repeated invoke calls run it at most once.
 */
package com.ot.intcips.util;

public class OneTimeCall implements OneTimeAction {

  private boolean isInvoked = false;
  private OneTimeAction action;

  public OneTimeCall(OneTimeAction action) {
    this.action = action;
  }

  public void invoke() {
    if (isInvoked || action == null) {
      return;
    }
    else {
      action.invoke();
      // Set only after a normal return, so an action that throws runs again next call.
      isInvoked = true;
    }
  }
}
