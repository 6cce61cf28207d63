/*
 * Base class for one editable property of an element. Each property knows its display name, its
 * unique name (the element's unique name plus "." and a suffix), the rectangle where its control
 * goes, and whether it is hidden or enabled. The constructors register the property with its
 * element and read its position from a resource keyed by the element's class and the suffix.
 * Subclasses create the control in createOwnTypeControl and convert values to and from strings.
 * Hide, Show, enable and disable change the flags and update the current control if there is one.
 */
package daltevex.intcpu.cs;

import java.awt.Container;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.MissingResourceException;
import java.util.StringTokenizer;
import java.util.Vector;

public abstract class TPropertyBase implements TRestorable {
    
    public SimInfoCLASS SimInfo;
    String uniqueName;
    public String name;
    private Rectangle position;
    protected Vector varNames = new Vector();
    protected Container cParent = null;
    protected boolean isEnabled = true, isHidden = false;
    /**
     * Null until a subclass creates the control. TPropertiesFrame.dispose sets it back to null, so
     * every use is guarded except updatePropertyByControl.
     */
    protected TControlBase control;
    
    protected TPropertyBase(TElementBase _parent, String _name, Rectangle _position, String uName) {
        this.SimInfo = _parent.SimInfo;
        name = _name;
        // The key is the class name, "-" and the suffix, with dots and spaces turned into
        // underscores: a class "a.b.Cpu" with suffix "reg A" gives "a_b_Cpu-reg_A".
        String keyName = (_parent.getClass().getName() + "-" + uName).replace('.', '_').replace(' ', '_');
        try {
            String strPosition = SimInfo.getResource(keyName);
            StringTokenizer st = new StringTokenizer(strPosition, ",", false);
            // The resource must hold four comma-separated integers x,y,w,h. For example
            // "10,20,100,15" gives Rectangle(10,20,100,15).
            int x = Integer.valueOf(st.nextToken());
            int y = Integer.valueOf(st.nextToken());
            int w = Integer.valueOf(st.nextToken());
            int h = Integer.valueOf(st.nextToken());
            position = new Rectangle(x, y, w, h);
            System.out.println("depricated TPropertyBase: parent=" + _parent.getClass().getName() + "; Name=" + _name + "; uName=" + uName);
        } catch(MissingResourceException e) {
            // When no resource exists, prints a ready-made "key = x,y,w,h" line and uses the
            // position passed in.
            System.err.println(keyName + " = " + _position.x + "," + _position.y + "," + _position.width + "," + _position.height);
            position=_position;
        } catch(Exception e) {
            // Any other failure, such as a short or non-numeric value, leaves position null, and
            // later getPosition or getRoughRect calls will throw.
            System.err.println("Exception in geting " + keyName + " from resources");
            e.printStackTrace();
        }
        // Registration happens after the position lookup. The unique name is set after it, so it
        // is still null while addProperty runs.
        _parent.addProperty(this);
        uniqueName = _parent.getUniqueName() + "." + uName;
    }
    
    protected TPropertyBase(TElementBase _parent, String _name, String uName) {
        this.SimInfo = _parent.SimInfo;
        name = _name;
        String keyName = (_parent.getClass().getName() + "-" + uName).replace('.', '_').replace(' ', '_');
        // This constructor has no fallback: a missing or malformed resource throws before the
        // property is registered with its element.
        String strPosition = SimInfo.getResource(keyName);
        StringTokenizer st = new StringTokenizer(strPosition, ",", false);
        int x = Integer.valueOf(st.nextToken());
        int y = Integer.valueOf(st.nextToken());
        int w = Integer.valueOf(st.nextToken());
        int h = Integer.valueOf(st.nextToken());
        position = new Rectangle(x, y, w, h);
        _parent.addProperty(this);
        uniqueName = _parent.getUniqueName() + "." + uName;
    }
    
    public void addVarName(String vn) {
        varNames.addElement(vn);
    }
    
    public void createOwnTypeControl(Container _cParent) {
        createOwnTypeControl(_cParent, new Insets(0, 0, 0, 0));
    }
    
    abstract public void createOwnTypeControl(Container _cParent, Insets ins);
    
    public void disable() {
        isEnabled = false;
        if(control != null)
            control.Disable();
    }
    
    public void enable() {
        isEnabled = true;
        if(control != null)
            control.Enable();
    }
    
    public void Externalize(SaveRestoreManager srm) {
        srm.saveField("isHidden", isHidden);
        srm.saveField("isEnabled", isEnabled);
    }
    
    public String getName() {
        return name;
    }
    
    protected final Rectangle getRoughRect() {
        // Same size as the position but at the origin.
        return new Rectangle(0, 0, position.width, position.height);
    }
    
    public String getUniqueName() {
        return uniqueName;
    }
    
    abstract public String[] getValueInString();
    
    public String getVarName(int index) {
        String vn = null;
        try {
            // An index outside varNames is reported on stderr and gives null.
            vn = (String)varNames.elementAt(index);
        }
        catch(IndexOutOfBoundsException e){
            System.err.println("incorrect index value in TPropertyBase.getVarName");
        }
        return vn;
    }
    
    public final void Hide() {
        isHidden = true;
        if(control != null)
            control.removeAll();
    }
    
    public void Initialize() {
    }
    
    public void Internalize(SaveRestoreManager srm) {
        // A value that was not saved keeps the current flag, because the current value is passed
        // as the default.
        isHidden = srm.getBoolean("isHidden", isHidden);
        isEnabled = srm.getBoolean("isEnabled", isEnabled);
    }
    
    public boolean isEnabled() {
        return isEnabled;
    }
    
    public boolean isHidden() {
        return isHidden;
    }
    
    /**
     * Sets the control font on the component and, going down recursively, on every component
     * nested inside it.
     */
    private static void setFontForComponent(java.awt.Component component) {
        component.setFont(TControlBase.controlsFont);
        if(component instanceof java.awt.Container) {
            java.awt.Container c = (java.awt.Container) component;
            for(int j = 0; j < c.getComponentCount(); j++)
                setFontForComponent(c.getComponent(j));
        }
    }
    
    public void setFontForControl() {
        // Needs a control to exist.
        setFontForComponent(control);
    }
    
    public void setUniqueName(String nn) {
        uniqueName = nn;
    }
    
    abstract public void setValueByString(String vl[]);
    
    public final void Show() {
        isHidden = false;
        // The old control is removed from its container and a new one is built with the insets
        // used by TPropertiesFrame.Initialize, so it is placed the same way.
        if(control != null)
            cParent.remove(control);
        createOwnTypeControl(cParent, new Insets(25, 4, 25, 4));
        setFontForControl();
    }
    
    public String toString() {
        // Gives the unique name followed by "-" and each value: "x.y" with values {"1","2"} gives
        // "x.y-1-2", and a null value array gives just the name.
        String result = getUniqueName();
        String values[] = getValueInString();
        if(values != null)
            for(int i = 0; i < values.length; i++)
                result+= "-" + values[i];
        return result;
    }
    
    public final void updatePropertyByControl() {
        // Throws if no control exists, for example after the properties dialog has been disposed.
        control.updatePropertyByControl();
    }
    
    public Rectangle getPosition() {
        // A copy is returned, so callers cannot change the stored position.
        return new Rectangle(position);
    }

}
