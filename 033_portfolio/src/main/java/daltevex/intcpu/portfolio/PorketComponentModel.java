/*
 * Serializable state of one pocket: title, height, image choice, collapse flag, saved simulator
 * state and, for clipboard images, raw pixels with their size. The copy constructor builds its own
 * strings, rectangle, colours, table and pixel array, so the copy does not share these with the
 * source.
 */
package daltevex.intcpu.portfolio;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class PorketComponentModel implements Serializable {

	public PorketComponentModel() {
	}

	public PorketComponentModel(PorketComponentModel src) {
		if (src.titleText != null)
			titleText = new String(src.titleText);
		height = src.height;
		if (src.bounds != null)
			bounds = new Rectangle(src.bounds);
		isEditable = src.isEditable;
		if (src.foreColor != null)
			foreColor = new Color(src.foreColor.getRed(), src.foreColor.getGreen(), src.foreColor.getBlue());
		if (src.backColor != null)
			backColor = new Color(src.backColor.getRed(), src.backColor.getGreen(), src.backColor.getBlue());
		if (src.choice != null)
			choice = new String(src.choice);
		check = src.check;
		
		// If the source table is null, the field keeps its initialised empty table; the entries
		// themselves are shared, not cloned.
		if (src.simulatorState != null) {
			simulatorState = new Hashtable();
			
			for (Enumeration en = src.simulatorState.keys(); en.hasMoreElements(); ) {
				Object key = en.nextElement();
				if (key != null) {
					Object value = src.simulatorState.get(key);
					if (value != null)
						simulatorState.put(key, value);
				}
			}
		}
		
		if (src.clipboardImgRGB != null) {
			// Width and height are copied only together with the pixel array.
			ciHeight = src.ciHeight;
			ciWidth = src.ciWidth;
			clipboardImgRGB = new int[src.clipboardImgRGB.length];
			System.arraycopy( src.clipboardImgRGB, 0, clipboardImgRGB, 0, clipboardImgRGB.length );
		} else 
			clipboardImgRGB = null;
	}
	
	protected String titleText;

	/**
	 * Default pocket height in pixels, used by expanded layout and resized in steps of 10.
	 */
	protected int height = 150;

	protected Rectangle bounds;

	protected boolean isEditable;

	protected Color foreColor;

	protected Color backColor;

	protected String choice;

	protected boolean check;
	
	protected Hashtable simulatorState = new Hashtable(); 

	protected int [] clipboardImgRGB;
	protected int ciWidth;
	protected int ciHeight;
}
