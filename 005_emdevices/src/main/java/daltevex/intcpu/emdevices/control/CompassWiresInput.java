/*
 * A collapsible compass panel with a control icon and five wire buttons that pick a wire index
 * from 0 to 4. The wire buttons are made in Initialize but become children only on the first
 * setMinimized(false). After that, expanding and collapsing moves them on or off screen. A press
 * on the icon runs "showCompassCP" and resends "setCompassWires". A wire button event stores its
 * index and sends "setCompassWires". Show draws the background only while expanded.
 */
package daltevex.intcpu.emdevices.control;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.emdevices.ESCompasses;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CompassWiresInput extends GEGraphObjectBase implements ActionListener{
	private ESCompasses m_compass;
	private Image m_ctrlImage;
	private Button[] wiresBtn;
	private Button ctrlBtn;
	/**
	 * Index of the selected wire button, sent to the simulator as a decimal string.
	 */
	private int wires;
	private boolean minimized;
	/**
	 * Stays true until the first expand attaches the wire buttons as children.
	 */
	private boolean firstTime;
		
	public CompassWiresInput(SimInfoCLASS SimInfo,ESCompasses comp){
		super();
		this.SimInfo = SimInfo;
		m_compass = comp;
		m_ctrlImage = SimInfo.getImage("compass_ctrl_pane.gif");
		minimized = true;
		firstTime = true;
	}
	public void Initialize(){

		super.Initialize();
		wiresBtn = new Button[5];
		Point[]pos = new Point[5];
		pos[0] = new Point(5,24);
		pos[1] = new Point(30,24);
		pos[2] = new Point(56,24);
		pos[3] = new Point(81,24);
		pos[4] = new Point(107,24);
		
		
		for(int i=0;i<5;i++){
			wiresBtn[i]  = new Button(SimInfo,pos[i], new Image[]{SimInfo.getImage("compass-wire-btn.gif")},
				null, SimInfo.getImage("compass-wire-btnch.gif"));
			// Listeners are attached now, but the buttons are not added to the tree until
			// setMinimized(false).
			wiresBtn[i].addActionListener(this);
		}
		ctrlBtn = new Button(SimInfo,new Point(95,2), new Image[]{SimInfo.getImage("compass-wicon.gif")},
					null, SimInfo.getImage("compass-wicon.gif"));
		add(ctrlBtn);
		ctrlBtn.addActionListener(this);
		
		
	}
	
	private void add(GEGraphObjectBase obj) {
		addGChild(obj);
		obj.gParent = this;
	}
	private void remove(GEGraphObjectBase obj){
		removeGChild(obj);
	}
	public void actionPerformed(ActionEvent evt) {

		Object o = evt.getSource();
		if (o == ctrlBtn) {
			// Only the press event acts here: clickUp clears isPressed before it sends the
			// release, so the release event fails this test.
			if(ctrlBtn.isPressed()){
				if(minimized){
					// Sends "false" while minimized and "true" while expanded; minimized itself is
					// not changed here.
					SimInfo.simulator.executeAction("showCompassCP",
						new String[]{
							((TElementBase) m_compass).getUniqueName(),
							"false"
						}
					);
					SimInfo.simulator.executeAction("setCompassWires",
						new String[]{
							((TElementBase) m_compass).getUniqueName(),
							""+wires
						}
					);
				}else{
					SimInfo.simulator.executeAction("showCompassCP",
						new String[]{
							((TElementBase) m_compass).getUniqueName(),
							"true"
						}
					);
					SimInfo.simulator.executeAction("setCompassWires",
						new String[]{
							((TElementBase) m_compass).getUniqueName(),
							""+wires
						}
					);				}
			}
		} else {
			// This branch runs for both the press and the release event, so one click sends
			// "setCompassWires" twice.
			for (int i = 0; i < wiresBtn.length; i++) {
				if (o == wiresBtn[i]) {
					wiresBtn[i].setEnable(false);
					wires = i;
				} else {
					wiresBtn[i].setEnable(true);
				}
			}
			SimInfo.simulator.executeAction("setCompassWires",
						new String[]{
							((TElementBase) m_compass).getUniqueName(),
							""+wires
						}
				);
				
		}
		setRedrawFlagForAll();
	}
	
	
	protected boolean Contains(Point _point) {
		return getRoughRect().contains(_point);
	}
	
	protected Rectangle getRoughRect() {
		return new Rectangle(0, 0,131,36);
	}
	
	public void setValue(int value){

		wires = value;
		
		
		// Before the first expand, only wires is stored, and setMinimized later disables
		// wiresBtn[wires]. A value outside 0 to 4 fails with an index error once the buttons are
		// indexed.
		if(!minimized && !firstTime){
			for(int i=0;i<wiresBtn.length;i++){
				wiresBtn[i].setEnable(true);
			}
			wiresBtn[wires].setEnable(false);
		}
	}
	
	public void setMinimized(boolean min){
		minimized = min;
		if(!minimized){
			if(firstTime){
				for(int i=0;i<wiresBtn.length;i++){
					add(wiresBtn[i]);
				}
				wiresBtn[wires].setEnable(false);
				firstTime = false;				
			}	
			// Runs on every expand, including the first, after the buttons were just attached.
			for(int i=0;i<wiresBtn.length;i++){
				wiresBtn[i].putOnScreen();
			}
		}
		else{			
			// On collapse, all wire buttons are re-enabled except the selected one, so the next
			// expand shows the current choice.
			for(int i=0;i<wiresBtn.length;i++){
				wiresBtn[i].removeFromScreen();
				wiresBtn[i].setEnable(true);
			}
			wiresBtn[wires].setEnable(false);
		}
		setRedrawFlagForAll();
	}
	
	public void Show(Graphics g) {
		if(!minimized)
			g.drawImage(m_ctrlImage,0,0,null);
	}
}
