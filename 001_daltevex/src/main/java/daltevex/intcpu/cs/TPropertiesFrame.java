/*
 * Shows a modal properties dialog for one element. Initialize asks each of the element's
 * properties to create its own control inside this dialog, sizes the dialog to cover all of them,
 * and places OK, Cancel, Apply and Security buttons in a row below. OK and Apply send an
 * "updateProperties" action, carrying the element's unique name, to the simulator and then update
 * the element. Security asks for a password before opening the permissions box.
 * SimInfo.isPropertiesFrameActiv is true while the dialog is open and is cleared in dispose, which
 * also detaches every property's control.
 */
package daltevex.intcpu.cs;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TPropertiesFrame extends Dialog implements ActionListener {
    
    public TElementBase parent;
    public SimInfoCLASS SimInfo;
    private Button okB, apB, caB, seB;
    
    public TPropertiesFrame(TElementBase _parent, String name) {
        super(_parent.SimInfo.applet.getFrame(), name, true);
        parent = _parent;
        SimInfo = parent.SimInfo;
        setLayout(null);
        // A null layout with a placeholder size; Initialize sets the real size once the controls
        // exist.
        setSize(5, 5);
        setResizable(false);
        setBackground(SystemColor.control);
        addWindowListener(new TPropertiesFrameWindowAdapter(this));
        setTitle(SimInfo.getResource("Properties_of") + " " + _parent.getHumanUniqueName());
        // The flag is set before Initialize and cleared again in dispose.
        SimInfo.isPropertiesFrameActiv = true;
        Initialize();
        Point l = SimInfo.applet.getFrame().getLocation();
        Dimension d = SimInfo.applet.getFrame().getSize();
        Dimension ld = getSize();
        // Centres the dialog on the applet's frame using the size computed by Initialize.
        setLocation(l.x + d.width / 2 - ld.width / 2, l.y + d.height / 2 - ld.height / 2);
        setVisible(true);
    }
    
    public void actionPerformed(ActionEvent evt) {
        if(evt.getSource() == okB) {
            String coms[] = {parent.getUniqueName() };
            // The simulator action runs before parent.updateProperties. OK then disposes, while
            // Apply does the same two steps and keeps the dialog open.
            SimInfo.simulator.executeAction("updateProperties", coms);
            parent.updateProperties();
            dispose();
            parent.elementProperties.toString();
        } else if(evt.getSource() == caB)
            dispose();
        else if(evt.getSource() == apB) {
            String coms[] = {parent.getUniqueName() };
            SimInfo.simulator.executeAction("updateProperties", coms);
            parent.updateProperties();
            parent.elementProperties.toString();
        }
        else if(evt.getSource() == seB)
            /*button for changing permissions*/
        {
            // When the OS type is 3, the password is checked with no thread handling around it.
            if(SimInfoCLASS.getOSType() == 3) {
                if(checkPassword()) {
                    changePermissions();
                    repaint();
                    return;
                }
            } else {
                // The graph engine is stopped while the thread list is taken and restarted right
                // after.
                SimInfo.graphEngine.Stop();
                
                ThreadGroup group = Thread.currentThread().getThreadGroup();
                Thread[] activeThreadsList = new Thread[group.activeCount()];
                // enumerate can fill fewer slots than activeCount suggested, so empty entries stay
                // null and the loops below skip them.
                group.enumerate(activeThreadsList);
                
                // Only when the VM type is 5, every other thread in the group is suspended for the
                // length of the password and permissions dialogs. A SecurityException for a thread
                // is ignored and that thread keeps running.
                if(SimInfoCLASS.getVMType() == 5) {
                    for(int i = 0; i < activeThreadsList.length; i++)
                        if(activeThreadsList[i] != Thread.currentThread() && activeThreadsList[i] != null)
                            try {
                                activeThreadsList[i].suspend();
                            } catch(SecurityException se){
                            }
                }
                
                SimInfo.graphEngine.Start();
                
                // All of this dialog's components are disabled while the nested dialogs are open
                // and enabled again afterwards, whether or not the password was right.
                Component comp[] = getComponents();
                for(int i = 0; i < comp.length; i++)
                    comp[i].setEnabled(false);
                
                if(checkPassword()) {
                    changePermissions();
                    repaint();
                }
                
                for(int i = 0; i < comp.length; i++)
                    comp[i].setEnabled(true);
                
                if(SimInfoCLASS.getVMType() == 5) {
                    for(int i = 0; i < activeThreadsList.length; i++)
                        if(activeThreadsList[i] != Thread.currentThread() && activeThreadsList[i] != null)
                            try {
                                activeThreadsList[i].resume();
                            } catch(SecurityException se){
                            }
                }
            }
        }
    }
    
    private void changePermissions() {
        new TPropPermissionsBox(SimInfo, SimInfo.applet.getFrame(), parent);
    }
    
    private boolean checkPassword() {
        new TPasswordBox(SimInfo, SimInfo.applet.getFrame(), SimInfo.applet.getPassword());
        // Reads the static result flag that TPasswordBox sets once its constructor returns.
        return TPasswordBox.isPaswordCorrect;
    }
    
    /**
     * Turns a trailing "_number" into a space and the number without leading zeros: "Reg_007"
     * becomes "Reg 7" and "Reg_000" becomes "Reg ". Only the last underscore is used, and a name
     * with no underscore is returned unchanged.
     */
    public static String correctName(String name) {
        if(name.indexOf('_') == -1)
            return name;
        String num = name.substring(name.lastIndexOf('_') + 1, name.length());
        while(num.length() != 0 && num.charAt(0) == '0')
            num = num.substring(1,num.length());
        return name.substring(0, name.lastIndexOf('_')) + ' ' + num;
    }
    
    @Override
    public void dispose() {
        // Clearing each property's control reference means later Hide, enable and disable calls no
        // longer touch components of this closed dialog.
        for(int i = 0; i < parent.elementProperties.size(); i++)
            parent.getProperty(i).control = null;
        SimInfo.isPropertiesFrameActiv = false;
        // Also clears the simulator's reference to this frame, so the next request builds a new
        // dialog.
        SimInfo.propertiesFrame = null;
        super.dispose();
    }
    
    public void Initialize() {
        int width = 0, height = 0;
        // The same insets are used by TPropertyBase.Show when it rebuilds a control, so a rebuilt
        // control appears where the first one was.
        Insets ins = new Insets(25, 4, 25, 4);
        int deltaX = ins.left, deltaY = ins.top;
        for(int i = 0; i < parent.elementProperties.size(); i++) {
            TPropertyBase p = parent.getProperty(i);
            p.createOwnTypeControl(this, ins);
            Rectangle position = p.getPosition();
            // The width and height grow to the right and bottom edges of the furthest control,
            // plus the left and top inset.
            if(width < position.x + position.width + deltaX)
                width = position.x + position.width + deltaX;
            if(height < position.y + position.height + deltaY)
                height = position.y + position.height + deltaY;
        }
        int bx = Integer.valueOf(SimInfo.getResource("OKCancelApplySecurity_Btn_Width")), by = Integer.valueOf(SimInfo.getResource("OKCancelApplySecurity_Btn_Height")), spaceX = 5, spaceY = 5;
        // Four buttons need 4*bx plus 5 gaps. With bx=70 and deltaX=4 the minimum width is 309. A
        // width of 400 spreads the gaps to (400-4-280)/5 = 23, and a smaller width is widened to
        // 309 with 5-pixel gaps.
        if(width > bx * 4 + 5 * spaceX + deltaX)
            spaceX = (width - deltaX - 4 * bx) / 5;
        else
            width = bx * 4 + 5 * spaceX + deltaX;
        Button b = new Button(SimInfo.getResource("OK"));
        b.setBounds(deltaX + spaceX, height + spaceY, bx, by);
        add(b);
        b.addActionListener(this);
        okB = b;
        b = new Button(SimInfo.getResource("Cancel"));
        b.setBounds(deltaX + bx + 2 * spaceX, height + spaceY, bx, by);
        add(b);
        b.addActionListener(this);
        caB = b;
        b = new Button(SimInfo.getResource("Apply"));
        b.setBounds(deltaX + 2 * bx + 3 * spaceX, height + spaceY, bx, by);
        add(b);
        b.addActionListener(this);
        apB = b;
        b = new Button(SimInfo.getResource("Security"));
        b.setBounds(deltaX + 3 * bx + 4 * spaceX, height + spaceY, bx, by);
        add(b);
        b.addActionListener(this);
        seB = b;
        setResizable(true);
        // Resizing is switched on for the setSize call and off again afterwards. The extra 30
        // pixels of height are added beyond the buttons, gaps and inset.
        setSize(2 * deltaX + width, height + by + 2 * spaceY + deltaX + 30);
        setResizable(false);
        repaint();
    }
}
