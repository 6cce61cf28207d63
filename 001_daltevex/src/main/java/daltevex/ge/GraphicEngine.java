package daltevex.ge;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/** GraphicEngine class. It can hold table of GRaphicObjects, db -> double buffer as you know, and 
   make animation in it, (NoFliks). All objects are sortted by level (draw order) in display time. Levels of 
   objects can be changed while they are drawing.
*/

public class GraphicEngine implements Runnable
{
  int x;
  int y;
  int frameRate;
  int levels; 
  Color bkg;
  Component  component; // base component of this virtual desktop
  /**
   * Number of back buffers; each one is half the size of the previous one in both dimensions.
   */
  static final int pbfnum = 4;
  Image  pbuffer[];
  int width,height;
  Image[]  levelsbuffers;
  Rectangle          changedRect  = null;
  Thread  mythread;
  /**
   * The index in objects must match the index in references; add and remove must keep them
   * aligned.
   */
  Vector  objects     = new Vector(); // records of the registered objects, parallel to references
  Vector  references  = new Vector(); // registered GEObjects / GEInterfaces, same indices as objects
  private boolean running = true;
  
   private static final int minSleepTime = 10;

  public GraphicEngine(int levelsnum,int fps, Color bg, Component cpt, int x, int y,int w, int h)
  {
   frameRate  = fps;
   bkg        = bg;
   component  = cpt;
   width      = w;
   height     = h;
   levels     = levelsnum;
   pbuffer    = new Image[pbfnum];

   int i,newwidth,newheight;

   // Example: 400x300 gives buffers of 401x301, 201x151, 101x76 and 51x38. The extra pixel matches
   // the width+1 fill and clip.
   for(i=0,newwidth=width,newheight=height;i<pbfnum; i++,newwidth/=2,newheight/=2)
   {
    pbuffer[i] = cpt.createImage(newwidth+1,newheight+1);
   }


   this.x = x;
   this.y = y;
  }
  public GraphicEngine(int levelsnum,int fps, Color bg, Component cpt, int w, int h)
  {  this(levelsnum,fps,bg,cpt,0,0,w,h);}

  /**
   * Marks the whole controlled area to be repainted on the next frame.
   */
  public synchronized void Invalidate()
  { changedRect = new Rectangle(x,y,width,height); }

  public synchronized void setNewDimension(int w, int h)
  {
   int i;
   if(pbuffer != null){
    for(i=0;i<pbuffer.length; i++)
    {pbuffer[i] = null;}
   }
   pbuffer = new Image[pbfnum];
   width = w;
   height= h;
   for(i=0,w=width,h=height;i<pbfnum; i++,w/=2,h/=2)
   {
    pbuffer[i] = component.createImage(w+1,h+1);
   }
   Invalidate();
  }

  /** seting up offsett in base component. Graph Engine controls the rect
      x, y, width, height of the base component.
  */
  public synchronized void setRefPoint(int x, int y)
  {
   this.x = x;
   this.y = y;
   Invalidate();
  }
  public synchronized void Start()
  {
   if(mythread != null && mythread.isAlive())
   { Stop(); }

   running = true;
   mythread = new Thread(this,"GraphicEngine");
   mythread.start();
  }

  /**
   * Frame period is 1000/frameRate ms minus paint time, but at least minSleepTime. Example: 25 fps
   * with a 15 ms paint sleeps 25 ms.
   */
  public void run()
  {
   while(running)
   { 
    Graphics g = component.getGraphics();
    long time = System.currentTimeMillis();
    if(g != null)
    { 
     g.translate(x,y);
     drawFrame(g);
     g.translate(-x,-y);
    }
    time = System.currentTimeMillis() - time;

    // frameRate must be positive; setFrameRate rejects values of zero or less.
    long quant  = 1000/frameRate;
    long towait = quant - time;

    if(towait < minSleepTime)
    {
     towait = minSleepTime;
    }
    
    try
    {
     Thread.sleep(towait);
    }
    catch(InterruptedException e)
    {
      running = false;
      return;
    } 
    catch(ThreadDeath e)
    {
	running = false;
      return;
    }  
    catch(Exception e)
    { 
    	e.printStackTrace(); 
    } 
   }
  }

  /**
   * Blocks until the current thread ends. Calling this from the engine thread itself would wait
   * forever.
   */
  public synchronized void Stop()
  {
   running = false;
   try{
   // wait() lets go of this engine's lock, which the engine thread needs to end its frame in
   // drawFrame.
   while(mythread.isAlive()) wait(10);
   }catch(InterruptedException e){Thread.currentThread().interrupt();}
   catch(NullPointerException e){}
  }

  /**
   *  register GraphicObject in graphics engine, when graphicobject state changed it will be
   *  upadted in engime
   */
  public synchronized boolean RegisterGraphicObject(GEObject geo)
  {
   // Duplicate registrations are rejected so the two vectors stay one-to-one.
   if(references.indexOf(geo) != -1) return false;
   System.out.println(" Warning! GEObject" +geo+" registered in GraphEngine\n"+
      "in the old way - directly, rather than via GEInterface; this may leed\n"+
      "to unproper work due to multithreading conflicts\n");
   references.addElement(geo);
   objects.addElement(new GERecord(geo));
   return true;
  }
  /* register virtual reference of GraphicObject in graphics engine, when graphicobject state 
   * changed it will be upadted in engime
   */
  public synchronized boolean RegisterGraphicObject(GEInterface gei)
  {
   if(references.indexOf(gei) != -1) return false;
   references.addElement(gei);
   // TIGEInterface objects get a record that blends pixels instead of calling drawLocal.
   objects.addElement((gei instanceof TIGEInterface)?
   		      (new TransparentImageRecord(component,(TIGEInterface)gei)):
                      (new GERecord(gei)));
   // Forces a first paint of the new object; set after the record, whose update clears the flag.
   gei.setRedrawFlag(true);
                      
   return true;
  }
  /** tests by GEInterface reference is this interface is already registered in GraphicEngine
      @returns true if yes, false otherwise
   */
  public boolean isRegistered(GEInterface gei)
  { return references.indexOf(gei) != -1;}
  
  /** tests by GEObject reference is this object is already registered in GraphicEngine
      @returns true if yes, false otherwise
  */
  public boolean isRegistered(GEObject geo)
  { return references.indexOf(geo) != -1; }

  /** remove GraphicObject from graphics engine
   */
  public synchronized void RemoveGraphicObject(GEObject geo)
  {
   int index = references.indexOf(geo);
   if(index == -1) return;
   GERecord r = (GERecord)objects.elementAt(index);
    // Adds the last drawn area to the repaint region before removal so the object is erased.
    if(changedRect == null) {changedRect = r.getGlobalUpdateRect();}
    else {changedRect.add(r.getGlobalUpdateRect());}
   correctGhangedRect();
   references.removeElement(geo);
   objects.removeElementAt(index);
  }
  
  public synchronized void RemoveGraphicObject(GEInterface geo)
  {
   int index = references.indexOf(geo);
   if(index == -1) return;
   GERecord r = (GERecord)objects.elementAt(index);
    if(changedRect == null) {changedRect = r.getGlobalUpdateRect();}
    else {changedRect.add(r.getGlobalUpdateRect());}
   correctGhangedRect();
   references.removeElement(geo);
   objects.removeElementAt(index);
  }

  public synchronized void setFrameRate(int newRate) 
  {
      if (newRate <=0) 
      {
	  System.err.println("incorect frameRate value in GraphicEngine.setFrameRate");
	  return;
      }
      this.frameRate = newRate;
  }

  public synchronized int getFrameRate()
  { return frameRate; }

  public synchronized void RemoveAllGraphicObjects()
  {
   references.removeAllElements();
   objects.removeAllElements();
   changedRect = new Rectangle(x,y,width,height);
  }

  final double levelOf(Vector v, int index)
  {
   return ((GERecord)v.elementAt(index)).object.getGlobalLevel();
  }

  /**
   * Selection sort by level into a temporary vector, then written back into input. Elements with
   * equal levels keep their order.
   */
  final void Sort(Vector input)
  {
   Vector  temp   = input;
   Vector  output = new Vector();

   while(temp.size() > 0)
   {
    double min = levelOf(temp,0);
    int    index = 0;
    for(int i=0; i < temp.size(); i++ )
    {
     double k = levelOf(temp,i);
     if(k<min)
     { 
      min = k;
      index = i;
     }
    }
    output.addElement(temp.elementAt(index));
    temp.removeElementAt(index);
   }
   for(int i=0; i< output.size();i++)
   {
    input.addElement(output.elementAt(i));
   }
   output.removeAllElements();
  }

  // clips changedRect to the area controlled by the engine
  void correctGhangedRect()
  {
   if(changedRect == null) return;
   if(changedRect.x < x) {changedRect.x=x;}
   if(changedRect.y < y) {changedRect.y=y;}
   if(changedRect.x+changedRect.width > x+width)
   {changedRect.width=x+width-changedRect.x;}
   if(changedRect.y+changedRect.height > y+height)
   {changedRect.height=y+height-changedRect.y;}
  }

  public synchronized Rectangle getUsedRect()
  {
    Rectangle rect = null;
    for(int i=0; i<objects.size(); i++)
    {
     GERecord record = (GERecord)objects.elementAt(i);
     record.update();
     if(rect == null) { rect = record.getGlobalUpdateRect();}
     else { rect.add(record.getGlobalUpdateRect()); }
    }
    return rect;
  }

  /**
   * Temporarily resizes the buffers to the used area, which is null when no objects are
   * registered.
   */
  public synchronized Image print()
  {
    Rectangle rect  = getUsedRect();
    if(rect == null) return null;
    int tempwidth   = width;
    int tempheight  = height;
    int tempx       = x;
    int tempy       = y;

    // Restores the old size and offset afterwards, which also invalidates the whole view.
    x = rect.x;
    y = rect.y;
    setNewDimension(rect.width,rect.height);
    Image image = takesnapshot(rect);
    x = tempx;
    y = tempy;
    setNewDimension(tempwidth,tempheight);
    return image;
  }  

  /** creates and returns snapshot of image bordered by rect
  */
  public synchronized Image takesnapshot(Rectangle rect)
  {
    Image img = component.createImage(rect.width,rect.height);
    Graphics g = img.getGraphics();
    g.translate(-rect.x,-rect.y);
    Invalidate();
    drawFrame(g);
    g.dispose();
    g = null;
    return img;
  }

  /**
   * First pass updates dirty records and merges their old and new areas into changedRect. If
   * nothing changed, the frame is skipped.
   */
  protected synchronized void drawFrame(Graphics g)
  {
   for(int i=0; i<objects.size(); i++)
   {
    GERecord record = (GERecord)objects.elementAt(i);
    if(record.getRedrawFlag())
    {
       record.update();
       if(changedRect == null) 
       {
       	changedRect = record.getGlobalUpdateRect();
       }
       else
       {
       	changedRect.add(record.getGlobalUpdateRect());
       }  
    }
   }
   if(changedRect == null) return;
   correctGhangedRect();

   Vector updated = new Vector();

   // Only records touching the changed area are redrawn, in level order, so overlaps stay correct.
   for(int i=0; i<objects.size(); i++)
   {
    GERecord record = (GERecord)objects.elementAt(i);
    if(record.belongs(changedRect))
    {
    	updated.addElement(record);
    }
   }
   g.drawLine(-900,-900,-600,-600);

   Sort(updated);

   // The extra pixel matches the inclusive fill below.
   g.clipRect(changedRect.x,changedRect.y,changedRect.width+1,changedRect.height+1);

   int i,index,newwidth,newheight;

   // pick the smallest back buffer that still covers the changed rect
   for(i=0,newwidth=width,newheight=height,index=0;i<pbfnum; i++,newwidth/=2,newheight/=2)
   {
    if(newwidth >= changedRect.width && newheight >= changedRect.height){ index = i; }
   }
   if(index == pbfnum) {index = 0;}

   Graphics bg = pbuffer[index].getGraphics();

   // Buffer coordinates start at the changed rect's corner, so only that part of the buffer is
   // used.
   bg.translate(-changedRect.x,-changedRect.y);
   bg.setColor(bkg);
   bg.fillRect(changedRect.x,changedRect.y,changedRect.width+1,changedRect.height+1);

   for(int j=0; j<updated.size(); j++)
   {
     GERecord record = (GERecord)updated.elementAt(j);
     // Low-level drawing needs the buffer image and origin to read the background already drawn.
     if(!record.lowleveldraw(bg,pbuffer[index],new Point(changedRect.x, changedRect.y), component))
     	{record.draw(bg);}
   }
   bg.dispose();
   
   g.drawImage(pbuffer[index],changedRect.x,changedRect.y,component);

   // Reset so the next frame collects changes from scratch.
   changedRect = null;
  }


 public void setBackground(Color color)
 {
    if(color == null)
    {throw new IllegalArgumentException("color is null");}

    bkg = color;
    Invalidate();
 }

 public synchronized void destroy()
 {
  if(pbuffer != null){
    for(int i=0;i<pbuffer.length; i++)
    {pbuffer[i] = null;}
  }
  if(objects != null) {objects.removeAllElements();}
  if(references != null){ references.removeAllElements();}

 }
}
