/*
 * Models an exploder element that holds up to two body elements and places them symmetrically
 * about its centre. Bodies are attached in order through `rfBodyBorned`, or from the first two
 * child elements on restore, and detached through `rfBodyKilled`. `placeBody` sets the bodies at
 * 24 pixels on opposite sides along the sight's rotation, aligns their sights and zeroes their
 * velocities. When the parent is a `Track`, `setAngle` turns the bodies to match the track
 * section, and friction and reaction updates are forwarded to the track. The `Direction` property
 * drives the sight's rotation.
 */
package daltevex.intcpu.fmsimulator;

import java.applet.AudioClip;
import java.awt.Point;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TRotatableSight;

public class TExploder extends TFMElementBase {
    /**
     * Attached bodies; each flag below is true only while the matching slot is filled.
     */
    TFMBodyElement body1, body2;
    public boolean firstBodyBorned = false,
            secondBodyBorned = false;
    public int prevmode;
    TDoubleProperty Magnitude;
    TDoubleProperty Direction;
    AudioClip connect;

    public boolean doesTwoBodiesAttached() {
        return (firstBodyBorned && secondBodyBorned);
    }

    /**
     * An exploder may be placed on the root element or on a `Track`.
     */
    protected void fillParentTypesVector() {
        addParentType(((TElementBase) this).SimInfo.simulator.rootElement.getClass().getName());
        addParentType("daltevex.intcpu.fmsimulator.Track");
    }

    protected void fillSightVector() {
        addSight(new TExploderSight(this));
    }

    public String getHumanName() {
        return ((daltevex.intcpu.cs.Resources) ((TElementBase) this).SimInfo).getResource("Exploder");
    }

    public void Initialize() {
        super.Initialize();
        // The default (template) instance only gets its name; the sound clip is loaded for placed
        // instances.
        if (((TElementBase) this).isDefault()) ((TElementBase) this).setUniqueName("Exploder");
        if (!((TElementBase) this).isDefault()) {
            connect = ((TElementBase) this).SimInfo.getAudioClip("connect.au");
            if (connect == null)
                System.err.println("File connect.au not found.");
        }
    }

    public void Internalize(SaveRestoreManager srm) {
        super.Internalize(srm);
        // The first two child elements become the bodies; a missing child or a child of another
        // type leaves that slot empty and its flag false.
        try {
            this.body1 = (TFMBodyElement) ((TElementBase) this).childElements.elementAt(0);
            firstBodyBorned = true;
        } catch (Exception exc) {
        }
        try {
            this.body2 = (TFMBodyElement) ((TElementBase) this).childElements.elementAt(1);
            secondBodyBorned = true;
        } catch (Exception e) {
        }
        ;
    }

    public boolean isDeletable() {
        return true;
    }

    public boolean isFirstBody(TFMBodyElement bE) {
        // A null argument is rejected first, so it never matches an empty slot.
        if (bE == null) return false;
        if (bE == body1) return true;
        else return false;
    }

    public boolean isSecondBody(TFMBodyElement bE) {
        if (bE == null) return false;
        if (bE == body2) return true;
        else return false;
    }

    public boolean isSelectable() {
        return true;
    }

    public void onCSMoving(java.awt.Point shift) {
        ((daltevex.intcpu.cs.TGraphObjectBase) getCurrentSight()).translate(shift.x, shift.y);
    }

    public void placeBody() {
        // The sight angle is in radians, and body sights take degrees; with angle 0, body1 goes to
        // (24,0) and body2 to (-24,0).
        double angle = ((daltevex.intcpu.cs.TRotatableSight) getSight(((TElementBase) this).SimInfo.simulator.sightMode)).getAngle();
        // An empty slot throws `NullPointerException`, which skips only that body.
        try {
            ((GEGraphObjectBase) ((TElementBase) body1).getSight(((TElementBase) this).SimInfo.simulator.sightMode)).setRefPoint((int) Math.round(24.0 * Math.cos(angle)), (int) Math.round(24.0 * Math.sin(angle)));
            ((TFMBodySight) ((TElementBase) body1).getSight(((TElementBase) this).SimInfo.simulator.sightMode)).setAngle(angle * 180.0 / Math.PI);
            ((GEGraphObjectBase) ((TElementBase) body1).getSight(((TElementBase) this).SimInfo.simulator.sightMode)).setRedrawFlag(true);
            ((TFMEffort) body1.Velocity).setVector(0.0, 0.0);
            body1.clearStrobes();
        } catch (NullPointerException exc) {
        }
        ;
        try {
            ((GEGraphObjectBase) ((TElementBase) body2).getSight(((TElementBase) this).SimInfo.simulator.sightMode)).setRefPoint((int) Math.round(-24.0 * Math.cos(angle)), (int) Math.round(-24.0 * Math.sin(angle)));
            ((TFMBodySight) ((TElementBase) body2).getSight(((TElementBase) this).SimInfo.simulator.sightMode)).setAngle(angle * 180.0 / Math.PI);
            ((GEGraphObjectBase) ((TElementBase) body2).getSight(((TElementBase) this).SimInfo.simulator.sightMode)).setRedrawFlag(true);
            ((TFMEffort) body2.Velocity).setVector(0.0, 0.0);
            body2.clearStrobes();
        } catch (NullPointerException exc) {
        }
        ;
    }

    /**
     * A new body fills the first free slot and is placed at once; once both slots are taken,
     * further bodies are ignored.
     */
    public void rfBodyBorned(TFMBodyElement bE) throws Exception {
        if (!firstBodyBorned) {
            body1 = bE;
            firstBodyBorned = true;
            placeBody();
            try {
                // Playback errors, including a clip that failed to load, are ignored.
                connect.play();
            } catch (Exception exc) {
            }
            return;
        }
        if (!secondBodyBorned) {
            body2 = bE;
            secondBodyBorned = true;
            placeBody();
            try {
                connect.play();
            } catch (Exception exc) {
            }
            return;
        }
    }

    /**
     * A body held in both slots clears both.
     */
    public void rfBodyKilled(TElementBase bE) {
        if (bE == body1) {
            body1 = null;
            firstBodyBorned = false;
        }
        if (bE == body2) {
            body2 = null;
            secondBodyBorned = false;
        }
    }

    /**
     * Direction is negated and converted to radians before rotating, since screen y points down;
     * errors while finishing the rotation are ignored.
     */
    public void rfPropertiesChanged() {
        ((TRotatableSight) getSight(((TElementBase) this).SimInfo.simulator.sightMode)).rotate(-Math.PI * Direction.getValue() / 180.0);
        try {
            ((TRotatableSight) getSight(((TElementBase) this).SimInfo.simulator.sightMode)).rfEndRotating();
        } catch (Exception exc) {
        }
    }

    /**
     * Applies only on a `Track`: the track section holding the exploder decides whether the given
     * angle is flipped by 180 degrees so the bodies stay consistent with `Direction`.
     */
    public void setAngle(double angle) {
        if (getElParent() instanceof Track) {
            double dir = this.Direction.getValue();
            double calc;
            int r = ((TrackSight) getElParent().getSight(0)).getHomeSection(((TGraphObjectBase) getSight(0)).getRefPoint());
            switch (r) {
                // E.g. in section 2 with direction 0 and angle 200, calc is -200 + 360 = 160,
                // which lies in 90..270, so the angle becomes 20; other section numbers cause no
                // flip.
                case 1:
                    calc = 180 - angle;
                    if (calc < 0) calc += 360;
                    if (calc > 360) calc -= 360;
                    calc = dir - calc;
                    if (calc <= 90 && calc >= -90) angle -= 180;
                    break;
                case 2:
                    calc = dir - angle;
                    if (calc < 0) calc += 360;
                    if (calc >= 90 && calc <= 270) angle -= 180;
                    break;
                case 3:
                    calc = -angle;
                    if (calc < 0) calc += 360;
                    if (calc > 360) calc -= 360;
                    calc = dir - calc;
                    if (calc < 0) calc += 360;
                    if (calc >= 90 && calc <= 270) angle += 180;
                    break;
            }
            // A single wrap brings the angle back into 0..360.
            if (angle < 0) angle += 360;
            if (angle > 360) angle -= 360;
            // Each missing body is skipped on its own, and then the sight is rotated in radians.
            try {
                ((TFMBodySight) ((TElementBase) body1).getSight(0)).setAngle(angle);
                body1.refine();
            } catch (Exception exc) {
            }
            try {
                ((TFMBodySight) ((TElementBase) body2).getSight(0)).setAngle(angle);
                body2.refine();
            } catch (Exception exc) {
            }
            ((TExploderSight) getSight(0)).rotate(angle * Math.PI / 180.0);
        }
    }

    /**
     * Friction and reaction are computed by the track; on any other parent these calls do nothing.
     */
    public void updateFriction(TFMBodyElement body, Force ff, Force RF, double dVx, double dVx2) {
        if (getElParent() instanceof Track) {
            ((Track) getElParent()).updateFriction(body, ff, RF, dVx, dVx2);
        }
    }

    public void updateReaction(TFMBodyElement body, Force RF, double dVx, double dVy) {
        if (getElParent() instanceof Track) {
            ((Track) getElParent()).updateReaction(body, RF, dVx, dVy);
        }
    }

    public TExploder(SimInfoCLASS _SimInfo, daltevex.intcpu.cs.TElementBase _parent) {
        super(_SimInfo, _parent);
        this.prevmode = 0;
        // Both properties are owned by this element, and their display names are looked up in the
        // resources.
        Magnitude = new TDoubleProperty(this,
                ((daltevex.intcpu.cs.Resources) _SimInfo).getResource("Strength,_kg*m/sec."),
                ".magnitude", 0.0, 1000.0, 1.0, 200.0);
        Direction = new TDoubleProperty(this,
                ((daltevex.intcpu.cs.Resources) _SimInfo).getResource("Direction,_deg."),
                ".direction", 0.0, 360.0, 1.0, 0);
    }

    // протокол клонирования
    public TElementBase clone(daltevex.intcpu.cs.TElementBase _parent) {
        // Builds a fresh exploder through the constructor, so no bodies are attached and both
        // flags start false.
        return new TExploder(((TElementBase) this).SimInfo, _parent);
    }

}
