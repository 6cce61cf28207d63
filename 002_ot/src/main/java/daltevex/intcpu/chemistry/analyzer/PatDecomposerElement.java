/*
 * Particle variant of the decomposer: it accepts only AtomState substances and matches either the
 * loaded name or that name followed by " Atom". Products show small in every chute except the
 * input. Its putInOutputChute spreads count separate elements across a chute instead of placing
 * one.
 */
package daltevex.intcpu.chemistry.analyzer;

import daltevex.intcpu.chemistry.SubstanceDescription;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;

import java.awt.Point;
import java.awt.Rectangle;

public class PatDecomposerElement extends DecomposerElement {
    public PatDecomposerElement(SimInfoCLASS SimInfo, TElementBase parent) {
        super(SimInfo, parent);
    }
    public boolean acceptState(int state) {
        return state==SubstanceDescription.AtomState;
    }
    public TElementBase clone(TElementBase parent) {
        return new PatDecomposerElement(super.SimInfo, parent);
    }
    protected boolean correctName(String nameOfLoadedElements, String dscrName) {
        // Example: with "Na" loaded, both "Na" and "Na Atom" match.
        return  dscrName.equals(nameOfLoadedElements) ||
                dscrName.equals(nameOfLoadedElements+" Atom");
    }
    protected void fillSightVector() {
        ((TElementBase)this).addSight(new PatDecomposerSight(this, getImgName()));
    }
    public Rectangle getHighLightRectangle(int x, int y) {
        return new Rectangle(35,0,51,33);
    }
    protected String getImgName() {
        return "Micro analyzer_img.gif";
    }

    public int getLoadedElementWidth() {
        return 8;
    }

    public String getName() {
        return "Particle Decomposer";
    }
    public int getOutputState() {
        return 4;
    }
    public final String getOverflowMessage() {
        return ((Resources)super.SimInfo).getResource("The_input_chute_can_only_accept_one_molecule._2");
    }
    protected boolean isSmall(int num) {
        // Only the input chute keeps elements at normal size.
        return (num!=0);
    }

    /**
     * Each of the count elements gets its own evenly spaced slot from getRefPointForSubstance
     * before it is born. Example: chute 1 (borders 4 and 33, width 8) with count 3 gives x = 8,
     * 18, 29.
     */
    public void putInOutputChute(int numChute,SubstanceDescription sd, int count) {
        for(int i = 0; i < count; i++) {
            Point p = super.getRefPointForSubstance(i, count, numChute);

            ( (TGraphObjectBase)( (TElementBase)this).getCurrentSight()).
                globalPrepare(p);
            super.bornElementInChute(p, sd, numChute);

        }
    }
}
