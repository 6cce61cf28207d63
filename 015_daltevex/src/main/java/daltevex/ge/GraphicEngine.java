package daltevex.ge;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * This class is the black box for drawing objects. For such box it provides some interface:
 * 1) it allows to register objects for drawing
 * 2) it has thread that cycle in time from time and makes calls of draws.
 * It makes non-unified clipping of changed area of all the objects.
 * 3) it provides capabilities to make snapshot image
 *
 * This class surely have lots of space for improvements
 *
 *
 *
 */

public class GraphicEngine implements Runnable {

  int x,y,frameRate,levels;
  Color bkg;
  Component component;
  /**
   * Number of back buffers; each one is half the width and height of the one before it.
   */
  final static int pbfnum = 4;
  Image[] pbuffer; int width; int height;

  Image[] levelsbuffers;

  Rectangle changedRect=null;

  Thread  mythread;
  Vector objects=new Vector(); // realy, in fact it is list of GERecords.

  Vector references=new Vector(); // buffer to keep objects

  public synchronized   boolean RegisterGraphicObject(GEObject go) {
      // An object already in references is not added twice; objects and references are kept at the
      // same index.
      if(references.indexOf(go)!=-1) return false;
      System.out.println(" Warning! GEObject"+ go +" registered in GraphEngine\n"+
                         "in the old way - directly, rather than via GEInterface; this may leed\n"+
                         "to unproper work due to multithreading conflicts\n");
      references.addElement(go);
      objects.addElement(new GERecord(go));
      return true;
  }
  public synchronized   boolean RegisterGraphicObject(GEInterface gei) {
      if(references.indexOf(gei)!=-1) return false;
      // i.e. the object has not benn registered yet
      references.addElement(gei);
      // TIGEInterface objects get a record that blends their pixels by alpha instead of calling
      // drawLocal.
      objects.addElement( gei instanceof TIGEInterface ?
                          (GERecord)new TransparentImageRecord(component,(TIGEInterface)gei) :
                          new GERecord(gei));
      // Set after the record, whose update clears the flag, so the new object is painted.
      gei.setRedrawFlag(true);
      return true;
  }

  /**
   * Returns null when no object is registered; print() then returns null.
   */
  public synchronized Rectangle getUsedRect() {
      Rectangle result=null; GERecord chrec;
      for( int i=0; i!=objects.size(); i++) {
          chrec = (GERecord) objects.elementAt(i);
          // Each record is refreshed first, so the union reflects current positions rather than
          // those from the last frame.
          chrec.update();
          if(result==null) result=chrec.getGlobalUpdateRect();
          else result.add( chrec.getGlobalUpdateRect() );
          }
      return result;
  }

  public synchronized void RemoveAllGraphicObjects() {
      references.removeAllElements();
      objects.removeAllElements();
      changedRect=new Rectangle(0,0,width,height);
  }

  public synchronized void Invalidate() {
      changedRect=new Rectangle(0,0,width,height);
  }

  public synchronized void setFrameRate(int fps) {
      if(fps<=0) {System.err.println("incorect frameRate value in GraphicEngine.setFrameRate"); return;}
      frameRate=fps;
  }
  public synchronized int getFrameRate() {return frameRate;}

    // this method has some mess, that i should revise in some future
  protected synchronized void ttt(Graphics g) {
      GERecord tr; // temp reference
      // find out if something has changed, and recompute the changedRect
      for( int i=0; i!=objects.size(); i++) {
          tr=(GERecord)objects.elementAt(i);
          // Only records whose flag is set add to the changed area, but every record that overlaps
          // that area is redrawn below.
          if(tr.getRedrawFlag()) {
             tr.update();
             if(changedRect==null) changedRect= tr.getGlobalUpdateRect();
             else changedRect.add(tr.getGlobalUpdateRect());
          }
      }
      // Nothing changed and nothing was invalidated, so this frame does not paint.
      if(changedRect==null) return;

      // make the clipRect for graphics g
      correctGhangedRect();
      // find objects that inters the changeRect and sort them by levels
      Vector cursetofobs = new Vector();
      for( int j=0; j<objects.size(); j++)
          {
          GERecord tem = (GERecord) objects.elementAt(j);
          if( tem.belongs(changedRect) ) cursetofobs.addElement(tem);
          }
      // Sort appends the level-sorted records back into the emptied vector, lowest level first, so
      // higher levels paint over lower ones.
      Sort(cursetofobs);
      g.clipRect(changedRect.x,changedRect.y,changedRect.width+1,changedRect.height+1);
      // choose proper pbuffer
      int kswitched=0, i, wi=width, he=height;
      // The smallest buffer that still holds the changed area is chosen, e.g. width 400 gives 400,
      // 200, 100 and 50, so a 90-wide area uses index 2 (100).
      for(i=0; i<pbfnum; i++,wi/=2,he/=2)
          if(wi>=changedRect.width && he>=changedRect.height) kswitched=i;
      if(kswitched==pbfnum) kswitched=0; //paraniya
      // get graphics in the buffer and shift it so as, that
      // it's corner coinsed with x=0, y=0
      Graphics gb = pbuffer[kswitched].getGraphics();
      // The buffer is shifted so the top-left corner of the changed area lands at the buffer's
      // origin; buffers are one pixel larger than their nominal size to match the +1 fill.
      gb.translate(-changedRect.x,-changedRect.y);
      gb.setColor(bkg);
      gb.fillRect(changedRect.x,changedRect.y,changedRect.width+1,changedRect.height+1);
      for( int j=0; j!=cursetofobs.size(); j++) {
          GERecord tem = (GERecord)cursetofobs.elementAt(j);
          // Buffer offset is passed so lowleveldraw can read back the pixels already painted
          // underneath it.
          if(! tem.lowleveldraw(gb,pbuffer[kswitched],new Point(changedRect.x,changedRect.y),component) )
              tem.draw(gb);
          }
      g.drawImage(pbuffer[kswitched],changedRect.x,changedRect.y,component);
      // Reset so the next frame starts from only newly flagged objects.
      changedRect=null;
  }

  public void setBackground(Color co) {
      if(co!=null) {bkg=co; Invalidate(); }
      else throw new IllegalArgumentException("color is null");
  }

  public  GraphicEngine(int levels,int fps,Color bkg,Component c,int mx,int my,int wid,int hei) {
     this.frameRate = fps;
     this.bkg=bkg; component = c;
     width=wid; height=hei; this.levels = levels;
     pbuffer = new Image[pbfnum];
     int i,wi=width,hi=height;
     // One extra pixel in each dimension matches the width+1 and height+1 clip and fill used when
     // painting.
     for(i=0; i!=pbfnum; i++,wi/=2,hi/=2) pbuffer[i] = c.createImage(wi+1,hi+1);
     x=mx; y=my;
  }

  public  GraphicEngine(int levels,int fps,Color bkg,Component c,int wid,int hei) {
    this(levels,fps,bkg,c,0,0,wid,hei);
  }

  public boolean isRegistered(GEInterface gi) {
      if(references.indexOf(gi)==-1) return false;
      else return true;
  }

  public boolean isRegistered(GEObject gi) {
      if(references.indexOf(gi)==-1) return false;
      else return true;
  }

  public   synchronized void Stop() {
    if(mythread!=null && mythread.isAlive()) mythread.stop();
  }

  public synchronized void RemoveGraphicObject(GEObject go) {
    int i=references.indexOf(go);
    if( i==-1 ) return;
    GERecord geor = (GERecord) objects.elementAt(i);
    // The area the object last covered is marked changed, so the next frame paints the background
    // over it.
    if(changedRect==null) changedRect=geor.getGlobalUpdateRect();
    else changedRect.add(geor.getGlobalUpdateRect());
    correctGhangedRect();
    // The record is removed by the index found before, which keeps objects and references lined
    // up.
    references.removeElement(go); objects.removeElementAt(i);
  }
  public synchronized void RemoveGraphicObject(GEInterface go) {
      int i=references.indexOf(go);
      if( i==-1 ) return;
      GERecord geor = (GERecord) objects.elementAt(i);
      if(changedRect==null) changedRect=geor.getGlobalUpdateRect();
      else changedRect.add(geor.getGlobalUpdateRect());
      correctGhangedRect();
      references.removeElement(go); objects.removeElementAt(i);
    }

  public synchronized Image takesnapshot(Rectangle clip) {
      Image im =  component.createImage(clip.width,clip.height);
      Graphics g = im.getGraphics();
      g.translate(-clip.x,-clip.y);
      // Everything is invalidated so the snapshot holds the whole clip rather than just the recent
      // changes.
      Invalidate();
      ttt(g);
      return im;
  }

  final void Sort(Vector vector)  // and ugly sort vector of GERecords bu levels
  {
    Vector tv=vector;
    Vector tnv=new Vector();
    double lmin;
    int mii;
    while(tv.size()>0 ) {
      // Selection sort: each pass moves the lowest remaining level to tnv; ties keep the earlier
      // entry.
      lmin=levelOf(tv,0); mii=0;
      for( int i=0; i!=tv.size(); i++ ) {
        double chl=levelOf(tv,i);
        if (chl<lmin) { lmin=chl; mii=i; }
      }
      tnv.addElement( tv.elementAt(mii) );
      tv.removeElementAt(mii);
    }
    for(int i=0; i<tnv.size(); i++) vector.addElement( tnv.elementAt(i) );
  }

  /**
   * The changed area is clamped to the engine area 0,0,width,height so it never goes beyond the
   * buffers.
   */
  void correctGhangedRect() {
    if(changedRect==null) return;
    if(changedRect.x<0) changedRect.x=0;
    if(changedRect.y<0) changedRect.y=0;
    if(changedRect.x+changedRect.width>width) changedRect.width=
                                  width-changedRect.x;
    if(changedRect.y+changedRect.height>height) changedRect.height=
                                  height-changedRect.y;
  }

  final double levelOf(Vector v, int i) {
    GERecord tr = (GERecord)v.elementAt(i);
    return tr.object.getGlobalLevel();
  }

 public void run() {
   for(;;) {
   Graphics g=component.getGraphics();
   long t1 = System.currentTimeMillis();
   if(g!=null) {
     g.translate(x,y);
     ttt(g);
     g.translate(-x,-y);
   }
   long dt = System.currentTimeMillis() - t1;
   // The frame period in milliseconds less the time spent drawing; e.g. 25 fps with 15 ms of
   // drawing sleeps 25 ms. A slow frame does not sleep at all.
   dt = 1000/frameRate - dt;
   if(dt>0) 
	try {Thread.currentThread().sleep(dt); }
	catch(InterruptedException tte) {mythread.stop();}
	catch(Exception e){}
   } // end for
 }

  public synchronized void setRefPoint(int x,int y){
      this.x=x; this.y=y;
      Invalidate();
  }

  public synchronized Image print() {
      Rectangle wholerect = getUsedRect();
      if(wholerect==null) return null;
      int owid=width,ohei=height;
      // The buffers are resized to reach the far corner of the used area for the snapshot and then
      // set back to their old size.
      setNewDimension(wholerect.x+wholerect.width,wholerect.y+wholerect.height);
      Image tem = takesnapshot(wholerect);
      setNewDimension(owid,ohei);
      return tem;
  }

  public synchronized void Start() {
    mythread=new Thread(this);mythread.start();
  }

  public synchronized void setNewDimension(int w, int h) {
      pbuffer = new Image[pbfnum];
      int i,wi=w,hi=h;
      width=w; height=h;
      for(i=0; i!=pbfnum; i++,wi/=2,hi/=2) pbuffer[i] = component.createImage(wi+1,hi+1);
      System.gc();
      Invalidate();
  }

}
