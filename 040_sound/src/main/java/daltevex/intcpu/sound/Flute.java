/*
 * Flute instrument element: passes "flute" to MusicalInstrument, shows a flute.gif picture with
 * the inherited terminal anchored at (17, 0), and names default instances "Flute".
 */
package daltevex.intcpu.sound;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class Flute extends MusicalInstrument
{
    public Flute( SimInfoCLASS SimInfo, TElementBase _elInstance ) {
        super( SimInfo, _elInstance, "flute" );
    }
    
    /**
     * Builds a fresh Flute under the given parent with the same SimInfo instead of copying this
     * instance's state.
     */
    public TElementBase clone( TElementBase _elParent )
    { return new Flute( SimInfo, _elParent ); }

    protected void fillSightVector()
    {
        ContactablePictureSight sight = new ContactablePictureSight(this, "flute.gif");
        term.setRefPoint(17, 0);
        sight.addTerminal(term);
        addSight(sight);
    }
    
    public String getHumanName()
    {
        return ((Resources) SimInfo).getResource("Flute");
    }
    
    public void Initialize()
    {
        super.Initialize();
        if ( isDefault() )
            setUniqueName("Flute");
    }

}
