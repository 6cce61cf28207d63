/*
 * Keeps a property label equal to prefix + fillText, followed by postfix unless hidden.
 * setFillText rebuilds the label after every change, and setShowPostfix reapplies the stored fill
 * text, so the label always matches the current three parts.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.TElementBase;

/**
* A text property whose label is built from a prefix, a fill text and an optional postfix
*/
public class TFillTextProperty extends TTextProperty
{
	/**
	 * These default to empty strings, so with the shorter constructors setFillText yields just the
	 * fill text.
	 */
	private String prefix = "", postfix="", fillText = "";
	private boolean isShowPostfix = true;

	public TFillTextProperty(TElementBase _parent, String _name, String uName){
		super( _parent, _name, uName);
	}

	public TFillTextProperty(TElementBase _parent, String _name, String uName,
		String labelText)
	{
		super( _parent, _name, uName, labelText);
	}

	public TFillTextProperty(TElementBase _parent, String _name, String uName,
		String prefix, String postfix, String fillText)
	{
		// The initial label always includes the postfix, matching isShowPostfix starting true.
		super( _parent, _name, uName, prefix+fillText+postfix);
		this.prefix = prefix;
		this.postfix = postfix;
		this.fillText = fillText;
	}

	public void setFillText(String fillText){
		this.fillText = fillText;
		if(isShowPostfix)
			setLabelText(prefix+fillText+postfix);
		else
			setLabelText(prefix+fillText);
	}

	public void setShowPostfix(boolean isShow){
		isShowPostfix = isShow;
		setFillText(fillText);
	}
}
