/*
 * The main switch sight keeps a second set of four pictures for the closed position and swaps the
 * two sets on each state change. Its active area comes from the parent's table, selected by this
 * sight's index, the open or closed state, and the quarter turn. The area is refreshed after every
 * rotation and every state change.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.TElementBase;

import java.awt.Image;

public class ESSwitchSSSight extends ESSwitchSight{
        Image  closed_0, closed_90 ,closed_180, closed_270;
        public ESSwitchSSSight(ESElementBase parent) {
                super(parent);
        }
   void changeActiveRect(){
        int mi=((TElementBase)super.parent).elementSights.indexOf(this);
        int io=super.parent.isOpened()?0:1;
        int a=(int)Math.round((getAngle()*180.0)/Math.PI);
        while(a<0) a+=360;
        while(a>=360) a-=360;
        // Dividing degrees by 90 gives the quarter-turn index; for example, PI rounds to 180 and
        // selects index 2. The parent's state is already updated when setOpened calls this.
        a/=90;
        super.activeRectange=super.parent.activeRects[mi][io][a];
  }
   ESImageInfo[] get4ImagesNames(){
        ESImageInfo imIn[]=new ESImageInfo[4];
        imIn[0]=new ESImageInfo("switchSSRealGO.gif",true);
        imIn[1]=new ESImageInfo("switchSSRealVO.gif",true);
        imIn[2]=new ESImageInfo("switchSSRealGO.gif",true);
        imIn[3]=new ESImageInfo("switchSSRealVO.gif",true);
        return imIn;
   }
    public void Initialize(){
        super.Initialize();
        // The sight starts at sight 0, open, 0 degrees.
        super.activeRectange=super.parent.activeRects[0][0][0];
        if(!super.parent.isDefault()) putOnScreen();
   }
   public void rotate(double angle){
        super.rotate(angle);
        changeActiveRect();
   }
   /**
    * Swaps the open and closed sets whatever the argument, so every call toggles. cImage then
    * moves to the same angle in the new set, with the 270 image as the fallback.
    */
   public void setOpened(String state){
        changeActiveRect();
        Image tmp=im_0;
        im_0=closed_0;
        closed_0=tmp;
        tmp=im_90;
        im_90=closed_90;
        closed_90=tmp;
        tmp=im_180;
        im_180=closed_180;
        closed_180=tmp;
        tmp=im_270;
        im_270=closed_270;
        closed_270=tmp;
        if(cImage==closed_0) cImage=im_0;
        else if(cImage==closed_90) cImage=im_90;
        else if(cImage==closed_180) cImage=im_180;
        else cImage=im_270;
        setRedrawFlagForAll();
   }
}
