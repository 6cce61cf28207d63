/*
 * Abstract base for the selection actions: subclasses supply a name and executeAction, and the
 * constructor passes SimInfo on to TAction.
 */
package daltevex.intcpu.cs;

/*******************************************************************************
 * Класс - предок для всех действий с текущим выделением
 ******************************************************************************/
public abstract class TActionUSBase extends TAction
{
public TActionUSBase(SimInfoCLASS SimInfo)
  {super(SimInfo); }
public abstract
String getName();
public abstract
void executeAction(String coms[]);
}
