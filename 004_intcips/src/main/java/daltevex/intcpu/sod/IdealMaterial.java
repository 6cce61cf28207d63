/*
 * Models a material element whose colour is picked from a ten-entry switch property. That choice
 * sets both the picture shown for the element and the values in its five-bar spectrum. The
 * constructor builds the property through addProperties. rfPropertiesChanged reacts to edits by
 * swapping the picture and flagging the active sight for redraw, and updateLightSpectrumByElement
 * writes fixed bar values for the chosen colour. Colours are matched by their localized resource
 * strings, so every list and comparison here must use the same keys.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Image;
import java.util.Vector;

public class IdealMaterial extends MaterialElement 
{
  /**
   * Selected colour, created with the White_1 string passed alongside the ten options; its value
   * is compared as a string in updateImage and updateLightSpectrumByElement.
   */
  protected TBoolswitchProperty propColor=null;
  public IdealMaterial(SimInfoCLASS _SimInfo,TElementBase _elParent)
  {
    super(_SimInfo,_elParent);
    addProperties();
  }
  public void addProperties()
  {
    // The order of addElement calls sets the order the options are listed in. Both updateImage and
    // updateLightSpectrumByElement match by string rather than position, so reordering here does
    // not change what each colour maps to.
    Vector v=new Vector();
    v.addElement(((Resources)SimInfo).getResource("White_1"));
    v.addElement(((Resources)SimInfo).getResource("Black_2"));
    v.addElement(((Resources)SimInfo).getResource("Magenta_3"));
    v.addElement(((Resources)SimInfo).getResource("Blue_4"));
    v.addElement(((Resources)SimInfo).getResource("Cyan_5"));
    v.addElement(((Resources)SimInfo).getResource("Green_6"));
    v.addElement(((Resources)SimInfo).getResource("Yellow_7"));
    v.addElement(((Resources)SimInfo).getResource("Red_8"));
    v.addElement(((Resources)SimInfo).getResource("Orange_9"));
    v.addElement(((Resources)SimInfo).getResource("Lime_Green_10"));
    propColor=new TBoolswitchProperty
      (this,((Resources)SimInfo).getResource("Color_11"),"ColorProperty",
       ((Resources)SimInfo).getResource("White_1"),v);
  }
  /**
   * The new element gets a freshly built colour property from its own constructor, so this method
   * does not carry the current colour choice over.
   */
  public TElementBase clone(TElementBase _elParent)
  {
    return new IdealMaterial(SimInfo,_elParent);
  }
  protected String getElementName()
  {
    return ((Resources)SimInfo).getResource("Ideal_Material_14");
  }
  protected Image getImageForSight()
  {
    return SimInfo.getImage("miWhite.gif");
  }
  /**
   * The superclass builds barSet first and only then is it marked read-only. The cast assumes the
   * superclass created a LightSpectrumBarSet.
   */
  public void initializeBarSet()
  {
    super.initializeBarSet();
    ((LightSpectrumBarSet)barSet).setReadOnly(true);
  }
  public void rfPropertiesChanged()
  {
    super.rfPropertiesChanged();
    // When isDefault() reports true, the method stops after the superclass work, so neither the
    // picture nor the redraw flag is touched.
    if (isDefault()==true)
      return;
    
    // The picture is swapped before the sight for the simulator's current sight mode is flagged,
    // so the flagged redraw uses the new image.
    updateImage();
    ((GEGraphObjectBase)(getSight(SimInfo.simulator.sightMode))).setRedrawFlag(true);
  }
  protected void updateImage()
  {
    String color=propColor.getValue();
    // The cast assumes the current sight is a PictureSight; any other sight type throws
    // ClassCastException here. A value matching none of the ten strings leaves the image as it
    // was.
    PictureSight sight=(PictureSight)getCurrentSight();
    if (color.equals(((Resources)SimInfo).getResource("White_1")))
      sight.setImage("miWhite.gif");
    else
    if (color.equals(((Resources)SimInfo).getResource("Black_2")))
      sight.setImage("miBlack.gif");
    else
    if (color.equals(((Resources)SimInfo).getResource("Magenta_3")))
      sight.setImage("miMagenta.gif");
    else
    if (color.equals(((Resources)SimInfo).getResource("Blue_4")))
      sight.setImage("miBlue.gif");
    else
    if (color.equals(((Resources)SimInfo).getResource("Cyan_5")))
      sight.setImage("miCyan.gif");
    else
    if (color.equals(((Resources)SimInfo).getResource("Green_6")))
      sight.setImage("miGreen.gif");
    else
    if (color.equals(((Resources)SimInfo).getResource("Yellow_7")))
      sight.setImage("miYellow.gif");
    else
    if (color.equals(((Resources)SimInfo).getResource("Red_8")))
      sight.setImage("miRed.gif");
    else
    if (color.equals(((Resources)SimInfo).getResource("Orange_9")))
      sight.setImage("miOrange.gif");
    else
    if (color.equals(((Resources)SimInfo).getResource("Lime_Green_10")))
      sight.setImage("miLimeGreen.gif");
  }
  public void updateLightSpectrumByElement()
  {
	    if (barSet==null)
	      return;
	    
	    // Indices 0 through 4 are written below, so nothing is filled until a bar set with at
	    // least five bars exists.
	    if (barSet.getBarCount()<5)
	      return;
	    
	    String color=propColor.getValue();
	    // Bars 1, 2 and 3 are the slots IdealSource fills from blue, green and red. Each colour
	    // puts 1 in its primaries and 0 elsewhere, for example Magenta gives 1, 0, 1 and Orange
	    // gives 0, 0.5, 1. A value that matches no branch leaves these three bars unchanged.
	    if (color.equals(((Resources)SimInfo).getResource("Red_8")))
	    {
	      barSet.getBar(1).setValue(0);
	      barSet.getBar(2).setValue(0);
	      barSet.getBar(3).setValue(1);
	    }
	    else
	    if (color.equals(((Resources)SimInfo).getResource("Green_6")))
	    {
	      barSet.getBar(1).setValue(0);
	      barSet.getBar(2).setValue(1);
	      barSet.getBar(3).setValue(0);
	    }
	    else
	    if (color.equals(((Resources)SimInfo).getResource("Blue_4")))
	    {
	      barSet.getBar(1).setValue(1);
	      barSet.getBar(2).setValue(0);
	      barSet.getBar(3).setValue(0);
	    }
	    else
	    if (color.equals(((Resources)SimInfo).getResource("White_1")))
	    {
	      barSet.getBar(1).setValue(1);
	      barSet.getBar(2).setValue(1);
	      barSet.getBar(3).setValue(1);
	    }
	    else
	    if (color.equals(((Resources)SimInfo).getResource("Black_2")))
	    {
	      barSet.getBar(1).setValue(0);
	      barSet.getBar(2).setValue(0);
	      barSet.getBar(3).setValue(0);
	    }
	    else
	    if (color.equals(((Resources)SimInfo).getResource("Magenta_3")))
	    {
	      barSet.getBar(1).setValue(1);
	      barSet.getBar(2).setValue(0);
	      barSet.getBar(3).setValue(1);
	    }
	    else
	    if (color.equals(((Resources)SimInfo).getResource("Cyan_5")))
	    {
	      barSet.getBar(1).setValue(1);
	      barSet.getBar(2).setValue(1);
	      barSet.getBar(3).setValue(0);
	    }
	    else
	    if (color.equals(((Resources)SimInfo).getResource("Yellow_7")))
	    {
	      barSet.getBar(1).setValue(0);
	      barSet.getBar(2).setValue(1);
	      barSet.getBar(3).setValue(1);
	    }
	    else
	    if (color.equals(((Resources)SimInfo).getResource("Orange_9")))
	    {
	      barSet.getBar(1).setValue(0);
	      barSet.getBar(2).setValue(0.5);
	      barSet.getBar(3).setValue(1);
	    }
	    else
	    if (color.equals(((Resources)SimInfo).getResource("Lime_Green_10")))
	    {
	      barSet.getBar(1).setValue(0);
	      barSet.getBar(2).setValue(1);
	      barSet.getBar(3).setValue(0.5);
	    }
	    // Bars 0 and 4 get 0 and 0.9 for every colour, including an unmatched one, and then every
	    // bar is flagged for redraw.
	    barSet.getBar(0).setValue(0);
	    barSet.getBar(4).setValue(0.9);
	    barSet.setRedrawFlagForAll();
	  }
	 
}
