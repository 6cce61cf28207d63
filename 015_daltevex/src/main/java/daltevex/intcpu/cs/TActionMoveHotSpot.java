/*
 * Moves one hot spot of an element's sight in the current sight mode to a target point and builds
 * the matching undo step. Arguments are element name, hot spot index, x and y. For a rotatable
 * sight, hot spot 4 rotates the sight, so the undo restores the old angle through rotateElement;
 * otherwise it is moveHotSpot back to the old reference point.
 */
package daltevex.intcpu.cs;

import java.awt.Point;

public class TActionMoveHotSpot extends TAction{

	public TActionMoveHotSpot(SimInfoCLASS SimInfo){
		super(SimInfo);
	};
	public void executeAction(String[] coms){
		undo=null;
		TElementBase el=SimInfo.simulator.getElementByName(coms[0]);
		if(el==null){
			SimInfo.setStatus("Element "+coms[0]+" was not found");
			return;
		}
		int index=Integer.parseInt(coms[1]);
		int x=Integer.parseInt(coms[2]);
		int y=Integer.parseInt(coms[3]);
		TSightBase st=el.getSight(SimInfo.simulator.sightMode);
		Point po=st.getHotSpot(index).getRefPoint();
		// Copies the reference point so the comparison after the move sees the old coordinates
		// even if the hot spot hands back the same Point object.
		po=new Point(po.x,po.y);
		double angle=0.0;
		boolean isRotateCase=false;
		if(st instanceof TRotatableSight)
			if(index==4){
				angle=((TRotatableSight)st).angle;
				isRotateCase=true;
			}

		st.moveHotSpot(index,new Point(x,y));
		if(!isRotateCase){
			Point pn=st.getHotSpot(index).getRefPoint();
			// A hot spot that did not actually move leaves no undo step.
			if((pn.x==po.x)&&(pn.y==po.y))
				return;
			//здесь сам хот_спот не позволит отменить это действие
			if(st.getHotSpot(index).isUndoMovingDisabled()){
				return;
			}
			coms[2]=""+po.x;
			coms[3]=""+po.y;
			undo=new TActionInfo("moveHotSpot",coms);
			return;
		};
		//- это случай вращения, используем undo именно для
		//него, а не для случая с обычным перемещением
		if(((TRotatableSight)st).angle==angle)
			return;
		// Undo arguments for rotateElement are element name, sight mode and old angle.
		String[] ucoms=new String[]{coms[0],""+SimInfo.simulator.sightMode,
		""+angle};
		undo=new TActionInfo("rotateElement",ucoms);
	};
	public String getName(){
		return "moveHotSpot";
	}
};
