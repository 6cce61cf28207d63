package daltevex.intcpu.util;

//
// Listener that sets reference point for the first time, when the
// model needs it.
//
public interface FirstSetRefPointListener 
{
	//
	// Sets reference point for the first time.
	//
	public void setRefPointForTheFirstTime();
}
