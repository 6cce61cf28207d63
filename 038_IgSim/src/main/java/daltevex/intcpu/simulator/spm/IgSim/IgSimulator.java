/*
 * Sets up the simulator's tools and palettes, places its starting scene, and decides which
 * elements form an energy system. The constructor registers image packages and the root element,
 * fills a container palette and an ultrascope palette with tools, creates eight template elements
 * and registers two wall engines. Initialize must follow the constructor: it initializes the
 * templates, then, if the applet allows a container, places the container, cover, four meter
 * displays, heater/cooler and static text through "bornElement" actions. resolveEnergySystem
 * forwards to the engines, and since one needs a fixed container and the other a movable one, at
 * most one accepts a given holder.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TPaletteXFixed;
import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.TToolSelect;
import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.energytool.EnergySystem;
import daltevex.intcpu.energytool.EnergyThinkingEngine;
import daltevex.intcpu.energytool.EnergyThinkingEngineAdapter;
import daltevex.intcpu.energytool.EnergyTool;
import daltevex.intcpu.energytool.GlobalClock;
import daltevex.intcpu.energytool.InitEnergySystemAction;
import daltevex.intcpu.graphtool.TGraphElement;
import daltevex.intcpu.simulator.spm.SpmImagePackageObject;
import daltevex.intcpu.simulator.spm.clock.TSpmClock;
import daltevex.intcpu.simulator.spm.common.TSpmSimulator;
import daltevex.intcpu.simulator.spm.util.TMouseListener;
import daltevex.intcpu.simulator.spm.util.TRequestBornTool;

/**
 * <CODE>IgSimulator</CODE> builds the palettes, tools and initial
 * elements of the simulator.
 */
public class IgSimulator extends TSpmSimulator implements EnergyThinkingEngine, GlobalClock {

    /**
     * Holds the fixed-wall and movable-wall engines added at the end of the constructor;
     * resolveEnergySystem delegates to it.
     */
    protected final EnergyThinkingEngineAdapter thinkingAdapter = new EnergyThinkingEngineAdapter();
    /**
     * Reference points for the pressure, volume, temperature and density meter displays, stacked
     * 50 pixels apart at x = 35; Initialize borns each display at its point.
     */
    public final Point m_pmd_pnt = new Point(35, 30);
    public final Point m_vmd_pnt = new Point(35, 80);
    public final Point m_tmd_pnt = new Point(35, 130);
    public final Point m_dmd_pnt = new Point(35, 180);
    public final Point m_us_rfp = new Point(230, 25);
    /**
     * Template elements created in the constructor; Initialize loops over exactly eight of them,
     * so that bound must match the array length.
     */
    public TElementBase t_arr[];

    public IgSimulator(SimInfoCLASS SimInfo) {
        super(SimInfo);
        t_arr = new TElementBase[8];

        SimInfo.addImagePackageObject(new SpmImagePackageObject());
        SimInfo.addImagePackageObject(this);

        setRootElement(new TSimIgRootElement(SimInfo));

        TToolBase t;
        // Its position comes from the applet, so this constructor needs SimInfo.applet to be an
        // IgSimApp; any other applet fails the cast.
        TPaletteXFixed paletteContainer = new TPaletteXFixed(this, 3, false, "container palette");
        paletteContainer.setHumanName(((Resources) SimInfo).getResource("container_palette"));
        Point cp = ((IgSimApp) SimInfo.applet).getContainerPalettePosition();
        paletteContainer.setRefPoint(cp.x, cp.y);

        palettesToDisable.addElement(paletteContainer);

        t = new TToolSelect(paletteContainer, "select.gif");
        t.setUniqueName("select tool");
        t.setHumanName(((Resources) SimInfo).getResource("Select"));

        // Tools carry request names: the four container meter tools below use "TIgMeter", the one
        // name TIgCover.checkBornPossibility accepts, while the gas tank and vacuum pump use
        // "TIgQChanger".
        t = new TRequestBornTool(paletteContainer, "TIgQChanger", "gastnktl.gif", new TIgGasTank(SimInfo, null), 1);
        t.setUniqueName("gas tank tool");
        t.setHumanName(((Resources) SimInfo).getResource("Gas_Tank"));

        t = new TRequestBornTool(paletteContainer, "TIgQChanger", "vcmpmptl.gif", new TIgVacuumPump(SimInfo, null), 1);
        t.setUniqueName("vacuum pump tool");
        t.setHumanName(((Resources) SimInfo).getResource("Vacuum_Pump"));

        t = new TRequestBornTool(paletteContainer, "TIgMeter", "dmetertl.gif", new TIgDMeter(SimInfo, null), 1);
        t.setUniqueName("density tool");
        t.setHumanName(((Resources) SimInfo).getResource("Density_Meter"));

        t = new TRequestBornTool(paletteContainer, "TIgMeter", "pmetertl.gif", new TIgPMeter(SimInfo, null), 1);
        t.setUniqueName("pressure tool");
        t.setHumanName(((Resources) SimInfo).getResource("Pressure_Meter"));

        // Unlike the tools around them, the clock and graph tools use plain TToolBorn with no
        // request name.
        t = new TToolBorn(paletteContainer, "clocktl.gif", new TSpmClock(SimInfo, null), 1);
        t.setUniqueName("clock tool");
        t.setHumanName(((Resources) SimInfo).getResource("Clock"));

        t = new TRequestBornTool(paletteContainer, "TIgMeter", "tmetertl.gif", new TIgTMeter(SimInfo, null), 1);
        t.setUniqueName("temperature tool");
        t.setHumanName(((Resources) SimInfo).getResource("Temperature_Meter"));

        t = new TRequestBornTool(paletteContainer, "TIgMeter", "vmetertl.gif", new TIgVMeter(SimInfo, null), 1);
        t.setUniqueName("volume tool");
        t.setHumanName(((Resources) SimInfo).getResource("Volume_Meter"));

        t = new TToolBorn(paletteContainer, "graph.gif", new TGraphElement(SimInfo, null), 5);
        t.setUniqueName("graph tool");
        t.setHumanName(((Resources) SimInfo).getResource("Graph"));

        // Second palette, built the same way as the container palette, holding the ultrascope
        // viewer and its three meters.
        TPaletteXFixed paletteUltrascope = new TPaletteXFixed(this, 3, false, "ultrascope palette");
        paletteUltrascope.setHumanName(((Resources) SimInfo).getResource("ultrascope_palette"));
        Point up = ((IgSimApp) SimInfo.applet).getUltrascopePalettePosition();
        paletteUltrascope.setRefPoint(up.x, up.y);
        palettesToDisable.addElement(paletteUltrascope);
        t = new TRequestBornTool(paletteUltrascope, "TIgUltrascope", "uscoptl.gif", new TIgUltrascope(SimInfo, null), 1);
        t.setUniqueName("ultrascope tool");
        t.setHumanName(((Resources) SimInfo).getResource("Ultrascope_Viewer"));

        // The three ultrascope meters share the request name "TIgUMeter", separate from the
        // "TIgMeter" of the container meters.
        t = new TRequestBornTool(paletteUltrascope, "TIgUMeter", "partictl.gif", new TIgDUMeter(SimInfo, null), 1);
        t.setUniqueName("#particles meter tool");
        t.setHumanName(((Resources) SimInfo).getResource("Particle_Number_Meter"));

        t = new TRequestBornTool(paletteUltrascope, "TIgUMeter", "prestl.gif", new TIgPUMeter(SimInfo, null), 1);
        t.setUniqueName("impulse meter tool");
        t.setHumanName(((Resources) SimInfo).getResource("Impulse_(per_Collision)_Me"));

        t = new TRequestBornTool(paletteUltrascope, "TIgUMeter", "aspeedtl.gif", new TIgSUMeter(SimInfo, null), 1);
        t.setUniqueName("speed/energy meter tool");
        t.setHumanName(((Resources) SimInfo).getResource("Avg._Speed/Energy_Meter"));

        // One template per class that Initialize later places with "bornElement"; all eight are
        // initialized there before any placement.
        t_arr[0] = new TIgGasContainer(SimInfo);
        t_arr[1] = new TIgCover(SimInfo);
        t_arr[2] = new TIgPMeterDisplay(SimInfo);
        t_arr[3] = new TIgVMeterDisplay(SimInfo);
        t_arr[4] = new TIgTMeterDisplay(SimInfo);
        t_arr[5] = new TIgDMeterDisplay(SimInfo);
        t_arr[6] = new TIgHeater(SimInfo);
        t_arr[7] = new IgStaticTextElement(SimInfo);

        // The energy bar tool joins the ultrascope palette only when m_isCipsVersion is set.
        if (m_isCipsVersion) {
            t = new EnergyTool(paletteUltrascope, "e.gif");
            t.setUniqueName("Energy Changes Bar tool");
            t.setHumanName(((Resources) SimInfo).getResource("Energy_Change_Bars"));
        }
        SimInfo.disableWrite();

        // Each engine rejects any holder array that is not exactly one TIgGasContainer whose first
        // sight has no Q change attached.
        thinkingAdapter.addItem(new FixedWallThinkingEngine());
        thinkingAdapter.addItem(new MovableWallThinkingEngine());
    }

    protected TToolPaletteBase createModePalette(String paletteName) {
        // The extra true argument is the only difference from the other palettes built here.
        TPaletteXFixed p = new TPaletteXFixed(this, 3, false, true, paletteName);
        Point mp = ((IgSimApp) SimInfo.applet).getModePalettePosition();
        p.setRefPoint(mp.x, mp.y);
        return p;
    }

    public TToolPaletteBase createShapePalette(String name) {
        TToolPaletteBase palette = new TPaletteXFixed(this, 3, false, name);
        Point sp = ((IgSimApp) SimInfo.applet).getShapesPalettePosition();
        palette.setRefPoint(sp.x, sp.y);
        return palette;
    }

    public long getTime() {
        // GlobalClock time is wall-clock milliseconds, so the difference between two calls is real
        // elapsed time.
        return System.currentTimeMillis();
    }

    public void Initialize() {
        super.Initialize();
        // The energy-system action is added before any element is born.
        addAction(new InitEnergySystemAction(SimInfo));


        // Templates are initialized even when no container is born below.
        for (int i = 0; i < 8; i++) {
            t_arr[i].Initialize();
        }

        // Without permission to place a container, the scene stays empty and the select tool is
        // not pressed.
        if (!((IgSimApp) SimInfo.applet).isPossibleBornContainer()) {
            return;
        }

        Point cpos = ((IgSimApp) SimInfo.applet).getContainerPos();
        Dimension cdim = ((IgSimApp) SimInfo.applet).getContainerDimension();

        int px_gc = cpos.x;
        int py_gc = cpos.y;
        int h_gc = cdim.height;
        int w_gc = cdim.width;
        int w_b = 7, // width of the external borger
                h_cov = 15; // height of cover

        // Each bornElement command is class name, x, y, element name; the element is later found
        // by that name.
        String coms[] = new String[4];
        coms[0] = "TIgGasContainer";
        coms[1] = "" + (px_gc);
        coms[2] = "" + (py_gc);
        coms[3] = "Gas Container";
        executeSystemAction("bornElement", coms);

        String coms1[] = new String[4];
        coms1[0] = "TIgCover";
        // The cover goes inside the left border and above the top edge: with the container at
        // (200, 150) and size 300 x 200, x = 200 - 150 + 7 + 1 = 58 and y = 150 - 100 - 15 + 7 =
        // 42.
        coms1[1] = "" + (px_gc - w_gc / 2 + w_b + 1);
        coms1[2] = "" + (py_gc - h_gc / 2 - h_cov + w_b);
        coms1[3] = "Cover";
        executeSystemAction("bornElement", coms1);
        {
            // The cover is fetched back by the name just given; the null checks skip
            // setIniRefPoint if it was not born or has no current sight.
            TIgCover cover = (TIgCover) getElementByName("Cover");
            if (cover != null && cover.getCurrentSight() != null) {
                ((TIgCoverSight) cover.getCurrentSight()).setIniRefPoint();
            }
        }

        // Each meter display is born at its reference point, then its first sight is removed from
        // the screen, so all four start hidden.
        String coms7[] = new String[4];
        coms7[0] = "TIgPMeterDisplay";
        coms7[1] = "" + m_pmd_pnt.x;
        coms7[2] = "" + m_pmd_pnt.y;
        coms7[3] = "PMeterDisplay";
        executeSystemAction("bornElement", coms7);
        TIgPMeterDisplay pmeterdisp = (TIgPMeterDisplay) getElementByName("PMeterDisplay");
        ((GEGraphObjectBase) pmeterdisp.getSight(0)).removeFromScreen();

        String coms8[] = new String[4];
        coms8[0] = "TIgVMeterDisplay";
        coms8[1] = "" + m_vmd_pnt.x;
        coms8[2] = "" + m_vmd_pnt.y;
        coms8[3] = "VMeterDisplay";
        executeSystemAction("bornElement", coms8);
        TIgVMeterDisplay vmeterdisp = (TIgVMeterDisplay) getElementByName("VMeterDisplay");
        ((GEGraphObjectBase) vmeterdisp.getSight(0)).removeFromScreen();

        String coms9[] = new String[4];
        coms9[0] = "TIgTMeterDisplay";
        coms9[1] = "" + m_tmd_pnt.x;
        coms9[2] = "" + m_tmd_pnt.y;
        coms9[3] = "TMeterDisplay";
        executeSystemAction("bornElement", coms9);
        TIgTMeterDisplay tmeterdisp = (TIgTMeterDisplay) getElementByName("TMeterDisplay");
        ((GEGraphObjectBase) tmeterdisp.getSight(0)).removeFromScreen();

        String coms10[] = new String[4];
        coms10[0] = "TIgDMeterDisplay";
        coms10[1] = "" + m_dmd_pnt.x;
        coms10[2] = "" + m_dmd_pnt.y;
        coms10[3] = "DMeterDisplay";
        executeSystemAction("bornElement", coms10);
        TIgDMeterDisplay dmeterdisp = (TIgDMeterDisplay) getElementByName("DMeterDisplay");
        ((GEGraphObjectBase) dmeterdisp.getSight(0)).removeFromScreen();

        String coms11[] = new String[4];
        coms11[0] = "TIgHeater";
        // The heater/cooler goes at the container's left edge, 131 pixels below its top: (50, 181)
        // for the example above.
        coms11[1] = "" + (px_gc - w_gc / 2);
        coms11[2] = "" + (py_gc - h_gc / 2 + 131);
        coms11[3] = "Heater/Cooler";
        executeSystemAction("bornElement", coms11);

        //paint static text
        String coms12[] = new String[4];
        coms12[0] = "IgStaticTextElement";
        // The static text goes one pixel under the container's bottom edge: (50, 251) for the
        // example above. Its own thread looks up "Gas Container", so that name must match the one
        // used for the container.
        coms12[1] = "" + (px_gc - w_gc / 2);
        coms12[2] = "" + (py_gc + h_gc / 2 + 1);
        coms12[3] = "Static Text";
        executeSystemAction("bornElement", coms12);

        // Leaves the select tool active once setup is done.
        executeAction("pressTool", new String[]{"select tool"});
    }

    public boolean mouseDown(final MouseEvent evt, final int x, final int y) {
        // The base handling runs first and its result is returned unchanged; the extra pass only
        // notifies elements implementing TMouseListener, in list order.
        boolean b = super.mouseDown(evt, x, y);
        Vector v = makeAllElementsList();
        for (int i = 0; i < v.size(); i++) {
            if (v.elementAt(i) instanceof TMouseListener) {
                ((TMouseListener) v.elementAt(i)).mouseDown(evt, x, y);
            }
        }
        return b;
    }

    public void myprintActionInfo(final String mes, final TActionInfo act) {
        // Passes the action name and commands to the three-argument overload, whose body is empty.
        myprintActionInfo(mes, act.getActionName(), act.getCommands());
    }

    public void myprintActionInfo(final String mes, final String name, final String[] coms) {
    }

    public EnergySystem resolveEnergySystem(EnergyHolderElement[] holders) {
        // FixedWallThinkingEngine needs isFixed true and MovableWallThinkingEngine needs it false,
        // and both need a single gas container.
        return thinkingAdapter.resolveEnergySystem(holders);
    }
}
