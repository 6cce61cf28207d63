/*
 * A cursor tool that alternates between empty and full while acting only inside its one or two
 * allowed regions of the background. An empty click on a divisible substance scoops it: the
 * substance is recorded, its description takes the tool's state and quantity, and a full-cursor
 * image is tinted with the substance color. The next click places a new substance into the
 * loadable element's attachment under the cursor, or onto the background, through a
 * "bornSubstance" action. updateTargets keeps the loadable element under the mouse current for
 * that click. The default element carries the scoop quantity and is saved and restored together
 * with the tool.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.chemistry.cursor.CursorTool;
import daltevex.intcpu.chemistry.cursor.HighLightSmartCursorTool;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TMessageBox;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.ToolWithDefaultElement;

import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;

public class ScooperTool extends HighLightSmartCursorTool implements ToolWithDefaultElement {
    private Image emptyTool;
    private Image fullTool = null;
    private Image sourceFull = null;
    private Image maskFull = null;
    /**
     * Region types are compared with the RootElement region constants; -1 matches none of the
     * values getRegionType returns, so a tool left at -1 never acts.
     */
    private int regionType = -1;
    private int regionType2 = -1;
    private boolean isFull = false;
    private SubstanceElement scrap = null;
    private SubstanceDescription description = null;
    private int scrapState;
    private String descriptionPostfix = "";
    private LoadableElement loadableTarget = null;
    private ScooperDefaultEl defaultEl = null;
    public ScooperTool( TToolPaletteBase parent, String[] imageName ) {
        super(parent, imageName);
    }

    public ScooperTool(TToolPaletteBase parent, String ImageName, Image emptyTool,
                       Image sourceFull, Image maskFull,
                       int regionType, int regionType2, int scracpState, String descriptionPostfix ) {
        super( parent, ImageName );
    }
    public ScooperTool( TToolPaletteBase parent, String imageName, String emptyToolImg,
                       String sourceFullImg, String maskFullImg,
                       int regionType, int regionType2, int scrapState, String descriptionPostfix ) {
        super(parent, imageName);
        emptyTool = SimInfo.getImage( emptyToolImg );
        sourceFull = SimInfo.getImage( sourceFullImg );
        maskFull = SimInfo.getImage( maskFullImg );
        this.regionType = regionType;
        this.scrapState = scrapState;
        this.regionType2 = regionType2;
        this.descriptionPostfix = descriptionPostfix;

        // This default element has no quantity property, so its quantity is -1 and no "@" suffix
        // is appended when placing.
        defaultEl = new ScooperDefaultEl( SimInfo, ( TElementBase ) null );
        defaultEl.setUniqueName( ( ( Resources ) SimInfo ).getResource( "unknown_scooper_2" ) );
        defaultEl.Initialize();
    }
    public ScooperTool( TToolPaletteBase parent, String imageName, String emptyToolImg,
                  String sourceFullImg, String maskFullImg,
                  int regionType, int regionType2, int scrapState, String descriptionPostfix,
                  int minQuantity, int maxQuantity, int stepQuantity, String scooperName, String quantityDescription ) {
        super(parent, imageName);
        emptyTool = SimInfo.getImage( emptyToolImg );
        sourceFull = SimInfo.getImage( sourceFullImg );
        maskFull = SimInfo.getImage( maskFullImg );
        this.regionType = regionType;
        this.scrapState = scrapState;
        this.regionType2 = regionType2;
        this.descriptionPostfix = descriptionPostfix;

        // This default element carries a bounded quantity property that sets how much is scooped.
        defaultEl = new ScooperDefaultEl( SimInfo, minQuantity, maxQuantity, stepQuantity, quantityDescription );
        defaultEl.SimInfo = SimInfo;
        defaultEl.setUniqueName( scooperName );
        defaultEl.Initialize();
    }
    public void actionPerformed(int x, int y, TElementBase target) {
        RootElement root = ( RootElement ) SimInfo.simulator.rootElement;
        int type = root.getRegionType( x, y );
        // Both the scoop and the placement click are ignored outside the tool's regions.
        if ( ( type != regionType ) && ( type != regionType2 ) ) return;
        double quantity = defaultEl.getQuantity();
        if ( isFull ) {
            // e.g. postfix "_x" with quantity 5 gives "_x@5"; with quantity -1 the postfix stays
            // "_x".
            String addDescriptionPostfix = descriptionPostfix + ( ( quantity == -1 ) ? "" : ( "@" + ( int ) quantity ) );
            if ( loadableTarget != null ) {
                Point pp = new Point( x, y );
                ( ( TGraphObjectBase ) ( ( TElementBase ) loadableTarget ).getCurrentSight() ).globalPrepare( pp );
                int num = loadableTarget.numberAttachment( pp.x, pp.y );
                // With no attachment under the point, or a refusal from the target, the method
                // returns early and the tool stays full.
                if ( num == -1 ) return;
                if ( !( loadableTarget.canBeLoaded( description, true, num ) ) ) return;
                Point p = loadableTarget.getRefPointForNewElement( description, num );
                ( ( TGraphObjectBase ) ( ( TElementBase ) loadableTarget ).getCurrentSight() ).globalPrepare( p );
                SubstanceDescription sd = ( SubstanceDescription ) ( ( ElementWithDescription ) scrap ).getDescription();
                String fullDescriptionName = sd.getOriginName() + addDescriptionPostfix;
                String nextName = SimInfo.getNextUniqueName( ( ( TElementBase ) scrap ).getUniqueName() );
                ( ( Simulator ) SimInfo.simulator ).dontShowNextBornSubstance();
                // Arguments in order: substance class name, full description name, position, new
                // unique name, target name and attachment number.
                String[] coms = new String[] { ( scrap ).getClass().getName(),
                    fullDescriptionName, "" + p.x, "" + p.y,
                    nextName, ( ( TElementBase ) loadableTarget ).getUniqueName(), "" + loadableTarget.numberAttachment( pp.x, pp.y ) };
                SimInfo.simulator.executeAction( "bornSubstance", coms );
                TElementBase el = SimInfo.simulator.getElementByName( nextName );
                if ( el != null ) ( ( SubstanceSight ) el.getCurrentSight() ).setShow( true );
            }
            else {
                // With no loadable target, a substance can be placed only on the background
                // element.
                if ( target != SimInfo.simulator.rootElement ) return;
                SubstanceDescription sd = ( SubstanceDescription ) ( ( ElementWithDescription ) scrap ).getDescription();
                String fullDescriptionName = sd.getOriginName() + addDescriptionPostfix;
                String nextName = SimInfo.getNextUniqueName( ( ( TElementBase ) scrap ).getUniqueName() );
                String[] coms = new String[] { ( scrap ).getClass().getName(),
                    fullDescriptionName, "" + x, "" + y, nextName };
                SimInfo.simulator.executeAction( "bornSubstance", coms );
                // If the element was not created, the early return keeps the tool full.
                if ( SimInfo.simulator.getElementByName( nextName ) == null ) return;
            }
        }
        else {
            if ( !( target instanceof SubstanceElement ) ) return;
            if ( !( ( SubstanceElement ) target ).isDivisible() ) return;
            double subQ = ( ( SubstanceElement ) target ).getQuantity();
            SubstanceDescription d = ( SubstanceDescription ) ( ( SubstanceElement ) target ).getDescription();
            // When the substance reports quantity -1, no amount check or scoop action is made and
            // it is picked up as it is.
            if ( subQ != -1 ) {
                double q = 0;
                d.getState();
                // The available amount is read in the units of the tool's scrap state; the scoop
                // is refused when it does not exceed the scoop quantity, e.g. 5 available with
                // quantity 5 shows the warning.
                if ( scrapState == SubstanceDescription.UVolumeState ) q = d.getVolume();
                else if ( scrapState == SubstanceDescription.UMassState ) q = d.getMass();
                else if ( scrapState == SubstanceDescription.USubstanceState ) q = d.getMole();
                if ( q <=  quantity ) {
                    new TMessageBox( SimInfo, SimInfo.applet.getFrame(), ( ( Resources ) SimInfo ).getResource( "Warning_12" ),
                                    ( ( Resources ) SimInfo ).getResource( "You_can__t_scoop_because_the_quantity_of_substance_is_unsufficient_13" ) );
                   return;
                }
                SimInfo.simulator.executeIncorrectAction( "scoopSubstance", new String[] { target.getUniqueName(), "" + quantity, "" + scrapState } );
            }
            scrap = ( SubstanceElement ) target;
            description = ( SubstanceDescription ) ( ( ElementWithDescription ) scrap ).getDescription();
            // The description object belongs to the scooped substance, so its state and quantity
            // are changed on that shared object.
            description.setState( scrapState );
            description.setQuantity( defaultEl.getQuantity() );
            // Without a mask image, fullTool is not rebuilt and keeps its previous value.
            if ( maskFull != null )
                fullTool = ( ( Simulator ) SimInfo.simulator ).paintImage( sourceFull, maskFull, description.color );
        }
        // Reached only after a successful scoop or placement; every early return leaves the
        // full/empty state unchanged.
        isFull = !isFull;
        updateCursorImage( x, y );
        updateHighLightRectangle( x, y );
    }
    public TToolBase clone( TToolPaletteBase parent ) {
        // The clone is built from the image name only, so scoop images, regions and the default
        // element are not carried over.
        return new ScooperTool( parent, imageName );
    }
    public boolean elementCanBeBornedOn( TElementBase target, int x, int y ) {
        if ( !isFull ) return false;
        RootElement root = ( RootElement ) SimInfo.simulator.rootElement;
        Point p = new Point( x, y );
        ( (TGraphObjectBase) target.getCurrentSight() ).globalRestore( p );
        int type = root.getRegionType( p.x, p.y );
        if ( ( type != regionType ) && ( type != regionType2 ) ) return false;
        if ( target instanceof LoadableElement ) {
            LoadableElement el = ( LoadableElement ) target;
            int num = el.numberAttachment( x, y );
          if ( num == -1 ) return false;
            if ( !( el.canBeLoaded( description, false, num ) ) ) return false;
        }
        else if ( target != SimInfo.simulator.rootElement )
            return false;
        return true;
    }
    public void Externalize(SaveRestoreManager srm) {
        super.Externalize( srm );
        defaultEl.Externalize( srm );
    }
    public Image getCursorImageForActiveTarget( int x, int y ) {
       RootElement root = ( RootElement ) SimInfo.simulator.rootElement;
       int type = root.getRegionType( x, y );
       // Outside the tool's regions no cursor image is offered.
       if ( ( type != regionType ) && ( type != regionType2 ) ) return null;
       if ( isFull ) return fullTool;
       else return emptyTool;
    }
    public Point getCursorOrigin() {
        return new Point( 0, 16 );
    }

    public TElementBase getDefaultElement() {
        return defaultEl;
    }
    public void Internalize(SaveRestoreManager srm) {
        super.Internalize( srm );
        defaultEl.Internalize( srm );
    }
    public boolean mouseDown(MouseEvent evt, int x, int y) {
        // Each mouse press empties the tool before the superclass handles the press.
        isFull = false;
        return super.mouseDown(evt, x, y);
    }
    protected void updateTargets(MouseEvent evt, int x, int y)
    {
        super.updateTargets(evt, x, y);
        // Stored for the next actionPerformed, which places into this element when it is not null.
        loadableTarget = ( ( Simulator ) SimInfo.simulator ).getLoadableElement( x, y );
    }
}
