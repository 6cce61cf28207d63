/*
 * A palette tool that creates elements by drag and drop. It will not start a drag on a body that
 * is attached to a launcher. On release, if an element was created, it first sends an
 * "endDragging" system action carrying that element's name and the drop point, and only then lets
 * the base class handle the release.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.util.TToolDNDBorn;

import java.awt.event.MouseEvent;

public class FMDNDBornTool extends TToolDNDBorn {

    public FMDNDBornTool( TToolPaletteBase _parent, String _imageName,
        TElementBase _bornElement, int counter ) {
        super( _parent, _imageName, _bornElement, counter );
    }

    public TToolBase clone( TToolPaletteBase _parent ) {
        return new FMDNDBornTool( _parent, imageName[0], bornElement, counter );
    }

    public boolean smouseDown( MouseEvent e, int X, int Y ) {
        // A press on an FMBodyElement attached to a launcher returns false and never reaches the
        // base handler. Every other target goes to the base handler.
        TElementBase collidedElement = SimInfo.getTargetElement( X, Y );
        if( collidedElement instanceof FMBodyElement ) {
            FMBodyElement fmBodyElement = (FMBodyElement)collidedElement;
            if( fmBodyElement.isAttachedToLauncher() ) {
                return false;
            } else {
                return super.smouseDown( e, X, Y );
            }
        } else {
            return super.smouseDown( e, X, Y );
        }
    }

    public boolean smouseUp( MouseEvent e, int X, int Y ) {
        if( lastBornedElement != null ) {
            // The arguments are the new element's unique name and the drop coordinates as decimal
            // strings.
            String[] args = new String[]{ lastBornedElement.getUniqueName(), ""+X, ""+Y };
            SimInfo.simulator.executeSystemAction( "endDragging", args );
        }
        return super.smouseUp( e, X, Y );
    }

}
