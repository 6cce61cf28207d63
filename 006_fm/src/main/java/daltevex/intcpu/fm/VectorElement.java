/*
 * Holds a two-component vector and keeps it in step with its editable properties (length, one of
 * four directions, label, show options, per-mode visibility) and with its VectorSight. setVector
 * is the main path from the vector outward: it rejects vectors longer than the length property's
 * maximum, stores the components, then updates the length property, the sight, the direction
 * choice, the readout and on-screen visibility. rfPropertiesChanged works the other way,
 * rebuilding the vector from the properties before refreshing the sight. Saving writes a
 * per-instance rewind name plus the components, and restoring is skipped when that name comes back
 * empty.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TStringProperty;
import daltevex.intcpu.math.DoubleVector;

import java.awt.event.KeyEvent;
import java.util.Vector;

/**
 * This class represent an element which can have a vector, that is
 * an object with a direction and a scalar.
 */

public class VectorElement extends TElementBase implements StateRestorable {

	/**
	 * Current components. getVector hands out a clone of this field, so callers change it only
	 * through setVector and its wrappers.
	 */
	protected DoubleVector vector = new DoubleVector(0, 0);
    	/**
    	 * Stored by setIgnoreDirectionRestriction and read back by isDirectionRestrictionIgnored.
    	 */
    	protected boolean ignoreDirectionRestriction = true;
                protected TDoubleProperty moduleProperty;
                protected TBoolswitchProperty directionProperty;
                protected TStringProperty nameProperty;
                protected TBoolsetProperty showOptionsProperty;
		protected VisibilityProperty visibilityProperty;

                /**
                 * Ordered right, up, left, down, the same order as keyAngles.
                 */
                protected final static int [] keyCodes = new int [] {KeyEvent.VK_RIGHT, KeyEvent.VK_UP, KeyEvent.VK_LEFT, KeyEvent.VK_DOWN};
               /**
                * Localized direction names at index 0 right, 1 up, 2 left, 3 down; this order
                * differs from the TOP/RIGHT/BOTTOM/LEFT numbering, so getDirectionString and
                * getDirectionByString translate between the two.
                */
               protected String [] keyAngles = null;

                /**
                 * Direction codes numbered clockwise from the top; getDirection returns one of
                 * these.
                 */
                public final static int TOP = 0;
                public final static int RIGHT = 1;
                public final static int BOTTOM = 2;
                public final static int LEFT = 3;
	/**
	 * Shared by all instances and raised once per construction, so each vector gets a different
	 * suffix on its rewind name.
	 */
	protected static int vectorCounter = 0;
            		protected String uniqueNameForRewind = "";
                 /**
                  * Makes removeFromScreen run only once while the vector stays shorter than 1; it
                  * is reset as soon as the length reaches 1 again.
                  */
                 private boolean onceRemoved;

	/**
	 * @param parent, the element to which this vector belongs to.
	 */
	public  VectorElement (SimInfoCLASS SimInfo, TElementBase parent) {
super (SimInfo, parent) ;
                                   // keyAngles must be filled before initializeProperties, which
                                   // builds the direction property's choices from it.
                                   keyAngles = new String [] {((Resources) SimInfo).getResource("Right_3"),
                                                                                                     ((Resources) SimInfo).getResource("Up_2"),
                                                                                                     ((Resources) SimInfo).getResource("Left_3"),
                                                                                                     ((Resources) SimInfo).getResource("Down_4")};
                                   initializeProperties();
                                   vectorCounter ++ ;
                                   // The counter is raised first, so the first vector created gets
                                   // the suffix 1, the second 2, and so on.
                                   uniqueNameForRewind = getUniqueName() + vectorCounter ;
}

	/**
	 * The copy is a fresh element under the new parent, so it starts from a zero vector, default
	 * properties and its own counter suffix.
	 */
	public TElementBase clone (TElementBase parent) {
return (new VectorElement (super.SimInfo, parent)) ;
}

	public void enableDirectionProperty (boolean enable) {
if (enable)
directionProperty.enable() ;
else
directionProperty.disable() ;
}

	/**
	 * The name is saved alongside the components because internalizeState uses an empty name as
	 * the sign that there is nothing to restore.
	 */
	public void externalizeState (SaveRestoreManager state) {
state.saveField ("unName", getUniqueNameForRewind()) ;
	state.saveField ("x", getX());
	state.saveField ("y", getY());
	}

	/**
	 * If a current sight exists, it is cast to VectorSight and given the label text and the two
	 * show options, where index 0 controls the label and index 1 the length readout.
	 */
	public void fillSightVector()
        {
          addSight(new VectorSight(this));
          VectorSight sight = (VectorSight)this.getCurrentSight();
          if (sight != null)
          {
            sight.setLabelText(this.nameProperty.getValue());
            boolean visibleOptions[] = this.showOptionsProperty.getValue();
            sight.setLabelVisible(visibleOptions[0]);
            sight.setReadoutVisible(visibleOptions[1]);
          }
        }

	public int getDirection() {
						                    	  	// Adding a quarter of pi to the polar angle moves
						                    	  	// the quadrant borders onto the diagonals, so the
						                    	  	// signs of cosine and sine pick the nearest axis.
						                    	  	// For example, pointing right (0) becomes pi/4,
						                    	  	// where both are positive, giving RIGHT; pointing up
						                    	  	// (pi/2) becomes 3pi/4, where cosine is negative and
						                    	  	// sine positive, giving TOP; pointing down (-pi/2)
						                    	  	// becomes -pi/4, giving BOTTOM.
						                    	  	double angle = getVector ().getAngle() + Math.PI / 4;
                                                                                                            double cosine = Math.cos (angle);
                                                                                                            double sine = Math.sin (angle);
                                                              if (cosine > 0)
                                                                        if (sine > 0)
                                                                                return (RIGHT);
                                                                        else
                                                                                return (BOTTOM);
                                                                else
                                                                        if (sine > 0)
                                                                                return (TOP);
                                                                        else
                                                                                return (LEFT);
 }

	/**
	 * Returns -1 for any string that is not one of the four names; rfPropertiesChanged then
	 * reaches its default case and leaves the vector unchanged.
	 */
	public int getDirectionByString (String symbol) {
if (symbol.equals(keyAngles [0]))
return (RIGHT);
else
if (symbol.equals(keyAngles [1]))
return (TOP);
else
if (symbol.equals(keyAngles [2]))
return (LEFT);
else
if (symbol.equals(keyAngles [3]))
return (BOTTOM);
else
return (-1);
}

	/**
	 * Reverse of getDirectionByString; any code outside the four constants gives the literal text
	 * "Not defined".
	 */
	public String getDirectionString (int orientation) {
switch (orientation) {
case TOP:
return (keyAngles [1]);
case RIGHT:
return (keyAngles [0]);
case BOTTOM:
return (keyAngles [3]);
case LEFT:
return (keyAngles [2]);
default:
return "Not defined";
}
}

	/**
	 * gets the vector.
	 */
	public DoubleVector getPhysicalVector() {
return(getVector());
                                   }

	/**
	 * gets the visibility options.
	 */
	public boolean[] getShowOptions() {
return (showOptionsProperty.getValue());
}

	/**
	 * gets the universal name for this object described useful only for
	 * rewind operations.
	 */
	public String getUniqueNameForRewind() {
return(uniqueNameForRewind);
}

                                   public DoubleVector getVector() {
	return((DoubleVector) vector.clone());
}

	/**
	 * gets the visibility options for each mode.
	 */
	public boolean[] getVisibility() {
return (visibilityProperty.getVisibility()) ;
}

                                   public double getX() {
	return(vector.x);
}

                                   public double getY() {
	return(vector.y);
}

	/**
	 * The length limit is 200 for a Velocity whose parent is a CPFBody and 5000 otherwise;
	 * setVector ignores any vector longer than this limit. The direction choice starts at the
	 * Right name and both show options start off.
	 */
	private void initializeProperties() {
                if  ( (this.elParent instanceof CPFBody) && (this instanceof Velocity)) {
                                                                moduleProperty = new TDoubleProperty (this, ((Resources) super.SimInfo).getResource("Strength_(Length)_10"), "length", 0, 200, 0.000001, 0);
                                    }  else {
                                                                moduleProperty = new TDoubleProperty (this, ((Resources) super.SimInfo).getResource("Strength_(Length)_10"), "length", 0, 5000, 0.000001, 0);
                                    }
                                   Vector v = new Vector ();
                                   for (int i = 0;i < keyAngles.length; i ++)
                                                                 v.addElement(keyAngles [i]);
                                   directionProperty = new TBoolswitchProperty (this, ((Resources) super.SimInfo).getResource("Direction_12"), "direction", ((Resources) super.SimInfo).getResource("Right_3"), v);
                                   v = new Vector ();
                                   v.addElement(((Resources) super.SimInfo).getResource("Show_Label_15"));
                                   v.addElement(((Resources) super.SimInfo).getResource("Show_length_value_16"));
                                   showOptionsProperty = new TBoolsetProperty (this, ((Resources) super.SimInfo).getResource("Options_17"), "options", new boolean [] {false, false}, v);
                                   nameProperty = new TStringProperty (this, ((Resources) super.SimInfo).getResource("Label_19"), "label", "");
						visibilityProperty = new VisibilityProperty (this, "visibility", ((Resources) super.SimInfo).getResource("Show_vector_during_23"));
                                   // Starts every element from a zero vector once its properties
                                   // exist.
                                   vector = new DoubleVector (0, 0);
}

	/**
	 * A missing or empty name leaves the current vector as it is; restored components still pass
	 * through setVector, so a length over the limit is ignored.
	 */
	public void internalizeState (SaveRestoreManager state) {
							if (state.getString("unName", "").equals("")) {
                                                                                                                      return;
                                                                                                                  }
                                                              setVector(state.getDouble("x", 0), state.getDouble("y", 0));
}

	public boolean isDirectionRestrictionIgnored() {
return ignoreDirectionRestriction ;
                                   }

	/**
	 * tells if the element can be selected by a mouse click.
	 */
	public boolean isSelectable() {
return (true);
                                   }

	/**
	 * The direction choice stays editable unless the sight reports exactly one direction line.
	 */
	public void manageDirectionProperty()
        {
          TSightBase sight = getCurrentSight();
          if (sight != null)
          {
            enableDirectionProperty((((VectorSight)sight).getDirectionLinesNumber() != 1));
          }
        }

	protected void manageVisibility()
{
	TSightBase sight = getCurrentSight();
	if (sight == null)
		return;
	// Vectors shorter than 1 are hidden whatever the mode; for example (0.6, 0.6) has length about
	// 0.85 and is removed.
	if (getVector().abs() < 1)
	{
		if (!onceRemoved)
			((GEGraphObjectBase)sight).removeFromScreen();
		onceRemoved = true;
		return;
	}
	onceRemoved = false;
	// Visibility for the simulator's current mode; the sight is put on or taken off screen only
	// when its present state differs.
	boolean visible = visibilityProperty.getVisibility(super.SimInfo.simulator.getCurrentMode()) ;
	if (visible && !((GEGraphObjectBase)sight).isOnScreen())
		((GEGraphObjectBase)sight).putOnScreen();
	if (!visible && ((GEGraphObjectBase)sight).isOnScreen())
		((GEGraphObjectBase)sight).removeFromScreen();
	if (sight != null) {
																((VectorSight) sight).setLabelText(nameProperty.getValue());
								     boolean vis [] = showOptionsProperty.getValue();
								     ((VectorSight) sight).setLabelVisible(vis[0]);
								     ((VectorSight) sight).setReadoutVisible(vis[1]) ;
	}
}

	public void rfChangeMode (int mode) {
						     super.rfChangeMode(mode);
						     manageVisibility();
						     }

                                   public void rfPropertiesChanged() {
VectorSight sight = (VectorSight) getCurrentSight();
	// A vector under a CPFBody keeps its direction and takes the new length: (3, 4) with length 10
	// normalizes to (0.6, 0.8) and becomes (6, 8). Any other vector is rebuilt along the chosen
	// axis, e.g. Left with length 7 gives (-7, 0).
	if  (this.elParent instanceof CPFBody) {
								                      DoubleVector vector = getVector();
								                      // a zero vector has no direction to rescale
								                      if ((vector.x != 0) || (vector.y != 0)) {
																      vector.normalize();
																      double newModule = moduleProperty.getValue();
																      vector.multiply(newModule);
																      setVector(vector);
								                      }
														} else  {
														  	switch (getDirectionByString(directionProperty.getValue())) {
																		case TOP:
															     		setVector(0, moduleProperty.getValue());
														     					break;
                                                                                                                                     case RIGHT:
			        	     								setVector(moduleProperty.getValue(), 0);
		        												break;
                                                                                                                                   case BOTTOM:
                                                                         							setVector(0, -moduleProperty.getValue());
                                                                      								break;
                                                                                                                                   case LEFT:
													                   setVector(-moduleProperty.getValue(), 0);
				                              								break;
				                        						default:
				                        							break;
															}
		}
// Runs after the vector has been rebuilt, so visibility and the direction lock use the new length
// and sight.
manageVisibility();
manageDirectionProperty();
if (sight != null)
{
sight.setLabelText(nameProperty.getValue()) ;
									       	boolean vis [] = showOptionsProperty.getValue();
										sight.setLabelVisible(vis[0]) ;
			        	     							sight.setReadoutVisible (vis [1]) ;
}
}

	/**
	 * sets the intensity of the physical vector while keeping the direction.
	 */
	public void setAbs (double abs) {
// A zero vector has no angle to keep, so it is pointed right: setAbs(5) on (0, 0) gives (5, 0).
if ((vector.x == 0) && (vector.y == 0))
setVector(abs, 0);
else
setVector(DoubleVector.createPolarVector (abs, vector.getAngle()));
}

	public void setIgnoreDirectionRestriction (boolean ignore) {
ignoreDirectionRestriction = ignore ;
if (ignoreDirectionRestriction) {}
}

	public void setShowOptions (boolean[] options) {
showOptionsProperty.setValue(options) ;
                                             // Goes through rfPropertiesChanged, which also
                                             // rebuilds the vector from the length and direction
                                             // properties before refreshing the sight.
                                             rfPropertiesChanged();
}

                                    /**
	 * sets the vector.
	 */
                                   public void setVector (double x, double y) {
// Too-long vectors are dropped without changing anything: with a limit of 200, (150, 150) has
// length about 212 and is ignored.
if (Math.sqrt(x * x + y * y) > moduleProperty.getMax())
return;
vector.x = x;
vector.y = y;
// Keeps the length property equal to the stored length, so a later rfPropertiesChanged rebuilds
// the same size.
moduleProperty.setValue(vector.abs());
VectorSight sight = (VectorSight) getCurrentSight();
if (sight != null) {
// The sight gets rounded whole components with y negated, since screen y grows downward while the
// model's positive y points up.
sight.setVectorValue((int) Math.round(x), -(int) Math.round(y));
}
		// The direction choice snaps to the nearest of the four axes, so (10, 3) shows as Right.
		directionProperty.setValue(getDirectionString(getDirection()));
		updateReadoutByProperties();
		  manageVisibility();
}

	public void setVector (DoubleVector vect) {
setVector(vect.x, vect.y);
}

	/**
	 * sets the visibility options.
	 */
	public void setVisibility (boolean[] visible) {
							visibilityProperty.setVisibility(visible);
}

                                   /**
                                    * Changes only x and keeps the current y; the same length limit
                                    * applies.
                                    */
                                   public void setX (double x) {
setVector(x, vector.y);
}

                                   /**
                                    * Changes only y and keeps the current x; the same length limit
                                    * applies.
                                    */
                                   public void setY (double y) {
setVector(vector.x, y);
                                   }

/**
 * Works on the sight for the simulator's sight mode rather than the current sight, and only when
 * the readout option is on; the length is rounded, so 12.6 shows as "13".
 */
private void updateReadoutByProperties() {
VectorSight sight = (VectorSight) getSight(super.SimInfo.simulator.sightMode);
				     boolean vis [] = showOptionsProperty.getValue();
				     if (vis [1]) {
                                                                 		double value = moduleProperty.getValue();
                                                                                		int roundValue = (int) Math.round(value);
				        				sight.setReadoutText(roundValue + "");
				        }
	}
}
