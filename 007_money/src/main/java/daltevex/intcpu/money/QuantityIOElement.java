package daltevex.intcpu.money;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.util.PictureSight;

import java.awt.Image;
import java.util.Vector;

/**
 * Common base of the quantity input and output elements: a picture with a labeled bar set beside
 * it, whose bars the user drags to set how much of each quantity type flows in or out.
 */
public abstract class QuantityIOElement extends TElementBase
{
  /**
   * Holds a single flag, at index 0, for showing the bar graph.
   */
  protected TBoolsetProperty propSettings;

  protected LabeledBarSet barSet = null;

  public QuantityIOElement (SimInfoCLASS SimInfo, TElementBase _elParent)
  {
    super (SimInfo, _elParent);
    // Called from the constructor, so an override runs before the subclass's field initialisers.
    createAndInitializeProperties();
  }
//==========================================================
  protected void createAndInitializeProperties ()
  {
    Vector props = new Vector ();
    props.addElement (((Resources)SimInfo).getResource("Show_bar_graph_1"));
    // The bars are how the quantities are set, so they start shown.
    boolean[] flags = { true };
    propSettings = new TBoolsetProperty (this, "", "SettingsProperty", flags, props);
  }
//==========================================================
  protected void fillParentTypesVector ()
  {
    addParentType ("daltevex.intcpu.money.RootElement");
  }
//==========================================================
  protected void fillSightVector ()
  {
    addSight (new PictureSight (this, getImageForSight ()));
  }
//==========================================================
  protected abstract Image getImageForSight ();
//==========================================================
  protected abstract void initBarSet ();
//==========================================================
  public abstract void recalcBarSet ();
//==========================================================
  /**
   * The default element only gets its name and its own bar set; a placed element hangs the bar
   * set on its sight and puts it on screen.
   */
  public void Initialize ()
  {
    super.Initialize ();
    initBarSet ();
    if (isDefault ())
    {
      // The simple class name, e.g. "QuantityInputElement".
      setUniqueName (getClass ().getName ().substring (getClass ().getName ().lastIndexOf ('.') + 1));
      return;
    }
    // The bar set is hung on the sight of the current sight mode, and its gParent is set by hand.
    TGraphObjectBase sight = getSight (SimInfo.simulator.sightMode);
    ((GEGraphObjectBase)sight).addGChild (barSet);
    ((TGraphObjectBase)barSet).gParent = sight;
    ((GEGraphObjectBase)barSet).putOnScreen ();
    // Runs last because placement needs the bar set already attached to the sight.
    recalcBarSet ();
  }
//==========================================================
  public boolean isBarHidden ()
  {
    // The single settings flag means "show".
    return !propSettings.getValue ()[0];
  }
//==========================================================
  public boolean isSelectable ()
  {
    // Never selectable, so the user works with the bars rather than the element.
    return false;
  }
//==========================================================
  public void rfPropertiesChanged ()
  {
    super.rfPropertiesChanged ();
    // The default element has nothing on screen to update.
    if (isDefault ())
      return;
    recalcBarSet ();
    ((GEGraphObjectBase)barSet).setRedrawFlagForAll ();
  }
}
