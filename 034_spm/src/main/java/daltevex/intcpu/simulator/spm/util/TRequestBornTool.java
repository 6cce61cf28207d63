/*
 * Palette tool that, on mouse press, runs a requestBorn action whose six fields are the element
 * class, x, y, a new unique name, this tool's unique name and the tool's m_name. It then looks up
 * the element by the new name. The extra m_name field is saved and restored with the rest of the
 * tool state.
 */
package daltevex.intcpu.simulator.spm.util;

import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolPaletteBase;

public class TRequestBornTool extends TToolBorn {

	String m_name;
	public TRequestBornTool(TToolPaletteBase
							 _parent, String _name, String _iconnames[], TElementBase _el, int _count) {
		 super (_parent, _iconnames, _el, _count);
		 m_name = _name;
	}
	public TRequestBornTool(TToolPaletteBase _parent,String _name, String _iconname,TElementBase _el, int _count) {
		super (_parent,_iconname, _el, _count);
		m_name = _name;
	}
	/** Returns a copy of this tool with parent set to _parent. */
	public TToolBase clone(TToolPaletteBase _parent) {
    return new TRequestBornTool(_parent, m_name, imageName, bornElement, counter);
  }

	public void Externalize (SaveRestoreManager srm) {
		super.Externalize(srm);
		// Saved after the inherited fields, matching the read order in Internalize.
		srm.saveField("m_name", m_name);
	}

	public void Internalize (SaveRestoreManager srm) {
		super.Internalize(srm);
		// Keeps the current name when the saved state has none.
		m_name = srm.getString("m_name", m_name);
	}
  public boolean smouseDown(MouseEvent evt, int x, int y) {
    // Returns false with no action when the tool is disabled, its counter is zero, or no unique
    // name is available.
    if (!isEnabled())
        return false;
  	if  (counter == 0) return false;
    //Generate a unique name for new element
    String uName = getUniqueNameForNextElement();
    if (uName == null)
        return false;
    String[] coms = new String[6];
    coms[0] = bornElement.getClass().getName();
    coms[1] = ""+x;
    coms[2] = ""+y;
    coms[3] = uName;
    coms[4] = ((TGraphObjectBase)this).getUniqueName();
    coms[5] = m_name;
    // Goes through the simulator so the requestBorn action and its undo record are used.
    SimInfo.simulator.executeAction("requestBorn", coms);
    lastBornedElement = SimInfo.simulator.getElementByName(uName);
    return true;
	}
}
