package daltevex.intcpu.ces;

import java.awt.Point;

/**
 * Sight that has a key which can be clicked.
 */
public abstract interface ESControlSight
{
	void globalPrepare(Point pt);
	boolean keyContains(Point point);//returns true, when point is under key
	/**
	 * The meaning of leaderState depends on the classes that implement this interface.
	 */
	void changeState(int state, int leaderState);
}
