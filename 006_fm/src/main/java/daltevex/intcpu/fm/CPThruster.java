/*
 * Thruster force on a CPF body that turns it around a regular N-sided polygon by firing short
 * bursts centered on each corner. setMotionParams derives the side-crossing time, period, burst
 * strength and turn angle from N, radius, burst length, mass and speed. On every clock tick
 * rfClock forms a time in seconds plus an offset from the body's sight and calls turnOn or turnOff
 * as isTimeToStart and isTimeToStop decide. In manual mode a space key press fires a burst
 * instead. Each change through setActive shows or hides the force sight and makes the body
 * recompute its forces.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.math.DoubleVector;

import java.awt.Color;

public class CPThruster extends AdjustableForce {

    protected int N; // number of polygon sides
    protected double r; // radius of CPF
    protected String direction;
    protected double dT; // duration of a burst
    protected double tSide; // time to cross one side
    protected double T; // period
    protected double F = 1.0;

    protected double alpha; // polygon angles
    /**
     * Angle between the velocity and the burst direction, set to PI minus half the polygon's
     * interior angle.
     */
    protected double tetha;

    /**
     * Time of the previous tick; start and stop compare it with the current time so each threshold
     * fires once, when a tick crosses it.
     */
    protected double oldTime = 0;
    protected double startTime = 0;
    protected double stopTime = 0;

    protected boolean isKeyDownPressed = false;
    public boolean isManualControlMode = false;

    public CPThruster(SimInfoCLASS SimInfo, TElementBase parent) {
        super(SimInfo, parent);
        active = false;
    }

    public TElementBase clone(TElementBase parent) {
        return new CPThruster(SimInfo, parent);
    }

    public void Externalize(SaveRestoreManager srm) {
        super.Externalize(srm);

        srm.saveField("N", N);
        srm.saveField("r", r);
        if (direction != null) {
            srm.saveField("direction", direction);
        }
        srm.saveField("dT", dT);
        srm.saveField("tSide", tSide);
        srm.saveField("T", T);
        srm.saveField("F", F);

        srm.saveField("alpha", alpha);
        srm.saveField("tetha", tetha);
    }
    /**
     * Cached after the first fillParentTypesVector call so the class is looked up by name only
     * once.
     */
    static java.lang.Class cpfBodyClass;

    public void fillParentTypesVector() {
        addParentType((cpfBodyClass == null ? cpfBodyClass = classForName("daltevex.intcpu.fm.CPFBody") : cpfBodyClass).getName());
    }

    public void fillSightVector() {
        addSight(new ForceSight(this));
        // The ForceSight just added is the current sight; it stays disabled and fixed so it is not
        // edited directly.
        VectorSight sight = (VectorSight) getCurrentSight();
        sight.setEnabled(false);
        sight.setFixed(true);
    }

    public String getDefaultName() {
        return ((Resources) SimInfo).getResource("Thrusting_Force_10");
    }

    public void Internalize(SaveRestoreManager srm) {
        super.Internalize(srm);

        N = srm.getInteger("N", N);
        r = srm.getDouble("r", r);
        // Defaults to null, matching Externalize, which writes no direction field when it is null.
        direction = srm.getString("direction", null);
        dT = srm.getDouble("dT", dT);
        tSide = srm.getDouble("tSide", tSide);
        T = srm.getDouble("T", T);
        F = srm.getDouble("F", F);
        alpha = srm.getDouble("alpha", alpha);
        tetha = srm.getDouble("tetha", tetha);
    }

    protected boolean isInManualMode() {
        return isManualControlMode;
    }

    protected boolean isTimeToStart(double time) {
        if (!isInManualMode()) {
            double t = time % T;
            int n = (int) (time / tSide);
            double nextT = tSide * (n + 1);
            double previousT = tSide * n;

            // Bursts are centered on every multiple of tSide, one per corner. With tSide 2 and dT
            // 0.4, a time of 3.85 gives n 1 and nextT 4, so the window is [3.8, 4.2); the burst
            // starts if the thruster is idle and the previous tick was before 3.8.
            return !isActive() && oldTime < nextT - dT / 2 && (time >= nextT - dT / 2 && time < nextT + dT / 2);
        } else {
            return false;
        }
    }

    protected boolean isTimeToStop(double time) {
        if (!isInManualMode()) {
            double t = time % T;
            int n = (int) (time / tSide);
            double nextT = tSide * (n + 1);
            double previousT = tSide * n;

            // Uses the corner just passed: with tSide 2 and dT 0.4, a time of 4.2 gives n 2 and
            // previousT 4, so an active burst stops once a tick crosses 4.2.
            boolean res = isActive() && oldTime < previousT + dT / 2 && (time >= previousT + dT / 2);

            return res;
        } else {
            // Stops on the tick nearest stopTime by adding half the last step; with oldTime 1.0,
            // time 1.01 and stopTime 1.015, 1.01 + 0.005 reaches 1.015 and the burst ends.
            return isActive() && time + (time - oldTime) / 2 >= stopTime;
        }
    }

    /**
     * Reports whether the sight offset alone, tSide times koef, already falls inside a burst
     * window; false without a body parent, on a circle trajectory or in manual mode.
     */
    protected boolean isTooLate() {
        CPFBody body = (CPFBody) getElParent();
        if ((body == null) || !(body instanceof CPFBody)) {
            return false;
        }

        if (body.isCircleTraectory() || isInManualMode()) {
            return false;
        }
        // The koef is refreshed unless the previous simulator mode was pause.
        if (((FMSimulator) SimInfo.simulator).getPreviousMode() != SimInfoCLASS.modePause) {
            ((CPFSight) body.getCurrentSight()).updateKoef();
        }
        double time = tSide * ((CPFSight) body.getCurrentSight()).getKoef();
        double t = time % T;
        int n = (int) (time / tSide);
        double nextT = tSide * (n + 1);
        double previousT = tSide * n;

        return (time >= nextT - dT / 2 && time < nextT + dT / 2);
    }

    public boolean keyDown(java.awt.event.KeyEvent evt, int key) {
        // A space press counts only in manual mode while the simulator is not stopped; the flag is
        // used up by the next rfClock.
        if ((evt != null) && (evt.getKeyChar() == ' ')) {
            if ((SimInfo.simulator.getCurrentMode() != SimInfoCLASS.modeStop) && isInManualMode()) {
                isKeyDownPressed = true;
            }
        }
        return super.keyDown(evt, key);
    }

    public boolean keyUp(java.awt.event.KeyEvent evt, int key) {
        if ((evt != null) && (evt.getKeyChar() == ' ')) {
            getCurrentSight().setRedrawFlag(true);
        }
        // Space only marks the sight for redraw, and the event is reported as handled without
        // being passed to the superclass.
        return true;
    }

    protected void manageVisibility() {
        super.manageVisibility();
        if (SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun) {
            TSightBase sight = getCurrentSight();
            // While running, the sight is on screen only during a burst and if run-mode visibility
            // allows it.
            boolean isVisible = visibilityProperty.getVisibility(SimInfoCLASS.modeRun) && isActive();
            if (isVisible && !sight.isOnScreen()) {
                sight.putOnScreenTree();
            } else if (!isVisible && sight.isOnScreen()) {
                sight.removeFromScreenTree();
            }
        }
    }

    public void resetTimeVariables() {
        oldTime = 0;
        stopTime = 0;
        startTime = 0;
    }

    public void rfChangeMode(int newMode) {
        super.rfChangeMode(newMode);
        // Template elements skip the mode handling below.
        if (!isDefault()) {
            if (newMode == SimInfoCLASS.modeRun) {
                ((VectorSight) getCurrentSight()).setColor(Color.black);
                oldTime = ((FMSimulator) SimInfo.simulator).getTime();
            } else if (newMode == SimInfoCLASS.modeStop) {
                ((VectorSight) getCurrentSight()).setColor(Color.lightGray);
                // Stopping clears all timing state, ends any burst and zeroes the force through
                // turnOff, which also sets the body's forcedDone flag.
                oldTime = 0;
                setActive(false);
                resetTimeVariables();
                turnOff((CPFBody) getElParent());
            } else if (newMode == SimInfoCLASS.modePause) {
                ((VectorSight) getCurrentSight()).setColor(Color.black);
            }
        }
    }

    protected void turnOff(CPFBody body) {
        DoubleVector velocityVector = ((VectorElement) body.getVelocityElement()).getVector();
        // Rotating a zero vector leaves it zero, so the force set here is always zero.
        DoubleVector forceVector = new DoubleVector(0., 0.);
        forceVector.rotate(velocityVector.getAngle());
        forceVector.rotate(tetha);
        setVector(forceVector);
        setActive(false);

        body.forcedDone = true;
    }

    protected void turnOn(CPFBody body, double time) {
        DoubleVector velocityVector = ((VectorElement) body.getVelocityElement()).getVector();
        // Magnitude is 2F, which applies the full momentum change from setMotionParams over dT;
        // the direction is the velocity angle turned by tetha, with the sign flipped when the body
        // runs clockwise.
        DoubleVector forceVector = DoubleVector.createPolarVector(2. * F, velocityVector.getAngle() + tetha * (body.isClockwise() ? -1 : 1));
        setVector(forceVector);
        setActive(true);
        startTime = time;
        // stopTime is read only by the manual-mode check in isTimeToStop.
        stopTime = time + dT;
    }

    public void rfClock(long systemTime) {
        CPFBody body = (CPFBody) getElParent();
        if ((body == null) || !(body instanceof CPFBody)) {
            return;
        }

        if (body.isCircleTraectory()) {
            return;
        }

        if (!body.isMovingInACircularPath()) {
            return;
        }

        // Clock milliseconds become seconds, shifted by tSide times the sight's koef so the bursts
        // line up with the body's position along the path.
        double time = systemTime / 1000. + tSide * ((CPFSight) body.getCurrentSight()).getKoef();

        // In manual mode a key press starts a burst at once; the flag is cleared so one press
        // gives one burst.
        if (isTimeToStart(time) || (isKeyDownPressed && isInManualMode())) {
            turnOn(body, time);
            isKeyDownPressed = false;
        } else {
            if (isTimeToStop(time)) {

                turnOff(body);
            }
        }
        // Must run on every tick so the crossing checks in isTimeToStart and isTimeToStop see the
        // previous time.
        oldTime = time;

        super.rfClock(systemTime);
    }

    /**
     * Alternative schedule with time shifted back by dT/2, so a burst covers nextT - dT to nextT
     * and stops on crossing a corner. It uses force F/2 and prints the idle time between bursts
     * next to the expected tSide - dT.
     */
    public void rfClockOld(long systemTime) {
        CPFBody body = (CPFBody) getElParent();
        if ((body == null) || !(body instanceof CPFBody)) {
            return;
        }

        if (body.isCircleTraectory()) {
            return;
        }

        double time = systemTime / 1000. + tSide * ((CPFSight) body.getCurrentSight()).getKoef() - dT / 2.;

        double t = time % T;
        int n = (int) (time / tSide);
        double nextT = tSide * (n + 1);
        double previousT = tSide * n;

        if (!isActive() && oldTime < nextT - dT && (time >= nextT - dT && time < nextT)) {
            DoubleVector velocityVector = ((VectorElement) body.getVelocityElement()).getVector();
            DoubleVector forceVector = DoubleVector.createPolarVector(F / 2., velocityVector.getAngle() + tetha * (body.isClockwise() ? -1 : 1));
            setVector(forceVector);
            setActive(true);
            startTime = time;

            System.out.println("inactiveTime = " + (startTime - stopTime) + "  (must be " + (tSide - dT) + ") " + systemTime);
        } else if (isActive() && (oldTime < previousT && time >= previousT)) {
            DoubleVector velocityVector = ((VectorElement) body.getVelocityElement()).getVector();
            DoubleVector forceVector = new DoubleVector(0., 0.);
            forceVector.rotate(velocityVector.getAngle());
            forceVector.rotate(tetha);
            setVector(forceVector);
            setActive(false);
            stopTime = time;
        }
        oldTime = time;
        super.rfClock(systemTime);
    }

    public void setActive(boolean isActive) {
        this.active = isActive;
        if (isActive()) {
            // Repeats Show or Hide until the sight's hidden state matches active.
            while (getCurrentSight().isHidden()) {
                getCurrentSight().Show();
            }
        } else {
            while (!getCurrentSight().isHidden()) {
                getCurrentSight().Hide();
            }
        }
        manageVisibility();
        getCurrentSight().setRedrawFlag(true);
        ((CPFBody) getElParent()).updateForces();
        resetBodyTrajectoty();
    }

    public void setMassAndVelocity(double m, double v) {
        setMotionParams(N, dT, r, m, v);
    }

    public void setMotionParams(int N, double dT, double r, double m, double v) {
        System.out.println("v=" + v);
        this.N = N;
        this.r = r;
        this.dT = dT;
        // a is the side of the regular N-gon around a circle of radius r; N of 2 or less uses the
        // diameter. For N 4, r 1 and v 2: a 2, T 4, tSide 1, alpha PI/2, tetha 3PI/4.
        double a = 2 * r;
        if (N > 2) {
            a = 2 * r * Math.tan(Math.PI / N);
        }
        T = a * N / v;
        tSide = T / N;
        // At each corner the velocity turns by 2PI/N, a momentum change of 2mv*sin(PI/N), which
        // turnOn's 2F supplies over dT; with m 1, v 2, dT 0.1 and N 4, F is about 14.14.
        F = m * v / dT * Math.sin(Math.PI / N);
        alpha = Math.PI * (N - 2) / N;
        tetha = Math.PI - alpha / 2;
    }

    static java.lang.Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A missing class surfaces as an Error rather than a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
