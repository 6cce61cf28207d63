/*
 * Offers three fonts by display name (Arial, Times, Courier) and stores the choice as an index
 * into two parallel lists: one of display names and one of the matching Java logical font names
 * (SansSerif, Serif, Monospaced). On save a marker is written. On load, a missing marker means the
 * saved index is taken as a position in the system font list. That font's name is then mapped by
 * substring rules to one of the three logical fonts.
 */
package daltevex.intcpu.cs;

import java.awt.Toolkit;
import java.util.Vector;

public class TFontChoiceProperty extends TChoiceProperty{
    /**
     * Matched against a lower-cased font name; a name containing any MUSTNOT entry is rejected
     * even if it also contains a MAY entry.
     */
    private static final String SANSSERIF_MAY_CONTAIN[] = {"arial", "sansserif", "dialog"};
    private static final String SANSSERIF_MUSTNOT_CONTAIN[] = {"dialoginput"};
    private static final String SERIF_MAY_CONTAIN[] = {"times", "serif"};
    private static final String SERIF_MUSTNOT_CONTAIN[] = {"sansserif"};
    private static final String MONOSPACED_MAY_CONTAIN[] = {"courier", "monospaced", "dialoginput" };
    private static final String MONOSPACED_MUSTNOT_CONTAIN[] = {};
    private final static String ARIAL_FONT = "SansSerif";
    private final static String TIMES_FONT = "Serif";
    private final static String COURIER_FONT = "Monospaced";
    private final static String ARIAL_NAME = "Arial";
    private final static String TIMES_NAME = "Times";
    private final static String COURIER_NAME = "Courier";
    private final static String DEFAULT_FONT = ARIAL_FONT;
    /**
     * FONTS_NAMES and FONTS are parallel, so the same index gives the display name in one and the
     * logical font in the other.
     */
    public static final Vector FONTS_NAMES = new Vector();
    private static final Vector FONTS = new Vector();
    static {
        FONTS_NAMES.addElement(ARIAL_NAME);
        FONTS.addElement(ARIAL_FONT);
        FONTS_NAMES.addElement(TIMES_NAME);
        FONTS.addElement(TIMES_FONT);
        FONTS_NAMES.addElement(COURIER_NAME);
        FONTS.addElement(COURIER_FONT);
    }

    private static final String IS_NEW_SETUP_KEY=".isNewSetup";
    /**
     * The _varNames argument is ignored; the choice list is always FONTS_NAMES.
     */
    public TFontChoiceProperty(TElementBase _parent, String _name, String uName, String _value, Vector _varNames) {
        super(_parent, _name, uName, _value, FONTS_NAMES);
    }

    /**
     * Returns the display name, whereas getValue returns the logical font name for the same index.
     */
    public String[] getValueInString(){
        return new String[]{(String)FONTS_NAMES.elementAt(index)};
    }

    public int getValueIndex(){return index;}
    
    public String getValue(){
        return (String)FONTS.elementAt(index);
    }

    /**
     * Writes the marker so that a later Internalize skips the conversion from system-font indexes.
     */
    public void Externalize(SaveRestoreManager srm){
        super.Externalize(srm);
        srm.saveField(IS_NEW_SETUP_KEY, true);
    }

    /**
     * Old saves lack the marker, so the default false sends them through convertToNew after the
     * base class has restored the index.
     */
    public void Internalize(SaveRestoreManager srm){
        super.Internalize(srm);
        boolean newSetup=srm.getBoolean(IS_NEW_SETUP_KEY, false);
        if(!newSetup)convertToNew();
    }
    
    public boolean isIndexCorrect(){return true;}
    
    private Vector getFonts(){
        
        Toolkit tk=Toolkit.getDefaultToolkit();
        String allFonts[]=tk.getFontList();
        Vector fontitems=new Vector();
        for(int i=0; i<allFonts.length; i++){
            fontitems.addElement(allFonts[i]);
        }
        return fontitems;
    }
    
    public void convertToNew(){
        String font=DEFAULT_FONT;
        Vector availableFonts=getFonts();
        // An index outside the system font list keeps DEFAULT_FONT, which gives index 0
        // (SansSerif).
        if(index>=0 && index<availableFonts.size()){
            font=(String)availableFonts.elementAt(index);
            font=translateFont(font);
        }
        // The translated name is always one of FONTS, so the new index is 0, 1 or 2.
        index=FONTS.indexOf(font);
    }
    
    /**
     * The order matters: "dialoginput" is excluded from sans-serif and falls through to monospaced
     * (index 2), while "serif" fails the sans-serif test and becomes Serif (index 1); unmatched
     * names stay SansSerif.
     */
    private String translateFont(String font){
        String fontName=font.toLowerCase();
        String result=DEFAULT_FONT;
        if(matches(fontName, SANSSERIF_MAY_CONTAIN, SANSSERIF_MUSTNOT_CONTAIN)){
            result=ARIAL_FONT;
        }else if(matches(fontName, SERIF_MAY_CONTAIN, SERIF_MUSTNOT_CONTAIN)){
            result=TIMES_FONT;
        }else if(matches(fontName, MONOSPACED_MAY_CONTAIN, MONOSPACED_MUSTNOT_CONTAIN)){
            result=COURIER_FONT;
        }
        return result;
    }
    
    /**
     * Disallowed substrings are checked first and win; with an empty allowed list the result is
     * always false.
     */
    private boolean matches(String str, String[] allowed, String[] disallowed){
        for(int i=0; i<disallowed.length; i++){
            if(str.indexOf(disallowed[i])>=0)return false;
        }
        for(int i=0; i<allowed.length; i++){
            if(str.indexOf(allowed[i])>=0){
                return true;
            }
        }
        return false;
    }
}
