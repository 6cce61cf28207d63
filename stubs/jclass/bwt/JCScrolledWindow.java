// Stand-in for jclass.bwt.JCScrolledWindow of the JClass widget library (another vendor's kit): a
// window that scrolls the one component added to it; the scrolling is done by an AWT ScrollPane.
package jclass.bwt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ScrollPane;

public class JCScrolledWindow extends JCContainer {
    private ScrollPane pane;

    public JCScrolledWindow() {
        setLayout(new BorderLayout());
        setScrollbarDisplay(0);
    }

    /**
     * When the scrollbars show: 0 as needed, 1 always, any other value never. The scrolled
     * component is kept.
     */
    public void setScrollbarDisplay(int display) {
        ScrollPane old = pane;
        pane = new ScrollPane(display == 0 ? ScrollPane.SCROLLBARS_AS_NEEDED
                : display == 1 ? ScrollPane.SCROLLBARS_ALWAYS : ScrollPane.SCROLLBARS_NEVER);
        if (old != null) {
            Component[] scrolled = old.getComponents();
            remove(old);
            for (int i = 0; i < scrolled.length; i++)
                pane.add(scrolled[i]);
        }
        super.addImpl(pane, BorderLayout.CENTER, -1);
        validate();
    }

    /** A component added to the window becomes the one it scrolls, replacing any earlier one. */
    protected void addImpl(Component comp, Object constraints, int index) {
        pane.add(comp);
    }
}
