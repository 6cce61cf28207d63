/*
 * A strip of four buttons that picks a coil count of 10, 50, 100 or 200 for a coil-magnet element,
 * with the chosen button shown disabled. A button event stores the count, pushes it through
 * updateC and runs the simulator's "updateProperties" action for that element. setValue updates
 * only the stored count and the button states, without notifying the element. Initialize must run
 * before setValue or actionPerformed, because it creates the buttons.
 */
package daltevex.intcpu.emdevices.control;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.emdevices.ESCoilMagnetElement;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CoilMagnetCoilsInput extends GEGraphObjectBase implements ActionListener{
	private ESCoilMagnetElement coilmagnet;
	private Image img;
	private Button[] coils;
	/**
	 * Stores the count itself (10, 50, 100 or 200), not the button index.
	 */
	private int coil;
	
	public CoilMagnetCoilsInput(SimInfoCLASS SimInfo, ESCoilMagnetElement coilmagnet){
		super();
		this.SimInfo = SimInfo;
		this.coilmagnet = coilmagnet;
		img = SimInfo.getImage("cmim/coilsinput/coilsinput.gif");
	}
	
	public void Initialize(){
		super.Initialize();
		coils = new Button[4];
		Point[] pos = new Point[4];
		pos[0]= new Point(3,17);
		pos[1]= new Point(33,17);
		pos[2]= new Point(63,17);
		pos[3]= new Point(96,17);
		
		for(int i=0; i<4; i++){
			// All four buttons share one image, and the disable image marks the current choice.
			coils[i] = new Button(SimInfo,pos[i],new Image[]{SimInfo.getImage("cmim/coilsinput/button.gif")},null,SimInfo.getImage("cmim/coilsinput/button-ch.gif"));
			add(coils[i]);
			coils[i].addActionListener(this);
		}
	}
	
	private void add(GEGraphObjectBase obj) {
		addGChild(obj);
		obj.gParent = this;
	}

	/**
	 * There is no modifiers check, so both the press event and the release event of one click run
	 * this whole method.
	 */
	public void actionPerformed(ActionEvent evt) {
		Object o = evt.getSource();
		System.out.println("action performed src: " + o);
		// For example, an event from coils[2] disables that button, enables the other three and
		// sets coil to 100.
		for (int i=0; i<4; i++) {
			if (o == coils[i]) {
				coils[i].setEnable(false);
				switch(i){
					case 0: coil = 10; break;
					case 1: coil = 50; break;
					case 2: coil = 100; break;
					case 3: coil = 200; break;
				}
				 
			} else {
				coils[i].setEnable(true);
			}
		}
		coilmagnet.updateC(coil);
		String[] coms = {((TElementBase)coilmagnet).getUniqueName()};
		SimInfo.simulator.executeAction("updateProperties", coms);
		setRedrawFlagForAll();
	}
	
	public void setValue(int c){
		coil = c;
		
		setButtonState();
	}
	
	public int getValue(){
		return coil;
	}
	
	private void setButtonState(){
		for(int i=0; i<4; i++){
			coils[i].setEnable(true);
		}
		// A value other than the four listed leaves every button enabled.
		switch(coil){
			case 10: coils[0].setEnable(false); break;
			case 50: coils[1].setEnable(false); break;
			case 100:coils[2].setEnable(false); break;
			case 200:coils[3].setEnable(false); break;
		}
	}
	
	protected boolean Contains(Point _point) {
		return getRoughRect().contains(_point);
	}

	protected java.awt.Rectangle getRoughRect() {
		// Fixed panel size, used by Contains for hit testing.
		return new Rectangle(0,0,127,31);
	}
	
	public void Show(Graphics g) {
		g.drawImage(img,0,0,null);
	}
}
