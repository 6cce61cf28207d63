// Stand-in for jclass.bwt.JCItemEvent of the JClass widget library (another vendor's kit): sent by
// a JCCheckbox when a click changes its state; the listener reads the new state from the box.
package jclass.bwt;

public class JCItemEvent extends JCAWTEvent {
    public JCItemEvent(Object source) {
        super(source);
    }
}
