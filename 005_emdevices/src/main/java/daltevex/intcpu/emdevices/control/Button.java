/*
 * A clickable image widget placed in the simulator's graphics tree. A press in click notifies each
 * listener with modifiers Button_Pressed. A release in clickUp notifies them with Button_Released,
 * unless clickRepeat already sent releases while the button was held. Show draws the disabled,
 * pressed or indexed image, and that image's size sets the hit area. Both click and clickUp clear
 * the wire tool's isAlt and call isInvokeNextChangeProperties(false), so SimInfo.simulator must be
 * an EcSimulator.
 */
package daltevex.intcpu.emdevices.control;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TToolSelect;
import daltevex.intcpu.emdevices.ESToolWire;
import daltevex.intcpu.emdevices.EcSimulator;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class Button extends GEGraphObjectBase implements RepeatingClickerElement, ClickerUpElement{
	private Image[] images = new Image[]{};
	private Image pressedImage = null;
	private Image disableImage = null;
	/**
	 * Selects which entry of images is drawn and used for sizing; an index past the end gives an
	 * empty hit area and nothing drawn.
	 */
	private int index = 0;

	/**
	 * Holds ActionListener objects, notified in the order they were added.
	 */
	private Vector listeners = new Vector();

	public final static int Button_Released = 0;
	public final static int Button_Pressed = 1;
	private boolean isPressed = false;
	private boolean isEnable = true;
	/**
	 * Set by clickRepeat so that clickUp does not send one more release event after repeats
	 * already sent them.
	 */
	private boolean wasRepeat = false;
	
	public Button(SimInfoCLASS SimInfo, Point refPoint, Image[] images){
		this(SimInfo, refPoint, images, null, null);
	}
	
	public Button(SimInfoCLASS SimInfo, Point refPoint, Image[] images, Image pressedImage){
		this(SimInfo, refPoint, images, pressedImage, null);
	}
	/**
	 * images must not be null, because getRoughRect and Show read its length; either optional
	 * image may be null, and Show then falls back to images[index].
	 */
	public Button(SimInfoCLASS SimInfo, Point refPoint, Image[] images, Image pressedImage, Image disableImage){
		super(refPoint);
		this.SimInfo = SimInfo;
		this.images = images;
		this.pressedImage = pressedImage;
		this.disableImage = disableImage;
		index = 0;
	}

	public void addActionListener(ActionListener l){
		listeners.addElement(l);
	}
	public void click(TToolSelect tool, int x, int y) {
		wasRepeat = false;
		isPressed = true;
		setRedrawFlag(true);

		if(tool instanceof ESToolWire)
			((ESToolWire) tool).isAlt = false;

		int count = listeners.size();
		for(int i = 0; i < count; ++i){
			ActionListener l = (ActionListener) listeners.elementAt(i);
			// The fourth ActionEvent argument is the modifiers field, so listeners tell press from
			// release with getModifiers(); each listener gets its own event.
			l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "", Button_Pressed));
		}
		((EcSimulator) SimInfo.simulator).isInvokeNextChangeProperties(false);

	}

	/**
	 * Each repeat tick sends one release event to every listener.
	 */
	public void clickRepeat() {
		wasRepeat = true;
		process();
	}
	public void clickUp(TToolSelect tool, int x, int y) {
		isPressed = false;
		if(tool instanceof ESToolWire)
			((ESToolWire) tool).isAlt = false;

		// isPressed is already false here, so listeners checking isPressed() on this release see
		// false.
		if(!wasRepeat)
			process();

		((EcSimulator) SimInfo.simulator).isInvokeNextChangeProperties(false);
	}

	protected boolean Contains(Point _point) {
		return getRoughRect().contains(_point);
	}
	
	public int getImageIndex(){
		return index;
	}
	
	protected Rectangle getRoughRect() {
		// For example, one image with index 1 gives a 0×0 rectangle, so Contains never matches.
		if (images.length <= index )
			return new Rectangle(0,0,0,0);
		else
			return new Rectangle(
				new Point(0, 0),
				new Dimension(images[index].getWidth(null), images[index].getHeight(null))
			);
	}
	
	public boolean isPressed(){
		return isPressed;
	}
	
	private void process(){
		int count = listeners.size();
		for(int i = 0; i < count; ++i){
			ActionListener l = (ActionListener) listeners.elementAt(i);
			l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "", Button_Released));
		}
	}
	public void removeActionListener(ActionListener l){
		listeners.removeElement(l);
	}
	public void setEnable(boolean value){
		isEnable = value;
		setRedrawFlag(true);
	}
	public void setImageIndex(int index){
		this.index = index;
		setRedrawFlag(true);
	}
	
	protected void Show(Graphics g) {
		// A disabled image takes precedence over the pressed image, and the pressed image is used
		// only while enabled.
		if( !isEnable && disableImage != null )
			g.drawImage(disableImage, 0, 0, null);
		else if( isPressed && isEnable && pressedImage != null )
			g.drawImage(pressedImage, 0, 0, null);
		else{
			if (images.length <= index )
				return;
			g.drawImage(images[index], 0, 0, null);
		}
	}

}
