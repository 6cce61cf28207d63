/*
 * Root element of the simulation. It holds two three-way properties, Model View and Microscopic
 * View, each of which shows, hides, or leaves the setting alone. When the properties change, it
 * pushes the chosen setting to every element that implements the matching interface, in both the
 * simulator's element list and the default elements, and then marks its own sight for redraw.
 * Property values are localized strings, so every test compares them against the same resource
 * lookups.
 */
package daltevex.intcpu.enm.simulator3;

import java.util.Enumeration;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.enm.MicroViewable;
import daltevex.intcpu.enm.ModelViewable;

public class TENMRootElement extends TElementBase

{
    protected TBoolswitchProperty propModelView;
    protected TBoolswitchProperty propMicroView;
    public TENMRootElement(SimInfoCLASS simInfo, TElementBase _parent)
    {
        super(simInfo, _parent);
        // The choices are localized strings, so "show" in one language is a different value in
        // another; the isX methods compare against the same lookups.
        Vector v = new Vector();
        v.addElement(((Resources) super.SimInfo).getResource("show"));
        v.addElement(((Resources) super.SimInfo).getResource("hide"));
        v.addElement(((Resources) super.SimInfo).getResource("do_not_change_settings"));
        // The default is the "do_not_change_settings" entry, so nothing is applied to elements
        // until the user picks show or hide.
        propModelView = new TBoolswitchProperty(this,
                                               ((Resources) super.SimInfo).
                                               getResource("Model_View"),
                                               "PropModelView",
                                               ((Resources) super.SimInfo).
                                               getResource("do_not_change_settings"),
                                               v);
        v = new Vector();
        v.addElement(((Resources) super.SimInfo).getResource("show"));
        v.addElement(((Resources) super.SimInfo).getResource("hide"));
        v.addElement(((Resources) super.SimInfo).getResource("do_not_change_settings"));
        propMicroView = new TBoolswitchProperty(this,
            ((Resources) super.SimInfo).
            getResource("Microscopic_View"), "PropMicroView",
            ((Resources) super.SimInfo).
            getResource("do_not_change_settings"), v);
        setUniqueName("simulator");
        setHumanName(((Resources) super.SimInfo).getResource("simulator"));
    }
    /**
     * Returns null, so the root cannot be copied.
     */
    public TElementBase clone(TElementBase _elParent) {
        return null;
    }
    /**
     * Walks the current elements and then the default elements, and calls enableMicroView on each
     * that implements MicroViewable; any other element is skipped.
     */
    public void enableMicroView(boolean enable)
    {
         Enumeration all = super.SimInfo.simulator.makeAllElementsList().elements();
         TElementBase el;

         while (all.hasMoreElements())
         {
             el = (TElementBase)all.nextElement();

             if (el instanceof MicroViewable)
                 ((MicroViewable)el).enableMicroView(enable);
         }
         Enumeration defaults = super.SimInfo.getDefaultElements().elements();
         while (defaults.hasMoreElements())
         {
             el = (TElementBase)defaults.nextElement();

             if (el instanceof MicroViewable)
                 ((MicroViewable)el).enableMicroView(enable);
         }
     }
     /**
      * Same two-list walk as enableMicroView, for ModelViewable elements.
      */
     public void enableModelView(boolean enable)
     {
         Enumeration all = super.SimInfo.simulator.makeAllElementsList().elements();
         TElementBase el;
         while (all.hasMoreElements())
         {
             el = (TElementBase)all.nextElement();
             if (el instanceof ModelViewable)
                 ((ModelViewable)el).enableModelView(enable);
         }
         Enumeration defaults = super.SimInfo.getDefaultElements().elements();
         while (defaults.hasMoreElements())
         {
             el = (TElementBase)defaults.nextElement();

             if (el instanceof ModelViewable)
                 ((ModelViewable)el).enableModelView(enable);
         }
     }

    protected void fillSightVector(){addSight(new TENMRootSight(this));}

    /**
     * True only when the value equals the localized "show" entry; "hide" and
     * "do_not_change_settings" both give false, so callers check isMicroViewIgnored first.
     */
    public boolean isMicroView()
    {
        return (propMicroView.getValue()).equals(((Resources)super.
            SimInfo).getResource("show"));
    }
    public boolean isMicroViewIgnored()
    {
        return (propMicroView.getValue()).equals(((Resources)super.
            SimInfo).getResource("do_not_change_settings"));
    }
    public boolean isModelView()
    {
        return (propModelView.getValue()).equals(((Resources) super.SimInfo).getResource("show"));
    }
    public boolean isModelViewIgnored()
    {
        return (propModelView.getValue()).equals(((Resources) super.SimInfo).getResource("do_not_change_settings"));
    }
    public boolean isSelectable() { return false; }
    /**
     * Each view is pushed only when its property is not "do_not_change_settings": for example,
     * Micro = hide and Model = do_not_change_settings calls enableMicroView(false) and leaves
     * model views untouched. The root's sight is then flagged for redraw.
     */
    public void rfPropertiesChanged()
    {
        super.rfPropertiesChanged();

        if (!isMicroViewIgnored())
            enableMicroView(isMicroView());
        if (!isModelViewIgnored())
            enableModelView(isModelView());
        ((GEGraphObjectBase)getSight(super.SimInfo.simulator.sightMode)).setRedrawFlag(true);
    }
}
