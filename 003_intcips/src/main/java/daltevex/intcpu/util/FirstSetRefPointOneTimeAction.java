package daltevex.intcpu.util;

//
// OneTimeAction realization for FirstSetRefPointListener requests
//
public class FirstSetRefPointOneTimeAction implements OneTimeAction
{
	// FirstSetRefPointListener
	private FirstSetRefPointListener listener;
	
	//
	// Creates OneTimeAction realization for the given FirstSetRefPointListener request
	//
	public FirstSetRefPointOneTimeAction(FirstSetRefPointListener listener)
	{
		this.listener = listener;
	}
	
	//
	// @see daltevex.intcpu.util.OneTimeAction#invoke()
	//
	public void invoke()
	{
		// A null listener is allowed, and invoking then does nothing.
		if(listener != null)
		{
			listener.setRefPointForTheFirstTime();
		}
	}

}
