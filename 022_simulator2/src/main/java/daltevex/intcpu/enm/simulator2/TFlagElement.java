/*
 * Models a flag hung on a scope element. It lives in layer 2 and takes its position from the
 * parent scope. On each updateState message it sets its sight's tilt from the scope's charge on
 * the flag's side. Non-default flags register with the postman in Initialize, which is how they
 * receive the updateState, dragStopped and updateAfterLoading messages handled in message.
 */
package daltevex.intcpu.enm.simulator2;

import java.awt.Point;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.enm.calculators.Rotator;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

public class TFlagElement extends TENMElementBase {
    /**
     * Stays -1000 until setSide is called; both message and the sight's Show pass it to the
     * scope's getCharge.
     */
    private int side = -1000;

    protected double angle;

    public TFlagElement(SimInfoCLASS _SimInfo, TElementBase _parent, TThinker thinker, Postman postman) {
        super(_SimInfo, _parent, thinker, postman);
        layer = 2;
        angle = 0;
    }

    public TElementBase clone(TElementBase _elParent) {
        // The clone starts with fresh state: side is back at -1000 and angle at 0.
        return new TFlagElement(SimInfo, _elParent, super.thinker, super.postman);
    }

    protected void fillParentTypesVector() {
        // Only a scope is accepted as parent; getPosition, message and the sight all cast
        // getElParent to TScopeElement.
        addParentType("daltevex.intcpu.enm.simulator2.TScopeElement");
    }

    protected void fillSightVector() {
        addSight(new TFlagSight(this));
    }

    public double getAngle() {
        return angle;
    }

    public Point getPosition(int x, int y) {
        return ((TScopeElement) getElParent()).getFlagPosition(x, y, this);
    }

    public int getSide() {
        return side;
    }

    public void Initialize() {
        super.Initialize();
        if (isDefault()) {
            setUniqueName("Flag");
            setHumanName(((Resources) SimInfo).getResource("Flag"));
        }
        else {
            super.postman.addRecipient(this);
            TFlagSight sight = (TFlagSight) getSight(SimInfo.simulator.sightMode);
            sight.getRefPoint();
        }
    }

    public boolean isSelectable() {
        return true;
    }

    public void message(int code) {
        // updateState recomputes the tilt: rest angle plus a term proportional to the charge,
        // pushed one way for side 2 and the other way for any other side.
        if (code == Message.updateState) {
            double new_angle;
            // This is the rest angle. Outside run mode, or at zero charge, it is the value passed
            // on, subject to the clamp below.
            new_angle = Rotator.getAngle(0, 1);

            // Example: a charge of 50 on side 2 in run mode adds Rotator.getAngle(0.2, 1) * 2 * 50
            // / 100, exactly one getAngle(0.2, 1). Because charge is taken as an absolute value,
            // its sign never affects the direction.
            double charge = Math.abs(((TScopeElement) getElParent()).getCharge(getSide()));
            if (charge != 0)
                if (SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun)
                    if (getSide() == 2)
                        new_angle += Rotator.getAngle(0.2, 1) * 2 * charge / 100;
                    else
                        new_angle -= Rotator.getAngle(0.2, 1) * 2 * charge / 100;

            // The angle is clamped between Rotator.getAngle(1, 0.1) and Rotator.getAngle(-1, 0.1),
            // so a large charge cannot swing the flag past those limits.
            if (new_angle > Rotator.getAngle(-1, 0.1))
                new_angle = Rotator.getAngle(-1, 0.1);
            if (new_angle < Rotator.getAngle(1, 0.1))
                new_angle = Rotator.getAngle(1, 0.1);
            ((TFlagSight) getSight(SimInfo.simulator.sightMode)).setAngle(new_angle);
            ((GEGraphObjectBase) getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
            return;
        }
        // dragStopped and updateAfterLoading both copy the sight position back to the element and
        // recalculate.
        if (code == Message.dragStopped) {
            Point p = ((TGraphObjectBase) getSight(SimInfo.simulator.sightMode)).getRefPoint();
            setRefPoint(p.x, p.y);
            recalc();
            return;
        }
        if (code == Message.updateAfterLoading)
        {
            Point p = ((TGraphObjectBase) getSight(SimInfo.simulator.sightMode)).getRefPoint();
            setRefPoint(p.x, p.y);
            recalc();
        }

    }

    public void rfPropertiesChanged() {
        super.rfPropertiesChanged();
    }

    /**
     * Empty, so the setRefPoint calls from dragStopped, updateAfterLoading and TENMSightBase's
     * first placement leave the element's position as is; only their recalc runs.
     */
    public void setRefPoint(int x, int y) {
    }

    public void setSide(int _side) {
        side = _side;
    }

}
