/*
 * Builds the on-screen control for a MetaTeXProperty: a MetaTeX2Canvas loaded from a resource
 * file, whose parser joins the simulator's parsersList, sized to the property's position and
 * showing the property's text. Enable, Disable, Hide and Show act only on the canvas, and
 * updatePropertyByControl is empty, so nothing typed here is written back to the property.
 */
package com.ot.intmetatex;

import daltevex.intcpu.chemistry.Simulator;
import daltevex.intcpu.cs.TControlBase;
import daltevex.intcpu.cs.TPropertyBase;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.text.ParseException;

import daltevex.metatex2i.MetaTeX2Canvas;

public class MetaTeXPropControl extends TControlBase
{
    private MetaTeX2Canvas metatex;

    public MetaTeXPropControl(TPropertyBase parent, Container _cParent, Insets ins)
    {
        super(parent, _cParent, ins);
        this.setLayout(null);
        metatex = new MetaTeX2Canvas("/daltevex/metatex2i/resourcesProperty.txt");
        (((Simulator)super.SimInfo.simulator)).parsersList.addElement(metatex.getParser());
        ((Component)metatex).setBounds(0, 0, parent.position.width, parent.position.height);
        // The parent must be a MetaTeXProperty for the cast below to work. A parse failure is only
        // printed to standard error, and construction carries on, so the control is still added
        // and shown.
        try
        {
            metatex.setEquation(((MetaTeXProperty)parent).getText());
        }
        catch (ParseException e)
        {
            System.err.println("MetaTeXProperty exception: " + e);
        }
        metatex.setHorzAlignment(0);
        this.add(metatex);
        // The canvas sits at 0,0 inside this control, while the control itself is offset by the
        // insets; a property at x 10 with a left inset of 4 therefore appears at x 14.
        this.setBounds(parent.position.x + ins.left,
                       parent.position.y + ins.top,
                       parent.position.width,
                       parent.position.height);
        this.setVisible(true);
    }

    public void Disable()
    {
        ((Component)metatex).setEnabled(false);
    }

    public void Enable()
    {
        ((Component)metatex).setEnabled(true);
    }

    public void Hide()
    {
        ((Component)metatex).setVisible(false);
    }

    public void Show()
    {
        ((Component)metatex).setVisible(true);
    }

    public void updatePropertyByControl()
    {
    }
}
