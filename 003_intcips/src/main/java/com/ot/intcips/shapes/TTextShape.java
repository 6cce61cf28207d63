/*
 * Defines an editable text shape whose text, font, colour, frame and transparency are held as
 * properties and pushed to one TTextShapeSight per sight mode. The constructor builds the choice
 * and flag properties, and rfPropertiesChanged reads them back to rebuild the font and styling of
 * every sight. Key and mouse input reach the current mode's sight only while isActive is set by
 * getKeyFocus, and looseKeyFocus clears it again. isActive and isDeletable flip together, and both
 * are saved and restored with the shape.
 */
package com.ot.intcips.shapes;

import com.ot.intcips.cs.SaveRestoreManager;
import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TBoolsetProperty;
import com.ot.intcips.cs.TChoiceProperty;
import com.ot.intcips.cs.TElementBase;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class TTextShape extends TShapeBase implements ShapeMouseInterface,ShapeKeyInterface {
	TChoiceProperty	FontList;
	TChoiceProperty	FontSize;
	TChoiceProperty	TextColor;
	TBoolsetProperty	FontStyle;
	TBoolsetProperty	IsInFrame;
	TBoolsetProperty	Transparent;
	public boolean isActive=false;
	public boolean isDeletable=true;
	public TTextShape(SimInfoCLASS SimInfo,TElementBase parent) {
		super(SimInfo,parent);
		// The shape's own colour property starts as the White_1 resource; the text colour is a
		// separate property built below.
		color.setValue(SimInfo.getResource("White_1"));

		java.util.Vector TextColorList=new java.util.Vector();
		TextColorList.addElement(SimInfo.getResource("Black"));
		TextColorList.addElement(SimInfo.getResource("Blue_3"));
		TextColorList.addElement(SimInfo.getResource("Cyan_4"));
		TextColorList.addElement(SimInfo.getResource("Dark_Gray_5"));
		TextColorList.addElement(SimInfo.getResource("Gray_6"));
		TextColorList.addElement(SimInfo.getResource("Green_7"));
		TextColorList.addElement(SimInfo.getResource("Light_Gray_8"));
		TextColorList.addElement(SimInfo.getResource("Magenta_9"));
		TextColorList.addElement(SimInfo.getResource("Orange_10"));
		TextColorList.addElement(SimInfo.getResource("Pink_11"));
		TextColorList.addElement(SimInfo.getResource("Red_12"));
		TextColorList.addElement(SimInfo.getResource("White_13"));
		TextColorList.addElement(SimInfo.getResource("Yellow_14"));
		// Thirteen colour resources are offered and Black is the default. rfPropertiesChanged
		// turns the chosen name into a colour with getColorByString.
		TextColor = new TChoiceProperty(this,SimInfo.getResource("Text_color_15"),".textcolor",SimInfo.getResource("Black"),TextColorList);

		java.awt.Toolkit tk=Toolkit.getDefaultToolkit();
		String[] fonts=tk.getFontList();
		java.util.Vector fontitems=new java.util.Vector();
		for (int i=0;i<fonts.length;i++)
			fontitems.addElement(fonts[i]);
		// Choices are the font family names reported by the AWT toolkit, with the SansSerif_20
		// resource as the default.
		FontList=new TChoiceProperty(this,SimInfo.getResource("Choose_font_18"),"fontlist",SimInfo.getResource("SansSerif_20"),fontitems);
		java.util.Vector fontsizes=new java.util.Vector();
		// Adds the nine sizes 8, 10, ... 24 as strings; k stops at 24 because 26 fails the bound.
		for (int k=8;k<26;k+=2)
			fontsizes.addElement(new String(new StringBuffer().append("").append(k).toString()));


		boolean isMac=true;
		String osName=System.getProperty("os.name");
		osName.toLowerCase();
		isMac=!(osName.regionMatches(0,"win",0,3)|osName.regionMatches(0,"nt",0,2));
		if (isMac) FontSize=new TChoiceProperty(this,SimInfo.getResource("Font_size"),"fontsize","12",fontsizes);
        else FontSize=new TChoiceProperty(this,SimInfo.getResource("Font_size"),"fontsize","12",fontsizes);

		java.util.Vector snames=new java.util.Vector();
		snames.addElement(SimInfo.getResource("Bold_31"));snames.addElement(SimInfo.getResource("Italic_32"));
		boolean[] sis=new boolean[]{false,false};
		// The order of the names matters: rfPropertiesChanged reads index 0 as bold and index 1 as
		// italic.
		FontStyle=new TBoolsetProperty(this,SimInfo.getResource("Style_33"),"fontstyle",sis,snames);

		boolean[] tis=new boolean[]{false};java.util.Vector tname=new java.util.Vector();
		tname.addElement(SimInfo.getResource("is_in_frame_35"));
		// A single-flag set with an empty title, read back as element 0. Transparent below follows
		// the same pattern.
		IsInFrame=new TBoolsetProperty(this,"",".isinframe",tis,tname);

		java.util.Vector tran=new java.util.Vector();
		tran.addElement(SimInfo.getResource("is_transparent_38"));
		boolean[] bis=new boolean[]{false};
		Transparent=new TBoolsetProperty(this,"",".trans",bis,tran);

		// Default bounds: x 20, y 130, 100 wide, 30 high.
		locked.position=new Rectangle(20,130,100,30);
	}
	public TElementBase clone(TElementBase parent) {
		// Builds a new shape with default properties under the given parent; no values from this
		// shape are copied here.
		return new TTextShape(SimInfo,parent);
	}
	public void Externalize(SaveRestoreManager srm) {
		super.Externalize(srm);
		// Keys must match those read in Internalize, which falls back to the current field values
		// when a key is absent.
		srm.saveField(".isActive",isActive);
		srm.saveField(".isDeletable",isDeletable);
	}
	protected void fillSightVector() {
		// Creates one text sight per sight registered on the root element, so sight index i
		// matches sight mode i.
		for (int i=0;i<SimInfo.simulator.rootElement.elementSights.size();i++)
			addSight(new TTextShapeSight(this));
	}
	/**
	 *
	 *@return  The Human Readable Name
	 */
	public String getHumanName() {
		return SimInfo.getResource("Text_43");
	}
	public void getKeyFocus() {
		// The shape stays active and undeletable even when the current mode has no sight.
		// Otherwise only that sight keeps focus and every other sight is told to drop it.
		isActive=true;

		TTextShapeSight text=(TTextShapeSight)getSight(SimInfo.simulator.sightMode);
		isDeletable=false;
		if(text!=null){
		text.getKeyFocus();
		for (int i=0;i<elementSights.size();i++) {
			TTextShapeSight txt=(TTextShapeSight)getSight(i);
			if (txt!=text) txt.looseKeyFocus();
		}
		}
	}
	public String getText() {
		// Reads the text of the sight for the current mode only, and assumes that sight exists.
		return((TTextShapeSight)getSight(SimInfo.simulator.sightMode)).text.toString();
	}
	public void Initialize() {
		super.Initialize();
		// Only a shape for which isDefault() holds is given a unique name based on "Text shape".
		if (isDefault())
			setUniqueName("Text shape");
	}
	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);
		isActive=srm.getBoolean(".isActive",isActive);
		isDeletable=srm.getBoolean(".isDeletable",isDeletable);
	}
	public boolean isActive()		{
		return isActive;
	}
	public boolean isDeletable() {
		return isDeletable;
	}
	/** Key Action*/
	public boolean keyDown(KeyEvent evt,int key) {
		// Returning false for a missing event or an inactive shape leaves the key unhandled here.
		if(evt==null) return false;
		if(!isActive) return false;

		TTextShapeSight text=(TTextShapeSight)getSight(SimInfo.simulator.sightMode);
		boolean result=text.keyDown(evt,key);
		return result;
	}
	/* (non-Javadoc)
	 * @see com.ot.intcips.shapes.ShapeKeyInterface#keyUp(java.awt.event.KeyEvent, int)
	 */
	public boolean keyUp(KeyEvent event, int key) {
  		// Key releases are never handled by this shape.
  		return false;
 	}

	public void looseKeyFocus() {
		// Clears focus on every sight and marks each for redraw, then makes the shape deletable
		// again.
		isActive=false;
		for (int i=0;i<elementSights.size();i++){
			TTextShapeSight text=(TTextShapeSight)getSight(i);
			text.looseKeyFocus();
			text.setRedrawFlag(true);
		}
		isDeletable=true;
	}
	/** Mouse Action*/
	public boolean mouseDown(MouseEvent evt,int x,int y) {
		// Clicks are consumed only while editing. The click point moves the cursor in the current
		// mode's sight.
		if(!isActive) return false;

		java.awt.Point place=new java.awt.Point(x,y);
		TTextShapeSight text=(TTextShapeSight)getSight(SimInfo.simulator.sightMode);
		text.locateCursor(place);

		return true;
	}
	/* (non-Javadoc)
	 * @see com.ot.intcips.shapes.ShapeMouseInterface#mouseDrag(java.awt.event.MouseEvent, int, int)
	 */
	public boolean mouseDrag(MouseEvent event, int x, int y) {
 		// Drag and release are never handled here.
 		return false;
	}

	/* (non-Javadoc)
	 * @see com.ot.intcips.shapes.ShapeMouseInterface#mouseUp(java.awt.event.MouseEvent, int, int)
	 */
	public boolean mouseUp(MouseEvent event, int x, int y) {
  		return false;
	}
	public void rfPropertiesChanged() {
		boolean[] sis=FontStyle.getValue();
		// Builds AWT style bits: bold sets 1 and italic sets 2, so both checked gives 3, which is
		// Font.BOLD | Font.ITALIC.
		int Style=0;
		if (sis[0])
			Style|=1;
		if (sis[1])
			Style|=2;
		String sizestr=FontSize.getValue();
		// Integer.parseInt throws NumberFormatException if the size value is not a whole number.
		int Size=Integer.parseInt(sizestr);
		Font font=new Font(FontList.getValue(),Style,Size);
		for (int i=0;i<elementSights.size();i++){
			TTextShapeSight text=(TTextShapeSight)getSight(i);
			text.setFont(font);
			text.setRedrawFlag(true);
		}
		// The font is applied before the base class handles its properties. Colour, frame and
		// transparency are applied to every sight after it.
		super.rfPropertiesChanged();
		boolean[] tis=IsInFrame.getValue();
		for (int i=0;i<elementSights.size();i++) {
			TTextShapeSight text=(TTextShapeSight)getSight(i);
			text.setTextColor(TShapeBase.getColorByString(SimInfo,TextColor.getValue()));
			text.isInFrame=tis[0];
			text.transparent=Transparent.getValue()[0];
			text.regroupStrings();
			text.setRedrawFlag(true);
		}

		// typing the marker phrase expands the text into the full credits list
		if(getText().indexOf("Example Crew")>=0){
			this.setText("Example Crew"+
			"\nAnton Example - Manager, parallel multithread graphic engine"+
			"\nBoris Sample - SoundLab, RippleLab, LNC, EM-Devices, FM-CIPS, CES, "+
			"CPU Library, Energy Bars Tool, Portfolio, CPU Activity"+
			"\nCarl Placeholder - LNC, ENM, EM-Devices, Money, SOD, CES, FM-CIPS"+
			"\nDan Demo - FM, Shapes, GraphTool"+
			"\nEgor Tester - SPM, testing"+
			"\nFedor Mock - CPU Library, CES"+
			"\nGleb Dummy - PC Installer"+
			"\nHugo Stub - Mac Installer"+
			"\nIgor Fake - Testing"+
			"\nJan Fixture - CPU Activity"+
			"\nKirill Mockup - International version, lite version"+
			"\nLab Robot - Database Engine by Example");
			((TTextShapeSight)getCurrentSight()).setSize(500, 200);
		}
	}
	/**
	 *  Sets the text attribute of the TTextShape object
	 *
	 *@param  text  The new text value
	 */
	public void setText(String text) {
		// Every sight gets the same text, so switching sight mode shows the same content.
		for (int i=0;i<elementSights.size();i++){
			((TTextShapeSight)getSight(i)).setText(text);
		}
	}
}
