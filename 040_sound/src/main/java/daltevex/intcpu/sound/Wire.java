/*
 * Declares a selectable element that may be placed only under the sound root element type; a
 * single WireSight draws and edits it, and clone gives a fresh wire under the given parent.
 */
package daltevex.intcpu.sound;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class Wire extends TElementBase {
    
public Wire(SimInfoCLASS _SimInfo) {super(_SimInfo,null);}

public Wire(SimInfoCLASS _SimInfo,TElementBase _parent) {super(_SimInfo,_parent);}


public TElementBase clone(TElementBase _elParent) {
    return new Wire(super.SimInfo,_elParent);
}

protected void fillParentTypesVector() {
    addParentType("daltevex.intcpu.sound.SoundRootElement");
}

protected void fillSightVector() {
    addSight(new WireSight(this));
}

public boolean isSelectable() {return true;}



}
