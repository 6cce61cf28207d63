/*
 * Models a track of three sections: section 1 sloped by angle1, section 2 horizontal, and section
 * 3 sloped by angle2, with separate roughness settings for each. Springs, bodies, launchers and
 * exploders that are children of the track are snapped onto its surface through the TrackSight, by
 * x coordinate, when they are dragged, moved or when the track's properties change. For each body
 * on the track it works out the direction of velocity, the normal reaction and the friction force
 * from the section the body is in. The section is found by converting a body's global reference
 * point with globalPrepare and passing it to getHomeSection. A body's lastSection, prevSign and
 * nextSign fields carry state from one update to the next.
 */
package daltevex.intcpu.fmsimulator;

import java.applet.AudioClip;
import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.graphtool.DoublePoint;

/**
 * Acts as the parent for bodies and springs, answering their rf* callbacks with snapped positions.
 * Slope angles are in degrees and are turned into radians with PI/180 wherever trigonometry is
 * used.
 */
public class Track extends TElementBase
implements BodyHolder, SpringHolder, CSRemover {

    /**
     * Friction coefficient for the horizontal section 2: updateFriction multiplies the reaction
     * modulus by it to get the maximum friction.
     */
    TDoubleProperty roughness;
    /**
     * Friction coefficient used for sloped section 1.
     */
    TDoubleProperty leftSurfaceRoughness;
    /**
     * Friction coefficient used for sloped section 3.
     */
    TDoubleProperty rightSurfaceRoughness;
    TDoubleProperty angle1;
    /**
     * Slope of section 3 in degrees, passed to the sight through setSectionIIIAngle.
     */
    TDoubleProperty angle2;
    /**
     * One-entry checkbox set; entry 0 decides whether the sight's zeroLevel object is on screen.
     */
    TBoolsetProperty showGravityLevel;
    /**
     * Loaded only in Initialize for non-default instances, so it may be null; every play() call is
     * guarded for that.
     */
    java.applet.AudioClip connect;
    /**
     * Count of bodies on this track, kept up by rfBodyBorned and rfBodyKilled and returned by
     * getBodiesCount.
     */
    int bodiesNumber = 0;

    public Track(SimInfoCLASS SimInfo, TElementBase parent) {
        super(SimInfo, parent);
        roughness = new TDoubleProperty(this,
                ((Resources) SimInfo).getResource("Roughness"),
                "roughness", 0.0, 1.0, 0.01, 0.0);
        leftSurfaceRoughness = new TDoubleProperty
                (this, ((Resources) SimInfo).getResource("Left_surface_roughness"),
                "lroughness", 0.0, 1.0, 0.01, 0.0);
        rightSurfaceRoughness = new TDoubleProperty
                (this, ((Resources) SimInfo).getResource("Right_surface_roughness"),
                "rroughness", 0.0, 1.0, 0.01, 0.0);
        angle1 = new TDoubleProperty(this,
                ((Resources) SimInfo).getResource("Section_I_angle"),
                "angle1", 0.0, 60.0, 0.01, 0.0);
        angle2 = new TDoubleProperty(this,
                ((Resources) SimInfo).getResource("Section_II_angle"),
                "angle2", 0.0, 60.0, 0.01, 0.0);

        // The single checkbox starts selected, so the zero gravity level is shown until the user
        // clears it.
        boolean[] selected = {true};
        Vector labels = new Vector();
        labels.addElement(((Resources) SimInfo).getResource("Show_zero_gravity_level"));
        showGravityLevel = new TBoolsetProperty(this, "", "showGrLev", selected, labels);

    }

    /**
     * Builds a new Track under the given parent with the property values set up by the
     * constructor; this method copies none of the current values.
     */
    public TElementBase clone(TElementBase parent) {
        return new Track(super.SimInfo, parent);
    }

    /**
     * Re-snaps every child onto the track surface, for example after the slope angles change. Each
     * element's reference point goes to the matching TrackSight correct*ByXCoord method and the
     * corrected point is written back and marked for redraw.
     */
    public void correctObjects() {
        for (int i = 0; i < super.childElements.size(); i++) {
            TElementBase el = (TElementBase) super.childElements.elementAt(i);
            if (el instanceof Spring) {
                // The spring's current reference point is the input for the snap; the corrected
                // DoublePoint is truncated to int when stored.
                int x = ((TGraphObjectBase) el.getSight(super.SimInfo.simulator.sightMode)).getRefPoint().x;
                int y = ((TGraphObjectBase) el.getSight(super.SimInfo.simulator.sightMode)).getRefPoint().y;
                DoublePoint p = ((TrackSight) getSight(super.SimInfo.simulator.sightMode)).
                        correctSpringByXCoord((Spring) el,
                        x, y);
                ((GEGraphObjectBase) el.getSight(super.SimInfo.simulator.sightMode)).
                        setRefPoint((int) p.x, (int) p.y);
                ((GEGraphObjectBase) el.getSight(super.SimInfo.simulator.sightMode)).
                        setRedrawFlag(true);
                ((Spring) el).updateForces();
            }
            if (el instanceof TFMBodyElement) {
                int x = ((TGraphObjectBase) el.getSight(super.SimInfo.simulator.sightMode)).getRefPoint().x;
                int y = ((TGraphObjectBase) el.getSight(super.SimInfo.simulator.sightMode)).getRefPoint().y;
                DoublePoint p = ((TrackSight) getSight(super.SimInfo.simulator.sightMode)).
                        correctBodyByXCoord((TFMBodyElement) el,
                        x, y);
                ((GEGraphObjectBase) el.getSight(super.SimInfo.simulator.sightMode)).
                        setRefPoint((int) p.x, (int) p.y);
                ((GEGraphObjectBase) el.getSight(super.SimInfo.simulator.sightMode)).
                        setRedrawFlag(true);
            }
            // Launchers and exploders get a Point back directly and are corrected and written
            // through sight 0.
            if (el instanceof TFMLauncherBase) {
                Point p = ((TGraphObjectBase) el.getSight(super.SimInfo.simulator.sightMode)).getRefPoint();
                p = ((TrackSight) getSight(0)).correctLauncherByXCoord((TFMLauncherBase) el, p.x, p.y);
                ((TGraphObjectBase) el.getSight(0)).setRefPoint(p);
                ((GEGraphObjectBase) el.getSight(0)).setRedrawFlag(true);
            }
            if (el instanceof TExploder) {
                Point p = ((TGraphObjectBase) el.getSight(super.SimInfo.simulator.sightMode)).getRefPoint();
                p = ((TrackSight) getSight(0)).correctExploderByXCoord((TExploder) el, p.x, p.y);
                ((TGraphObjectBase) el.getSight(0)).setRefPoint(p);
                ((GEGraphObjectBase) el.getSight(0)).setRedrawFlag(true);
            }
        }
    }

    /**
     * Same snapping as correctObjects, limited to children whose home section equals the given
     * section number. Springs get setEquilibrium rather than updateForces, and bodies redraw every
     * part of their sight.
     */
    public void correctSectionObjects(int section) {
        for (int i = 0; i < super.childElements.size(); i++) {
            TElementBase el = (TElementBase) super.childElements.elementAt(i);
            if (el instanceof Spring) {
                Point p = ((TGraphObjectBase) el.getSight(0)).getRefPoint();
                int objSection = ((TrackSight) getSight(super.SimInfo.simulator.sightMode)).
                        getHomeSection(p);
                // Elements in other sections are left untouched, so only objects lying on the
                // changed section move.
                if (objSection == section) {
                    DoublePoint dp = ((TrackSight) getSight(super.SimInfo.simulator.sightMode)).
                            correctSpringByXCoord((Spring) el,
                            p.x, p.y);
                    ((GEGraphObjectBase) el.getSight(super.SimInfo.simulator.sightMode)).
                            setRefPoint((int) dp.x, (int) dp.y);
                    ((GEGraphObjectBase) el.getSight(super.SimInfo.simulator.sightMode)).
                            setRedrawFlag(true);
                    ((Spring) el).setEquilibrium();
                }
            }
            if (el instanceof TFMBodyElement) {
                Point p = ((TGraphObjectBase) el.getSight(super.SimInfo.simulator.sightMode)).getRefPoint();
                int objSection = ((TrackSight) getSight(0)).getHomeSection(p);
                if (objSection == section) {
                    DoublePoint point = ((TrackSight) getSight(super.SimInfo.simulator.sightMode)).
                            correctBodyByXCoord((TFMBodyElement) el,
                            p.x, p.y);
                    ((GEGraphObjectBase) el.getSight(super.SimInfo.simulator.sightMode)).
                            setRefPoint((int) point.x, (int) point.y);
                    el.getSight(super.SimInfo.simulator.sightMode).setRedrawFlagForAll();
                }
            }
            if (el instanceof TFMLauncherBase) {
                Point p = ((TGraphObjectBase) el.getSight(super.SimInfo.simulator.sightMode)).getRefPoint();
                int objSection = ((TrackSight) getSight(super.SimInfo.simulator.sightMode)).getHomeSection(p);
                if (objSection == section) {
                    p = ((TrackSight) getSight(0)).correctLauncherByXCoord((TFMLauncherBase) el, p.x, p.y);
                    ((TGraphObjectBase) el.getSight(0)).setRefPoint(p);
                    ((GEGraphObjectBase) el.getSight(0)).setRedrawFlag(true);
                }
            }
            if (el instanceof TExploder) {
                Point p = ((TGraphObjectBase) el.getSight(super.SimInfo.simulator.sightMode)).getRefPoint();
                int objSection = ((TrackSight) getSight(super.SimInfo.simulator.sightMode)).
                        getHomeSection(p);
                if (objSection == section) {
                    p = ((TrackSight) getSight(0)).correctExploderByXCoord((TExploder) el, p.x, p.y);
                    ((TGraphObjectBase) el.getSight(0)).setRefPoint(p);
                    ((GEGraphObjectBase) el.getSight(0)).setRedrawFlag(true);
                }
            }
        }
    }

    /**
     * With disable true the three roughness values are forced to 0.0 and locked. With disable
     * false they are only unlocked and keep 0.0 until changed. Both paths call rfPropertiesChanged
     * so the surface colours match the new values.
     */
    public void disableFrictionProperties(boolean disable) {
        if (disable) {
            roughness.setValue(0.0);
            roughness.disable();
            leftSurfaceRoughness.setValue(0.0);
            leftSurfaceRoughness.disable();
            rightSurfaceRoughness.setValue(0.0);
            rightSurfaceRoughness.disable();
            rfPropertiesChanged();
        } else {
            roughness.enable();
            leftSurfaceRoughness.enable();
            rightSurfaceRoughness.enable();
            rfPropertiesChanged();
        }
    }

    /**
     * The track has one TrackSight, which every getSight(...) cast in this class relies on.
     */
    protected void fillSightVector() {
        addSight(new TrackSight(this));
    }

    public int getBodiesCount() {
        return bodiesNumber;
    }

    /**
     * Uses a pick radius of 3.0.
     */
    public Spring getFreeSpring(Point p) {
        return getFreeSpring(p, 3.0);
    }

    /**
     * Finds a spring without children whose terminal point lies within the radius of p along x
     * only; p is passed to globalRestore first and is then read as a track coordinate.
     */
    public Spring getFreeSpring(Point p, double _operateRadius) {
        ((TGraphObjectBase) getSight(super.SimInfo.simulator.sightMode)).globalRestore(p);
        TElementBase el;
        for (int i = 0; i < super.childElements.size(); i++) {
            el = (TElementBase) super.childElements.elementAt(i);
            if (el instanceof Spring) {
                Point tp = ((RotatableSpringSight) el.getSight(0)).getTerminalPoint();
                // When p lies strictly between 0 and a spring's terminal x on the same side, the
                // whole search ends with null rather than moving to the next spring. For example,
                // p.x=10 and tp.x=40 give null at once.
                if ((p.x > 0) && (p.x < tp.x) || (p.x < 0) && (p.x > tp.x)) {
                    return null;
                }
                // Only horizontal distance counts. With p.x=42, tp.x=40 and a radius of 3, d=2, so
                // the spring is returned if it holds no children.
                double d = Math.abs(tp.x - p.x);
                if (d <= _operateRadius) {
                    // A spring that already has a child element is treated as occupied and
                    // skipped.
                    if (el.childElements.size() == 0) {
                        return (Spring) el;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Segment form with the default pick radius of 3.0.
     */
    public Spring getFreeSpring(Point p1, Point p2) {
        return getFreeSpring(p1, p2, 3.0);
    }

    /**
     * Finds a free spring whose terminal point is within the radius of the segment p1–p2 or of
     * either end. The normal used is perpendicular to p1 minus p2. If p1 equals p2, length is 0
     * and nx and ny become NaN, so only the two end-distance checks can match.
     */
    public Spring getFreeSpring(Point p1, Point p2, double _operateRadius) {
        TElementBase el;
        for (int i = 0; i < super.childElements.size(); i++) {
            el = (TElementBase) super.childElements.elementAt(i);
            if (el instanceof Spring) {
                // The segment direction comes from p1 and p2 as given, while r and r1 below use
                // the restored copies.
                Point diff = new Point(p1.x - p2.x, p1.y - p2.y);
                Point rn = new Point(diff.y, -diff.x);
                double length = Math.sqrt(rn.x * rn.x + rn.y * rn.y);
                double nx = rn.x / length;
                double ny = rn.y / length;
                Point tp = ((RotatableSpringSight) el.getSight(0)).getTerminalPoint();
                // The copies keep the caller's p1 and p2 unchanged by the globalRestore calls.
                Point p1c = new Point(p1);
                Point p2c = new Point(p2);
                ((TGraphObjectBase) getSight(super.SimInfo.simulator.sightMode)).globalRestore(p1c);
                ((TGraphObjectBase) getSight(super.SimInfo.simulator.sightMode)).globalRestore(p2c);
                Point r = new Point(tp.x - p2c.x, tp.y - p2c.y);
                Point r1 = new Point(tp.x - p1c.x, tp.y - p1c.y);
                // d is the distance from the terminal point to the line through p2, measured along
                // the unit normal n.
                double d = Math.abs(r.x * nx + r.y * ny);
                double rl = Math.sqrt(r.x * r.x + r.y * r.y);
                double r1l = Math.sqrt(r1.x * r1.x + r1.y * r1.y);
                // npl works out to r·diff/length, which is the projection of the terminal point
                // onto the segment measured from p2. A value between 0 and length means its foot
                // falls inside the segment.
                double npl = -r.x * ny + r.y * nx;
                // Example: with restored p2c=(0,0), p1c=(10,0), raw diff=(10,0) and tp=(5,2),
                // n=(0,-1), d=2 and npl=5, which lies inside (0,10). The spring matches if the
                // radius is 3 and it has no children.
                if ((((d <= _operateRadius) && (npl > 0) && (npl < length)) ||
                        (rl < _operateRadius) || (r1l < _operateRadius)) &&
                        (el.childElements.size() == 0)) {
                    return (Spring) el;
                }
            }
        }
        return null;
    }

    /**
     * Returns the track section that contains the spring's reference point in the current sight
     * mode.
     */
    public int getHomeSection(Spring spr) {
        Point homePoint = ((TGraphObjectBase) spr.getSight(SimInfo.simulator.sightMode)).getRefPoint();
        return (((TrackSight) getSight(SimInfo.simulator.sightMode)).getHomeSection(homePoint));
    }

    public int getMaxBodies() {
        return 10;
    }

    public int getPrefferedBodyType() {
        return 1;
    }

    public double getStep() {
        return 25.0;
    }

    public int getStepPxls() {
        return 25;
    }

    /**
     * The default instance is only named. Other instances load the connect sound and lock friction
     * when the root's GSource value equals the "None" resource.
     */
    public void Initialize() {
        super.Initialize();
        if (isDefault()) {
            setUniqueName("Track");
        } else {
            connect = SimInfo.getAudioClip("connect.au");
            // gr starts as the "None" text, so if reading GSource throws, the track falls back to
            // disabling friction.
            String gr = ((Resources) super.SimInfo).getResource("None");
            try {
                gr = ((TFMRootElement) SimInfo.simulator.rootElement).GSource.getValue();
            } catch (Exception exc) {
                exc.printStackTrace();
            }
            if (gr.equals(((Resources) super.SimInfo).getResource("None"))) {
                disableFrictionProperties(true);
            }
        }
    }

    public boolean isCSMustBeRemoved() {
        return true;
    }

    public boolean isCSMustBeRescaled() {
        return true;
    }

    public boolean isDeletable() {
        return true;
    }

    public boolean isOtherForcesEnabled() {
        return false;
    }

    public boolean isSelectable() {
        return true;
    }

    public void placeBody(TFMBodyElement body) {
    }

    /**
     * Uses the spring's own reference point as the position to test.
     */
    public void rejectBody(Spring spr) {
        Point p = ((TGraphObjectBase) spr.getSight(super.SimInfo.simulator.sightMode)).getRefPoint();
        rejectBody(spr, new DoublePoint(p.x, p.y));
    }

    /**
     * Detaches the spring's first body child when that body's section differs from the section of
     * the point sp. The body is then reparented to the track with zero elastic effort. A spring
     * with no body child leaves the method at once.
     */
    public void rejectBody(Spring spr, DoublePoint sp) {
        int spr_section = ((TrackSight) getSight(super.SimInfo.simulator.sightMode)).
                getHomeSection(new Point((int) sp.x, (int) sp.y));
        TElementBase el;
        TFMBodyElement body = null;
        for (int i = 0; i < spr.childElements.size(); i++) {
            el = (TElementBase) spr.childElements.elementAt(i);
            if (el instanceof TFMBodyElement) {
                body = (TFMBodyElement) el;
                break;
            }
        }
        if (body == null) {
            return;
        }

        // The body's global point is converted into track coordinates so getHomeSection can
        // classify it, and the same converted point becomes its new reference point below.
        Point bp = ((GEGraphObjectBase) body.getSight(super.SimInfo.simulator.sightMode)).getGlobalRefPoint();
        ((TGraphObjectBase) getSight(super.SimInfo.simulator.sightMode)).globalPrepare(bp);

        int body_section = ((TrackSight) getSight(super.SimInfo.simulator.sightMode)).getHomeSection(bp);

        if (body_section != spr_section) {

            // The spring's body count is cleared because the body is leaving it.
            if (spr.bodiesCount > 0) {
                spr.bodiesCount = 0;
            }
            ((TFMEffort) body.Elastic).setVector(0, 0);
            // The body stops hanging on the spring and becomes a direct child of the track, at the
            // same position and without spring force.
            body.changeElParent(this);
            ((TGraphObjectBase) body.getSight(0)).setRefPoint(bp);
            ((GEGraphObjectBase) body.getSight(0)).setRedrawFlag(true);
            body.refine();
        }
    }

    /**
     * Sets the body's starting section so the first updateBodyVelocity call sees no section change
     * unless the body has really moved.
     */
    public void rfBodyBorned(TFMBodyElement body) {
        bodiesNumber++;
        Point lp = ((GEGraphObjectBase) body.getSight(super.SimInfo.simulator.sightMode)).getGlobalRefPoint();
        ((TGraphObjectBase) getSight(super.SimInfo.simulator.sightMode)).globalPrepare(lp);
        body.setLastSection(((TrackSight) getSight(super.SimInfo.simulator.sightMode)).
                getHomeSection(lp));
    }

    /**
     * Refreshes the body's velocity and state for its section, then snaps the dragged position
     * onto the surface.
     */
    public DoublePoint rfBodyDragged(TFMBodyElement body, double x, double y) {
        updateForces(body);
        return ((TrackSight) getCurrentSight()).correctBodyByXCoord(body, x, y);
    }

    public void rfBodyKilled(TFMBodyElement body) {
        bodiesNumber--;
    }
    
    /**
     * Takes the sight's minimum level, shifts it by the zero point's y and converts it to root
     * native units through yscale.
     */
    public double getMinLevel() {
        TrackSight sight = (TrackSight)getCurrentSight();
        double minLevel = sight.getMinLevel();
        Point zeroPoint = getZeroPoint();
        minLevel -= zeroPoint.getY();
        TFMRootSight rsight = (TFMRootSight)(super.SimInfo.simulator.rootElement.getCurrentSight());
        minLevel = rsight.yscale.getNativeCoord(minLevel);
        return minLevel;
    }

    /**
     * Converts x and y from root native units to parent units, shifts them by the zero point into
     * track-sight coordinates, snaps them, then reverses both steps. The snapped point is kept
     * only in stop mode. In any other mode the position comes back as given, apart from the
     * round-trip conversion, though updateForces still runs.
     */
    public DoublePoint rfBodyMoved(TFMBodyElement body, double x, double y) {
        TFMRootSight rsight = (TFMRootSight)(super.SimInfo.simulator.rootElement.getCurrentSight());
        TrackSight sight = (TrackSight)getCurrentSight();
        updateForces(body);
        DoublePoint p = new DoublePoint(rsight.xscale.getParentCoordInDouble(x), 
                rsight.yscale.getParentCoordInDouble(y));
        Point zeroPoint = getZeroPoint();
        p.x += zeroPoint.x;
        p.y += zeroPoint.y;
        DoublePoint t = sight.correctBodyByXCoord(body, p.x, p.y);
        if(super.SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeStop) {
            p = t;
        }
        p.x -= zeroPoint.x;
        p.y -= zeroPoint.y;
        return new DoublePoint(rsight.xscale.getNativeCoord(p.x), 
        rsight.yscale.getNativeCoord(p.y));
    }
    
    /**
     * Passes the origin through globalPrepare; callers add or subtract the result as the offset
     * between root-scale and track-sight coordinates.
     */
    private Point getZeroPoint() {
        TrackSight sight = (TrackSight)getCurrentSight();
        Point zeroPoint = new Point();
        sight.globalPrepare(zeroPoint);
        return zeroPoint;
    }

    /**
     * Property changes on a body may alter its forces, so its velocity direction and state are
     * recomputed.
     */
    public void rfBodyPropertiesChanged(TFMBodyElement body) {
        updateForces(body);
    }

    /**
     * Attachment sounds play only when the clip was loaded, which excludes the default instance.
     */
    public void rfExploderBorned(TExploder ex) {
        if (connect != null) {
            connect.play();
        }
    }

    /**
     * Drag positions for exploders and launchers are replaced with the nearest point on the track
     * by x.
     */
    public Point rfExploderDragged(TExploder ex, int x, int y) {
        return ((TrackSight) getSight(super.SimInfo.simulator.sightMode)).
                correctExploderByXCoord(ex, x, y);
    }

    public void rfLauncherBorned(TFMLauncherBase l) {
        if (connect != null) {
            connect.play();
        }
    }

    public Point rfLauncherDragged(TFMLauncherBase l, int x, int y) {
        return ((TrackSight) getSight(super.SimInfo.simulator.sightMode)).
                correctLauncherByXCoord(l, x, y);
    }

    /**
     * Pushes roughness and angles into the sight and re-snaps all children to the new shape. It
     * returns early, with nothing recoloured or moved, when the current sight mode has no sight
     * yet.
     */
    public void rfPropertiesChanged() {
        double rough = roughness.getValue();
        double leftRoughness = leftSurfaceRoughness.getValue();
        double rightRoughness = rightSurfaceRoughness.getValue();
        TrackSight tsight = (TrackSight) (getSight(super.SimInfo.simulator.sightMode));
        if (tsight == null) {
            return;
        }
        tsight.setRoughnessColor(rough);
        tsight.setLeftRoughnessColor(leftRoughness);
        tsight.setRightRoughnessColor(rightRoughness);
        double alpha1 = angle1.getValue();
        double alpha2 = angle2.getValue();
        tsight.setSectionIAngle(alpha1);
        tsight.setSectionIIIAngle(alpha2);
        ((GEGraphObjectBase) tsight).setRedrawFlag(true);
        // Changed angles move the surface, so every attached object is re-projected onto it.
        correctObjects();

        boolean showGr = showGravityLevel.getValue()[0];
        if (showGr) {
            // zeroLevel is put on or taken off the screen only when its visibility actually has to
            // change.
            if (((TGraphObjectBase) tsight.zeroLevel).isHidden()) {
                ((GEGraphObjectBase) tsight.zeroLevel).putOnScreen();
            }
        } else {
            if (!((TGraphObjectBase) tsight.zeroLevel).isHidden()) {
                ((GEGraphObjectBase) tsight.zeroLevel).removeFromScreen();
            }
        }
        ((GEGraphObjectBase) tsight.zeroLevel).setRedrawFlag(true);
    }

    public void rfSpringBorned(Spring spr) {
        if (connect != null) {
            connect.play();
        }
    }

    /**
     * Snaps the spring onto the surface and drops its body if the new position lies in a different
     * section. It then resets the spring's equilibrium for the new spot and returns the point
     * truncated to int.
     */
    public Point rfSpringDragged(Spring spr, int x, int y) {
        DoublePoint p = ((TrackSight) getSight(super.SimInfo.simulator.sightMode)).
                correctSpringByXCoord(spr, x, y);
        rejectBody(spr, p);
        spr.setEquilibrium();
        return new Point((int) p.x, (int) p.y);
    }

    public void rfSpringKilled(Spring spr) {
    }

    /**
     * Classifies the body's current section from its global point, then realigns its velocity and
     * calls body.refine().
     */
    public void updateForces(TFMBodyElement body) {
        int sm = super.SimInfo.simulator.sightMode;
        Point lp = ((GEGraphObjectBase) body.getSight(sm)).getGlobalRefPoint();
        ((TGraphObjectBase) getSight(super.SimInfo.simulator.sightMode)).globalPrepare(lp);
        int curSection = ((TrackSight) getSight(super.SimInfo.simulator.sightMode)).getHomeSection(lp);
        this.updateBodyVelocity(body, curSection);
        body.refine();
    }
    
    /**
     * When the section changed since the last call, or m_updateForcesFlag is set, the body's speed
     * keeps its size but is rotated to run along the new section. The sign of velx picks which way
     * it points. Sections outside 1 to 3 leave velocity unchanged.
     */
    private void updateBodyVelocity(TFMBodyElement body, int curSection) {
        // Bodies without a Velocity effort are skipped, yet lastSection is still updated below.
        if ( ((body.lastSection != curSection) || body.m_updateForcesFlag) &&
                (body.Velocity != null) ) {
            body.resetAntyDeadlock();
            double vx, vy, v;
            switch(curSection) {
                case 1:
                    vx = body.velx;
                    vy = body.vely;
                    v = Math.sqrt((vx * vx) + (vy * vy));
                    if(vx < 0) {
                        // Example: with angle1=30 and speed 10 moving left, the angle is 150°, so
                        // velx≈-8.66 and vely=5. Moving right, or with vx of 0, uses 330° and
                        // gives (8.66, -5).
                        body.velx = v * Math.cos((180.0 - angle1.getValue())*Math.PI/180.0);
                        body.vely = v * Math.sin((180.0 - angle1.getValue())*Math.PI/180.0);
                        ((TFMEffort) body.Velocity).setVector(body.velx, body.vely);
                    } else {
                        body.velx = v * Math.cos((360.0 - angle1.getValue())*Math.PI/180.0);
                        body.vely = v * Math.sin((360.0 - angle1.getValue())*Math.PI/180.0);
                        ((TFMEffort) body.Velocity).setVector(body.velx, body.vely);
                    }
                    break;

                // Section 2 is flat, so all speed goes to x with the sign of vx, and vx of 0
                // counts as moving right.
                case 2:
                    vx = body.velx;
                    vy = body.vely;
                    v = Math.sqrt(body.velx * body.velx + 
                                    body.vely * body.vely);
                    if(vx < 0) {
                        body.velx = -v;
                        body.vely = 0;
                    } else {
                        body.velx = v;
                        body.vely = 0;
                    }
                    ((TFMEffort) body.Velocity).setVector(body.velx, 0);
                    break;

                // Section 3: moving right takes angle angle2, and anything else takes 180+angle2.
                // For example, angle2=45 and speed 10 moving right give (7.07, 7.07).
                case 3:
                    vx = body.velx;
                    vy = body.vely;
                    v = Math.sqrt((vx * vx) + (vy * vy));
                    if(vx > 0) {
                        body.velx = v * Math.cos(angle2.getValue()*Math.PI/180.0);
                        body.vely = v * Math.sin(angle2.getValue()*Math.PI/180.0);
                        ((TFMEffort) body.Velocity).setVector(body.velx, body.vely);
                    } else {
                        body.velx = v * Math.cos((180.0 + angle2.getValue())*Math.PI/180.0);
                        body.vely = v * Math.sin((180.0 + angle2.getValue())*Math.PI/180.0);
                        ((TFMEffort) body.Velocity).setVector(body.velx, body.vely);
                    }
                    break;
            }
            // The forced-update flag is used up once the velocity has been realigned.
            body.m_updateForcesFlag = false;
        }
        // lastSection is always updated, so a later call only realigns after a real section change
        // or a new flag.
        body.lastSection = curSection;
    }

    /**
     * Sets the friction force ff from the net force along the surface of the body's section. The
     * maximum friction comes from the modulus currently held by rf, so updateReaction should run
     * first in the same step. If the section is not 1, 2 or 3, ff keeps its old values but is
     * still refreshed.
     */
    public void updateFriction(TFMBodyElement body, Force ff,
            Force rf,
            double netx,
            double nety) {
        Point gp = ((GEGraphObjectBase) body.getSight(0)).getGlobalRefPoint();
        ((TGraphObjectBase) getSight(super.SimInfo.simulator.sightMode)).globalPrepare(gp);
        int section = ((TrackSight) getSight(0)).getHomeSection(gp);
        double alpha = 0.0;
        double reaction = ((TFMEffort) rf).Modul.getValue();
        double friction = 0.0;
        double friction_max = 0.0;
        double net = Math.sqrt(netx*netx + nety*nety);
        switch (section) {
            case 1:
                alpha = angle1.getValue();
                // Tangential part of the net force along the section 1 slope, as a magnitude.
                friction = Math.abs(netx*Math.cos(alpha*Math.PI/180.0) - 
                        nety*Math.sin(alpha*Math.PI/180.0));
                friction_max = reaction *
                        leftSurfaceRoughness.getValue();
                // Static friction cannot exceed reaction times roughness.
                if (friction > friction_max) {
                    friction = friction_max;
                }
                // When the motion sign changes and the net force is below maximum friction, the
                // body is stopped and nextSign is set to 0. The prevSign checks that follow can
                // still replace the modulus.
                if (body.prevSign != body.nextSign) {
                    if (net < friction_max) {
                        body.velx = 0;
                        body.vely = 0;
                        body.nextSign = 0;
                    }
                    ((TFMEffort) ff).Modul.setValue(friction);
                }
                // Moving bodies get full friction_max, pointing along the slope against their
                // motion.
                if (body.prevSign > 0) {
                    ((TFMEffort) ff).Angle.setValue(180.0 - alpha);
                    ((TFMEffort) ff).Modul.setValue(friction_max);
                }
                if (body.prevSign < 0) {
                    ((TFMEffort) ff).Angle.setValue(360.0 - alpha);
                    ((TFMEffort) ff).Modul.setValue(friction_max);
                }
                // A resting body gets friction equal to the clamped tangential force, pointing
                // opposite the net force. The angle is kept within 0 to 360 by a single wrap, and
                // exactly 360 stays as it is.
                if (body.prevSign == 0) {
                    double netAlpha = ((TrackSight) getSight(0)).calculateAngle(netx, nety);
                    alpha = 180.0 + netAlpha;
                    if(alpha > 360) {
                        alpha -= 360;
                    }
                    if(alpha < 0) {
                        alpha += 360;
                    }
                    ((TFMEffort) ff).Angle.setValue(alpha);
                    ((TFMEffort) ff).Modul.setValue(friction);
                }
                break;

            // Example for the flat section: reaction 10 and roughness 0.2 give friction_max 2.
            // With netx=3, friction is clamped to 2. At rest it points at 180°, opposite the
            // positive netx.
            case 2:
                alpha = 0.0;
                friction = Math.abs(netx);
                friction_max = reaction *
                        roughness.getValue();
                if (friction > friction_max) {
                    friction = friction_max;
                }
                if (body.prevSign != body.nextSign) {
                    if (net < friction_max) {
                        body.velx = 0;
                        body.vely = 0;
                        body.nextSign = 0;
                    }
                    ((TFMEffort) ff).Modul.setValue(friction);
                }
                if (body.prevSign < 0) {
                    alpha = 0.0;
                    ((TFMEffort) ff).Modul.setValue(friction_max);
                }
                if (body.prevSign > 0) {
                    alpha = 180.0;
                    ((TFMEffort) ff).Modul.setValue(friction_max);
                }
                // At rest, netx of 0 takes angle 0. The angle for all section 2 cases is written
                // once after these checks.
                if (body.prevSign == 0) {
                    if (netx > 0) {
                        alpha = 180.0;
                    }
                    if (netx <= 0) {
                        alpha = 0.0;
                    }
                    ((TFMEffort) ff).Modul.setValue(friction);
                }
                ((TFMEffort) ff).Angle.setValue(alpha);
                break;

            // Same scheme as section 1 with angle2. Here the tangential term adds nety·sin α, and
            // the moving directions are 180+α and α.
            case 3:
                alpha = angle2.getValue();
                friction = Math.abs(netx*Math.cos(alpha*Math.PI/180.0) + 
                        nety*Math.sin(alpha*Math.PI/180.0));
                friction_max = reaction *
                        rightSurfaceRoughness.getValue();
                if (friction > friction_max) {
                    friction = friction_max;
                }
                if (body.prevSign != body.nextSign) {
                    if (net < friction_max) {
                        body.velx = 0;
                        body.vely = 0;
                        body.nextSign = 0;
                    }
                    ((TFMEffort) ff).Modul.setValue(friction);
                }
                if (body.prevSign > 0) {
                    ((TFMEffort) ff).Angle.setValue(180.0 + alpha);
                    ((TFMEffort) ff).Modul.setValue(friction_max);
                }
                if (body.prevSign < 0) {
                    ((TFMEffort) ff).Angle.setValue(alpha);
                    ((TFMEffort) ff).Modul.setValue(friction_max);
                }
                if (body.prevSign == 0) {
                    double netAlpha = ((TrackSight) getSight(0)).calculateAngle(netx, nety);
                    alpha = 180.0 + netAlpha;
                    if(alpha > 360) {
                        alpha -= 360;
                    }
                    if(alpha < 0) {
                        alpha += 360;
                    }
                    ((TFMEffort) ff).Angle.setValue(alpha);
                    ((TFMEffort) ff).Modul.setValue(friction);
                }
                break;
        }
        ((TFMEffort) ff).propertiesChanged();
    }

    /**
     * Sets the reaction force rf to the component of the net force pressing the body into the
     * surface of its section. A force of any other id is reported on stderr and left unchanged.
     */
    public void updateReaction(TFMBodyElement body, Force rf,
            double netx, double nety) {
        // 7 is the id of the reaction force
        if (rf.getId() != TFMEffort.RCT) {
            System.err.println("is not RCT");
            return;
        }
        Point lp = ((GEGraphObjectBase) body.getSight(super.SimInfo.simulator.sightMode)).getGlobalRefPoint();
        ((TGraphObjectBase) getSight(super.SimInfo.simulator.sightMode)).globalPrepare(lp);
        int section = ((TrackSight) getSight(super.SimInfo.simulator.
                sightMode)).getHomeSection(lp);
        double alpha = 0.0;
        double reaction = 0.0;
        switch (section) {
            case 1:
                alpha = angle1.getValue();
                // Normal component for section 1. A result below -0.01 means the net force pulls
                // the body away from the slope, so the run is stopped with a warning and the
                // reaction is zeroed.
                reaction = -nety*Math.cos(alpha*Math.PI/180.0) - 
                        netx*Math.sin(alpha*Math.PI/180.0);
                if(reaction < -0.01) {
                    body.stopAtRun(true, ((Resources) SimInfo).getResource("The_body_will_leave_the_tr"));
                    reaction = 0;
                } else {
                    // Small negatives down to -0.01 are tolerated, and Math.abs below turns them
                    // into a tiny positive modulus. For example, reaction -0.005 is stored as
                    // 0.005.
                    body.cancelStopAtRun();
                }
                ((TFMEffort) rf).Modul.setValue(Math.abs(reaction));
                ((TFMEffort) rf).Angle.setValue(90.0 - alpha);
                break;

            // Flat section: the reaction is simply -nety at 90°, so nety=-9.8 gives a modulus of
            // 9.8.
            case 2:
                alpha = 0.0;
                reaction = -nety;
                if(reaction < -0.01) {
                    body.stopAtRun(true, ((Resources) SimInfo).getResource("The_body_will_leave_the_tr"));
                    reaction = 0;
                } else {
                    body.cancelStopAtRun();
                }
                ((TFMEffort) rf).Modul.setValue(Math.abs(reaction));
                ((TFMEffort) rf).Angle.setValue(90.0);
                break;

            // Section 3 mirrors section 1: the netx term changes sign and the normal angle is 90
            // plus angle2.
            case 3:
                alpha = angle2.getValue();
                reaction = -nety*Math.cos(alpha*Math.PI/180.0) + 
                        netx*Math.sin(alpha*Math.PI/180.0);
                if(reaction < -0.01) {
                    body.stopAtRun(true, ((Resources) SimInfo).getResource("The_body_will_leave_the_tr"));
                    reaction = 0;
                } else {
                    body.cancelStopAtRun();
                }
                ((TFMEffort) rf).Modul.setValue(Math.abs(reaction));
                ((TFMEffort) rf).Angle.setValue(90.0 + alpha);
                break;
        }
        ((TFMEffort) rf).propertiesChanged();
    }
}
