/*
 * Callback interface for being told when an element is created or destroyed.
 */
package daltevex.intcpu.cs;

public interface ToolElementListener {

    public void rfElementCreated(TElementBase element);

    public void rfElementDestroyed(TElementBase element);

}
