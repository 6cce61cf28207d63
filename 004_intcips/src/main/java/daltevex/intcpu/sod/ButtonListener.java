/*
 * A callback for objects told of StateButton state changes through a ButtonEvent.
 */
package daltevex.intcpu.sod;

public interface ButtonListener
{
    public void stateChanged(ButtonEvent evt);
}
