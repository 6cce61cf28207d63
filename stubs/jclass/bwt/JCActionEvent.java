// Stand-in for jclass.bwt.JCActionEvent of the JClass widget library (another vendor's kit): sent
// by a JCButton when it is clicked.
package jclass.bwt;

public class JCActionEvent extends JCAWTEvent {
    public JCActionEvent(Object source) {
        super(source);
    }
}
