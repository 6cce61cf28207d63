/*
 * Light-source elements whose intensity is a three-way choice that becomes a brightness level.
 * When a property changes, the subclass colour is pushed into the model source, the whole model is
 * recalculated, and then brightness is applied. Moving the source first resets the sights of its
 * ray and spray children.
 */
package daltevex.intcpu.lnc.simulator2;

import java.awt.Color;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.lnc.library.SourceBase;
import daltevex.intcpu.lnc.simulator1.BrightnessControlable;

public abstract class TSourceElement extends TLNCElementBase implements BrightnessControlable {
	public TBoolswitchProperty propIntensity;

	public TSourceElement(SimInfoCLASS simInfo, TElementBase _parent, TThinker thinker) {
		super(simInfo,_parent, thinker);
		Vector v = new Vector();
		v.addElement(((Resources) (SimInfo)).getResource("Hi"));
		v.addElement(((Resources) (SimInfo)).getResource("Low"));
		v.addElement(((Resources) (SimInfo)).getResource("Off"));
		// The choices are the Hi, Low and Off labels from Resources, so the stored value is
		// localized text, and getBrightness must compare it against the same resource lookups.
		propIntensity = new TBoolswitchProperty(this, ((Resources) (SimInfo)).getResource("Intensity"),
			                                        "IntensityProperty", ((Resources) (SimInfo)).getResource("Hi"), v);
	}
	protected void fillParentTypesVector(){
		addParentType("daltevex.intcpu.lnc.simulator2.TLNCRootElement");
	}
	public int getBrightness(){
		// Hi gives 255, Low gives 100, and Off or any other text gives 0.
		String val = propIntensity.getValue();
		if (val.equals(((Resources) (SimInfo)).getResource("Hi")))	return 255;
		else if (val.equals(((Resources) (SimInfo)).getResource("Low"))) return 100;
		else return 0;
	}
	public abstract Color getColor();

   /**
    * The x coordinate is always dropped and el is not read, so (37, 12) becomes (0, 12).
    */
   public Point getCorrectRefPoint(TElementBase el, int x, int y) {
//Получаем правильную точку вращения объекта где y задает завивающую часть объекта
      return new Point(0, y);
   }
	public boolean isSelectable(){
		return true;
	}
	public void rfPropertiesChanged(){
		super.rfPropertiesChanged();

		if (isDefault()) return;
		// Colour is set first, so recalcForBrightness runs after the model has been recalculated
		// with the new colour.
		setColorForModel(getColor());
		recalcForBrightness(getBrightness());
	}
	public abstract void recalcForBrightness(int newBrightness);
	/**
	 * The model object must be a SourceBase, or this cast throws ClassCastException.
	 */
	public void setColorForModel(Color newColor) {
		((SourceBase) object).setColor(newColor);   //Установка цвета источнику
		recalc(); 									//Пересчет всей модели
		getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);     //Запрос обновления экрана
	}
	public void setRefPoint(int x, int y){
      TElementBase el;
      // Each ray and spray child has its sight reset before this element moves, so none keeps
      // geometry from the old position.
      Enumeration e = childElements.elements();
      while(e.hasMoreElements()){
         el=(TElementBase)e.nextElement();

         if (el instanceof TRayElement){
            ((TRaySight) el.getSight(SimInfo.simulator.sightMode)).reset();
         }
         if (el instanceof TSprayElement ){
            ((TSpraySight) el.getSight(SimInfo.simulator.sightMode)).reset();
         }
      }


		super.setRefPoint(x,y);
  }
}
