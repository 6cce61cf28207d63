/*
 * Models a charged pendulum hanging inside a tank, backed by a dynamic Pendulum registered with
 * the thinker's model in Initialize. On each updateState message, the pivot and end point are read
 * from the model and shifted into tank-relative coordinates. When the ball reaches the wall line
 * at bollContactXPosition, charge is split with the tank, and then any other element the ball
 * touches shares charge too. Charge is kept in propCharge and pushed into the model on every
 * change, and each getAccess is followed by manager.release(). Dragging stops the dynamic
 * calculation, and dragStopped restarts it after moving the pivot.
 */
package daltevex.intcpu.enm.simulator3;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.enm.ModelViewable;
import daltevex.intcpu.enm.library.EMElement;
import daltevex.intcpu.enm.library.Pendulum;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

public class TPendulumElement extends TENMElementBase implements ModelViewable
{

    public TPendulumElement(SimInfoCLASS simInfoCLASS, TElementBase _elParent, TThinker _thinker, Postman _postman) {
        super(simInfoCLASS, _elParent, _thinker, _postman);

        layer = 1;

        propCharge = new TDoubleProperty(this, ((Resources)SimInfo).getResource("Charge"), "Charge", -100, 100, 1.0D, 0.0D);
        // The initial angle is pi/2 radians (atan2 of 1 and 0); here it is only read through
        // getAngle.
        angle = Math.atan2(1.0D, 0.0D);
        Vector v = new Vector();
        v.addElement(((Resources)SimInfo).getResource("Model_View"));
        propView = new TBoolsetProperty(this, "", "ViewProperty", new boolean[] {
            true
        }, v);
    }

    /**
     * Any click zeroes the charge, whatever its position.
     */
    public void discharge(int x, int y) {
        setCharge(0);
    }

    public void enableModelView( boolean v ) {
        propView.setValue( new boolean[] {v} );
        rfPropertiesChanged();
    }

    public TElementBase clone(TElementBase _elParent)
    {
        return new TPendulumElement(SimInfo, _elParent, thinker, postman);
    }

    protected void fillParentTypesVector()
    {
        addParentType("daltevex.intcpu.enm.simulator3.TTankElement");
    }

    protected void fillSightVector()
    {
        addSight(new TPendulumSight(this));
    }

    public double getAngle()
    {
        return angle;
    }

    public double getCharge()
    {
        return propCharge.getValue();
    }

    /**
     * Tests a 14x14 box centred on the ball, so an end point of (100,80) gives (93,73) to
     * (107,87). It skips the root, itself, elements that are not TENMElementBase and the parent
     * tank. For a tank, only a 20 px high strip starting 10 px below its reference point, inset 5
     * px from the left, counts. The first overlap in list order is returned, or null if there is
     * none.
     */
    public TElementBase getContactedElement()
    {
        Pendulum p = (Pendulum)getAccess();
        Point pend = p.getEndPoint();
        manager.release();
        Rectangle rectPen = new Rectangle(pend.x - 7, pend.y - 7 , 14, 14);
        Vector all = SimInfo.simulator.makeAllElementsList();
        for (int i = 0; i < all.size(); i++) {
            if (!(all.elementAt(i) instanceof TENMRootElement) && !(all.elementAt(i) == this) && (all.elementAt(i) instanceof TENMElementBase) && !(all.elementAt(i) == getElParent())) {
                Rectangle rect = ((TGraphObjectBase)((TElementBase)all.elementAt(i)).getSight(SimInfo.simulator.sightMode)).HostDoGetRoughRect();
                if (all.elementAt(i) instanceof TTankElement) {
                    Point tankPoint = ((TGraphObjectBase)((TElementBase)all.elementAt(i)).getSight(SimInfo.simulator.sightMode)).getRefPoint();
                    rect = new Rectangle(rect.x + 5, tankPoint.y + 10, rect.width - 5, 20);
                }
                Rectangle copyRectPen = (Rectangle) rectPen.clone();
                Rectangle intersect = copyRectPen.intersection(rect);
                if (!intersect.isEmpty()) {
                    return ((TElementBase)all.elementAt(i));
                }
            }
        }
        return null;
    }

    /**
     * Past the wall line, the point is clamped to it and placed on the circle of radius length
     * around the base. For example, base (100,0) and contact x 83 give dx 17 and
     * sqrt(1225-289)≈30.6, so the result is (83,30). If dx exceeds length, the square root is NaN,
     * which casts to 0, giving y = baseY.
     */
    public Point getCorrectPointForPendulumBulb(int baseX, int baseY, int newX, int newY) {
        Point p = new Point(newX, newY);
        if (newX - bollContactXPosition < 0) {
            p.x = bollContactXPosition;
            p.y = baseY + (int)Math.sqrt(length*length - (baseX - bollContactXPosition) * (baseX - bollContactXPosition));
        }
        return p;
    }

    public int getLength()
    {
        return length;
    }

    public void Initialize()
    {
        super.Initialize();

        if(isDefault())
        {
            setUniqueName("Pendulum");
            setHumanName(((Resources)SimInfo).getResource("Pendulum"));
        }
        else{

            // The model starts at the sight's base point with length 35 and the current property
            // charge.
            double d = propCharge.getValue();

            TPendulumSight ps = (TPendulumSight)getSight(SimInfo.simulator.sightMode);
            Point basePoint = ps.getBasePoint();

            manager = thinker.getModel().registerDynamicElement(new Pendulum(basePoint.x, basePoint.y,  length, d, 20, null));
            postman.addRecipient(this);
        }

    }

    /**
     * Rejects the point if a 10x10 box around it overlaps the rough rectangle of any element other
     * than the root and itself.
     */
    public boolean isGoodPosition(int x, int y) {
        Rectangle rect = new Rectangle(x - 5,y - 5, 10, 10);
        Vector all = SimInfo.simulator.makeAllElementsList();
        for (int i = 0; i < all.size(); i++) {
            if (!(all.elementAt(i) instanceof TENMRootElement) && !(all.elementAt(i) == this)) {
                Rectangle rectAll = ((TGraphObjectBase)((TElementBase)all.elementAt(i)).getSight(SimInfo.simulator.sightMode)).HostDoGetRoughRect();
                Rectangle copyRectPen = (Rectangle) rect.clone();
                Rectangle intersect = copyRectPen.intersection(rectAll);
                if (!intersect.isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isModelView() {
        return propView.getValue()[0];
    }

    public boolean isSelectable()
    {
        return true;
    }

    public void message(int i)
    {
        if(i == Message.updateState)
        {
            Pendulum p = (Pendulum)getAccess();
            Point basePoint = p.getBasePoint();
            Point pend = p.getEndPoint();
            // Direction values are copied from the model before release so the sight and other
            // code can read them without accessing the model.
            xDir = ((EMElement)(Object)p).xDir;
            yDir = ((EMElement)(Object)p).yDir;
            manager.release();

            Point parentRef = ((TGraphObjectBase)getElParent().getSight(SimInfo.simulator.sightMode)).getRefPoint();
            basePoint.translate(-parentRef.x, -parentRef.y);
            pend.translate(-parentRef.x, -parentRef.y);

            TTankElement tankPrnt = (TTankElement)getElParent();

            // The && binds tighter than ||, so a collision is either the ball being left of the
            // wall line, or the ball exactly on it while the pendulum or tank top holds charge.
            if (pend.x - bollContactXPosition < 0 ||  pend.x - bollContactXPosition == 0 && (getCharge() != 0 || tankPrnt.getUpCharge() != 0)) {
                // The flag makes one collision split charge once; the next update with the ball
                // still at the wall clears the flag instead of splitting again.
                if (!collisionWithParentTankTakePlace) {
                    thinker.stopCalc();
                    processCollisionWithTank();
                    p = (Pendulum)getAccess();
                    // The ball is set 3 px right of the wall at y = basePoint.y + 34, since
                    // sqrt(35*35-9)≈34.87 truncates to 34.
                    p.setEndPoint(bollContactXPosition + 3, basePoint.y + (int)Math.sqrt(length*length - 9));
                    manager.release();
                } else {
                    collisionWithParentTankTakePlace = false;
                }
            } else {
                collisionWithParentTankTakePlace = false;
            }

            recharge();
             
            // While the user drags the sight, model positions are not pushed into it, so the drag
            // is not overwritten.
            if (!((TPendulumSight)getSight(SimInfo.simulator.sightMode)).isMoving) {
                ((TPendulumSight)getSight(SimInfo.simulator.sightMode)).updateState(basePoint, pend);
            }

            ((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
        }
        else
        if(i == Message.dragStarted) {
            thinker.stopDynamicCalc();
        }
        else
        if (i == Message.dragStopped) {
            TPendulumSight ps = (TPendulumSight)getSight(SimInfo.simulator.sightMode);
            Point newBase = ps.getBasePoint();
            setRefPoint(newBase.x, newBase.y);
            recalc();
            thinker.startDynamicCalc();
        }
    }

    /**
     * Pools the pendulum and tank top charges: the pendulum keeps 4/5, and the tank gets 1/5 plus
     * its bottom charge. For example, 50, 10 and -5 give a pendulum of 48 and a tank of 7. A
     * pendulum share above 100 is dropped by setCharge, while the tank is still updated.
     */
    public void processCollisionWithTank() {
        TTankElement tankPrnt = (TTankElement)getElParent();
        double tankCharge = tankPrnt.getUpCharge();
        double tankDownCharge = tankPrnt.getDownCharge();
        double pendulumCharge = getCharge();

        double allCharge = pendulumCharge + tankCharge;
        setCharge(allCharge * (double)4 / (double)5);
        tankPrnt.setCharge(allCharge * (double)1 / (double)5 + tankDownCharge);

        collisionWithParentTankTakePlace = true;

        thinker.startCalc();
        recalc();
        thinker.startCalc();
    }

    /**
     * If the tank's bulb faces the ball's side (side 2 with the ball left of the tank's reference
     * x, or side 3 with it right), no exchange happens. Otherwise the total is split 1/5 to the
     * tank and 4/5 to the pendulum, so tank 20 and pendulum 30 become 10 and 40. Non-tank contacts
     * exchange nothing.
     */
    public void recharge() {
        TElementBase el = getContactedElement();
        if (el == null) {
            return;
        }
        Pendulum p = (Pendulum)getAccess();
        Point pend = p.getEndPoint();
        manager.release();
        int myPoint = pend.x;
        int point = ((TGraphObjectBase)el.getSight(SimInfo.simulator.sightMode)).getRefPoint().x;
        if (el instanceof TTankElement) {
            TNeonBulbElement bulb = ((TTankElement)el).getBulb();
            if (bulb != null) {
                if ((myPoint < point && bulb.getSide() == 2)) {
                    return;
                }
                if ((myPoint > point && bulb.getSide() == 3)) {
                    return;
                }
            }
            double charge = ((TTankElement)el).getCharge();
            double allCharge = charge + getCharge();
            ((TTankElement)el).setCharge(allCharge / (double)5);
            setCharge(allCharge * (double)4 / (double)5);
        }
    }

    public void rfPropertiesChanged()
    {
        super.rfPropertiesChanged();

        if(isDefault())//Элемент может быть не инициализирован так как изменения свойств могут идти до первого вызова Initialize
            return;
        
        // Pushes the edited property value into the model, then recalculates and redraws.
        double d = propCharge.getValue();
        ((Pendulum)getAccess()).setCharge(d);
        manager.release();
        recalc();
        ((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
    }

    /**
     * Values beyond plus or minus 100 are ignored, keeping the property and model in the same
     * range.
     */
    public void setCharge(double charge)
    {
        if (Math.abs(charge) > 100) {
            return;
        }
        propCharge.setValue(charge);
        ((Pendulum)getAccess()).setCharge(charge);
        manager.release();
        recalc();
        ((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
    }

    /**
     * The sight's base point is tank-relative, so the parent's reference point is added for the
     * model; for example, pivot (40,10) with tank reference (200,100) gives (240,110). recharge
     * then exchanges charge at the new spot.
     */
    public void setRefPoint(int x, int y)
    {
        TPendulumSight sight = (TPendulumSight)getSight(SimInfo.simulator.sightMode);

        Point pivot = sight.getBasePoint();
        Point elRef = ((TGraphObjectBase)getElParent().getSight(SimInfo.simulator.sightMode)).getRefPoint();

        ((Pendulum)getAccess()).setBasePoint(pivot.x + elRef.x, pivot.y + elRef.y);
        manager.release();
        recharge();
    }

    public TDoubleProperty propCharge;
    public TBoolsetProperty propView;
    public double angle;
    /**
     * The radius used both for the model and for the circle arithmetic at the wall.
     */
    private int length = 35;

    public double xDir = 0, yDir = 0;

    protected boolean collisionWithParentTankTakePlace = false;

    /**
     * The wall line's x position, compared against the end point after it is made tank-relative in
     * message().
     */
    protected int bollContactXPosition = 83;
}
