package daltevex.intcpu.engine.waves;

/**
 * Lets an engine element expose the physical object it belongs to.
 */
public interface EngineElement {
	public PhysicalObject getPhysicalObject();
}
// end of EngineElement.java
