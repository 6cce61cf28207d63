/*
 * Builds the electromagnetism simulator: one Postman, one RotatorPostman, a DragManager and a
 * TThinker are created and shared, then the root element and the palettes of tools are set up.
 * Each element prototype in the elements palette gets the same thinker and postman, and the two
 * victim prototypes also get the rotator, so every placed element reports to one model and one
 * message bus. Mouse events go to the drag manager or the microscopic view tool before the base
 * handling runs. Mode changes and some key releases make the thinker recompute, and a restore
 * looks up the micro tool again and tells recipients to resync.
 */
package daltevex.intcpu.enm.simulator5;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TPaletteXFixed;
import daltevex.intcpu.cs.TPaletteYFixed;
import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolKiller;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.TToolSelect;
import daltevex.intcpu.enm.images.ImagePointer;
import daltevex.intcpu.enm.managers.DragManager;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

public class ENMSimulator extends TSimulatorBase
{
//-------------- TICPU fields

  TThinker thinker;
  /**
   * Shared message bus: elements add themselves as recipients, and this class broadcasts
   * updateAfterLoading through it.
   */
  Postman postman;
  DragManager dragManager;
  /**
   * Kept so every mouse move can be forwarded to the micro tool; Internalize replaces it with the
   * restored instance.
   */
  TMicroViewTool toolMicro;
  /**
   * Passed only to the electric and magnetic victim prototypes, not to the three source
   * prototypes.
   */
  RotatorPostman rotator;

//-------------- Methods

  public ENMSimulator(SimInfoCLASS SimInfo)
  {
    super(false,SimInfo);
    // Palettes sit at x = simWidth+10, inside a 120-pixel strip on the right; for example, an
    // applet 600 wide puts them at x = 490.
    int simWidth = ((Component)SimInfo.applet).getSize().width - 120;
    int simHeight = ((Component)SimInfo.applet).getSize().height - 50;

    // Created first because the drag manager, the thinker and every element prototype take this
    // same instance.
    postman = new Postman();
    rotator = new RotatorPostman(this);

    dragManager = new DragManager(postman);
    thinker = new TThinker(this.postman);
    // The thinker is started before the root element and the prototypes that hold it are created.
    thinker.start();
    setRootElement(new TENMRootElement(super.SimInfo,null));

    SimInfo.addImagePackageObject(new ImagePointer());
    TToolPaletteBase toolsPalette = new TPaletteXFixed(this,3,false);
    ((GEGraphObjectBase)toolsPalette).setRefPoint(simWidth+10,20);
    ((TGraphObjectBase)toolsPalette).setUniqueName("tools palette");
    toolsPalette.setHumanName(((Resources)SimInfo).getResource("tools_palette"));

    TToolBase tool = new TToolSelect(toolsPalette,"select.gif");
    ((TGraphObjectBase)tool).setUniqueName("select tool");
    tool.setHumanName(((Resources)SimInfo).getResource("select_tool"));
    tool.setTooltip(((Resources)SimInfo).getResource("Select"));

    tool = new TToolKiller(toolsPalette,"killtool.gif");
    ((TGraphObjectBase)tool).setUniqueName("delete tool");
    tool.setHumanName(((Resources)SimInfo).getResource("delete_tool"));
    tool.setTooltip(((Resources)SimInfo).getResource("Delete"));

    toolMicro = new TMicroViewTool(toolsPalette,"micro_b.gif");
    ((TGraphObjectBase)toolMicro).setUniqueName("microscopic view tool");
    toolMicro.setHumanName(((Resources)SimInfo).getResource("microscopic_view_tool"));
    toolMicro.setTooltip(((Resources)SimInfo).getResource("Microscopic_Viewer"));

    TToolPaletteBase elementsPalette = new TPaletteXFixed(this,2,false);
    ((GEGraphObjectBase)elementsPalette).setRefPoint(simWidth+10,60);
    ((TGraphObjectBase)elementsPalette).setUniqueName("elements palette");
    elementsPalette.setHumanName(((Resources)SimInfo).getResource("elements_palette"));

    // Each TToolBorn holds a prototype with a null parent; it stays a default element, which skips
    // model registration in its own Initialize.
    tool = new TToolBorn(elementsPalette,"e_dipol_sim5.gif",
      new TElectricVictimElement(SimInfo,null,thinker,postman,rotator),4);
    ((TGraphObjectBase)tool).setUniqueName("electric dipole tool");
    tool.setHumanName(((Resources)SimInfo).getResource("electric_dipole_tool"));
    tool.setTooltip(((Resources)SimInfo).getResource("Electric_Dipole_Object"));

    tool = new TToolBorn(elementsPalette,"m_dipol_sim5.gif",
      new TMagneticVictimElement(SimInfo,null,thinker,postman,rotator),4);
    ((TGraphObjectBase)tool).setUniqueName("magnetic dipole tool");
    tool.setHumanName(((Resources)SimInfo).getResource("magnetic_dipole_tool"));
    tool.setTooltip(((Resources)SimInfo).getResource("Magnetic_Dipole_Object"));

    // Source prototypes take the thinker and postman but not the rotator.
    tool = new TToolBorn(elementsPalette,"el_dip_b.gif",
      new TDipoleSourceElement(SimInfo,null,thinker,postman),5);
    ((TGraphObjectBase)tool).setUniqueName("electric dipole source tool");
    tool.setHumanName(((Resources)SimInfo).getResource("electric_dipole_source_too"));
    tool.setTooltip(((Resources)SimInfo).getResource("Electric_Dipole_Source"));

    tool = new TToolBorn(elementsPalette,"magnet_b.gif",
      new TMagneticSourceElement(SimInfo,null,thinker,postman),5);
    ((TGraphObjectBase)tool).setUniqueName("magnetic source tool");
    tool.setHumanName(((Resources)SimInfo).getResource("magnetic_source_tool"));
    tool.setTooltip(((Resources)SimInfo).getResource("Bar_Magnet"));

    tool = new TToolBorn(elementsPalette,"source.gif",
      new TPointSourceElement(SimInfo,null,thinker,postman),5);
    ((TGraphObjectBase)tool).setUniqueName("electric point source tool");
    tool.setHumanName(((Resources)SimInfo).getResource("electric_point_source_tool"));
    tool.setTooltip(((Resources)SimInfo).getResource("Electric_Point_Source"));

    SimInfo.getImage("magnet1.gif");
    SimInfo.getImage("magnet2.gif");

    SimInfo.disableWrite();

  }

  /**
   * Places the mode palette in the right-hand strip at y = 200, below the tools palette (y = 20)
   * and the elements palette (y = 60).
   */
  protected TToolPaletteBase createModePalette(String paletteName)
  {
    int simWidth = ((Component)super.SimInfo.applet).getSize().width - 120;
    int simHeight = ((Component)super.SimInfo.applet).getSize().height - 50;
    TToolPaletteBase cp = new TPaletteXFixed(this,3,false,true,paletteName);
    ((GEGraphObjectBase)cp).setRefPoint(simWidth+10,200);
    return cp;
  }

  /**
   * Places the shape palette in the bottom strip at x = 3, y = simHeight+10; for example, an
   * applet 400 high gives y = 360.
   */
  protected TToolPaletteBase createShapePalette(String paletteName)
  {
    int simWidth = ((Component)super.SimInfo.applet).getSize().width - 120;
    int simHeight = ((Component)super.SimInfo.applet).getSize().height - 50;
    TToolPaletteBase cp = new TPaletteYFixed(this,1,false,paletteName);
    ((GEGraphObjectBase)cp).setRefPoint(3,simHeight+10);
    return cp;
  }

  public void Initialize()
  {
    // After base initialization the select tool is pressed by its unique name, so it is the active
    // tool at start.
    super.Initialize();
    String[] coms = {"select tool"};
    this.executeAction("pressTool",coms);
  }

  /**
   * After a restore the tool objects are new, so the micro view reference is looked up again by
   * name, and updateAfterLoading makes every recipient re-read its position.
   */
  public void Internalize(SaveRestoreManager saveRestoreManager)
  {
    super.Internalize(saveRestoreManager);
    toolMicro = (TMicroViewTool)this.getPalette("tools palette").getTool("microscopic view tool");
    postman.sendMessage(Message.updateAfterLoading,null);
  }

  public boolean isPauseButtonInPaletter()
  {
    return false;
  }

  /**
   * Only keys the base class left unhandled count; key codes 37..40 and 28..31 make recipients
   * resync (updateAfterLoading) and the model recompute.
   */
  public boolean keyUp(KeyEvent evt, int key)
  {
    // The base handler gets the key first; the resync and recompute run only when it returns
    // false, and that result is passed back unchanged.
    boolean res = super.keyUp(evt,key);
    if (!res)
      if (((key > 36) && (key < 41)) || ((key > 27) && (key < 32)))
      {
        postman.sendMessage(Message.updateAfterLoading,null);
        thinker.recalcState();
      }
    return res;
  }

  public boolean mouseDrag(MouseEvent evt, int x, int y)
  {
    // The drag manager sees the new position before the base moves anything.
    dragManager.mouseMove(x,y);
    return super.mouseDrag(evt, x, y);
  }

  public boolean mouseMove(MouseEvent evt, int x, int y)
  {
    toolMicro.mouseMove(x,y);
    return super.mouseMove(evt,x,y);
  }

  public boolean mouseUp(MouseEvent evt, int x, int y)
  {
    // Ends the drag in the drag manager before the base finishes the mouse-up.
    dragManager.mouseUp();
    return super.mouseUp(evt,x,y);
  }

  protected void rfChangeMode(int newMode)
  {
    // Run clears the thinker's stop mode and stop sets it; any other mode leaves it unchanged, but
    // recalcState runs on every mode change.
    super.rfChangeMode(newMode);
    if (newMode == SimInfoCLASS.modeRun)
      thinker.setStopMode(false);
    if (newMode == SimInfoCLASS.modeStop)
      thinker.setStopMode(true);
    thinker.recalcState();
  }
}
