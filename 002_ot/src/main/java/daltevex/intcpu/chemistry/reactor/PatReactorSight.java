/*
 * Supplies pixel geometry for a reactor sight: horizontal borders of chutes 0 to 2, with any other
 * number falling back to 36..82. It also gives y 112 for chute 3 and 0 otherwise, and a round hit
 * region.
 */
package daltevex.intcpu.chemistry.reactor;

import daltevex.intcpu.cs.TElementBase;

/**
 * Sight for {@link PatReactorElement}: borders and positions of its chutes
 */
public class PatReactorSight extends ReactorSight {

  public PatReactorSight(TElementBase parent, String imgName) {
    super(parent, imgName);
  }

  //positions:
  public int getChuteLeftBorder(int numChute) {
    if (numChute == 0)
      return -1;
    else if (numChute == 1)
      return 40;
    else if (numChute == 2)
      return 82;
    return 36;
    }

  public int getChuteRightBorder(int numChute) {
    if (numChute == 0)
      return 38;
    else if (numChute == 1)
      return 79;
    else if (numChute == 2)
      return 122;
    return 82;
  }

  public int getChuteY(int num) {
      if(num==3)
       return 112;
      return 0;
  }

  public int getYForNumber() {
    return 19;
  }

  public int regionContains(int x,int y)
  {
   // Returns 1 strictly inside radius 9 of (107,66); (107,74) is 8 away and gives 1, while
   // (116,66) lies on the edge and gives -1.
   final int X0=107,Y0=66,R=9;
   if((x-X0)*(x-X0)+(y-Y0)*(y-Y0)<R*R) return 1;
   return -1;
  }
}
