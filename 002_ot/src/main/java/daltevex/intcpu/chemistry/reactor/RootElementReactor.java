/*
 * Root element for the synthesizer scene that adds user properties to show or hide the two
 * synthesizers and to pick label styles, and maps clicks inside two stored rectangles to
 * synthesizer regions. rfPropertiesChanged applies the properties by showing or hiding the
 * elements named Substance Synthesizer and Particle Synthesizer and refreshing substance labels.
 * getRegionType reports a synthesizer region only while that synthesizer is on screen. The
 * rectangles come from setSubRect and setPatRect and are saved and restored with the element.
 */
package daltevex.intcpu.chemistry.reactor;

import daltevex.intcpu.chemistry.RootElement;
import daltevex.intcpu.chemistry.SubstanceElement;
import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSimulatorBase;

import java.awt.Rectangle;
import java.util.Vector;

public class RootElementReactor extends RootElement {

    /**
     * Region codes returned by getRegionType after the inherited regions; 0 means no region.
     */
    public final static int SubReactorRegion = 3;
    public final static int PatReactorRegion = 4;

    private Rectangle subRect = new Rectangle();
    private Rectangle patRect = new Rectangle();
    private TBoolsetProperty propShowSubReactor;
    private TBoolsetProperty propShowPatReactor;
    private TBoolswitchProperty propMacroLabel, propMicroLabel;
    /**
     * Label texts used by both label properties; the option methods compare the selected value
     * against them to get 1, 2 or 3.
     */
    private String Label1 = null, Label2 = null, Label3 = null;

public RootElementReactor(TSimulatorBase _parent){
    super(_parent);
    Label1 = ((Resources)SimInfo).getResource("Show_name_only_1");
    Label2 = ((Resources)SimInfo).getResource("Show_name_and_symbol_2");
    Label3 = ((Resources)SimInfo).getResource("Hide_label_3");
    Vector v = new Vector();
    v.addElement(((Resources)SimInfo).getResource("Show_Substance_Synthesizer_4"));
    // Each show property has a single option, on by default.
    propShowSubReactor = new TBoolsetProperty(this, "ShowSubSynthesizer",
            "Show_Substance_Synthesizer", new boolean[]{true}, v);
    v.removeAllElements();
    v.addElement(((Resources)SimInfo).getResource("Show_Particle_Synthesizer_7"));
    propShowPatReactor = new TBoolsetProperty(this, "ShowPatSynthesizer",
            "Show_Particle_Synthesizer", new boolean[]{true}, v);
    v.removeAllElements();
    v.addElement(Label1);
    v.addElement(Label2);
    v.addElement(Label3);
    // Both label properties offer the same three label texts, defaulting to the show-name-only
    // resource.
    propMacroLabel = new TBoolswitchProperty(this, ((Resources)SimInfo).getResource("Macro_Region_10"), "MacroRegionLabels",
                  ((Resources)SimInfo).getResource("Show_name_only_12"), v);
    propMicroLabel = new TBoolswitchProperty(this, ((Resources)SimInfo).getResource("Micro_Region_13"), "MicroRegionLabels",
                  ((Resources)SimInfo).getResource("Show_name_only_15"), v);
}

/**
 * Cloning under an element parent returns null; only a simulator parent yields a new instance.
 */
public TElementBase clone(TElementBase _elParent){
    return null;
}

public TElementBase clone(TSimulatorBase _simParent){
    return new RootElementReactor(_simParent);
}

public void Externalize(SaveRestoreManager srm){
    super.Externalize(srm);
    srm.saveField("subRect", subRect);
    srm.saveField("patRect", patRect);
}

protected void fillSightVector(){
    addSight(new RootSight(this));
}

public String[] getElementsLoadingPriorityList(){
    return new String[]{"daltevex.intcpu.chemistry.analyzer.SubDecomposerElement",
                        "daltevex.intcpu.chemistry.analyzer.PatDecomposerElement",
                        "daltevex.intcpu.chemistry.analyzer.RootElement",
           "daltevex.intcpu.chemistry.analyzer.BalanceElement",
           "daltevex.intcpu.chemistry.analyzer.WaterContElement",
           "daltevex.intcpu.chemistry.analyzer.ThermalContElement",
           "daltevex.intcpu.chemistry.analyzer.ParticleBalanceElement",
           "daltevex.intcpu.chemistry.analyzer.MicroWaterElement"};
}

/**
 * Inherited regions win. A click in subRect or patRect becomes a synthesizer region only while
 * that synthesizer's sight is on screen, otherwise 0. subRect is checked first, so an overlap goes
 * to the substance synthesizer.
 */
public int getRegionType(int x, int y){//0 means no region
        int regionType = super.getRegionType(x, y);
        if (regionType != NoneRegion) return regionType;
        if(subRect.contains(x, y)){
            if(((GEGraphObjectBase)SimInfo.simulator.getElementByName("Substance Synthesizer").getCurrentSight()).isOnScreen())return SubReactorRegion;
            return 0;
        }
        if(patRect.contains(x, y)){
            if(((GEGraphObjectBase)SimInfo.simulator.getElementByName("Particle Synthesizer").getCurrentSight()).isOnScreen())return PatReactorRegion;
            return 0;
        }
        return 0;
}

public void Internalize(SaveRestoreManager srm){
    // The current rectangles are the defaults when a field is absent, and they are read before the
    // inherited state.
    subRect = srm.getRectangle("subRect", subRect);
    patRect = srm.getRectangle("patRect", patRect);
    super.Internalize(srm);
}

/**
 * Example: with Label2 selected this returns 2; a value matching none of the three labels gives
 * -1.
 */
public int macroRegionLabelOption(){
    String str = propMacroLabel.getValue();
    if(str.equals(Label1)) return 1;
    if(str.equals(Label2)) return 2;
    if(str.equals(Label3)) return 3;
    return -1;
}

public int microRegionLabelOption(){
    String str = propMicroLabel.getValue();
    if(str.equals(Label1)) return 1;
    if(str.equals(Label2)) return 2;
    if(str.equals(Label3)) return 3;
    return -1;
}

public void rfPropertiesChanged(){
    ((ReactorElement)SimInfo.simulator.getElementByName("Substance Synthesizer")).doShow(
                                             propShowSubReactor.getValue()[0]);
    ((ReactorElement)SimInfo.simulator.getElementByName("Particle Synthesizer")).doShow(
                                             propShowPatReactor.getValue()[0]);
    // Only SubstanceElement children refresh their labels, so a changed label option reaches every
    // substance in the scene.
    for(int i = 0; i < childElements.size(); i ++){
        if(childElements.elementAt(i) instanceof SubstanceElement){
            ((SubstanceElement)childElements.elementAt(i)).updateLabel();
        }
    }
}

/**
 * Stores a copy, so later changes to the caller's rectangle do not move the region.
 */
public void setPatRect(Rectangle rect){
    patRect = new Rectangle(rect);
}

public void setSubRect(Rectangle rect){
    subRect = new Rectangle(rect);
}

}
