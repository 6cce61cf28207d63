package daltevex.intcpu.fm.engine;

/**
 * Lets an object check a body for interaction at a time and correct its path.
 */
public interface Interactable {
	InteractionEvent interact(Body body, double time);
	void correctPath(Body body, double time);	
}
