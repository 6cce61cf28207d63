package daltevex.intcpu.lnc.simulator3;

import java.awt.Image;
import java.awt.Point;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.lnc.library.BornWithClick;
import daltevex.intcpu.lnc.library.LNCObject;
import daltevex.intcpu.lnc.simulator2.TThinker;

/**
 * Base class for the elements of the LNC simulator.
 */
public abstract class TLNCElementBase
extends TElementBase 
implements BornWithClick
{
	protected LNCObject object;
	protected TThinker thinker;
	/** The "depth layer" for drawing elements on the stage. */
	public int layer = 0;
	
	/**
	 * Новое свойство - альтернативная картинка, которую можно использовать для
	 * рендеринга какого-либо компонента
	 */
	protected Image alternativePicture = null;

public TLNCElementBase(SimInfoCLASS simInfo, TElementBase _parent, TThinker thinker) {
	super(simInfo,_parent);
	this.thinker = thinker;
}
protected boolean destroy() {
	
	// Skips model removal and recalc while the whole applet is being destroyed.
	if ( ! ((Simulator)super.SimInfo.applet).isDestroing() ) {
		thinker.getModel().remove( object );
		recalc();
	}
	return super.destroy();
}
/**
 * Возвращает альтернативную картинку, которую можно использовать для
 * отрисовки
 * 
 * @return альтернативная картинка
 */
public Image getAlternativePicture() {
	return alternativePicture;
}

/* (non-Javadoc)
 * @see daltevex.intcpu.lnc.library.BornWithClick#getLayer()
 */
public int getLayer() {
	return layer;
}
public void message(int code) {}
public void processCollision( Point parentPoint, daltevex.intcpu.cs.TElementBase from) {}
public void recalc() {
	thinker.recalcState();
	// Rays and sprays only update the state; everything else also re-renders.
	if ( (this instanceof TRayElement) || (this instanceof TSprayElement) ) return;
	thinker.render();
}
/** Sets the element's height to twice the distance between y
  * and the simulator's middle line.
  */
	public void setInitialHeight(int y) {
		// With midY 100, y 40 gives height 120.
		int height =  ( Math.abs( y - ((TLNCSimulator)super.SimInfo.simulator).midY) ) * 2;

		TSightBase sight = getSight(super.SimInfo.simulator.sightMode);
		
		if (sight instanceof TLNCSightBase ) ((TLNCSightBase)sight).setHeight( height);
		
		// Both the sight and, for resizable elements, the model receive the same height.
		if (this instanceof ElementResizable) ((ElementResizable)this).setHeight( height);
	}
public void setRefPoint(int x, int y) {
	object.setRefPoint(x,y);
}
}
