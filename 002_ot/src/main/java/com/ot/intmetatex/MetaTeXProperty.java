/*
 * Holds text that is displayed as a MetaTeX equation. createOwnTypeControl builds a
 * MetaTeXPropControl, which reads getText, and then applies the disabled and hidden flags. The
 * string-value methods carry no value: getValueInString returns an empty array and
 * setValueByString ignores its input.
 */
package com.ot.intmetatex;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TPropertyBase;

import java.awt.Container;
import java.awt.Insets;
import java.util.StringTokenizer;

public class MetaTeXProperty extends TPropertyBase
{
    private String text = "";
    /**
     * With this constructor the property name doubles as the displayed text.
     */
    public MetaTeXProperty(TElementBase _parent, String _name, String uName)
    {
        super(_parent, _name, uName);
        setText(_name);
    }

    public MetaTeXProperty(TElementBase _parent, String _name, String uName, String label)
    {
        super(_parent, _name, uName);
        setText(label);
    }

    public void createOwnTypeControl(Container _cParent, Insets ins)
    {
        this.cParent = _cParent;
        _cParent.add(this.control = new MetaTeXPropControl(this, _cParent, ins));
        if (!isEnabled)
        {
            disable();
        }
        if (isHidden)
        {
            Hide();
        }
    }

    public String getText()
    {
        return text;
    }


    public String[] getValueInString()
    {
        return (new String[0]);
    }


    public void setText(String text)
    {
        // Spaces are replaced by the MetaTeX spacing command "\;"
        if (!text.equals(""))
        {
        // Runs of spaces count as one separator and leading or trailing spaces are dropped, so "a
        // b " becomes "a\;b". A non-empty string made only of spaces makes nextToken throw
        // NoSuchElementException.
        StringTokenizer st = new StringTokenizer(text, " ", false);
        text = st.nextToken();
        while (st.hasMoreTokens())
            text += "\\;" + st.nextToken();
        }
        this.text = text;

    }


    public void setValueByString(String[] value)
    {
    }
}
