/*
 * Builds and shows a modal dialog that lists the palette's non-special tools, one row per tool
 * with a Hide checkbox, a Disable checkbox, the tool's icon and its unique name. The constructor
 * lays every widget out by absolute coordinates and then shows the dialog. OK and Apply both run
 * changeViewProperties, which compares each checkbox with the tool's current state and sends
 * hideTool, showTool, disableTool or enableTool only where they differ. It then asks the palette
 * to update once if anything changed. OK and Cancel close the dialog.
 */
package com.ot.intcips.cs;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// This dialog box set and gets show and enable properties
class TToolsPermissionsBox extends Dialog implements ActionListener
    {
        TToolPaletteBase parent;
        /**
         * Hide checkboxes, one per entry of tools at the same index; changeViewProperties depends
         * on that pairing.
         */
        Checkbox [] hpC;
        /**
         * Disable checkboxes, paired by index with tools; checked means disabled, the inverse of
         * isEnabled.
         */
        Checkbox [] dpC;
        public SimInfoCLASS SimInfo;

        private java.awt.Button ok_btn;
        private java.awt.Button ap_btn;
        private java.awt.Button ca_btn;

        protected TToolBase[] tools = null;

		public TToolsPermissionsBox(SimInfoCLASS SimInfo, Frame f, TToolPaletteBase parent) {

		super(f, SimInfo.getResource("Permissions_1"), true);

		this.parent = parent;
		this.SimInfo = SimInfo;

		// The tool list is read once here, and the rows and both checkbox arrays are sized from
		// its length, so tools added later do not appear.
		tools = parent.getNotSpecialTools();
		int ps = tools.length;

		hpC = new Checkbox[ps];
		dpC = new Checkbox[ps];
		int labelWidth = 50;
		int labelHeight = 25;
		int dialogWidth = 400;
		int dialogHeight = 300;
		int topInset = 20;
		int space = 5;
		int imageSize = 16;

		Font font = new Font( "sanserif", Font.PLAIN, 12 );

		// With no layout manager, every component below must get explicit bounds or it will not be
		// visible.
		setLayout(null);

		Panel title = new Panel();
		title.setLayout(null);

		Label label = new Label(SimInfo.getResource("Hide_3"), Label.LEFT);
		label.setBounds(0,0, labelWidth, labelHeight);
		label.setFont(font);
		title.add(label);

		label = new Label(SimInfo.getResource("Disable_4"), Label.LEFT);
		label.setBounds(labelWidth,0, labelWidth, labelHeight);
		label.setFont(font);
		title.add(label);

		label = new Label(SimInfo.getResource("Name_5"), Label.LEFT);
		// The Name header starts after both checkbox columns, the icon and a gap: 50 + 50 + 5 + 16
		// = 121 px, matching the name labels in the rows.
		label.setBounds(labelWidth + labelWidth + space + imageSize, 0,
                        labelWidth, labelHeight);
		label.setFont(font);
		title.add(label);

        title.setBounds(space, topInset, labelWidth + labelWidth +
                        labelWidth + space + imageSize, labelHeight);

		add(title);

		ScrollPane pane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
		// The pane fills the space between the header and the buttons: height 300 - 25 - 40 - 15 =
		// 220 px from y = 45, so it ends at 265, above the buttons at 270.
		pane.setBounds(space, topInset + labelHeight,
                        dialogWidth - 10, dialogHeight - labelHeight
                        - 2*topInset - 3*space);

        add(pane);

		Panel panel = new Panel();
		panel.setLayout(null);
		int maxLabelWidth = 0;
		for(int i = 0; i < ps; i++) {
			Checkbox cb = new Checkbox();
			cb.setState(tools[i].isHidden());
			cb.setBounds(0,labelHeight*i, labelWidth, labelHeight);
			panel.add(cb);
			hpC[i] = cb;
			cb = new Checkbox();
			cb.setState(!parent.getTool(i).isEnabled());
			cb.setBounds(labelWidth, labelHeight*i, labelWidth, labelHeight);
			panel.add(cb);
			dpC[i] = cb;


			Image img = null;
			try {
				// If reading the image for the current sight mode throws, for example with an
				// index past the array's end, the row falls back to the first image.
				img = tools[i].image[SimInfo.simulator.sightMode];
			} catch(Throwable e) {
                img = tools[i].image[0];
            }
			ImageCanvas canvas = new ImageCanvas(img);
			// Centres the 16 px icon in the 25 px row: offset (25 - 16) / 2 = 4 px.
			canvas.setBounds(labelWidth + labelWidth,
                        labelHeight*i + (labelHeight - imageSize)/2,
                        imageSize, imageSize);
			panel.add(canvas);


			String text = tools[i].uniqueName;
			Label l = new Label(text);
			panel.add(l);
			l.setFont(font);
			// maxLabelWidth is updated inline to the widest name plus 10 px seen so far. Each
			// label is sized with the running maximum, and the final value sizes the inner panel.
			l.setBounds(labelWidth+labelWidth+space+imageSize, labelHeight*i,
                        (maxLabelWidth = Math.max(label.getFontMetrics(
                        label.getFont()).stringWidth(text) + 10,
                        maxLabelWidth)), labelHeight);
        }
        // The inner panel is sized to its full content, so the scroll pane can show scrollbars
        // when the rows exceed 220 px.
        panel.setSize(labelWidth+labelWidth+space+imageSize+maxLabelWidth,
                        labelHeight*ps);
        pane.add(panel);
        Button b;
		final int bx = 60;
		final int by = 24;
		final int ycor = 270;
		// Spreads three 60 px buttons evenly: (400 - 8 - 180) / 4 = 53, giving x positions 57, 170
		// and 283.
		final int spaceX = (dialogWidth - 8 - bx*3)/4;

		b = new Button(SimInfo.getResource("OK_6"));
		b.setBounds(spaceX + space - 1, ycor, bx, by);
		add(b);
		b.addActionListener(this);
		ok_btn = b;

		b = new Button(SimInfo.getResource("Cancel_7"));
		b.setBounds(2*spaceX + space - 1 + bx, ycor, bx, by);
		add(b);
		b.addActionListener(this);
		ca_btn = b;

		b = new Button(SimInfo.getResource("Apply_8"));
		b.setBounds(3*spaceX + space - 1 + 2*bx, ycor, bx, by);
		add(b);
		b.addActionListener(this);
		ap_btn = b;

		setSize(dialogWidth, dialogHeight + 20);
		Point l = f.getLocation();
		Dimension d = f.getSize();
		Dimension ld = getSize();
		// Centres the dialog over the owner frame.
		setLocation(l.x + d.width/2 - ld.width/2, l.y + d.height/2 - ld.height/2);
		// The dialog is modal, so this call blocks until a button disposes it, and the constructor
		// only returns after the dialog closes.
		setVisible(true);

    	}

    public void actionPerformed(ActionEvent evt) {
    	if (evt.getSource() == ok_btn) {
    		changeViewProperties();
       		dispose();
       	} else if (evt.getSource() == ap_btn) {
       		changeViewProperties();
       	} else if (evt.getSource() == ca_btn) {
       		dispose();
       	}
    }

    /**
     * Reads the checkboxes against each tool's live state, so pressing Apply twice sends nothing
     * the second time.
     */
    private void changeViewProperties() {
    	int size = tools.length;
		boolean isStateChanged = false;
    	for(int i = 0; i < size; i++) {
    		TToolBase tl = tools[i];
    		// make command

			String coms[] = new String[1];
    		coms[0] = tl.getUniqueName();
    		if (hpC[i].getState() != tl.isHidden()){
    			// need send change
    			if (hpC[i].getState()){
    				SimInfo.simulator.executeAction("hideTool", coms);
    			} else {
    				SimInfo.simulator.executeAction("showTool", coms);
    			}
				isStateChanged = true;
    		}
    		// the checkbox means "disabled", so equal states need a change
    		if (dpC[i].getState() == tl.isEnabled()){
    			// need send change
    			if (dpC[i].getState()){
    				SimInfo.simulator.executeAction("disableTool", coms);
    			} else {
    				SimInfo.simulator.executeAction("enableTool", coms);
    			}
				isStateChanged = true;
    		}
    	}
		// The palette is refreshed once after all actions instead of once per tool.
		if (isStateChanged) {
			parent.update();	
		}	    			
    }
}
