package daltevex.intcpu.util;

/**
 * This interface is similar to Runnable, but the run()
 * method is replaced by invoke().
 * Unlike Runnable the same implementation of this interface is not meant
 * to be called more than once.
 */
public interface OneTimeAction {
    /**
     * Meant to be called once per instance.
     */
    void invoke();
}
