/*
 * Edits the hide and disable settings of each property of one element in a modal dialog. Every
 * property gets a row with two checkboxes and its name. OK and Apply both pass the checkbox states
 * to the properties through changeViewProperties, and only OK also closes the dialog.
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

class TPropPermissionsBox extends Dialog
                         implements ActionListener{
	TElementBase parent;
	Frame frame;
	Checkbox hpC[];
	Checkbox dpC[];
  private Button okB,caB,apB;
  private SimInfoCLASS SimInfo;

  public TPropPermissionsBox(SimInfoCLASS si,Frame f,TElementBase parent) {
    super(f, si.getResource("Permissions"), true);
    this.SimInfo=si;
		frame=f;
		this.parent=parent;
	  int ps=parent.elementProperties.size();
		// Both arrays are indexed the same as parent.elementProperties, so row i always maps to
		// property i.
		hpC=new Checkbox[ps];
		dpC=new Checkbox[ps];
		Panel pl=new Panel();
    pl.setLayout(new GridLayout(ps+1,2));
		Panel pr=new Panel();
    pr.setLayout(new GridLayout(ps+1,1));

    int labelWidth = Integer.valueOf(SimInfo.getResource("HideDisableName_Width")).intValue();
    pl.add(new Label(SimInfo.getResource("Hide"),Label.LEFT));
    pl.add(new Label(SimInfo.getResource("Disable"),Label.LEFT));
    pr.add(new Label(SimInfo.getResource("Name"),Label.LEFT));

    int maxNameLength = SimInfo.getResource("Name").length();
    
    Checkbox cb;
		for (int i=0;i<ps;i++) {
			cb=new Checkbox();
			cb.setState((parent.getProperty(i)).isHidden());
			pl.add(cb);
			hpC[i]=cb;
			cb=new Checkbox();
			// The Disable box is ticked when the property is not enabled, which is the inverse of
			// isEnabled.
			cb.setState(!(parent.getProperty(i)).isEnabled());
			pl.add(cb);
			dpC[i]=cb;
			pr.add(new Label(parent.getProperty(i).getName()));

      // The longest name, including the header, sets the width of the name column.
      maxNameLength = Math.max(maxNameLength,parent.getProperty(i).getName().length());
		}
    setLayout(null);
    int lw = 7;
    int lh = 20;
    add(pl);
    pl.setBounds(5, lh, 2*labelWidth+10, (ps+1)*lh);
	  add(pr);
    // Names are sized at 7 pixels per character: a 12-character name needs 84 pixels unless
    // labelWidth is larger.
    int prWidth = Math.max(maxNameLength*lw,labelWidth);
    pr.setBounds(2*labelWidth+15,    lh, prWidth,      (ps+1)*lh);

    int bx = Integer.valueOf(SimInfo.getResource("OKCancelApplySecurity_Btn_Width")).intValue();
	  int by = Integer.valueOf(SimInfo.getResource("OKCancelApplySecurity_Btn_Height")).intValue();
		// The buttons sit below both panels. With 3 properties and lh = 20 that is 20+4*20+10 =
		// 110.
		int ycor=lh+(ps+1)*lh+10;
    int width = 8+3*bx + 4*5;
    width = Math.max(width,2*labelWidth+15+prWidth+5);
    // At the minimum width the gaps are exactly 5. A wider name column spreads the extra room
    // evenly over the four gaps around the three buttons.
    int spaceX=(width-8-3*bx)/4;
	  Button b;
		b = new Button(SimInfo.getResource("OK")); b.setBounds(4+spaceX,ycor,bx,by);           add(b); b.addActionListener( this ) ; okB=b;
		b = new Button(SimInfo.getResource("Cancel"));  b.setBounds(4+bx+2*spaceX,ycor,bx,by); add(b); b.addActionListener( this ) ; caB=b;
		b = new Button(SimInfo.getResource("Apply")); b.setBounds(4+2*bx+3*spaceX,ycor,bx,by); add(b); b.addActionListener( this ) ; apB=b;   setSize(width,ycor+by+9);
    Point l=f.getLocation();
		Dimension d=f.getSize();
		Dimension ld= getSize();
	
		setLocation(l.x+d.width/2 - ld.width/2 ,l.y+d.height/2 - ld.height/2 );		

		setVisible(true);
	}	
	//-----------  TPropPermissionsBox: ActionListener ----------
	public void actionPerformed(ActionEvent evt) {
		// Cancel closes the dialog without touching the properties, so checkbox changes made since
		// the last Apply are dropped.
		if (evt.getSource()==okB) {
			changeViewProperties();
			dispose();
		}
		else if (evt.getSource()==apB) {
			changeViewProperties();
      return;
		}
		else if (evt.getSource()==caB) {
			dispose();
      return;
		}
	}
	//----------------------------------------------------------
	private void changeViewProperties() {
		int size = parent.elementProperties.size();
		boolean isStateChanged = false;
		for (int i=0;i<size;i++) {
	   	    // Hide or Show is called only when the box differs from the property's current state,
	   	    // so unchanged rows cause no calls.
	   	    if (hpC[i].getState() != parent.getProperty(i).isHidden()) {				
				if (hpC[i].getState() == true)
					parent.getProperty(i).Hide();
				else
					parent.getProperty(i).Show();

				isStateChanged=true;
	        }
			// the checkbox means "disabled", so equal to isEnabled() marks a change
			if (dpC[i].getState() == (parent.getProperty(i).isEnabled())) {
				if (dpC[i].getState() == true)
					parent.getProperty(i).disable();
				else
					parent.getProperty(i).enable();		

				isStateChanged=true;
			}
		}
		// The owning frame is repainted only if at least one property changed.
		if (isStateChanged) frame.repaint();
	}
}
