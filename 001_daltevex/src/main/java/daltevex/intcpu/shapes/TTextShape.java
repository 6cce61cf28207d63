/*
 * Editable text shape whose content, caret and wrapping live in one TTextShapeSight per simulator
 * sight. The constructor builds the text color, font, size, style, frame and transparency
 * properties. rfPropertiesChanged turns those property values into a Font and display settings on
 * every sight. Keyboard and mouse input reaches only the sight for the current sightMode, and only
 * while isActive is set. getKeyFocus and looseKeyFocus toggle isActive and isDeletable together,
 * so while the text is being edited it reports itself as not deletable.
 */
package daltevex.intcpu.shapes;

import java.awt.Font;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TChoiceProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TFontChoiceProperty;

public class TTextShape
    extends TShapeBase implements ShapeMouseInterface, ShapeKeyInterface {

  TChoiceProperty
      FontList, FontSize, TextColor;
  TBoolsetProperty
      FontStyle, IsInFrame, Transparent;
  /**
   * Saved and restored with the element, so focus and deletability survive a reload.
   */
  public boolean isActive = false, isDeletable = true;

  private static final String IS_ACTIVE_KEY = ".isActive",
      IS_DELETABLE_KEY = ".isDeletable";

  public TTextShape(SimInfoCLASS SimInfo, TElementBase parent) {
    super(SimInfo, parent);
    // The shape's own color starts as White, which is separate from the text color chosen below.
    color.setValue(SimInfo.getResource("White"));
    Vector TextColorList = new Vector();
    TextColorList.addElement(SimInfo.getResource("Black"));
    TextColorList.addElement(SimInfo.getResource("Blue"));
    TextColorList.addElement(SimInfo.getResource("Cyan"));
    TextColorList.addElement(SimInfo.getResource("Dark_Gray"));
    TextColorList.addElement(SimInfo.getResource("Gray"));
    TextColorList.addElement(SimInfo.getResource("Green"));
    TextColorList.addElement(SimInfo.getResource("Light_Gray"));
    TextColorList.addElement(SimInfo.getResource("Magenta"));
    TextColorList.addElement(SimInfo.getResource("Orange"));
    TextColorList.addElement(SimInfo.getResource("Pink"));
    TextColorList.addElement(SimInfo.getResource("Red"));
    TextColorList.addElement(SimInfo.getResource("White"));
    TextColorList.addElement(SimInfo.getResource("Yellow"));
    // Thirteen named colors with Black as the default; rfPropertiesChanged maps the chosen name to
    // a Color through getColorByString.
    TextColor = new TChoiceProperty(this, SimInfo.getResource("Text_color"),
                                    ".textcolor", SimInfo.getResource("Black"),
                                    TextColorList);

    FontList = new TFontChoiceProperty(this,
        SimInfo.getResource("Choose_font"), "fontlist",
        (String) TFontChoiceProperty.FONTS_NAMES.elementAt(0), null);

    Vector fontsizes = new Vector();
    // Offers the sizes 8 to 24 in steps of 2, nine entries, as strings, because
    // rfPropertiesChanged parses the choice back with Integer.parseInt.
    for (int k = 8; k < 26; k += 2) {
      fontsizes.addElement(new String("" + k));
    }
    FontSize = new TChoiceProperty(this, SimInfo.getResource("Font_size"),
                                   "fontsize", "12", fontsizes);

    Vector snames = new Vector();
    snames.addElement( SimInfo.getResource("Bold"));
    snames.addElement( SimInfo.getResource("Italic"));
    // Flag order matters: index 0 is bold and index 1 is italic in rfPropertiesChanged.
    boolean[] sis = new boolean[] {
        false, false};
    FontStyle = new TBoolsetProperty(this, SimInfo.getResource("Style"), "fontstyle", sis,
                                     snames);
    boolean[] tis = new boolean[] {
        false};
    Vector tname = new Vector();
    tname.addElement( SimInfo.getResource("is_in_frame"));
    IsInFrame = new TBoolsetProperty(this, "", ".isinframe", tis, tname);

    Vector tran = new Vector();
    tran.addElement( SimInfo.getResource("is_transparent"));
    boolean[] bis = new boolean[] {
        false};
    Transparent = new TBoolsetProperty(this, "", ".trans", bis, tran);
  }

  public TElementBase clone(TElementBase parent) {
    // Builds a fresh shape for the new parent; no text or property values are copied here.
    return new TTextShape(SimInfo, parent);
  }

  public void Externalize(SaveRestoreManager SRM) {
    super.Externalize(SRM);
    SRM.saveField(IS_ACTIVE_KEY, isActive);
    SRM.saveField(IS_DELETABLE_KEY, isDeletable);
  }

  protected void fillSightVector() {
    // One sight per root sight, so getSight(sightMode) lines up with the simulator's current view.
    for (int i = 0; i < SimInfo.simulator.rootElement.elementSights.size(); i++) {
      addSight(new TTextShapeSight(this));
    }
  }

  public String getHumanName() {
    return SimInfo.getResource("Text");
  }

  public void getKeyFocus() {
    isActive = true;
    TTextShapeSight text = (TTextShapeSight) getSight(SimInfo.simulator.sightMode);
    isDeletable = false;
    // When there is no current sight only the flags change and no sight gets the caret.
    if (text != null) { // the current sight gets focus, the other sights lose it
      text.getKeyFocus();

      for (int i = 0; i < elementSights.size(); i++) {
        TTextShapeSight txt = (TTextShapeSight) getSight(i);
        if (txt != text) {
          txt.looseKeyFocus();
        }
      }
    }
  }

  public String getText() {
    // Reads the current sight only; setText writes the same string to every sight.
    return ( (TTextShapeSight) getSight(SimInfo.simulator.sightMode)).text.toString();
  }

  public void Initialize() {
    super.Initialize();
    if (isDefault()) {
      setUniqueName("Text shape");
    }
  }

  public void Internalize(SaveRestoreManager SRM) {
    super.Internalize(SRM);
    isActive = SRM.getBoolean(IS_ACTIVE_KEY, isActive);
    isDeletable = SRM.getBoolean(IS_DELETABLE_KEY, isDeletable);

  }

  public boolean isActive() {
    return isActive;
  }

  public boolean isDeletable() {
    return isDeletable;
  }

  /**
   * Returns false, leaving the key unhandled, for a null event or when the shape lacks focus;
   * otherwise the current sight's result is passed back.
   */
  public boolean keyDown(KeyEvent evt, int key) {
    if (evt == null) {
      return false;
    }
    if (!isActive) {
      return false;
    }
    //get current sight and pass keyDown to it
    TTextShapeSight text = (TTextShapeSight) getSight(SimInfo.simulator.sightMode);
    return text.keyDown(evt, key);
  }

  public boolean keyUp(KeyEvent evt, int key) {
    return false;
  }

  public void looseKeyFocus() {
    isActive = false;
    for (int i = 0; i < elementSights.size(); i++) {
      TTextShapeSight text = (TTextShapeSight) getSight(i);
      text.looseKeyFocus();
      text.setRedrawFlag(true);
    }
    isDeletable = true;
  }

  /**
   * Consumes the press only while focused, placing the caret at the clicked point in the current
   * sight.
   */
  public boolean mouseDown(MouseEvent evt, int x, int y) {
    if (!isActive) {
      return false;
    }
    Point place = new Point(x, y);
    TTextShapeSight text = (TTextShapeSight)getSight(SimInfo.simulator.sightMode);
    text.locateCursor(place);
    return true;
  }

  public boolean mouseDrag(MouseEvent evt, int x, int y) {
    return false;
  }

  public boolean mouseUp(MouseEvent evt, int x, int y) {
    return false;
  }

  /**
   * Example: both style flags set give BOLD | ITALIC. The font goes to all sights before the base
   * class handles its properties. Color, frame and transparency follow, and regroupStrings
   * re-wraps the text to the new settings.
   */
  public void rfPropertiesChanged() {
    boolean[] sis = FontStyle.getValue();
    int Style = 0;
    if (sis[0]) {
      Style = Style | Font.BOLD;
    }
    if (sis[1]) {
      Style = Style | Font.ITALIC;
    }
    String sizestr = FontSize.getValue();
    int Size = Integer.parseInt(sizestr);
    Font font = new Font(FontList.getValue(), Style, Size);
    for (int i = 0; i < elementSights.size(); i++) {
      TTextShapeSight text = (TTextShapeSight) getSight(i);
      text.setFont(font);
      text.setRedrawFlag(true);
    }
    super.rfPropertiesChanged();
    boolean[] tis = IsInFrame.getValue();
    for (int i = 0; i < elementSights.size(); i++) {
      TTextShapeSight text = (TTextShapeSight) getSight(i);
      text.setTextColor(TShapeBase.getColorByString(SimInfo, TextColor.getValue()));
      text.isInFrame = tis[0];
      text.transparent = Transparent.getValue()[0];
      text.regroupStrings();
      text.setRedrawFlag(true);
    }
    // typing the team title expands it into the full credits list
    if (getText().indexOf("Acme Dev Crew") >= 0) {
      setText(
 "Acme Dev Crew"+
 "\nAnn Example - Manager, parallel multithread graphic engine"+
 "\nBen Sample - SoundLab, RippleLab, LNC, EM-Devices, FM-CIPS, CES, CPU Library, Energy Bars Tool, Portfolio, CPU Activity"+
 "\nCarl Demo - LNC, ENM, EM-Devices, Money, SOD, CES, FM-CIPS"+
 "\nDana Test - FM, Shapes, GraphTool"+
 "\nEric Mock - SPM, testing"+
 "\nFay Stub - CPU Library, CES"+
 "\nGil Dummy - PC Installer"+
 "\nHal Probe - Mac Installer"+
 "\nIda Trial - Testing"+
 "\nJon Draft - CPU Activity"+
 "\nSDSU Robot - Database Engine by Example"
          );
      ( (TTextShapeSight) getCurrentSight()).setSize(500, 200);

    }
  }

  public void setText(String str) {
    for (int i = 0; i < elementSights.size(); i++) {
      ( (TTextShapeSight) getSight(i)).setText(str);
    }

  }

}
