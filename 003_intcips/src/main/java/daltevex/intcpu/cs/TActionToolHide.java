/*
 * Hides a named tool and records showTool as its undo. Nothing happens if the tool's parent is
 * hidden, and an unknown tool sets a status message and leaves undo null.
 */
package daltevex.intcpu.cs;

public class TActionToolHide extends TActionToolBase
{
  public TActionToolHide(SimInfoCLASS SimInfo)
  {
    super(SimInfo);
  }

  public String getName()
  {
    return "hideTool";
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

    tl.Hide();
    undo = new TActionInfo("showTool", coms);
  }
}
