/*
 * Shows a modal Yes/No question centred on a frame and records which button was pressed. The
 * constructor does not return until the dialog closes, so getState can be read right after
 * construction.
 */
package daltevex.intcpu.cs;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TYesNoDialog extends Dialog implements ActionListener{
	
	Button yesButton;
	Button noButton;

	static final int spacing = 10;
	static final int buttonHeight = 25;
	static final int buttonWidth = 40;
	
	boolean state;
	
	public TYesNoDialog(Resources res, Frame frame, String title, String message) {
		super(frame, title, true);
		setLayout(null);
		Label label = new Label(message, Label.CENTER);
		Font font = new Font("sanserif", Font.PLAIN, 12);
		// The label is at least 200 px wide. A 150 px message gives a 220 px dialog, with Yes at x
		// = 60 and No at x = 120, either side of the centre at 110.
		int stringWidth = frame.getFontMetrics(font).stringWidth(message); 
		stringWidth = stringWidth < 200 ? 200 : stringWidth;
		label.setFont(font);
		// Room for two lines of text in the label's font.
		label.setBounds(spacing, 3*spacing, stringWidth, 2*label.getFontMetrics(label.getFont()).getHeight());
		add(label);
		yesButton = new Button(res.getResource("Yes_2"));
		yesButton.setSize(buttonWidth, buttonHeight);
		yesButton.setLocation((stringWidth + 2*spacing)/2  - spacing - buttonWidth , spacing*4 + label.getSize().height );
		add(yesButton);
		yesButton.addActionListener(this);  
		noButton = new Button(res.getResource("No_3"));
		noButton.setSize(buttonWidth, buttonHeight);
		noButton.setLocation((stringWidth + 2*spacing)/2  + spacing , spacing*4 + label.getSize().height );
		add(noButton);
		noButton.addActionListener(this);  
        setSize(stringWidth + 2*spacing, spacing*6 + label.getSize().height + buttonHeight);
		Point frameLocation = frame.getLocation();
		Dimension frameDimension = frame.getSize();
		Dimension thisDimesion = this.getSize();
		this.setLocation(frameLocation.x + frameDimension.width/2 - thisDimesion.width/2, frameLocation.y + frameDimension.height/2 - thisDimesion.height/2);
    	// Being modal, this blocks until actionPerformed disposes the dialog.
    	this.setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == yesButton) {
			state = true;  
		} else if (e.getSource() == noButton) {
			state = false;
		}
		this.dispose();
	}
	
	/**
	 * Stays false unless Yes was pressed, since state starts false.
	 */
	public boolean getState() {
		return state;
	}
}
