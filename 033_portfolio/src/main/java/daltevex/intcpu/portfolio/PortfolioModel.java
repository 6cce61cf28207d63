package daltevex.intcpu.portfolio;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Portfolio engine model. It contains persistent state of portfolio engine.
 *
 */
public class PortfolioModel implements Serializable
{
    /** Text for the "History" label. */
    protected String historyString;
    /** Text for the "Current" label. */
    protected String currentString;
    /** Title text of the portfolio. */
    protected String titleString;

    /**
     * Empty constructor for object before loading from stream.
     *
     * @see #PortfolioModel(PortfolioModel)
     */
    public PortfolioModel() {
    };

    /**
     * Create model by copying of given model.
     *
     * @param src model for copying
     *
     * @see #PortfolioModel()
     */
    public PortfolioModel(PortfolioModel src) {
	// Requires all three labels of src to be non-null, or a NullPointerException is thrown.
	historyString = new String(src.historyString);
	currentString = new String(src.currentString);
	titleString = new String(src.titleString);

	historySupport = src.historySupport;
	openAllPockets = src.openAllPockets;
	includeHistoryPages = src.includeHistoryPages;

	isActive = src.isActive;
	activeState = src.activeState;

	// A null table in src leaves the copy with the empty table from its field initializer. Keys
	// and values are shared with src; only the table itself is new.
	if (src.history != null) {
	    history = new Hashtable();

	    Enumeration keys = src.history.keys();

	    while (keys.hasMoreElements()) {
		Object key = keys.nextElement();

		if (key != null) {
		    Object value = src.history.get(key);

		    if (value != null) {
			history.put(key, value);
		    }
		}
	    }
	}

	// pcm is copied through its own copy constructor, unlike activeState, which is shared with
	// src.
	if (src.pcm != null) {
	    pcm = new PocketContainerModel(src.pcm);
	}
    }

    /** Whether history pages are supported. */
    protected boolean historySupport = true;

    /** Whether all pockets are opened. */
    protected boolean openAllPockets = true;

    /** Whether history pages are included into the model. */
    protected boolean includeHistoryPages = true;

    /** Active state of model. */
    protected boolean isActive = true;

    PocketContainerModel activeState = null;

    /** History pages of the portfolio. */
    protected Hashtable history = new Hashtable();
    PocketContainerModel pcm;
}
