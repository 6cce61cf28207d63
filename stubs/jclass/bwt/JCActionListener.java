// Stand-in for jclass.bwt.JCActionListener of the JClass widget library (another vendor's kit):
// told when a JCButton is clicked.
package jclass.bwt;

import java.util.EventListener;

public interface JCActionListener extends EventListener {
    public void actionPerformed(JCActionEvent e);
}
