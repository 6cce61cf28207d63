package daltevex.intcpu.lnc.simulator1;

import java.awt.Image;
import java.awt.Point;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.lnc.library.BornWithClick;
import daltevex.intcpu.lnc.library.ElementResizable;
import daltevex.intcpu.lnc.library.LNCObject;
import daltevex.intcpu.lnc.simulator2.TThinker;

/**
 * Base for simulator elements that own a model object in the shared thinker's model; subclasses
 * set "object" before setRefPoint or destroy is called.
 */
public abstract class TLNCElementBase extends TElementBase implements BornWithClick
{
	//
	// Modifiers
	//

	protected LNCObject object;
	protected TThinker thinker;
	/**
	* layer is a secondary way to divide elements into "islands". See the method
	* TLNCSightBase.collisionDetected() for details.
	*/
	public int layer = 0;
	protected Image alternativePicture = null;
	//
	///
	////
	//////
	////////
	//////////
	////////////
	//////////////              C O N T R U C T O R S   -   D E S T R U C T O R S
	////////////////
	//////////////////
	////////////////////
	//////////////////////
	////////////////////////



	public TLNCElementBase(SimInfoCLASS aSimInfo, TElementBase _parent, TThinker thinker)
	{
		super(aSimInfo, _parent);
		this.thinker = thinker;
	}



	/**
	 * Removes the model object first and recalculates, so the thinker no longer traces through a
	 * deleted element before the base teardown runs.
	 */
	protected boolean destroy()
	{
		thinker.getModel().remove(object);
		recalc();
		return super.destroy();
	}



	//
	///
	////
	//////
	////////
	//////////
	////////////                                          P U B L I C   M E T H O D S
	//////////////
	////////////////
	//////////////////
	////////////////////
	//////////////////////
	////////////////////////



	public Image getAlternativePicture()
	{
		return alternativePicture;
	}



	public int getLayer()
	{
		return layer;
	}



	public void message(int code) { }



	public void processCollision(Point delta, TElementBase collidedElement){ }



	/**
	* Регенерация физической модели - вызываем после любого изменения состава и
	* свойств элементов оптической системы. Для изменения свойств без регенерации
	* - через model.
	* Производит:
	*	  1.	Пересчет модели
	*	  2.	Регенерацию рендера (кроме луча, пучка и светомера)
	*/
	public void recalc()
	{
		thinker.recalcState();
		if(!(this instanceof TRayElement || this instanceof TSprayElement || this instanceof TLightMeterElement))
			 thinker.render();
	}



	public void setInitialHeight(int y)
	{
		// Height is twice the distance from the optical axis, so the element spans symmetrically
		// around midY; with midY 150 and a click at y 110, height is 80.
		int height = 2 * Math.abs(y - ((TLNCSimulator)super.SimInfo.simulator).midY);
		TSightBase sight = getSight(super.SimInfo.simulator.sightMode);
		// Only sights and elements that support resizing receive the height; other types ignore
		// it.
		if(sight instanceof TLNCSightBase)
			((TLNCSightBase)sight).setHeight(height);
		if(this instanceof ElementResizable)
			((ElementResizable)this).setHeight(height);
	}



	public void setRefPoint(int x, int y)
	{
		object.setRefPoint(x, y);
	}

}
