/*
 * Holds a named material with five light-component values and the image its sight shows, and keeps
 * them across save and restore. Externalize and Internalize use the same field keys. On restore,
 * Internalize falls back to the same defaults as the field initializers, refreshes the picture for
 * the current sight mode and pushes the values into the bar set. clone builds a new instance with
 * the same values under the given parent.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Image;


public class Material extends MaterialElement{
	
	public String name = ((Resources)SimInfo).getResource("material_2");
	
	public String imageNameForSight = "default.gif";
	
	public Material(SimInfoCLASS SimInfo,TElementBase _elParent){
		super(SimInfo,_elParent);        
	}
	
	/**
	 * Parameters run UV, blue, green, red, IR, the bar order of LightSpectrumBarSet; clone passes
	 * them in this same order.
	 */
	public Material(SimInfoCLASS SimInfo,TElementBase _elParent,
	                                     String _name,
	                                     String _imageNameForSight,
	                                     double _ultraViolet,
	                                     double _blue,
	                                     double _green,
	                                     double _red,
	                                     double _infraRed){
		super(SimInfo,_elParent);        
		this.name               = _name;
		this.imageNameForSight  = _imageNameForSight;
        this.ultraViolet   = _ultraViolet;
    	this.red           = _red;
    	this.green         = _green;   
    	this.blue          = _blue;
        this.infraRed      = _infraRed; 
	}	
	
	public TElementBase clone(TElementBase _elParent){
        return(new Material(  SimInfo,
        						 _elParent,
                                 name,
                                 imageNameForSight,
                                 ultraViolet,
                                 blue,
                                 green,
                                 red,
                                 infraRed));
	}	
	
	//  put variable into srm
    public void Externalize(SaveRestoreManager srm){
        // The base fields are saved first; the keys below must stay equal to those read in
        // Internalize.
        super.Externalize(srm);
        srm.saveField("name",name);
        srm.saveField("imageNameForSight",imageNameForSight);
        srm.saveField("ultraViolet",ultraViolet);
        srm.saveField("red",red);
        srm.saveField("green",green);
        srm.saveField("blue",blue);
        srm.saveField("infraRed",infraRed);
    }
    
    protected String getElementName(){
    	return name;
    }
    
    protected Image getImageForSight(){
    	return SimInfo.getImage(imageNameForSight);
    }
    
    //  get variable from srm
    public void Internalize(SaveRestoreManager srm){
        super.Internalize(srm);    
        // Defaults match the field initializers, so a missing key gives the name and image of a
        // new instance; spectrum values default to 0.
        name                = srm.getString("name",((Resources)SimInfo).getResource("material_2"));
        imageNameForSight   = srm.getString("imageNameForSight","default.gif");
        
        ultraViolet         = srm.getDouble("ultraViolet",0D);
        red                 = srm.getDouble("red",0D);
        green               = srm.getDouble("green",0D);
        blue                = srm.getDouble("blue",0D);
        infraRed            = srm.getDouble("infraRed",0D);
        
        ((PictureSight)getSight(SimInfo.simulator.sightMode)).setImage(imageNameForSight);    
        ((PictureSight)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
        // Runs after all fields are read, so the bars show the restored values rather than the old
        // ones.
        updateLightSpectrumByElement();
        
    }    
    
    public void updateLightSpectrumByElement(){
		// Does nothing without a bar set or with fewer than 5 bars; indexes 0 to 4 take UV, blue,
		// green, red and IR in that order.
		if (barSet == null) return;
		if (barSet.getBarCount() < 5) return;
        barSet.getBar(0).setValue(getUV());
    	barSet.getBar(1).setValue(getBlue());
    	barSet.getBar(2).setValue(getGreen());
    	barSet.getBar(3).setValue(getRed());        
    	barSet.getBar(4).setValue(getIR());
    	// A redraw is flagged once, after all five values are set.
    	barSet.setRedrawFlagForAll();
    }    
}
