package daltevex.intcpu.util;

/**
 * Objects, which can implement this interface, are able to be clicked and
 * moved when the virtual cpu runs on.
 */
public interface RunModeActiveElement {
}
