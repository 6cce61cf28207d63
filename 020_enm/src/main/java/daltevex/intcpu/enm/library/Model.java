/*
 * Holds the simulation's registered objects in three lists (static elements, dynamic elements and
 * charge control areas), plus one AccessManager per registration, which the register methods hand
 * back and removeElement takes as its handle. recalcState is the main step: it waits until each
 * manager grants access, refreshes each element's sensors from the charged shapes of the other
 * active elements, runs iterAmount rounds of recalculation over the dynamic elements and then
 * recalculates the static ones. It runs that whole sequence a second time through
 * postRecalcStateForDynamicElements, totals charges for each control area and releases the
 * managers. stopMode and stopDynamicFlag switch off field gathering and the dynamic rounds.
 */
package daltevex.intcpu.enm.library;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import daltevex.intcpu.enm.managers.AccessManager;

public class Model {

    /**
     * Recalculated once per pass with doRecalcState(0); they both receive and produce fields.
     * Entries are cast to EMElement, so only EMElement objects may be registered here.
     */
    private Vector staticElements;
    /**
     * Recalculated iterAmount times per pass, each call getting its round number; entries are also
     * cast to EMElement.
     */
    private Vector dynamicElements;
    /**
     * ChargeControlArea objects whose inner and outer charge totals and point lists recalcState
     * rebuilds.
     */
    private Vector chargeControlArea;
    /**
     * One manager per registered object in any of the three lists, in registration order;
     * lockAllElements waits on each in turn and unlockAllElements releases each.
     */
    private Vector accessManagers;

    /**
     * When true, both passes skip the dynamic rounds, so dynamic sensors are neither refreshed nor
     * dynamic elements recalculated.
     */
    private boolean stopDynamicFlag = false;
    /**
     * Rounds per pass; since recalcState runs the pass twice, one call makes 2 × 500 = 1000
     * doRecalcState calls on every dynamic element.
     */
    private int iterAmount = 500;
    /**
     * Starts true: in stop mode sensors are still reset but receive no shapes, and control areas
     * are not updated, so setStopMode(false) is needed before any field reaches a sensor.
     */
    private boolean stopMode = true;

    public Model() {
        super();
        staticElements = new Vector();
        dynamicElements = new Vector();
        chargeControlArea = new Vector();
        accessManagers = new Vector();
    }

    /**
     * Releases every manager before emptying the lists, because once accessManagers is cleared
     * they can no longer be reached to release them.
     */
    public synchronized void clearAll() {
        unlockAllElements();
        staticElements.removeAllElements();
        dynamicElements.removeAllElements();
        chargeControlArea.removeAllElements();
        accessManagers.removeAllElements();
    }

    /**
     * Must run while the Model monitor is held, as Object.wait requires; recalcState calls it that
     * way. Waiting releases the monitor, so other synchronized methods of this Model, registration
     * included, can run meanwhile. Managers are checked in list order and an earlier one is not
     * checked again once it has granted access.
     */
    public void lockAllElements() {
        AccessManager accessManager = null;
        for (int i=0; i<accessManagers.size(); i++) {
            accessManager = (AccessManager)accessManagers.elementAt(i);
            // A null access means the manager is not available; the same manager is retried after
            // each wake-up, and an interrupt only ends one wait before the next check.
            while (accessManager.getAccess() == null) {
                try {
                    this.wait();
                    System.out.println("lock");
                } catch(InterruptedException e) {
                }
            }
        }
    }

    /**
     * Repeats the sensor-refresh and recalculation sequence of recalcState without locking
     * managers or touching control areas; recalcState calls it after its own pass, so each
     * recalcState performs the sequence twice.
     */
    public synchronized void postRecalcStateForDynamicElements() {

        // Sizes are read once, so the loops assume the lists stay the same during the pass;
        // holding the monitor keeps the synchronized register and remove methods out.
        int staticElementsSize = staticElements.size();
        int dynamicElementsSize = dynamicElements.size();
        int size = staticElementsSize + dynamicElementsSize;
        SensorsContainer eSensors = null;
        SensorsContainer mSensors = null;
        EMElement emElement;
        EMElement victim;
        ElectricProperty eVictProp = null;
        ElectricProperty eProp = null;
        MagneticProperty mVictProp = null;
        MagneticProperty mProp = null;
        Field field = new Field(0.0, 0.0);

        // Static elements first: each victim's electric and magnetic sensor containers are reset,
        // then filled with the shapes of the other elements.
        for (int i=0; i<staticElementsSize; i++) {
                eSensors = null;
                mSensors = null;
                victim = (EMElement) staticElements.elementAt(i);
                eVictProp = victim.eProp;
                if (eVictProp != null) {
                    eSensors = eVictProp.sensors;
                    if (eSensors != null) eSensors.setFieldProducedByShape(null);
                }
                mVictProp = victim.mProp;
                if (mVictProp != null) {
                    mSensors = mVictProp.sensors;
                    if (mSensors != null) mSensors.setFieldProducedByShape(null);
                }
                // Gathering runs only if the victim has at least one sensor container and stop
                // mode is off; electric shapes go only to electric sensors and magnetic shapes
                // only to magnetic ones.
                if ((eSensors != null) || (mSensors != null)) if (!stopMode) {
                    for (int j=0; j<staticElementsSize; j++) {
                        emElement = (EMElement) staticElements.elementAt(j);
                        // Skips the victim itself (by equals) and any element it marks as ignored,
                        // so its own shapes are not added to its sensors.
                        if ((!emElement.equals(victim)) && (!victim.isIgnoredElement(emElement))) {
                            // A charge-off element contributes no shape, electric or magnetic.
                            if (!emElement.chargeOffFlag) {
                                eProp = emElement.eProp;
                                if (eProp != null) {
                                    if (eSensors != null)
                                        if (eProp.shape != null) eSensors.addFieldProducedByShape(eProp.shape);
                                }
                                mProp = emElement.mProp;
                                if (mProp != null) {
                                    if (mSensors != null)
                                        if (mProp.shape != null) mSensors.addFieldProducedByShape(mProp.shape);
                                }
                            }
                        }
                    }
                    // Dynamic elements contribute exactly as static ones do.
                    for (int j=0; j<dynamicElementsSize; j++) {
                        emElement = (EMElement) dynamicElements.elementAt(j);
                        if ((!emElement.equals(victim)) && (!victim.isIgnoredElement(emElement))) {
                            if (!emElement.chargeOffFlag) {
                                eProp = emElement.eProp;
                                if (eProp != null) {
                                    if (eSensors != null)
                                        if (eProp.shape != null) eSensors.addFieldProducedByShape(eProp.shape);
                                }
                                mProp = emElement.mProp;
                                if (mProp != null) {
                                    if (mSensors != null)
                                        if (mProp.shape != null) mSensors.addFieldProducedByShape(mProp.shape);
                                }
                            }
                        }
                    }
                }
        }
        // Each round first refills all dynamic sensors from the shapes as they stand, and only
        // then lets every dynamic element recalculate with round number k, so changes made by one
        // element in round k reach other sensors only in round k+1.
        if (!stopDynamicFlag) {
            for (int k=0; k<iterAmount; k++) {
                for (int i=0; i<dynamicElementsSize; i++) {
                        eSensors = null;
                        mSensors = null;
                        victim = (EMElement) dynamicElements.elementAt(i);
                        eVictProp = victim.eProp;
                        if (eVictProp != null) {
                            eSensors = eVictProp.sensors;
                            if (eSensors != null) eSensors.setFieldProducedByShape(null);
                        }
                        mVictProp = victim.mProp;
                        if (mVictProp != null) {
                            mSensors = mVictProp.sensors;
                            if (mSensors != null) mSensors.setFieldProducedByShape(null);
                        }
                        // Unlike the static pass there is no check that the victim has sensors;
                        // with both containers null the loops run but add nothing.
                        if (!stopMode) {
                            for (int j=0; j<staticElementsSize; j++) {
                                emElement = (EMElement) staticElements.elementAt(j);
                                if ((!emElement.equals(victim)) && (!victim.isIgnoredElement(emElement))) {
                                    if (!emElement.chargeOffFlag) {
                                        eProp = emElement.eProp;
                                        if (eProp != null) {
                                            if (eSensors != null)
                                                if (eProp.shape != null) eSensors.addFieldProducedByShape(eProp.shape);
                                        }
                                        mProp = emElement.mProp;
                                        if (mProp != null) {
                                            if (mSensors != null)
                                                if (mProp.shape != null) mSensors.addFieldProducedByShape(mProp.shape);
                                        }
                                    }
                                }
                            }
                            for (int j=0; j<dynamicElementsSize; j++) {
                                emElement = (EMElement) dynamicElements.elementAt(j);
                                if ((!emElement.equals(victim)) && (!victim.isIgnoredElement(emElement))) {
                                    if (!emElement.chargeOffFlag) {
                                        eProp = emElement.eProp;
                                        if (eProp != null) {
                                            if (eSensors != null)
                                                if (eProp.shape != null) eSensors.addFieldProducedByShape(eProp.shape);
                                        }
                                        mProp = emElement.mProp;
                                        if (mProp != null) {
                                            if (mSensors != null)
                                                if (mProp.shape != null) mSensors.addFieldProducedByShape(mProp.shape);
                                        }
                                    }
                                }
                            }
                        }
                }
                // k runs from 0 to iterAmount-1; with the default 500 the last call gets 499.
                for (int i=0; i<dynamicElementsSize; i++)
                    ((EMElement) dynamicElements.elementAt(i)).doRecalcState(k);
            }
        }
        // Static elements recalculate once, after all dynamic rounds, always with iteration number
        // 0.
        for (int i=0; i<staticElementsSize; i++)
            ((EMElement) staticElements.elementAt(i)).doRecalcState(0);
    }

    /**
     * Every entry must be an EMElement, or a ChargeControlArea in the area list, or the casts
     * below throw ClassCastException.
     */
    public synchronized void recalcState() {

        // Blocks until every access manager grants access, before any list size is read.
        lockAllElements();
        int staticElementsSize = staticElements.size();
        int dynamicElementsSize = dynamicElements.size();
        int size = staticElementsSize + dynamicElementsSize;
        ChargeControlArea area;
        Rectangle rect;
        Enumeration e;
        SensorsContainer eSensors = null;
        SensorsContainer mSensors = null;
        Vector innerCharge;
        Vector outerCharge;
        EMElement emElement;
        EMElement victim;
        ElectricProperty eVictProp = null;
        ElectricProperty eProp = null;
        MagneticProperty mVictProp = null;
        MagneticProperty mProp = null;
        Point ref;
        double charge1;
        double innerCharge1 = 0;
        double outerCharge1 = 0;
        Field field = new Field(0.0, 0.0);
        // Same static refresh as in postRecalcStateForDynamicElements.
        for (int i=0; i<staticElementsSize; i++) {
                eSensors = null;
                mSensors = null;
                victim = (EMElement) staticElements.elementAt(i);
                eVictProp = victim.eProp;
                if (eVictProp != null) {
                    eSensors = eVictProp.sensors;
                    if (eSensors != null) eSensors.setFieldProducedByShape(null);
                }
                mVictProp = victim.mProp;
                if (mVictProp != null) {
                    mSensors = mVictProp.sensors;
                    if (mSensors != null) mSensors.setFieldProducedByShape(null);
                }
                if ((eSensors != null) || (mSensors != null)) if (!stopMode) {
                    for (int j=0; j<staticElementsSize; j++) {
                        emElement = (EMElement) staticElements.elementAt(j);
                        if ((!emElement.equals(victim)) && (!victim.isIgnoredElement(emElement))) {
                            if (!emElement.chargeOffFlag) {
                                eProp = emElement.eProp;
                                if (eProp != null) {
                                    if (eSensors != null)
                                        if (eProp.shape != null) eSensors.addFieldProducedByShape(eProp.shape);
                                }
                                mProp = emElement.mProp;
                                if (mProp != null) {
                                    if (mSensors != null)
                                        if (mProp.shape != null) mSensors.addFieldProducedByShape(mProp.shape);
                                }
                            }
                        }
                    }
                    for (int j=0; j<dynamicElementsSize; j++) {
                        emElement = (EMElement) dynamicElements.elementAt(j);
                        if ((!emElement.equals(victim)) && (!victim.isIgnoredElement(emElement))) {
                            if (!emElement.chargeOffFlag) {
                                eProp = emElement.eProp;
                                if (eProp != null) {
                                    if (eSensors != null)
                                        if (eProp.shape != null) eSensors.addFieldProducedByShape(eProp.shape);
                                }
                                mProp = emElement.mProp;
                                if (mProp != null) {
                                    if (mSensors != null)
                                        if (mProp.shape != null) mSensors.addFieldProducedByShape(mProp.shape);
                                }
                            }
                        }
                    }
                }
        }
        // stopDynamicFlag is read here and again in the repeat pass, and stopDynamicCalc is not
        // synchronized, so a change in between affects only the later pass.
        if (!stopDynamicFlag) {
            for (int k=0; k<iterAmount; k++) {
                for (int i=0; i<dynamicElementsSize; i++) {
                        eSensors = null;
                        mSensors = null;
                        victim = (EMElement) dynamicElements.elementAt(i);
                        eVictProp = victim.eProp;
                        if (eVictProp != null) {
                            eSensors = eVictProp.sensors;
                            if (eSensors != null) eSensors.setFieldProducedByShape(null);
                        }
                        mVictProp = victim.mProp;
                        if (mVictProp != null) {
                            mSensors = mVictProp.sensors;
                            if (mSensors != null) mSensors.setFieldProducedByShape(null);
                        }
                        if (!stopMode) {
                            for (int j=0; j<staticElementsSize; j++) {
                                emElement = (EMElement) staticElements.elementAt(j);
                                if ((!emElement.equals(victim)) && (!victim.isIgnoredElement(emElement))) {
                                    if (!emElement.chargeOffFlag) {
                                        eProp = emElement.eProp;
                                        if (eProp != null) {
                                            if (eSensors != null)
                                                if (eProp.shape != null) eSensors.addFieldProducedByShape(eProp.shape);
                                        }
                                        mProp = emElement.mProp;
                                        if (mProp != null) {
                                            if (mSensors != null)
                                                if (mProp.shape != null) mSensors.addFieldProducedByShape(mProp.shape);
                                        }
                                    }
                                }
                            }
                            for (int j=0; j<dynamicElementsSize; j++) {
                                emElement = (EMElement) dynamicElements.elementAt(j);
                                if ((!emElement.equals(victim)) && (!victim.isIgnoredElement(emElement))) {
                                    if (!emElement.chargeOffFlag) {
                                        eProp = emElement.eProp;
                                        if (eProp != null) {
                                            if (eSensors != null)
                                                if (eProp.shape != null) eSensors.addFieldProducedByShape(eProp.shape);
                                        }
                                        mProp = emElement.mProp;
                                        if (mProp != null) {
                                            if (mSensors != null)
                                                if (mProp.shape != null) mSensors.addFieldProducedByShape(mProp.shape);
                                        }
                                    }
                                }
                            }
                        }
                }
                for (int i=0; i<dynamicElementsSize; i++)
                    ((EMElement) dynamicElements.elementAt(i)).doRecalcState(k);
            }
        }
        for (int i=0; i<staticElementsSize; i++)
            ((EMElement) staticElements.elementAt(i)).doRecalcState(0);
        // Second run of the whole sequence, starting from the state the first run's rounds left
        // behind.
        postRecalcStateForDynamicElements();
        // in stop mode the control areas keep their previous values
        e = chargeControlArea.elements();
        // Each area gets new inner and outer lists and totals that replace the previous ones
        // rather than add to them.
        while ( e.hasMoreElements() ) {
            area = (ChargeControlArea) e.nextElement();
            rect = area.getRegion();
            innerCharge = new Vector();
            outerCharge = new Vector();
            innerCharge1 = 0;
            outerCharge1 = 0;
            if (!stopMode) {
                for (int j=0; j<staticElementsSize; j++) {
                    emElement = (EMElement) staticElements.elementAt(j);
                    // Pail elements are left out of every area's totals; only elements with charge
                    // on and an electric shape count.
                    if (!(emElement instanceof Pail)) {
                        if (!emElement.chargeOffFlag) {
                            ref = emElement.getRefPoint();
                            eProp = emElement.eProp;
                            if (eProp != null) {
                                if (eProp.shape != null) {
                                    charge1 = eProp.shape.getCharge();
                                    // Only the reference point decides: an element whose point
                                    // lies in the region counts wholly as inner. Example: region
                                    // (0,0,100,100) with charge 2 at (50,50) and -1 at (150,50)
                                    // gives inner 2 and outer -1.
                                    if (rect.contains(ref)) {
                                        innerCharge1 += charge1;
                                        // Each charge is recorded at the reference point,
                                        // coordinates truncated to int, with a new TDouble holding
                                        // the value.
                                        innerCharge.addElement(new ChargedPoint((int)ref.getX(), (int)ref.getY(), new TDouble(charge1)));
                                    } else {
                                        outerCharge1 += charge1;
                                        outerCharge.addElement(new ChargedPoint((int)ref.getX(), (int)ref.getY(), new TDouble(charge1)));
                                    }
                                }
                            }
                        }
                    }
                }
                // Dynamic elements are sorted the same way into the same lists.
                for (int j=0; j<dynamicElementsSize; j++) {
                    emElement = (EMElement) dynamicElements.elementAt(j);
                    if (!(emElement instanceof Pail)) {
                        if (!emElement.chargeOffFlag) {
                            ref = emElement.getRefPoint();
                            eProp = emElement.eProp;
                            if (eProp != null) {
                                if (eProp.shape != null) {
                                    charge1 = eProp.shape.getCharge();
                                    if (rect.contains(ref)) {
                                        innerCharge1 += charge1;
                                        innerCharge.addElement(new ChargedPoint((int)ref.getX(), (int)ref.getY(), new TDouble(charge1)));
                                    } else {
                                        outerCharge1 += charge1;
                                        outerCharge.addElement(new ChargedPoint((int)ref.getX(), (int)ref.getY(), new TDouble(charge1)));
                                    }
                                }
                            }
                        }
                    }
                }
                // Totals and point lists are set together, so an area's numbers and lists come
                // from the same pass.
                area.setInnerCharge(innerCharge1);
                area.setOuterCharge(outerCharge1);
                area.innerCharge = innerCharge;
                area.outerCharge = outerCharge;
            }
        }
        // Releases each manager in the list at this point, including any registered while
        // lockAllElements was waiting.
        unlockAllElements();
    }

    /**
     * Each register method appends the object to its list and a new manager to the manager list
     * and returns that manager, which is what removeElement expects, not the element.
     */
    public synchronized AccessManager registerChargeControlArea(ChargeControlArea element) {
        chargeControlArea.addElement(element);
        AccessManager accessManager = new AccessManager(element);
        accessManagers.addElement(accessManager);
        return accessManager;
    }

    /**
     * Accepts any Object, but recalculation casts entries to EMElement.
     */
    public synchronized AccessManager registerDynamicElement(Object element) {
        dynamicElements.addElement(element);
        AccessManager accessManager = new AccessManager(element);
        accessManagers.addElement(accessManager);
        return accessManager;
    }

    public synchronized AccessManager registerStaticElement(Object element) {
        staticElements.addElement(element);
        AccessManager accessManager = new AccessManager(element);
        accessManagers.addElement(accessManager);
        return accessManager;
    }

    /**
     * The argument must be the AccessManager from registration; another non-null type throws
     * ClassCastException. The wrapped object comes from getAccess and is removed from whichever
     * lists hold it; if getAccess yields null the object stays listed while the manager is still
     * dropped. Returns false only for null.
     */
    public synchronized boolean removeElement(Object element) {
        Object obj = null;

        if (element == null) return false;
        obj = ((AccessManager)element).getAccess();

        if (obj != null) {
            if (staticElements.contains(obj)) staticElements.removeElement(obj);
            if (dynamicElements.contains(obj))  dynamicElements.removeElement(obj);
            if (chargeControlArea.contains(obj)) chargeControlArea.removeElement(obj);
        }
        if (accessManagers.contains(element)) accessManagers.removeElement(element);
        return true;
    }

    /**
     * Not synchronized, so it may change during a pass; each gathering loop reads the flag when it
     * reaches it.
     */
    public void setStopMode(boolean mode) {
        stopMode = mode;
    }

    public void startDynamicCalc() {
        stopDynamicFlag = false;
    }

    /**
     * Only skips the dynamic rounds; static elements and control areas are still recalculated.
     */
    public void stopDynamicCalc() {
        stopDynamicFlag = true;
    }

    /**
     * Releases in list order; recalcState calls it at the end and clearAll at the start, both
     * under the monitor.
     */
    public void unlockAllElements() {
        AccessManager accessManager;
        for (int i=0; i<accessManagers.size(); i++) {
            accessManager = (AccessManager)accessManagers.elementAt(i);
            accessManager.release();
        }
    }
}
