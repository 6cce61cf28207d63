/*
 * Abstract base element for drawn shapes that owns two editable properties, a color choice and a
 * one-flag lock set, and pushes their values into its sights. The constructor offers thirteen
 * localized color names, and getColorByString maps a chosen name back to an AWT Color by comparing
 * against the same resource lookups, so the two lists have to be kept in step. rfPropertiesChanged
 * copies the resolved color and the lock flag onto each sight and requests a redraw. isDeletable
 * and isSelectable let the editor decide whether the shape may be removed or picked.
 */
package daltevex.intcpu.shapes;

import java.awt.Color;
import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TChoiceProperty;
import daltevex.intcpu.cs.TElementBase;

public abstract class TShapeBase extends TElementBase implements SelectOperatingElement
{ public TChoiceProperty color;
  public TBoolsetProperty locked;
  
  protected boolean isSelectable = true;

  public TShapeBase(SimInfoCLASS SimInfo, TElementBase parent)
  { super(SimInfo, parent);

    // Each entry is a localized color name; any name added here also needs a branch in
    // getColorByString, or shapes using it are drawn black.
    Vector ColorList = new Vector();
    ColorList.addElement(SimInfo.getResource("Black"));
    ColorList.addElement(SimInfo.getResource("Blue"));
    ColorList.addElement(SimInfo.getResource("Cyan"));
    ColorList.addElement(SimInfo.getResource("Dark_Gray"));
    ColorList.addElement(SimInfo.getResource("Gray"));
    ColorList.addElement(SimInfo.getResource("Green"));
    ColorList.addElement(SimInfo.getResource("Light_Gray"));
    ColorList.addElement(SimInfo.getResource("Magenta"));
    ColorList.addElement(SimInfo.getResource("Orange"));
    ColorList.addElement(SimInfo.getResource("Pink"));
    ColorList.addElement(SimInfo.getResource("Red"));
    ColorList.addElement(SimInfo.getResource("White"));
    ColorList.addElement(SimInfo.getResource("Yellow"));

    color = new TChoiceProperty(this,	SimInfo.getResource("Color"),
                                        ".color1", SimInfo.getResource("Black"),
                                        ColorList);

    Vector list = new Vector();
    list.addElement(SimInfo.getResource("is_locked"));
    // A single flag that starts unlocked; index 0 is the only flag that isDeletable and
    // rfPropertiesChanged read.
    boolean[] wis = { false };
    locked = new TBoolsetProperty(this, "", ".locked", wis, list);
  }

  protected void fillParentTypesVector()
  { addParentType("");
  }



  /**
   * Names are compared with the current resource strings, so the match follows the active
   * language. An unknown name falls through to black with a message on stderr. A null colorName
   * throws a NullPointerException at the first equals call.
   */
  public static final Color getColorByString(SimInfoCLASS SimInfo, String colorName)
  { if(colorName.equals(SimInfo.getResource("Black"))) return Color.black;
    if(colorName.equals(SimInfo.getResource("Blue"))) return Color.blue;
    if(colorName.equals(SimInfo.getResource("Cyan"))) return Color.cyan;
    if(colorName.equals(SimInfo.getResource("Dark_Gray"))) return Color.darkGray;
    if(colorName.equals(SimInfo.getResource("Gray"))) return Color.gray;
    if(colorName.equals(SimInfo.getResource("Green"))) return Color.green;
    if(colorName.equals(SimInfo.getResource("Light_Gray"))) return Color.lightGray;
    if(colorName.equals(SimInfo.getResource("Magenta"))) return Color.magenta;
    if(colorName.equals(SimInfo.getResource("Orange"))) return Color.orange;
    if(colorName.equals(SimInfo.getResource("Pink"))) return Color.pink;
    if(colorName.equals(SimInfo.getResource("Red"))) return Color.red;
    if(colorName.equals(SimInfo.getResource("White"))) return Color.white;
    if(colorName.equals(SimInfo.getResource("Yellow"))) return Color.yellow;

    System.err.println("Unknown color name in getColorByString: returning Black");
    return Color.black;
  }

    public boolean isDeletable(){
	try {
	    return !locked.getValue()[0];
	}
	catch (Exception e){
	    // an unreadable lock state counts as unlocked
	    return true;
	}
    }

  public final boolean isSelectable()
  { return isSelectable;
  }

  public void makeSelectable(boolean isSelectable)
  { this.isSelectable = isSelectable;
  }

    /**
     * Every sight of this element is cast to TShapeSightBase, so all sights attached to a shape
     * element must be of that type or the cast fails.
     */
    public void rfPropertiesChanged(){
	Color newcolor = TShapeBase.getColorByString(SimInfo, color.getValue());
	TShapeSightBase sight;

	for (int i = 0; i < elementSights.size(); i++){
	    sight = (TShapeSightBase)getSight(i);
	    sight.color = newcolor;
	    // Each sight keeps its own copy of the lock flag; TShapeSightBase.setRefPoint checks it to
	    // refuse moves.
	    sight.locked = locked.getValue()[0];
	    sight.setRedrawFlag(true);
	}
    }
}
