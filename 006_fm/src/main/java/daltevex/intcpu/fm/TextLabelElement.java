/*
 * A text shape used as an editable label on FMBodyElement and CPFBody parents. Their Class objects
 * are loaded on first use and cached in static fields. It draws through a TextLabelSight, and its
 * boolset property at index 7 is set to true both at construction and on Initialize. When it loses
 * key focus, its text, with CR and LF turned into spaces, is passed to the parent's setLabelText.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.shapes.TTextShape;

public class TextLabelElement extends TTextShape {
//------------------------------------------------------------------------------
  public TextLabelElement(SimInfoCLASS SimInfo,
                          TElementBase parent) {
    super(SimInfo, parent);
    ((TBoolsetProperty) getProperty(7)).
        setValue(new boolean[] {true});
  }
//------------------------------------------------------------------------------
  public TElementBase clone(TElementBase parent) {
    return new TextLabelElement(SimInfo, parent);
  }
//------------------------------------------------------------------------------
  public void fillParentTypesVector() {
      // Each class is loaded by name the first time it is needed and cached in its static field;
      // the name of the Class is what gets registered as the parent type.
      addParentType((fmBodyElementClass == null ? (fmBodyElementClass =
                                                 loadClass(
              "daltevex.intcpu.fm.FMBodyElement")) : fmBodyElementClass).
                    getName());
    addParentType( (cpfBodyClass == null ? (cpfBodyClass =
                                            loadClass("daltevex.intcpu.fm.CPFBody")) :
                    cpfBodyClass).getName());
  }
//------------------------------------------------------------------------------
  protected void fillSightVector() {
    addSight(new TextLabelSight(this));
  }

//------------------------------------------------------------------------------

  public void Initialize() {
    // Reapplied after super.Initialize, so this value wins over anything the superclass sets for
    // the property.
    super.Initialize();
    ((TBoolsetProperty) getProperty(7)).setValue(new boolean[] {true});
  }
//------------------------------------------------------------------------------
  public boolean isDeletable() {
    return super.isDeletable();
  }
//------------------------------------------------------------------------------
  public void looseKeyFocus() {
    super.looseKeyFocus();
    // The parent must be an FMBodyElementBase, because the cleaned text is handed to its
    // setLabelText.
    String tmp = getText();
    String txt = "";
    // Each CR (13) or LF (10) becomes one space, so the length is kept: "a\r\nb" becomes "a", two
    // spaces, "b".
    for (int i = 0; i < tmp.length(); i++) {
      if (tmp.charAt(i) == 13 || tmp.charAt(i) == 10) {
        txt += ' ';
      }
      else {
        txt += tmp.charAt(i);
      }
    }
    ((FMBodyElementBase)getElParent()).setLabelText(txt);
  }
//------------------------------------------------------------------------------
  static Class fmBodyElementClass, cpfBodyClass;

  /**
   * Turns a missing class into NoClassDefFoundError, an Error, so callers have no checked
   * exception to handle.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
