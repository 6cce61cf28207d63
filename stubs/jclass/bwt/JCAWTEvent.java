// Stand-in for jclass.bwt.JCAWTEvent of the JClass widget library (another vendor's kit): the base
// of the events its widgets send; getSource() is the widget.
package jclass.bwt;

import java.util.EventObject;

public class JCAWTEvent extends EventObject {
    public JCAWTEvent(Object source) {
        super(source);
    }
}
