/*
 * Models a rectangular prism element: it holds medium, width and height properties and keeps a
 * RectPrism object registered in the thinker's model. On property changes and in
 * setWidthAndHeight, the old object is removed, a new one is built at the sight's reference point
 * from the current size and refractive index, rotated to the sight's angle, registered, and recalc
 * runs. The chosen medium drives both getRefIndex and getColor by comparing resource strings.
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
import daltevex.intcpu.lnc.library.RectPrism;

/** Класс, описывающий призму */
public class TRectPrismElement extends TLNCElementBase{

	protected TBoolswitchProperty propType;
	protected TDoubleProperty propWidth, propHeight;

	public TRectPrismElement(SimInfoCLASS simInfo, TElementBase _parent, TThinker _thinker) {
		super(simInfo, _parent, _thinker);
		Vector slist = new Vector(); 
		// The four media are offered as localized strings, and Water is the initial choice;
		// getColor and getRefIndex match against these same strings.
		slist.addElement(((Resources)SimInfo).getResource("Air_____(_n___1.00_)")); //$NON-NLS-1$
		slist.addElement(((Resources)SimInfo).getResource("Water___(_n___1.33_)")); //$NON-NLS-1$
		slist.addElement(((Resources)SimInfo).getResource("Glass___(_n___1.52_)")); //$NON-NLS-1$
		slist.addElement(((Resources)SimInfo).getResource("Diamond_(_n___2.42_)")); //$NON-NLS-1$
		propType = new TBoolswitchProperty(this, ((Resources)SimInfo).getResource("Media_"), "TypeProperty", //$NON-NLS-1$ //$NON-NLS-2$
		((Resources)SimInfo).getResource("Water___(_n___1.33_)"), slist); //$NON-NLS-1$
		propWidth = new TDoubleProperty(this, ((Resources)SimInfo).getResource("Width"), "WidthProperty", 20, 150, 1, 100); //$NON-NLS-1$ //$NON-NLS-2$
		propHeight = new TDoubleProperty(this, ((Resources)SimInfo).getResource("Height"), "HeightProperty", 20, 150, 1, 100); //$NON-NLS-1$ //$NON-NLS-2$
	}
	/** Является клоном всего семейства элементов (реализация паттерна PrototypeConstructor)*/
	public TElementBase clone(TElementBase _elParent) {
		// The new instance shares this element's SimInfo and thinker but gets the given parent.
		return new TRectPrismElement(SimInfo, _elParent, thinker);
	}
	/** Заполняет список родительских типов */
	protected void fillParentTypesVector() {
		addParentType("daltevex.intcpu.lnc.simulator2.TLNCRootElement");
	}
	/** Заполняет список возможных прорисовщиков.  В списке содержатся потомки TSightBase */
	protected void fillSightVector() {
		addSight(new TRectPrismSight(this));
	}

	public Color getColor() {
		// Denser media get darker blue fills. Air is light grey when the simulator has at least
		// one beam and white otherwise, and an unmatched string also gives white.
		String type = propType.getValue();
		if (type.equals(((Resources)SimInfo).getResource("Air_____(_n___1.00_)")))
		{
			if (((TLNCSimulator)(SimInfo.simulator)).getBeamsAmount()>0)
				return new Color(230,230,230);
			else
				return new Color(255,255,255);
		}
		else if (type.equals(((Resources)SimInfo).getResource("Water___(_n___1.33_)")))
			return new Color(200,200,255);
		else if (type.equals(((Resources)SimInfo).getResource("Glass___(_n___1.52_)")))
			return new Color(150,150,255);
		else if (type.equals(((Resources)SimInfo).getResource("Diamond_(_n___2.42_)")))
			return new Color(100,100,255);
		else
			return new Color(255, 255, 255);
	}

	public int getHeight() {
		// The double property is truncated, so 99.9 becomes 99.
		return (int)propHeight.getValue();
	}

	/** Получает значение преломления */
	public double getRefIndex() {
		// An unmatched medium string falls back to index 1.
		String type = propType.getValue();
		if (type.equals(((Resources)SimInfo).getResource("Air_____(_n___1.00_)")))
			return (1);
		else if (type.equals(((Resources)SimInfo).getResource("Water___(_n___1.33_)")))
			return (1.33);
		else if (type.equals(((Resources)SimInfo).getResource("Glass___(_n___1.52_)")))
			return (1.52);
		else if (type.equals(((Resources)SimInfo).getResource("Diamond_(_n___2.42_)")))
			return (2.42);
		else
			return (1);
	}

	/** Получает ширину призмы */
	public int getWidth() {
		return (int)propWidth.getValue();
	}

	/** внедренец */
	public void Initialize() 
	{
		super.Initialize();
		if (isDefault())                //определения по умолчанию
		{
			setUniqueName("Rectangular Prism"); //$NON-NLS-1$
			setHumanName(((Resources)SimInfo).getResource("Rectangular_Prism")); //$NON-NLS-1$
		}
		else {
			// Scene instances start from a fixed 100x100 prism with inner index 1.7 at the sight's
			// reference point; rfPropertiesChanged rebuilds it from the properties.
			int	    xw = 100;	    //Определение свойств по умолчанию
			int	    yh = 100;
		
			int	    typeOut = 1;
			int	    typeIn = 1;
			double	  refIndexIn = 1.7;	  //Показатель преломления
			double	  refIndexOut = 1.0;	  //окружающей среды всегда = 1
			Point p = ((TGraphObjectBase)(this.getSight(SimInfo.simulator.sightMode))).getRefPoint();
			object = new RectPrism(p.x, p.y, xw, yh, typeOut, typeIn, refIndexIn, refIndexOut);
			thinker.getModel().register(object);
		}
	}
	
	/** Вернет true */
	public boolean isSelectable()
	{
		return true;
	}

	/** Свойства изменились */
	public void rfPropertiesChanged()
	{
		super.rfPropertiesChanged();
		// The palette default has no model object to rebuild.
		if (isDefault())
			return;
		// The old object is removed before it is replaced, so the model never holds two prisms for
		// this element. The new one is rotated to the sight's current angle after registration,
		// then recalc runs, and finally the sight receives the size and is flagged for redraw.
		thinker.getModel().remove(object);
		int	    typeOut = 1;
		int	    typeIn = 1;
		double	  refIndexIn = getRefIndex();	 //Показатель преломления
		double	  refIndexOut = 1.0;	  //окружающей среды всегда = 1
		Point p = ((TGraphObjectBase)(this.getSight(SimInfo.simulator.sightMode))).getRefPoint();
		object = new RectPrism(p.x, p.y, getWidth(), getHeight(),
			typeOut, typeIn, refIndexIn, refIndexOut);
		thinker.getModel().register(object);
		((RectPrism)object).rotate(((TRectPrismSight)(this.getSight(SimInfo.simulator.sightMode))).getAngle());
		recalc();
		((TRectPrismSight)(this.getSight(SimInfo.simulator.sightMode))).setWidthAndHeight(getWidth(), getHeight());
		((GEGraphObjectBase)(this.getSight(SimInfo.simulator.sightMode))).setRedrawFlag(true);
	}

	/** Работа с кодом математического ядра */
	public void setAngle(double angle) {
		((RectPrism)object).rotate(angle);
		// Rotates the existing object in place rather than rebuilding it.
		recalc();
	}
	
	/** Работа с кодом математического ядра */
	public void setWidthAndHeight(int width, int height) {
		// The properties are updated first so that getWidth, getHeight and getRefIndex agree with
		// the rebuilt object; the rebuild follows the same remove-build-register-rotate-recalc
		// order as rfPropertiesChanged.
		propWidth.setValue(width);
		propHeight.setValue(height);
		thinker.getModel().remove(object);
		int	    typeOut = 1;
		int	    typeIn = 1;
		double	  refIndexIn = getRefIndex();	 //Показатель преломления
		double	  refIndexOut = 1.0;	  //окружающей среды всегда = 1
		Point p = ((TGraphObjectBase)(this.getSight(SimInfo.simulator.sightMode))).getRefPoint();
		object = new RectPrism(p.x, p.y, width, height,
			typeOut, typeIn, refIndexIn, refIndexOut);
		thinker.getModel().register(object);
		((RectPrism)object).rotate(((TRectPrismSight)(this.getSight(SimInfo.simulator.sightMode))).getAngle());
		recalc();
	}
}
