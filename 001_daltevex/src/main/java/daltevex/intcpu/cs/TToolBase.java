/*
 * Implements a palette tool button that keeps its pressed, enabled and visible state, paints
 * itself, and saves and restores that state. Each constructor registers the tool with SimInfo and
 * with its palette, so the tool is live from creation. Initialize must run before Show(Graphics)
 * paints anything, because it builds the off-screen image. The mouse handlers toggle isPressed
 * and, for tools that listen to the simulator, keep SimInfo.simulator.activTool pointing at the
 * one pressed tool. Externalize and Internalize write and read the same field names, and
 * Internalize also accepts saves that hold a single legacy image name.
 */
package daltevex.intcpu.cs;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.MemoryImageSource;

public abstract class TToolBase extends TGraphObjectBase
{
  /**
   * A counter rather than a flag: each disable() adds one and each enable() removes one, so after
   * two disables it takes two enables before isEnabled() is true again.
   */
  protected int isEnabled = 0; //0 -- enabled, >0 -- disabled

  /**
   * Toggled by mouseDown and, for push buttons, toggled back by mouseUp; Show draws the sunken
   * frame while it is true.
   */
  public boolean isPressed = false; //not isButton - radiobutton, else push button
  /**
   * Only the (parent) and (parent, String) constructors leave this true, and mouseUp acts only
   * when it is.
   */
  private boolean isButton = true;
  protected Image[] image;
  protected String[] imageName; //for styler, as image can be initialized later
  /**
   * Off-screen buffer of width by height, created in Initialize; Show(Graphics) draws into it
   * first and then copies it out in one call.
   */
  private Image showImage;

  protected int width = 33;
  protected int height = 33;

  protected TToolPaletteBase parent;                 //currently parent is only ToolPalete, but may be something else later

  protected Tooltip tooltipGEObject = null; //maybe we must play with this using setTooltip, setHumanName etc. ???
  protected String tooltipText = null;
  protected String humanName = null;

  protected boolean isWorking = false; //don't know if it is a proper place, may be better make a property of simulator

  private boolean isImageInConstructor = false; //used to decide which version of image creation must be used in internalize

  //--------------------------------------------------------------------------------------------------------------
  public TToolBase(TToolPaletteBase _parent)
  {
    // Chains to the String[] constructor, which sets isButton to false, so it is set back
    // afterwards to make this tool a push button.
    this(_parent, false, (String[])null);
    isButton = true;
  }//---End of constructor
  //--------------------------------------------------------------------------------------------------------------

  public TToolBase(TToolPaletteBase _parent, Image image)
  {
    // Goes through the (parent, boolean, Image) constructor, so this tool is a radio-style button
    // that holds the given image.
    this(_parent, false, image);
  }//---End of constructor

  //--------------------------------------------------------------------------------------------------------------
  public TToolBase(TToolPaletteBase _parent,String _imageName)
  {
    this(_parent, false, _imageName);
    isButton = true;
  }//---End of constructor
  //--------------------------------------------------------------------------------------------------------------

  public TToolBase(TToolPaletteBase _parent, boolean isPressed)
  {
    this(_parent, isPressed, (String[])null);
  }//---End of constructor

  //--------------------------------------------------------------------------------------------------------------

  public TToolBase(TToolPaletteBase _parent, boolean isPressed, String[] _imageName)
  {
    // SimInfo is assigned before the registration calls below, since each of them reads it.
    SimInfo=_parent.SimInfo;
    parent  = _parent;
    this.isPressed = isPressed;
    isButton = false;

    if (_imageName != null)
    {
      // The names go into a new array, so later changes to the caller's array do not reach this
      // tool; null entries stay null.
      imageName = new String[_imageName.length];
      for (int i = 0; i < _imageName.length; i++)
        if (_imageName[i] != null)
          imageName[i] = new String(_imageName[i]);
        else
          imageName[i] = null;
    }

    // Registers the tool with SimInfo, in the palette's tool list and as a graphic child;
    // humanName and uniqueName both start as the name SimInfo hands out.
    SimInfo.addItem(this);
    parent.addTool( this );
    parent.addGChild( this );
    humanName = uniqueName = SimInfo.getUniqueName(this);
  }//---End of constructor

  public TToolBase(TToolPaletteBase _parent, boolean isPressed, Image image)
  {
    this(_parent, isPressed);
    // Runs after the chained constructor has left image null. Initialize replaces this array only
    // when imageName is set, and the flag keeps Internalize from clearing it.
    this.image = new Image[1];
    this.image[0] = image;
    isImageInConstructor = true;
  }//---End of constructor

  public TToolBase(TToolPaletteBase _parent, boolean isPressed, String _imageName)
  {
    SimInfo=_parent.SimInfo;
    parent  = _parent;
    this.isPressed = isPressed;
    isButton = false;

    if (_imageName != null)
    {
      imageName = new String[1];
      imageName[0] = _imageName;
    }

    SimInfo.addItem(this);
    parent.addTool( this );
    parent.addGChild( this );
    humanName = uniqueName = SimInfo.getUniqueName(this);
  }
  //--------------------------------------------------------------------------------------------------------------

  public abstract TToolBase clone(TToolPaletteBase new_parent);

  //--------------------------------------------------------------------------------------------------------------

  public boolean Contains(Point _point)
  {
    // Both bounds are strict, so the outer pixel rows and columns do not count: with width 33,
    // only x from 1 to 32 is inside.
    return ((_point.x>0)&&(_point.x<width)&&(_point.y>0)&&(_point.y<height)) ;
  }//---End of function Contains

  //--------------------------------------------------------------------------------------------------------------
  public void disable()
  {
    // There is no upper limit, and each call must be matched by an enable() before the tool works
    // again; the repaint brings up the grey grid.
    isEnabled++;
    parent.showTool(this);
  }

  //--------------------------------------------------------------------------------------------------------------

  public void enable()
  {
    // While the applet is being destroyed, the counter is left as it is and nothing is repainted.
    if (SimInfo.applet.isDestroyGoing)
      return;
    // This guard keeps the counter from going below zero when enable() is called more often than
    // disable().
    if ( isEnabled > 0 )
      isEnabled--;
    parent.showTool(this);
  }

  //--------------------------------------------------------------------------------------------------------------

  public void Externalize(SaveRestoreManager srm)
  {
    super.Externalize(srm);

    srm.saveField("isPressed",isPressed);
    srm.saveField("isEnabled",isEnabled);
    srm.saveField("width",width);
    srm.saveField("height",height);

    // Lets Internalize tell whether the image came from a constructor rather than from names.
    srm.saveField("imageInConstructor",isImageInConstructor);

    if (imageName != null)
    {
      // The count is always written, with 0 for no names, so Internalize can tell this format from
      // older saves that lack the field.
      srm.saveField("imageName_size", imageName.length);
      for (int i = 0; i < imageName.length; i++)
        srm.saveField("imageName_" + i, imageName[i]);
    }
    else
      srm.saveField("imageName_size", 0);
  }//---End of function Externalize

  //--------------------------------------------------------------------------------------------------------------
  protected Image getGridImage()
  {
    // The key includes the size, so tools with the same dimensions share one cached grid image.
    String gridImageName = new String("*toolGrid"+width+"x"+height);
    Image gridImage=SimInfo.getImageFromList(gridImageName);
    if (gridImage==null)
    {
      final int size=width*height;
      int source[]=new int[size];
      // checkerboard of opaque gray and transparent pixels
      for (int i=0;i<size;i++)
        source[i]=( (i%width+i/width)%2==0 )?0xFF808080:0;
      gridImage=SimInfo.applet.createImage(new MemoryImageSource(width,height,source,0,width));
      // Cached in SimInfo's list so that later calls find the grid by name instead of rebuilding
      // it.
      SimInfo.addImageToList(gridImage, gridImageName, true);
    }
    return gridImage;
  }
  //--------------------------------------------------------------------------------------------------------------

  public Rectangle getRoughRect()
  {
    return new Rectangle(0,0,width,height);
  }//---End of function getRoughRect
  //--------------------------------------------------------------------------------------------------------------
  public void Hide()
  {
    super.Hide();

    // The palette re-lays out its tools so the hidden one leaves no gap, then redraws.
    parent.reArrangeTools();
    parent.update();

  }//---End of function Hide

  //--------------------------------------------------------------------------------------------------------------

  public void Initialize()
  {
    super.Initialize();

    if (imageName!=null)
    {
      // When names are present they replace any image array that a constructor set.
      image = new Image[imageName.length];
      for (int i = 0; i < imageName.length; i++)
        image[i] = SimInfo.getImage(imageName[i]);
    }

    // Needs parent.container to be displayable, because AWT createImage returns null otherwise.
    showImage = parent.container.createImage(width, height);

    isInitialized = true;

    if(isSimListener())
    {
      // A tool initialized as pressed takes over as active tool. The previous active tool gets a
      // mouseDown, which flips it off and clears activTool, and only after that is this tool
      // installed.
      TToolBase at = SimInfo.simulator.activTool;
      if (isPressed && at != this)
      {
        if (at != null)
          at.mouseDown( null, 0, 0);
        SimInfo.simulator.activTool = this;
      }
    }

  }//---End of function Initialize
  //--------------------------------------------------------------------------------------------------------------

  public void Internalize(SaveRestoreManager srm)
  {
    super.Internalize(srm);

    // The current values serve as defaults, so fields missing from the save keep what the
    // constructor set.
    isPressed = srm.getBoolean("isPressed",isPressed);
    isEnabled = srm.getInteger("isEnabled",isEnabled);

    // Unlike Initialize, this installs the tool as active without releasing the previous active
    // tool.
    if(isPressed&&isSimListener())
      SimInfo.simulator.activTool=this;

    width = srm.getInteger("width",width);
    height = srm.getInteger("height",height);

    isImageInConstructor = srm.getBoolean("imageInConstructor",false);

    int size = srm.getInteger("imageName_size", 1);// 1 - for back compatibility (if there is no "imageName_size" field saved)
    // When no names were saved, image falls back to one null entry so Show still has an array to
    // index, unless a constructor supplied the image.
    if (size == 0)
    {
      imageName = null;
      if (!isImageInConstructor)
      {
        image = new Image[1];
        image[0] = null;
      }
      return;
    }
    if (size == 1)
    {//old saved files keep a single "imageName" field (for back compatibility)
      imageName = new String[1];
      image = new Image[1];
      imageName[0] = srm.getString("imageName",null);
      // If the legacy field is absent, as when Externalize wrote one indexed name, the code falls
      // through and reads imageName_0 instead.
      if (imageName[0] != null)
      {
        image[0] = SimInfo.getImage(imageName[0]);
        return;
      }
    }
    // otherwise read the indexed "imageName_<i>" fields
    imageName = new String[size];
    image = new Image[size];
    // Missing entries stay null in both arrays, and Show skips drawing a null image.
    for (int i = 0; i < size; i++)
    {
      imageName[i] = srm.getString("imageName_" + i, null);
      if (imageName[i] != null)
        image[i] = SimInfo.getImage(imageName[i]);
    }
  }//---End of function Internalize
  //--------------------------------------------------------------------------------------------------------------

  public boolean isEnabled()
  {
    // True only when every disable() has been balanced by an enable().
    return isEnabled==0;
  } //---End of function isEnabled

  //--------------------------------------------------------------------------------------------------------------

  public boolean isPressed()
  {
    return isPressed;
  } //---End of function isPressed

  //--------------------------------------------------------------------------------------------------------------

  public abstract boolean isSimListener();

  //--------------------------------------------------------------------------------------------------------------
  /* This function does nothing now, but makes class something like ToolPalleteButton or ToolPalleteTab and so on.
     When having this function it will be easy to find mistakes when using special tools with regular tools tool palette.
  */
  public boolean isSpecial()
  {
    return false;
  } //---End of function isSpecial

  //--------------------------------------------------------------------------------------------------------------

  public boolean isWorking()
  {
    return isWorking;
  }// End of method isWorking

  //--------------------------------------------------------------------------------------------------------------

  public boolean mouseDown( MouseEvent evt, int x, int y)
  {
    if(!isEnabled()) return false;
    // Each press flips the state, so a second press on a radio-style tool releases it.
    isPressed = !isPressed;
    if (tooltipGEObject!=null&&tooltipGEObject.isOnScreen())
      tooltipGEObject.removeFromScreen();
    parent.showTool(this);
    // Keeps one active simulator tool. Pressing this tool sends the old active tool a mouseDown,
    // which flips it off and sets activTool to null, and only afterwards is activTool set to this,
    // so the order must stay. Releasing this tool leaves no tool active.
    if(isSimListener())
    {
      TToolBase at = SimInfo.simulator.activTool;
      if (isPressed)
      {
        if (at != this)
        {
          if (at != null)
            at.mouseDown(evt, x, y);
          SimInfo.simulator.activTool = this;
        }
      }
      else
      {
        SimInfo.simulator.activTool = null;
      }
    }
    return true;
  }//---End of function mouseDown

  //--------------------------------------------------------------------------------------------------------------

  public boolean mouseUp(MouseEvent evt, int x, int y)
  {
    if(!isEnabled()) return false;
    // Only push buttons react here; this toggle undoes the one from mouseDown, so the button looks
    // pressed only while it is held.
    if(!isButton) return false;
    isPressed = !isPressed; //don't know how to do with standard buttons, because some of them are actually pictures (like magnifier)?
    parent.showTool(this);
    return true;
  }//---End of function mouseUp
  //--------------------------------------------------------------------------------------------------------------
  protected void rfChangeSightMode(int newMode)
  {
    // Repaints so that Show picks the image for the new sightMode.
    parent.showTool(this);
  }//---End of function rfChangeSightMode
  //--------------------------------------------------------------------------------------------------------------

  void setOrderedUniqueName()
  {
    // uniqueName is replaced only when SimInfo reports it as common; humanName keeps its earlier
    // value.
    if( SimInfo.isNameCommon( this ))
      uniqueName = SimInfo.getUniqueName( this);
  }//---End of function setOrderedUniqueName
  //--------------------------------------------------------------------------------------------------------------

  public void setTooltip(String text)
  {
    tooltipText = text;
    if (tooltipText == null)
    {
    }
  }

  //--------------------------------------------------------------------------------------------------------------

  public void setHumanName(String humanName)
  {
    this.humanName = humanName;
    // The human name becomes the tooltip text only when no text was set before, so later renames
    // leave the tooltip unchanged.
    if (tooltipText == null)
      tooltipText = humanName;
  }

  //--------------------------------------------------------------------------------------------------------------


  public String getHumanName()
  {
    return humanName;
  }

  //--------------------------------------------------------------------------------------------------------------

  public void Show()
  {
    super.Show();

    // The palette re-lays out its tools to make room again, then redraws.
    parent.reArrangeTools();
    parent.update();

  }//---End of function Show
  //--------------------------------------------------------------------------------------------------------------
  public void Show(Graphics fgc)
  {
    // Nothing is drawn before Initialize has created showImage.
    if(!isInitialized) return ;

    if(isHidden())     return ;

    Graphics gc = showImage.getGraphics();

    if(image!=null)
    {
      Image im = image[0];
      // sightMode picks the image when the array is long enough, and image[0] is used otherwise;
      // for example, a single-image tool in sightMode 2 still shows image[0].
      if (image.length > SimInfo.simulator.sightMode)
        im = image[SimInfo.simulator.sightMode];
      if(im!=null)
        if(isPressed)   //--- draw button image
          gc.drawImage(im, 1, 1, parent.container);
        else
          gc.drawImage(im, 0, 0, parent.container);
    }

    // Dark top and left edges, with white bottom and right lines below, give the sunken look when
    // pressed; the reverse placement when released gives a raised look.
    gc.setColor(Color.darkGray);
    if( isPressed )   //--- for button draw rectangular & special frame
     {                                               //        ___________
      gc.fillRect(0, 0, 2, height);                  //       |     |     |
      gc.fillRect(0, 0, width, 2);                   //       |     |     |
                                                     //       |-----.-----|
     }                                               //       |     |     |
    else                                             //       |_____|_____|
     {                                               //
      gc.fillRect(width-2, 0, 2, height);            //
      gc.fillRect(0, height-2, width, 2);            //
     }                                               //

    gc.setColor(Color.white);
    if( isPressed )   //--- for button draw rectangular & special frame
     {                                               //        ___________
      gc.drawLine(1, height-1, width-1, height-1);   //       |     .     |
      gc.drawLine(width-1, 0, width-1, height-1);    //       |     |     |
                                     //       |-----.-----|
     }                                               //       |     |     |
    else                                             //       |___________|
     {                                               //
      gc.drawLine(0, 0, 0, height-2);                //
      gc.drawLine(0, 0, width-3, 0);                 //
     }                                               //

    // Any nonzero disable count lays the checkerboard over the whole button.
    if( isEnabled != 0 )
     {
      gc.drawImage(getGridImage(), 0, 0, SimInfo.applet);
     }

    // A single copy to the real graphics, made after all drawing into the buffer is done.
    fgc.drawImage( showImage, 0, 0, parent.container );
  }//---End of function Show
  //--------------------------------------------------------------------------------------------------------------
//--------------------------------------------------------------------------------------------------------------
  public void showToolTip(int x, int y)
  {
    // When tooltips are switched off in the simulator, a tooltip is neither created nor shown.
    if(!SimInfo.simulator.isTooltipsShown()) return;
    if( tooltipGEObject != null )
    {
      // An existing tooltip is moved and redisplayed rather than rebuilt.
      tooltipGEObject.setRefPoint(x ,y);
      if ( !tooltipGEObject.isOnScreen() )
        tooltipGEObject.putOnScreen();
      tooltipGEObject.setRedrawFlag(true);
    }
    else
    {
      if (tooltipText != null)
      {
        // The tooltip is created on the first hover, and only when there is text; with no
        // tooltipText nothing is shown.
        tooltipGEObject = new Tooltip(SimInfo, tooltipText);
        parent.addGChild(tooltipGEObject);
        tooltipGEObject.gParent = parent;
        Rectangle rootRect = SimInfo.simulator.rootElement.getCurrentSight().HostDoGetRoughRect();
        // horizontal and vertical side codes of the tooltip relative to the tool
        tooltipGEObject.setSide(globalGetRefPoint().x > rootRect.width / 2 ? 0 : 2,
                                globalGetRefPoint().y > rootRect.height / 3 ? 2 : 3);
        tooltipGEObject.setRefPoint(x,y);
        tooltipGEObject.putOnScreen();
      }
    }
  }

  //--------------------------------------------------------------------------------------------------------------
  //--------------------------------------------------------------------------------------------------------------

  public boolean smouseDown( MouseEvent evt, int x, int y)
  {
    // smouseDown, smouseDrag, smouseMove and smouseUp all return false here; only enter and exit
    // have an effect.
    return false;
  }

  //--------------------------------------------------------------------------------------------------------------

  public boolean smouseDrag( MouseEvent evt, int x, int y)
  {  return false;
  }

  //--------------------------------------------------------------------------------------------------------------

  public boolean smouseEnter( MouseEvent evt, int x, int y )
  {
    // The tooltip is placed 10 pixels right of and 10 pixels above the tool's reference point.
    showToolTip(getRefPoint().x + 10, getRefPoint().y - 10);
    return true;
  }

  //--------------------------------------------------------------------------------------------------------------

  public boolean smouseExit( MouseEvent evt, int x, int y )
  {
    // Removes the tooltip from the screen but keeps the object, so the next enter reuses it.
    if (tooltipGEObject != null&&tooltipGEObject.isOnScreen())
      tooltipGEObject.removeFromScreen();
    return true;
  }

  //--------------------------------------------------------------------------------------------------------------

  public boolean smouseMove ( MouseEvent evt, int x, int y)
  {
    return false;
  }

  //--------------------------------------------------------------------------------------------------------------

  public boolean smouseUp( MouseEvent evt, int x, int y)
  {
    return false;
  }

  //--------------------------------------------------------------------------------------------------------------

}//---End of class TToolBase
