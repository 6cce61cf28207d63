package daltevex.intcpu.util;

/**
 * Mixin class for MouseSelectTool class. Decides the tool determine the object
 * under itself, but doesn't select this.
 */
public interface SelectBehaviourDisabler {
}
