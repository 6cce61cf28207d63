/*
 * Simulates a room of sound waves for its child elements and plays the result back as pictures.
 * work builds a SoundSmartRoom sized to the sight's active area, and calculateSmartRoom fills it
 * with the physical objects of child engine elements, the wall reflectivity and the chosen medium.
 * It then renders the wave pattern either once or as frames from the begin to the end time at the
 * frames-per-second rate, advancing percent as it goes. start launches a thread that runs run,
 * which shows the frame matching the simulator's global time until stop or pause changes
 * animationStatus. takeMeasurement samples the last computed room.
 */
package daltevex.intcpu.sound;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.engine.waves.EngineElement;
import daltevex.intcpu.engine.waves.Media;
import daltevex.intcpu.engine.waves.PhysicalObject;
import daltevex.intcpu.engine.waves.SoundSmartRoom;
import daltevex.intcpu.engine.waves.WaveTank;
import daltevex.intcpu.math.Constant;
import daltevex.intcpu.math.Function;
import daltevex.intcpu.util.Priority;
import daltevex.intcpu.util.Synchronizable;
import daltevex.intcpu.util.TaskProducer;
import daltevex.intcpu.util.Timer;
import daltevex.intcpu.util.Utilites;

public class SmartRoomElement 
  extends TElementBase 
  implements TaskProducer, Synchronizable, Priority, 
             Runnable, BeginEndTimeConsumer, FramesPerSecondConsumer
{
  public TBoolswitchProperty mediaProp;
  public TBoolsetProperty wallsProp, animationProp;
  public TDoubleProperty rateProp;
  public TDoubleProperty beginTime, endTime;
  
  /**
   * A 100 by 100 room exists from the start so takeMeasurement has something to query; each work
   * call replaces it.
   */
  protected SoundSmartRoom smartRoom = new SoundSmartRoom(100, 100);
  /**
   * Grows by one progress step per rendered frame, is set to 100.1 when work finishes, and is
   * cleared by resetProgressPercent.
   */
  protected double percent = 0;
  /**
   * Null when nothing is rendered or rendering is switched off, one image for the static pattern,
   * otherwise one image per frame in time order.
   */
  protected Image images[];
  /**
   * 0 means stopped, 1 running, 2 paused; start sets 1, pause sets 2, stop and destroy set 0.
   */
  protected int animationStatus = 0;
  /**
   * Slowdown ratio, relative to the fastest frame so far, above which the memory warning fires. It
   * is 10 on WINDOWS and 20 otherwise.
   */
  protected double outOfmemoryFactor = (SimInfoCLASS.getOSType() == SimInfoCLASS.WINDOWS) ? 
    10 : 20;
  
  /**
   * The first figures match the speed of sound in each medium in m/s (343 for air); the colour
   * tints the room and the wave palette.
   */
  public static final Media vacuum = new Media(0, new Color(  0,   0,   0));
  public static final Media Air    = new Media(343, new Color(220,220,220));
  public static final Media CO2    = new Media(259, new Color(175,170,160));
  public static final Media He     = new Media(965, new Color(154,171,199));
  public static final Media H2O    = new Media(1482, new Color( 83, 158,215));
  public static final Media Hg     = new Media(1450, new Color(144,123,150));
  public static final Media Steel  = new Media(5940, new Color(137,141,141));
  public static final Media Al     = new Media(6420, new Color(127,152,158));
  public static final Media Granite= new Media(6000, new Color(184, 88, 78));
  
  /**
   * Parallel lists: the name at an index belongs to the medium at the same index.
   */
  private Vector mediaNames = new Vector();
  private Vector medias = new Vector();
  //---------------------------------------------------------------------
  protected Media getMedia(String name)
  {
    // Lookup is by the localized display name; a name not registered gives null.
    int index = mediaNames.indexOf(name);
    if(index >= 0){
      return (Media)medias.elementAt(index);
    }else{
      return null;
    }
  }
  //---------------------------------------------------------------------
  private void putMedia(String name, Media m)
  {
    mediaNames.addElement(name);
    medias.addElement(m);
  }
  //---------------------------------------------------------------------
	public SmartRoomElement(SimInfoCLASS SimInfo, TElementBase parent)
	{	
 		super(SimInfo, parent);

    // Keys are resource strings, so the media property's choices and stored value are localized
    // names, listed in this order.
    putMedia(((Resources)SimInfo).getResource("Vacuum"),  vacuum);
    putMedia(((Resources)SimInfo).getResource("Granite"),   Granite);
    putMedia(((Resources)SimInfo).getResource("Hg"),     Hg);
    putMedia(((Resources)SimInfo).getResource("He"),     He );
    putMedia(((Resources)SimInfo).getResource("Steel"),  Steel);
    putMedia(((Resources)SimInfo).getResource("Air"),    Air);
    putMedia(((Resources)SimInfo).getResource("Al"),     Al);
    putMedia(((Resources)SimInfo).getResource("H2O"),    H2O);
    putMedia(((Resources)SimInfo).getResource("CO2"),    CO2);
    
    // The initial choice is the localized name of H2O.
    mediaProp = new TBoolswitchProperty(
      this, 
      ((Resources)SimInfo).getResource("Media"),
      "SmartRoomElement_mediaProp",
      ((Resources)SimInfo).getResource("H2O"),
      mediaNames);
    
    Vector wallNames = new Vector();
    wallNames.addElement(((Resources)SimInfo).getResource("Top"));
    wallNames.addElement(((Resources)SimInfo).getResource("Right"));
    wallNames.addElement(((Resources)SimInfo).getResource("Bottom"));
    wallNames.addElement(((Resources)SimInfo).getResource("Left"));
    
    // Wall flags are indexed Top, Right, Bottom, Left, the same order used by setReflectivity,
    // getActiveRoomRect and the hatching in the sight.
    boolean[] walls = new boolean[4];
    for(int i = 0; i < walls.length; i++){
      walls[i] = false;
    }
    wallsProp = new TBoolsetProperty(this, 
      ((Resources)SimInfo).getResource("Reflection_of_walls"),
       "SmartRoomElement_wallsProp", 
       walls, 
       wallNames);
    beginTime = new TDoubleProperty(
      this, 
      ((Resources)SimInfo).getResource("Begin_time"),
      "BeginTime",
      0, 60, 1, 0);

    endTime = new TDoubleProperty(
      this, 
      ((Resources)SimInfo).getResource("End_time"),
      "EndTime",
      0, 
      60, 
      1, 
      3);
      
    rateProp= new TDoubleProperty(
      this, 
      ((Resources)SimInfo).getResource("Frames_per_second"),
      "FPS",
      1, 10, 1,
      10);
      
    Vector animationNames = new Vector();
    animationNames.addElement(((Resources)SimInfo).getResource("Draw_wave_pattern"));
    animationNames.addElement(((Resources)SimInfo).getResource("No_animation"));
    
    // Flag 0 switches rendering on; flag 1 chooses one static pattern instead of an animation.
    // Both start true, so the default is a single pattern.
    boolean[] animationFlags = new boolean[2];
    animationFlags[0] = true;
    animationFlags[1] = true;
    
    animationProp = new TBoolsetProperty(this, 
      ((Resources)SimInfo).getResource("Rendering_options"),
       "Loop", 
       animationFlags, 
       animationNames);
  }
//-----------------------------------------------------------------------
protected void calculateSmartRoom(SoundSmartRoom room)
{

 // Children are shifted by minus the active area's corner, so object positions become relative to
 // the room's top-left.
 Rectangle rect = ((SmartRoomSight)getSight(0)).getActiveRoomRect();
 
 int childSize = childElements.size();
 for(int i = 0; i <  childSize; i++){
    TElementBase element = getChildElement(i);
    if(element instanceof EngineElement){
      PhysicalObject phObject = ((EngineElement)element).getPhysicalObject();
      phObject.translate(-rect.x, -rect.y);
      room.add(phObject);
    }
  }
 
 boolean[] walls = wallsProp.getValue();
 for(int i = 0; i < walls.length; i++){
    // A reflecting wall gets reflectivity 1, any other wall 0.
    room.setReflectivity(i, walls[i] ? 1 : 0);
 }
 
 Media media = getMedia(mediaProp.getValue());
 room.insertMedia(media);
 room.setup();
 
 WaveTank.createSmartColoredPalette(media.getColor());
 
 // Three outcomes: rendering off gives no images, flag 1 gives one pattern at the begin time,
 // otherwise a series of frames.
 if(!animationProp.getValue()[0]){
 
   images = null; 
   
 }else{
  if(animationProp.getValue()[1]){
  
   images = new Image[1];
   images[0] = room.paintWavePattern(SimInfo.applet, beginTime.getValue());
 
  }else{ 
   
  // Frame count is the time span times the rate, truncated: begin 0, end 3, 10 fps gives 30 frames
  // 0.1 s apart, each adding 100/30 ≈ 3.33 to percent.
  int count = (int)(Math.abs(endTime.getValue() - beginTime.getValue()) * rateProp.getValue());
  images = new Image[count];
  
  double timeStep = 1.0 / rateProp.getValue();
  double progressStep = 100.0 / count;
  double time = beginTime.getValue();
  
  Timer timer = new Timer();
  // minTime holds the fastest frame so far; once a frame exceeds it by outOfmemoryFactor the
  // warning fires and minTime becomes -1, which turns the check off for the remaining frames.
  long minTime = 10000000;
  for(int i = 0; i < count; i++)
  try{
    timer.restart();
    images[i] = room.paintWavePattern(SimInfo.applet, time);
    
    if(timer.getTime() < minTime){
      minTime = timer.getTime();
    }
    
    // a frame far slower than the fastest one hints at memory shortage
    if(minTime > 0){
      if(timer.getTime()/minTime > outOfmemoryFactor){
        ((SoundLabSimulator)SimInfo.simulator).outOfMemoryWarning();
        minTime = -1;
      }
    }
    time+=timeStep;
    percent+=progressStep;
  }catch(OutOfMemoryError err){
      // Running out of memory ends the whole process after the message is shown.
      System.gc();
      ((SoundLabSimulator)SimInfo.simulator).outOfMemoryMessage();
      System.exit(-1);
  }
  }
  
  // Every image is drawn at (0,0) onto one scratch image sized to the smartRoom field; the scratch
  // image is not kept.
  Image cashImage = ((Component)SimInfo.applet).createImage((int)smartRoom.getWidth(), (int)smartRoom.getHeight());
  Graphics cashG = cashImage.getGraphics();
  for(int i = 0; i < images.length; i++){
    cashG.drawImage(images[i], 0, 0, SimInfo.applet);
  }

 }
 System.gc();
}
//-----------------------------------------------------------------------
public TElementBase clone(TElementBase elParent)
{
    return (TElementBase)new SmartRoomElement(SimInfo, elParent);
}
//-----------------------------------------------------------------------
public boolean destroy()
{
  // Setting status 0 makes a running animation thread leave its loop at its next check.
  super.destroy();
  animationStatus = 0;
  return true;
}
//-----------------------------------------------------------------------
protected void fillSightVector()
{
    SmartRoomSight newSight = new SmartRoomSight(this);
   	Media media = getMedia(mediaProp.getValue());
  	newSight.setMediaColor(media.getColor());
  	addSight(newSight);
}
//-----------------------------------------------------------------------
public String getHumanName()
{
    return ((Resources)SimInfo).getResource("Smart_Sound_Room");
}
//-----------------------------------------------------------------------
public Image getImageByTime(double time)
{
  // Also null when nothing has been rendered or the time is negative.
  if(images == null || time < 0){
    return null;
  }else{
    // Frame index is the time since the begin time times rate, rounded: at 10 fps with begin 0,
    // t = 1.26 s gives frame 13. Times before the first or past the last frame give null.
    int index = Utilites.round(rateProp.getValue() * (time - beginTime.getValue()));
    if(index < 0 || index >= images.length){
      return null;
    }else{
      return images[index];
    }
  }
}
//-----------------------------------------------------------------------
public double getPriority(){
  return 10;
}
//-----------------------------------------------------------------------
public double getProgressPercent()
{
	return percent;
}
//-----------------------------------------------------------------------
public Synchronizable getTask()
{
  // The element is its own task; work is the body that runs for it.
  return this;
  
}
//-----------------------------------------------------------------------
public void Initialize()
{
   super.Initialize();
   if(isDefault())
   {
    setUniqueName("Smart Room");
   }

}
//-----------------------------------------------------------------------
public boolean isSelectable()
{
    return true;
}
//-----------------------------------------------------------------------
public void pause(){
  animationStatus =2;
}
//-----------------------------------------------------------------------
public void resetProgressPercent()
{
	percent = 0;
}
//-----------------------------------------------------------------------
public void rfPropertiesChanged()
{
          
    // Only the displayed colour follows a change at once; reflection, medium and timing reach the
    // images on the next work.
    Media media = getMedia(mediaProp.getValue());
   	((SmartRoomSight)getSight(0)).setMediaColor(media.getColor());
    
}
//-----------------------------------------------------------------------
public void run()
{
     // With nothing rendered the thread ends without touching the sight.
     if(images == null) return;
    
    // Animation mode polls the global time every 50 ms. A pause returns at once and leaves the
    // last frame shown, a stop clears it, and any exception ends the loop and clears the image
    // below.
    if(!animationProp.getValue()[1]){
       try{
        while(true){
         if(animationStatus == 0){
            ((SmartRoomSight)getSight(0)).setImage(null);
            return;
          }
          if(animationStatus == 2){
            return;
          }
          double time = ((SoundLabSimulator)SimInfo.simulator).globalTime.getTimeInSeconds();
          ((SmartRoomSight)getSight(0)).setImage(getImageByTime(time));
          Thread.sleep(50);
        }
      }catch(Exception e){}
    }else{
      ((SmartRoomSight)getSight(0)).setImage(images[0]);
      while(animationStatus != 0){
        try{
          Thread.sleep(100);
        }catch(InterruptedException e){}
      }
    }
    ((SmartRoomSight)getSight(0)).setImage(null);
}
//-----------------------------------------------------------------------
public void setBeginTime(double beginTime)
{
  this.beginTime.setValue(beginTime);
}
//-----------------------------------------------------------------------
public void setEndTime(double endTime)
{
  this.endTime.setValue(endTime);
}
//-----------------------------------------------------------------------
public void setFramesPerSecond(double fps)
{
  rateProp.setValue(fps);
}
//-----------------------------------------------------------------------
public void start(){
  // Status is set before the thread starts so run does not stop on its first check.
  animationStatus = 1;
  (new Thread(this, "Animation thread")).start();
}
//-----------------------------------------------------------------------
public void stop()
{
  animationStatus = 0;
  ((SmartRoomSight)getSight(0)).setImage(null);

}
//-----------------------------------------------------------------------
public Function takeMeasurement(double x, double y)
{
  // Measurement points are converted to room coordinates using the sight's rough rectangle.
  Rectangle rect = ((SmartRoomSight)getSight(0)).getRoughRect();
  return
    ((smartRoom!=null) ? smartRoom.takeMeasurement(x - rect.x, y - rect.y) : Constant.nil);
}
//-----------------------------------------------------------------------
public void work()
{
  Rectangle rect = ((SmartRoomSight)getSight(0)).getActiveRoomRect();
  // Each run rebuilds the room at the active area's current size, so a resize or wall change takes
  // effect here.
  smartRoom = new SoundSmartRoom(rect.width, rect.height);
  calculateSmartRoom(smartRoom);
  // Just over 100 marks the work as finished.
  percent = 100.1;
}
//-----------------------------------------------------------------------
}
