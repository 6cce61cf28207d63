/*
 * Image interface item bound to a TRotatablePictureSight. Its level sits 1e-6 above or below the
 * sight's level, depending on isUpper. Its reference point is the sight's global point moved up
 * and left by half the res image size, and its redraw flag follows the sight.
 */
package daltevex.intcpu.cs;

import java.awt.Image;
import java.awt.Point;

import daltevex.ge.TIGEInterface;

public class TIGEClass extends TIGEInterface
 {
  boolean isUpper=true;
  TRotatablePictureSight sParent;

  public TIGEClass(int x, int y, double l, Image im, TRotatablePictureSight sParent)
   {
    super(x,y,l,im);
    this.sParent=sParent;
   }

  public synchronized double getGlobalLevel()
   {
    if(isUpper) return sParent.getGlobalLevel()+1e-6; else return sParent.getGlobalLevel()-1e-6;
   }

  public synchronized Point getGlobalRefPoint()
   {
    Point p=sParent.getGlobalRefPoint();
    p.x-=sParent.res.getWidth(null)/2;
    p.y-=sParent.res.getHeight(null)/2;
    return p;
   }
   
  public boolean getRedrawFlag(){return sParent.getRedrawFlag();}

  public void setIsUpper(boolean isUpper)
   {this.isUpper=isUpper;}
 }
