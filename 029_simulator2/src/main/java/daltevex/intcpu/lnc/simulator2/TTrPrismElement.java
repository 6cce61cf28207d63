/*
 * Models a triangular prism in the optics simulator and keeps a TrPrism object in step with three
 * editable properties: medium, width and height. Non-default elements build a TrPrism at their
 * sight's reference point and register it with the thinker's model. When properties, size or angle
 * change, the old object is removed and a new one is built from the current size and refractive
 * index. The sight's angle is then applied to it and recalc() runs. The chosen medium also sets
 * the fill colour the sight draws with.
 */
package daltevex.intcpu.lnc.simulator2;

import java.awt.Color;
import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.lnc.library.TrPrism;

public class TTrPrismElement extends TLNCElementBase
{
	public TTrPrismElement(SimInfoCLASS _simInfo, TElementBase _parent, TThinker _thinker)
	{
		super(_simInfo, _parent, _thinker);
		
		// Choices for the medium switch, in display order. Water is the default. getColor and
		// getRefIndex match the selected value against these same resource strings.
		Vector types=new Vector(); 
		types.addElement(((Resources)SimInfo).getResource("Air_____(_n___1.00_)"));
		types.addElement(((Resources)SimInfo).getResource("Water___(_n___1.33_)"));
		types.addElement(((Resources)SimInfo).getResource("Glass___(_n___1.52_)"));
		types.addElement(((Resources)SimInfo).getResource("Diamond_(_n___2.42_)"));
		
		propType   = new TBoolswitchProperty(this,((Resources)SimInfo).getResource("Media_"), "TypeProperty",((Resources)SimInfo).getResource("Water___(_n___1.33_)"), types);
		// The 20 and 150 here match the size limits that TTrPrismSight.moveHotSpot clamps to.
		propWidth  = new TDoubleProperty    (this,((Resources)SimInfo).getResource("Width"),  "WidthProperty",  20,  150, 1, 100);
		propHeight = new TDoubleProperty    (this,((Resources)SimInfo).getResource("Height"), "HeightProperty", 20,  150, 1, 100);
	}
	
	public TElementBase clone(TElementBase _elParent)
	{
		return new TTrPrismElement(SimInfo, _elParent, super.thinker);
	}
	
	protected void fillParentTypesVector()
	{
		// Only a root element may hold a prism.
		addParentType("daltevex.intcpu.lnc.simulator2.TLNCRootElement");
	}
	
	protected void fillSightVector()
	{
		addSight(new TTrPrismSight(this));
	}
	
	public Color getColor()
	{
                String type=propType.getValue();
		// Air is drawn light grey once any beam exists and white otherwise. Denser media get
		// darker blue, and an unknown value falls back to white.
		if(type.equals(((Resources)SimInfo).getResource("Air_____(_n___1.00_)")))
		{
			if(((TLNCSimulator)SimInfo.simulator).getBeamsAmount()>0)
				return new Color(230,230,230);
			else
				return new Color(255,255,255);
		}
		else if(type.equals(((Resources)SimInfo).getResource("Water___(_n___1.33_)")))
		return new Color(200,200,255);
		else if(type.equals(((Resources)SimInfo).getResource("Glass___(_n___1.52_)")))
		return new Color(150,150,255);
		else if(type.equals(((Resources)SimInfo).getResource("Diamond_(_n___2.42_)")))
		return new Color(100,100,255);
		return new Color(255,255,255);
	}
	
	public int getHeight()
	{
		return (int)propHeight.getValue();
	}
	
	public double getRefIndex()
	{
		String type = propType.getValue();
		// Maps the medium to its index: for example, Glass gives 1.52. Any value that matches none
		// of the four returns 1.
		if(type.equals(((Resources)SimInfo).getResource("Air_____(_n___1.00_)")))
		return 1.00;
		else if(type.equals(((Resources)SimInfo).getResource("Water___(_n___1.33_)")))
		return 1.33;
		else if(type.equals(((Resources)SimInfo).getResource("Glass___(_n___1.52_)")))
		return 1.52;
		else if(type.equals(((Resources)SimInfo).getResource("Diamond_(_n___2.42_)")))
		return 2.42;
		return 1;
	}
	
	public int getWidth()
	{
		return (int)propWidth.getValue();
	}
	
	public void Initialize()
	{
		super.Initialize();
		
		// A default element only gets names and has no TrPrism. Every later method that touches
		// super.object relies on it having been built in the other branch.
		if(isDefault())
		{
			setUniqueName("Triangular Prism");
			setHumanName(((Resources)SimInfo).getResource("Triangular_Prism"));
		}
		else
		{
			int width =100;
			int height=100;
			int typeOut = 1;
			int typeIn = 1;
			double refIndexIn = 1.7;
			double refIndexOut = 1;                 
			
			// The prism is placed at the reference point of the sight for the current sight mode,
			// so object and drawing share an origin.
			Point ref=((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint();
			
			super.object = new TrPrism(ref.x, ref.y, width, height,typeOut,typeIn,refIndexIn,refIndexOut,true);
			super.thinker.getModel().register(super.object);
		}
	}
	
	public boolean isSelectable()
	{
		return true;
	}
	
	public void rfPropertiesChanged()
	{
		super.rfPropertiesChanged();
		
		if(isDefault())
		return;
		
		// Removes the old prism before building its replacement, so the model never holds two
		// prisms for this element.
		super.thinker.getModel().remove(super.object);
		
		int     typeOut = 1;
		int     typeIn  = 1;
		double  refIndexIn     = getRefIndex();
		double  refIndexOut    = 1;
		
		Point ref=((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint();
		super.object = new TrPrism(ref.x, ref.y, getWidth(), getHeight(),typeOut,typeIn,refIndexIn,refIndexOut,true);
		super.thinker.getModel().register(super.object);
		
		((TrPrism)super.object).rotate(((TTrPrismSight)getSight(SimInfo.simulator.sightMode)).getAngle());
		
		recalc();
		
		((TTrPrismSight)getSight(SimInfo.simulator.sightMode)).setWidthAndHeight(getWidth(),getHeight());
		((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
		
		
	}
	
	/**
	 * Rotates the existing prism in place, so super.object must already exist (non-default
	 * element).
	 */
	public void setAngle(double angle)
	{
		((TrPrism)super.object).rotate(angle);
		recalc();
	}
	
	public void setWidthAndHeight(int width, int height)
	{
		// Stores the size in the properties first, so later calls to getWidth/getHeight and
		// rfPropertiesChanged see it. This does not resize the sight, because
		// TTrPrismSight.moveHotSpot has already resized itself before calling here.
		propWidth.setValue(width);
		propHeight.setValue(height);
		
		super.thinker.getModel().remove(super.object);
		
		int     typeOut = 1;
		int     typeIn  = 1;
		double  refIndexIn     = getRefIndex();
		double  refIndexOut    = 1;
		
		Point ref=((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint();
		
		super.object = new TrPrism(ref.x, ref.y, width, height,typeOut,typeIn,refIndexIn,refIndexOut,true);
		super.thinker.getModel().register(super.object);
		
		((TrPrism)super.object).rotate(((TTrPrismSight)getSight(SimInfo.simulator.sightMode)).getAngle());
		recalc();
	}
	
	protected TBoolswitchProperty propType;
	protected TDoubleProperty     propWidth;
	protected TDoubleProperty     propHeight;
}
