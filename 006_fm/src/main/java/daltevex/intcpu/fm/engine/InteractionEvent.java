package daltevex.intcpu.fm.engine;

/**
 * Where and when a body meets an Interactable: the point (x, y) on the body's path and the time
 * in seconds.
 */
public class InteractionEvent {
	/**
	 * Public and mutable; nothing here checks the values.
	 */
	public double x;
	public double y;
	public double time;

	public InteractionEvent(double x, double y, double time) {
		this.x = x;
		this.y = y;
		this.time = time;
	}
}
