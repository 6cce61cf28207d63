package daltevex.intcpu.enm.simulator4;

import java.util.Enumeration;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.enm.MicroViewable;
import daltevex.intcpu.enm.ModelViewable;

// The model's root element. Contains model settings and permission parameters
public class TENMRootElement extends TElementBase {
    
    // Parameters a kind of "show/hide/don't change settings"
    protected TBoolswitchProperty propModelView, propMicroView;

    // Constructor
    public TENMRootElement(SimInfoCLASS _SimInfo, TElementBase _parent) {
        super(_SimInfo, _parent);

        // Parameters creation (switchers)
        Vector v = new Vector();
        // The three choices are shown in this order, and the value is later compared with the same
        // resource strings, so labels and checks must use the same keys.
        v.addElement(((Resources)super.SimInfo).getResource("show"));
        v.addElement(((Resources)super.SimInfo).getResource("hide"));
        v.addElement(((Resources)super.SimInfo).getResource("do_not_change_settings"));
        propModelView = new TBoolswitchProperty(this,
            ((Resources)super.SimInfo).getResource("Model_View"),
            "PropModelView",
            ((Resources)super.SimInfo).getResource("do_not_change_settings"),
            v);
        v = new Vector();
        v.addElement(((Resources)super.SimInfo).getResource("show"));
        v.addElement(((Resources)super.SimInfo).getResource("hide"));
        v.addElement(((Resources)super.SimInfo).getResource("do_not_change_settings"));
        propMicroView = new TBoolswitchProperty(this,
            ((Resources)super.SimInfo).getResource("Microscopic_View"),
            "PropMicroView",
            ((Resources)super.SimInfo).getResource("do_not_change_settings"),
            v);
            
        // Naming of the root element
        setUniqueName("simulator");
        setHumanName(((Resources)super.SimInfo).getResource("simulator"));
    }

    //
    // Overridden
    //

    public TElementBase clone(TElementBase _elParent) {
        // Returning null means the root is never copied onto a palette or into the scene.
        return null; // The root cannot be cloned
    }

    // Switching of the micro view for all objects of the model
    public void enableMicroView(boolean bNewMicroView) {
        // Examine created objects which support microscopic view
        Enumeration list = super.SimInfo.simulator.makeAllElementsList().elements();
        while (list.hasMoreElements()) {
            TElementBase el = (TElementBase)list.nextElement();
            if (el instanceof MicroViewable)
                ((MicroViewable)el).enableMicroView(bNewMicroView);
        }
        // Do the same for default microscopic view elements
        list = super.SimInfo.getDefaultElements().elements();
        while (list.hasMoreElements()) {
            TElementBase el = (TElementBase)list.nextElement();
            if (el instanceof MicroViewable)
                ((MicroViewable)el).enableMicroView(bNewMicroView);
        }
    }

    // Switching of model's view for all objects of the model
    public void enableModelView(boolean bNewModelView) {
        // Examine created objects which support model view
        Enumeration list = super.SimInfo.simulator.makeAllElementsList().elements();
        while (list.hasMoreElements()) {
            TElementBase el = (TElementBase)list.nextElement();
            if (el instanceof ModelViewable)
                ((ModelViewable)el).enableModelView(bNewModelView);
        }
        // Do the same for default model view elements
        list = super.SimInfo.getDefaultElements().elements();
        while (list.hasMoreElements()) {
            TElementBase el = (TElementBase)list.nextElement();
            if (el instanceof ModelViewable)
                ((ModelViewable)el).enableModelView(bNewModelView);
        }
    }

    // Fulfill the vector of sights
    protected void fillSightVector() {
        // The root has only one sight, the frame around the simulation area.
        addSight(new TENMRootSight(this));
    }

    // What to show in micro view

    public boolean isMicroView() {
        return propMicroView.getValue().equals(
            ((Resources)super.SimInfo).getResource("show"));
    }
    public boolean isMicroViewIgnored() {
        // The stored value is compared as a localized string, so it depends on the current
        // resource bundles.
        return propMicroView.getValue().equals(
            ((Resources)super.SimInfo).getResource("do_not_change_settings"));
    }

    // What to show in a model view

    public boolean isModelView() {
        return propModelView.getValue().equals(
            ((Resources)super.SimInfo).getResource("show"));
    }
    public boolean isModelViewIgnored() {
        return propModelView.getValue().equals(
            ((Resources)super.SimInfo).getResource("do_not_change_settings"));
    }

    // Ban on selection of a root element
    public boolean isSelectable() {
        // The root covers the whole area, so letting it be selected would catch clicks meant for
        // empty space.
        return false;
    }

    public void rfPropertiesChanged() {
        // Use inherited method
        super.rfPropertiesChanged();

        // Set the options of elements visibility of a micro, or
        // macrolevel to a condition of the model specified by user (flag of visibility)
        if (!isMicroViewIgnored())
            enableMicroView(isMicroView());
        if (!isModelViewIgnored())
            enableModelView(isModelView());

        // Update a parameter sight of the root in the window of a simulator
        ((GEGraphObjectBase)getSight(super.SimInfo.simulator.sightMode)).setRedrawFlag(true);
    }

}
