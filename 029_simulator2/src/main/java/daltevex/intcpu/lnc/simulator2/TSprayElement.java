/*
 * A fan of rays hung under a source element, backed by a Spray object registered in the thinker's
 * model. The constructor builds four properties: how backward extensions are shown, how total
 * reflections are shown, the ray count and the colour. Initialize creates the first Spray, and
 * rfPropertiesChanged replaces it with one holding the chosen ray count while keeping direction
 * and angle. The angle is saved and restored alongside the inherited state, dragTo sets the
 * direction, and the reference point is kept on the source's axis through the parent.
 */
package daltevex.intcpu.lnc.simulator2;

import java.awt.Color;
import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TChoiceProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.lnc.library.Spray;
import daltevex.intcpu.lnc.library.WLBand;

public class TSprayElement extends TLNCElementBase{	//элемент источник-сфера
	protected TBoolswitchProperty propBack;
	protected TBoolswitchProperty propReflect;
	protected TDoubleProperty propAmount;
	protected TChoiceProperty propColor;

	public TSprayElement(SimInfoCLASS simInfo, TElementBase _parent, TThinker thinker) {
		super(simInfo,_parent, thinker);
		layer = 100;
		Vector v;

		v=new Vector();
		v.addElement(((Resources) (SimInfo)).getResource("Show_all"));
		v.addElement(((Resources) (SimInfo)).getResource("Show_first"));
		v.addElement(((Resources) (SimInfo)).getResource("Show_last"));
		v.addElement(((Resources) (SimInfo)).getResource("Hide"));
		// Both display properties offer the same four labels: Show_all, Show_first, Show_last and
		// Hide. The show methods at the end of the class test the stored label against these.
		propBack = new TBoolswitchProperty(this, ((Resources) (SimInfo)).getResource("Backward_extension"),
													"BackProperty", ((Resources) (SimInfo)).getResource("Hide"), v);


		v=new Vector();
		v.addElement(((Resources) (SimInfo)).getResource("Show_all"));
		v.addElement(((Resources) (SimInfo)).getResource("Show_first"));
		v.addElement(((Resources) (SimInfo)).getResource("Show_last"));
		v.addElement(((Resources) (SimInfo)).getResource("Hide"));
		propReflect = new TBoolswitchProperty(this, ((Resources) (SimInfo)).getResource("Total_reflection"),
												"ReflectProperty", ((Resources) (SimInfo)).getResource("Hide"), v);


 		// getAmount truncates this double value to an int before it is used as the ray count.
 		propAmount = new TDoubleProperty(this, ((Resources) (SimInfo)).getResource("Number_of_Rays"), "AmountProperty", 2,  10, 1, 5);
 		
		v = new Vector();
		v.addElement(((Resources) (SimInfo)).getResource("black"));
		v.addElement(((Resources) (SimInfo)).getResource("red"));
		v.addElement(((Resources) (SimInfo)).getResource("green"));
		v.addElement(((Resources) (SimInfo)).getResource("blue"));
		v.addElement(((Resources) (SimInfo)).getResource("yellow"));
		v.addElement(((Resources) (SimInfo)).getResource("magenta"));
		v.addElement(((Resources) (SimInfo)).getResource("cyan"));
		// getColor compares against the same Resources lookups, so only these labels can map to
		// colours.
		propColor = new TChoiceProperty(this, ((Resources) (SimInfo)).getResource("Color"), "ColorProperty", ((Resources) (SimInfo)).getResource("black"), v);
	}

	public TElementBase clone(TElementBase _elParent) {
		return new TSprayElement(SimInfo, _elParent, thinker);
	}

	/**
	 * The point goes straight to the model as the new direction. The model is then recalculated so
	 * the rays follow the drag before the redraw.
	 */
	public void dragTo(Point point){
		((Spray) object).setDirection(point.x, point.y);
 		recalc();
		getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);     //Запрос обновления экрана
	}

//Внешнации спрайта. Добавляется поворот
	public void Externalize(SaveRestoreManager srm) {
		super.Externalize(srm);
		// The angle is written only for non-default elements, matching Internalize, which reads it
		// back under the same key.
		if (isDefault()) return;
		srm.saveField("angle", getAngle());
	}

	protected void fillParentTypesVector(){
//Дополняет вектор родителей для сферического источника
		addParentType("daltevex.intcpu.lnc.simulator2.TComplexSourceElement");
		addParentType("daltevex.intcpu.lnc.simulator2.TLineSourceElement");
		addParentType("daltevex.intcpu.lnc.simulator2.TPointSourceElement");
	}

   protected void fillSightVector() {
//Создает новый сферический спрайт с заданным родителем
      addSight(new TSpraySight(this));
   }

	public int getAmount(){
		return (int) propAmount.getValue();
	}

	public double getAngle(){
		return ((Spray) object).getAngle();
	}

	public Color getColor(){	//возвращает заданный цвет с таким возвращаем, с таким и рисуем
		String str = propColor.getValue();

		// Each label maps to a pure RGB colour; for example, yellow gives (255, 255, 0). Black and
		// any unmatched text give Color.black.
		if (str.equals(((Resources) (SimInfo)).getResource("red"))) return new Color(255, 0, 0);
		else if (str.equals(((Resources) (SimInfo)).getResource("green"))) return new Color(0, 255, 0);
		else if (str.equals(((Resources) (SimInfo)).getResource("blue"))) return new Color(0, 0, 255);
		else if (str.equals(((Resources) (SimInfo)).getResource("yellow"))) return new Color(255, 255, 0);
		else if (str.equals(((Resources) (SimInfo)).getResource("magenta"))) return new Color(255, 0, 255);
		else if (str.equals(((Resources) (SimInfo)).getResource("cyan"))) return new Color(0, 255, 255);
		else return Color.black;

	}

   public Point getCorrectRefPoint(int x, int y) {
//Получаем правильную точку вращения объекта с додвигом поворота
      return ((TSourceElement) getElParent()).getCorrectRefPoint(this, x, y);
   }

	public void Initialize() {
		super.Initialize();
		// A default element only gets its names and no Spray, which is why later methods that
		// touch object return early on isDefault.
		if (isDefault()) {
			setUniqueName("Spray");
			setHumanName(((Resources) (SimInfo)).getResource("Spray"));
			return;
		} else {
         	Point p = ((TGraphObjectBase) getSight(SimInfo.simulator.sightMode)).getRefPoint();
         	double[] waveLength = {500};
         	// The Spray starts at the sight's reference point aimed one unit along +x, with five
         	// rays and a WLBand built from one wavelength of 500. It must be registered with the
         	// model before recalc can trace it.
         	object = new Spray(p.x, p.y, p.x + 1, p.y, 5, .5, new WLBand(waveLength));
 		    thinker.getModel().register(object);
        	recalc();
        }
	}

//Интернация спрайта, добавление интернализации угла (т.к. интернализация есть и для геометрии спрайта)
	public void Internalize(SaveRestoreManager srm) {
	   super.Internalize(srm);
      if (isDefault()) return;
      // The current angle is passed as the default for the saved field.
      setAngle(srm.getDouble("angle", getAngle()));
	}

   public boolean isSelectable() {
//Возвращает признак того, что данный объект отображается на холсте и к нему можно
//подключить меню
      return true;
   }

	public void rfPropertiesChanged(){
		super.rfPropertiesChanged();
		if (isDefault())	return;
		// Direction and angle are read before the old object is removed, because the new Spray
		// starts aimed along +x and would otherwise lose them.
		int xDir = ((Spray) object).getXDirection();
		int yDir = ((Spray) object).getYDirection();
		double angle = getAngle();

		// Пересоздаём объект модели с новым числом лучей, сохраняя направление и угол
		thinker.getModel().remove(object);
		// Unlike Initialize, the position comes from globalGetRefPoint. The remove-then-register
		// order leaves a single Spray of this element in the model.
		Point ref = ((TGraphObjectBase) getSight(SimInfo.simulator.sightMode)).globalGetRefPoint();
		double[] waveLength = {500};
		object = new Spray(ref.x, ref.y, ref.x + 1, ref.y, getAmount(), .5, new WLBand(waveLength));
		thinker.getModel().register(object);
		((Spray) object).setDirection(xDir, yDir);
		// setAngle writes to whatever object currently holds, so it must come after object is
		// reassigned to the new Spray.
		setAngle(angle);
		recalc();
		getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);     //Запрос обновления экрана
	}
	
	public void setAngle(double angle){
		((Spray) object).setAngle(angle);
	}

	public boolean showBackRay(){
		// Show_all makes this true while showFirstBackRay and showLastBackRay both stay false;
		// only Hide turns it off.
		return !propBack.getValue().equals(((Resources) (SimInfo)).getResource("Hide"));
	}

	public boolean showFirstBackRay(){
		return propBack.getValue().equals(((Resources) (SimInfo)).getResource("Show_first"));
	}
	public boolean showFirstReflectRay(){
		return propReflect.getValue().equals(((Resources) (SimInfo)).getResource("Show_first"));
	}

	public boolean showLastBackRay(){
		return propBack.getValue().equals(((Resources) (SimInfo)).getResource("Show_last"));
	}

	public boolean showLastReflectRay(){
		return propReflect.getValue().equals(((Resources) (SimInfo)).getResource("Show_last"));
	}
	/**
	 * Same rule as showBackRay, applied to the total reflection property.
	 */
	public boolean showReflectRay(){
		return !propReflect.getValue().equals(((Resources) (SimInfo)).getResource("Hide"));
	}
}
