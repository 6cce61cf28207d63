/*
 * A modal dialog that lets a user choose, for each property of one element, whether it is hidden
 * and whether it is disabled. The constructor fills two checkboxes per property from the
 * property's current state and shows the dialog, which blocks until it is disposed. OK and Apply
 * run changeViewProperties, which writes back only the states that differ from the checkboxes and
 * repaints the owner frame if anything changed.
 */
package daltevex.intcpu.cs;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TPropPermissionsBox extends Dialog implements ActionListener
{
    private SimInfoCLASS SimInfo;
	TElementBase parent;
	Frame frame;
    /**
     * Both arrays are indexed by property position and sized from the property count at
     * construction. The element's property list must not grow while the dialog is open.
     */
    Checkbox[] hpC;
    Checkbox[] dpC;
    private Button okB, caB, apB;

	public TPropPermissionsBox(SimInfoCLASS SimInfo, Frame f,TElementBase parent)
    {
        super(f,SimInfo.getResource("Permissions_1"),true);
        this.SimInfo = SimInfo;
		frame = f;
        this.parent = parent; 
        int ps = parent.elementProperties.size();
        hpC = new Checkbox[ps];
        dpC = new Checkbox[ps];
        
        Panel pl = new Panel();                   
        // The left grid has a header row and two checkbox columns, hide and disabled. The right
        // grid holds the matching names, one per row.
        pl.setLayout(new GridLayout(ps+1,2));
                               
        Panel pr = new Panel();                        
        pr.setLayout(new GridLayout(ps+1,1));
        
        pl.add(new Label(SimInfo.getResource("Hide_2"),0));                
        pl.add(new Label(SimInfo.getResource("Disabled_3"),0));        

        pr.add(new Label(SimInfo.getResource("Name_4"),0));
        // The longest label, header included, sets the width of the name column at an estimated 7
        // pixels per character.
        int maxNameLength = SimInfo.getResource("Name_4").length();
        
        for(int i=0;i<ps;i++)
        {
            Checkbox cb;
        	cb = new Checkbox();
        	cb.setState(parent.getProperty(i).isHidden());
        	pl.add(cb);
            hpC[i] = cb;
        	cb = new Checkbox();
        	// The checkbox shows the opposite of isEnabled, so ticked means disabled.
        	cb.setState(!parent.getProperty(i).isEnabled());
        	pl.add(cb);
            dpC[i] = cb;
        	pr.add(new Label(parent.getProperty(i).name));
        	maxNameLength = Math.max(maxNameLength,parent.getProperty(i).name.length());
        }    
        
        setLayout(null);
        int lw = 7, lh = 20;
        add(pl);
        pl.setBounds(5,20,86,(ps+1)*lh);        

        add(pr);
        pr.setBounds(96,20,maxNameLength*lw,(ps+1)*lh);        

        int bx = 60, by = 24;          
        int ycor = 20+(ps+1)*lh+10; 
        int width = bx*3+20+8;
        // The width is at least enough for three 60-pixel buttons. A name column that ends further
        // right widens it; for example, a 20-character name gives 96+140+9 = 245.
        width = Math.max(width,96+maxNameLength*lw+9);        
        // The spare width is split into four equal gaps around the three buttons; at width 208
        // each gap is 5.
        int spaceX = (width-8-bx*3)/4;        

        Button b;
        b = new Button(SimInfo.getResource("OK_6"));
        b.setBounds(4+spaceX,ycor,bx,by); 
        add(b);
        b.addActionListener(this);
        okB = b;
        
        b = new Button(SimInfo.getResource("Cancel_7"));
        b.setBounds(4+bx+2*spaceX,ycor,bx,by); 
        add(b);
        b.addActionListener(this);
        caB = b;

        b = new Button(SimInfo.getResource("Apply_8"));
        b.setBounds(4+2*bx+3*spaceX,ycor,bx,by); 
        add(b);
        b.addActionListener(this);
        apB = b;

        setSize(width,ycor+by+9); 
        
        Point l = f.getLocation(); 
        Dimension d=f.getSize(); 
        Dimension ld = getSize();
        setLocation(l.x+d.width/2-ld.width/2,l.y+d.height/2-ld.height/2);                
        setVisible(true);        
    }

	public void actionPerformed(ActionEvent evt)
    {
    if(evt.getSource() == okB) { changeViewProperties();dispose(); return; }
    if(evt.getSource() == apB) { changeViewProperties(); return; }
    if(evt.getSource() == caB) { dispose(); return; }
    }            

	private void changeViewProperties()
    {
        boolean isStateChanged = false;
        int size = parent.elementProperties.size();
        for(int i = 0; i < size; ++i)
        {
            // The hidden state is changed only where the checkbox and the property disagree.
            if(hpC[i].getState() != parent.getProperty(i).isHidden())
            {
                if(hpC[i].getState()) parent.getProperty(i).Hide();
                else parent.getProperty(i).Show();
                isStateChanged = true;
            }

            // A disabled box that matches isEnabled means a mismatch: ticked while the property is
            // enabled, or unticked while it is disabled. Either case triggers disable or enable.
            if(dpC[i].getState() == parent.getProperty(i).isEnabled())
            {
                if(dpC[i].getState()) parent.getProperty(i).disable();
                else parent.getProperty(i).enable();
                isStateChanged = true;
            }                
        }
        
        // The frame is repainted once, and only if at least one property changed.
        if(isStateChanged)
        {
        	frame.repaint();
        }    
    }
}
