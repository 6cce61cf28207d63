/*
 * Moves each named element by the same dx, dy offset in the simulator's current sight mode, then
 * records moveElement with negated offsets as the undo step.
 */
package daltevex.intcpu.cs;

public class TActionMoveElement extends TAction{

	public TActionMoveElement(SimInfoCLASS SimInfo){
		super(SimInfo);
	};
	public void executeAction(String[] coms){
		undo=null;
		int dx=Integer.parseInt(coms[0]);
		int dy=Integer.parseInt(coms[1]);

		for(int i=2;i<coms.length;i++){
			TElementBase el=SimInfo.simulator.getElementByName(coms[i]);
			if(el==null)//что-то не то - уйти
				return;
			el.moveElement(dx,dy,SimInfo.simulator.sightMode);
		};
		// Negating in place turns the arguments into the reverse move, e.g. 5, -3, A becomes -5,
		// 3, A; an unknown name returns before this with no undo, after earlier names have already
		// moved.
		coms[0]=Integer.toString(-1*dx);
		coms[1]=Integer.toString(-1*dy);
		undo=new TActionInfo("moveElement",coms);
	};
	public String getName(){
		return "moveElement";
	}
};
