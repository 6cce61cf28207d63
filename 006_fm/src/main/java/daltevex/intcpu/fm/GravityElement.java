/*
 * Scene element that chooses the planet whose gravity acts on bodies; Planet-X is scaled from
 * Earth by a rate property. rfPropertiesChanged turns the choice into currentAcceleration and a
 * picture. It then pushes the value through updateAccelerationOfAllGravityForceElements to every
 * gravity force and its body. That push may refuse by setting gravityUpdateRefused, which the
 * caller reads right away to restore the old value. destroy zeroes the acceleration, pushes it,
 * and switches gravity off on bodies, launchers and the root element.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TMessageBox;
import daltevex.intcpu.math.DoubleVector;

import java.awt.Image;
import java.awt.Rectangle;
import java.util.Vector;

public class GravityElement extends TElementBase {


    protected TBoolswitchProperty propGravitationSource = null;
    protected TDoubleProperty propGravityRate = null;

    protected double currentAcceleration; // always positive for downward gravitational acceleration
    /**
     * Set by each update call and true only when the horizontal check stopped that call; reset at
     * the start of the next call.
     */
    private boolean gravityUpdateRefused = false;
    public static final double accelerationOfEarth = 9.8; // downward gravitational acceleration
    public static final double accelerationOfMoon = 1.6333333333333335; // downward gravitational acceleration
    public static final double accelerationOfJupiter = 24.5; // downward gravitational acceleration


    public GravityElement(SimInfoCLASS SimInfoPar, TElementBase ElParent) {
        super(SimInfoPar, ElParent);

        Vector planets = new Vector();
        planets.addElement(((Resources) SimInfo).getResource("Earth_1"));
        planets.addElement(((Resources) SimInfo).getResource("Moon_2"));
        planets.addElement(((Resources) SimInfo).getResource("Jupiter_3"));
        planets.addElement(((Resources) SimInfo).getResource("Planet-X_4"));

        // The selectable names come from the resources, and rfPropertiesChanged matches against
        // the same resource strings; Earth is the initial choice.
        propGravitationSource = new TBoolswitchProperty(this, ((Resources) SimInfo).getResource("Gravitation_source_5"), "GravitationSource", ((Resources) SimInfo).getResource("Earth_1"), planets);


        // Used only for Planet-X, as a multiplier of Earth's acceleration.
        propGravityRate = new TDoubleProperty(this, ((Resources) SimInfo).getResource("Gravity_Rate_8"), "GravityRate", 0.1, 100.0, 0.1, 1.0);
    }

    public TElementBase clone(TElementBase element) {
        return new GravityElement(SimInfo, element);
    }

    public boolean destroy() {
        currentAcceleration = 0.0; // you should do this here in order to turn gravity off. 

        updateAccelerationOfAllGravityForceElements();

        // Every body and launcher in the scene is told that gravity is gone, and the root then
        // disables its gravity level.
        Vector v = SimInfo.simulator.makeAllElementsList();
        for (int i=0; i<v.size(); i++) {
            Object element = v.elementAt(i);
            if (element instanceof FMBodyElement) 
                ((FMBodyElement)element).turnGravityOff();
            if (element instanceof FMBodyElement) 
                ((FMBodyElement)element).enableTrackProperties(false);
            if( element instanceof LauncherElement) {
                LauncherElement lnc = (LauncherElement) element;
                lnc.gravityNotExist();
            }
        }

        ((FMBodyElement) SimInfo.getElementByName(FMBodyElement.class.getName())).enableTrackProperties(false);
        ((FMRootElement) SimInfo.simulator.rootElement).setEnabledGravityLevel(false);

        return super.destroy();
    }
    
    

    public void fillSightVector() {
        // the planet picture always sits near the lower right corner of the root sight
        addSight(new PictureSight(this, "earth.gif") {
            // Coordinates passed in are discarded; the point is placed 25 pixels in from the right
            // and bottom of the root sight's rough rectangle.
            public void setRefPoint(int x, int y) {
                Rectangle r = ((TGraphObjectBase) SimInfo.simulator.rootElement.getCurrentSight()).HostDoGetRoughRect();
                x = r.width - 25;
                y = r.height - 25;
                super.setRefPoint(x, y);
            }
        });

    }
    
    /**
     * Points down, so Earth gives (0, -9.8); a new vector is built from currentAcceleration on
     * each call.
     */
    public DoubleVector getAccelerationOfGravity() {
        return new DoubleVector(0.0, -currentAcceleration);
    }

    /**
     * Example: a rate of 2 gives 19.6.
     */
    protected double getAccelerationOfXPlanet() {
        return accelerationOfEarth * propGravityRate.getValue();
    }         

    public String getCurrentPlanetName() {
        return propGravitationSource.getValue();
    }

    public String getHumanName() {
        return ((Resources) SimInfo).getResource("Gravitation_Source_11");
    }


    /**
     * The default instance only takes a fixed unique name. Any other instance enables track
     * properties on every body in the scene and on the body found under the body class name.
     */
    public void Initialize() {
        super.Initialize();
        if(this.isDefault())
            setUniqueName("Gravitation_Source");
        else
        {
            Vector v = SimInfo.simulator.makeAllElementsList();
            for (int i=0; i<v.size(); i++) {
                if (v.elementAt(i) instanceof FMBodyElementBase) 
                    ((FMBodyElement)v.elementAt(i)).enableTrackProperties(true);
            }
            FMBodyElement body = (FMBodyElement) SimInfo.getElementByName(FMBodyElement.class.getName());
            body.enableTrackProperties(true);
        }
    }
    
    public boolean isSelectable() {
        return true;
    }

    public void rfPropertiesChanged() {
        super.rfPropertiesChanged();
        // A name that matches none of the four leaves the acceleration unchanged and clears the
        // picture. The gravity level set at the end is enabled exactly when the resulting
        // acceleration is nonzero.
        double previousAcceleration = currentAcceleration;
        String newpclass = getCurrentPlanetName();
        Image picture = null;
        if (newpclass.equals(((Resources) SimInfo).getResource("Earth_1"))) {
            picture = SimInfo.getImage("earth.gif");
            currentAcceleration = GravityElement.accelerationOfEarth;
        } else if (newpclass.equals(((Resources) SimInfo).getResource("Moon_2"))) {
            picture = SimInfo.getImage("moon.gif");
            currentAcceleration = GravityElement.accelerationOfMoon;
        } else if (newpclass.equals(((Resources) SimInfo).getResource("Jupiter_3"))) {
            picture = SimInfo.getImage("jupiter.gif");
            currentAcceleration = GravityElement.accelerationOfJupiter;
        } else if (newpclass.equals(((Resources) SimInfo).getResource("Planet-X_4"))) {
            picture = SimInfo.getImage("planetX.gif");
            currentAcceleration = getAccelerationOfXPlanet();
        }
        ((PictureSight) getCurrentSight()).setImage(picture);

        // Called before the level flag is set; if the update is refused, the previous
        // acceleration is restored so the level flag matches the gravity forces.
        updateAccelerationOfAllGravityForceElements();
        if (gravityUpdateRefused) currentAcceleration = previousAcceleration;

        ((FMRootElement) SimInfo.simulator.rootElement).setEnabledGravityLevel(currentAcceleration != 0.0);
    }

    public void updateAccelerationOfAllGravityForceElements() {
        
        // Cleared first so a refusal from an earlier call does not linger; the default instance
        // returns before touching any force.
        gravityUpdateRefused = false;
        if(this.isDefault()) return;

        DoubleVector dgravity = getAccelerationOfGravity();

        Vector v = SimInfo.simulator.makeAllElementsList();

  
           int count = v.size();

        // before changing gravitational acceleration's value, 
        // check for any horizontal forces, velocities, ...
        if (dgravity.y != 0) {
        // The check runs only for nonzero gravity, so the zero push from destroy is never refused.
        // A body off its track refuses the change when it has any non-gravity vector child whose x
        // exceeds 1 in size: x 1.5 refuses, 0.8 passes. Returning here leaves every gravity force
        // untouched.
        for (int i=0; i<count; i++) { 
            TElementBase  element = (TElementBase) v.elementAt(i);
            if (element instanceof FMBodyElement && !((FMBodyElement) element).isOnTrack()) {
                for (int j=0; j<element.childElements.size(); j++) {
                    TElementBase ch_element = element.getChildElement(j);
                    if (ch_element instanceof VectorElement && !(ch_element instanceof GravityForce) && Math.abs(((VectorElement) ch_element).getX())>1) {
                        new TMessageBox(SimInfo, SimInfo.applet.getFrame(), ((Resources) SimInfo).getResource("Sorry_20"),((Resources) SimInfo).getResource("You_cannot_place_gravity_element_when_bodies_have_horizontal_speeds_or_forces_applied_to_them._21"));
                        SimInfo.setStatus(((Resources) SimInfo).getResource("Can_not_place_gravity_element_22"));
                        gravityUpdateRefused = true;
                        return;
                    }
                }
            }
            }}
        
        

        for (int i=0; i<count; i++) {
            if (v.elementAt(i) instanceof GravityForce) {
                GravityForce gForce = (GravityForce) v.elementAt(i);
                // Each force gets its own vector from getAccelerationOfGravity, since
                // setAcceleration calls multiply on the vector it receives.
                gForce.setAcceleration(getAccelerationOfGravity());
                TElementBase  element = gForce.getElParent();
                // The body receives the y value truncated to int: Earth's -9.8 gives -9 and the
                // Moon's -1.63 gives -1.
                if (element instanceof FMBodyElement) ((FMBodyElement) element).gravityChanged((int) dgravity.y);
            }
        }
        updateShowOptionsOfAllGravityForces();
    }

    public void updateShowOptionsOfAllGravityForces() {
        if(this.isDefault()) return;
        Vector v = SimInfo.simulator.makeAllElementsList();
        int count = v.size();
        
        
    }

};
