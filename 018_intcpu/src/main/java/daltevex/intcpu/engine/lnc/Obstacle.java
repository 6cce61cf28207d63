/*
 * Declares no members; implementing types are only tagged by it.
 */
package daltevex.intcpu.engine.lnc;

public interface Obstacle {
}
