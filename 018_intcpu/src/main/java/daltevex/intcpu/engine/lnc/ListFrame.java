/*
 * Opens an AWT window titled "List of elements", with a public list that fills its center and that
 * callers populate.
 */
package daltevex.intcpu.engine.lnc;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.List;

public class ListFrame extends Frame {
	
	private Applet applet;
	
	public List list = new List ();
	
	public ListFrame (Applet applet) {
		super ("List of elements");
		this.applet = applet;
		setLayout (new BorderLayout ());
		add ("Center", list);
	}
	
}
