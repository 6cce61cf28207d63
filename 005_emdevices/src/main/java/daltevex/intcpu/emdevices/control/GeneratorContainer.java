/*
 * Shows a generator's direction and a numeric value on a fixed 68 by 34 panel drawn from an image,
 * with four child buttons as the controls. Initialize must run before any click, setCCW or
 * setValue, since those use the buttons it creates. Each accepted click changes the state, flags a
 * redraw, calls the generator's updateFromControl and has the simulator run updateProperties on
 * the generator's unique name.
 */
package daltevex.intcpu.emdevices.control;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.emdevices.Generator;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class  GeneratorContainer extends GEGraphObjectBase
	implements ActionListener
{
	private final Font font		= new Font("Helvetica",Font.PLAIN,10);
	
	private Button	CWButton;
	private Button	CCWButton;
	private Button	UpButton;
	private Button	DownButton;
	/**
	 * Shown value; the buttons step it by 0.2 and setValue disables them at 0 and 2.6, but
	 * setValue itself stores any number it is given.
	 */
	private double	value				= 1.0;
	// true while the CCW button is the enabled one, i.e. the generator turns clockwise
	private boolean isCCWButton		= true;
	private Generator	generator;
	private Image		img;

	public GeneratorContainer(SimInfoCLASS SimInfo,Generator g)
	{
		this.SimInfo = SimInfo;
		generator = g;
		
		img	= SimInfo.getImage("container.gif");
	}
	
	public void actionPerformed(ActionEvent evt){
		// shift-clicks are ignored
		if (evt.getModifiers() == ActionEvent.SHIFT_MASK) return;

		if (evt.getSource() == CWButton){
			// Pressing the already selected direction does nothing; otherwise the flag flips and
			// the two direction buttons swap enabled states.
			if (isCCWButton == true) return;
			
			isCCWButton = true;
			CCWButton.setEnable(true);
			CWButton.setEnable(false);
		}else if (evt.getSource() == CCWButton){
			if (isCCWButton == false) return;
			
			isCCWButton = false;
			CCWButton.setEnable(false);
			CWButton.setEnable(true);
		}else if (evt.getSource() == UpButton){
			// Exact equality on a double; after repeated 0.2 steps from 1.0 the sum may not land
			// exactly on 2.6, so setValue's range checks are what actually disable the
			// buttons.
			if (value == 2.6) return;
			
			value+=0.2;
			setValue(value);
		}else if (evt.getSource() == DownButton){
			if (value == 0) return;
			
			value-=0.2;
			// Rounds to one decimal so repeated steps reach exactly zero, e.g. 0.20000000000000004
			// minus 0.2 becomes 0.0; the Up branch has no such rounding.
			value = Math.round(value * 10) / 10.0;
			setValue(value);
		}else {
			return;
		}
		// Reached only for the four buttons; the final else returns before this.
		setRedrawFlagForAll();
		
		generator.updateFromControl();
		String[] coms = new String[1];
		coms[0] =  generator.getUniqueName();
		SimInfo.simulator.executeAction("updateProperties",coms);   
	}

	private void add(GEGraphObjectBase obj){
		addGChild(obj);
		// Sets the child's back link to this container.
		obj.gParent = this;
	}
	
	protected boolean Contains(Point _point){
		return getRoughRect().contains(_point);
	}

	protected Rectangle getRoughRect(){
		return new Rectangle(0,0,68,34);
	}
	public double getValue(){return value;}
	public void Initialize()
	{
		super.Initialize();
		
		CCWButton = new Button(SimInfo,new Point(2,3),
			new Image[] { SimInfo.getImage("buttonCCW.gif")},null,SimInfo.getImage("buttonCCWArm.gif"));
		CWButton =  new Button(SimInfo,new Point(18,3),
			new Image[] { SimInfo.getImage("buttonCW.gif")}, null,SimInfo.getImage("buttonCWArm.gif"));
		UpButton = new Button(SimInfo,new Point(54,3),
			new Image[] { SimInfo.getImage("up.gif")});
		
		DownButton = new Button(SimInfo,new Point(54,10),
			new Image[] { SimInfo.getImage("down.gif")});
			
		add(CCWButton);
		add(CWButton);
		add(UpButton);
		add(DownButton);
		
		CCWButton.addActionListener(this);
		CWButton.addActionListener(this);
		UpButton.addActionListener(this);
		DownButton.addActionListener(this);
		// CW starts disabled, matching the initial isCCWButton value of true.
		CWButton.setEnable(false);
	}
	public boolean isCCW()
	{
		return !isCCWButton;
	}
	
	/**
	 * Unlike a click, this updates only the flag and the buttons, without notifying the generator
	 * or the simulator.
	 */
	public void setCCW(boolean isCCW)
	{
	    isCCWButton = !isCCW;
	    if(isCCWButton){
			CCWButton.setEnable(true);
			CWButton.setEnable(false);
	    }
	    else{
			CCWButton.setEnable(false);
			CWButton.setEnable(true);
		}
	}
	
	public void setValue(double value) 
	{   
		this.value = value;
		if(value <= 0)
			DownButton.setEnable(false);
		else 
			DownButton.setEnable(true);
		if(value >= 2.6)
			UpButton.setEnable(false);
		else 
			UpButton.setEnable(true);
		
		setRedrawFlagForAll();
	}

	protected void Show(Graphics g)
	{
		g.drawImage(img,0,0,null);
		g.setFont(font);
		g.setColor(Color.black);
		
		// Prints the raw double, so an unrounded sum from Up may show many digits.
		g.drawString("" + value,37,13);
	}
}
