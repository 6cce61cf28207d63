/*
 * Builds the evaporation simulator's tools and its default scene. constructorBody, run from the
 * constructor, registers image packages and sets the root element. It fills a container palette
 * and an ultrascope palette with select, born and request-born tools, and stores one instance of
 * each of the five scene element kinds in t_arr. Initialize runs after construction: it
 * initializes those instances, then, if the applet allows a container, issues bornElement actions
 * that place the container, the heater and four meter displays. It hides the first sight of each
 * display and finally presses the select tool.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import java.awt.Dimension;
import java.awt.Point;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TPaletteXFixed;
import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.TToolSelect;
import daltevex.intcpu.graphtool.TGraphElement;
import daltevex.intcpu.simulator.spm.SpmImagePackageObject;
import daltevex.intcpu.simulator.spm.clock.TSpmClock;
import daltevex.intcpu.simulator.spm.common.SpmSimApp;
import daltevex.intcpu.simulator.spm.common.TSpmSimulator;
import daltevex.intcpu.simulator.spm.util.TRequestBornTool;

public class EvapSimulator extends TSpmSimulator {

	/**
	 * Fixed screen points for the pressure, density and two temperature meter displays, spaced 60
	 * pixels apart along y=200.
	 */
	public final Point m_pmd_pnt = new Point(30, 200);
	public final Point m_dmd_pnt = new Point(90, 200);
	public final Point m_tmd_pnt = new Point(150, 200);
	public final Point m_tmd1_pnt = new Point(210, 200);
	public final Point m_us_rfp = new Point(245, 10);
	/**
	 * t_arr has m_num_elem slots, and Initialize visits every index below that count, so
	 * constructorBody must fill all five.
	 */
	int m_num_elem = 5;
	public TElementBase[] t_arr = new TElementBase[m_num_elem]; 

	public EvapSimulator(SimInfoCLASS SimInfo) {
		super(SimInfo);
		constructorBody();
	}

	public void constructorBody() {
		// Both the common package and this simulator are registered with SimInfo as image package
		// objects.
		SimInfo.addImagePackageObject(new SpmImagePackageObject());
		SimInfo.addImagePackageObject(this);

		setRootElement(new TSimEvapRootElement(SimInfo));
		TToolPaletteBase palette;
		TToolBase tool;
		palette = new TPaletteXFixed(this, 3, false, "container palette");
		palette.setHumanName(SimInfo.getResource("container_palette"));
		Point cp = ((SpmSimApp)SimInfo.applet).getContainerPalettePosition();
		palette.setRefPoint(cp.x,cp.y);
		palettesToDisable.addElement(palette);
		tool = new TToolSelect(palette, "select.gif");
		tool.setUniqueName("select tool");
		tool.setHumanName(SimInfo.getResource("Select"));
		tool = new TToolBorn(palette, "clocktl.gif", new TSpmClock(SimInfo, null),1);
		tool.setUniqueName("clock tool");
		tool.setHumanName(SimInfo.getResource("Clock"));
		tool = new TToolBorn(palette, "graph.gif", new TGraphElement(SimInfo, null),10);
		tool.setUniqueName("graph tool");
		tool.setHumanName(SimInfo.getResource("Graph"));
		// Request-born tools also carry a class-name string; the particle-number and speed meters
		// share TEvapUpperUMeter, and the leave and stick meters share TEvapInterfaceUMeter,
		// though each tool gets its own instance.
		tool = new TRequestBornTool(palette, "TEvapPMeter", "pmetertl.gif", new TEvapPMeter(SimInfo, null), 1);
		tool.setUniqueName("pressure meter tool");
		tool.setHumanName(SimInfo.getResource("Pressure_Meter"));
		tool = new TRequestBornTool(palette, "TEvapTMeter", "tmetertl.gif", new TEvapTMeter(SimInfo, null), 2);
		tool.setUniqueName("temperature meter tool");
		tool.setHumanName(SimInfo.getResource("Temperature_Meter"));
		tool = new TRequestBornTool(palette, "TEvapDMeter", "dmetertl.gif", new TEvapDMeter(SimInfo, null), 1);
		tool.setUniqueName("density meter tool");
		tool.setHumanName(SimInfo.getResource("Density_Meter"));
		palette = new TPaletteXFixed(this, 3, false, "ultrascope palette");
		palette.setHumanName(SimInfo.getResource("ultrascope_palette"));
		Point up = ((SpmSimApp)SimInfo.applet).getUltrascopePalettePosition();
		palette.setRefPoint(up.x,up.y);
		palettesToDisable.addElement(palette);
		tool = new TRequestBornTool(palette, "TEvapUltrascope", "uscoptl.gif", new TEvapUltrascope(SimInfo, null), 1);
		tool.setUniqueName("ultrascope tool");
		tool.setHumanName(SimInfo.getResource("Ultrascope_Viewer"));
		tool = new TRequestBornTool(palette, "TEvapUpperUMeter", "partictl.gif", new TEvapDUMeter(SimInfo, null), 2);
		tool.setUniqueName("#particles meter tool");
		tool.setHumanName(SimInfo.getResource("Particle_Number_Meter"));
		tool = new TRequestBornTool(palette, "TEvapUpperUMeter", "aspeedtl.gif", new TEvapSpeedUMeter(SimInfo, null), 2);
		tool.setUniqueName("speed/energy meter tool");
		tool.setHumanName(SimInfo.getResource("Avg._Speed/Energy_Meter"));
		tool = new TRequestBornTool(palette, "TEvapInterfaceUMeter", "leavetl.gif", new TEvapLeaveUMeter(SimInfo, null), 1);
		tool.setUniqueName("leave particles meter tool");
		tool.setHumanName(SimInfo.getResource("Leave_surface_Rate_Meter"));
		tool = new TRequestBornTool(palette, "TEvapInterfaceUMeter", "sticktl.gif", new TEvapStickUMeter(SimInfo, null), 1);
		tool.setUniqueName("stick particles meter tool");
		tool.setHumanName(SimInfo.getResource("Stick_to_surface_Rate_Meter"));
		// Indices 0 to 4 hold one instance of each kind that Initialize later borns.
		t_arr[0] = new TEvapContainer(SimInfo);
		t_arr[1] = new TEvapPMeterDisplay(SimInfo);
		t_arr[2] = new TEvapTMeterDisplay(SimInfo);
		t_arr[3] = new TEvapDMeterDisplay(SimInfo);
		t_arr[4] = new TEvapHeater(SimInfo);
		
		// Write access on SimInfo is turned off once the palettes and instances are built.
		SimInfo.disableWrite();
	}

	
	/**
	 * The mode palette passes an extra true flag that the shape palette below does not. Both
	 * palettes take their positions from the applet, so SimInfo.applet must be an SpmSimApp.
	 */
	protected TToolPaletteBase createModePalette(String paletteName) {
		TToolPaletteBase palette = 
			new TPaletteXFixed(this, 3, false, true, paletteName);
		Point mp = ((SpmSimApp)SimInfo.applet).getModePalettePosition();
		palette.setRefPoint(mp.x,mp.y);
		return palette;
	}
  	public TToolPaletteBase createShapePalette(String name) {
		TToolPaletteBase palette = 
			new TPaletteXFixed(this, 3, false, name);
		Point sp = ((SpmSimApp)SimInfo.applet).getShapesPalettePosition();
		palette.setRefPoint(sp.x,sp.y);
		return palette;
  	}
		

	public void Initialize() {
		super.Initialize();
		// The stored instances are initialized before the check below, so they are initialized
		// even when no container may be born.
		for (int i=0; i<m_num_elem; i++) {
			t_arr[i].Initialize();		
		}
				
		// When the applet refuses a container, nothing else is placed either and the select tool
		// is not pressed.
		if( !((SpmSimApp)SimInfo.applet).isPossibleBornContainer() ) return;
		Point cpos = ((SpmSimApp)SimInfo.applet).getContainerPos();
		Dimension cdim = ((SpmSimApp)SimInfo.applet).getContainerDimension();
		// Container
		int px_gc = cpos.x;
		int py_gc = cpos.y;
		int h_gc = cdim.height;
		int w_gc = cdim.width;
		int w_b = 7;
		// Each bornElement command is {class name, x, y, element name}, with the coordinates given
		// as decimal strings.
		String[] coms = new String[4];
		coms[0] = "TEvapContainer";
		coms[1] = ""+px_gc;
		coms[2] = ""+py_gc;
		coms[3] = "Container";
		executeSystemAction("bornElement",coms);
		// Heater
		String[] coms8 = new String[4];
		coms8[0] = "TEvapHeater";
		coms8[1] = ""+px_gc;
		// The heater sits 131 pixels below the container's top-left corner; a container at y=25
		// puts it at y=156.
		coms8[2] = ""+(py_gc+131);
		coms8[3] = "Heater/Cooler";
		executeSystemAction("bornElement",coms8);
		// Pmeter
		String[] coms5 = new String[4];
		// Each display is born at its fixed point and then looked up by the same name string to
		// remove its first sight from the screen, so the born name and the lookup name must stay
		// in step.
		coms5[0] = "TEvapPMeterDisplay";
		coms5[1] = ""+m_pmd_pnt.x;
		coms5[2] = ""+m_pmd_pnt.y;
		coms5[3] = "PMeterDisplay";
		executeSystemAction("bornElement",coms5);
		((GEGraphObjectBase)((TEvapPMeterDisplay)getElementByName("PMeterDisplay")).getSight(0)).removeFromScreen();
		// Tmeter
		String[] coms6 = new String[4];
		coms6[0] = "TEvapTMeterDisplay";
		coms6[1] = ""+m_tmd_pnt.x;
		coms6[2] = ""+m_tmd_pnt.y;
		coms6[3] = "TMeterDisplay1";
		executeSystemAction("bornElement",coms6);
		((GEGraphObjectBase)((TEvapTMeterDisplay)getElementByName("TMeterDisplay1")).getSight(0)).removeFromScreen();
		// Dmeter
		String[] coms7 = new String[4];
		coms7[0] = "TEvapDMeterDisplay";
		coms7[1] = ""+m_dmd_pnt.x;
		coms7[2] = ""+m_dmd_pnt.y;
		coms7[3] = "DMeterDisplay";
		executeSystemAction("bornElement",coms7);
		((GEGraphObjectBase)((TEvapDMeterDisplay)getElementByName("DMeterDisplay")).getSight(0)).removeFromScreen();
		// Tmeter1
		String[] coms9 = new String[4];
		// A second temperature display uses the same class under the name TMeterDisplay2, and the
		// name lookups keep the two displays apart.
		coms9[0] = "TEvapTMeterDisplay";
		coms9[1] = ""+m_tmd1_pnt.x;
		coms9[2] = ""+m_tmd1_pnt.y;
		coms9[3] = "TMeterDisplay2";
		executeSystemAction("bornElement",coms9);
		((GEGraphObjectBase)((TEvapTMeterDisplay)getElementByName("TMeterDisplay2")).getSight(0)).removeFromScreen();

		// Pressing the select tool last leaves the editor in select mode once the scene is placed.
		executeAction("pressTool", new String[]{"select tool"});
	}
}
