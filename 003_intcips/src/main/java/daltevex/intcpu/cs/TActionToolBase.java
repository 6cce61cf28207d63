/*
 * Abstract base for the actions that work on tools; each subclass supplies a name and
 * executeAction.
 */
package daltevex.intcpu.cs;

public abstract class TActionToolBase extends TAction
{
public
TActionToolBase(SimInfoCLASS SimInfo)
  {
    super(SimInfo);
  }
public abstract
String getName();
public abstract
void executeAction(String coms[]);

}
