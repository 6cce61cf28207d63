/*
 * Enables a named tool and records disableTool as its undo, but only while the tool's parent is
 * visible and enabled. Otherwise, or when the tool is unknown, undo stays null.
 */
package daltevex.intcpu.cs;

public class TActionToolEnable extends TActionToolBase
{
  public TActionToolEnable(SimInfoCLASS SimInfo)
  {
    super(SimInfo);
  }

  public String getName()
  {
    return "enableTool";
  }

  public void executeAction(String coms[])
  {
    undo = null;
    TToolBase tl = SimInfo.simulator.getTool(coms[0]);
    if (tl == null)
    {
      SimInfo.setStatus(SimInfo.getResource("tool__1") + coms[0] + SimInfo.getResource("_was_not_found_2"));
      return;
    }

    if (!tl.parent.isHidden() && tl.parent.isEnabled())
    {
      tl.enable();
      undo = new TActionInfo("disableTool", coms);
    }
  }
}
