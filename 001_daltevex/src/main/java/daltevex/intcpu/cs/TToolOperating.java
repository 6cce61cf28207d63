package daltevex.intcpu.cs;

import java.awt.Image;

/**
 * Base for a palette tool that works on the model area: once pressed it becomes the simulator's
 * active tool and gets the mouse events there (smouseDown, smouseDrag, smouseMove, smouseUp). Unlike
 * a plain TToolBase push button it stays pressed until another tool is pressed. It finds what lies
 * under the cursor through the getTarget... methods, which look in the current sight mode.
 */
public abstract class TToolOperating extends TToolBase
{
  //--------------------------------------------------------------------------------------------------------------
  public TToolOperating(TToolPaletteBase _parent)
  {
    // The cast picks the String[] constructor. A bare null would be ambiguous between the String,
    // String[] and Image forms.
    super(_parent, false, (String[])null);
  }//---End of constructor

  //--------------------------------------------------------------------------------------------------------------
  public TToolOperating(TToolPaletteBase _parent, Image _image)
  {
    // Like every form without a pressed flag, this starts released.
    super(_parent, false, _image);
  }//---End of constructor

  //--------------------------------------------------------------------------------------------------------------
  public TToolOperating(TToolPaletteBase _parent, String _imageName)
  {
    // Not the push-button form of TToolBase: an operating tool stays pressed while it is active.
    super(_parent, false, _imageName);
  }//---End of constructor

  //--------------------------------------------------------------------------------------------------------------
  public TToolOperating(TToolPaletteBase _parent, String[] _imageName)
  {
    super(_parent, false, _imageName);
  }//---End of constructor

  //--------------------------------------------------------------------------------------------------------------
  public TToolOperating(TToolPaletteBase _parent, boolean _isPressed, String[] _imageName)
  {
    // These forms let a subclass start the tool already pressed.
    super(_parent, _isPressed, _imageName);
  }//---End of constructor

  //--------------------------------------------------------------------------------------------------------------
  public TToolOperating(TToolPaletteBase _parent, boolean _isPressed, String _imageName)
  {
    super(_parent, _isPressed, _imageName);
  }//---End of constructor

  //--------------------------------------------------------------------------------------------------------------
  /** The element whose sight lies under the point (the root element over empty space). */
  public TElementBase getTargetElement(int x, int y)
  {
    // These lookups delegate to SimInfo, so a subclass can narrow what counts as a target by
    // overriding them.
    return SimInfo.getTargetElement(x, y);
  }//---End of function getTargetElement

  //--------------------------------------------------------------------------------------------------------------
  /** The lowest graphic object under the point. */
  public GEGraphObjectBase getTargetGEObject(int x, int y)
  {
    // This uses the same point coordinates as smouseDown and the other mouse handlers.
    return SimInfo.getTargetGEObject(x, y);
  }//---End of function getTargetGEObject

  //--------------------------------------------------------------------------------------------------------------
  /** The sight or hot spot under the point; a hot spot is found before the sight it belongs to. */
  public GEGraphObjectBase getTargetSHObject(int x, int y)
  {
    return SimInfo.getTargetSHObject(x, y);
  }//---End of function getTargetSHObject

  //--------------------------------------------------------------------------------------------------------------
  /** The lowest sight under the point (the root sight over empty space). */
  public TSightBase getTargetSight(int x, int y)
  {
    // This is the method ClickerSelectTool uses to decide whether a click goes to a region.
    return SimInfo.getTargetSight(x, y);
  }//---End of function getTargetSight

  //--------------------------------------------------------------------------------------------------------------
  /** Operating tools take the model area's mouse events, so pressing one makes it the active tool. */
  public boolean isSimListener()
  {
    return true;
  }//---End of function isSimListener

  //--------------------------------------------------------------------------------------------------------------

}//---End of class TToolOperating
