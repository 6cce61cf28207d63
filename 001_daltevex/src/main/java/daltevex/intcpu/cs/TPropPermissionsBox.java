/*
 * Shows a modal dialog for editing, per property of an element, whether it is hidden and whether
 * it is disabled. Each property gets one row: two checkboxes on the left, built from the
 * property's current state, and its name on the right. OK and Apply write the checkbox states back
 * to the properties through changeViewProperties, and only the properties whose state differs are
 * touched. Cancel closes the box without applying anything further.
 */
package daltevex.intcpu.cs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TPropPermissionsBox extends Dialog implements ActionListener {
    
    TElementBase parent;
    Frame frame;
    /**
     * These are parallel to the parent's property list: index i holds the Hide and Disable
     * checkboxes for parent.getProperty(i).
     */
    Checkbox[] hpC, dpC;
    private Button okB, caB, apB;
    private SimInfoCLASS SimInfo;
    
    /**
     * A button whose preferred width is fixed while its height comes from the platform. This lets
     * pack() give OK, Cancel and Apply the same width as the resource value.
     */
    private static class DialogButton extends java.awt.Button {
        private int prefWidth;
        
        public DialogButton(String title, int width) {
            super(title);
            prefWidth = width;
        }
        
        @Override
        public Dimension getPreferredSize() {
            Dimension size = super.getPreferredSize();
            return new Dimension(prefWidth, size.height);
        }
    }
    
    public TPropPermissionsBox(SimInfoCLASS SimInfo, Frame f, TElementBase _parent) {
        super(f, SimInfo.getResource("Permissions"), true);
        this.SimInfo = SimInfo;
        frame = f;
        parent = _parent;
        int ps = parent.elementProperties.size();
        hpC = new Checkbox[ps];
        dpC = new Checkbox[ps];
        Panel pl, pr;
        pl = new Panel();
        // There is one extra row for the column headers. The left grid has two columns (Hide and
        // Disable) and the right grid one column (Name), so the rows of both grids line up.
        pl.setLayout(new GridLayout(ps + 1, 2));
        pr = new Panel();
        pr.setLayout(new GridLayout(ps + 1, 1));
        pl.add(new Label(SimInfo.getResource("Hide"), Label.LEFT));
        pl.add(new Label(SimInfo.getResource("Disable"), Label.LEFT));
        pr.add(new Label(SimInfo.getResource("Name"), Label.LEFT));
        Checkbox cb;
        int maxNameLength = SimInfo.getResource("Name").length();
        for(int i = 0; i < ps; i++) {
            cb = new Checkbox();
            cb.setState(parent.getProperty(i).isHidden());
            pl.add(cb);
            hpC[i] = cb;
            cb = new Checkbox();
            // A ticked Disable box means the property is currently not enabled.
            cb.setState(!parent.getProperty(i).isEnabled());
            pl.add(cb);
            dpC[i] = cb;
            pr.add(new Label(parent.getProperty(i).getName()));
            maxNameLength = Math.max(maxNameLength, parent.getProperty(i).getName().length());
        }
        
        setLayout(new BorderLayout());
        add(pl, "West");
        add(pr, "Center");
        
        int bx = Integer.valueOf(SimInfo.getResource("OKCancelApplySecurity_Btn_Width"));
        Panel btnPanel = new Panel(new FlowLayout(FlowLayout.CENTER));
        okB = new DialogButton(SimInfo.getResource("OK"), bx);
        caB = new DialogButton(SimInfo.getResource("Cancel"), bx);
        apB = new DialogButton(SimInfo.getResource("Apply"), bx);
        okB.addActionListener(this);
        caB.addActionListener(this);
        apB.addActionListener(this);
        btnPanel.add(okB);
        btnPanel.add(caB);
        btnPanel.add(apB);
        add(btnPanel, "South");
        
        // pack() sizes the dialog to the preferred sizes of the grids and buttons before it is
        // centred on the frame.
        pack();
        
        Point l = f.getLocation();
        Dimension d = f.getSize();
        Dimension ld = getSize();
        setLocation(l.x + d.width / 2 - ld.width / 2, l.y + d.height / 2 - ld.height / 2);
        // Modal, so the constructor blocks here until the dialog is disposed.
        setVisible(true);
    }
    
    public void actionPerformed(ActionEvent evt) {
        // OK applies the changes and closes. Apply applies them and leaves the box open. Cancel
        // closes, and changes already applied with Apply stay in effect.
        if(evt.getSource() == okB) {
            changeViewProperties();
            dispose();
        } else if(evt.getSource() == apB)
            changeViewProperties();
        else if(evt.getSource() == caB)
            dispose();
    }
    
    private void changeViewProperties() {
        // Relies on the property count being the same as when the checkbox arrays were built; a
        // larger count would index past hpC and dpC.
        int size = parent.elementProperties.size();
        boolean isStateChanged = false;
        for(int i = 0; i < size; i++) {
            // Hide or Show is called only when the checkbox disagrees with the property, so
            // properties that have not changed are left alone.
            if(hpC[i].getState() != parent.getProperty(i).isHidden()) {
                if(hpC[i].getState())
                    parent.getProperty(i).Hide();
                else
                    parent.getProperty(i).Show();
                isStateChanged = true;
            }
            // A ticked Disable box should mean the property is not enabled. When the box equals
            // isEnabled(), the two disagree: ticked and enabled leads to disable(), unticked and
            // disabled leads to enable().
            if(dpC[i].getState() == parent.getProperty(i).isEnabled()) {
                if(dpC[i].getState())
                    parent.getProperty(i).disable();
                else
                    parent.getProperty(i).enable();
                isStateChanged = true;
            }
        }
        // The owner frame is repainted only when at least one property changed.
        if(isStateChanged)
            frame.repaint();
    }
}
