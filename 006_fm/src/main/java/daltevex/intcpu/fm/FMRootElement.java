/*
 * The background element that holds the simulation-wide settings as properties: reference-system
 * axes and grid, the gravity zero level, stop and refresh times, vector visibility at stop, and
 * path display. Its FMRootSight supplies the screen centre and axis scales that the getters turn
 * into numbers. rfPropertiesChanged pushes the settings out in a fixed order: sight scales, the
 * MarkGEObject path marks among the sight's children, every VectorElement in the simulator, and
 * the GravityLevelGEObject line created in Initialize. After a load, Internalize calls
 * postInternalize on every PostInternalizable element.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TIntegerProperty;
import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.graphtool.XScale;
import daltevex.intcpu.graphtool.YScale;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class FMRootElement extends TElementBase implements StateRestorable {

    protected TBoolsetProperty propReferenceSystem = null;
    protected TBoolsetProperty propShowOptions = null;
    protected TBoolsetProperty propShowGravityLevel = null;
    protected TDoubleProperty propGravityLevel = null;
    protected TIntegerProperty propStopTime = null;
    protected TIntegerProperty propRefreshTime = null;
    protected TBoolsetProperty propPathRepresentation = null;
    protected TBoolswitchProperty propShowVectors = null;

    // Display path
    protected TBoolsetProperty propShowPath = null;
    protected TIntegerProperty propDisplayPathSteps = null;
    protected TDoubleProperty propHorizontalStep = null;
    protected TDoubleProperty propVerticalStep = null;

    /**
     * Created only in Initialize for a non-default root. It stays null otherwise, which
     * updateZeroLevel checks for.
     */
    protected GravityLevelGEObject zeroLevel;

    public FMRootElement(TSimulatorBase _parent) {
        super(_parent);

        // The checkbox order fixes the indices that the isXAxis/isYAxis/isXGrid/isYGrid getters
        // read (0 to 3). All four start true, but Initialize turns them off for a non-default
        // root.
        Vector gridVector = new Vector();
        gridVector.addElement(SimInfo.getResource("X_enabled_1"));
        gridVector.addElement(SimInfo.getResource("Y_enabled_2"));
        gridVector.addElement(SimInfo.getResource("X_grid_enabled_3"));
        gridVector.addElement(SimInfo.getResource("Y_grid_enabled_4"));
        boolean[] rsState = new boolean[]{ true, true, true, true };
        propReferenceSystem = new TBoolsetProperty(this,
            SimInfo.getResource("Reference_System_5"),
            "ReferenceSystem",
            rsState,
            gridVector);

        // Each property gets a fresh Vector, so no two properties share an option list.
        gridVector = new Vector();
        gridVector.addElement(SimInfo.getResource("show_zero_level_of_gravitational_potential_energy_7"));
        boolean[] showGravLevelState = new boolean[]{ false };
        propShowGravityLevel = new TBoolsetProperty(this,
            "",
            "ShowGravityLevel",
            showGravLevelState,
            gridVector);

        propGravityLevel =new TDoubleProperty(this,
            SimInfo.getResource("Zero_level_of_gravitational_potential_energy_10"),
            "ZeroGravityLevel",
            -300.0, 300.0, 1.0, 0.0);

        propStopTime = new TIntegerProperty(this,
            SimInfo.getResource("Stop_time,_seconds_12"), "StopTime", 0, 60, 1, 10);
        propRefreshTime = new TIntegerProperty(this,
            SimInfo.getResource("Refresh_time,_ms_14"), "RefreshTime", 20, 500, 10, 100);

        gridVector = new Vector();
        gridVector.addElement(SimInfo.getResource("show_16"));
        gridVector.addElement(SimInfo.getResource("hide_17"));
        gridVector.addElement(SimInfo.getResource("do_not_change_settings_18"));
        // A three-way switch that starts on the "do not change settings" string.
        // updateShowOptionsOfAllVectors compares its value against the "show" and "hide" resource
        // strings.
        propShowVectors = new TBoolswitchProperty(this,
            SimInfo.getResource("Forces_and_speeds_at_Stop_19"),
            "ShowVectors",
            SimInfo.getResource("do_not_change_settings_18"),
            gridVector);

        gridVector = new Vector();
        gridVector.addElement(SimInfo.getResource("dot_22"));
        gridVector.addElement(SimInfo.getResource("picture_23"));
        gridVector.addElement(SimInfo.getResource("speed_24"));
        gridVector.addElement(SimInfo.getResource("net_force_25"));
        // Flag order is dot, picture, speed, net force. Indices 0 to 3 map onto the MarkGEObject
        // flags showAsDot, showAsPicture, showAsVelocity and showAsAcceleration.
        boolean[] prState = new boolean[] { false, false, false, false };
        propPathRepresentation = new TBoolsetProperty(this,
            SimInfo.getResource("Represent_path_as_26"),
            "PathRepresentation", prState, gridVector);

        gridVector = new Vector();
        gridVector.addElement(SimInfo.getResource("Show_path_28"));
        boolean[] spState = new boolean[] { false };
        propShowPath = new TBoolsetProperty(this,
            "",
            "ShowPath",
            spState,
            gridVector);

        propDisplayPathSteps =new TIntegerProperty(this,
            SimInfo.getResource("Display_path,_steps_31"),
            "DisplayPathSteps",
            1, 100, 1, 10);

        propHorizontalStep = new TDoubleProperty(this,
            SimInfo.getResource("Horizontal_step_33"),
            "HorizontalStep",
            1.0, 500.0, 1.0, 50.0);

        propVerticalStep = new TDoubleProperty(this,
            SimInfo.getResource("Vertical_step_35"),
            "VerticalStep",
            1.0, 500.0, 1.0, 50.0);
    }

    public void changeRefSystemState() {
        // Turns everything off only when all four flags are on. Any mix, such as axes on and grids
        // off, turns all four on.
        if(isXAxisEnebled() && isYAxisEnebled() && isXGridEnebled() && isYGridEnebled()) {
            turnOffRefSystem();
        } else {
            turnOnRefSystem();
        }
    }

    public void clearAllMarks() {
        // Takes every MarkGEObject among the current sight's children off the screen, then asks
        // for a redraw.
        int size = getCurrentSight().gChildren.size();
        for (int kk = 0; kk < size; kk++) {
            TGraphObjectBase geObject = getCurrentSight().getGChild(kk);
            if (geObject instanceof MarkGEObject) {
                ((MarkGEObject) geObject).removeFromScreen();
            }
        }
        getCurrentSight().setRedrawFlag(true);
    }

    /**
     * Same as clearAllMarks(), but removes only the marks whose rewindNumber equals the argument.
     */
    public void clearAllMarks(int rewindNumber) {
        int size = getCurrentSight().gChildren.size();
        for (int kk = 0; kk < size; kk++) {
            TGraphObjectBase geObject = getCurrentSight().getGChild(kk);
            if (geObject instanceof MarkGEObject) {
                if (((MarkGEObject)geObject).rewindNumber == rewindNumber) {
                    ((MarkGEObject) geObject).removeFromScreen();
                }
            }
        }
        getCurrentSight().setRedrawFlag(true);
    }

    public TElementBase clone( TElementBase _elParent ) {
        // Cloning under an element parent returns null. The simulator-parent overload below builds
        // a new root.
        return null;
    }

    public TElementBase clone( TSimulatorBase _simParent ) {
        return new FMRootElement( _simParent );
    }

    public void Externalize(SaveRestoreManager srm) {
        super.Externalize(srm);
    }

    /**
     * Writes no state beyond what Externalize saves. internalizeState is empty in the same way.
     */
    public void externalizeState(SaveRestoreManager srm) {
    }

    protected void fillSightVector() {
        addSight(new FMRootSight(this));
    }

    /**
     * The returned list holds a single class name, FMBodyElement.
     */
    public String[] getElementsLoadingPriorityList(){
        return new String[]{
            "daltevex.intcpu.fm.FMBodyElement",
        };
    }

    public double getHorizontalStep() {
        return propHorizontalStep.getValue();
    }

    public int getPathStep() {
        return propDisplayPathSteps.getValue();
    }

    public int getRefreshTime() {
        return propRefreshTime.getValue();
    }

    public int getStopTime() {
        return propStopTime.getValue();
    }

    public double getVerticalStep() {
        return propVerticalStep.getValue();
    }

    public double getXCenter() {
        Point centerPoint =
            ((FMRootSight)getCurrentSight()).getCenterPoint();
        return centerPoint.x;
    }

    /**
     * Units per pixel is the scale step divided by its pixel span. For example, a step of 100
     * spread over 50 pixels gives 2. getYScale does the same for the vertical axis.
     */
    public double getXScale() {
        XScale xs = ((FMRootSight)getCurrentSight()).getXScale();
        return xs.getStep()/xs.getStepPxls();
    }

    public double getYCenter() {
        Point centerPoint =
            ((FMRootSight)getCurrentSight()).getCenterPoint();
        return centerPoint.y;
    }

    public double getYScale() {
        YScale ys = ((FMRootSight)getCurrentSight()).getYScale();
        return ys.getStep()/ys.getStepPxls();
    }

    public double getZeroLevel() {
        return propGravityLevel.getValue();
    }

    public void Initialize() {
        super.Initialize();
        // The unique name is set before the default check, so even a default root gets it.
        setUniqueName( SimInfo.getResource("Background_38") );
        if( isDefault() ) return;
        turnOffRefSystem();
        // The zero-level line starts at (0,0) with the width of the sight's rough rectangle.
        // updateZeroLevel positions it later.
        zeroLevel =
            new GravityLevelGEObject(
                SimInfo,
                new Point(0, 0),
                ((FMRootSight)getCurrentSight()).HostDoGetRoughRect().width);
        zeroLevel.gParent = getCurrentSight();
        getCurrentSight().addGChild(zeroLevel);
        getCurrentSight().setRedrawFlagForAll();
    }

    public void Internalize(SaveRestoreManager srm) {
        super.Internalize(srm);
        // The base class restores first. Then each PostInternalizable element finishes its own
        // restore, and the scales are refreshed from the restored reference-system flags.
        Enumeration e = SimInfo.simulator.makeAllElementsList().elements();
        while( e.hasMoreElements() ) {
            TElementBase el = (TElementBase)e.nextElement();
            if( el instanceof PostInternalizable ) {
                ((PostInternalizable)el).postInternalize();
            }
        }
        ((FMRootSight)getCurrentSight()).updateScalesState();
    }

    public void internalizeState(SaveRestoreManager srm) {
    }

    public boolean isSelectable() {
        return false;
    }

    public boolean isXAxisEnebled() {
        return propReferenceSystem.getValue()[0];
    }

    public boolean isXGridEnebled() {
        return propReferenceSystem.getValue()[2];
    }

    public boolean isYAxisEnebled() {
        return propReferenceSystem.getValue()[1];
    }

    public boolean isYGridEnebled() {
        return propReferenceSystem.getValue()[3];
    }

    public void rfChangeMode( int mode ) {
        super.rfChangeMode( mode );
        // Entering stop mode reapplies the show/hide setting for force and speed vectors.
        if( mode == SimInfoCLASS.modeStop )
            updateShowOptionsOfAllVectors();
    }

    public void rfPropertiesChanged() {
        // Returns early if the simulator's current sight mode has no sight yet. In that case
        // nothing below is updated.
        if(getSight(SimInfo.simulator.sightMode) == null) return;
        ((FMRootSight)getSight(SimInfo.simulator.sightMode)).updateScalesState();

        updatePathRepresentation();
        updateShowOptionsOfAllVectors();
        updateZeroLevel();
    }

    public void setEnabledGravityLevel(boolean b) {
        // Enables or disables both gravity properties together. updateZeroLevel then hides the
        // line when they are disabled, even if the checkbox is ticked.
        if( b ) {
            propGravityLevel.enable();
            propShowGravityLevel.enable();
        } else {
            propGravityLevel.disable();
            propShowGravityLevel.disable();
        }
        updateZeroLevel();
    }

    public void setShowOptionsForMark(MarkGEObject mark) {
        mark.showAsDot = propPathRepresentation.getValue()[0];
        mark.showAsPicture = propPathRepresentation.getValue()[1];
        mark.showAsVelocity = propPathRepresentation.getValue()[2];
        mark.showAsAcceleration = propPathRepresentation.getValue()[3];
    }

    public boolean showPath() {
        return propShowPath.getValue()[0];
    }

    public void turnOffRefSystem() {
        boolean[] state = new boolean[] {false, false, false, false};
        // Writes a new all-false array and then refreshes the scales of the sight for the current
        // sight mode.
        propReferenceSystem.setValue(state);
        ((FMRootSight)getSight(SimInfo.simulator.sightMode)).updateScalesState();
    }

    public void turnOnRefSystem() {
        boolean[] state = new boolean[] {true, true, true, true};
        propReferenceSystem.setValue(state);
        ((FMRootSight)getSight(SimInfo.simulator.sightMode)).updateScalesState();
    }

    public void updatePathRepresentation() {
        // With show-path on, the current representation flags are copied onto every existing mark.
        // With it off, all marks are taken off the screen.
        if(propShowPath.getValue()[0]) {
            for (int kk = 0;kk < getCurrentSight().gChildren.size();kk++) {
                TGraphObjectBase geObject = getCurrentSight().getGChild(kk);
                if (geObject instanceof MarkGEObject) {
                    ((MarkGEObject)geObject).showAsDot = propPathRepresentation.getValue()[0];
                    ((MarkGEObject)geObject).showAsPicture = propPathRepresentation.getValue()[1];
                    ((MarkGEObject)geObject).showAsVelocity = propPathRepresentation.getValue()[2];
                    ((MarkGEObject)geObject).showAsAcceleration = propPathRepresentation.getValue()[3];
                }
            }
            getCurrentSight().setRedrawFlag(true);
        } else {
            clearAllMarks();
        }
    }

    public void updateShowOptionsOfAllVectors() {
        Vector allElementsList = SimInfo.simulator.makeAllElementsList();
        for(int i = 0; i < allElementsList.size(); i++) {
            if( allElementsList.elementAt(i) instanceof VectorElement) {
                VectorElement v = (VectorElement)allElementsList.elementAt(i);
                // "show" makes the vector visible and "hide" hides it. Any other value, such as
                // "do not change settings", leaves visibility alone. rfPropertiesChanged runs on
                // every VectorElement either way.
                if( propShowVectors.getValue().equals(
                    SimInfo.getResource("show_16"))
                ) {
                    v.visibilityProperty.setVisibility(true, 0);
                } else if( propShowVectors.getValue().equals(
                    SimInfo.getResource("hide_17")) )
                {
                    v.visibilityProperty.setVisibility(false, 0);
                }
                v.rfPropertiesChanged();
            }
        }
    }

    public void updateZeroLevel() {
        if (zeroLevel == null) return;
        // The line is shown only when the checkbox is ticked and the property is enabled.
        // Otherwise it is removed until isOnScreen reports false.
        if (  propShowGravityLevel.getValue()[0]
            && propShowGravityLevel.isEnabled() ) {
            Rectangle r = ((FMRootSight)getCurrentSight()).HostDoGetRoughRect();
            zeroLevel.setWidth(r.width);
            // Measured from the middle of the sight, a higher level gives a smaller y. With height
            // 400 and level 50, y = 200 - 50 = 150.
            zeroLevel.setRefPoint(
                new Point(
                    0,
                    r.height / 2 - (int)propGravityLevel.getValue())
                );
            while (!zeroLevel.isOnScreen())
                zeroLevel.putOnScreen();
        } else {
            while (zeroLevel.isOnScreen())
                zeroLevel.removeFromScreen();
        }
    }

}
