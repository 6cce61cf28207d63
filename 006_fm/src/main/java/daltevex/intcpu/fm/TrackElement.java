/*
 * A selectable ground track that bodies can land on. The ground is the top edge of the sight's
 * global bounding rectangle. interact intersects each piece of a body's trajectory with that edge
 * and takes the earliest crossing at or after a start time where the vertical velocity is
 * negative. correctPath then fixes the body's position at that point and its velocity at zero from
 * that time on. A roughness choice, or a user-set value, gives the friction coefficient, which is
 * recomputed in rfPropertiesChanged.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.fm.engine.Body;
import daltevex.intcpu.fm.engine.CompaundPath;
import daltevex.intcpu.fm.engine.Interactable;
import daltevex.intcpu.fm.engine.InteractionEvent;
import daltevex.intcpu.fm.engine.Path;
import daltevex.intcpu.fm.engine.PointPath;
import daltevex.intcpu.math.Segment;

import java.awt.Rectangle;
import java.util.Vector;

public class TrackElement extends TElementBase implements Interactable {
  /**
   * A choice among five localized labels; it starts at no friction.
   */
  protected TBoolswitchProperty propRoughness = null;
  /**
   * Ranges from 0.0 to 1.0 in steps of 0.01 and starts at 0.0; it is read only when the last
   * roughness choice is selected.
   */
  protected TDoubleProperty propCoefficientOfFriction = null;
  /**
   * Stays 0.0 until rfPropertiesChanged first runs.
   */
  protected double currentCoefficientOfFriction;

  /**
   * Fixed coefficients for the Smooth, Rough and Very Rough choices.
   */
  public static final double coefSmooth = 0.2;
  public static final double coefRough = 0.5;
  public static final double coefVeryRough = 0.8;

  public TrackElement(SimInfoCLASS SimInfo, TElementBase parent) {
	  super(SimInfo, parent);

	  Vector v = new Vector();
	  v.addElement(((Resources)SimInfo).getResource("No_friction_1"));
	  v.addElement(((Resources)SimInfo).getResource("Smooth_2"));
	  v.addElement(((Resources)SimInfo).getResource("Rough_3"));
	  v.addElement(((Resources)SimInfo).getResource("Very_Rough_4"));
	  v.addElement(((Resources)SimInfo).getResource("Set_coefficient_of_friction_value_5"));
	  propRoughness = new TBoolswitchProperty(this, ((Resources)SimInfo).getResource("Degree_of_Roughness_6"),
	  "propRoughness", ((Resources)SimInfo).getResource("No_friction_1"), v);
    propCoefficientOfFriction = new TDoubleProperty(this,
         ((Resources)SimInfo).getResource("Coefficient_of_Friction_9"),
         "GravityRate", 0.0, 1.0, 0.01, 0.0);
  }

//------------------------------------------------------------------------------
  public void addChildElement(TElementBase element) {
    super.addChildElement(element);
    if (element instanceof FMBodyElement) {}
  }

//------------------------------------------------------------------------------

  public TElementBase clone(TElementBase parent) {
    return new TrackElement(super.SimInfo, parent);
  }

//------------------------------------------------------------------------------
  public void correctPath(Body body, double fromTime) {

    InteractionEvent event = interact(body, fromTime);
    // With no qualifying crossing, the body's paths are left unchanged.
    if (event != null) {

      // Joins the existing trajectory with a fixed point at the contact, switching at event.time.
      CompaundPath newTrajectory = new CompaundPath(body.getTrajectory(),
          new PointPath(event.x, event.y), event.time);
      body.setTrajectory(newTrajectory);

      // The velocity likewise becomes zero at contact, so the body stays where it landed.
      CompaundPath newVelocity = new CompaundPath(body.getVelocity(),
          new PointPath(0, 0), event.time);
      body.setVelocity(newVelocity);

    }
  }
//------------------------------------------------------------------------------
  public boolean destroy() {
    return super.destroy();
  }
//------------------------------------------------------------------------------
  public void fillSightVector() {
    addSight(new TrackSight(this));
  }
//------------------------------------------------------------------------------
    public double getCoefficientOfFriction() {
        return currentCoefficientOfFriction;
    }
//------------------------------------------------------------------------------
    public String getCurrentRoughnessType() {
        return propRoughness.getValue();
    }
//------------------------------------------------------------------------------

  public Segment getGroundSegment() {
      Rectangle r = ( (TGraphObjectBase) getCurrentSight()).globalGetRoughRect();
      // Top edge only: a rectangle at (100,300) with width 200 gives the segment from (100,300) to
      // (300,300).
      return new Segment(r.x, r.y, r.x + r.width, r.y);
  }
//------------------------------------------------------------------------------
  protected double getValueForTheCoefficientOfFriction() {
    return propCoefficientOfFriction.getValue();
  }
//------------------------------------------------------------------------------
  public void Initialize() {
    super.Initialize();
    // Only the default instance is named "Track".
    if (isDefault()) {
      setUniqueName(
          "Track");
    }
  }
//------------------------------------------------------------------------------
  public InteractionEvent interact(Body body, double fromTime) {
    Path trajectory         = body.getTrajectory();
    Path velocity           = body.getVelocity();
    Segment goundSegment    = getGroundSegment();
    // Starts empty so each piece's results can be appended in order.
    double[] points         = new double[0];
    Path[] path             = body.getBodyTrajectory();
    if (path != null) {
      for (int i = 0; i < path.length; i++) {
        // Each piece is intersected with the horizontal line at y1 between x1 and x2. The results
        // are treated as times and compared with fromTime. A null result counts as no crossings.
        double [] p = path[i].intersect( goundSegment.x1,goundSegment.x2, goundSegment.y1);
        if (p == null) {
          p = new double[0];
        }
        // Appends this piece's times: [1.2] followed by [3.4, 5.0] gives [1.2, 3.4, 5.0].
        double [] np = new double[points.length + p.length];
        System.arraycopy(points, 0, np, 0, points.length);
        System.arraycopy(p, 0, np, points.length, p.length);
        points = np;
      }
    }
    if ( (points != null) && (points.length > 0)) {
      boolean intersect = false;
      double minTime    = fromTime;
      for (int i = 0; i < points.length; i++) {
         // Only crossings at or after fromTime with negative vertical velocity count, and the
         // earliest wins. With fromTime 1.0 and crossings 0.5, 2.0 and 1.5, where velocity is
         // negative at 2.0 and 1.5, the result is 1.5.
         if (points[i] >= fromTime) {
          if (velocity.getY(points[i]) < 0) {
            minTime = intersect ? Math.min(minTime, points[i]) : points[i];
            intersect = true;
          }
        }
      }
      // The contact position is read from the trajectory at the chosen time.
      return intersect ?
          new InteractionEvent(trajectory.getX(minTime), trajectory.getY(
          minTime), minTime) : null;
    } else {
      return null;
    }
  }
//------------------------------------------------------------------------------
  public boolean isSelectable() {
    return true;
  }
//------------------------------------------------------------------------------
	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
        String roughnessType = getCurrentRoughnessType();
        // Matches the choice against the same localized labels used in the constructor; if none
        // matches, the previous coefficient is kept.
        if (roughnessType.equals(((Resources)super.SimInfo).getResource("No_friction_1"))) {
           currentCoefficientOfFriction = 0.0;
        } else if (roughnessType.equals(((Resources)super.SimInfo).getResource("Smooth_2"))) {
           currentCoefficientOfFriction = coefSmooth;
        } else	if (roughnessType.equals(((Resources)super.SimInfo).getResource("Rough_3"))) {
           currentCoefficientOfFriction = coefRough;
        } else	if (roughnessType.equals(((Resources)super.SimInfo).getResource("Very_Rough_4"))) {
           currentCoefficientOfFriction = coefVeryRough;
		} else if (roughnessType.equals(((Resources)super.SimInfo).getResource("Set_coefficient_of_friction_value_5"))) {
  		   // Only the custom choice reads the numeric property.
  		   currentCoefficientOfFriction = getValueForTheCoefficientOfFriction();
		}
		( (GEGraphObjectBase)getCurrentSight()).setRedrawFlag(true);
	}
}
