package daltevex.intcpu.enm.simulator4;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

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

public class ENMSimulator extends TSimulatorBase {
    // Components
    TThinker thinker;
    Postman postman;
    DragManager dragManager;

    // Tools
    TToolDischarge toolDischarge; // Discharging hand tool
    TMicroViewTool toolMicro;     // Microscopic view tool

    public ENMSimulator(SimInfoCLASS _SimInfo) {
        super(false, _SimInfo);
        // The simulation area is the applet size less a 120-pixel strip on the right for palettes
        // and a 50-pixel strip at the bottom; for an 800x600 applet that gives 680x550.
        int simWidth = ((Component)_SimInfo.applet).getSize().width - 120;
        int simHeight = ((Component)_SimInfo.applet).getSize().height - 50;
        // Create components
        postman  = new Postman();
        // The thinker and drag manager share one postman, so messages sent here reach every
        // registered element.
        thinker = new TThinker(postman);
        dragManager = new DragManager(postman);
        // The thinker is started before any element is built, so prototype elements created below
        // already have a running thinker to report to.
        thinker.start();

        // Prepare Root Element
        setRootElement(new TENMRootElement(_SimInfo, null));

        // Prepare any objects packages at first
        _SimInfo.addImagePackageObject(new ImagePointer());

        // Prepare palette of tools
        TToolBase tool;
        // Palettes sit just right of the simulation area at x = simWidth+10, stacked by y: tools
        // at 20, elements at 100, modes at 190.
        TToolPaletteBase toolsPalette = new TPaletteXFixed(this, 2, false);
        toolsPalette.setRefPoint(simWidth+10, 20);
        ((TGraphObjectBase)toolsPalette).setUniqueName("tools palette");
        toolsPalette.setHumanName(((Resources)_SimInfo).getResource("tools_palette"));

        // Tools of selection and deletion
        tool = new TToolSelect(toolsPalette, "select.gif");
        ((TGraphObjectBase)tool).setUniqueName("select tool");
        tool.setHumanName(((Resources)_SimInfo).getResource("select_tool"));
        tool.setTooltip(((Resources)_SimInfo).getResource("Select"));
        // The tool variable is reused; each tool is kept by its palette, and only the discharge
        // and micro tools are kept in fields because mouse moves are forwarded to them.
        tool = new TToolKiller(toolsPalette, "killtool.gif");
        ((TGraphObjectBase)tool).setUniqueName("delete tool");
        tool.setHumanName(((Resources)_SimInfo).getResource("delete_tool"));
        tool.setTooltip(((Resources)_SimInfo).getResource("Delete"));

        // Adding and activation of discharging hand tool
        toolDischarge = new TToolDischarge(toolsPalette, "graund.gif");
        ((TGraphObjectBase)toolDischarge).setUniqueName("grounding hand tool");
        // The unique names given here are the keys Internalize and Initialize use to find these
        // tools again, so they must not change.
        toolDischarge.setHumanName(((Resources)_SimInfo).getResource("grounding_hand_tool"));
        toolDischarge.setTooltip(((Resources)_SimInfo).getResource("Grounding_Hand"));
        // Adding of microscopic view tool
        toolMicro = new TMicroViewTool(toolsPalette, "micro_b.gif");
        ((TGraphObjectBase)toolMicro).setUniqueName("microscopic view tool");
        toolMicro.setHumanName(((Resources)_SimInfo).getResource("microscopic_view_tool"));
        toolMicro.setTooltip(((Resources)_SimInfo).getResource("Microscopic_Viewer"));

        // Prepare palette of elements
        TToolPaletteBase elementsPalette = new TPaletteXFixed(this, 3, false);
        elementsPalette.setRefPoint(simWidth+10, 100);
        ((TGraphObjectBase)elementsPalette).setUniqueName("elements palette");
        elementsPalette.setHumanName(((Resources)_SimInfo).getResource("elements_palette"));

        // Adding tools of the pail and insulators
        tool = new TToolBorn(elementsPalette, "pail.gif", new TPailElement(_SimInfo, null, thinker, postman), 1);
        ((TGraphObjectBase)tool).setUniqueName("pail tool");
        tool.setHumanName(((Resources)_SimInfo).getResource("pail_tool"));
        tool.setTooltip(((Resources)_SimInfo).getResource("Faraday_Pail"));
        tool = new TToolBorn(elementsPalette, "ins1Sim4_b.gif",
            new TIns1Element(_SimInfo, null, thinker, postman), 1);
        ((TGraphObjectBase)tool).setUniqueName("insulator (type1) tool");
        tool.setHumanName(((Resources)_SimInfo).getResource("insulator_(type1)_tool"));
        tool.setTooltip(((Resources)_SimInfo).getResource("Insulator_#1"));
        tool = new TToolBorn(elementsPalette, "ins2Sim4_b.gif",
            new TIns2Element(_SimInfo, null, thinker, postman), 1);
        ((TGraphObjectBase)tool).setUniqueName("insulator (type2) tool");
        tool.setHumanName(((Resources)_SimInfo).getResource("insulator_(type2)_tool"));
        tool.setTooltip(((Resources)_SimInfo).getResource("Insulator_#2"));

        // Adding tool of a flag
        tool = new TToolBorn(elementsPalette, "flag_b.gif",
            new TFlagElement(_SimInfo, null, thinker, postman), 2);
        ((TGraphObjectBase)tool).setUniqueName("flag tool");
        tool.setHumanName(((Resources)_SimInfo).getResource("flag_tool"));
        tool.setTooltip(((Resources)_SimInfo).getResource("Indicator_Flag"));

        // Adding a tool of neon bulb
        tool = new TToolBorn(elementsPalette, "bulb_b.gif",
            new TNeonBulbElement(_SimInfo, null, thinker, postman), 1);
        ((TGraphObjectBase)tool).setUniqueName("neon bulb tool");
        tool.setHumanName(((Resources)_SimInfo).getResource("neon_bulb_tool"));
        tool.setTooltip(((Resources)_SimInfo).getResource("Neon_Bulb"));

        // Read-only
        _SimInfo.disableWrite();

        // Preloading of images for clones
        _SimInfo.getImage("sPail.gif");
        // These images are loaded ahead so that the first clone made from a palette does not wait
        // for them.
        _SimInfo.getImage("ins11Sim4.gif");
        _SimInfo.getImage("ins21Sim4.gif");
    }

    //
    // Abstract method overrides
    //

    // Creates mode palette
    protected TToolPaletteBase createModePalette(String paletteName) {
        // Same layout arithmetic as the constructor, repeated because the palette is made from the
        // inherited setup.
        int simWidth = ((Component)super.SimInfo.applet).getSize().width - 120;
        int simHeight = ((Component)super.SimInfo.applet).getSize().height - 50;
        TToolPaletteBase cp = new TPaletteXFixed(this, 3, false, true, paletteName);
        cp.setRefPoint(simWidth+10, 190);
        return cp;
    }

    // Creates shape palette
    protected TToolPaletteBase createShapePalette(String paletteName) {
        int simWidth = ((Component)super.SimInfo.applet).getSize().width - 120;
        int simHeight = ((Component)super.SimInfo.applet).getSize().height - 50;
        TToolPaletteBase cp = new TPaletteYFixed(this, 1, false, paletteName);
        // The shape palette runs along the bottom, ten pixels below the simulation area.
        cp.setRefPoint(3, simHeight+10);
        return cp;
    }

    //
    // Other interfacing methods overrides
    //

    // Simulator initialization
    public void Initialize() {
        // Use inherited Initialize
        super.Initialize();

        // Pressing of a select tool
        String[] coms = new String[1];
        // The select tool is found by the unique name set in the constructor.
        coms[0] = "select tool";
        executeAction("pressTool", coms);
    }

    // Loading and parameters set-up
    public void Internalize(SaveRestoreManager arch) {
        // Use preheader of inherited Internalize
        super.Internalize(arch);

        // Find out and save getting references of tools
        toolDischarge = (TToolDischarge)getPalette("tools palette").
            getTool("grounding hand tool");
        // After loading, the tool fields are looked up again by unique name so that they point at
        // the restored palette objects rather than the ones built in the constructor.
        toolMicro = (TMicroViewTool)getPalette("tools palette").
            getTool("microscopic view tool");
        // Set-up the simulator parameters
        postman.sendMessage(Message.updateAfterLoading, null);
    }

    //
    // User interface support
    //

    // Overriden for avoiding of a pause button in a palette
    public boolean isPauseButtonInPaletter() {
        // Returning false keeps the inherited palette from adding a pause button.
        return false;
    }

    public boolean keyUp(KeyEvent evt, int key) {
        boolean res = super.keyUp(evt, key);
        // Request for recalculation of the model
        if (!res && ((key > 36 && key < 41) || (key > 27 && key < 32))) {
            postman.sendMessage(Message.updateAfterLoading, null);
            thinker.recalcState();
        }
        return res;
    }

    // Handling mouse drag and moving
    public boolean mouseDrag(MouseEvent evt, int x, int y) {
        // The drag manager is told of the pointer first, so sights asking for its x during this
        // drag see the current position.
        dragManager.mouseMove(x, y);
        return super.mouseDrag(evt, x, y);
    }
    public boolean mouseMove(MouseEvent evt, int x, int y) {
        // Notification of microscopic tools to know mouse carat position
        toolDischarge.mouseMove(x, y);
        toolMicro.mouseMove(x, y);
        return super.mouseMove(evt, x, y);
    }
    // Handling pressure of an unpressure of a mouse button
    public boolean mouseUp(MouseEvent evt, int x, int y) {
        // Inform drag manager about the fact of button unpressing
        dragManager.mouseUp();
        return super.mouseUp(evt, x, y);
    }

    // Mode changing
    protected void rfChangeMode(int newMode) {
        // Mode 1 runs the thinker and mode 0 stops it; any other mode leaves its stop state
        // unchanged but still asks for a recalculation.
        super.rfChangeMode(newMode);
        if (newMode == SimInfoCLASS.modeRun)
            thinker.setStopMode(false);
        if (newMode == SimInfoCLASS.modeStop)
            thinker.setStopMode(true);
        // Notify the thinker about the mode changing
        thinker.recalcState();
    }

}
