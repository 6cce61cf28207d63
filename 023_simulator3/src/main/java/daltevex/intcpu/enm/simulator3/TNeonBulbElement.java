/*
 * Models a neon bulb mounted on a tank, which flashes when the tank is discharged through it. A
 * click inside one of two 5x5 hit boxes beside the bulb's reference point asks the parent tank to
 * discharge that side. The charge the tank returns is passed to the bulb's sight, which draws the
 * flash. The side value, assigned by the tank, decides which box is live: side 2 accepts only the
 * left box and side 3 only the right. Initialize registers a static model element and subscribes
 * to the postman for non-default instances, and messages then trigger redraws or recalc.
 */
package daltevex.intcpu.enm.simulator3;

import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.enm.library.EMElement;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

public class TNeonBulbElement extends TENMElementBase
{

    public TNeonBulbElement(SimInfoCLASS simInfoCLASS, TElementBase _elParent, TThinker _thinker, Postman _postman) {
        super(simInfoCLASS, _elParent, _thinker, _postman);
        layer = 3;
    }

    /**
     * Converts the global click into coordinates relative to the sight's global reference point.
     * For example, a reference point of (100,50) and a click at (75,74) give p=(-25,24), which
     * lies inside rectLeft (x from -27 to -23, y from 22 to 26). If no box matches, or the side
     * does not fit, charge stays 0, and the sight ignores a zero while a flash is still pending.
     */
    public void discharge(int x, int y) {
        TElementBase papa = getElParent();
        Rectangle rectRight = new Rectangle(22, 22, 5, 5);
        Rectangle rectLeft = new Rectangle(-27, 22, 5, 5);
        Point p = new Point(x - ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).globalGetRefPoint().x, y -
                            ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).globalGetRefPoint().y);
        double charge = 0;
        if (rectLeft.contains(p)) {
            if (getSide() == 2 && (papa instanceof TTankElement)) {
                charge = ((TTankElement)getElParent()).dischargeLeft();
            }
        } else
        if (rectRight.contains(p)) {
            if (getSide() == 3 && (papa instanceof TTankElement)) {
                charge = ((TTankElement)getElParent()).dischargeRight();
            }
        }
        ((TNeonBulbSight)getSight(SimInfo.simulator.sightMode)).setDisCharge(charge);
        ((TNeonBulbSight)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
    }

    public TElementBase clone(TElementBase _elParent)
    {
        return new TNeonBulbElement(SimInfo, _elParent, thinker, postman);
    }

    protected void fillParentTypesVector()
    {
        addParentType("daltevex.intcpu.enm.simulator3.TTankElement");
    }

    protected void fillSightVector()
    {
        addSight(new TNeonBulbSight(this));
    }

    public double getLeftCharge()
    {
        return leftCharge;
    }

    /**
     * The tank decides where the bulb snaps to; without a tank parent the raw point is returned
     * unchanged.
     */
    public Point getPosition(int x, int y) {
        TElementBase papa = getElParent();
        if (papa instanceof TTankElement) {
            return ((TTankElement)papa).getBulbPosition(x, y, this);
        } else {
            return new Point(x, y);
        }
    }

    public double getRightCharge()
    {
        return rightCharge;
    }

    public int getSide()
    {
        return side;
    }

    /**
     * Default (palette) instances only get their names. A real instance registers an EMElement as
     * a static model element and keeps the returned manager, then joins the postman so that
     * message() receives updates.
     */
    public void Initialize()
    {
        super.Initialize();

        if(isDefault())
        {
            setUniqueName("Neon Bulb");
            setHumanName(((Resources)SimInfo).getResource("Neon_Bulb"));
        }
        else{

            TNeonBulbSight nbs = (TNeonBulbSight)getSight(SimInfo.simulator.sightMode);
            Point btmLeft = nbs.getRefPoint();

            manager = thinker.getModel().registerStaticElement(new EMElement());

            postman.addRecipient(this);
        }

    }

    /**
     * After restoring saved state, a placed bulb under a tank asks the tank to recompute its side,
     * so discharge() uses the right hit box after loading.
     */
    public void Internalize(SaveRestoreManager srm) {
        super.Internalize(srm);

        if (isDefault())
            return;

        TElementBase papa = getElParent();
        if (papa instanceof TTankElement) {
            ((TTankElement)papa).correctBulbSide(this);
        }
    }

    public boolean isSelectable()
    {
        return true;
    }

    /**
     * updateState only requests a redraw, while dragStopped and updateAfterLoading both resync
     * from the sight's reference point.
     */
    public void message(int i)
    {
        if(i == Message.updateState){
            ((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
        } else
        if (i == Message.dragStopped) {
            // dragStopped and updateAfterLoading do the same thing; setRefPoint is empty here, so
            // only recalc has an effect.
            Point p = ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint();
            setRefPoint(p.x, p.y);
            recalc();
        } else
        if (i == Message.updateAfterLoading) {
            Point p = ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint();
            setRefPoint(p.x, p.y);
            recalc();
        }
    }

    public void processCollision(Point hittingPoint, TElementBase recResult)
    {
    }

    /**
     * Forwards straight to the sight; the sight ignores a zero here while a nonzero flash is
     * pending.
     */
    public void setCharge(double disCharge)
    {
        ((TNeonBulbSight)getSight(SimInfo.simulator.sightMode)).setDisCharge(disCharge);
        ((TNeonBulbSight)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
    }

    public void setRefPoint(int x, int y)
    {
    }

    public void setSide(int side)
    {
        this.side = side;
    }

    public double allCharge,
           leftCharge,
           rightCharge;

    /**
     * -1000 matches neither 2 nor 3, so discharge() does nothing until setSide assigns a real
     * side.
     */
    private int side = -1000;
}
