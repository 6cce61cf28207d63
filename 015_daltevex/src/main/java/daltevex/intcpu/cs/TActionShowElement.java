/*
 * Puts an element's sights back on screen and records hideElement as the undo step, the reverse of
 * the hide action.
 */
package daltevex.intcpu.cs;

public class TActionShowElement extends TAction{

	public TActionShowElement(SimInfoCLASS SimInfo){
		super(SimInfo);
	};
	public void executeAction(String[] coms){
		undo=null;
		TElementBase el=SimInfo.simulator.getElementByName(coms[0]);
		if(el==null){
			SimInfo.setStatus("Element "+coms[0]+" was not found");
			return;
		}
		for(int i=0;i<el.elementSights.size();i++){
			TSightBase st=(TSightBase)el.getSight(i);
			// A sight whose parent is hidden stays off screen, so showing the element does not
			// reveal it inside a hidden parent.
			if((st.gParent==null)||(!st.gParent.isHidden()))
				st.putOnScreen();
		}
		undo=new TActionInfo("hideElement",coms);
	};
	public String getName(){
		return "showElement";
	}
};
