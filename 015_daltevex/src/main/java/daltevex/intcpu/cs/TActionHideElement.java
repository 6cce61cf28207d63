/*
 * Hides an element by taking each of its sights off the screen, and records showElement with the
 * same arguments as the undo step; an unknown name only sets a status message.
 */
package daltevex.intcpu.cs;

public class TActionHideElement extends TAction{

	public TActionHideElement(SimInfoCLASS SimInfo){
		super(SimInfo);
	};
	public void executeAction(String[] coms){
		// Cleared first so that a failed lookup leaves no undo step.
		undo=null;
		TElementBase el=SimInfo.simulator.getElementByName(coms[0]);
		if(el==null){
			SimInfo.setStatus("Element "+coms[0]+" was not found");
			return;
		}
		//найти все сайты и спрятать их с экрана
		for(int i=0;i<el.elementSights.size();i++){
			TSightBase st=(TSightBase)el.getSight(i);
			st.removeFromScreen();
		}
		undo=new TActionInfo("showElement",coms);
	};
	public String getName(){
		return "hideElement";
	}
};
