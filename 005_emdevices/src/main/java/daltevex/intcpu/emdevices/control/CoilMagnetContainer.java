/*
 * A control panel for a coil magnet's speed (0 to 2 in steps of 0.5), magnet count (1 to 5) and
 * flip direction. Only release events from its five buttons are handled. Each one adjusts and
 * clamps a value, enables or disables the arrow buttons at the limits, passes all three values to
 * updateSN and runs "updateProperties". setValues loads values from outside and syncs the buttons.
 * Show draws the background and the current speed and count as text.
 */
package daltevex.intcpu.emdevices.control;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.emdevices.ESCoilMagnetElement;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CoilMagnetContainer extends GEGraphObjectBase implements ActionListener{
	/**
	 * Its enabled state also shows the flip setting: enabled shows flip-on, and disabled shows the
	 * flip-off image.
	 */
	private Button DirectionButton;
	private Button mnUpButton, mnDownButton, msUpButton, msDownButton;
	private ESCoilMagnetElement coilmagnet;
	private final Font font = new Font( "Helvetica", Font.PLAIN, 11 );
	private Image img;
	/**
	 * Both are 0.0 until setValues is called; number is held as a double but sent to updateSN
	 * truncated to int.
	 */
	private double speed, number;
	private boolean flipOn;
	
	public CoilMagnetContainer(SimInfoCLASS SimInfo, ESCoilMagnetElement coilmagnet){
		super();
		this.SimInfo = SimInfo;
		this.coilmagnet = coilmagnet; 
		img = SimInfo.getImage("cmim/container/container.gif");
		flipOn = true;
	}
	
	public void Initialize(){
		super.Initialize();
		DirectionButton = new Button(SimInfo, new Point(28,25), new Image[]{SimInfo.getImage("cmim/container/flip-on.gif")},
			null, SimInfo.getImage("cmim/container/flip-off.gif"));
		
		msUpButton = new Button(SimInfo,new Point(37,6), new Image[]{SimInfo.getImage("cmim/container/buttonup.gif")},
			null, SimInfo.getImage("cmim/container/buttonup-dis.gif"));
			
		msDownButton = new Button(SimInfo,new Point(37,13), new Image[]{SimInfo.getImage("cmim/container/buttondown.gif")},
			null, SimInfo.getImage("cmim/container/buttondown-dis.gif"));
			
		mnUpButton = new Button(SimInfo,new Point(115,6), new Image[]{SimInfo.getImage("cmim/container/buttonup.gif")},
			null, SimInfo.getImage("cmim/container/buttonup-dis.gif"));
			
		mnDownButton = new Button(SimInfo,new Point(115,13), new Image[]{SimInfo.getImage("cmim/container/buttondown.gif")},
			null, SimInfo.getImage("cmim/container/buttondown-dis.gif"));
		add(DirectionButton);
		add(mnUpButton);
		add(mnDownButton);
		add(msUpButton);
		add(msDownButton);
		DirectionButton.addActionListener(this);
		mnUpButton.addActionListener(this);
		mnDownButton.addActionListener(this);
		msUpButton.addActionListener(this);
		msDownButton.addActionListener(this);
	}
	
	public void actionPerformed(ActionEvent evt) {
		// react only on release, not on the press event
		if(evt.getModifiers()==Button.Button_Pressed)
			return;
		// Button checks isEnable in neither click nor clickUp, so a disabled DirectionButton still
		// delivers events and can toggle back.
		if(evt.getSource() == DirectionButton){
			if(flipOn){
				flipOn = false;
				DirectionButton.setEnable(false);
			}
			else{
				flipOn = true;
				DirectionButton.setEnable(true);
			}
		}
		if(evt.getSource() == msUpButton){
			msDownButton.setEnable(true);
			// For example, 1.5 + 0.5 gives 2.0, which disables the up arrow; 0.5 steps are exact
			// in binary, so the == test holds, and the clamp keeps 2.0 if up is pressed again.
			speed += 0.5;
			if(speed == 2)
				msUpButton.setEnable(false);
			if(speed >= 2.0)
				speed = 2.0;
			
		}
		if(evt.getSource() == msDownButton){
			msUpButton.setEnable(true);
			speed -= 0.5;
			// For example, 0.5 - 0.5 gives 0, which disables the down arrow; the clamp below keeps
			// speed at 0.0.
			if(speed == 0)
				msDownButton.setEnable(false);
			if(speed <= 0.0)
				speed = 0.0;
		}
		if(evt.getSource() == mnUpButton){
			mnDownButton.setEnable(true);
			// Going from 4 to 5 disables the up arrow, and the count stays at 5.0 after that.
			number++;
			if(number == 5)
				mnUpButton.setEnable(false);
			if(number >= 5.0)
				number = 5.0;
		}
		if(evt.getSource() == mnDownButton){
			mnUpButton.setEnable(true);
			// Going from 2 to 1 disables the down arrow, and the count stays at 1.0 after that.
			number--;
			if(number == 1)
				mnDownButton.setEnable(false);
			if(number <= 1.0)
				number = 1.0;
		}
		
		// Runs for every release event, including one that changed nothing because a value was
		// already at its limit.
		coilmagnet.updateSN(speed, (int)number, flipOn);
		String[] coms = {((TElementBase)coilmagnet).getUniqueName()};
		SimInfo.simulator.executeAction("updateProperties", coms);
		setRedrawFlagForAll();
	}

	private void add(GEGraphObjectBase obj) {
		addGChild(obj);
		obj.gParent = this;
	}
	
	protected boolean Contains(Point _point) {
		return getRoughRect().contains(_point);
	}

	protected java.awt.Rectangle getRoughRect() {
		return new Rectangle(0,0,147,48);
	}
	
	public void Show(Graphics g) {
		g.drawImage(img,0,0,null);
		g.setFont(font);
		g.setColor(Color.black);
		// Concatenation prints the double form, so a speed of 1.5 shows as "1.5" and a count of 3
		// shows as "3.0".
		g.drawString(""+speed,48,17);
		g.drawString(""+number,126,17);
	}
	
	public void setValues(double sp, double num, boolean flip){
		speed = sp;
		number = num;
		flipOn = flip;
		updateControls();
		setRedrawFlagForAll();
	}
	
	/**
	 * Only limit values change the arrow states; an intermediate value leaves each arrow as it
	 * was.
	 */
	private void updateControls(){
		if(speed==0){
			msDownButton.setEnable(false);
			msUpButton.setEnable(true);
		}
		if(speed==2){
			msUpButton.setEnable(false);
			msDownButton.setEnable(true);
		}
		if(number==1){
			mnDownButton.setEnable(false);
			mnUpButton.setEnable(true);
		}
		if(number==5){
			mnDownButton.setEnable(true);
			mnUpButton.setEnable(false);
		}
		if(flipOn)
			DirectionButton.setEnable(true);
		else
			DirectionButton.setEnable(false);
	}
}
