package daltevex.intcpu.cs;

import java.awt.Image;
import java.awt.Point;

import daltevex.ge.TIGEInterface;

/**
 *  Auxiliary class. Provides wrap of TRotatablePictureSight as TIGEInterface.
 */

public class TIGEClass extends TIGEInterface
{
    boolean isUpper = true;

    /**
     * Wrapped sight.
     */
    TRotatablePictureSight sParent;

    public TIGEClass(int x, int y, double l, Image im, TRotatablePictureSight _sParent)
    {
	super(x,y,l,im);
	sParent = _sParent;
    }

    /**
     * Gets global level of IGE.
     */
    public synchronized double getGlobalLevel()
    {
	// The wrapper reports a level just above or below its sight so it sorts right next to it, on
	// the side chosen by isUpper.
	if (isUpper)
	    return (sParent.getGlobalLevel() + 0.000001);
	else
	    return (sParent.getGlobalLevel() - 0.000001);
    }

    /**
     * Calculates global point of TIGEClass as the top-left corner of the
     * picture centered on the wrapping sight's reference point.
     */
    public synchronized Point getGlobalRefPoint()
    {
	Point p = sParent.getGlobalRefPoint();
	// Subtracting half the picture size turns the center point into the top-left corner; a 40x20
	// picture at (100,50) gives (80,40).
	p.x -= (sParent.res.getWidth(null) / 2);
	p.y -= (sParent.res.getHeight(null) / 2);
	return p;
    }

    /**
     * Gets value of redrawFlag of wrapping object.
     */
    public boolean getRedrawFlag()
    {
	return sParent.getRedrawFlag();
    }

    /**
     * Sets isUpper flag of TIGE.
     */
    public void setIsUpper(boolean isUpper)
    {
	this.isUpper = isUpper;
    }
}
