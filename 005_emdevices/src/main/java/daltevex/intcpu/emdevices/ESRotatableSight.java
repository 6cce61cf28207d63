/*
 * Draws an element as one of four pre-rotated images and answers hit tests against it, all in
 * local coordinates centred on the image. prepareImages fills im_0 to im_270 from the names the
 * subclass supplies. For default elements it also makes opaque white transparent and derives any
 * missing quarter turn by rotating pixels. rotate snaps the radian angle to whole degrees, copies
 * the matching image into cImage, updates the parent's terminal rectangles and notifies the
 * parent. cImage stays null until Initialize has run prepareImages.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.TRotatablePictureSight;
import daltevex.intcpu.cs.TRotatableSight;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.MemoryImageSource;

abstract public class ESRotatableSight extends TRotatableSight
                implements ESSightBase{
        /**
         * The owning element, from which terminal geometry and the default flag are read.
         */
        ESElementBase parent;
        /**
         * One image per quarter turn; rotate copies one of them into cImage, the image that Show,
         * Contains and getRoughRect use.
         */
        Image im_0, im_90, im_180, im_270;
        Image cImage;

        public ESRotatableSight(ESElementBase parent){
                super(parent);
                this.parent=parent;
        }

        /**
         * Hit test for a point relative to the image centre. Outside the image bounds it returns
         * false; inside, it returns true only when the pixel there has a non-zero alpha byte. With
         * a 40x20 image, point (-20,-10) maps to pixel (0,0), and pixels cleared by
         * replaceWhiteWithTransparent never count as hits.
         */
        public boolean Contains(Point point){
                int imageWidth=cImage.getWidth(SimInfo.applet);
                int imageHeight=cImage.getHeight(SimInfo.applet);
                if((point.x>=-imageWidth/2)&&(point.x<=imageWidth/2)&&
                   (point.y>=-imageHeight/2)&&(point.y<=imageHeight/2)){
                          int pix=(TRotatablePictureSight.getPixel(
                                 cImage,point.x+imageWidth/2,point.y+imageHeight/2,
                                 SimInfo.applet));
                          return  ((pix>>24)!=0);
                }else
                   return false;
        }

        /**
         * Names of the images for 0, 90, 180 and 270 degrees, in that order; prepareImages reads
         * all four entries and, for default elements, their isAvaliable flags.
         */
        abstract ESImageInfo[] get4ImagesNames();

        /** Calculates angle in gradus.
          *  @return Angle value.
          */
        public int getAngleInGradus(){
                // Converts radians to whole degrees and folds the result into 0..359, so an angle
                // of -PI/2 gives -90 and then 270.
                int a=(int)Math.round((this.getAngle()*180.0)/Math.PI);
                while(a<0) a+=360;
                while(a>=360) a-=360;
                return a;
        }
        public ESElementBase getParent(){
                return parent;
        }
        /**
         * Bounding box of the current image centred on the origin, matching where Show draws it.
         */
        protected Rectangle getRoughRect(){
            int ImageWidth=cImage.getWidth(SimInfo.applet);
            int ImageHeight=cImage.getHeight(SimInfo.applet);
            return  new Rectangle(-ImageWidth/2,-ImageHeight/2,ImageWidth,ImageHeight);

        }
        /** Returns local rectangle of terminal.
          * @param index Terminal index.
          * @return Local rectangle of terminal.
          */
        public Rectangle getTerminal(int index){
            // A new Rectangle is returned, so globalGetTerminal can translate it without moving
            // the parent's stored terminal rectangle.
            Rectangle r=parent.getTerminal(index).t_rect;
            return new Rectangle(r.x,r.y,r.width,r.height);
        }
           /** Returns global rectangle of terminal.
          * Global rectangle is the local rectangle shifted by the global reference point.
          * @param index Terminal index.
          * @return Global rectangle of terminal.
          */
        public Rectangle globalGetTerminal(int index){
                Rectangle r=getTerminal(index);
                Point p=globalGetRefPoint();
                r.translate(p.x,p.y);
                return r;
        }
          /** Initialization of class object: sets rotation accuracy and prepares images.*/
        public void Initialize() {
                 // Both steps happen before super.Initialize, so the images and cImage are in
                 // place when the base initialization runs.
                 super.accuracy=90.0;
                 prepareImages();
                 super.Initialize();
        }
        public void lightTerminal(Graphics gc, int index ){
                // The stored terminal rectangle is drawn without any translation, in whatever
                // coordinate space gc is already set up for.
                Rectangle r=parent.getTerminal(index).t_rect;
                gc.setColor(Color.red) ;
                gc.drawOval(r.x,r.y,r.width,r.height);
                return;
        }
       void prepareImages(){
                ESImageInfo imIn[]=get4ImagesNames();
                // Non-default elements take all four images exactly as loaded.
                if(!parent.isDefault()){
                        im_0=SimInfo.getImage(imIn[0].name);
                        im_90=SimInfo.getImage(imIn[1].name);
                        im_180=SimInfo.getImage(imIn[2].name);
                        im_270=SimInfo.getImage(imIn[3].name);
                        cImage=im_0;
                }else{
                        im_0=SimInfo.getImage(imIn[0].name);
                        // Default elements load only the entries marked available, and the gaps
                        // are filled further down from the images that were loaded.
                        if(imIn[1].isAvaliable)
                                im_90=SimInfo.getImage(imIn[1].name);
                        if(imIn[2].isAvaliable)
                                im_180=SimInfo.getImage(imIn[2].name);
                        if(imIn[3].isAvaliable)
                                im_270=SimInfo.getImage(imIn[3].name);
                        // Opaque white becomes transparent before any rotation, so derived images
                        // inherit the transparency.
                        im_0=replaceWhiteWithTransparent(im_0,SimInfo.applet);
                        if(im_90!=null) im_90=replaceWhiteWithTransparent(im_90,SimInfo.applet);
                        if(im_180!=null) im_180=replaceWhiteWithTransparent(im_180,SimInfo.applet);
                        if(im_270!=null) im_270=replaceWhiteWithTransparent(im_270,SimInfo.applet);
                        // A missing 90 image comes from rotating the 0 image. A missing 180 image
                        // comes from the 0 image when 270 was also missing, and otherwise from
                        // turning the loaded 270 image by a further -90.
                        if(im_90==null){
                                im_90=rotateImage(im_0,90);
                        }
                        if(im_270==null){
                                im_270=rotateImage(im_0,-90);
                                if (im_180==null){
                                        im_180=rotateImage(im_0,180);
                                }
                        }else{
                                if(im_180==null){
                                        im_180=rotateImage(im_270,-90);
                                }
                        }
                        // add image to list
                        SimInfo.addImageToList(im_0, imIn[0].name, true);
                        SimInfo.addImageToList(im_90, imIn[1].name, true);
                        SimInfo.addImageToList(im_180, imIn[2].name, true);
                        SimInfo.addImageToList(im_270, imIn[3].name, true);
                        // The 0-degree image is the starting view in both branches.
                        cImage=im_0;
                }

        }
        /**
         * Rewrites every pixel equal to 0xffffffff (opaque white) to 0x00ffffff, the same colour
         * with zero alpha. It then builds a new image of the original width and height from the
         * array, using w as the scan width.
         */
        Image replaceWhiteWithTransparent(Image im,Component comp){
                int w=im.getWidth(comp);
                int h=im.getHeight(comp);
                int p[]=TRotatablePictureSight.getPixels(im,comp);
                for(int i=0;i<p.length;i++)
                        if(p[i]==0xffffffff)
                                p[i]=0x00ffffff;
                return comp.createImage(new MemoryImageSource(w,h,p,0,w));
        }

          /**
           * This sight has no per-clock or start/stop behaviour, so these ESSightBase callbacks
           * have empty bodies.
           */
          public void rfClock() throws Exception{
                return;
        }
        public void rfStartSimulation(){
                return;
        }
        public void rfStopSimulation(){
                return;
        }

        /**
         * Snaps the radian angle to degrees in 0..359, and only 0, 90, 180 and 270 select an
         * image. For example, PI/2 rounds to 90 and picks im_90; any other value leaves cImage as
         * it was and reports the angle on the status line.
         */
        public void rotate(double angle){
            int a=(int)Math.round((angle*180.0)/Math.PI);
            while(a<0) a+=360;
            while(a>=360) a-=360;
            switch(a){
                case 0:
                        cImage=im_0;
                break;
                case 90:
                        cImage=im_90;
                break;
                case 180:
                        cImage=im_180;
                break;
                case 270:
                        cImage=im_270;
                break;
                default:{
                   SimInfo.setStatus("Unknown angle in ESRotatableSight:"+Math.round((angle*180.0)/Math.PI));
                }
            }
            // Every terminal recomputes its rectangle for the same normalised angle. The parent is
            // then told of the rotation before the base class records the new angle and all sights
            // are flagged for redraw.
            for(int i=0;i<parent.terminals.size();i++){
                    parent.getTerminal(i).updateRects(a);
            }
            parent.rfElementRotated();
            super.rotate(angle);
              setRedrawFlagForAll();
        }
        /**
        *  Returns a copy of the image rotated by 90, -90 (270) or 180 degrees.
        */
        Image rotateImage(Image baseImage, int angle){
                int[] t0=TRotatablePictureSight.getPixels(baseImage, SimInfo.applet);
                int w0=baseImage.getWidth(SimInfo.applet);
                int h0=baseImage.getHeight(SimInfo.applet);
                // A quarter turn swaps width and height, while 180 keeps them.
                int w1=h0;
                int h1=w0;
                if(angle==180){
                        w1=w0;
                        h1=h0;
                }
                int[] t1=new int[t0.length];
                for(int x1=0;x1<w1;x1++)
                    for(int y1=0;y1<h1;y1++)
                        switch(angle){
                                // For -90 and 270, target (x1,y1) takes source (w0-1-y1, x1); with
                                // a 3x2 source, the target's top-left pixel is the source's
                                // top-right.
                                case -90:
                                case 270:
                                        t1[x1+y1*w1]=t0[w0-1-y1+w0*x1];
                                        break;
                                // For 90, target (x1,y1) takes source (y1, h0-1-x1); with a 3x2
                                // source, the target's top-left pixel is the source's bottom-left.
                                case  90:
                                        t1[x1+y1*w1]=t0[y1+w0*(h0-1-x1)];
                                        break;
                                // For 180, target (x1,y1) takes source (w0-1-x1, h0-1-y1),
                                // mirroring both axes.
                                case  180:
                                        t1[x1+y1*w1]=t0[w0-1-x1+w0*(h0-1-y1)];
                        }
                return SimInfo.applet.createImage(new MemoryImageSource(w1,h1,t1,0,w1));
        }

       /**
        * Draws the current image with its centre on the local origin, consistent with getRoughRect
        * and Contains.
        */
       protected void Show(Graphics gc){

                gc.drawImage(cImage,
                                -cImage.getWidth(SimInfo.applet)/2,
                                -cImage.getHeight(SimInfo.applet)/2,
                                SimInfo.applet
                                );
                return;
        }
}
