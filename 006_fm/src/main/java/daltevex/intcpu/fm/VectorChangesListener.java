package daltevex.intcpu.fm;

/**
 * interface for objects that need to be be notified when a vector changes.
 */
public interface VectorChangesListener {
    /** method called to notify that a vector has changed. */
	public void vectorChanged (VectorElement element) ;
}
