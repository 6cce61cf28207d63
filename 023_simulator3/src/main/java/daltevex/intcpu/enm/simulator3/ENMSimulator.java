/*
 * Builds and drives the electrostatics simulator. The constructor creates one Postman, a TThinker
 * that is started at once and a DragManager, then fills two palettes with tools and
 * element-creating tools, and each element prototype gets that same thinker and postman. Mouse
 * events always go to the base class first; DragManager sees presses and releases only when the
 * base class reports them handled, and drags only while the select tool is active. Mode changes,
 * key releases the base class does not handle, and restores from saved state all end in
 * thinker.recalcState(), so the model is recomputed after each.
 */
package daltevex.intcpu.enm.simulator3;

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

public class ENMSimulator  extends TSimulatorBase
{
    /**
     * Shared calculation engine; it receives the postman and is handed to every element prototype,
     * so all elements feed one model.
     */
    TThinker thinker;
    /**
     * Message bus shared by the thinker, the drag manager and all elements; keyUp and Internalize
     * broadcast through it.
     */
    Postman postman;
    DragManager dragManager;
    /**
     * Kept as fields so mouseMove can forward every pointer move to these two tools whether or not
     * they are active; Internalize re-reads both after a restore.
     */
    TToolDischarge toolDischarge;
    TMicroViewTool toolMicro;
    public ENMSimulator(SimInfoCLASS SimInfo) {
        super(false, SimInfo);
        // The simulation area leaves a 120-pixel strip on the right for palettes and 50 pixels at
        // the bottom; for a 640x480 applet this gives 520x430, so the palettes sit at x = 530.
        int simWidth=((Component)SimInfo.applet).getSize().width-120;
        int simHeight=((Component)SimInfo.applet).getSize().height-50;
        postman=new Postman();
        thinker=new TThinker(postman);
        dragManager = new DragManager( postman );
        // The thinker starts before any element exists, so it runs with an empty model until
        // elements are added.
        thinker.start();
        setRootElement(new TENMRootElement(SimInfo, null));
    //Add images package for static images
    SimInfo.addImagePackageObject(new ImagePointer());
        TToolPaletteBase toolsPalette, elementsPalette;
        TToolBase tool;

        toolsPalette = new TPaletteXFixed( this, 2, false);
        toolsPalette.setRefPoint(simWidth+10, 10);
        // The unique names set here are the keys that Internalize and mouseDrag later pass to
        // getPalette and getTool; renaming one breaks those lookups and the casts that follow.
        toolsPalette.setUniqueName("tools palette");
        toolsPalette.setHumanName(((Resources) SimInfo).getResource("tools_palette"));

        tool=new TToolSelect(toolsPalette, "select.gif");
        tool.setUniqueName("select tool");
        tool.setHumanName(((Resources) SimInfo).getResource("select_tool"));
        tool.setTooltip(((Resources) SimInfo).getResource("Select"));

        tool=new TToolKiller(toolsPalette, "killtool.gif");
        tool.setUniqueName("delete tool");
        tool.setHumanName(((Resources) SimInfo).getResource("delete_tool"));
        tool.setTooltip(((Resources) SimInfo).getResource("Delete"));

        tool=toolDischarge = new TToolDischarge(toolsPalette, "graund.gif");
        tool.setUniqueName("grounding hand tool");
        tool.setHumanName(((Resources) SimInfo).getResource("grounding_hand_tool"));
        tool.setTooltip(((Resources) SimInfo).getResource("Grounding_Hand"));

        tool=toolMicro = new TMicroViewTool(toolsPalette, "micro_b.gif");
        tool.setUniqueName("microscopic view tool");
        tool.setHumanName(((Resources) SimInfo).getResource("microscopic_view_tool"));
        tool.setTooltip(((Resources) SimInfo).getResource("Microscopic_Viewer"));

        elementsPalette = new TPaletteXFixed( this, 3, false);
        elementsPalette.setRefPoint(simWidth+10,90);
        elementsPalette.setUniqueName("elements palette");
        elementsPalette.setHumanName(((Resources) SimInfo).getResource("elements_palette"));

        // Each TToolBorn holds a prototype element that is built once here, with the shared
        // thinker and postman passed in.
        tool=new TToolBorn(elementsPalette, "tank_b.gif", new TTankElement(SimInfo, null, thinker, postman), 2);
        tool.setUniqueName("electrophorus tool");
        tool.setHumanName(((Resources) SimInfo).getResource("electrophorus_tool"));
        tool.setTooltip(((Resources) SimInfo).getResource("Electrophorus"));

        tool=new TToolBorn(elementsPalette, "base1_b.gif", new TIns1Element(SimInfo, null, thinker, postman), 2);
        tool.setUniqueName("insulating base (type1) tool");
        tool.setHumanName(((Resources) SimInfo).getResource("insulating_base_(type1)_to"));
        tool.setTooltip(((Resources) SimInfo).getResource("Insulator_#1"));

        tool=new TToolBorn(elementsPalette, "base2_b.gif", new TIns2Element(SimInfo, null, thinker, postman), 2);
        tool.setUniqueName("insulating base (type2) tool");
        tool.setHumanName(((Resources) SimInfo).getResource("insulating_base_(type2)_to"));
        tool.setTooltip(((Resources) SimInfo).getResource("Insulator_#2"));

        tool=new TToolFlagBorn(elementsPalette, "flag_b.gif", new TFlagElement(SimInfo, null, thinker, postman), 2);
        tool.setUniqueName("flag tool");
        tool.setHumanName(((Resources) SimInfo).getResource("flag_tool"));
        tool.setTooltip(((Resources) SimInfo).getResource("Indicator_Flag"));

        tool=new TToolPendulumBorn(elementsPalette, "pendul.gif", new TPendulumElement(SimInfo, null, thinker, postman), 2);
        tool.setUniqueName("pendulum tool");
        tool.setHumanName(((Resources) SimInfo).getResource("pendulum_tool"));
        tool.setTooltip(((Resources) SimInfo).getResource("Pendulum"));

        tool=new TToolBorn(elementsPalette, "bulb_b.gif", new TNeonBulbElement(SimInfo, null, thinker, postman), 1);
        tool.setUniqueName("neon bulb tool");
        tool.setHumanName(((Resources) SimInfo).getResource("neon_bulb_tool"));
        tool.setTooltip(((Resources) SimInfo).getResource("Neon_Bulb"));

        //preload images
        SimInfo.disableWrite();
        SimInfo.getImage("tank.gif");
        SimInfo.getImage("base11.gif");
        SimInfo.getImage("base21.gif");
    }

    /**
     * Places the mode palette in the right-hand strip at y = 180, below the tools palette (y = 10)
     * and the elements palette (y = 90).
     */
    protected TToolPaletteBase createModePalette( String paletteName) {
        int simWidth=((Component)super.SimInfo.applet).getSize().width-120;
        int simHeight=((Component)super.SimInfo.applet).getSize().height-50;
        TToolPaletteBase cp=new TPaletteXFixed( this, 3, false, true, paletteName);
        cp.setRefPoint(simWidth+10, 180);
        return cp;
    }

    /**
     * Places the shape palette in the bottom strip; a 480-pixel-high applet gives simHeight 430,
     * so it sits at (3, 440).
     */
    protected TToolPaletteBase createShapePalette( String paletteName) {
        int simWidth=((Component)super.SimInfo.applet).getSize().width-120;
        int simHeight=((Component)super.SimInfo.applet).getSize().height-50;
        TToolPaletteBase cp=new TPaletteYFixed( this, 1, false, paletteName);
        cp.setRefPoint( 3 , simHeight+10);
        return cp;
    }

    public void destroy()
    {
        super.destroy();
    }

    /**
     * After the base setup, selects the select tool through the same named action the palette
     * uses, so the simulator starts with it active.
     */
    public void Initialize()
    {
        super.Initialize();
        String[] coms = { "select tool" };
        executeAction( "pressTool", coms);
    }

    public void Internalize(SaveRestoreManager saveRestoreManager)
    {
        // The base restore runs first; the tool lookups and the recalculation that follow depend
        // on the palettes and elements it has loaded.
        super.Internalize(saveRestoreManager);
        // Looks the two tools up again by unique name so that the fields point at the tools the
        // palettes hold after loading.
        toolDischarge = (TToolDischarge)getPalette("tools palette").getTool("grounding hand tool");
        toolMicro = (TMicroViewTool)getPalette("tools palette").getTool("microscopic view tool");
        // Broadcasts updateAfterLoading, the same message keyUp sends for "Recalc all", then
        // restarts the calculations with stop mode off.
        postman.sendMessage(Message.updateAfterLoading, null);
        thinker.setStopMode(false);
        thinker.startDynamicCalc();
        thinker.startCalc();
        thinker.recalcState();
    }
    public boolean isPauseButtonInPaletter() {
        return false;
    }

    /**
     * Extra handling runs only when the base class returns false. Key codes 37 to 40 and 28 to 31
     * trigger a full recalculation. The base class result is returned unchanged.
     */
    public boolean keyUp( java.awt.event.KeyEvent evt, int key )
    {
        boolean res=super.keyUp(evt, key);
        if( !res )
        {
            if( (key>36 && key<41) || (key>27 && key<32) )
            {
                //Recalc all
                postman.sendMessage(Message.updateAfterLoading, null);
                thinker.recalcState();
            }
        }
        return res;
    }

    public boolean mouseDown( MouseEvent evt, int x, int y )
    {
        // Only a press the base class has handled starts a drag in DragManager. mouseUp uses the
        // same test, so each handled press is matched by a release.
        boolean res=super.mouseDown(evt, x, y);
        if( res )
            { dragManager.mouseDown(x, y); }
        return res;
    }


    public boolean mouseDrag( MouseEvent evt, int x, int y )
    {
        // Compares by identity with the palette's select tool; DragManager receives drags only
        // while that tool is active, and the base class sees every drag.
        if( this.activTool== getPalette("tools palette").getTool("select tool"))
            { dragManager.mouseMove(x, y); }
        return super.mouseDrag(evt, x, y);
    }

    public boolean mouseMove( MouseEvent evt, int x, int y )
    {
        // Both tools receive every move before the base class does, even when neither is the
        // active tool.
        toolDischarge.mouseMove(x, y);
        toolMicro.mouseMove(x, y);

        return super.mouseMove(evt, x, y);
    }

    public boolean mouseUp( MouseEvent evt, int x, int y )
    {
        boolean res=super.mouseUp(evt, x, y);
        if( res )
            { dragManager.mouseUp(); }
        return res;
    }

    /**
     * Run mode clears the thinker's stop mode and stop mode sets it; any other mode leaves that
     * flag as it is. The state is recalculated in every case.
     */
    protected void rfChangeMode(int newMode)
    {
        super.rfChangeMode(newMode);
        if( newMode==SimInfoCLASS.modeRun )
            { thinker.setStopMode(false); }
        if( newMode==SimInfoCLASS.modeStop )
            { thinker.setStopMode(true); }
          thinker.recalcState();
    }
}
