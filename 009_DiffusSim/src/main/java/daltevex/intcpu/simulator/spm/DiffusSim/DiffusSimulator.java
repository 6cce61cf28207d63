/*
 * Builds the diffusion simulator and populates it. constructorBody registers the image packages
 * and builds a container palette and an ultrascope palette of tools. When the static
 * liquidDiffusionSimulator flag is set, it leaves out the pressure meter and impulse meter tools,
 * and it also fills t_arr with five element prototypes. Initialize must run after construction. It
 * initializes those prototypes and, if the applet allows it, creates the starting scene through
 * "bornElement" system actions: container, heater, barrier and four meter displays. It finishes by
 * pressing the select tool.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TPaletteXFixed;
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

import java.awt.Dimension;
import java.awt.Point;

public class DiffusSimulator extends TSpmSimulator {

    /**
     * Static, so it is shared by every instance and read inside constructorBody. The one-argument
     * constructor leaves it unchanged, so a value set by an earlier construction carries over.
     */
    public static boolean liquidDiffusionSimulator = false;
    /**
     * Fixed screen positions for the first and second pressure and density display. Initialize
     * uses them when it creates the displays.
     */
    public final Point m_p1md_pnt = new Point(50,30);
    public final Point m_d1md_pnt = new Point(110,30);
    public final Point m_p2md_pnt = new Point(50,240);
    public final Point m_d2md_pnt = new Point(110,240);
    public final Point m_us_rfp = new Point(250,25);
    /**
     * Element names of the two density and two pressure displays. constructorBody fills these in,
     * and they match the names passed to bornElement in Initialize.
     */
    public static String[] m_displayDNames = new String[2];
    public static String[] m_displayPNames = new String[2];

    int m_num_elem=5;
    public TElementBase[] t_arr;

    public DiffusSimulator(SimInfoCLASS SimInfo)
    {
        super(false, SimInfo);
        // Sized from m_num_elem (5). It must be allocated before constructorBody, which stores
        // exactly five prototypes into it.
        t_arr = new TElementBase[m_num_elem];
        constructorBody();
    }

    public DiffusSimulator(SimInfoCLASS SimInfo, boolean _lds)
    {
        super(false, SimInfo);
        t_arr = new TElementBase[m_num_elem];
        // Set before constructorBody, so the tool lists built there already see the liquid mode.
        liquidDiffusionSimulator = _lds;
        constructorBody();
    }

    public void constructorBody() {
        TToolPaletteBase Cpal;
        TToolBase t;

        SimInfo.addImagePackageObject(new SpmImagePackageObject());
        // The simulator registers itself as an image package alongside the shared SPM package.
        SimInfo.addImagePackageObject(this);

		m_displayDNames[0] = "DDisplay1";
		m_displayDNames[1] = "DDisplay2";
		m_displayPNames[0] = "PDisplay1";
		m_displayPNames[1] = "PDisplay2";

        // root node

        TSimDiffusRootElement root = new TSimDiffusRootElement(this);

        // common elements palette

        Cpal = new TPaletteXFixed(this, 3, false, SimInfo.getResource("container_palette"));
        // The applet is cast to SpmSimApp to read the palette positions it computed. Any other
        // applet type would throw ClassCastException here.
        Point cp = ((SpmSimApp) SimInfo.applet).getContainerPalettePosition();
        Cpal.setRefPoint(cp.x, cp.y);
        // Collected in palettesToDisable so that the inherited simulator code can disable this
        // palette as a group.
        palettesToDisable.addElement(Cpal);
	
			TToolSelect selectTool = new TToolSelect(Cpal, "select.gif");
			// Initialize presses the tool by this unique name at the end, so the two names must
			// stay identical.
			selectTool.setUniqueName("select tool");
            selectTool.setTooltip(SimInfo.getResource("Select_8"));
			t = selectTool;

			// The trailing number given to each born tool is passed through unchanged: 1 for the
			// clock, 10 for the graph, 2 for the meters and 4 for the ultrascope meters.
			t = new TToolBorn(Cpal, "clocktl.gif", new TSpmClock(SimInfo, null), 1);
			t.setUniqueName("clock tool");
            t.setTooltip(SimInfo.getResource("Clock_11"));

			t = new TToolBorn(Cpal, "graph.gif", new TGraphElement(SimInfo, null), 10);
			t.setUniqueName("graph tool");
            t.setTooltip(SimInfo.getResource("Graph_14"));


            if(liquidDiffusionSimulator == false) {
			    // Both meter tools pass the same "TDiffusMeter" request name. Only the prototype
			    // and the icon differ between them.
			    t = new TRequestBornTool(Cpal, "TDiffusMeter", "pmetertl.gif", new TDiffusPMeter(SimInfo, null), 2);
			    t.setUniqueName("pressure meter tool");
                t.setTooltip(SimInfo.getResource("Pressure_Meter_18"));
            }

			t = new TRequestBornTool(Cpal, "TDiffusMeter", "dmetertl.gif", new TDiffusDMeter(SimInfo, null), 2);
			t.setUniqueName("density meter tool");
            t.setTooltip(SimInfo.getResource("Density_Meter_22"));

        // ultrascope palette
		Cpal = new TPaletteXFixed(this, 3, false, SimInfo.getResource("ultrascope_palette"));
        Point up = ((SpmSimApp) SimInfo.applet).getUltrascopePalettePosition();
        Cpal.setRefPoint(up.x, up.y);
        palettesToDisable.addElement(Cpal);

			t = new TRequestBornTool(Cpal, "DiffusUltrascope", "uscoptl.gif", new TDiffusUltrascope(SimInfo, null), 1);
			t.setUniqueName("ultrascope tool");
            t.setTooltip(SimInfo.getResource("Ultrascope_Viewer_27"));

			t = new TRequestBornTool(Cpal, "TDiffusUMeter", "aspeedtl.gif", new TDiffusSpeedUMeter(SimInfo, null), 4);
			t.setUniqueName("speed/energy meter tool");
            t.setTooltip(SimInfo.getResource("Avg._Speed/Energy_Meter_31"));

			t = new TRequestBornTool(Cpal, "TDiffusUMeter", "partictl.gif", new TDiffusNUMeter(SimInfo, null), 4);
			t.setUniqueName("#particles meter tool");
            t.setTooltip(SimInfo.getResource("Particle_Number_Meter_35"));

            if(liquidDiffusionSimulator == false) {
			    t = new TRequestBornTool(Cpal, "TDiffusUMeter", "prestl.gif", new TDiffusPUMeter(SimInfo, null), 4);
			    t.setUniqueName("impulse meter tool");
                t.setTooltip(SimInfo.getResource("Impulse_(per_Collision)_Meter_39"));
            }
        
        // The prototypes' indices matter only for the loop in Initialize, which initializes all
        // five in order.
        t_arr[0] = new TDiffusContainer(SimInfo, null);
        t_arr[1] = new TDiffusDMeterDisplay(SimInfo, null);
        t_arr[2] = new TDiffusHeater(SimInfo, null);
        t_arr[3] = new TDiffusPMeterDisplay(SimInfo, null);
        t_arr[4] = new TDiffusContainerBarrier(SimInfo, null);

        // Called as the last step of construction.
        SimInfo.disableWrite();
    }

    protected TToolPaletteBase createModePalette(String paletteName) {
        // The mode palette uses the four-argument TPaletteXFixed constructor, with an extra true
        // flag. The shape palette below does not pass it.
        TPaletteXFixed Mpal = new TPaletteXFixed(this, 3, false, true, paletteName);
        Point mp = ((SpmSimApp) SimInfo.applet).getModePalettePosition();
        Mpal.setRefPoint(mp.x, mp.y);
        return Mpal;
    }

    public TToolPaletteBase createShapePalette(String name) {
        TToolPaletteBase palette;
            
        palette = new TPaletteXFixed(this, 3, false, name);
        Point sp = ((SpmSimApp) SimInfo.applet).getShapesPalettePosition();
        palette.setRefPoint(sp.x, sp.y);
        return palette;
    }


    public void Initialize() {

	super.Initialize();

        int i;
        // The prototypes are initialized before the applet check, so this runs even when no
        // starting scene is created.
        for(i=0;i<m_num_elem;i++)    t_arr[i].Initialize();



        // If the applet does not allow creating a container, Initialize stops here. No starting
        // elements are created and the select tool is not pressed.
        if(!((SpmSimApp)SimInfo.applet).isPossibleBornContainer())     return;

        // create elements at startup

        Point cpos = ((SpmSimApp)SimInfo.applet).getContainerPos();
        Dimension cdim = ((SpmSimApp)SimInfo.applet).getContainerDimension();
        int px_gc = cpos.x;
        int py_gc = cpos.y;

        // The barrier is placed relative to the container: x = cx + 7, y = cy + 7 + 59 - 2. For a
        // container at (30, 60) the barrier is born at (37, 124).
        int w_b = 7;


        int bx = px_gc+w_b;
        int by = py_gc+w_b+59;

        // container

        String[] coms = new String[4];
        coms[0] = "TDiffusContainer";
        coms[1] = ""+px_gc;
        coms[2] = ""+py_gc;
        coms[3] = SimInfo.getResource("Container_1");
        // Each bornElement call takes four arguments: the element type, x and y as decimal
        // strings, and the element name.
        executeSystemAction("bornElement", coms);

        // heater

        String[] coms8 = new String[4];
        coms8[0] = "TDiffusHeater";
        coms8[1] = ""+px_gc;
        // The heater sits 132 pixels below the container's top edge, at the container's x.
        coms8[2] = ""+(py_gc+132);
        coms8[3] = SimInfo.getResource("Heater_Cooler");
        executeSystemAction("bornElement", coms8);
        

        // displays

        String[] coms6 = new String[4];
        coms6[0] = "TDiffusPMeterDisplay";
        coms6[1] = ""+(m_p1md_pnt.x);
        coms6[2] = ""+(m_p1md_pnt.y);
        coms6[3] = "PDisplay1";
        executeSystemAction("bornElement", coms6);
        // The display is looked up by the name it was just born under and taken off the screen at
        // once, so it exists but is not shown. If the lookup fails, the cast or getSight call
        // throws.
        TElementBase disp = getElementByName("PDisplay1");
        ((GEGraphObjectBase)disp.getSight(0)).removeFromScreen();

        String[] coms7 = new String[4];
        coms7[0] = "TDiffusDMeterDisplay";
        coms7[1] = ""+m_d1md_pnt.x;
        coms7[2] = ""+m_d1md_pnt.y;
        coms7[3] = "DDisplay1";
        executeSystemAction("bornElement", coms7);
        disp = getElementByName("DDisplay1");
        ((GEGraphObjectBase)disp.getSight(0)).removeFromScreen();

        String[] coms9 = new String[4];
        coms9[0] = "TDiffusContainerBarrier";
        coms9[1] = ""+bx;
        coms9[2] = ""+(by-2);
        // The barrier is born between the two pairs of displays. The order of bornElement calls is
        // the order in which the elements are created.
        coms9[3] = SimInfo.getResource("Container_Barrier");
        executeSystemAction("bornElement", coms9);

        String[] coms10 = new String[4];
        coms10[0] = "TDiffusPMeterDisplay";
        coms10[1] = ""+m_p2md_pnt.x;
        coms10[2] = ""+m_p2md_pnt.y;
        coms10[3] = "PDisplay2";
        executeSystemAction("bornElement", coms10);
        disp = getElementByName("PDisplay2");
        ((GEGraphObjectBase)disp.getSight(0)).removeFromScreen();

        String[] coms11 = new String[4];
        coms11[0] = "TDiffusDMeterDisplay";
        coms11[1] = ""+m_d2md_pnt.x;
        coms11[2] = ""+m_d2md_pnt.y;
        coms11[3] = "DDisplay2";
        executeSystemAction("bornElement", coms11);
        disp = getElementByName("DDisplay2");
        ((GEGraphObjectBase)disp.getSight(0)).removeFromScreen();

        // The select tool is pressed after the scene is built, so it is active when the user
        // starts.
        executeAction("pressTool", new String[] { "select tool" } );


    }

}
