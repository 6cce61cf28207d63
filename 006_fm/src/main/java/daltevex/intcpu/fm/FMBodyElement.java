/*
 * A body element whose list of direction lines limits how the body and its child vector elements
 * can be dragged. The body moves between free, on-surface and launcher-attached modes. It counts
 * as on a surface exactly when it has a NormalForce child: putOnTrack creates normal and friction
 * force children through simulator system actions, and release deletes every non-gravity force and
 * rebuilds the lines from the gravity force. rfPropertiesChanged joins the surface checkbox to
 * these moves and maps the chosen friction level to a coefficient. Gravity callbacks rewrite the
 * lines, and Externalize and Internalize save and restore them as a, b and c fields.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Line;

import java.util.Enumeration;
import java.util.Vector;

public class FMBodyElement extends FMBodyElementBase {
  /**
   * Single-checkbox property. While it is checked, rfPropertiesChanged puts the body on a surface
   * and isOnGround reports false.
   */
  protected TBoolsetProperty onSurfaceProperty;
  /**
   * Switch among friction_names. Its selected text picks friction_coeficient in
   * rfPropertiesChanged.
   */
  protected TBoolswitchProperty frictionProperty;
  /**
   * Set only in rfPropertiesChanged. It keeps its previous value when the selected text matches no
   * friction name.
   */
  protected double friction_coeficient = 0.0;  
  /**
   * Vector of Line objects, copied into vector sights and saved by Externalize. Duplicates are not
   * filtered.
   */
  protected Vector directionLines = new Vector();
  /**
   * Localized names, index-aligned with friction_values.
   */
  protected String[] friction_names = null; 
  /**
   * For example, the third name ("Rough_3", index 2) gives a coefficient of 0.35.
   */
  protected static final double[] friction_values={0.0,0.1,0.35,0.6};
  /**
   * Non-null means the body is attached: isPositionFixed returns true, and destroy and rfClock
   * detach it.
   */
  protected LauncherElement launcher = null;

  public FMBodyElement( SimInfoCLASS SimInfo, TElementBase elParent ) {
    super( SimInfo, elParent );
    // The order of these names must match friction_values, because rfPropertiesChanged maps the
    // two by index.
    this.friction_names = new String[] { ( ( Resources )SimInfo ).getResource( "No_friction_1" ), 
                                         ( ( Resources )SimInfo ).getResource( "Smooth_2" ), 
                                         ( ( Resources )SimInfo ).getResource( "Rough_3" ), 
                                         ( ( Resources )SimInfo ).getResource( "Very_Rough_4" ) };
    Vector surfaceOptions = new Vector();             
    surfaceOptions.addElement( ( ( Resources )SimInfo ).getResource( "Object_moves_on_horizontal_surface_5" ) );
    // Starts unchecked, so a new body is not on a surface.
    this.onSurfaceProperty = new TBoolsetProperty( this, "", "onSurfaceProp", 
	                                             new boolean[] { false }, surfaceOptions, 1 );
    Vector frictionOptions = new Vector();   
    for ( int i = 0; i < this.friction_names.length; i++ )
      frictionOptions.addElement( this.friction_names[ i ] );       
    this.frictionProperty = new TBoolswitchProperty( this, ( ( Resources )SimInfo ).getResource( "Surface_property_8" ), 
      			     "frictionProp", ( ( Resources )SimInfo ).getResource( "No_friction_1" ), 
  	    		     frictionOptions, 1 );
  }  

  public void addDirectionLine( Line directionLine ) {
    this.directionLines.addElement( directionLine );
  }

  /**
   * Calls checkAndUpdateDirectionLines first so the body's lines match the current surface and
   * gravity state before they are copied. If the body has lines, the element gets copies of them.
   * When the count is 2, the other non-gravity vector children are reset to the same lines. With
   * no body lines, the element gets both the (0,0,100,0) and the (0,0,0,100) lines.
   */
  public void addVectorElement( VectorElement element ) {
    checkAndUpdateDirectionLines();
    if ( element == null )
      return;
    if ( this.directionLines.size() != 0 ) {
      ( (VectorSight)element.getCurrentSight() ).removeAllDirectionLines();
      ( (VectorSight)element.getCurrentSight() ).addDirectionLines( getDirectionLines() );
      if ( getNumberOfVectorElements() == 2 ) {
	Enumeration e = childElements.elements();
        while ( e.hasMoreElements() ) {
	  TElementBase child = (TElementBase)e.nextElement();
	  if ( ( ( child instanceof VectorElement ) )
	    && ( !( child instanceof GravityForce ) )
	    && ( child != element ) ) {
	    ( (VectorSight)child.getCurrentSight() ).removeAllDirectionLines();
	    ( (VectorSight)child.getCurrentSight() ).addDirectionLines( getDirectionLines() );
          }
        }
      }
    } else {
      ( (VectorSight)element.getCurrentSight() ).addDirectionLine( new Line( 0, 0, 100, 0 ) );
      ( (VectorSight)element.getCurrentSight() ).addDirectionLine( new Line( 0, 0, 0, 100 ) );
    }
  }  

  public void attachToLauncher( LauncherElement launcher ) {
    GravityForce gForce = null;   
    boolean notAllRemoved = false;
    // After each deletion the for loop breaks and rescans from index 0, because deleting may shift
    // childElements. The loop ends after a full pass finds no non-gravity force.
    do {
      notAllRemoved = false;
      for ( int i=0; i < childElements.size(); i++ ) {
        TElementBase element = getChildElement( i );
	if ( element instanceof Force ) {
	  if ( !( element instanceof GravityForce ) ) {
	    removeForce( ( Force )element );
	    SimInfo.simulator.executeSystemAction( "deleteElement", new String[] { element.getUniqueName() } );
	    notAllRemoved = true;
	    break;
	  } else
	    gForce = (GravityForce)element;
        }
      }
    } while ( notAllRemoved );
    // Only the reference is stored here. The parent is not changed.
    this.launcher = launcher;    
  }

  /**
   * Re-applies constraints from the current state. On a surface, the body, each AdjustableForce
   * and the velocity keep only the (0,0,1,0) line. Otherwise, if not attached to a launcher, it
   * defers to gravityChanged, or releases a body that has no vector elements when there is no
   * gravity element.
   */
  public void checkAndUpdateDirectionLines() {
   GravityElement gravityElement = ( (FMSimulator)SimInfo.simulator ).getGravityElement();    
   if ( isOnTrack() ) {
     removeAllDirectionLiness();
     addDirectionLine( new Line( 0, 0, 1, 0 ) );
     for ( int i=0; i < childElements.size(); i++ ) {
       TElementBase element = getChildElement( i );
       if ( element instanceof AdjustableForce ) {
         VectorSight sight = (VectorSight)element.getCurrentSight();
         sight.removeAllDirectionLines();
         sight.addDirectionLine( new Line( 0, 0, 1, 0 ) );
       }
     } 
     if ( getVelocityElement() != null ) {
       DoubleVector v = ( (VectorElement)getVelocityElement() ).getVector();
       // Only the x part of the velocity survives. For example, (3, -2) becomes (3, 0) and is
       // redrawn, while (0, 5) stays at (0, 0) and is not redrawn.
       getVelocityElement().setVector( 0, 0 );
       VectorSight velocitySight = (VectorSight)getVelocityElement().getCurrentSight();
       velocitySight.removeAllDirectionLines();
       velocitySight.addDirectionLine( new Line( 0, 0, 1, 0 ) );  
       if ( v.x != 0 ) {
         getVelocityElement().setVector( v.x, 0 ); 
         velocitySight.putOnScreen();    
       } 
     }
   } else {      
     if ( !isAttachedToLauncher() ) {
       if ( gravityElement != null )
         gravityChanged( (int)gravityElement.getAccelerationOfGravity().y );
       else {
         if ( getNumberOfVectorElements() == 0 )         
           release();
       }
     }     
   } 
  }
  
  /**
   * Builds a fresh body with the given parent. No lines, properties or launcher are copied.
   */
  public TElementBase clone( TElementBase elParent ) {
    return new FMBodyElement( SimInfo, elParent );
  }  

  /**
   * Detaches from the launcher before the base destroy runs, so the launcher does not keep this
   * body.
   */
  public boolean destroy() {
    if ( isAttachedToLauncher() ) {
      launcher.detachBody( this );
    }

    return super.destroy();
  }

  public void detachFromLauncher() {
    launcher = null;
    // Re-parents the body to the simulator root and refreshes its path.
    elParent = SimInfo.simulator.rootElement;
    updatePath();
  }

  public void enableTrackProperties( boolean state ) { 
    // Has no effect in rewind mode.
    if ( ( (FMSimulator)SimInfo.simulator ).isRewindMode() )
      return;
    if ( state ) {   
      this.onSurfaceProperty.enable();
      this.frictionProperty.enable(); 
    } else {
      this.onSurfaceProperty.disable();
      this.frictionProperty.disable();
      // When disabling, also resets the surface to unchecked and friction to none.
      // rfPropertiesChanged then takes the body off a surface and sets the coefficient to 0.0.
      this.onSurfaceProperty.setValue( new boolean[] { false } );
      this.frictionProperty.setValue( ( ( Resources )SimInfo ).getResource( "No_friction_1" ) );
      rfPropertiesChanged();
    }
  }
  
  public void Externalize( SaveRestoreManager srm ) {
    super.Externalize( srm );
    // Saves the count and then three fields per line. For example, two lines give linesCount=2 and
    // line0a through line1c.
    srm.saveField( "linesCount", this.directionLines.size() );
    for ( int i = 0; i < this.directionLines.size(); i++ ) {
      Line line = (Line)this.directionLines.elementAt( i );
      srm.saveField( "line" + i + "a", line.a );
      srm.saveField( "line" + i + "b", line.b );
      srm.saveField( "line" + i + "c", line.c );
    }
  }

  /**
   * Saves the surface checkbox before the base state. internalizeState reads the base state first
   * and then re-applies the checkbox through rfPropertiesChanged.
   */
  public void externalizeState( SaveRestoreManager srm ) {
    this.onSurfaceProperty.Externalize( srm );
    super.externalizeState( srm );
  }  

  public void fillParentTypesVector() {
    // Allowed parents are LauncherElement and FMRootElement. Each Class lookup is cached in a
    // static field on first use.
    addParentType( ( launcherElementClass == null ? ( launcherElementClass = classForName( "daltevex.intcpu.fm.LauncherElement" ) ) : launcherElementClass ).getName() );
    addParentType( ( fmRootElementClass == null ? ( fmRootElementClass = classForName( "daltevex.intcpu.fm.FMRootElement" ) ) : fmRootElementClass ).getName() );
  }
  
  public Line[] getDirectionLines() {
    Line[] lines = new Line[ directionLines.size() ];
    // The returned array is new, but the Line objects inside it are the same ones held in
    // directionLines.
    directionLines.copyInto( lines );
    return lines;
  }
  public double getFrictionCoefficient() {
    return this.friction_coeficient;
  }  

  /**
   * Returns the existing FrictionForce child. Otherwise it creates one with the
   * "bornElementOnElement" action (class name, "0", "0", new unique name, this body's name) and
   * looks it up by that name. Calling it therefore has a side effect.
   */
  public FrictionForce getFrictionForce() {
    for ( int i = 0; i < childElements.size(); i++ )
      if ( childElements.elementAt( i ) instanceof FrictionForce )
        return (FrictionForce)childElements.elementAt( i );
    String ffUniqueName = SimInfo.getNextUniqueName( SimInfo.getElementByName( ( frictionForceClass == null ? ( frictionForceClass = classForName( "daltevex.intcpu.fm.FrictionForce" ) ) : frictionForceClass ).getName() ) );
    SimInfo.simulator.executeSystemAction(
          "bornElementOnElement",
          new String[] { ( frictionForceClass == null ? ( frictionForceClass = classForName( "daltevex.intcpu.fm.FrictionForce" ) ) : frictionForceClass ).getName(), "0", "0", ffUniqueName, getUniqueName() } );
    return (FrictionForce)SimInfo.simulator.getElementByName( ffUniqueName );        
  }
  
  /**
   * Same find-or-create scheme as getFrictionForce. Once a NormalForce is created, isOnTrack
   * returns true.
   */
  public NormalForce getNormalForce() {
    for ( int i = 0; i < childElements.size(); i++ )
      if ( childElements.elementAt( i ) instanceof NormalForce )
        return (NormalForce)childElements.elementAt( i );
    String nfUniqueName = SimInfo.getNextUniqueName( SimInfo.getElementByName( ( normalForceClass == null ? ( normalForceClass = classForName( "daltevex.intcpu.fm.NormalForce" ) ) : normalForceClass ).getName() ) );
    SimInfo.simulator.executeSystemAction(
          "bornElementOnElement",
          new String[] { ( normalForceClass == null ? ( normalForceClass = classForName( "daltevex.intcpu.fm.NormalForce" ) ) : normalForceClass ).getName(), "0", "0", nfUniqueName, getUniqueName() } );
    return (NormalForce)SimInfo.simulator.getElementByName( nfUniqueName );
  }
  
  /**
   * Counts VectorElement children but skips a GravityForce whose vector is (0,0). For example,
   * gravity (0,-9.8) plus a velocity gives 2, and gravity (0,0) plus a velocity gives 1.
   */
  public int getNumberOfVectorElements() {
    int n = 0;
    Enumeration e = childElements.elements();
    while ( e.hasMoreElements() ) {
      TElementBase child = (TElementBase)e.nextElement();
      if ( ( child instanceof VectorElement ) ){
	if ( ( child instanceof GravityForce ) ) {
	  DoubleVector value = ((GravityForce)child).getVector();
	  if (( value.x == 0)&&( value.y == 0 ))
	    continue;
        }
        n++;
      }
    }
    return n;
  }  

  public void gravityChanged( int newAcceleration ) {
    // Nonzero gravity off a surface keeps only the (0,0,0,100) line on the body and on every
    // non-gravity vector, then updates forces. In every other case the lines are adjusted by
    // vector count. Only zero gravity takes the body off a surface and disables the surface
    // properties.
    if ( ( newAcceleration != 0 ) && ( !isOnTrack() ) ) {
      Enumeration e = childElements.elements();
      while ( e.hasMoreElements() ) {
        TElementBase child = (TElementBase)e.nextElement();
	if ( ( ( child instanceof VectorElement ) )
          && ( !( child instanceof GravityForce ) ) ) {
	  ( (VectorSight)child.getCurrentSight() ).removeAllDirectionLines();
	  ( (VectorSight)child.getCurrentSight() ).addDirectionLine( new Line( 0, 0, 0, 100 ) );
        }
      }      
      removeAllDirectionLiness();
      addDirectionLine( new Line( 0, 0, 0, 100 ) ); 
      updateForces();
    } else {  
      if ( getNumberOfVectorElements() == 0 ) {
        removeAllDirectionLiness();
      } else if ( getNumberOfVectorElements() == 1 ) {
	Enumeration e = childElements.elements();
        while ( e.hasMoreElements() ) {
	  TElementBase child = (TElementBase)e.nextElement();
	  if ( ( ( child instanceof VectorElement ) )
            && ( !( child instanceof GravityForce ) ) ) {
	    ( (VectorSight)child.getCurrentSight() ).addDirectionLine( new Line( 0, 0, 100, 0 ) );  
	    ( (VectorSight)child.getCurrentSight() ).addDirectionLine( new Line( 0, 0, 0, 100 ) );  
          }
        }
      } 
      if ( newAcceleration == 0 ) {
        removeFromTrack();
        enableTrackProperties( false );
      }
    }
  }

  public void Initialize() {
    super.Initialize();

    // Only a default body is renamed to the localized "Body_25" name.
    if( isDefault() ) {
      setUniqueName( ( ( Resources ) SimInfo ).getResource( "Body_25" ) );
    }
    enableTrackProperties( false );
  }

  public void Internalize( SaveRestoreManager srm ) { 
    // Clears the list first, so loading replaces the lines instead of adding to them. A missing
    // count loads no lines, and missing fields default to 0.
    directionLines.removeAllElements();
    int linesCount = srm.getInteger( "linesCount", 0 );
    for ( int i = 0; i < linesCount; i++ ) {
      double a = srm.getDouble( "line" + i + "a", 0 );
      double b = srm.getDouble( "line" + i + "b", 0 );
      double c = srm.getDouble( "line" + i + "c", 0 );
      this.directionLines.addElement(  new Line( a, b, c ) );
    }
    // Lines are restored before the base class internalizes.
    super.Internalize( srm );
  }

  public void internalizeState( SaveRestoreManager srm ) {
    super.internalizeState( srm );
    this.onSurfaceProperty.Internalize( srm );
    rfPropertiesChanged();
  }  

  public boolean isAttachedToLauncher() {
    return this.launcher != null;
  }

  public boolean isOnGround() {
    // A checked surface always reports not on ground, whatever the base class says.
    if ( this.onSurfaceProperty.getValue()[ 0 ] )
      return false;
    return super.isOnGround();
  }

  /**
   * Being on a surface means having at least one NormalForce child.
   */
  public boolean isOnTrack() {
    for ( int i=0; i < childElements.size(); i++ ) {
      if ( getChildElement( i ) instanceof NormalForce )
        return true;        
    } 
    return false;
  }

  public boolean isPositionFixed() {
    if ( isAttachedToLauncher() )
      return true;
    return super.isPositionFixed();
  }

  /**
   * The two getters are called only for their side effect of creating the normal and friction
   * forces. The velocity is then zeroed and limited to the (0,0,1,0) line.
   */
  private void putOnTrack() {
    getNormalForce();
    getFrictionForce();
    removeAllDirectionLiness();
    addDirectionLine( new Line( 0, 0, 1, 0 ) ); 
    addDirectionLine( new Line( 0, 0, 0, 1 ) );
    for ( int i=0; i < childElements.size(); i++ ) {
      TElementBase element = getChildElement( i );
      if ( element instanceof AdjustableForce ) {
        VectorSight sight = (VectorSight)element.getCurrentSight();
        sight.removeAllDirectionLines();
        sight.addDirectionLine( new Line( 0, 0, 1, 0 ) ); 
        sight.addDirectionLine( new Line( 0, 0, 0, 1 ) );
      }
    } 
    if ( getVelocityElement() != null ) {
      getVelocityElement().setVector( 0, 0 );
      VectorSight velocitySight = (VectorSight)getVelocityElement().getCurrentSight();
      velocitySight.removeAllDirectionLines();
      velocitySight.addDirectionLine( new Line( 0, 0, 1, 0 ) );  
    }    
  } 

  /**
   * Deletes every non-gravity force with the same rescan loop as attachToLauncher, then resets the
   * velocity to zero. With no gravity force, or one whose magnitude is below 0.00001, the body and
   * velocity get both lines. Otherwise they get only vertical lines and forces are updated.
   */
  protected void release() {
    GravityForce gForce = null;   
    boolean notAllRemoved = false;
    do {
      notAllRemoved = false;
      for ( int i=0; i < childElements.size(); i++ ) {
        TElementBase element = getChildElement( i );
	if ( element instanceof Force ) {
	  if ( !( element instanceof GravityForce ) ) {
	    removeForce( ( Force )element );
	    SimInfo.simulator.executeSystemAction( "deleteElement", new String[] { element.getUniqueName() } );
	    notAllRemoved = true;
	    break;
	  } else
	    gForce = (GravityForce)element;
        }
      }
    } while ( notAllRemoved );
    removeAllDirectionLiness();
    if ( ( gForce == null ) || ( ( (VectorElement)gForce ).getVector().abs() < 0.00001 ) ) {
      addDirectionLine( new Line( 0, 0, 1, 0 ) ); 
      addDirectionLine( new Line( 0, 0, 0, 1 ) );
      if ( getVelocityElement() != null ) {
        getVelocityElement().setVector( 0, 0 );
        VectorSight velocitySight = (VectorSight)getVelocityElement().getCurrentSight();
        velocitySight.removeAllDirectionLines();
        velocitySight.addDirectionLine( new Line( 0, 0, 1, 0 ) );  
        velocitySight.addDirectionLine( new Line( 0, 0, 0, 1 ) );
      }
    } else {
      addDirectionLine( new Line( 0, 0, 0, 1 ) );
      if ( getVelocityElement() != null ) {
        getVelocityElement().setVector( 0, 0 );
        VectorSight velocitySight = (VectorSight)getVelocityElement().getCurrentSight();
        velocitySight.removeAllDirectionLines();
        velocitySight.addDirectionLine( new Line( 0, 0, 0, 100 ) );   
      }
      updateForces();
    }
  }

  public void removeAllDirectionLiness() {
    this.directionLines.removeAllElements();
  }

  /**
   * Matching uses equals, and only the first match is removed.
   */
  public void removeDirectionLine( Line directionLine ) {
    if ( !this.directionLines.contains( directionLine ) )
      return;
    this.directionLines.removeElement( directionLine );
  }

  /**
   * Because this delegates to release, it removes every non-gravity force, not only the normal and
   * friction forces.
   */
  public void removeFromTrack() {
    release();    
  }

  public void removeVectorElement( VectorElement element ) {
    // The count is taken while the element is still counted. At 1 the body lines are cleared. At 2
    // the other non-gravity vector gets both lines. Other counts change nothing.
    int n = getNumberOfVectorElements();
    switch ( n ) {
      case 1:
        removeAllDirectionLiness();
	break;
      case 2:
        Enumeration e = childElements.elements();
        while ( e.hasMoreElements() ) {
	  TElementBase child = (TElementBase)e.nextElement();
	  if ( ( ( child instanceof VectorElement ) )
	    && ( !( child instanceof GravityForce ) )
	    && ( child != element ) ) {
	    ( (VectorSight)child.getCurrentSight() ).addDirectionLine( new Line( 0, 0, 100, 0 ) );  
	    ( (VectorSight)child.getCurrentSight() ).addDirectionLine( new Line( 0, 0, 0, 100 ) );  
          }
        }
	break;
    }
  }

  public void rfClock( long time ) {
    // After the base clock step, any launcher attachment is dropped, so a body stays attached to a
    // launcher only until a clock tick.
    super.rfClock( time );
    if ( launcher != null )
      launcher.detachBody( this );
  }

  public void rfPropertiesChanged() {    
    super.rfPropertiesChanged();
    if ( this.onSurfaceProperty.getValue()[ 0 ] && !isOnTrack() ) {
      // Sets the base updatePath flag before putOnTrack changes the forces.
      super.updatePath = true;
      putOnTrack();
    }
    if ( !this.onSurfaceProperty.getValue()[ 0 ] && isOnTrack() ) {
      removeFromTrack();
    }
    // Looks up the selected friction text among friction_names. For example, the second name gives
    // a coefficient of 0.1.
    String friction = this.frictionProperty.getValue();
    for ( int i = 0; i < this.friction_names.length; i++ )
      if ( friction.equals( this.friction_names[ i ] ) ) { 
        this.friction_coeficient = friction_values[ i ];
	break;
      }
  }

  /**
   * Adjusts lines by vector count the same way as gravityChanged with zero acceleration, then
   * always takes the body off a surface and disables the surface properties.
   */
  public void turnGravityOff() {
    if ( getNumberOfVectorElements() == 0 ) {
      removeAllDirectionLiness();
    } else if ( getNumberOfVectorElements() == 1 ) {
  	  Enumeration e = childElements.elements();
      while ( e.hasMoreElements() ) {
        TElementBase child = (TElementBase)e.nextElement();
  	if ( ( ( child instanceof VectorElement ) )
              && ( !( child instanceof GravityForce ) ) ) {
  	  ( (VectorSight)child.getCurrentSight() ).addDirectionLine( new Line( 0, 0, 100, 0 ) );  
  	  ( (VectorSight)child.getCurrentSight() ).addDirectionLine( new Line( 0, 0, 0, 100 ) );  
        }
        }
      } 
    removeFromTrack();
    enableTrackProperties( false );    
  }

  /**
   * Like the nonzero branch of gravityChanged, but without checking whether the body is on a
   * surface.
   */
  public void turnGravityOn() {
    Enumeration e = childElements.elements();
    while ( e.hasMoreElements() ) {
      TElementBase child = (TElementBase)e.nextElement();
      if ( ( ( child instanceof VectorElement ) )
        && ( !( child instanceof GravityForce ) ) ) {
        ( (VectorSight)child.getCurrentSight() ).removeAllDirectionLines();
        ( (VectorSight)child.getCurrentSight() ).addDirectionLine( new Line( 0, 0, 0, 100 ) );
      }
    }        
    removeAllDirectionLiness();
    addDirectionLine( new Line( 0, 0, 0, 100 ) );  
    updateForces();
  }

  public void updatePositionBySight() {
    super.updatePositionBySight();
  }
  
  static Class launcherElementClass;
  static Class fmRootElementClass;
  static Class frictionForceClass;
  static Class normalForceClass;
  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need no try
   * block.
   */
  static Class classForName( String className ) {
	  try {
		  return Class.forName( className );
	  } catch ( ClassNotFoundException e ) {
		  throw new NoClassDefFoundError( e.getMessage() );
	  } 
  }	  	
}
