package daltevex.intcpu.enm.simulator1;

import java.awt.Point;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.enm.library.Versorium;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

/** Физический элемент Версориум
 *
 */
public class TVersoriumElement extends TENMElementBase
{
	/** его угол относительно горизонтали
	 */
	double angle = 0.0;
	/** направление на заряд
	 */
	double xDir, yDir;

	/** конструктор
	 */
	public TVersoriumElement(SimInfoCLASS _cSimInfoCLASS, TElementBase _parent,
		TThinker _thinker, Postman _postman)
	{
		super(_cSimInfoCLASS, _parent, _thinker, _postman);
	}

	/**
	 * {@inheritDoc}
	 * @param _parent 
	 * @return 
	 */
	public TElementBase clone(TElementBase _parent)
	{
		return new TVersoriumElement(SimInfo, _parent, thinker, postman);	
	}

	/** Методом addParentType добавляем описание типов, в которые может
	вставиться данный элемент на правах объекта или подэлемента в подэлементах
	{@inheritDoc}
	 */
	protected void fillParentTypesVector()
	{	
		addParentType("daltevex.intcpu.enm.simulator1.TENMRootElement");
	}

	/** добавляем возможные типы визуалов (просто один, соответствующий этому )
	 */
	protected void fillSightVector()
	{
		addSight (new TVersoriumSight(this));	
	};

	public double getAngle()
	{
		return angle;
	}

	/** инициализация вообще
	 */
  public void Initialize()
	{
		super.Initialize();
		// The palette template only gets names; it is not registered with the postman or the
		// model.
		if (isDefault())
		{
			setUniqueName("Versorium");
			setHumanName( ((Resources)SimInfo).getResource("Versorium") );
		}
		else
		{
			postman.addRecipient(this); // надо принимать сообщения
			Point refPoint =
				((TGraphObjectBase)getSight( 
					SimInfo.simulator.sightMode )).getRefPoint(); 
			// Registration uses the visual's position at initialization; the returned manager
			// guards later access to the model object.
			manager = thinker.getModel().registerStaticElement ( 
			 													new Versorium(refPoint.x, refPoint.y) );
		}
	}				

	/** является ли... да
	 * {@inheritDoc}
	 */  
	public boolean isSelectable()
	{
		return true;
	}

	/** обработка сообщений
	 * @param code 
	 */  
	public void message( int code )
	{
			// dragStopped and updateAfterLoading are handled identically: take the position back from
			// the visual and request a recalculation.
			if (code == Message.updateState)
			{
				// заберем свежие данные о направлении из модели
				Versorium vers = (Versorium)getAccess();
				angle = vers.getAngle();
				xDir = vers.getXDirection();
				yDir = vers.getYDirection();
				// The model object comes from getAccess and must be released through the manager
				// after every use, as in setRefPoint.
				manager.release();
				((GEGraphObjectBase)getSight(
					SimInfo.simulator.sightMode)).setRedrawFlag(true);
			}
			else
			if (code == Message.dragStopped)
			{
				Point refPoint =
					((TGraphObjectBase)getSight( 
						SimInfo.simulator.sightMode )).getRefPoint(); 
				setRefPoint(refPoint.x, refPoint.y);
				// Пересчитаем поле в точке
				recalc();
			} else
			if (code == Message.updateAfterLoading)
			{
				Point refPoint =
					((TGraphObjectBase)getSight( 
						SimInfo.simulator.sightMode )).getRefPoint(); 
				setRefPoint(refPoint.x, refPoint.y);
				// Пересчитаем поле
				recalc();
			}
	}

	/** надо попросить чтоб пересчиталось поле в точке версориума.
	 * {@inheritDoc}
	 */  
	public void rfPropertiesChanged()
	{
		super.rfPropertiesChanged();
		// ничего не делаем, если это заготовка в палитре
		if (isDefault())
			return;
			// Recalculation is requested only for placed elements, never for the palette template.
			recalc();
	}

	/** Передает положение версориума в модель.
	 * @param x 
	 * @param y 
	 */  
	public void setRefPoint(int x, int y)
	{
	    ((Versorium)getAccess()).setRefPoint(x,y);
	    // This uses manager, which is set only in Initialize for non-default elements, so it must
	    // not be called before that.
	    manager.release();
	}

}
