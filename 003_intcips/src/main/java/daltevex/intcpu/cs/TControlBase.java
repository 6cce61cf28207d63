/*
 * Abstract base for panels that edit one property. It keeps the property and shares its SimInfo,
 * and it declares enable, disable, show, hide and updatePropertyByControl for subclasses. It picks
 * one font for all controls from the OS type, and it paints a bevelled frame sized from the
 * property's position while the property reports itself hidden.
 */
package daltevex.intcpu.cs;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;

// ******************************************* TControlBase  **********************************************
public abstract class TControlBase extends Panel {
protected TPropertyBase parent;

public SimInfoCLASS SimInfo;

/**
 * Chosen once when the class loads and shared by every control.
 */
static public final Font controlsFont;
static{
int osType=SimInfoCLASS.getOSType();
int fontSize=10;
// OS type 0 gets a slightly larger font
switch (osType) {
// OS type 0 gets 11-point text; every other type gets 10.
case 0: fontSize=11; break;
default: fontSize=10; break;
}
controlsFont=new Font("sanserif", Font.PLAIN, fontSize);
};

//************************************************************************************************************
public TControlBase (TPropertyBase parent, Container _cParent){
// Delegates with zero insets.
this(parent, _cParent, new Insets(0, 0, 0, 0));}

//************************************************************************************************************
public TControlBase (TPropertyBase parent, Container _cParent, Insets ins) {
this.parent=parent;
// The SimInfo is taken from the property, so parent must not be null.
SimInfo=parent.SimInfo;
}

//************************************************************************************************************
public abstract void Disable();

//************************************************************************************************************
public abstract void Enable();

//************************************************************************************************************
public abstract void Hide();

//************************************************************************************************************
public void paint(Graphics gc) {
// The property's width and height are used, so the frame matches the bounds the subclass set from
// the same rectangle.
Rectangle r=parent.position;
if (parent.isHidden()) {

// White top and left lines with dark gray bottom and right lines give a raised look. The bottom
// and right edges are two pixels thick.
gc.setColor(Color.white);
// two top strokes
gc.drawLine(1, 1, r.width-2, 1);
gc.drawLine(1, 1, 1, r.height-2);

gc.setColor(Color.darkGray);
// two bottom strokes
gc.drawLine(2, r.height-2, r.width-2, r.height-2);
gc.drawLine(1, r.height-2, r.width-2, r.height-2);
// two right strokes
gc.drawLine(r.width-3, 1, r.width-3, r.height-2);
gc.drawLine(r.width-2, 1, r.width-2, r.height-2);
}
}

//************************************************************************************************************
public abstract void Show();

//************************************************************************************************************
public abstract void updatePropertyByControl();

}
