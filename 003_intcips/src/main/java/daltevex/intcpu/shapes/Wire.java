package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TChoiceProperty;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Color;
import java.util.Vector;

/**
 * Drawing element holding a colour chosen from thirteen resource-named entries and a locked flag.
 * It makes one WireSight per root element sight. On a property change it turns the colour name
 * into a Color through TShapeBase.getColorByString and pushes colour and lock state to every
 * sight. Selectability is a plain flag that makeSelectable sets and isSelectable reports.
 */
public class Wire
       extends TElementBase implements SelectOperatingElement {
    public TChoiceProperty color;
    public TBoolsetProperty locked;
    protected boolean isSelectable = true;

    public Wire(SimInfoCLASS SimInfo, TElementBase _parent) {
        super(SimInfo, _parent);
        // Every Wire, clones included, gets fresh color and locked properties here.
        createProperties();
    }

    public TElementBase clone(TElementBase _elParent) {
        // A clone is a new Wire under the given parent with fresh properties, not a copy of this
        // one's values.
        return new daltevex.intcpu.shapes.Wire(SimInfo, _elParent);
    }

    protected void createProperties() {
        Vector ColorList = new Vector();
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

        // The entries are resource strings, so rfPropertiesChanged must turn the chosen name back
        // into a Color.
        color = new TChoiceProperty(this,
                                    SimInfo.getResource("Color_14"),
                                    ".color1",
                                    SimInfo.getResource("Black_16"), ColorList);

        boolean[] wis;
        Vector v = new Vector();
        v.addElement(SimInfo.getResource("is_locked_17"));
        wis = new boolean[1];
        wis[0] = false;
        // A single flag, off by default, which rfPropertiesChanged copies to each sight's locked
        // field.
        locked = new TBoolsetProperty(this,
                                      "",
                                      "locked",
                                      wis, v);
    }

    protected void fillParentTypesVector() {
        addParentType("");
    }

    protected void fillSightVector() {
        for (int i = 0; i < SimInfo.simulator.rootElement.elementSights.size();
                     i++)
            addSight(new WireSight(this));
    }

    public String getHumanName() {
        return SimInfo.getResource("Pencil_21");
    }

    public void Initialize() {
        super.Initialize();
        if (isDefault())
            setUniqueName("Pencil Tool Object");
    }

    public boolean isSelectable() {
        return isSelectable;
    }

    public void makeSelectable(boolean isSelectable) {
        this.isSelectable = isSelectable;
    }

    public void rfPropertiesChanged() {
        Color clr = TShapeBase.getColorByString(SimInfo, color.getValue());
        boolean isLocked = locked.getValue()[0];
        // The bound is the root's sight count, not this element's own list, so it depends on
        // fillSightVector having made one WireSight per root sight, and the two counts must match.
        for (int i = 0; i < SimInfo.simulator.rootElement.elementSights.size();
                     i++) {
            ((WireSight) getSight(i)).setColor(clr);

            ((WireSight) getSight(i)).locked = isLocked;
        }
    }
}
