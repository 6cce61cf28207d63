/*
 * Base for shape elements. It holds a color choice and a one-flag lock, and when properties change
 * it pushes both values onto each of its sights. The constructor builds the color list from
 * resource strings, with black as the initial choice. getColorByString turns the chosen name into
 * an AWT Color for rfPropertiesChanged. isDeletable and each sight's locked field read the same
 * lock flag.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TChoiceProperty;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Color;
import java.util.Vector;

public abstract class TShapeBase extends TElementBase implements SelectOperatingElement
{
	/**
	 * Defaults to true; it is read only through isSelectable() and changed only through
	 * makeSelectable.
	 */
	protected boolean isSelectable=true;
	public TChoiceProperty color;
	public TBoolsetProperty locked;
    public TShapeBase(SimInfoCLASS SimInfo, TElementBase parent)
    {
		super(SimInfo,parent);
		
		

		// The thirteen names added here become the choices of the color property, and the Black_1
		// entry is also its initial value.
		Vector ColorList=new Vector();
		ColorList.addElement(SimInfo.getResource("Black_1"));
		ColorList.addElement(SimInfo.getResource("Blue_2"));
		ColorList.addElement(SimInfo.getResource("Cyan_3"));
		ColorList.addElement(SimInfo.getResource("Dark_Gray_4"));
		ColorList.addElement(SimInfo.getResource("Gray_5"));
		ColorList.addElement(SimInfo.getResource("Green_6"));
		ColorList.addElement(SimInfo.getResource("Light_Gray_7"));
		ColorList.addElement(SimInfo.getResource("Magenta_8"));
		ColorList.addElement(SimInfo.getResource("Orange_9"));
		ColorList.addElement(SimInfo.getResource("Pink_10"));
		ColorList.addElement(SimInfo.getResource("Red_11"));
		ColorList.addElement(SimInfo.getResource("White_12"));
		ColorList.addElement(SimInfo.getResource("Yellow_13"));
		color=new TChoiceProperty(
			this,
			SimInfo.getResource("Color_14"),
			".color1",
			SimInfo.getResource("Black_1"),
			ColorList);
		Vector list=new Vector();
		list.addElement(SimInfo.getResource("is_locked_17"));
		// A one-element array backs the lock property. Index 0, false at the start, means
		// unlocked, and the single label in list belongs to it.
		boolean wis[] =new boolean[1];
		wis[0]=false;
		this.locked=new TBoolsetProperty(this, "", ".locked", wis,list);
		
    }

    protected void fillParentTypesVector()
    {
	addParentType("");
    }

    /**
     * Lowercases the name, then compares it with thirteen resource strings in turn; the first
     * match wins. An unmatched name prints a warning and falls back to black. A null name throws
     * NullPointerException at toLowerCase.
     */
    public static final Color getColorByString(SimInfoCLASS SimInfo,String color)
    {
	color=color.toLowerCase();
	if (color.equals(SimInfo.getResource("black_21")))
	    return Color.black;

	if (color.equals(SimInfo.getResource("blue_22")))
	    return Color.blue;

	if (color.equals(SimInfo.getResource("cyan_23")))
	    return Color.cyan;

	if (color.equals(SimInfo.getResource("dark_gray_24")))
	    return Color.darkGray;

	if (color.equals(SimInfo.getResource("gray_25")))
	    return Color.gray;

	if (color.equals(SimInfo.getResource("green_26")))
	    return Color.green;

	if (color.equals(SimInfo.getResource("light_gray_27")))
	    return Color.lightGray;

	if (color.equals(SimInfo.getResource("magenta_28")))
	    return Color.magenta;

	if (color.equals(SimInfo.getResource("orange_29")))
	    return Color.orange;

	if (color.equals(SimInfo.getResource("pink_30")))
	    return Color.pink;

	if (color.equals(SimInfo.getResource("red_31")))
	    return Color.red;

	if (color.equals(SimInfo.getResource("white_32")))
	    return Color.white;

	if (color.equals(SimInfo.getResource("yellow_33")))
	    return Color.yellow;
	System.err.println("Unknown color name in getColorByString: returning Black");
	return Color.black;

    }

	/**
	 * Deletable unless flag 0 of locked is set. Any exception while reading the flag is swallowed
	 * and treated as deletable.
	 */
	public boolean isDeletable()
	{
		try
		{
			boolean lock[]=this.locked.getValue();
			return !lock[0];
		}
		catch(Exception exc)
		{}
		return true;
	}


    public final boolean isSelectable()
    {
    	return isSelectable;
    }

    public void makeSelectable(boolean isSelectable)
    {
    	this.isSelectable=isSelectable;
    }

    /**
     * The color is resolved once, outside the loop. Every sight in elementSights must be a
     * TShapeSightBase, or the cast throws. Each sight gets the color and flag 0 of locked, then is
     * marked for redraw.
     */
    public void rfPropertiesChanged()
    {
    	Color newcolor = TShapeBase.getColorByString(SimInfo,color.getValue());
		for (int i = 0; i < elementSights.size(); i++)
		{
	    	TShapeSightBase sight = (TShapeSightBase) getSight(i);
	    	sight.color = newcolor;
			boolean l[]=this.locked.getValue();
			sight.locked=l[0];
	    	sight.setRedrawFlag(true);
		}
    }

}
