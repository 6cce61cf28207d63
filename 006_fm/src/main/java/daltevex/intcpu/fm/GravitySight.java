package daltevex.intcpu.fm;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Sight of the gravity element; it draws nothing.
 */
public class GravitySight extends TSightBase {

	/**
	 * Never assigned in this class.
	 */
	protected Image image = null;

	/**
	 * Constructor of class
	 * 
	 * @param element - the element this sight belongs to.
	 */
	public GravitySight(TElementBase element) {
		super(element);
	}

	/**
	 * Check whether point <code>p</code> place within the sight or not.
	 * 
	 * @param p -
	 *            the specified point to be tested.
	 * @return <code>true</code> if p is within the sight; <code>false</code>
	 *         otherwise.
	 */
	@Override
	public boolean Contains(Point p) {
		return getRoughRect().contains(p);
	}

	@Override
	protected Rectangle getRoughRect() {
		// An empty rectangle, so Contains never returns true and the sight can never be hit by a
		// click.
		return new Rectangle();
	}

	@Override
	public void Initialize() {
		super.Initialize();
	}

	@Override
	public void Show(Graphics g) {
	}
}
