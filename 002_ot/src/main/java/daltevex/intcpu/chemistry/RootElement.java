/*
 * Background element that splits the applet area into a macro region on the left and a micro
 * region on the right. Tools ask getRegionType where a point falls and getHighLightRectangle which
 * half of the simulator to highlight. Initialize must run first, since both region rectangles
 * start empty and contain no point.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.chemistry.cursor.HighLightGEObject;
import daltevex.intcpu.chemistry.cursor.HighLightRectangle;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSimulatorBase;

import java.awt.Component;
import java.awt.Rectangle;

public abstract class RootElement extends TElementBase implements HighLightRectangle {
    public static final int NoneRegion = 0;
    public static final int MacroRegion = 1;
    public static final int MicroRegion = 2;

    private Rectangle macroRect = new Rectangle();
    private Rectangle microRect = new Rectangle();
    private HighLightGEObject highLightGEObject;
    public RootElement( TSimulatorBase _parent ) {
        super(_parent);
    }

    public boolean containsMacroRect( Rectangle rect ) {
        // The intersection equals rect only when rect lies entirely inside the macro rectangle.
        return macroRect.intersection( rect ).equals( rect );
    }

    public boolean containsMicroRect( Rectangle rect ) {
        return microRect.intersection( rect ).equals( rect );
    }

    public HighLightGEObject getHighLightGEObject() {
        return highLightGEObject;
    }

    public Rectangle getHighLightRectangle( int x, int y ) {
        int type = getRegionType( x, y );
        // The highlight always covers a full-height half of the simulator, whatever point inside
        // the region was given.
        int w = ( (Simulator) SimInfo.simulator ).simWidth, h = ( (Simulator) SimInfo.simulator ).simHeight;
        if ( type == MacroRegion )
            return new Rectangle( 0, 0, w / 2, h );
        if ( type == MicroRegion )
            return new Rectangle( w / 2, 0, w / 2, h );
        return null;
    }

    public int getRegionType( int x, int y ) {
        // Macro is tested first, so a point inside both rectangles counts as macro.
        if  (macroRect.contains( x, y ) ) return MacroRegion;
        if  (microRect.contains( x, y ) ) return MicroRegion;
        return NoneRegion;
    }

    public void Initialize() {
        super.Initialize();
        setUniqueName( ( ( Resources ) SimInfo ).getResource( "Background_1" ) );
        // A 38-pixel margin is removed from both sizes and 10 more from the height; e.g. an
        // 800x600 applet gives w 762, h 552, macro (0, 151, 381, 401) and micro (401, 159, 341,
        // 373).
        int w = ( (Component) SimInfo.applet ).getSize().width - 38;
        int h = ( (Component) SimInfo.applet ).getSize().height - 38 - 10;
        // On Mac OS X the macro rectangle starts one pixel further right.
        if ( SimInfoCLASS.getOSType() == SimInfoCLASS.MACOS_X ) macroRect = new Rectangle( 1, 151, w / 2, h - 151 );
        else
            macroRect = new Rectangle(  0, 151, w / 2, h - 151 );
        microRect = new Rectangle( w / 2 + 20, 159, w / 2 - 40, h - 60 - 159 + 40 );
        highLightGEObject = new HighLightGEObject( SimInfo );

    }

    public boolean isSelectable() {
        return false;
    }
}
