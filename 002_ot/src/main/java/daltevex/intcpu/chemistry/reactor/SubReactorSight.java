package daltevex.intcpu.chemistry.reactor;

import daltevex.intcpu.cs.TElementBase;

public class SubReactorSight extends ReactorSight {
  public SubReactorSight(TElementBase parent,String imgName) {
    super(parent,imgName);
  }

  /** The chute borders lie outside the corners of the button. */
  public int getChuteLeftBorder(int numChute){

     // Chute 3 is the lower area. Its borders are fixed and do not follow the 44-px spacing.
     if(numChute==3) return 27;

     // The left border is 8 px before the chute step. Chute 1 spans 36..92.
     return numChute*44-8;
  }

  public int getChuteRightBorder(int numChute){
     if(numChute==3) return 102;

     return numChute*44+48;
  }


  public int getChuteY(int num){

     // Only the lower chute has a non-zero y. The top chutes sit at y=0.
     if(num==3) return 137;
     return 0;
  }

  public int getYForNumber(){
    return 22;
  }

  /**
  @param x- horizontal coordinate
  @param y- vertical coordinate
  @return
  1) 1 if the point is inside the circle of the sign
  2) -1 otherwise - if the point is outside the region
  */
  public int regionContains(int x,int y){
    final int X0=111,Y0=69;
    final int R=9;
    // The test is strictly inside a circle of radius 9 centred on (111,69), so points on the edge
    // do not count.
    if((x-X0)*(x-X0)+(y-Y0)*(y-Y0)<R*R) return 1;//1st sign
    return -1;

  }


}
