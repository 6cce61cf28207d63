package daltevex.intcpu.util;

/**
 * Decorator for OneTimeAction adapter is used to provide safely multiple
 * calling of the implementation of OneTimeAction interface. Doesn't check any
 * synchronization aspects.
 */
public class OneTimeCall implements OneTimeAction {

    private OneTimeAction action;
    private boolean isInvoked = false;

    public OneTimeCall(OneTimeAction action) {
	this.action = action;
    }

    /**
     * Later calls, and calls with a null action, do nothing. The flag is set only after invoke
     * returns, so if the action throws it runs again on the next call.
     */
    public void invoke() {
	if (!isInvoked && action != null) {
	    action.invoke();
	    isInvoked = true;
	}
    }
}
