/*
 * Color filter attached to a point source. A switch property picks one of six color names.
 * recalcFilter maps that name to 0/1 channel factors on a Filter, and the parent source is then
 * told to filter its color again. destroy first resets the filter to pass every channel and
 * refreshes the parent, so removing the filter brings back the parent's unfiltered color.
 */
package daltevex.intcpu.lnc.simulator1;

import java.awt.Color;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.lnc.library.Filter;

public class TFilterElement extends TElementBase {

    public TBoolswitchProperty prop;
    /**
     * Starts at 1, 1, 1, passing all channels, so the filter changes nothing until recalcFilter
     * runs.
     */
    public Filter filter = new Filter(1, 1, 1);

    public TFilterElement(SimInfoCLASS SimInfo, TElementBase _parent) {
        super(SimInfo, _parent);
        Vector names = new Vector();
        names.addElement(((Resources)this.SimInfo).getResource("red"));
        names.addElement(((Resources)this.SimInfo).getResource("green"));
        names.addElement(((Resources)this.SimInfo).getResource("blue"));
        names.addElement(((Resources)this.SimInfo).getResource("yellow"));
        names.addElement(((Resources)this.SimInfo).getResource("magenta"));
        names.addElement(((Resources)this.SimInfo).getResource("cyan"));
        // The initial selection is red's label, but the filter stays 1, 1, 1 until
        // rfPropertiesChanged calls recalcFilter.
        this.prop = new TBoolswitchProperty(this,
                                            ((Resources)this.SimInfo).getResource("Color"),
                                            "FilterProperty",
                                            ((Resources)this.SimInfo).getResource("red"),
                                            names);
    }

    public TElementBase clone(TElementBase _elParent) {
        return new TFilterElement(this.SimInfo, _elParent);
    }

    protected boolean destroy() {
        // Reset to pass-all before the parent filters again, so the parent sees no filtering. The
        // parent's sight is then flagged for redraw.
        this.filter.set(1, 1, 1);
        ((TPointSourceElement)this.getElParent()).filterColor();
        ((GEGraphObjectBase)this.getElParent().getSight(
              this.SimInfo.simulator.sightMode)).setRedrawFlag(true);
        return super.destroy();
    }

    protected void fillParentTypesVector() {
        // Only a TPointSourceElement may be the parent, which the casts in destroy and
        // rfPropertiesChanged rely on.
        this.addParentType("daltevex.intcpu.lnc.simulator1.TPointSourceElement");
    }

    protected void fillSightVector() {
        this.addSight(new TFilterSight(this));
    }

    public java.awt.Color getColor() {
        // The swatch color is white passed through the current filter.
        return this.filter.getFilteredColor(Color.white);
    }

    public Filter getFilter() {
        return this.filter;
    }

    public void Initialize() {
        super.Initialize();
        if (this.isDefault()) {
            this.setUniqueName("Filter");
            this.setHumanName(((Resources)this.SimInfo).getResource("Filter"));
        } else {
            ((TGraphObjectBase)this.getSight(this.SimInfo.simulator.sightMode)).getRefPoint();
        }
    }

    public boolean isSelectable() {
        return true;
    }

    public void recalcFilter() {
        // Compared with the same localized labels that built the choices. A name that matches none
        // of them leaves the filter unchanged.
        String colorName = this.prop.getValue();
        if (colorName.equals(((Resources)this.SimInfo).getResource("red"))) this.filter.set(1, 0, 0);
        else if (colorName.equals(((Resources)this.SimInfo).getResource("green"))) this.filter.set(0, 1, 0);
        else if (colorName.equals(((Resources)this.SimInfo).getResource("blue"))) this.filter.set(0, 0, 1);
        else if (colorName.equals(((Resources)this.SimInfo).getResource("yellow"))) this.filter.set(1, 1, 0);
        else if (colorName.equals(((Resources)this.SimInfo).getResource("magenta"))) this.filter.set(1, 0, 1);
        else if (colorName.equals(((Resources)this.SimInfo).getResource("cyan"))) this.filter.set(0, 1, 1);
    }

    public void rfPropertiesChanged() {
        super.rfPropertiesChanged();
        if (this.isDefault()) {
            return;
        }
        // The filter is recomputed before the parent filters again, and then the filter's own
        // sight is redrawn.
        this.recalcFilter();
        ((TPointSourceElement)this.getElParent()).filterColor();
        ((GEGraphObjectBase)this.getSight(this.SimInfo.simulator.sightMode)).setRedrawFlag(true);
    }

}
