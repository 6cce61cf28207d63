package daltevex.intcpu.enm.simulator3;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.enm.MicroViewable;
import daltevex.intcpu.enm.ModelViewable;
import daltevex.intcpu.enm.library.GenericMicroViewer;
import daltevex.intcpu.enm.library.Insulator;
import daltevex.intcpu.enm.library.InsulatorMicroViewer;
import daltevex.intcpu.enm.library.MicroViewer;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;
import daltevex.intcpu.math.FuncLib;

//Класс элемента "Диэлектрик"
public class TInsulatorElement extends TENMElementBase  
implements MicroViewable, ModelViewable 
{
    /**
     * Holds one of typeA, typeB or typeC; comparing these numbers against each other gives the
     * sign of each charge transfer in getRelativePositivity.
     */
    private int insulatorType;
    //Типы диэлектрика
    public static final int typeA=1, typeB=2, typeC=3;

    //Методы обмена данными с элементом
    public double getUpCharge() {return propUpCharge.getValue();}
    public double getDownCharge() {return propDownCharge.getValue();}
    public int getInsulatorType() {return insulatorType;}

    //Проверяет зарядку стержнем
    public boolean isRubbingStarted() {return rubbingStarted;}

    /**
     * Cached copies of the model's charges, refreshed only by updateState; the sight draws upCharge
     * and downCharge from here.
     */
    public double allCharge, upCharge, downCharge,  leftCharge, rightCharge;

    /**
     * Limited to -100..100 with step 1, default 0; setters push the value into the model as well.
     */
    public TDoubleProperty propUpCharge;
    public TDoubleProperty propDownCharge;

    /**
     * Index 0 is the model view and index 1 the microscopic view; both start enabled.
     */
    public TBoolsetProperty propView;

    //Проверка выбора видов в свойствах
    public boolean isModelView() {return (propView.getValue()[0]);}
    public boolean isMicroView() {return (propView.getValue()[1]);}
    private boolean rubbingStarted=false;
    //Взаимодействуемый диэлектрик
    private TENMElementBase target;

    public TInsulatorElement(int insulatorType, SimInfoCLASS simInfo,
    TElementBase _parent, TThinker _thinker, Postman _postman)
    {
	super(simInfo, _parent, _thinker, _postman);

	this.insulatorType=insulatorType;
	//Создание свойств верхнего и нижнего заряда с генерацией ссылок на ресурсы
	propUpCharge  =new TDoubleProperty(this,
	SimInfo.getResource("Up_Side_Charge"), "UpSideCharge",-100, 100, 1,  0);
	propDownCharge=new TDoubleProperty(this,
	SimInfo.getResource("Down_Side_Charge"), "DownSideCharge",-100, 100, 1,  0);

	allCharge=0; upCharge=0; downCharge=0; leftCharge=0; rightCharge=0;

	//Получение ссылок на нужные ресурсы
	Vector v=new Vector(); 
	v.addElement(SimInfo.getResource("Model_View"));
	v.addElement(SimInfo.getResource("Microscopic_View"));

	propView=new TBoolsetProperty(this, SimInfo.getResource("View_Options"),
	"ViewProperty", new boolean[]{true,true}, v);
    }

    //Копирование объекта
    public TElementBase clone(TElementBase _elParent)
    {
	return new TInsulatorElement(insulatorType, SimInfo,
	_elParent, thinker, postman);
    }

    //Действия при смене направления движения (натирание)
    public void directionChanged() 
    {
	//Если диэлектрик протерт в верхней или нижней части..
   	if (!rubbingStarted) return;
	//Получаем y точки приложения стержня
   	int refY=((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint().y;
	//Получаем y точки соприкосновения стержня(запомненое в отрисовке)
	int rubY=((TInsulatorSight)getSight(SimInfo.simulator.sightMode)).rubY;
	//Получаем y точки приложения целевого элемента
	int targetY=((TGraphObjectBase)(target.getSight(SimInfo.simulator.sightMode))).getRefPoint().y;

	// Charge moves only if the rubbing rod's y still equals the y recorded at contact, i.e. the
	// insulators stay at the same height.
	if (refY!=rubY) return;
	    
	//Заряд целевого диэлектрика
	if (target instanceof TInsulatorElement)
	{
	    TInsulatorElement tar=(TInsulatorElement)target;
	    //Тип целевого диэлектрика
	    int insType=tar.insulatorType;
	    
	    //Прикосновение к верхней части второго диэлектрика
	    if (targetY>refY)
	    {	
		//Заряд изменяется на 10 с учетом относительной положительности
		double newDownCharge=getDownCharge()+10*getRelativePositivity(insType);
		// The product is the charge expressed in the direction of transfer. With charge 95 and
		// positivity 1 it becomes 105, so the step is refused; rubbing stops short of the 100
		// limit. Two insulators of the same type give positivity 0, which adds nothing and always
		// passes.
		if (newDownCharge*getRelativePositivity(insType)<100)
		{
		    ((Insulator)getAccess()).setDownCharge(newDownCharge);
		    // The model is released and its charges are pulled back through message(updateState) so
		    // the properties and the drawing match the model.
		    manager.release();
		    message(Message.updateState);
		}
		//Изменение заряда верхней части второго диэлектрика
		double newTargetCharge=tar.getUpCharge()+10*tar.getRelativePositivity(insulatorType);
		// The target gets the opposite sign, because the target's positivity towards this type is
		// the negative of ours.
		if (newTargetCharge*tar.getRelativePositivity(insulatorType)<100) 
		    tar.setUpCharge(newTargetCharge);
	    }
	    
	    else if (targetY<refY)
	    {
		//Заряд изменяется на 10 с учетом относительной положительности
		double newUpCharge=getUpCharge()+10*getRelativePositivity(insType);
		if (newUpCharge*getRelativePositivity(insType)<100)
		{
		    ((Insulator)getAccess()).setUpCharge(newUpCharge);
		    manager.release();
		    message(Message.updateState);
		}
		//Изменение заряда нижней части второго диэлектрика
		double newTargetCharge=tar.getDownCharge()+10*tar.getRelativePositivity(insulatorType);
		if (newTargetCharge*tar.getRelativePositivity(insulatorType)<100) 
		    tar.setDownCharge(newTargetCharge);
	    } 
	}
	
	//Заряд целевой изолированной проводящей пластины
	if (target instanceof TTankElement)
	{
	    TTankElement tar = (TTankElement)target;
	    
	    //Прикосновение к верхней части изолированной пластины
	    if (targetY>refY)
	    {
		
	    }     
	    
	    //Прикосновение к нижней части изолированной пластины
	    else if (targetY<refY)
	    {
		// The plate takes 10 units of the upper charge's sign. With up charge 25 this leaves 15
		// and the plate gains 10.
		double signLeft=FuncLib.sign(getUpCharge());
		double newUpCharge=getUpCharge()-signLeft*10;
		
		// Transfer stops before the charge would reach zero or change sign, so a remainder of 10
		// or less stays on the insulator. With charge 0 the sign is 0, the product is 0 and
		// nothing happens.
		if (Math.abs(newUpCharge)>0 && newUpCharge*getUpCharge()>0)
		{
		    ((Insulator)getAccess()).setUpCharge(newUpCharge);
		    manager.release();
		    message(Message.updateState);
		    
		    tar.setCharge(tar.getCharge()+signLeft*10);
		}
	 	
	    }
   
	    
	}             	           	
    }

    //Обработчик разряда
    public void discharge(int x, int y) 
    {
	int refY=((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint().y;
	// A point above the reference point halves the upper charge; any other point, including
	// exactly on the reference line, halves the lower charge.
	if (y< refY) setUpCharge(getUpCharge()/2);
	else setDownCharge(getDownCharge()/2);

    }

    //Включает или выключает микрообзор
    public void enableMicroView(boolean b)
    {
	// The model-view flag is copied so that only the microscopic flag changes.
	boolean[] state=new boolean[]{propView.getValue()[0], b};
	propView.setValue(state);
	rfPropertiesChanged();
    }

    //Включает или выключает модельный обзор
    public void enableModelView(boolean b)
    {
	// The microscopic flag is copied so that only the model-view flag changes.
	boolean[] state=new boolean[]{b, propView.getValue()[1]};
	propView.setValue(state);
	rfPropertiesChanged();
    }

    protected void fillParentTypesVector()
    {
	addParentType("daltevex.intcpu.enm.simulator3.TENMRootElement");
    }

    //Присвоение элементу тени
    protected void fillSightVector()
    {
	addSight(new TInsulatorSight(this));
    }

    //Получение микровюера для диалектрика
    public MicroViewer getMicroViewer(int x, int y)
    {
	// With the microscopic view off, a plain viewer is returned whatever the point.
	if (!isMicroView()) return new MicroViewer(0);       
	
	// Converted to coordinates relative to the sight's reference point, the centre of the image.
	x-=((TGraphObjectBase)(getSight(SimInfo.simulator.sightMode))).
	    getRefPoint().x;
	y-=((TGraphObjectBase)(getSight(SimInfo.simulator.sightMode))).
	    getRefPoint().y;

	Rectangle rect=((TGraphObjectBase)(getSight(SimInfo.simulator.sightMode)))
	    .HostDoGetRoughRect();
	// A 4-pixel band at the lower or upper edge shows that face's charge, with angle -1.57 for the
	// bottom and 1.57 for the top. The charge is cut to int.
	if (y>rect.height/2-4) return new InsulatorMicroViewer(-1.57, (int)getDownCharge());
	else if (y<-rect.height/2+4) return new InsulatorMicroViewer(1.57, (int)getUpCharge());
	return new GenericMicroViewer(0);
    }

    //Возвращает положительность относительно указанного типа
    public int getRelativePositivity(int type)
    {
	// A lower type number is positive relative to a higher one. This one returns +1 if the given
	// type is lower than ours, -1 if it is higher, and 0 if they are equal.
	if (type<insulatorType)  return 1;
	else if (type>insulatorType) return -1;
	else return 0; 
    }

    //Выбираемый диэлектрик
    public boolean isSelectable() {return true;}

    //Выполнение задачи прогонщика служебных посланий для диэлектрика
    public void message(int code)
    {
	// updateState copies all charges from the model into the fields and properties. dragStarted
	// pauses dynamics; dragStopped ends rubbing, reapplies the position and resumes dynamics;
	// updateAfterLoading only reapplies the position.
	if (code==Message.updateState)
	{
	    Insulator insulator=(Insulator)getAccess();
	    leftCharge=insulator.getLeftCharge();
	    // allCharge mirrors leftCharge alone.
	    allCharge=leftCharge;
	    rightCharge=insulator.getRightCharge();
	    upCharge=insulator.getUpCharge();
	    downCharge=insulator.getDownCharge();
	    
	    manager.release();
	    getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);

	    // Уточнить характеристики диэлектрика
	    propUpCharge.setValue(upCharge);
	    propDownCharge.setValue(downCharge);
	}
	else if (code==Message.dragStarted)
	{
	    thinker.stopDynamicCalc();	   
	}
	else if (code==Message.dragStopped)
	{
	    rubbingStarted=false;
	   
	    Point ref=((TGraphObjectBase)(getSight(SimInfo.simulator.sightMode))).getRefPoint();
	    setRefPoint(ref.x,ref.y);
	    recalc(); 
	     
	    thinker.startDynamicCalc();
	}
	else if (code==Message.updateAfterLoading)
	{
	    Point ref=((TGraphObjectBase)(getSight(SimInfo.simulator.sightMode))).getRefPoint();
	    setRefPoint(ref.x,ref.y); 
	    recalc();   
	   
	}
    }

    //Обработчик соприкосновения
    public void processCollision(Point point, TElementBase target)
    {
	// Only insulators and plates start rubbing; other collisions leave the target and the flag
	// unchanged.
	if ((target instanceof TInsulatorElement) || 
	    (target instanceof TTankElement))
	{
	    this.target=(TENMElementBase) target;
	    rubbingStarted=true;

	   //Запоминаем y точки соприкосновения в отрисовке
	    ((TInsulatorSight)getSight(SimInfo.simulator.sightMode)).rubY=point.y;
	}
    }

    //Изменение свойств
    public void rfPropertiesChanged()
    {
	super.rfPropertiesChanged();
	// The default palette instance has no model element, so nothing is pushed.
	if (isDefault()) return;

	Insulator insulat=(Insulator)getAccess();
	insulat.setUpCharge(propUpCharge.getValue());
	insulat.setDownCharge(propDownCharge.getValue());
	manager.release();
	recalc();
	getSight(SimInfo.simulator.sightMode).setRedrawFlag(true); 
    }

    //Установка нового значения верхних зарядов и обновление системы
    public void setUpCharge(double charge)
    {
	// The property is set first so that the value shown matches the value written to the model.
	propUpCharge.setValue(charge);
	Insulator insulat=(Insulator)getAccess();
	insulat.setUpCharge(charge);
	manager.release();
	recalc();
	getSight(SimInfo.simulator.sightMode).setRedrawFlag(true); 
    }

    //Установка новых значений на нижних гранях пластины
    public void setDownCharge(double charge)
    {
	propDownCharge.setValue(charge);
	Insulator insulat=(Insulator)getAccess();
	insulat.setDownCharge(charge);
	manager.release();
	recalc();
	getSight(SimInfo.simulator.sightMode).setRedrawFlag(true); 
    }

    public void Initialize() 
    {
	super.Initialize();
	// Only the default instance is named; real instances register an Insulator in the model
	// instead.
	if (isDefault()) {
	    setUniqueName("Insulator");
	    setHumanName(SimInfo.getResource("Insulator")); }
	else {	
	    //Заряды на диэлектриках по умолчанию
	    double up=getUpCharge();
	    double down=getDownCharge();
	    
	    //Получение теневой фигуры диэлектрика и установка ему начальной точки отражения
	    TInsulatorSight sight = (TInsulatorSight) getSight(SimInfo.simulator.sightMode);
	    Point ref=sight.getRefPoint();
	    
	    //Создание области диэлектрика по точкам
	    //Генерирование отклика диэлектрика в токовой системе
	    manager=thinker.getModel().registerStaticElement(new Insulator(
	    ref.x-23, ref.y-12, ref.x+23, ref.y+12, up, down));
	    postman.addRecipient(this); }
    }
}
