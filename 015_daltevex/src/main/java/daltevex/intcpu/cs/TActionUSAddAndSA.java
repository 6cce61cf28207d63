/*
 * Combines selectAll with adding or removing one element and undoes itself through the same
 * action. Arguments are the element name followed by selectAll's arguments. With "false" in slot
 * 1, selectAll runs first and the element is then added; any other value removes the element first
 * and runs selectAll only when names follow the flag.
 */
package daltevex.intcpu.cs;

public class TActionUSAddAndSA extends TActionUSBase{

	public TActionUSAddAndSA(SimInfoCLASS SimInfo){
		super(SimInfo);
	};
	public void executeAction(String[] coms){
		undo=null;
		TAction act1=SimInfo.simulator.getAction("selectAll");
		TAction act2=null;
		// part one actions
		if(coms[1].equals("false"))
			act2=SimInfo.simulator.getAction("addToSelection");
		else
			act2=SimInfo.simulator.getAction("removeFromSelection");
		String[] coms1=new String[coms.length-1];
		for(int i=0;i<coms1.length;i++)
			coms1[i]=coms[i+1];
		String[] coms2=new String[]{coms[0]};
		String[] ucoms1=new String[]{"false"};
		if(coms[1].equals("false")){
			act1.executeAction(coms1);
			act2.executeAction(coms2);
		}
		else {
			act2.executeAction(coms2);
			if(coms1.length!=1)
				act1.executeAction(coms1);
		};
		// For a bare "true", selectAll never ran, so the undo keeps "false"; otherwise it takes
		// selectAll's own undo arguments, or "true" when selectAll recorded none.
		if((coms1[0].equals("true"))&&(coms1.length==1));//do nothing
		else{
		TActionInfo uact1=act1.getUndoAction();
		if(uact1==null)
			ucoms1[0]="true";
		else ucoms1=uact1.getCommands();
		};
		// Undo arguments are the element name followed by the selectAll undo arguments, e.g. A,
		// false, B.
		String[] ucoms=new String[ucoms1.length+1];
		ucoms[0]=coms[0];
		for(int i=0;i<ucoms.length-1;i++)
			ucoms[i+1]=ucoms1[i];
		undo=new TActionInfo("addAndSelectAll",ucoms);
	};
	public String getName(){
		return "addAndSelectAll";
	}
};
