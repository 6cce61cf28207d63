/*
 * Builds and runs the ideal-gas simulation. The constructor fills a container palette and an
 * ultrascope palette with tools, stores eight prototype elements in t_arr and registers two energy
 * thinking engines. Initialize, called after construction, adds actions and initializes the
 * prototypes. If the applet allows it, Initialize then places the default container, cover, four
 * hidden meter displays, heater and text label through "bornElement" system actions. The class
 * also answers energy-system queries through its adapter, supplies wall-clock time as a
 * GlobalClock, and fans mouse-downs out to interested elements.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TPaletteXFixed;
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
import daltevex.intcpu.simulator.spm.IgSim.ActionChangeGQCMode;
import daltevex.intcpu.simulator.spm.SpmImagePackageObject;
import daltevex.intcpu.simulator.spm.clock.TSpmClock;
import daltevex.intcpu.simulator.spm.common.TSpmSimulator;
import daltevex.intcpu.simulator.spm.util.TMouseListener;
import daltevex.intcpu.simulator.spm.util.TRequestBornTool;
import daltevex.intcpu.util.MouseDownListener;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

/** Simulator for the system */

public class IgSimulator extends TSpmSimulator 
		implements EnergyThinkingEngine, GlobalClock {

	/**
	 * Holds the fixed-wall and movable-wall engines added at the end of the constructor;
	 * resolveEnergySystem forwards every query here.
	 */
	protected final EnergyThinkingEngineAdapter thinkingAdapter = new EnergyThinkingEngineAdapter();

	/**
	 * _info.applet must be an IgSimApp, because every palette position is read from it through a
	 * cast; any other applet type throws ClassCastException.
	 */
	public IgSimulator(SimInfoCLASS _info) {
		super(false, _info);

		_info.addImagePackageObject(new SpmImagePackageObject());
		// The simulator itself is registered as an image package object alongside the shared SPM
		// package.
		_info.addImagePackageObject(this);
		// The root element is created only for its side effects in the constructor; no reference
		// is kept here.
		new TSimIgRootElement(this);
		// ********* Container Palette ********
		TToolPaletteBase containerPalette = new TPaletteXFixed(this, 3, false, _info.getResource("container_palette"));
		Point cp = ((IgSimApp)_info.applet).getContainerPalettePosition();
		containerPalette.setRefPoint(cp.x, cp.y);
		palettesToDisable.addElement(containerPalette);

		// Initialize presses this tool by its unique name "select tool" once the default elements
		// are placed.
		TToolBase tool = new TToolSelect(containerPalette, "select.gif");
		tool.setUniqueName("select tool");
		tool.setTooltip(_info.getResource("Select_8"));

		// The category string passed to TRequestBornTool matters: the gas tank and the pump use
		// "TIgQChanger", and the meters use "TIgMeter". TIgCover.checkBornPossibility accepts only
		// "TIgMeter" and only over its sockets.
		tool = new TRequestBornTool(containerPalette, "TIgQChanger", "gastnktl.gif", new TIgGasTank(_info, null), 1);
		// The setEnabledGasTankTool, setEnabledVacuumPumpTool and setEnabledPushPullTool methods
		// look tools up by these exact unique names. A renamed tool is silently skipped there.
		tool.setUniqueName("gas tank tool");
		tool.setTooltip(_info.getResource("Gas_Tank_8"));
		tool = new TRequestBornTool(containerPalette, "TIgQChanger", "vcmpmptl.gif", new TIgVacuumPump(_info, null), 1);
		tool.setUniqueName("vacuum pump tool");
		tool.setTooltip(_info.getResource("Vacuum_Pump_12"));

		tool = new TRequestBornTool(containerPalette, "TIgMeter", "dmetertl.gif", new TIgDMeter(_info, null), 1);
		tool.setUniqueName("density tool");
		tool.setTooltip(_info.getResource("Density_Meter_22"));
		tool = new TRequestBornTool(containerPalette, "TIgMeter", "pmetertl.gif", new TIgPMeter(_info, null), 1);
		tool.setUniqueName("pressure tool");
		tool.setTooltip(_info.getResource("Pressure_Meter_18"));
		// The clock and the graph use plain TToolBorn, which takes no category string.
		tool = new TToolBorn(containerPalette, "clocktl.gif", new TSpmClock(_info, null), 1);
		tool.setUniqueName("clock tool");
		tool.setTooltip(_info.getResource("Clock_11"));
		tool = new TRequestBornTool(containerPalette, "TIgMeter", "tmetertl.gif", new TIgTMeter(_info, null), 1);
		tool.setUniqueName("temperature tool");
		tool.setTooltip(_info.getResource("Temperature_Meter_1"));
		tool = new TRequestBornTool(containerPalette, "TIgMeter", "vmetertl.gif", new TIgVMeter(_info, null), 1);
		tool.setUniqueName("volume tool");
		tool.setTooltip(_info.getResource("Volume_Meter_31"));
		tool = new TToolBorn(containerPalette, "graph.gif", new TGraphElement(_info, null), 5);
		tool.setUniqueName("graph tool");
		tool.setTooltip(_info.getResource("Graph_14"));
		tool = new TRequestBornTool(containerPalette, "TIgPushPull", "pptool.gif", new TIgPushPull(_info, null), 1);
		tool.setUniqueName("Push pull tool");
		tool.setTooltip(_info.getResource("Push_Pull"));

		// ********* Ultrascope Palette ********
		final TPaletteXFixed ultrascopePalette = new TPaletteXFixed(this, 3, false, _info.getResource("ultrascope_palette"));
		Point up = ((IgSimApp)_info.applet).getUltrascopePalettePosition();
		ultrascopePalette.setRefPoint(up.x, up.y);
		palettesToDisable.addElement(ultrascopePalette);

		tool = new TRequestBornTool(ultrascopePalette, "TIgUltrascope", "uscoptl.gif", new TIgUltrascope(_info, null), 1);
		tool.setUniqueName("ultrascope tool");
		tool.setTooltip(_info.getResource("Ultrascope_Viewer_27"));
		tool = new TRequestBornTool(ultrascopePalette, "TIgUMeter", "partictl.gif", new TIgDUMeter(_info, null), 1);
		tool.setUniqueName("#particles meter tool");
		tool.setTooltip(_info.getResource("Particle_Number_Meter_35"));
		tool = new TRequestBornTool(ultrascopePalette, "TIgUMeter", "prestl.gif", new TIgPUMeter(_info, null), 1);
		tool.setUniqueName("impulse meter tool");
		tool.setTooltip(_info.getResource("Impulse_(per_Collision)_Meter_39"));
		tool = new TRequestBornTool(ultrascopePalette, "TIgUMeter", "aspeedtl.gif", new TIgSUMeter(_info, null), 1);
		tool.setUniqueName("speed/energy meter tool");
		tool.setTooltip(_info.getResource("Avg._Speed/Energy_Meter_31"));

		// Slots 0 to 7 must all be filled, because Initialize loops over exactly eight entries and
		// t_arr is sized 8.
		t_arr[0] = new TIgGasContainer(_info, null);
		t_arr[1] = new TIgCover(_info, null);
		t_arr[2] = new TIgPMeterDisplay(_info, null);
		t_arr[3] = new TIgVMeterDisplay(_info, null);
		t_arr[4] = new TIgTMeterDisplay(_info, null);
		t_arr[5] = new TIgDMeterDisplay(_info, null);
		t_arr[6] = new TIgHeater(_info, null);
		t_arr[7] = new IgStaticTextElement(_info, null);

    // The energy bar tool joins the ultrascope palette only when m_isCipsVersion is set.
    if (m_isCipsVersion) {
      EnergyTool energyTool = new EnergyTool(ultrascopePalette, "e.gif");
      energyTool.setUniqueName("Energy Changes Bar tool");
      energyTool.setTooltip(_info.getResource("Energy_Change_Bars_54"));
    }

		_info.disableWrite();

    // The two engines test opposite values of isFixed(). For a single gas container with no
    // quantity changer attached, exactly one of them builds a system.
    thinkingAdapter.addItem(new FixedWallThinkingEngine());
    thinkingAdapter.addItem(new MovableWallThinkingEngine());
	}

	protected TToolPaletteBase createModePalette(String settings) {
		TPaletteXFixed p = new TPaletteXFixed(this, 3, false, true, settings);
		Point mp = ((IgSimApp)SimInfo.applet).getModePalettePosition();
		p.setRefPoint(mp.x, mp.y);
		return p;
	}

	public TToolPaletteBase createShapePalette(String _paletteName) {
		TToolPaletteBase palette = new TPaletteXFixed(this, 3, false, _paletteName);
		Point sp = ((IgSimApp)SimInfo.applet).getShapesPalettePosition();
		palette.setRefPoint(sp.x, sp.y);

		return palette;
	}

  /**
   * Returns real elapsed milliseconds, so anything timed through this clock follows wall time.
   */
  public long getTime() {
    return System.currentTimeMillis();
  }

  /**
   * The superclass is initialized first, then the actions are added, then the prototypes are
   * initialized. Only after that are any default elements born.
   */
  public void Initialize() {
		super.Initialize();

    addAction(new InitEnergySystemAction(SimInfo));
    addAction(new ActionChangeGQCMode(SimInfo));

		for (int i = 0; i < 8; i++) {			
			t_arr[i].Initialize();
		}

    // When the applet disallows a container, nothing is placed and the select tool is not pressed.
    if (!((IgSimApp)SimInfo.applet).isPossibleBornContainer()) {
      return;
    }

		Point cpos = ((IgSimApp)SimInfo.applet).getContainerPos();
		Dimension cdim = ((IgSimApp)SimInfo.applet).getContainerDimension();
		int px_gc = cpos.x, py_gc = cpos.y;
		int h_gc = cdim.height, w_gc = cdim.width;
		// Worked example with cpos (115, 140) and cdim 200x300: the cover lands at (115-100+7+1,
		// 140-150-15+7) = (23, -18). The heater lands at (15, 121) and the static text at (15,
		// 291).
		int w_b = 7, h_cov = 15;

		bornElement("TIgGasContainer", px_gc, py_gc, "Gas Container");
		bornElement("TIgCover", px_gc - w_gc / 2 + w_b + 1, py_gc - h_gc / 2 - h_cov + w_b, "Cover");
		// Each meter display is born at its fixed point, and then its first sight is removed from
		// the screen. The display therefore exists but starts hidden.
		TIgPMeterDisplay pmeterdisp = (TIgPMeterDisplay)bornElement("TIgPMeterDisplay", m_pmd_pnt.x, m_pmd_pnt.y, "PMeterDisplay");
		((GEGraphObjectBase)pmeterdisp.getSight(0)).removeFromScreen();
		TIgVMeterDisplay vmeterdisp = (TIgVMeterDisplay)bornElement("TIgVMeterDisplay", m_vmd_pnt.x, m_vmd_pnt.y, "VMeterDisplay");
		((GEGraphObjectBase)vmeterdisp.getSight(0)).removeFromScreen();
		TIgTMeterDisplay tmeterdisp = (TIgTMeterDisplay)bornElement("TIgTMeterDisplay", m_tmd_pnt.x, m_tmd_pnt.y, "TMeterDisplay");
		((GEGraphObjectBase)tmeterdisp.getSight(0)).removeFromScreen();
		TIgDMeterDisplay dmeterdisp = (TIgDMeterDisplay)bornElement("TIgDMeterDisplay", m_dmd_pnt.x, m_dmd_pnt.y, "DMeterDisplay");
		((GEGraphObjectBase)dmeterdisp.getSight(0)).removeFromScreen();
		bornElement("TIgHeater", px_gc - w_gc / 2, py_gc - h_gc / 2 + 131, SimInfo.getResource("Heater_Cooler"));
		bornElement("IgStaticTextElement", px_gc - w_gc / 2, py_gc + h_gc / 2 + 1, "Static Text");
		// The simulation starts with the select tool pressed.
		executeAction("pressTool", new String[] {"select tool"});
  }

  /**
   * Packs the class name, the x and y coordinates as decimal strings, and the name into a
   * four-entry command. The result comes from a lookup by name after the action runs, not from the
   * action itself.
   */
  private TElementBase bornElement(String className, int x, int y, String name) {
    String[] coms = new String[4];
    coms[0] = className;
    coms[1] = x+"";
    coms[2] = y+"";
    coms[3] = name;
    executeSystemAction("bornElement", coms);
    return getElementByName(name);
  }

	/**
	 * Passes every mouse-down to all TMouseListener elements after the default handling, whatever
	 * that handling returned, and to the sight under the mouse when it is a MouseDownListener.
	 */
	public boolean mouseDown(java.awt.event.MouseEvent evt, int x, int y) {
		boolean b = super.mouseDown(evt, x, y);
		TSightBase sight = SimInfo.getTargetSight(x, y);
		if (sight instanceof MouseDownListener) {
			Point p = new Point(x, y);
			sight.globalPrepare(p);
			((MouseDownListener)sight).mouseDown(p);
		}
		// The element list is rebuilt on every click, so elements born since the last click are
		// included.
		Vector v = makeAllElementsList();
		for (int i = 0; i < v.size(); i++) {
			if (v.elementAt(i) instanceof TMouseListener) {
				((TMouseListener)v.elementAt(i)).mouseDown(evt, x, y);
			}
		}
		return b;
	}

  public EnergySystem resolveEnergySystem(EnergyHolderElement[] _elements) {
    return thinkingAdapter.resolveEnergySystem(_elements);
  }

	public void setEnabledGasTankTool(boolean _val) {
		setEnabledTool("gas tank tool", _val);
	}

	public void setEnabledVacuumPumpTool(boolean _val) {
		setEnabledTool("vacuum pump tool", _val);
	}

	public void setEnabledPushPullTool(boolean _val) {
		setEnabledTool("Push pull tool", _val);
	}

  /**
   * An unknown tool name is ignored without error.
   */
  private void setEnabledTool(String _toolName, boolean _val) {
    TToolBase tool = getTool(_toolName);
    if (tool == null) {
      return;
    }
    if (_val) {
      tool.enable();
    }
    else {
      tool.disable();
    }
  }

	/**
	 * The array size must stay in step with the eight assignments in the constructor and the loop
	 * in Initialize.
	 */
	public TElementBase[] t_arr = new TElementBase[8];
	/**
	 * The meter display points step 50 pixels down at x = 35 in this order: pressure, volume,
	 * temperature, density.
	 */
	public final Point m_pmd_pnt = new Point(35, 70),
					m_vmd_pnt = new Point(35, 120),
					m_tmd_pnt = new Point(35, 170),
					m_dmd_pnt = new Point(35, 220),
					m_us_rfp = new Point(270, 65),
					m_pp_rfp = new Point(180, 65);
}
