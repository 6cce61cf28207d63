/*
 * A substance element whose material is a hidden choice property listing every name in the
 * simulator's two tool-name arrays. Its description name is the chosen material. Only that
 * property is saved and restored, under a ".propMaterial" sub-prefix.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TChoiceProperty;
import daltevex.intcpu.cs.TElementBase;

import java.util.Vector;

public class UnknownElement extends SubstanceElement
{
    private TChoiceProperty propMaterial;
    public   UnknownElement(SimInfoCLASS SimInfo, TElementBase _elParent)
    {
        super(SimInfo, _elParent);
        // Starts with an empty description; getDescriptionName returns the chosen material
        // instead.
        setDescription(new SubstanceDescription(SimInfo));
    }

    protected void createProperties() {
        // Choices are all sToolsName entries followed by all cToolsName entries. The first one is
        // the default, so elementAt(0) throws if both arrays are empty.
        Vector<Object> v = new Vector<Object>();
        for (int i=0; i<((Simulator)SimInfo.simulator).sToolsName.length; i++)
            v.addElement(((Simulator)SimInfo.simulator).sToolsName[i]);
        for (int i=0; i<((Simulator)SimInfo.simulator).cToolsName.length; i++)
            v.addElement(((Simulator)SimInfo.simulator).cToolsName[i]);
        propMaterial = new TChoiceProperty(this, ((Resources)SimInfo).getResource("Material_1"), "Material",((String)v.elementAt(0)), v);
        // Hidden, so the material is set in code through setMaterial or by restoring saved state.
        propMaterial.Hide();
    }

public void Externalize(SaveRestoreManager srm)
{
    String prefix = srm.getPrefix();
    // Nests the property's keys under ".propMaterial", then restores the previous prefix so that
    // later writes by the caller are not affected.
    srm.setPrefix(prefix+".propMaterial");
    propMaterial.Externalize(srm);
    srm.setPrefix(prefix);
}
/**
 * @return java.lang.String
 */
    public String getDescriptionName() {
        return propMaterial.getValue();
    }

    public void Internalize(SaveRestoreManager srm)
    {
        String prefix = srm.getPrefix();
        srm.setPrefix(prefix+".propMaterial");
        // Must use the same prefix as Externalize so that the saved keys match.
        propMaterial.Internalize(srm);
        srm.setPrefix(prefix);
    }
/**
 * @param name java.lang.String
 */
    public void setMaterial(String name) {
        propMaterial.setValue(name);
    }

    /**
     * Empty override, so this element adds no name property.
     */
    protected void setNameProperty() {
    }
}
