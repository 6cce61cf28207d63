/*
 * Models a light source with a seven-entry colour switch that picks both its bulb picture and its
 * five spectrum values. The constructor builds the colour property, and rfPropertiesChanged swaps
 * the picture and flags the active sight for redraw. updateLightSpectrumByElement stores fixed
 * ultraViolet, blue, green, red and infraRed values for the chosen colour. It then copies them
 * into bars 0 to 4 through the matching getters.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Image;
import java.util.Vector;

public class IdealSource  extends RadiationSourceElement
{
  /**
   * Selected colour, created with the White_1 string passed alongside the seven options; it stays
   * null until the constructor body runs.
   */
  protected TBoolswitchProperty propColor=null;
  public IdealSource(SimInfoCLASS _SimInfo,TElementBase _elParent)
  {
    super(_SimInfo,_elParent);
    Vector v=new Vector();
    v=new Vector();
    v.addElement(((Resources)SimInfo).getResource("White_1"));
    v.addElement(((Resources)SimInfo).getResource("Red_2"));
    v.addElement(((Resources)SimInfo).getResource("Green_3"));
    v.addElement(((Resources)SimInfo).getResource("Blue_4"));
    v.addElement(((Resources)SimInfo).getResource("Yellow_5"));
    v.addElement(((Resources)SimInfo).getResource("Cyan_6"));
    v.addElement(((Resources)SimInfo).getResource("Magenta_7"));
    propColor=new TBoolswitchProperty(this,((Resources)SimInfo).getResource("Color_8"),"ColorProperty",
        ((Resources)SimInfo).getResource("White_1"),v);
  }
  /**
   * The new source builds its own colour property, so this method does not pass on the current
   * colour.
   */
  public TElementBase clone(TElementBase _elParent)
  {
    return new IdealSource(SimInfo,_elParent);
  }
  protected String getElementName()
  {
    return ((Resources)SimInfo).getResource("Ideal_Source_11");
  }
  protected Image getImageForSight()
  {
    return SimInfo.getImage("bulb_white.gif");
  }
  public void rfPropertiesChanged()
  {
    super.rfPropertiesChanged();
    // With isDefault() true, only the superclass work runs and the picture is left alone.
    if (isDefault()==true)
      return;
    
    updateImage();
    ((GEGraphObjectBase)(getSight(SimInfo.simulator.sightMode))).setRedrawFlag(true);
    
  }
  protected void updateImage()
  {
    String color=propColor.getValue();
    // The cast assumes the current sight is a PictureSight; a colour string matching no branch
    // leaves the picture unchanged.
    PictureSight sight=(PictureSight)getCurrentSight();
    if (color.equals(((Resources)SimInfo).getResource("White_1")))
      sight.setImage("bulb_white.gif");
    else
    if (color.equals(((Resources)SimInfo).getResource("Magenta_7")))
      sight.setImage("bulb_magenta.gif");
    else
    if (color.equals(((Resources)SimInfo).getResource("Blue_4")))
      sight.setImage("bulb_blue.gif");
    else
    if (color.equals(((Resources)SimInfo).getResource("Cyan_6")))
      sight.setImage("bulb_cyan.gif");
    else if (color.equals(((Resources)SimInfo).getResource("Green_3")))
      sight.setImage("bulb_green.gif");
    else 
    if (color.equals(((Resources)SimInfo).getResource("Yellow_5")))
      sight.setImage("bulb_yellow.gif");
    else 
    if (color.equals(((Resources)SimInfo).getResource("Red_2")))
      sight.setImage("bulb_red.gif");
  }
  public void updateLightSpectrumByElement()
  {
	    if (barSet==null)
	      return;
	    
	    // Bars 0 to 4 are written below, so a missing or shorter bar set ends the update early.
	    if (barSet.getBarCount()<5)
	      return;
	    
	    // propColor is only assigned after the superclass constructor returns, so any call made
	    // before that point stops here.
	    if (propColor==null)
	      return;
	    
	    // Each colour sets its primaries to 1.0 and the others to 0, for example Yellow gives red
	    // 1, green 1 and blue 0. ultraViolet stays 0 and infraRed 37 for all seven. An unmatched
	    // value keeps the fields from the previous call.
	    if (propColor.getValue().equals(((Resources)SimInfo).getResource("White_1")))
	    {
	      ultraViolet=0.0;
	      blue=1.0;
	      green=1.0;
	      red=1.0;
	      infraRed=37;
	    }
	    else if (propColor.getValue().equals(((Resources)SimInfo).getResource("Red_2")))
	    {
	      ultraViolet=0.0;
	      blue=0.0;
	      green=0.0;
	      red=1.0;
	      infraRed=37;	      
	    }
	    else if (propColor.getValue().equals(((Resources)SimInfo).getResource("Green_3")))
	    {
	      ultraViolet=0.0;
	      blue=0.0;
	      green=1.0;
	      red=0.0;
	      infraRed=37;
	    }
	    else if (propColor.getValue().equals(((Resources)SimInfo).getResource("Blue_4")))
	    {
	      ultraViolet=0.0;
	      blue=1.0;
	      green=0.0;
	      red=0.0;
	      infraRed=37;
	    }
	    else if (propColor.getValue().equals(((Resources)SimInfo).getResource("Yellow_5")))
	    {
	      ultraViolet=0.0;
	      blue=0.0;
	      green=1.0;
	      red=1.0;
	      infraRed=37;
	    }
	    else if (propColor.getValue().equals(((Resources)SimInfo).getResource("Cyan_6")))
	    {
	      ultraViolet=0.0;
	      blue=1.0;
	      green=1.0;
	      red=0.0;
	      infraRed=37;
	    }
	    else if (propColor.getValue().equals(((Resources)SimInfo).getResource("Magenta_7")))
	    {
	      ultraViolet=0.0;
	      blue=1.0;
	      green=0.0;
	      red=1.0;
	      infraRed=37;	      
	    }
	    // Bars are filled in the order UV, blue, green, red, IR from the getters rather than
	    // straight from the fields.
	    barSet.getBar(0).setValue(getUV());
	    barSet.getBar(1).setValue(getBlue());
	    barSet.getBar(2).setValue(getGreen());
	    barSet.getBar(3).setValue(getRed());
	    barSet.getBar(4).setValue(getIR());	    
	    barSet.setRedrawFlagForAll();
	  }  
}
