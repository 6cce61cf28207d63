/*
 * Shows a named tool and records hideTool as its undo. Nothing happens if the tool's parent is
 * hidden, and an unknown tool sets a status message and leaves undo null.
 */
package daltevex.intcpu.cs;

public class TActionToolShow extends TActionToolBase
{
  public TActionToolShow(SimInfoCLASS SimInfo)
  {
    super(SimInfo);
  }

  public String getName()
  {
    return "showTool";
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

    if (tl.parent.isHidden())return;

    tl.Show();
    undo = new TActionInfo("hideTool", coms);
  }
}
