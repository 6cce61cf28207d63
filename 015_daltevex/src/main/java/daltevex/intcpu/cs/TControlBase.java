/*
 * Abstract AWT panel that is the base for the controls that edit a property. Each control keeps
 * its owning property and that property's SimInfo, and all controls share one font chosen by OS
 * type. Subclasses supply enable, disable, show, hide and the write-back of control state into the
 * property. paint draws a white and dark-grey bevel sized from the property's position, but only
 * while the property is hidden.
 */
package daltevex.intcpu.cs;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;

public abstract class TControlBase extends Panel {
	
	protected TPropertyBase parent;
	public SimInfoCLASS SimInfo;
	
	public static final Font controlsFont;
	static {
		int fontSize;
		// OS type 0 gets an 11-point font and any other type gets 10.
		switch(SimInfoCLASS.getOSType()){
		case 0:
			fontSize = 11;
			break;
		default:
			fontSize = 10;
			break;			
		}
		controlsFont = new Font("sanserif", Font.PLAIN, fontSize);
	}
	
	public TControlBase(TPropertyBase _parent, Container _cParent)
	{
		this(_parent, _cParent, new Insets(0, 0, 0, 0));
	}

	/**
	 * _cParent and ins are not used here, and parent must be non-null because its SimInfo is read.
	 */
	public TControlBase(TPropertyBase _parent, Container _cParent, Insets ins)
	{
		parent = _parent;
		SimInfo = parent.SimInfo;
	}

	public abstract void Disable();
		
	public abstract void Enable();

	public abstract void Hide();

	public void paint(Graphics gc)
	{
		Rectangle r = parent.getPosition();
		if( parent.isHidden() ){
			gc.setColor(Color.white);
			gc.drawLine(1, 1, r.width-2, 1);
			gc.drawLine(1, 1, 1, r.height-2);
	
			gc.setColor(Color.darkGray);
			gc.drawLine(2, r.height-2, r.width-2, r.height-2);
			gc.drawLine(1, r.height-2, r.width-2, r.height-2);
			gc.drawLine(r.width-3, 1, r.width-3, r.height-2);
			gc.drawLine(r.width-2, 1, r.width-2, r.height-2);
		}
	}

	public abstract void Show();

	public abstract void updatePropertyByControl();
};
