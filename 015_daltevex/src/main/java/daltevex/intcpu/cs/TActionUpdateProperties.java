/*
 * Overwrites an element's properties and keeps the old values as an undo in the same string
 * layout. A full list carries the new values itself. A list holding only the name takes them from
 * the element and records them for the script player.
 */
package daltevex.intcpu.cs;

import java.util.Vector;

public class TActionUpdateProperties extends TAction {
	public TActionUpdateProperties(SimInfoCLASS _SimInfo) {
		super(_SimInfo);
	}
	/**
	 * Execute this action
	 */
	public void executeAction(String[] coms) {
		undo=null;		

		TElementBase el=SimInfo.simulator.getElementByName(coms[0]);
		if(el==null) {
			SimInfo.setStatus("Element "+coms[0]+" was not found");
			return;
		}
		// The snapshot must come before any change, or undo would hold the new values.
		String[] ucoms=getCommandsList(el);
		if(coms.length!=1) {
			// Layout: name, property count, then each property's value count and values, so
			// R,2,1,5,0 sets property 0 to 5 and property 1 to nothing.
			int size=Integer.parseInt(coms[1]);
			int i=2;
			for(int p=0;p<size;p++) {
				int sz=Integer.parseInt(coms[i]);
				i++;
				String[] pars=new String[sz];
				// i advances with j, so after this loop it points at the next value count.
				for(int j=0;j<pars.length;i++,j++) {
					pars[j]=coms[i];
				}
				el.getProperty(p).setValueByString(pars);
			}
			el.rfPropertiesChanged();
		} else {
			el.updateProperties();
			el.rfPropertiesChanged();
			
			// The recorded list has more than one item, so replaying it takes the parsing branch
			// above.
			String[] hcoms=getCommandsList(el);
			SimInfo.scriptPlayer.registerAction(getName(),hcoms);
		}

		undo=new TActionInfo("updateProperties",ucoms);
	}
	
	/**
	 * Builds the layout executeAction parses, with property i taken at position i of
	 * elementProperties.
	 */
	String[] getCommandsList(TElementBase el) {
		Vector uv=new Vector();
		uv.addElement(el.getUniqueName());
		uv.addElement(""+el.elementProperties.size());
		for(int i=0;i<el.elementProperties.size();i++) {
			String[] val=el.getProperty(i).getValueInString();
			uv.addElement(""+val.length);
			for(int j=0;j<val.length;j++) uv.addElement(new String(val[j]));
		}
		String[] ucoms=new String[uv.size()];
		for(int i=0;i<ucoms.length;i++) ucoms[i]=(String)uv.elementAt(i);
		return(ucoms);
	}
	
	/**
	 * Returns the name of this action.
	 */
	public String getName() {
		return("updateProperties");
	}
}
