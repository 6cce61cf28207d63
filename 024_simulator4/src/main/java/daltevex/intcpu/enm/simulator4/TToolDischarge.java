/*
 * Provides a discharge tool: while pressed, a grounding-hand image follows the mouse. A click on
 * the scene discharges a pail, insulator or neon bulb under the pointer. The hand is created
 * hidden in Initialize, and mouseMove and mouseDown need it to exist.
 */
package daltevex.intcpu.enm.simulator4;

import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;

public class TToolDischarge extends TToolOperating {
	
	private TGroundingHand grHand;

    public TToolDischarge( TToolPaletteBase _parent, String _imageName ) {
        super( _parent, _imageName );
    }
    
    public TToolBase clone( TToolPaletteBase _parent ) {

        return new TToolDischarge( _parent,
                                   super.imageName[0] );
    }

    public void Initialize() {

        super.Initialize();
        grHand = new TGroundingHand(SimInfo);
        grHand.Hide();
    }
        
    public boolean mouseDown( MouseEvent evt, int x, int y ) {
        if ((isEnabled())&&(isPressed)) {
        	// The hand is taken off the screen before the base class handles the press.
        	grHand.removeFromScreen();
        }
        return super.mouseDown(evt,x,y);
    }
    
    public void mouseMove(int x, int y) {
    	if (isPressed) {
    		// The hand is redrawn at each mouse position only while the tool is pressed.
    		grHand.x = x;
    		grHand.y = y;
    		grHand.putOnScreen();
    		grHand.setRedrawFlag(true);
    	}
    }

    public boolean smouseDown(MouseEvent evt, int x, int y) {
        if( !isEnabled() ) return false;
	// Only these three element types are discharged; any other target is ignored, but the click
	// still counts as handled.
	TElementBase elTarget = getTargetElement(x,y);
	if (elTarget instanceof TPailElement) ((TPailElement)elTarget).discharge(x,y);
	if (elTarget instanceof TInsulatorElement) ((TInsulatorElement)elTarget).discharge(x,y);
	if (elTarget instanceof TNeonBulbElement) ((TNeonBulbElement)elTarget).discharge(x,y);
	return true;
    }

    public boolean smouseUp(MouseEvent evt, int x, int y) {
	// Releasing the mouse does nothing beyond reporting the event as handled when the tool is
	// enabled.
	if( !isEnabled() ) return false;

	return true;
    }
}
