/*
 * An event whose source is a StateButton; getState reads the button's state at call time, not a
 * saved copy.
 */
package daltevex.intcpu.sod;

public class ButtonEvent extends java.util.EventObject
{
    public ButtonEvent(StateButton source)
    {
        super(source);
    }

    public int getState()
    {
        return ((StateButton)source).getState();
    }
}
