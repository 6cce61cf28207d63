/*
 * A confirmation dialog asks whether to save the page as default for its SaveApplet; Yes runs the
 * applet's saveToDefault. Either answer then stops the applet's button animation and disposes the
 * dialog. It uses the same inset-adjusting absolute layout as the login dialog and opens above the
 * applet.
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

public class Dialog2 extends Dialog implements ActionListener{
	
	SaveApplet par;
	boolean 	fComponentsAdjusted = false;
	Button 	button1;
	Button 	button2;
	Label 	label1;
	
	public Dialog2(Frame parent, boolean modal,SaveApplet par) {
		super(parent, modal);
		this.par=par;
		setLayout(null);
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
		
		label1 = new Label("Save this page as default?");
		label1.setBounds(insets().left + 12, insets().top + 12, 216, 88);
		add(label1);
		
		setResizable(false);
	}
	
	public void actionPerformed(ActionEvent e) {
		setVisible(false);
		if(e.getActionCommand().equals("yes")) par.saveToDefault();
		// Stopped on both answers, so the button returns to its normal image.
		par.stopAnimation();
		
		dispose();
	}

	public void addNotify() {
		Dimension d = getSize();
		
		super.addNotify();
		// Guards against shifting components twice if addNotify runs again.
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
	
	public synchronized void show(){
		Point bounds = par.getLocationOnScreen();
		Dimension t = getSize();
		// Raised by the dialog height plus 30 pixels: an applet at y=500 with a 149-pixel dialog
		// puts the top at 321.
		setLocation(bounds.x, bounds.y -t.height -30); 
		 super.show();
		 
	}
}
