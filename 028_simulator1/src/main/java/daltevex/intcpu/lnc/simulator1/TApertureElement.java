/*
 * Model element for an aperture. A non-default instance creates an Aperture model object at its
 * sight's reference point and registers it with the thinker's model. It also keeps one pinhole
 * checkbox property. The sight calls radiusChanged and setRadius while the user drags the opening.
 * rfPropertiesChanged turns a checked pinhole box into a radius of 1, which it does through the
 * sight.
 */
package daltevex.intcpu.lnc.simulator1;

import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.lnc.library.Aperture;
import daltevex.intcpu.lnc.simulator2.TThinker;

public class TApertureElement extends TLNCElementBase {

    protected TBoolsetProperty propPinhole;

    public TApertureElement(SimInfoCLASS SimInfo, TElementBase _parent, TThinker thinker) {
        super(SimInfo, _parent, thinker);
        Vector names = new Vector();
        names.addElement(((Resources)this.SimInfo).getResource("Pinhole"));
        boolean[] settings = new boolean[1];
        settings[0] = false;
        // One checkbox, initially unchecked, labelled from the resources.
        this.propPinhole = new TBoolsetProperty(this, "", "PinholeProperty", settings, names);
    }

    public TElementBase clone(TElementBase _elParent) {
        return new TApertureElement(this.SimInfo, _elParent, this.thinker);
    }

    protected void fillParentTypesVector() {
        this.addParentType("daltevex.intcpu.lnc.simulator1.TLNCRootElement");
    }

    protected void fillSightVector() {
        this.addSight(new TApertureSight(this));
    }

    public void Initialize() {
        super.Initialize();
        // The default instance only gets names and no model object. Later methods guard on
        // isDefault before they touch the sight's pinhole logic.
        if (this.isDefault()) {
            this.setUniqueName("Aperture");
            this.setHumanName(((Resources)this.SimInfo).getResource("Aperture"));
        } else {
            Point ref = ((TGraphObjectBase)this.getSight(this.SimInfo.simulator.sightMode)).getRefPoint();
            // The starting radius of 10 matches the sight's initial radius field, so the model and
            // the drawing agree before any drag.
            this.object = new Aperture(ref.x, ref.y, 10);
            this.thinker.getModel().register(this.object);
            this.alternativePicture = this.SimInfo.getImage("ap_aper.gif");
        }
    }

    public void Internalize(SaveRestoreManager srm) {
        super.Internalize(srm);
        if (this.isDefault()) {
            return;
        }
    }

    public boolean isSelectable() {
        return true;
    }

    /**
     * A manual drag unchecks the pinhole box, so the property no longer claims a radius of 1.
     */
    public void radiusChanged() {
        boolean[] value = new boolean[1];
        value[0] = false;
        this.propPinhole.setValue(value);
    }

    public void rfPropertiesChanged() {
        super.rfPropertiesChanged();
        if (this.isDefault()) {
            return;
        }
        // Only a checked box acts. Unchecking it leaves the current radius as it is.
        if (this.propPinhole.getValue()[0]) {
            ((TApertureSight)this.getSight(this.SimInfo.simulator.sightMode)).setPinhole();
        }
    }

    public void setRadius(int r) {
        ((Aperture)this.object).setRadius(r);
        // The model object is changed first, so recalc sees the new radius.
        this.recalc();
    }

}
