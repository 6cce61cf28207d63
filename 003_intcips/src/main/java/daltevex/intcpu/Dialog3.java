/*
 * Provides a fixed-size modal or modeless notice dialog with one OK button. It uses a null layout
 * and places its components by hand. In addNotify it shifts them by the window insets a single
 * time. Pressing OK disposes the dialog, while the window's close box only hides it.
 */
package daltevex.intcpu;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class Dialog3 extends Dialog implements ActionListener
{
    boolean fComponentsAdjusted = false;

    Button button1;
    Label label1;

    static class SymWindow extends WindowAdapter {
        private final Dialog3 dialog;

        SymWindow(Dialog3 dialog) {
            this.dialog = dialog;
        }

        /**
         * The listener acts only when the event comes from the dialog it was built for.
         */
        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            if (object == dialog)
                dialog.Dialog3_WindowClosing(event);
        }
    }

    public Dialog3(Frame Parent, boolean Modal)
    {
        super(Parent, Modal);
        setLayout(null);

        // The content area is 241 by 149 pixels, and the insets are added on top of that.
        setSize(insets().left + insets().right + 241, insets().top + insets().bottom + 149);

        button1 = new Button();
        button1.setActionCommand("OK");
        button1.setLabel("OK");
        button1.setBounds(insets().left + 112, insets().top + 108, 96, 24);
        add(button1);
        button1.addActionListener(this);

        label1 = new Label("Internet  Explorer  bug. Restart  your  Explorer, please.");
        label1.setBounds(insets().left + 12, insets().top + 12, 216, 88);
        add(label1);

        SymWindow aSymWindow = new SymWindow(this);
        addWindowListener(aSymWindow);

        setResizable(false);
    }

    public void actionPerformed(ActionEvent evt)
    {
        String arg;

        arg = evt.getActionCommand();

        if (arg.equals("OK"))
            dispose();
    }

    public void addNotify()
    {
        // The size is read before super.addNotify, which creates the peer and makes the real
        // insets available.
        Dimension d = getSize();

        super.addNotify();

        // The flag stops the insets from being added again if addNotify runs a second time.
        if (fComponentsAdjusted)
            return;

        // Adjust components according to the insets
        setSize(insets().left + insets().right + d.width, insets().top + insets().bottom + d.height);

        Component components[] = getComponents();
        for (int i = 0; i < components.length; i++)
        {
            Point p = components[i].getLocation();
            // Each child is moved down and right by the insets so that it does not sit under the
            // border or title bar.
            p.translate(insets().left, insets().top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }

    void Dialog3_WindowClosing(WindowEvent Event)
    {
        // The dialog is hidden rather than disposed, so it can be shown again.
        hide();
    }

    public synchronized void show()
    {
        // Each show places the dialog at screen point 200,200.
        setLocation(200, 200);
        super.show();
    }
}
