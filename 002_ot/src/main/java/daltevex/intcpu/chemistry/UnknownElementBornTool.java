/*
 * A palette tool that creates substance elements for an "unknown" material. It keeps a hidden
 * default UnknownElement whose material choice decides which simulator description the tool uses.
 * Each setDescription looks that description up, renames it with the tool name, RGB color and
 * material, and gives it the tool's color. It also picks the element to create from the
 * description's class name.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolPaletteBase;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.MouseEvent;

public class UnknownElementBornTool extends SubstanceElementBornTool
{
    private UnknownElement unknownDefaultEl;
    private Color color;
    private String name;
/**
 * @param parent daltevex.intcpu.cs.TToolPaletteBase
 * @param image java.awt.Image
 * @param name java.lang.String
 */
    public UnknownElementBornTool(TToolPaletteBase parent, Image image, String name, Color color)
    {
        // Description and default element are passed as null here and set by setDescription below.
        super(parent, image, null, name, null);
        this.color = color;
        this.name = name;
        // Created with no parent; SimInfo is assigned directly before Initialize.
        unknownDefaultEl = new UnknownElement(SimInfo, null);
        unknownDefaultEl.SimInfo   = SimInfo;
        unknownDefaultEl.Initialize();
        setDescription(unknownDefaultEl.getDescriptionName());
    }
/**
 * @param srm daltevex.intcpu.cs.SaveRestoreManager
 */
    public void Externalize(SaveRestoreManager srm) {
        // Writes the base state and then the default element's material to the same manager;
        // Internalize reads them in the same order.
        super.Externalize(srm);
        unknownDefaultEl.Externalize(srm);
    }
/**
 * @return daltevex.intcpu.cs.TElementBase
 */
    public TElementBase getDefaultElement() {
        return unknownDefaultEl;
    }
/**
 * @param srm daltevex.intcpu.cs.SaveRestoreManager
 */
    public void Internalize(SaveRestoreManager srm) {
        super.Internalize(srm);
        unknownDefaultEl.Internalize(srm);
    }
/**
 * @param e java.awt.event.MouseEvent
 * @param x int
 * @param y int
 */
    public boolean processMouseDown(MouseEvent e, int x, int y) {
        // Refreshes the description from the current material before handling the click, so a
        // material restored by Internalize takes effect.
        setDescription(unknownDefaultEl.getDescriptionName());
        return super.processMouseDown(e, x, y);
    }
/**
 * @param name java.lang.String
 */
    public void setDescription(String name) {
        description    = ((Simulator)SimInfo.simulator).getDescriptionByName(name);
        // Encodes the tool name, color channels and material in the description name; for example,
        // pure red gives "Unknown|<tool>|255|0|0|<material>".
        description.setName("Unknown|"+this.name+"|"+color.getRed()+"|"+color.getGreen()+"|"+color.getBlue()+"|"+name);
        ((SubstanceDescription)description).color = color;
        // Chooses the element to create by the class name that the looked-up description reports.
        defaultElement = (SubstanceElement)SimInfo.getElementByName(((SubstanceDescription)description).getClassNameForElement());
    }
}
