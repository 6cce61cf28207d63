// Stand-in for jclass.base.BaseComponent of the JClass widget library (another vendor's kit): the
// AWT base of every jclass.bwt widget. It is a heavyweight Panel, so a widget shows on top of an
// applet that paints its own surface, and it is enabled or disabled like any AWT component.
package jclass.base;

import java.awt.Panel;

public class BaseComponent extends Panel {
    public BaseComponent() {
        setLayout(null);
    }
}
