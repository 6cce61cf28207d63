/*
 * Sets up the simulator's tools, prototypes and starting scene, and answers energy and clock
 * requests. The constructor registers image packages and a root element, then builds a container
 * palette and an ultrascope palette of creation tools. It also creates eight prototype elements in
 * t_arr and registers two wall engines. Initialize must run after construction: it adds actions
 * and initializes the prototypes, then, if the applet allows, creates the container, cover, four
 * hidden meter displays, heater and static text around the container and presses the select tool.
 * Energy-system requests go to thinkingAdapter, and mouse presses also reach every element that is
 * a TMouseListener.
 */
package com.ot.intcips.simulator.spm.IgSim;

import com.ot.intcips.cs.Resources;
import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TActionInfo;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.cs.TPaletteXFixed;
import com.ot.intcips.cs.TToolBase;
import com.ot.intcips.cs.TToolBorn;
import com.ot.intcips.cs.TToolPaletteBase;
import com.ot.intcips.cs.TToolSelect;
import com.ot.intcips.energytool.EnergyHolderElement;
import com.ot.intcips.energytool.EnergySystem;
import com.ot.intcips.energytool.EnergyThinkingEngine;
import com.ot.intcips.energytool.EnergyThinkingEngineAdapter;
import com.ot.intcips.energytool.EnergyTool;
import com.ot.intcips.energytool.GlobalClock;
import com.ot.intcips.energytool.InitEnergySystemAction;
import com.ot.intcips.graphtool.TGraphElement;
import com.ot.intcips.simulator.spm.SpmImagePackageObject;
import com.ot.intcips.simulator.spm.clock.TSpmClock;
import com.ot.intcips.simulator.spm.common.TSpmSimulator;
import com.ot.intcips.simulator.spm.util.TMouseListener;
import com.ot.intcips.simulator.spm.util.TRequestBornTool;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class IgSimulator extends TSpmSimulator
        implements EnergyThinkingEngine, GlobalClock {

    /**
     * Filled at the end of the constructor with the fixed-wall engine first and the movable-wall
     * engine second; resolveEnergySystem passes every request to it.
     */
    protected final EnergyThinkingEngineAdapter thinkingAdapter =
    new EnergyThinkingEngineAdapter();

    /**
     * Fixed places where Initialize creates the pressure, volume, temperature and density
     * displays; y steps by 50 from 30 to 180 while x stays 35.
     */
    public final Point m_pmd_pnt = new Point(35, 30);
    public final Point m_vmd_pnt = new Point(35, 80);
    public final Point m_tmd_pnt = new Point(35, 130);
    public final Point m_dmd_pnt = new Point(35, 180);
    public final Point m_us_rfp = new Point(230, 25);

    /**
     * Filled in the constructor and read by the loop in Initialize over indices 0 to 7, so the
     * array size, the eight assignments and that loop bound must stay in step.
     */
    public TElementBase[] t_arr = new TElementBase[8];

    /**
     * Builds palettes and tools only; no element is placed until Initialize runs.
     */
    public IgSimulator( SimInfoCLASS SimInfo ) {
        super(false, SimInfo);
        TPaletteXFixed palette;

         // fill main palettes with tools

         // * container palette
        SimInfo.addImagePackageObject( new SpmImagePackageObject() );
        SimInfo.addImagePackageObject( this );
        new TSimIgRootElement(this);
        palette = new TPaletteXFixed(this, 3,
                                    false,
                                    SimInfo.getResource("container_palette"));
        // Palette positions come from the applet, so SimInfo.applet must be an IgSimApp or this
        // cast throws ClassCastException.
        Point cp = ((IgSimApp) SimInfo.applet).getContainerPalettePosition();
        palette.setRefPoint(cp.x, cp.y);
        // Both item palettes go into the superclass's palettesToDisable vector; the mode and shape
        // palettes made by the factory methods below are not added.
        super.palettesToDisable.addElement(palette);
        TToolBase tool;
        tool = new TToolSelect(palette, "select.gif");
        tool.setUniqueName("select tool");
        tool.setTooltip(SimInfo.getResource("Select_8"));
        // Request tools carry a category string; TIgCover accepts only "TIgMeter", so requests of
        // category "TIgQChanger" or "TIgUMeter" are refused by the cover.
        tool = new TRequestBornTool(palette, "TIgQChanger",
                "gastnktl.gif", new TIgGasTank(SimInfo, null), 1);
        tool.setUniqueName("gas tank tool");
        tool.setTooltip(SimInfo.getResource("Gas_Tank_8"));
        tool = new TRequestBornTool(palette, "TIgQChanger",
                "vcmpmptl.gif", new TIgVacuumPump(SimInfo, null), 1);
        tool.setUniqueName("vacuum pump tool");
        tool.setTooltip(SimInfo.getResource("Vacuum_Pump_12"));

        tool = new TRequestBornTool(palette, "TIgMeter", "dmetertl.gif",
                new TIgDMeter(SimInfo, null), 1);
        tool.setUniqueName("density tool");
        tool.setTooltip(SimInfo.getResource("Density_Meter_22"));
        tool = new TRequestBornTool(palette, "TIgMeter", "pmetertl.gif",
                new TIgPMeter(SimInfo, null), 1);
        tool.setUniqueName("pressure tool");
        tool.setTooltip(SimInfo.getResource("Pressure_Meter_18"));
        tool = new TToolBorn(palette, "clocktl.gif",
            new TSpmClock(SimInfo, null), 1);
        tool.setUniqueName("clock tool");
        tool.setTooltip(SimInfo.getResource("Clock_11"));
        tool = new TRequestBornTool(palette, "TIgMeter", "tmetertl.gif",
                new TIgTMeter(SimInfo, null), 1);
        tool.setUniqueName("temperature tool");
        tool.setTooltip(SimInfo.getResource("Temperature_Meter_1"));
        tool = new TRequestBornTool(palette, "TIgMeter", "vmetertl.gif",
                new TIgVMeter(SimInfo, null), 1);
        tool.setUniqueName("volume tool");
        tool.setTooltip(SimInfo.getResource("Volume_Meter_31"));

        // The graph tool is the only one given 5 instead of 1 as its last argument.
        tool = new TToolBorn(palette, "graph.gif",
                new TGraphElement(SimInfo, null), 5);
        tool.setUniqueName("graph tool");
        tool.setTooltip(SimInfo.getResource("Graph_14"));


        // * ultrascope palette
        palette = new TPaletteXFixed(this, 3,
                                    false,
                                    SimInfo.getResource("ultrascope_palette"));
        Point up = ((IgSimApp) SimInfo.applet).getUltrascopePalettePosition();
        palette.setRefPoint(up.x, up.y);
        super.palettesToDisable.addElement(palette);

        tool = new TRequestBornTool(palette, "TIgUltrascope", "uscoptl.gif",
                    new TIgUltrascope(SimInfo, null), 1);
        tool.setUniqueName("ultrascope tool");
        tool.setTooltip(SimInfo.getResource("Ultrascope_Viewer_27"));

        tool = new TRequestBornTool(palette, "TIgUMeter", "partictl.gif",
                    new TIgDUMeter(SimInfo, null), 1);
        tool.setUniqueName("#particles meter tool");
        tool.setTooltip(SimInfo.getResource("Particle_Number_Meter_35"));
        tool = new TRequestBornTool(palette, "TIgUMeter", "prestl.gif",
                    new TIgPUMeter(SimInfo, null), 1);
        tool.setUniqueName("impulse meter tool");
        tool.setTooltip(SimInfo.getResource("Impulse_(per_Collision)_Meter_39"));
        tool = new TRequestBornTool(palette, "TIgUMeter", "aspeedtl.gif",
                    new TIgSUMeter(SimInfo, null), 1);
        tool.setUniqueName("speed/energy meter tool");
        tool.setTooltip(SimInfo.getResource("Avg._Speed/Energy_Meter_31"));

       // "born possibility contollers";
        t_arr[0] = new TIgGasContainer(SimInfo, null);
        t_arr[1] = new TIgCover(SimInfo, null);
        t_arr[2] = new TIgPMeterDisplay(SimInfo, null);
        t_arr[3] = new TIgVMeterDisplay(SimInfo, null);
        t_arr[4] = new TIgTMeterDisplay(SimInfo, null);
        t_arr[5] = new TIgDMeterDisplay(SimInfo, null);
        t_arr[6] = new TIgHeater(SimInfo, null);
        t_arr[7] = new IgStaticTextElement(SimInfo, null);

        // palette still refers to the ultrascope palette here, so the energy tool joins it, and
        // only when the superclass sets m_isCipsVersion.
        if (super.m_isCipsVersion) {
            tool = new EnergyTool(palette, "e.gif");
            tool.setUniqueName("Energy Changes Bar tool");
            tool.setTooltip(SimInfo.getResource("Energy_Change_Bars_54"));
        }

        // The two engines are registered after every tool and prototype exists, fixed-wall first
        // and movable-wall second.
        SimInfo.disableWrite();
        thinkingAdapter.addItem(new FixedWallThinkingEngine());
        thinkingAdapter.addItem(new MovableWallThinkingEngine());
    }

    /**
     * Overrides the superclass factory, placing the palette at the applet's mode-palette position
     * and passing an extra true flag that the shape palette omits.
     */
    protected TToolPaletteBase createModePalette( String paletteName ) {
        TPaletteXFixed p = new TPaletteXFixed(this, 3,
                                false, true, paletteName);
        Point mp = ((IgSimApp) SimInfo.applet).getModePalettePosition();
        p.setRefPoint(mp.x, mp.y);
        return p;
    }

    public TToolPaletteBase createShapePalette( String name ) {
        TToolPaletteBase palette;
        palette = new TPaletteXFixed(this, 3,
                                    false, name);
        Point sp = ((IgSimApp) SimInfo.applet).getShapesPalettePosition();
        palette.setRefPoint(sp.x, sp.y);
        return palette;
    }

    /**
     * Wall-clock milliseconds from the system clock, so the value jumps if the system time is
     * changed.
     */
    public long getTime() {
        return System.currentTimeMillis();
    }

    /**
     * The superclass runs first, then the energy-system and changer-mode actions are added before
     * any element is created.
     */
    public void Initialize() {
        super.Initialize();
        super.addAction(new InitEnergySystemAction(super.SimInfo));
        super.addAction(new ActionChangeGQCMode(super.SimInfo));
        // All eight prototypes are initialized even when no scene is created below.
        for (int i = 0; i < 8; i++) {
            t_arr[i].Initialize();
        }
        // When the applet forbids creating the container, nothing is placed and the select tool is
        // not pressed.
        if (!((IgSimApp) SimInfo.applet).isPossibleBornContainer())
            return;

        Point cpos = ((IgSimApp) SimInfo.applet).getContainerPos();
        Dimension cdim = ((IgSimApp) SimInfo.applet).getContainerDimension();

        // Other elements are offset from (X, Y) by half the size: with X=200, Y=150, W=100, H=200
        // the cover lands at x = 200-50+7+1 = 158 and y = 150-100-15+7 = 42.
        int X = cpos.x;
        int Y = cpos.y;
        int H = cdim.height;
        int W = cdim.width;
        int cover = 7;
        int coverH = 15;

        String[] s;
        s = new String[4];
        s[0] = "TIgGasContainer";
        s[1] = "" + X;
        s[2] = "" + Y;
        s[3] = "Gas Container";
        // bornElement takes class name, x, y and element name; the name "Gas Container" is the one
        // IgStaticTextElement polls for with getElementByName.
        super.executeSystemAction("bornElement", s);

        s = new String[4];
        s[0] = "TIgCover";
        s[1] = "" + (X - W/2 + cover + 1);
        s[2] = "" + (Y - H/2 - coverH + cover);
        s[3] = "Cover";
        super.executeSystemAction("bornElement", s);

        TIgPMeterDisplay pmeterdisp;
        s = new String[4];
        s[0] = "TIgPMeterDisplay";
        s[1] = "" + m_pmd_pnt.x;
        s[2] = "" + m_pmd_pnt.y;
        s[3] = "PMeterDisplay";
        super.executeSystemAction("bornElement", s);
        // Each display is fetched back by the name just given so its first sight can be taken off
        // screen, leaving it created but hidden.
        pmeterdisp = (TIgPMeterDisplay) super.getElementByName("PMeterDisplay");
        pmeterdisp.getSight(0).removeFromScreen();

        TIgVMeterDisplay vmeterdisp;
        s = new String[4];
        s[0] = "TIgVMeterDisplay";
        s[1] = "" + m_vmd_pnt.x;
        s[2] = "" + m_vmd_pnt.y;
        s[3] = "VMeterDisplay";
        super.executeSystemAction("bornElement", s);
        vmeterdisp = (TIgVMeterDisplay) super.getElementByName("VMeterDisplay");
        vmeterdisp.getSight(0).removeFromScreen();

        TIgTMeterDisplay tmeterdisp;
        s = new String[4];
        s[0] = "TIgTMeterDisplay";
        s[1] = "" + m_tmd_pnt.x;
        s[2] = "" + m_tmd_pnt.y;
        s[3] = "TMeterDisplay";
        super.executeSystemAction("bornElement", s);
        tmeterdisp = (TIgTMeterDisplay) super.getElementByName("TMeterDisplay");
        tmeterdisp.getSight(0).removeFromScreen();

        TIgDMeterDisplay dmeterdisp;
        s = new String[4];
        s[0] = "TIgDMeterDisplay";
        s[1] = "" + m_dmd_pnt.x;
        s[2] = "" + m_dmd_pnt.y;
        s[3] = "DMeterDisplay";
        super.executeSystemAction("bornElement", s);
        dmeterdisp = (TIgDMeterDisplay) super.getElementByName("DMeterDisplay");
        dmeterdisp.getSight(0).removeFromScreen();

        s = new String[4];
        s[0] = "TIgHeater";
        // The heater sits at the left edge X - W/2 and 131 below Y - H/2; for the example above
        // that is (150, 181).
        s[1] = "" + (X - W/2);
        s[2] = "" + (Y - H/2 + 131);
        // Unlike the other elements, the heater's name comes from the resources, so it depends on
        // the loaded bundle.
        s[3] = ((Resources) super.SimInfo).getResource("Heater_Cooler");
        super.executeSystemAction("bornElement", s);

        s = new String[4];
        s[0] = "IgStaticTextElement";
        s[1] = "" + (X - W/2);
        // Placed one pixel below Y + H/2, at y = 251 for the example above.
        s[2] = "" + (Y + H/2 + 1);
        s[3] = "Static Text";
        super.executeSystemAction("bornElement", s);
        
        s = new String[1];
        s[0] = "select tool";
        // "select tool" must match exactly the unique name given to the select tool in the
        // constructor.
        super.executeAction("pressTool", s);
    }

    // overrided from TSimulatorBase
    public boolean mouseDown(MouseEvent evt, int X, int Y) {
        // The superclass handles the press first and its result is returned unchanged; the
        // listeners' own results are ignored.
        boolean b = super.mouseDown(evt, X, Y);
        Vector v = super.makeAllElementsList();
        for (int i = 0; i < v.size(); i++) {
            if (v.elementAt(i) instanceof TMouseListener) {
                ((TMouseListener) v.elementAt(i)).mouseDown(evt, X, Y);
            }
        }
        return b;
    }
    
    /**
     * Prints the message joined directly to the action name, each command followed by "; " or the
     * word null, then two blank lines.
     */
    public void myprintActionInfo(String mes, TActionInfo act) {
        myprintActionInfo(mes, act.getActionName(), act.getCommands());
    }
    
    public void myprintActionInfo(String mes, String name, String[] coms) {
            System.out.println(mes + name);
            System.out.print("coms: ");
            if (coms == null) {
                System.out.print("null");
            } else {
                for (int i=0; i<coms.length; i++) {
                    System.out.print(coms[i] + "; ");
                }
            }
            System.out.println("");
            System.out.println("");
    }
    
    // from EnergyThinkingEngine
    public EnergySystem resolveEnergySystem( EnergyHolderElement[] elements ) {
        return thinkingAdapter.resolveEnergySystem(elements);
    }
}
