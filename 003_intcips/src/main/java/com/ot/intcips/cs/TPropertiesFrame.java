/*
 * A modal dialog for editing one element's properties. Each property builds its own control inside
 * the dialog, and OK, Cancel, Apply and Security buttons sit below them. The constructor lays out
 * the dialog, centers it on the applet frame and shows it. Because the dialog is modal, that call
 * returns only after dispose. While the dialog is open, SimInfo.isPropertiesFrameActiv stays true,
 * and dispose clears it and detaches every property's control. Security asks for the applet
 * password first, and only a correct entry opens the permissions dialog.
 */
package com.ot.intcips.cs;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class TPropertiesFrame extends Dialog implements ActionListener
{
    public TElementBase parent;
    public SimInfoCLASS SimInfo;
    
    private Button okB, apB, caB, seB;

    public TPropertiesFrame(TElementBase _parent,String name)
    {
        // Passing true makes the dialog modal, so the setVisible call at the end of this
        // constructor blocks until the dialog is disposed.
        super(_parent.SimInfo.applet.getFrame(),name,true);
        
        parent = _parent;
        SimInfo = parent.SimInfo;

        setLayout(null);
        
        setSize(5,5);
        setResizable(false);        
        setBackground(SystemColor.control);
        addWindowListener(new WindowAdapter()
   		{
    		public void windowClosing(WindowEvent e)
    		{               
                SimInfo.isPropertiesFrameActiv = false;
                dispose();
    		}
    	});

        setTitle(SimInfo.getResource("Properties_of__1")+ _parent.getHumanUniqueName());

        // The flag is raised before the controls are built. It is cleared in dispose, which the
        // window-closing handler also reaches.
        SimInfo.isPropertiesFrameActiv = true;
        Initialize();

        Point l = SimInfo.applet.getFrame().getLocation(); 
        Dimension d = SimInfo.applet.getFrame().getSize(); 
        Dimension ld = getSize();
        // Centers the dialog on the applet frame, using the size Initialize has just set.
        setLocation(l.x+d.width/2-ld.width/2,l.y+d.height/2-ld.height/2);
        
        setVisible(true);         
    }

    public void actionPerformed(ActionEvent evt)
    {
        if(evt.getSource() == okB)
        {
            String[] coms = {parent.getUniqueName()};
            // The update is first sent through the simulator as a named action with the element's
            // unique name, and only then applied to the element itself.
            SimInfo.simulator.executeAction("updateProperties",coms);
            parent.updateProperties();            
            dispose();
            parent.elementProperties.toString();
            return;
        }

        if(evt.getSource() == caB) { dispose(); return; }
        // Apply runs the same update as OK but keeps the dialog open.
        if(evt.getSource() == apB)
        {
            String[] coms = {parent.getUniqueName()};
            SimInfo.simulator.executeAction("updateProperties",coms);
            parent.updateProperties();            
            parent.elementProperties.toString();
            return;
        }

        if(evt.getSource() == seB)
        {
        	if(SimInfoCLASS.getOSType() == 3)
        	{
        		if(checkPassword()) {changePermissions(); repaint();}
        		return;
        	}
        	
            // The graph engine is stopped and restarted, and the active threads are captured,
            // before the password dialog opens.
            SimInfo.graphEngine.Stop();

	    	ThreadGroup group = Thread.currentThread().getThreadGroup();
	    	// The array is sized from an activeCount estimate, so some slots may stay null. That
	    	// is why both loops skip null entries.
	    	Thread[] activeThreadsList = new Thread[group.activeCount()];
	    	group.enumerate(activeThreadsList);

	    	if(SimInfoCLASS.getVMType() == 5)
	       	{
		        // suspend the other threads while the password dialog is open
		    	for(int i=0; i<activeThreadsList.length; i++)
        			{
        				if(activeThreadsList[i] != Thread.currentThread() && activeThreadsList[i] != null)
        				try {activeThreadsList[i].suspend();}
        				catch(java.lang.SecurityException ex) {}
        			}
        	}

			SimInfo.graphEngine.Start();

            // All controls are disabled while the password and permissions dialogs are open, and
            // enabled again afterward.
            Component[] components = getComponents();
            for(int i=0;i<components.length;i++) components[i].setEnabled(false);
            
	        // checkPassword returns only after the modal password box closes, and
	        // changePermissions likewise blocks until its own dialog closes.
	        if(checkPassword()) {changePermissions(); repaint();}

            for(int i=0;i<components.length;i++) components[i].setEnabled(true);
            
	    	// The same condition that suspended the other threads resumes them here, skipping the
	    	// current thread.
	    	if(SimInfoCLASS.getVMType() == 5)
            {
            	for(int i=0;i<activeThreadsList.length;i++)
                {
                	if(activeThreadsList[i] != Thread.currentThread() && activeThreadsList[i] != null)
                		try {activeThreadsList[i].resume();}
                		catch(java.lang.SecurityException ex) {}
             	}
            }
	        return;
        }
    }

    private void changePermissions()
    {    
        new TPropPermissionsBox(SimInfo,SimInfo.applet.getFrame(),parent);
    }

    private boolean checkPassword()
    {
        new TPasswordBox(SimInfo,SimInfo.applet.getFrame(),SimInfo.applet.getPassword());        
        // The result is the static flag the password box set before closing. The box resets it to
        // false each time it opens.
        return TPasswordBox.isPaswordCorrect;
    }
    
    /**
     * Turns the last underscore into a space and strips leading zeros from the part after it. For
     * example, "Pin_007" gives "Pin 7", "a_b_01" gives "a_b 1", "X_00" gives "X " and a name with
     * no underscore comes back unchanged.
     */
    public static String correctName(String name)
    {
        if(name.indexOf('_') == -1) return name;
        
        String num = name.substring(name.lastIndexOf('_')+1,name.length());
        while(num.length() != 0 && num.charAt(0)=='0') num=num.substring(1,num.length());
        return name.substring(0,name.lastIndexOf('_'))+' '+num;
    }
    
    public void dispose()
    {
    	// Drops each property's link to its control so the property no longer refers to this
    	// dialog's components.
    	for(int i=0;i<parent.elementProperties.size(); i++)
		{
			parent.getProperty(i).control = null;
		}
		SimInfo.isPropertiesFrameActiv = false;
		// The shared reference to this frame is cleared as well, so no stale dialog stays
		// reachable through SimInfo.
		SimInfo.propertiesFrame = null;
		super.dispose();
    }

    public void Initialize()
    {
        int width = 0, height = 0;
        // The top and bottom inset of 25 leaves room for the title bar above the controls and the
        // buttons below them.
        Insets ins = new Insets(25,4,25,4);

        int deltaX = ins.left, deltaY = ins.top;

        for(int i=0; i<parent.elementProperties.size(); i++)
        {
            TPropertyBase p = parent.getProperty(i);
            p.createOwnTypeControl(this,ins);
            p.setFontForControl();
            // width and height track the furthest right and bottom edges of all property controls,
            // plus the left and top insets.
            if(width < p.position.x+p.position.width+deltaX)
                width = p.position.x+p.position.width+deltaX;
            if(height < p.position.y+p.position.height+deltaY)
                height = p.position.y+p.position.height+deltaY;
        }             
        
        int bx = 60, by = 24;
        int spaceX = 5, spaceY = 5;
        // Four 60-pixel buttons with 5-pixel gaps need 4*60+5*5+4 = 269. A wider layout spreads
        // the gaps instead: at width 300, spaceX is (300-4-240)/5 = 11.
        if( width > 4*bx+5*spaceX+deltaX )
        {
            spaceX = (width-deltaX-4*bx)/5;
        }
        else 
        {
            width = 4*bx+5*spaceX+deltaX;
        }

        Button b;
        b = new Button(SimInfo.getResource("OK_4"));
        // All buttons sit in one row just below the lowest control, each one bx+spaceX to the
        // right of the previous one.
        b.setBounds(deltaX+spaceX,height+spaceY,bx,by); 
        add(b);
        b.addActionListener(this);
        okB = b;
        
        b = new Button(SimInfo.getResource("Cancel_5"));
        b.setBounds(deltaX+bx+2*spaceX,height+spaceY,bx,by); 
        add(b);
        b.addActionListener(this);
        caB = b;

        b = new Button(SimInfo.getResource("Apply_6"));
        b.setBounds(deltaX+2*bx+3*spaceX,height+spaceY,bx,by); 
        add(b);
        b.addActionListener(this);
        apB = b;
        
        b = new Button(SimInfo.getResource("Security_7"));
        b.setBounds(deltaX+3*bx+4*spaceX,height+spaceY,bx,by); 
        add(b);
        b.addActionListener(this);
        seB = b;        
        
        setResizable(true);
        setSize(2*deltaX+width,height+by+2*spaceY+deltaX+30);        
        setResizable(false);
        repaint();    
    }
}
