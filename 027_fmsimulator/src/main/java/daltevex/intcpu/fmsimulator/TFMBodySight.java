/*
 * Draws a simulated body and lets the user move, resize and rotate it on the coordinate plane. The
 * body is shown as a filled oval sized by kx and ky, as a rotated rectangle polygon, or as a
 * pasted image stretched over its bounding box. Moving goes through setRefPoint, which converts
 * the screen point into scale coordinates. A BodyHolder container may then adjust that position,
 * and otherwise the parent element's xpos/ypos are written directly. Previous and current
 * reference points are recorded, and the position vector is re-aimed from the coordinate-system
 * center. Initialize creates PositionVector, so moves made before it only print or swallow a
 * NullPointerException.
 */
package daltevex.intcpu.fmsimulator;

import daltevex.ge.GEInterface;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TRotatableSight;
import daltevex.intcpu.cs.TWholeOpRegion;
import daltevex.intcpu.graphtool.DoublePoint;
import daltevex.intcpu.shapes.TPictureShapeSight;

public class TFMBodySight extends TResizableSight{

        // 0 - circular, 1 - rotated rectangle (polygon p)
        protected int style=0;

        /**
         * Half-size of the body in units of 10 pixels: the oval spans -10*kx..10*kx, so kx=1.5
         * gives a 30-pixel-wide body.
         */
        public double  kx=1, ky=1;
           public Color color=Color.blue;

        /**
         * Reference point before and after the latest move; setRefPoint and superSetRefPoint
         * update both, and resetMotion makes them equal.
         */
        Point
           m_rfp_prev,      
           m_rfp_cur;

        /**
         * Corners of the rectangle used when style is 1, rebuilt by setStyle(1) and setAngle.
         */
        Polygon p;
        /**
         * Rotation angle in degrees; setAngle converts it to radians before rotating the polygon.
         */
        double alpha=0.;

        public TPositionVector PositionVector;
    
    /**
     * Pasted picture; its width and height are stored so the hex string can be decoded back on
     * restore.
     */
    protected Image image;
    public boolean isImagePasted=false;
    protected int imagewidth, imageheight;

    public FloatLabel label;

        /**
         * Effort sight labeled "a" whose graphics parent is this body.
         */
        DEffortSight acc;
        
//===============================================================
   public TFMBodySight(TElementBase parent){
        super(parent);

        m_rfp_prev= new Point(0,0);
        m_rfp_cur= new Point(0,0);

        label=
            new FloatLabel(new Point(0,0), parent.SimInfo);
            // Global level 1000 keeps the label drawn above ordinary sights.
            label.setFont(new Font("helvetica", Font.ITALIC, 10));
            label.setGlobalLevel(1000);

        acc=new DEffortSight(new Point(0,0), parent.SimInfo);
            acc.gParent=this;

            acc.label.setString("a", false);
            acc.setColor(Color.blue);
   }
//===============================================================
   public boolean Contains(Point point){
       // Hit test on the axis-aligned box of half-size 10*kx by 10*ky around the origin, so with
       // kx=2 any x in [-20,20] passes the first check.
       if((point.x< -10*kx)||(point.x> 10*kx)) return false;
       if((point.y< -10*ky)||(point.y> 10*ky)) return false;

       return true;
   }
//-----------------------------------------------------
    public void destroy(){          
        // A NullPointerException here means PositionVector was never created or already destroyed;
        // it is swallowed so super.destroy still runs.
        try{
            PositionVector.removeFromScreen();          
            PositionVector.destroy();
            PositionVector=null;    
        }catch(NullPointerException exc){   
        }
        super.destroy();
    }       
//---------------------------------------------------------
   public void Externalize(SaveRestoreManager srm){
     super.Externalize(srm);
     srm.saveField(".kx", kx);
     srm.saveField(".ky", ky);     
     
        srm.saveField(".isImagePasted", isImagePasted);
        srm.saveField(".imagewidth", imagewidth);
        srm.saveField(".imageheight", imageheight);
        // Saved under "alpha" without the leading dot; Internalize reads the same key.
        srm.saveField("alpha", alpha);

        // The image is encoded only when one is pasted; Internalize likewise reads dimensions and
        // picture only when the restored flag is true.
        if(isImagePasted){
            String hex_picture_string= TPictureShapeSight.makeHexPictureString(image, SimInfo.applet);
            srm.saveField(".hex_picture_string", hex_picture_string);
        }

   }
//--------------------------------------------------------
   protected void fillHotSpotsVector(){
      super.fillHotSpotsVector();

            // adding center of mass hotspot -----------------------
            TWholeOpRegion op= new TWholeOpRegion(0);
            // Center-of-mass marker: a 4x4 magenta square at the origin whose Contains always
            // returns false, so it is drawn but cannot be grabbed.
            THotSpot hs5= new THotSpot(false, op, "centerOfMasse"){
                public Rectangle getRoughRect(){
                    return new Rectangle(-2, -2, 4, 4);}
                protected void Show(Graphics g){
                    Rectangle r=getRoughRect();
                    g.setColor(Color.magenta);
                    g.fillRect(r.x, r.y, r.width, r.height);
                }
                public boolean Contains(Point p){               
                    return false;
                }
            };
            hs5.setStatus(2);
            hs5.setGlobalLevel(1000);
            hs5.setRedrawFlag(true);
            addHotSpot(hs5);
            //---------------------------------------------------
   }
//------------------------------------------------------------
    public Image getImage() {
        return image;
    }
//---------------------------------------------------------
   protected Rectangle getMaxSightRect(){
     // Resizing is bounded by an 80x80 box here and a 10x10 box in getMinSightRect.
     return new Rectangle(-40, -40, 80, 80);
   }
//---------------------------------------------------------
   protected Rectangle getMinSightRect(){
     return new Rectangle(-5, -5, 10, 10);
   }
//---------------------------------------------------------
    public Point getPrevRefPoint(){
        return m_rfp_prev;
    }
//---------------------------------------------------------
   protected Rectangle getRoughRect(){
       // Circular style gives a 20*kx by 20*ky box centered on the origin. Polygon style gives the
       // vertices' bounding box padded by one pixel per side, so x from -12 to 12 yields x=-13 and
       // width 26.
       if(style==0)
            return new Rectangle((int)(-10*kx), (int)(-10*ky), (int)(20*kx), (int)(20*ky) );
       else{
            int xmin=p.xpoints[0], xmax=p.xpoints[0],ymin=p.ypoints[0], ymax=p.ypoints[0];
            for (int i=1; i<p.npoints;i++){
                int curx=p.xpoints[i];
                int cury=p.ypoints[i];
                xmin= (xmin>curx)? curx: xmin;
                xmax= (xmax<curx)? curx: xmax;
                ymin= (ymin>cury)? cury: ymin;
                ymax= (ymax<cury)? cury: ymax;
            }
            return new Rectangle(xmin-1, ymin-1, xmax-xmin+2, ymax-ymin+2);
       }
   }
//---------------------------------------------------------
    public void Initialize(){           
        // The label is attached as a graphics child of this body before the base initialization
        // runs.
        label.gParent=this;
        addGChild(label);           
        super.Initialize();     
        PositionVector=             
            new TPositionVector(new Point(0,0), SimInfo);
        
        // For a non-default element the container picks the shape: a BodyHolder's preferred type,
        // or a rectangle when a launcher or exploder sits on a Track. setAngle then rotates it to
        // the stored alpha.
        if(!this.parent.isDefault()){       
            TElementBase pEl=this.parent.getElParent();         
            if(pEl instanceof BodyHolder){
                setStyle(((BodyHolder)pEl).getPrefferedBodyType());
                setAngle(alpha);
            }
            if(pEl instanceof TFMLauncherBase){     
                if(pEl.getElParent() instanceof Track){             
                    setStyle(1);
                    setAngle(alpha);
                }
            }
            if(pEl instanceof TExploder){   
                if(pEl.getElParent() instanceof Track){             
                    setStyle(1);
                    setAngle(alpha);
                }
            }
            putOnScreen();                      
            // The position vector is drawn one level above the body.
            PositionVector. setGlobalLevel(getGlobalLevel()+1); 
            PositionVector.setRedrawFlag(true); 
        }
    }
//--------------------------------------------------------------
   public void Internalize(SaveRestoreManager srm){
     super.Internalize(srm);
     kx=srm.getDouble(".kx", kx);
     ky=srm.getDouble(".ky", ky);           
        alpha=srm.getDouble("alpha", alpha);
        // The angle is applied right after loading; setAngle returns at once when the style is
        // circular.
        setAngle(alpha);

        isImagePasted=srm.getBoolean(".isImagePasted", isImagePasted);
        if(isImagePasted){
            imagewidth=srm.getInteger(".imagewidth", imagewidth);
            imageheight=srm.getInteger(".imageheight", imageheight);
            String hex_picture_string="";
            hex_picture_string=srm.getString(".hex_picture_string", hex_picture_string);
            image=TPictureShapeSight.getPictureFromHexString(hex_picture_string, 
                                        imagewidth, imageheight, SimInfo.applet);
        }

     // Re-applying the current reference point runs the overridden setRefPoint, which recomputes
     // the scaled position and re-aims the position vector.
     Point rp=this.getRefPoint();  
     this.setRefPoint(rp);
     this.setRedrawFlag(true);
   }
//----------------------------------------------------------
    public boolean moveHotSpot(int index, Point pm){    
        // Rotated rectangles cannot be resized through hotspots.
        if(style==1) return false;
        if(!super.moveHotSpot(index, pm)) return false;         
        // For hotspot indices below 4 the scale comes from hotspot 1's offset: a hotspot at
        // (15,-10) gives kx=1.5 and ky=1.0. The values are then copied to the parent's dsight, and
        // a missing dsight is ignored.
        if (index<4){
            Point p=getHotSpot(1).getRefPoint();             
            kx= Math.abs(p.x/10.);
            ky= Math.abs(p.y/10.);
            this.setRedrawFlag(true);
            try{
                ((TFMBodyElement)this.parent).dsight.kx=kx;
                ((TFMBodyElement)this.parent).dsight.ky=ky;
                ((TFMBodyElement)this.parent).dsight.setRedrawFlag(true);
            }catch (NullPointerException exc){}
            return true;
        }
        return false;
   }
//---------------------------------------------------------------------
    public void onCSMoving(Point shift){
        // The coordinate-system shift moves the sight directly, without the scale conversion done
        // in setRefPoint.
        translate(shift.x, shift.y);
        setRedrawFlagForAll();
    }
//----------------------------------------------------------------
    protected void placeHotSpots(){
        super.placeHotSpots();
    }
//------------------------------------------------------------------
    public void RedrawAll(){
        setRedrawFlagForAll();
    }
//-------------------------------------------------------------------------
    
    public void rescale(double mulX, double mulY){
        // Scaling multiplies the half-sizes; setAngle rebuilds the polygon from the new box when
        // the style is rectangular.
        kx*=mulX;
        ky*=mulY;
        setAngle(alpha);
        placeHotSpots();
        setRedrawFlagForAll();
    }       
//---------------------------------------------------------
    public void resetMotion(){
        this.m_rfp_cur=getRefPoint();
        // The previous point is set field by field to the current one, so the recorded
        // displacement becomes zero.
        this.m_rfp_prev.x=m_rfp_cur.x; this.m_rfp_prev.y=m_rfp_cur.y;
    }
//----------------------------------------------------
    public void rfEndMoving(){
        isDragging=false;
        // draggedPoint is set only when rfStartMoving saw a launcher or exploder container; that
        // container then repositions the body after the drag.
        if(parent.getElParent() instanceof TFMLauncherBase){
            if(draggedPoint!=null){
                ((TFMLauncherBase)parent.getElParent()).replaceBody();
            }
        }else if(parent.getElParent() instanceof TExploder){
            if(draggedPoint!=null){
                ((TExploder)parent.getElParent()).placeBody();
            }
        }
    }

    boolean isDragging=false;
        Point draggedPoint=null;
//---------------------------------------------------------
    public void rfStartMoving(){
        ((TFMBodyElement)parent).clearStrobes();

        isDragging=true;
        if(parent.getElParent() instanceof TFMLauncherBase ||
            parent.getElParent() instanceof TExploder){
            // Copy of the position where the drag began.
            draggedPoint= new Point(getRefPoint().x,getRefPoint().y);
        }else{
            draggedPoint=null;
        }
    }
//---------------------------------------------------------
   public void setAngle(double alpha){      
        // Circular bodies have no polygon, so the angle is not stored. Otherwise the unrotated
        // kx/ky box is rebuilt before rotating, so repeated calls do not accumulate rotation;
        // alpha=90 rotates by PI/2.
        if(style==0)         
            return;         
        style=0; // temporarily circular to get the unrotated rectangle
        Rectangle r=getRoughRect();
        style=1;
        
        int xpoints[]={r.x, r.x+r.width, r.x+ r.width, r.x};
        int ypoints[]={r.y, r.y, r.y+r.height, r.y+r.height};
        p=new Polygon(xpoints, ypoints, 4);
        TRotatableSight.rotatePolygon(p, alpha*Math.PI/180.);           
        this.alpha=alpha;           
        this.setRedrawFlag(true);
   }   
//--------------------------------------------------------------------------
    public void setImage(Image image) {
        // A null image clears the flag and the stored dimensions, so Show falls back to the shape.
        if(image==null){
            isImagePasted=false;
        imagewidth=0;
        imageheight=0;
            this.image=null;
            this.setRedrawFlag(true);
            return;
        }
                else this.image=image;
                imagewidth=image.getWidth(SimInfo.applet);
                imageheight =image.getHeight(SimInfo.applet);
        isImagePasted=true;
        this.setRedrawFlag(true);
    }
//----------------------------------------------------------
    public void setLabel(String str, boolean showLabel){
        // An empty string leaves the current label text unchanged.
        if(str.equals("")) return;
        label.setString(str, showLabel);
        // The light green background is shown together with the label.
        label.setBackground(new Color(200,255,200), showLabel);
    }
//---------------------------------------------------------
   public void setRefPoint(int x, int y){      
        Point rp=new Point(x,y);   // the new position of body      
        double xsc=0., ysc=0.;
        
        // translates back to the untranslated coordinates (where parent sight is fixed)
        if(this.parent.getElParent()!=null)
            this.parent.getElParent().getCurrentSight().globalRestore(rp);
        
        // translates from untranslated coords to scales
        TFMRootSight rsight=(TFMRootSight)SimInfo.simulator.rootElement.getCurrentSight();
        // The point is converted from untranslated screen coordinates into native units of the
        // root sight's x and y scales.
        xsc=rsight.xscale.getNativeCoord(rp.x);
        ysc=rsight.yscale.getNativeCoord(rp.y);
        
      // A BodyHolder may change the requested position; the body is placed at the DoublePoint it
      // returns. Without a holder, the scaled coordinates are stored on the element and the sight
      // moves directly.
      if (parent.getElParent() instanceof BodyHolder){  
        // finds an updated BodyHolder position
        DoublePoint dp=((BodyHolder)parent.getElParent()).rfBodyMoved(
            (TFMBodyElement)parent, xsc, ysc);      
        // now position sight of the body
        m_rfp_prev=getRefPoint();
            ((TFMBodyElement)parent).setDoublePosition(dp);
        //--------------------------------------------------------
        m_rfp_cur=getRefPoint();     
      }else{
        ((TFMBodyElement)parent).xpos=xsc;
        ((TFMBodyElement)parent).ypos=ysc;
            m_rfp_prev=getRefPoint();
        super.setRefPoint(x,y);
            m_rfp_cur=getRefPoint();
        }   
                
        // The position vector is aimed from the coordinate-system center to the body's global
        // point; before Initialize creates it, the NullPointerException is printed.
        Point from=((TFMRootElement)this.SimInfo.simulator.rootElement).getCSCenter();
        Point to=this.getGlobalRefPoint();            
        try{        
            this.PositionVector.seek(from,to);
        }catch (NullPointerException exc){           
            exc.printStackTrace();
        }   
   }
//------------------------------------------------------------------
   public void setStyle(int style){
        // setStyle(1) builds an unrotated rectangle from the rough rect of the current style;
        // callers apply the angle afterwards with setAngle.
        if(style==1){
            Rectangle r=getRoughRect();
            int xpoints[]={r.x, r.x+r.width, r.x+ r.width, r.x};
            int ypoints[]={r.y, r.y, r.y+r.height, r.y+r.height};
            p=new Polygon(xpoints, ypoints, 4);
        }
       this.style=style;        
       this.setRedrawFlag(true);
   }
//-----------------------------------------------------------------
    protected void Show(Graphics gphx){
        Rectangle rect=getRoughRect();
                    
        // A pasted image replaces the shape and is stretched to the rough rect.
        if(isImagePasted){
            gphx.drawImage(image, rect.x,rect.y,rect.width,rect.height, SimInfo.applet.activityManager);
            return;
        }
        
       if(style==0){            
                gphx.setColor(color);
                gphx.fillOval(rect.x, rect.y, rect.width, rect.height);
        }
        else{
                gphx.setColor(color); 
                gphx.fillPolygon(p);
        }
    }
//-------------------------------------------------------------------                          
    public void showPositionVector(boolean flag){
        // Before Initialize there is no vector to register, so only a message is printed.
        if (PositionVector==null){
            System.err.println("Position Vector is null"); 
            return;
        }
        if(flag){
            SimInfo.graphEngine.RegisterGraphicObject((GEInterface)PositionVector);  
        }else{
            SimInfo.graphEngine.RemoveGraphicObject((GEInterface)PositionVector);    
        }
    }
//-----------------------------------------------------------------
    public void superSetRefPoint(int x, int y){ 
        // Moves the sight without converting to scale coordinates or consulting a BodyHolder, and
        // silently ignores a missing position vector.
        m_rfp_prev=getRefPoint();
        super.setRefPoint(x,y);
            m_rfp_cur=getRefPoint();
            
        Point from=((TFMRootElement)this.SimInfo.simulator.rootElement).getCSCenter();
        Point to=this.getGlobalRefPoint();      
        try{
            this.PositionVector.seek(from,to);
        }catch (NullPointerException exc){          
        }
    }   
//---------------------------------------------------------
    public void TranslateAndRedrawAll(Point point){
        // The position vector is shifted with the body so its tip stays on it.
        translate(point.x, point.y);
        if(PositionVector!=null)
            PositionVector.translateWithBody(point.x, point.y);
        setRedrawFlagForAll();
    }

}
