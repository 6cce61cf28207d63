/*
 * Changes an element's properties, either by taking them up from the element itself or by setting
 * them from a flat list of value strings. It records the previous values as an updateProperties
 * undo in that same list format.
 */
package daltevex.intcpu.cs;

import java.util.Vector;

public class TActionUpdateProperties extends TAction {
	public TActionUpdateProperties(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}
	
	/** expected data:
	 *   elementName - updates the properties from the element itself, or
	 *   elementName ("number of properties") (("number of value strings") (value strings))*
	 */
	public void executeAction(String[] coms) {
		undo = null;
		TElementBase el = SimInfo.simulator.getElementByName(coms[0]);
		if(el == null) {
			SimInfo.setStatus("Element " + coms[0] + " was not found");
			return;
		}
		// The old values are captured before any change, so the undo record restores them.
		String[] ucoms = getCommandsList(el);
		// With only a name, the element's own values are taken up and the resulting values are
		// registered with the script player in the explicit list form.
		if(coms.length == 1) {
			el.updateProperties();
		    el.rfPropertiesChanged();
		    String[] hcoms = getCommandsList(el);
		    SimInfo.scriptPlayer.registerAction(getName(), hcoms);
		} else {
                        // Example: {"box", "2", "1", "10", "2", "a", "b"} sets property 0 from
                        // {"10"} and property 1 from {"a", "b"}; index i walks the list across all
                        // properties.
                        int size = Integer.parseInt(coms[1]);
                        int i = 2;
                        for(int p = 0; p < size; ++p) {
                            int sz = Integer.parseInt(coms[i++]);
                            String[] pars = new String[sz];
                            for(int j = 0; j < pars.length; ++j, ++i) {
                                pars[j] = coms[i];
                            }
                            el.getProperty(p).setValueByString(pars);
                        }
			el.rfPropertiesChanged();
		}
                                          
		undo = new TActionInfo("updateProperties", ucoms);
	}
        
        /**
         * Builds the name, the property count, and for each property its value count followed by
         * the values, the exact format that the explicit branch of executeAction parses.
         */
        String[] getCommandsList(TElementBase el) {
            Vector uv = new Vector();
            uv.addElement( el.getUniqueName() );
            uv.addElement( el.elementProperties.size() + "" );
            for(int i = 0; i < el.elementProperties.size(); ++i) {
                String[] val = el.getProperty(i).getValueInString();
                uv.addElement( val.length + "");
                for(int j = 0; j < val.length; ++j) {
                    uv.addElement(new String(val[j]));
                }
            }
            String[] ucoms = new String[uv.size()];
            for(int i = 0; i < ucoms.length; ++i) {
                ucoms[i] = (String)uv.elementAt(i);
            }
            return ucoms;
        }
	
	public String getName() {
		return "updateProperties";
	}
}
