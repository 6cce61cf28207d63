/*
 * Presses a named tool inside its parent, when both the parent and the tool are visible and
 * enabled. The undo is another pressTool whose argument names the tool to press back.
 */
package daltevex.intcpu.cs;

public class TActionToolPress extends TActionToolBase
{
  public TActionToolPress(SimInfoCLASS SimInfo)
  {
    super(SimInfo);
  }

  public String getName()
  {
    return "pressTool";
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
      if (!tl.isHidden() && tl.isEnabled())
      {
        // For a tool that listens to the simulator, the undo presses the active tool again. In a
        // checkbox container the tool that is already pressed wins, because that case is checked
        // last.
        if (tl.isSimListener()&&SimInfo.simulator.activTool!=null)
          coms[0] = SimInfo.simulator.activTool.getUniqueName();
        if (tl.parent.isCheckboxContainer && tl.parent.pressedTool != -1)
          coms[0] = tl.parent.getTool(tl.parent.pressedTool).getUniqueName();
        if (!tl.parent.pressTool(tl.getUniqueName()))
          return;
        undo = new TActionInfo("pressTool", coms);
      }
  }
}
