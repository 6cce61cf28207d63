/*
 * Builds and seeds the diffusion simulation. Each constructor runs constructorBody, which
 * registers image packages, names the displays and installs the root element. It also fills the
 * container and ultrascope palettes with tools, leaving out the pressure tools when the liquid
 * flag is set, and creates one prototype of each of five element types. Initialize runs after
 * construction: it initializes those prototypes and then, if the applet allows it, spawns the
 * container, heater, barrier and four displays through bornElement actions, hiding each display's
 * first sight.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import java.awt.Dimension;
import java.awt.Point;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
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

public class DiffusSimulator extends TSpmSimulator {

   /**
    * Static, so every instance shares it; the two-argument constructor overwrites it, while the
    * one-argument constructor keeps whatever value an earlier instance set.
    */
   public static boolean liquidDiffusionSimulator = false;

   public DiffusSimulator (SimInfoCLASS SimInfo) 
   {
      super (SimInfo);
      constructorBody();      
   }

   public DiffusSimulator (SimInfoCLASS SimInfo, boolean _lds) 
   {
      super (SimInfo);
      // Must be set before constructorBody, which reads the flag to decide whether the pressure
      // tools are added.
      liquidDiffusionSimulator = _lds;
      constructorBody();
   }

   public void constructorBody() 
   {

      SimInfo.addImagePackageObject (new SpmImagePackageObject ());
      SimInfo.addImagePackageObject (this);

      // The static name arrays are rewritten on every construction; these names match the element
      // names given to the displays spawned in Initialize.
      m_displayDNames[0] = "DDisplay1";
      m_displayDNames[1] = "DDisplay2";
      m_displayPNames[0] = "PDisplay1";
      m_displayPNames[1] = "PDisplay2";

      setRootElement(new TSimDiffusRootElement (SimInfo));

 

      // create container & meters palette
      TToolPaletteBase palette;
      TToolBase tool;

      // Each tool is constructed with the current palette as its argument; the tool variable is
      // only kept long enough to set the tool's unique and human names.
      palette = new TPaletteXFixed (this, 3, false, "container palette");
      palette.setHumanName (
				   ((Resources)SimInfo).getResource ("container_palette"));
      Point cp = ((SpmSimApp)SimInfo.applet).getContainerPalettePosition();
      ((GEGraphObjectBase)palette).setRefPoint (cp.x, cp.y);
      palettesToDisable.addElement (palette);

      tool = new TToolSelect (palette, "select.gif");
      ((TGraphObjectBase)tool).setUniqueName ("select tool");
      tool.setHumanName (
                                   ((Resources)SimInfo).getResource ("Select"));

      tool = new TToolBorn (palette, "clocktl.gif", new TSpmClock (SimInfo, null), 1);
      ((TGraphObjectBase)tool).setUniqueName ("clock tool");
      tool.setHumanName (
                                   ((Resources)SimInfo).getResource ("Clock"));

      tool = new TToolBorn (palette, "graph.gif", new TGraphElement (SimInfo, null), 10);
      ((TGraphObjectBase)tool).setUniqueName ("graph tool");
      tool.setHumanName (
                                   ((Resources)SimInfo).getResource ("Graph"));

	  // The pressure meter tool is added only when the static liquid flag is false; the impulse
	  // meter tool below follows the same rule.
	  if (!liquidDiffusionSimulator)
	  {
		  tool = new TRequestBornTool (palette ,"TDiffusMeter", "pmetertl.gif", 
								   new TDiffusPMeter (SimInfo, null), 2);
		  ((TGraphObjectBase)tool).setUniqueName ("pressure meter tool");
		  tool.setHumanName (
									   ((Resources)SimInfo).getResource ("Pressure_Meter"));
	  }

      tool = new TRequestBornTool (palette ,"TDiffusMeter", "dmetertl.gif", 
				   new TDiffusDMeter (SimInfo, null), 2);
      ((TGraphObjectBase)tool).setUniqueName ("density meter tool");
      tool.setHumanName (
				   ((Resources)SimInfo).getResource ("Density_Meter"));


      // The palette variable is reused here, so every tool created after this line is given the
      // ultrascope palette instead of the container palette.
      palette = new TPaletteXFixed (this, 3, false, "ultrascope palette");
      palette.setHumanName (
				   ((Resources)SimInfo).getResource ("ultrascope_palette"));
      Point up = ((SpmSimApp)SimInfo.applet).getUltrascopePalettePosition();
      ((GEGraphObjectBase)palette).setRefPoint (up.x, up.y);
      palettesToDisable.addElement (palette);

      // create ultrascope & ultrascope meters palette
      tool = new TRequestBornTool (palette, "DiffusUltrascope", "uscoptl.gif",
				   new TDiffusUltrascope (SimInfo,null), 1);
      ((TGraphObjectBase)tool).setUniqueName ("ultrascope tool");
      tool.setHumanName (
			   ((Resources)SimInfo).getResource ("Ultrascope_Viewer"));

      tool = new TRequestBornTool (palette, "TDiffusUMeter", "aspeedtl.gif",
				   new TDiffusSpeedUMeter (SimInfo, null), 4);
      ((TGraphObjectBase)tool).setUniqueName ("speed/energy meter tool");
      tool.setHumanName (
			   ((Resources)SimInfo).getResource ("Avg._Speed/Energy_Meter"));

      tool = new TRequestBornTool (palette, "TDiffusUMeter", "partictl.gif",
				   new TDiffusNUMeter (SimInfo, null), 4);
      ((TGraphObjectBase)tool).setUniqueName ("#particles meter tool");
      tool.setHumanName (
				   ((Resources)SimInfo).getResource ("Particle_Number_Meter"));

	  if (!liquidDiffusionSimulator)
	  {
		  tool = new TRequestBornTool (palette, "TDiffusUMeter", "prestl.gif",
								   new TDiffusPUMeter (SimInfo, null), 4);
		  ((TGraphObjectBase)tool).setUniqueName ("impulse meter tool");
		  tool.setHumanName (
									   ((Resources)SimInfo).getResource ("Impulse_(per_Collision)_Me"));
	  }


      // Five prototypes, one per slot; m_num_elem must equal the number of slots filled here,
      // because Initialize loops up to it.
      t_arr[0] = new TDiffusContainer (SimInfo);
      t_arr[1] = new TDiffusDMeterDisplay (SimInfo);
      t_arr[2] = new TDiffusHeater (SimInfo);
      t_arr[3] = new TDiffusPMeterDisplay (SimInfo);
      t_arr[4] = new TDiffusContainerBarrier (SimInfo);

      SimInfo.disableWrite();

   }

   /**
    * Unlike the other palettes, the mode palette uses the five-argument TPaletteXFixed constructor
    * with an extra true flag, and it is placed at the applet's mode palette position.
    */
   protected TToolPaletteBase createModePalette (String paletteName) {
      TPaletteXFixed p =
                  new TPaletteXFixed (this, 3, false, true, paletteName);
      Point mp = ((SpmSimApp)SimInfo.applet).getModePalettePosition();
      ((GEGraphObjectBase)p).setRefPoint (mp.x, mp.y);
      return p;
   }

   public TToolPaletteBase createShapePalette (String name) {
      TToolPaletteBase p = new TPaletteXFixed (this, 3, false, name);
      Point sp = ((SpmSimApp)SimInfo.applet).getShapesPalettePosition();
      ((GEGraphObjectBase)p).setRefPoint (sp.x, sp.y);
      return p;
   }

   /**
    * Must run after the constructor, because it uses the prototypes in t_arr and presses the
    * select tool created there.
    */
   public void Initialize () {

      super.Initialize ();

      // Every prototype is initialized before any element is spawned.
      for (int i = 0; i < m_num_elem; i++)
         t_arr[i].Initialize();

      // If the applet forbids spawning the container, the method stops here: no container, heater,
      // barrier or displays are created, and the select tool is not pressed.
      if (!((SpmSimApp)SimInfo.applet).isPossibleBornContainer())
         return;

      Point cpos = ((SpmSimApp)SimInfo.applet).getContainerPos();
      Dimension cdim = ((SpmSimApp)SimInfo.applet).getContainerDimension();

      int px_gc = cpos.x;
      int py_gc = cpos.y;
      int h_gc = cdim.height;
      int w_gc = cdim.width;

      // barrier position relative to the container (top and left)
      final int w_b = 7;

      // The barrier origin is 7 pixels in from the container's left edge and 7+59 = 66 pixels
      // below its top; a container at (30,60) gives (37,126), and the barrier is then spawned 2
      // pixels higher, at y 124.
      final int bx = px_gc + w_b;
      final int by = py_gc + w_b + 59;

      // bornElement takes four strings: the element class name, x, y and the new element's name.
      String[] coms = new String [4];

      coms [0] = "TDiffusContainer";
      coms [1] = "" + px_gc;
      coms [2] = "" + py_gc;
      coms [3] = "Container";

      executeSystemAction ("bornElement",coms);

      
      String[] coms8 = new String [4];
      
      coms8 [0] = "TDiffusHeater";
      coms8 [1] = "" + px_gc;
      // The heater shares the container's x and sits 132 pixels below the container's top.
      coms8 [2] = "" + (py_gc + 132);
      coms8 [3] = "Heater/Cooler";
      
      executeSystemAction ("bornElement",coms8);



      // call born operation for display
      // destroy Pressure Meter's Sights
      
      String[] coms6 = new String [4];
      
      coms6 [0] = "TDiffusPMeterDisplay";
      coms6 [1] = "" + m_p1md_pnt.x;
      coms6 [2] = "" + m_p1md_pnt.y;
      coms6 [3] = "PDisplay1";
      executeSystemAction ("bornElement",coms6);

      // The lookup uses the same name passed in coms6[3], so the two strings must stay equal.
      TElementBase disp = getElementByName ("PDisplay1");
      ((GEGraphObjectBase)disp.getSight(0)).removeFromScreen();

      
      // call born operation for display
      // destroy Density Meter's Sights
      
      String[] coms7 = new String [4];
      
      coms7 [0] = "TDiffusDMeterDisplay";
      coms7 [1] = "" + m_d1md_pnt.x;
      coms7 [2] = "" + m_d1md_pnt.y;
      coms7 [3] = "DDisplay1";
      executeSystemAction ("bornElement",coms7);

      disp = getElementByName ("DDisplay1");
      ((GEGraphObjectBase)disp.getSight(0)).removeFromScreen();


      String[] coms9 = new String [4];
      
      coms9 [0] = "TDiffusContainerBarrier";
      coms9 [1] = "" + bx;
      coms9 [2] = "" + (by - 2);
      coms9 [3] = "Container Barrier";
      executeSystemAction ("bornElement",coms9);


      String[] coms10 = new String [4];
      
      // Unlike the container, heater and barrier, the four displays use the fixed points in the
      // fields below and do not follow the container position.
      coms10 [0] = "TDiffusPMeterDisplay";
      coms10 [1] = "" + m_p2md_pnt.x;
      coms10 [2] = "" + m_p2md_pnt.y;
      coms10 [3] = "PDisplay2";
      executeSystemAction ("bornElement",coms10);

      disp = getElementByName ("PDisplay2");
      ((GEGraphObjectBase)disp.getSight(0)).removeFromScreen();


      String[] coms11 = new String [4];
      
      coms11 [0] = "TDiffusDMeterDisplay";
      coms11 [1] = "" + m_d2md_pnt.x;
      coms11 [2] = "" + m_d2md_pnt.y;
      coms11 [3] = "DDisplay2";
      executeSystemAction ("bornElement",coms11);
      disp = getElementByName ("DDisplay2");
      ((GEGraphObjectBase)disp.getSight(0)).removeFromScreen();

      // Leaves the select tool active once the scene is built.
      executeAction ("pressTool", new String [] {"select tool"});

   }

  /**
   * Fixed display points: pressure displays at x 50 and density displays at x 110, with the first
   * row at y 30 and the second at y 240.
   */
  final public Point m_p1md_pnt = new Point (50,30);
  final public Point m_d1md_pnt = new Point (110,30);
  final public Point m_p2md_pnt = new Point (50,240);
  final public Point m_d2md_pnt = new Point (110,240);
  final public Point m_us_rfp = new Point (250,25);

  /**
   * Static arrays shared by every instance; constructorBody fills both.
   */
  static public String []m_displayDNames = new String [2];
  static public String []m_displayPNames = new String [2];

  /**
   * Field initializers run after super() returns and before constructorBody, so t_arr already
   * exists when constructorBody fills it; its length comes from this value.
   */
  int m_num_elem = 5;
  public TElementBase[] t_arr = new TElementBase[m_num_elem];

}
