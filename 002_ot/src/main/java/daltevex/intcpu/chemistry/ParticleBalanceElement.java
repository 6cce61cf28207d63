/*
 * A meter element that holds at most one substance and shows that substance's atomic mass on its
 * label. Loading sets the label from the description's AMU and plays the balance attach sound;
 * unloading resets the label to "0" once nothing is loaded.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Point;
import java.awt.Rectangle;

public class ParticleBalanceElement extends LabeledMeterElement {
    private Point valuePoint = new Point( 0, 14 );
    private Rectangle hlRect = new Rectangle( -26, -11, 53, 15 );

    public ParticleBalanceElement( SimInfoCLASS SimInfo, TElementBase parent ) {
        super(SimInfo, parent );
    }
    public boolean canBeLoaded( SubstanceDescription description, boolean isWarnint, int numChute ) {
        // Accepts a new element only while empty; the description, warning flag and chute number
        // do not affect the answer.
        return loadedElement == null;
    }
    public TElementBase clone( TElementBase el ) {
        return new ParticleBalanceElement ( SimInfo, el );
    }
    protected void fillSightVector()
    {
        addSight(new LabeledMeterSight(this,"Particle balance_img.gif",false,true));
    }
    public Rectangle getHighLightRectangle(int x, int y ) {
        // Returns a copy, so callers can change the rectangle without altering hlRect.
        return new Rectangle ( hlRect );
    }
    public Point getLabelRefPoint() {
        return valuePoint;
    }
    public Point getRefPointForNewElement( SubstanceDescription description, int numAttachment ) {
        final int Y0 = -7;
        final int X0 = 0;
        description.getState();
        int height = 16;

        // The point sits 15 pixels above the reference (Y0 -7 minus half the height of 16),
        // shifted by the sight's global reference point; e.g. ref (100, 200) gives (100, 185).
        Point p = new Point( X0, Y0-height/2 );
        Point ref = ((GEGraphObjectBase) getCurrentSight()).getGlobalRefPoint();
        p.translate( ref.x, ref.y );
        return p;
    }
    public void Initialize() {
        super.Initialize();
        if ( isDefault() )
            setUniqueName( ((Resources) this.SimInfo).getResource( "Particle_balance_2" ) );
        setLabel("0");
    }
    public boolean loadElement(SubstanceElement el, int numChute) {
        super.loadElement( el, numChute );
        // The superclass decides whether loading succeeded; when nothing was loaded, the label and
        // sound are left untouched and false is returned.
        if ( loadedElement == null ) return false;
        double value = ( ( SubstanceDescription ) ( ( ElementWithDescription ) el ).getDescription() ).getAMU();
        // Label precision drops as the value grows: 100 and above is shown whole, 10 to under 100
        // with one decimal (12.345 → round(123.45) / 10 = 12.3), below 10 with two (1.008 → 101 /
        // 100 = 1.01).
        if ( value >= 100.0 )
            setLabel( "" + Math.round( value ) );
        else {
            double k = 100;
            if ( value >= 10 ) k = 10;
            setLabel( "" + Math.round( value * k ) / k );
        }
        ( ( Simulator ) this.SimInfo.simulator ).auBalanceAttach.play();
        return true;
    }
    public boolean unloadElement(SubstanceElement el)
    {
        super.unloadElement(el);
        // The label resets only when no element remains after unloading; the method returns true
        // in every case.
        if ( loadedElement == null ) setLabel("0");
        return true;
    }
}
