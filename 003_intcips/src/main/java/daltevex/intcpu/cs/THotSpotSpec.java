package daltevex.intcpu.cs;

/**
 *  Hot spot that rather often redrawn. Uses to display
 * values of some flags, numbers or something other.
 */

public class THotSpotSpec extends THotSpot {

    /** Number of redraw times of hot spot for only one setting. */
    final int maxRedrawNumber = 4;

    /** how many times the hot spot will be allowed to be drawn. */
    int redrawNumber;

    /**
     *  Constructor.
     */
    public THotSpotSpec(boolean _isHidden, TOperationRegion opRegion,
			String uniqueName) {
	super(_isHidden, opRegion, uniqueName);
    }

    public boolean getRedrawFlag() {
	return redrawNumber > 0;
    }

    /**
     * Calls information initialize of parent and sets redraw number
     * to max value.
     */
    public void Initialize() {
	super.Initialize();

	// Until Initialize runs, redrawNumber is 0 and getRedrawFlag returns false.
	redrawNumber = maxRedrawNumber;
    }

    /**
     * Resets redrawNumber to max when rf is true, otherwise
     * decrements it.
     */
    public void setRedrawFlag(boolean rf) {
	// true allows four more redraws; each false call uses one up and stops at zero, so the flag
	// clears after four.
	if (rf) {
	    redrawNumber = maxRedrawNumber;
	} else {
	    // just decrement redraw number
	    if (redrawNumber > 0) {
		redrawNumber--;
	    }
	}
    }


}
