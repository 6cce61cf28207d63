/*
 * Sets up the field simulator: one Postman carries messages between elements, a DragManager fed by
 * mouse events is built around it, and a TThinker computes the field model. Every element
 * prototype on the elements palette receives the same thinker and postman, and the shown clone
 * methods pass both on to copies. Mouse drag and release reach the drag manager before base
 * handling, and run/stop mode changes set the thinker's stop mode. Loading a saved state clears
 * the model and holds back thinker messages until the base load finishes.
 */
package daltevex.intcpu.enm.simulator1;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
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
import daltevex.intcpu.measure.TapeMeasure;
import daltevex.intcpu.util.ActionDragTo;
import daltevex.intcpu.util.TToolDNDBorn;

public class ENMSimulator extends TSimulatorBase
{
    /**
     * Shared with every element built below; the postman is created first because both the drag
     * manager and the thinker are constructed around it.
     */
    TThinker     thinker;
    Postman      postman;
    DragManager  dragManager;

    public ENMSimulator(SimInfoCLASS SimInfo)
    {
        super(false,SimInfo);

        // The simulation area is the applet minus a 120-pixel strip on the right and 50 pixels at
        // the bottom, which hold the palettes; for a 600 by 400 applet simWidth is 480 and
        // simHeight 350.
        int simWidth = ((Component)SimInfo.applet).getSize().width - 120;
        int simHeight = ((Component)SimInfo.applet).getSize().height - 50;

        postman = new Postman();
        dragManager = new DragManager(postman);
        thinker = new TThinker(postman);
        // The thinker is started before the root element and the tool prototypes that take it are
        // built.
        thinker.start();
        setRootElement(new TENMRootElement(SimInfo, null));

        SimInfo.addImagePackageObject(new ImagePointer());

        TToolPaletteBase palette = new TPaletteXFixed(this,3,false);
        // x = simWidth+10 puts the palette 10 pixels into the right-hand strip, for example at 490
        // for a 600-pixel-wide applet.
        palette.setRefPoint(simWidth+10,15);
        palette.setUniqueName("elements palette");
        palette.setHumanName(((Resources)SimInfo).getResource("elements_palette"));

        TToolBase tool = new TToolSelect(palette,"select.gif");
        tool.setUniqueName("select tool");
        tool.setHumanName(((Resources)SimInfo).getResource("select_tool"));
        tool.setTooltip(((Resources)SimInfo).getResource("Select"));

        tool = new TToolKiller(palette,"killtool.gif");
        tool.setUniqueName("delete tool");
        tool.setHumanName(((Resources)SimInfo).getResource("delete_tool"));
        tool.setTooltip(((Resources)SimInfo).getResource("Delete"));

        // Each TToolBorn gets an element built with no parent that holds the shared thinker and
        // postman.
        tool = new TToolBorn(palette,"source.gif",new TPointSourceElement(super.SimInfo,null,thinker,postman),10);
        tool.setUniqueName("point source tool");
        tool.setHumanName(((Resources)SimInfo).getResource("point_source_tool"));
        tool.setTooltip(((Resources)SimInfo).getResource("Electric_Point_Source"));

        tool = new TToolBorn(palette,"versorium.gif",new TVersoriumElement(super.SimInfo,null,thinker,postman),100);
        tool.setUniqueName("electric field direction indicator tool");
        tool.setHumanName(((Resources)SimInfo).getResource("electric_field_direction_i"));
        tool.setTooltip(((Resources)SimInfo).getResource("Electric_Field_nDirection_"));

        tool = new TToolBorn(palette,"magnet_b.gif",new TMagneticSourceElement(super.SimInfo,null,thinker,postman),10);
        tool.setUniqueName("magnet tool");
        tool.setHumanName(((Resources)SimInfo).getResource("magnet_tool"));
        tool.setTooltip(((Resources)SimInfo).getResource("Bar_Magnet"));

        tool = new TToolBorn(palette,"compass.gif",new TCompassElement(super.SimInfo,null,thinker,postman),100);
        tool.setUniqueName("compass tool");
        tool.setHumanName(((Resources)SimInfo).getResource("compass_tool"));
        tool.setTooltip(((Resources)SimInfo).getResource("Compass"));

        tool = new TToolBorn(palette,"emeter_b.gif",new TElectricFieldMeterElement(super.SimInfo,null,thinker, postman),5);
        tool.setUniqueName("electric field meter tool");
        tool.setHumanName(((Resources)SimInfo).getResource("electric_field_meter_tool"));
        tool.setTooltip(((Resources)SimInfo).getResource("Electric_Field_Meter"));

        tool = new TToolBorn(palette,"mmeter_b.gif",new TMagneticFieldMeterElement(super.SimInfo,null,thinker, postman),5);
        tool.setUniqueName("magnetic field meter tool");
        tool.setHumanName(((Resources)SimInfo).getResource("magnetic_field_meter_tool"));
        tool.setTooltip(((Resources)SimInfo).getResource("Magnetic_Field_Meter"));

        // The tape measure is created through TToolDNDBorn and takes neither the thinker nor the
        // postman.
        tool = new TToolDNDBorn(palette,"tapemeasure.gif",new TapeMeasure(super.SimInfo,null),3);
        tool.setUniqueName("tape measure tool");
        tool.setHumanName(((Resources)SimInfo).getResource("tape_measure_tool"));
        tool.setTooltip(((Resources)SimInfo).getResource("Tape_Measure"));

        // preload the magnet images
        SimInfo.getImage("magnet1.gif");
        SimInfo.getImage("magnet2.gif");

        SimInfo.disableWrite();
    }

    protected TToolPaletteBase createModePalette(String paletteName)
    {
        int simWidth = ((Component)super.SimInfo.applet).getSize().width - 120;
        int simHeight = ((Component)super.SimInfo.applet).getSize().height - 50;

        // The mode palette sits in the same right-hand strip as the elements palette, lower down
        // at y=180.
        TToolPaletteBase cp = new TPaletteXFixed(this,3,false,true,paletteName);
        cp.setRefPoint(simWidth+10,180);

        return cp;
    }

    protected TToolPaletteBase createShapePalette(String paletteName)
    {
        int simWidth = ((Component)super.SimInfo.applet).getSize().width - 120;
        int simHeight = ((Component)super.SimInfo.applet).getSize().height - 50;

        TToolPaletteBase cp = new TPaletteYFixed(this,1,false,paletteName);
        // The shape palette goes at the left edge of the bottom strip, 10 pixels below the
        // simulation area.
        cp.setRefPoint(3,simHeight+10);

        return cp;
    }

    public void Initialize()
    {
        super.Initialize();

        addAction(new ActionDragTo(super.SimInfo));

        // The select tool is pressed by its unique name, which must match the name set in the
        // constructor, so it is the active tool at start.
        String[] s = {"select tool"};
        executeAction("pressTool",s);
    }

    public void Internalize(SaveRestoreManager saveManager)
    {
        super.Internalize(saveManager);
        // After restoring, updateAfterLoading is broadcast so every element re-reads its sight's
        // position into the model.
        postman.sendMessage(Message.updateAfterLoading,null);
    }

    public boolean isPauseButtonInPaletter()
    {
        return false;
    }

    public boolean keyUp(KeyEvent evt, int key)
    {
        boolean res = super.keyUp(evt,key);

        // Only keys the base class did not handle, with codes 37 to 40 or 28 to 31, trigger a
        // resync: every element re-reads its sight position into the model, then the thinker
        // recalculates. The base result is returned unchanged.
        if (!res && ((key > 36 && key < 41) || (key > 27 && key < 32)))
        {
            postman.sendMessage(Message.updateAfterLoading,null);
            thinker.recalcState();
        }

        return res;
    }

    public boolean loadState(String fileName, Hashtable table)
    {
        // The model is emptied and thinker messages are paused before the base load, so none go
        // out while elements are recreated; sending resumes whether the load returns true or
        // false.
        thinker.getModel().clearAll();
        thinker.stopMessageSending();

        boolean res =super.loadState(fileName,table);

        thinker.startMessageSending();

        return res;
    }

    public boolean mouseDrag(MouseEvent evt, int x, int y)
    {
        // The drag manager sees each position before the base class handles the drag.
        dragManager.mouseMove(x,y);

        return super.mouseDrag(evt,x,y);
    }

    public boolean mouseUp(MouseEvent evt, int x, int y)
    {
        // The drag manager is told about the release before the base class handles it.
        dragManager.mouseUp();

        return super.mouseUp(evt,x,y);
    }

    protected void rfChangeMode(int newMode)
    {
        super.rfChangeMode(newMode);

        // Run clears the thinker's stop mode and stop sets it; any other mode leaves it unchanged,
        // but a recalculation is requested in every case.
        if (newMode == SimInfoCLASS.modeRun)
            thinker.setStopMode(false);
        if (newMode == SimInfoCLASS.modeStop)
            thinker.setStopMode(true);

        thinker.recalcState();
    }
}
