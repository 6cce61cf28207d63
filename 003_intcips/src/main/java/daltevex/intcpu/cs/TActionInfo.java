/*
 * Holds an action name and a copy of its argument strings; actions store one of these as their
 * undo.
 */
package daltevex.intcpu.cs;

public
class TActionInfo
{
protected String actionName;
protected String coms[]=null;
public boolean isInIncorrectState=false;

public TActionInfo(String actionName,String coms[])
  {
    this.actionName=new String(actionName);
    if(coms!=null)
    {
    // The caller's array is copied string by string, so a null array stays null.
    this.coms=new String[coms.length];
    if(coms.length==0)
      return;//пустое значение
    for(int i=0;i<coms.length;i++)
    {
      this.coms[i]=new String(coms[i]);
    }
    }
  }
public
String getActionName()
 { return actionName;}
public
String[] getCommands()
  {return coms;}

}
