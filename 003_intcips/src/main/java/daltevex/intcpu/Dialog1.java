/*
 * A confirmation dialog asks whether to add a new user, showing the name and group held by its
 * LoginApplet, with "|" shown as blank. Yes calls the applet's addUser, and any button hides and
 * disposes the dialog. Layout is absolute: the constructor places components using the current
 * insets. addNotify then adds the real insets once the peer exists, guarded by a flag so it runs
 * only once.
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

public class Dialog1 extends Dialog implements ActionListener{
	
	LoginApplet par;
	boolean 	fComponentsAdjusted = false;
	Button 	button1;
	Button 	button2;
	Label 	label1;
	Label	label4;
	Label	label2;
	Label	label3;
	
	public Dialog1(Frame parent, boolean modal,LoginApplet par) {
		super(parent, modal);
		this.par=par;
		setLayout(null);
		// Before the peer exists the insets may be zero, which is why addNotify adjusts size and
		// positions again.
		setSize(insets().left + insets().right + 241, insets().top + insets().bottom + 149);
		button1 = new Button();
		button1.setActionCommand("yes");
		button1.setLabel("Yes");
		button1.setBounds(insets().left + 12, insets().top + 108, 96, 24);
		add(button1);
		button1.addActionListener(this);
		
		button2 = new Button();
		button2.setActionCommand("no");
		button2.setLabel("No");
		button2.setBounds(insets().left + 120, insets().top + 108, 108, 24);
		add(button2);
		button2.addActionListener(this);
		
		label1 = new Label("Add new user to database?");
		label1.setBounds(insets().left + 50, insets().top + 5, 216, 20);
		add(label1);
		
		label2 = new Label("User   information:");
		label2.setBounds(insets().left + 12, insets().top + 32, 216, 20);
		add(label2);
		
		// "|" is treated as an empty value for display.
		label3 = new Label("Name : "+ (par.n.equals("|")?"":par.n));
		label3.setBounds(insets().left + 30, insets().top + 52, 216, 20);
		add(label3);
		
		label4 = new Label("Group :  "+(par.g.equals("|")?"":par.g));
		label4.setBounds(insets().left + 30, insets().top + 72, 216, 20);
		add(label4);
		
		setResizable(false);
	}
	
	/**
	 * Any action hides the dialog; only the yes command adds the user before disposal.
	 */
	public void actionPerformed(ActionEvent e) {
		setVisible(false);
		if(e.getActionCommand().equals("yes")) par.addUser();
		
		dispose();
	}

	/**
	 * The size read before super.addNotify is the requested client area. Afterwards the insets are
	 * added and each child is shifted by them; the flag prevents a second shift.
	 */
	public void addNotify() {
		Dimension d = getSize();
		
		super.addNotify();
		if (fComponentsAdjusted){
			return;
		}
		
		setSize( insets().left + insets().right + d.width, insets().top + insets().bottom + d.height);
		
		Component[] components = getComponents();
		for(int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets().left, insets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}
	public void show(){
		// Opens 100 pixels right of and below the applet; the applet must be showing for
		// getLocationOnScreen.
		Point bounds = par.getLocationOnScreen();
		setLocation(bounds.x+100, bounds.y +100);
		 super.show();
		 
	}
}
