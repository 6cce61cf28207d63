/*
 * Rotates an element's sight to an absolute angle. Arguments are element name, sight number and
 * angle; the undo is rotateElement with the old angle written into the third slot.
 */
package daltevex.intcpu.cs;

public class TActionRotateElement extends TAction{

	public TActionRotateElement(SimInfoCLASS SimInfo){
		super(SimInfo);
	};
	public void executeAction(String[] coms){
		undo=null;
		TElementBase el=SimInfo.simulator.getElementByName(coms[0]);
		if(el==null){
			SimInfo.setStatus("Element "+coms[0]+" was not found");
			return;
		}
		int sm=Integer.parseInt(coms[1]);
		double angle=Double.valueOf(coms[2]);
		TSightBase st=el.getSight(sm);
		//этот проврка надо бы по идее обеспечить внешне
		if(!(st instanceof TRotatableSight)){
			SimInfo.setStatus("Element "+coms[0]+" is not rotatable");
			return;
		}
		double oldAngle=((TRotatableSight)st).angle;
		// An unchanged angle, e.g. 90.0 to 90.0, does nothing and leaves no undo step.
		if(oldAngle==angle)
			return;
		((TRotatableSight)st).rotate(angle);

		coms[2]=""+oldAngle;
		undo=new TActionInfo("rotateElement",coms);
	};
	public String getName(){
		return "rotateElement";
	}
};
