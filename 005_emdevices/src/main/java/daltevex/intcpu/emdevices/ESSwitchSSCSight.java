/*
 * A switch sight that shows only the closed pictures and has no hot spots. ESSwitchSS also uses
 * its static name table to load the closed pictures into the main sight.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.TElementBase;

public class ESSwitchSSCSight extends ESSwitchSight{
    public ESSwitchSSCSight(ESElementBase parent) {
        super(parent);
    }
    protected  void placeHotSpots(){return;}
    protected  void fillHotSpotsVector(){return;}
   /**
    * Entries 0 and 2 share one picture and entries 1 and 3 share another; the view argument does
    * not change the result.
    */
   public static ESImageInfo[] get4ImagesClosedNames(int view){
        ESImageInfo imIn[]=new ESImageInfo[4];
        imIn[0]=new ESImageInfo("switchSSRealGC.gif",true);
        imIn[1]=new ESImageInfo("switchSSRealVC.gif",true);
        imIn[2]=new ESImageInfo("switchSSRealGC.gif",true);
        imIn[3]=new ESImageInfo("switchSSRealVC.gif",true);
        return imIn;
   }
   ESImageInfo[] get4ImagesNames(){
        int view=((TElementBase)parent).elementSights.indexOf(this)-2;
        return get4ImagesClosedNames(view);
        }
}
