package daltevex.intcpu.simulator.spm.util;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolPaletteBase;

import java.awt.event.MouseEvent;

/**
 *  The tool for requesting placement of a new element with click.
 *
 */
public class TRequestBornTool extends TToolBorn {
	String m_name; 

	/**
	 *  Constructor for the TRequestBornTool object
	 *
	 */
	public TRequestBornTool(TToolPaletteBase _parent, String _name, String[] _iconnames, TElementBase _el, int _count) {
		super(_parent, _iconnames, _el, _count);
		m_name = _name;
	}

	/**
	 *  Constructor for the TRequestBornTool object
	 *
	 */
	public TRequestBornTool(TToolPaletteBase _parent, String _name, String _iconname, TElementBase _el, int _count) {
		super(_parent, _iconname, _el, _count);
		m_name = _name;
	}

	/**
	 *  Creates new tool
	 *
	 */
	public TToolBase clone(TToolPaletteBase _parent) {
		// The clone keeps this tool's name, icon, element and remaining counter.
		return new TRequestBornTool(_parent, m_name, imageName, this.bornElement, this.counter);
	}

	/**
	 *  Save to Restore Manager
	 *
	 */
	public void Externalize(SaveRestoreManager srm) {
		super.Externalize(srm);
		// m_name is saved after the base fields and read back in the same order.
		srm.saveField("m_name", m_name);
	}
	
	/**
	 *  Restore from Restore Manager
	 *
	 */
	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);
		// The current name is the default when the saved field is absent.
		m_name = srm.getString("m_name", m_name);
	}
	
	/**
	 *  Called when tool is selected and when user push mouse button.
	 *
	 */
	public boolean smouseDown(MouseEvent evt, int x, int y) {
		// Refuses when disabled, out of elements, or no unique name is left.
		if(!isEnabled())
			return false;
		if(counter == 0)
			return false;
		String uName = getUniqueNameForNextElement();
		if(uName == null)
			return false;
		// The field order must match what TRequestBornAction and TRequestDeleteAction read.
		String [] coms =
		{
			bornElement.getClass().getName(),
			x+"",
			y+"",
			uName,
			getUniqueName(),
			m_name
		};
		
		// Runs through the simulator so the action gets undo support; the placement can still be
		// refused there.
		SimInfo.simulator.executeAction("requestBorn",coms);
		// Stays null if the placement was refused.
		lastBornedElement = SimInfo.simulator.getElementByName(uName);
		return true;
	}
}
