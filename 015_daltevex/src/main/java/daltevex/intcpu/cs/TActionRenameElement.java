package daltevex.intcpu.cs;

import java.util.Vector;

public class TActionRenameElement extends TAction{

	public TActionRenameElement(SimInfoCLASS SimInfo){
		super(SimInfo);
	};
	public void executeAction(String[] coms){
		undo=null;
		TElementBase el=SimInfo.simulator.getElementByName(coms[0]);
		if(el==null){
			SimInfo.setStatus("Element "+coms[0]+" was not found");
			return;
		}
		// When the element is in a select group, the group's name list is updated too, so later
		// group lookups by name still find it.
		if (el.selectGroup != -1) {	//переименование
			//проверить, является ли элемент частью группы:
			//если да, то надо переименовать и элемент в списке
			//Vector(1) в активной группе выделения
			Vector group = SimInfo.simulator.getSelectGroup(el.selectGroup);
			group.removeElement(el.getUniqueName());
			group.addElement(coms[1]);
		}
		el.setUniqueName(coms[1]);
		// Swapping old and new names makes the undo the same action renaming back.
		String tmp=coms[0];
		coms[0]=coms[1];
		coms[1]=tmp;
		undo=new TActionInfo("renameElement",coms);
	};
	public String getName(){
		return "renameElement";
	}
};
