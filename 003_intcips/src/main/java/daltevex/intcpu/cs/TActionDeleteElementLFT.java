/*
 * Deletes a named element and sets an undo action that recreates it. An unknown name sets a status
 * message and leaves undo null. The undo arguments are read from the element before it is removed
 * from its group and destroyed.
 */
package daltevex.intcpu.cs;

/*******************************************************************************
 * Удаляет элемент, созданный инструментом; откат создаёт его заново
 * тем же инструментом в прежней точке
 ******************************************************************************/
public class TActionDeleteElementLFT extends TAction
{
  public TActionDeleteElementLFT(SimInfoCLASS SimInfo)
  {
    super(SimInfo);
  }

  public String getName()
  {
    return "deleteElementLastForTool";
  }

  public
  void executeAction(String coms[])
  {
    undo=null;
    TElementBase el=SimInfo.simulator.getElementByName(coms[0]);
    if(el==null)
    {
      SimInfo.setStatus(SimInfo.getResource("Element__1")+coms[0]+SimInfo.getResource("_was_not_found_2"));
      return;
    }
    int x=el.getSight(SimInfo.simulator.sightMode).globalGetRefPoint().x;
    int y=el.getSight(SimInfo.simulator.sightMode).globalGetRefPoint().y;
    // Undo arguments are the class name, the reference point x and y in the current sight mode,
    // the unique name, and then the caller's second argument.
    String ucoms[]={el.getClass().getName(),""+(x),""+(y),el.getUniqueName(),coms[1]};
    SimInfo.simulator.removeElementFromGroup(el);
    el.destroy();
    undo=new TActionInfo("bornElementByTool",ucoms);
  }

}
