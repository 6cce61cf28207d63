package daltevex.intcpu.cs;

public class TActionUSAddAndSA extends TActionUSBase
{
public TActionUSAddAndSA(SimInfoCLASS SimInfo)
  {super(SimInfo); }
public
void executeAction(String coms[])
{
  undo=null;
  //1 - имя элемента
  //2 - "false": сначала selectAll, затем элемент добавляется к выделению,
  //    иначе с элемента снимается выделение
  //2 и последующие - параметры для selectAll
  TAction act1=SimInfo.simulator.getAction("selectAll");
  TAction act2;
  // The literal "false" selects addToSelection. Any other value selects removeFromSelection.
  if(coms[1].equals("false"))
    act2=SimInfo.simulator.getAction("addToSelection");
  else
    act2=SimInfo.simulator.getAction("removeFromSelection");
  // coms1 drops the element name and starts with the flag, so it is passed on to selectAll.
  String coms1[]=new String[coms.length-1];
  for(int i=0;i<coms1.length;i++)
    coms1[i]=coms[i+1];
  String coms2[]={coms[0]};
  String ucoms1[]={"false"};
  if(coms[1].equals("false"))
  {
    act1.executeAction(coms1);
    act2.executeAction(coms2);
  }
  else
  {
    // The element is deselected first. selectAll runs afterward only when it has extra arguments.
    act2.executeAction(coms2);
    if(coms1.length!=1)
    act1.executeAction(coms1);
  }

  // When the flag is "true" with no extra arguments, selectAll did not run, and its undo part
  // stays {"false"}.
  if(coms1[0].equals("true")&&coms1.length==1)
  {
    //selectAll не выполнялся, откат для него не нужен
  }
  else
  {
  TActionInfo uact1=act1.getUndoAction();
  if(uact1==null)
    ucoms1[0]="true";//все были выделены
  else
    ucoms1=uact1.getCommands();
  //в этот момент ucoms1 содержит только данные для act1
  }
  // Undo arguments are the element name followed by selectAll's undo arguments. For example: name,
  // "true".
  String ucoms[]=new String[ucoms1.length+1];
  ucoms[0]=coms[0];
  for(int i=0;i<ucoms.length-1;i++)
    ucoms[i+1]=ucoms1[i];
  undo=new TActionInfo("addAndSelectAll",ucoms);

}

public
String getName()
{return "addAndSelectAll";}

}
