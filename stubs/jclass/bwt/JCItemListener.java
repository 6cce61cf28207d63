// Stand-in for jclass.bwt.JCItemListener of the JClass widget library (another vendor's kit): told
// when a click changes a JCCheckbox's state.
package jclass.bwt;

import java.util.EventListener;

public interface JCItemListener extends EventListener {
    public void itemStateChanged(JCItemEvent e);
}
