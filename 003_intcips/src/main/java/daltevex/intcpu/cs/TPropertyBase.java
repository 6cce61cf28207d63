/*
 * Base for a named property attached to an element. The constructor reads the property's position
 * from a resource keyed by the parent's class name and the property name, registers the property
 * with the parent and forms uniqueName as the parent's unique name, a dot and the property name.
 * Subclasses build the AWT control in createOwnTypeControl and convert the value to and from
 * string arrays. Show, Hide, enable and disable set flags and forward to the control when one
 * exists. Externalize and Internalize save and restore only the hidden and enabled flags.
 */
package daltevex.intcpu.cs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.MissingResourceException;
import java.util.StringTokenizer;
import java.util.Vector;

abstract public class TPropertyBase implements TRestorable {

	// Поле, которое позволяет делать автоинициализации со всеми SimInfoCLASS и прочая.
	public SimInfoCLASS SimInfo;

	String uniqueName;
	public String name;		// Имя свойства
	public Rectangle position;	// Размер и положение свойства
	/**
	 * Names of the variables this property is built on, in the order addVarName added them.
	 */
	protected Vector varNames;	// набор имен базовых переменных

	// Родительский контейнер
	protected Container cParent;
	// свойство включено/невключено
	protected boolean isEnabled;
	protected boolean isHidden;

	public void addVarName(String vn) {
		varNames.addElement(vn);
	}

	abstract public void createOwnTypeControl(Container cParent, Insets insets);

	public void createOwnTypeControl(Container cParent) {
		this.createOwnTypeControl(cParent, new Insets(0, 0, 0, 0));
	}

	public void Externalize(SaveRestoreManager _srm) {
		_srm.saveField("isHidden", isHidden);
		_srm.saveField("isEnabled", isEnabled);
	}

	/**
	 * Same size as position, but placed at the origin.
	 */
	protected final Rectangle getRoughRect() {
		return new Rectangle(0, 0, position.width, position.height);
	}

	abstract public String[] getValueInString();

	public String getUniqueName() {
		return uniqueName;
	}

	/**
	 * An out-of-range index prints an error and returns null instead of throwing.
	 */
	public String getVarName(int index) {
		String vn = null;
		try {
			vn = (String) varNames.elementAt(index);
		} catch (IndexOutOfBoundsException e) {
			System.err.println("incorrect index value in TPropertyBase.getVarName");
		}
		return vn;
	}

	/**
	 * The control's children are removed, but the control itself stays in its container until Show
	 * replaces it.
	 */
	public final void Hide() {
		this.isHidden = true;
		if (control != null)
			control.removeAll();
	}

	/**
	 * Example key: parent class a.b.Panel with uName "speed limit" gives a_b_Panel-speed_limit. A
	 * missing key is reported and rethrown. Fewer than four comma-separated values throws
	 * NoSuchElementException, and a non-numeric value throws NumberFormatException.
	 */
	protected TPropertyBase(TElementBase _parent, String _name, String uName) {
		super();
		varNames = new Vector();
		cParent = null;
		isEnabled = true;
		isHidden = false;
		control = null;
		name = _name;
	
		this.SimInfo = _parent.SimInfo;
		String keyName = (_parent.getClass().getName() + "-" + uName).replace('.', '_').replace(' ', '_');
		String strPosition = null;
		
		try{ strPosition=SimInfo.getResource(keyName);}catch(MissingResourceException e){
			System.out.println("missing resource for key: " + keyName);
			throw new MissingResourceException("missing resource for key: " + keyName,getClass().getName(),keyName);
		}
		// position is stored as "x, y, width, height"
		StringTokenizer st = new StringTokenizer(strPosition, ",", false);
		int x = Integer.valueOf(st.nextToken().trim()).intValue();
		int y = Integer.valueOf(st.nextToken().trim()).intValue();
		int w = Integer.valueOf(st.nextToken().trim()).intValue();
		int h = Integer.valueOf(st.nextToken().trim()).intValue();
		position = new Rectangle(x, y, w, h);
		this.SimInfo = _parent.SimInfo;
		// uniqueName is assigned only after the parent registers the property, so getUniqueName
		// returns null during addProperty.
		_parent.addProperty(this);
		uniqueName = _parent.getUniqueName() + "." + uName;
	}

	/**
	 * Constructor with a default position, used when the resources give none for the property.
	 */
	protected TPropertyBase(TElementBase _parent, String _name, Rectangle _position, String uName) {
		varNames = new Vector();
		isEnabled = true;
		name = _name;
		this.SimInfo = _parent.SimInfo;
		String keyName = (_parent.getClass().getName() + "-" + uName).replace('.', '_').replace(' ', '_');
		// _position is kept if the key is missing. A malformed resource value still throws, as in
		// the other constructor.
		position = _position;
		try {
			StringTokenizer st = new StringTokenizer(SimInfo.getResource(keyName), ",", false);
			int x = Integer.valueOf(st.nextToken().trim()).intValue();
			int y = Integer.valueOf(st.nextToken().trim()).intValue();
			int w = Integer.valueOf(st.nextToken().trim()).intValue();
			int h = Integer.valueOf(st.nextToken().trim()).intValue();
			position = new Rectangle(x, y, w, h);
		} catch (MissingResourceException e) {
		}
		_parent.addProperty(this);
		uniqueName = _parent.getUniqueName() + "." + uName;
	}
	protected TControlBase control;

	public void disable() {
		isEnabled = false;
		if (control != null)
			control.Disable();
	}

	public void enable() {
		isEnabled = true;
		if (control != null)
			control.Enable();
	}

	public String getName() {
		return name;
	}

	public Rectangle getPosition() {
		// Returns a copy, so callers cannot change the stored position.
		return new Rectangle(position);
	}

	public void Initialize() {
	}

	public void Internalize(SaveRestoreManager _srm) {
		isHidden = _srm.getBoolean("isHidden", isHidden);
		isEnabled = _srm.getBoolean("isEnabled", isEnabled);
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public boolean isHidden() {
		return isHidden;
	}

	/**
	 * Recurses through nested containers so that every descendant gets the controls font.
	 */
	private static void setFontForComponent(Component component) {
		component.setFont(TControlBase.controlsFont);
		if (component instanceof Container) {
			Container container = (Container) component;
			for (int i = 0; i < container.getComponentCount(); i++) {
				setFontForComponent(container.getComponent(i));
			}
		}
	}

	public void setFontForControl() {
		setFontForComponent(control);
	}

	public void setUniqueName(String nn) {
		uniqueName = nn;
	}

	abstract public void setValueByString(String[] _value);

	/**
	 * Any previous control is removed from cParent before a new one is built with 25/4 insets and
	 * given the font. cParent must be set whenever a control exists.
	 */
	public final void Show() {
		isHidden = false;
		if (control != null)
			cParent.remove(control);
		createOwnTypeControl(cParent, new Insets(25, 4, 25, 4));
		setFontForControl();
	}

	/**
	 * Example: unique name panel.speed with values {"12","on"} gives panel.speed-12-on.
	 */
	public String toString() {
		String result = getUniqueName();
		String[] values = this.getValueInString();
		if (values != null) {
			for (int i = 0; i < values.length; i++)
				result += "-" + values[i];
		}
		return result;
	}

	/**
	 * Rebuilds a shown control so it displays the property's current value.
	 */
	public void updateControlByProperty() {
		// Rebuilds only when a control exists, it has a container and the property is shown.
		if (control != null && cParent != null && !isHidden)
			Show();
	}

	/**
	 * Forwards directly to the control, so the control must have been created first.
	 */
	public final void updatePropertyByControl() {
		control.updatePropertyByControl();
	}
}
