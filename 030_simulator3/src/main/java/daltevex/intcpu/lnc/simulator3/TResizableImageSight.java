/*
 * Draws an element that can be resized vertically from three stacked images: a top cap, a middle
 * image stretched over some whole number of sections, and a bottom cap. Its height is always hUp +
 * hDown + hCenter * secAmount, so heights snap to whole sections. Moving hotspot 2, loading saved
 * state, or calling setHeight recomputes secAmount and height, and the first two pass the new
 * height on to the ElementResizable parent.
 */
package daltevex.intcpu.lnc.simulator3;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;


public class TResizableImageSight extends TLNCSightBase{

   Image imageUp, imageDown, imageCenter;
   /**
    * Number of middle sections currently shown; maxSecAmount gives the largest size in
    * getMaxSightRect.
    */
   private int secAmount;
   private int maxSecAmount;
   private int wUp, wDown, wCenter;
   private int hUp, hDown, hCenter;
   private int width;
   private int height;

   public TResizableImageSight (TElementBase _parent,
                        String up, String center, String down, int secAmount, int maxSecAmount) {
      super (_parent);
      this.secAmount= secAmount;
      this.maxSecAmount= maxSecAmount;

      setPicture(up, center, down);
   }

   protected void fillHotSpotsVector() {
      super.fillHotSpotsVector();
   }

   public int getHeight() {
      return height;
   }

   /**
    * Both size limits are centred on the origin, from 1 middle section up to maxSecAmount
    * sections, and use the widest of the three images.
    */
   protected Rectangle getMaxSightRect() {
      int h = hUp + hDown + hCenter*maxSecAmount;

      return new Rectangle(-width / 2, -h / 2, width, h);
   }

   protected Rectangle getMinSightRect() {
      int h = hUp + hDown + hCenter;

      return new Rectangle(-width / 2, -h / 2, width, h);
   }

   protected Rectangle getRoughRect() {
      return new Rectangle(-width/2, -height/2,
                                                   width, height);
   }


   public void Internalize (SaveRestoreManager srm) {
   super.Internalize(srm);
   if (parent.isDefault())
     return;

   Point ref = getRefPoint();
   setRefPoint(ref.x, ref.y);

     // Hotspot 2's y is taken as half the height measured from the centre. With hUp = 10, hDown =
     // 10, hCenter = 20 and y = 45, secAmount = |90 - 20| / 20 = 3, giving a height of 80.
     Point p = getHotSpot(2).getRefPoint();
     secAmount = Math.abs(p.y*2 - hUp - hDown)/hCenter;
     height = hUp + hDown + hCenter*secAmount;
     ((ElementResizable) parent).setHeight(height);
     setRedrawFlagForAll();
   }

   /**
    * Nothing is recomputed if the superclass refuses the move; otherwise the size snaps to whole
    * sections, as when loading.
    */
   public boolean moveHotSpot(int index, Point mp) {
       if (!super.moveHotSpot(index, mp))
           return false;
     Point p = getHotSpot(2).getRefPoint();
     secAmount = Math.abs(p.y*2 - hUp - hDown)/hCenter;
     height = hUp + hDown + hCenter*secAmount;
     ((ElementResizable) parent).setHeight(height);
     setRedrawFlag(true);
     return true;
   }

   public void setHeight(int height) {
     // The division rounds down and the absolute value keeps the count non-negative. hCenter must
     // not be zero.
     secAmount = Math.abs(height - hUp - hDown)/hCenter;
     this.height = hUp + hDown + hCenter*secAmount;
     placeHotSpots();
     setRedrawFlagForAll();
   }

   public void setPicture (String up, String center, String down) {
   imageUp = SimInfo.getImage(up);
   imageCenter = SimInfo.getImage(center);
   imageDown = SimInfo.getImage(down);

   wUp = imageUp.getWidth(null);
   wDown = imageDown.getWidth(null);
   wCenter = imageCenter.getWidth(null);

   // The width is the widest of the three images, and every image is centred horizontally inside
   // it.
   width = Math.max ( wUp, Math.max (wDown, wCenter) );

     hUp = imageUp.getHeight(null);
     hDown = imageDown.getHeight(null);
     hCenter = imageCenter.getHeight(null);
     height = hUp + hDown + hCenter*secAmount;

         setRedrawFlagForAll();
   }


  protected void Show(Graphics gc) {
  gc.drawImage(imageUp, -wUp/2, -height/2, null);

  // The middle image is scaled to fill exactly the space between the two caps, so its drawn height
  // is hCenter * secAmount.
  gc.drawImage(imageCenter, -wCenter/2, -height/2 +hUp,
                            wCenter, height -hUp -hDown, null);
  gc.drawImage(imageDown, -wDown/2, height/2-hDown, null);
}

}
