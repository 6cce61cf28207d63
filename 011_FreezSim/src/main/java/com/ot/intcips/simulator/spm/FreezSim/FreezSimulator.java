/*
 * Builds and starts the freezing simulation. The constructor lays out two tool palettes whose
 * tools create meters, graphs, clocks and ultrascope views, fills t_arr with five prototype
 * elements, and registers ContainerThinkingEngine with the thinking adapter. Initialize must run
 * after construction: it initializes those prototypes and, when the app allows a container, queues
 * the energy-system setup and births the container, heater and three meter displays. Energy-system
 * resolution goes through the adapter, and getTime serves as the global clock.
 */
package com.ot.intcips.simulator.spm.FreezSim;

import com.ot.intcips.cs.SimInfoCLASS;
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
import com.ot.intcips.simulator.spm.common.SpmSimApp;
import com.ot.intcips.simulator.spm.common.TSpmSimulator;
import com.ot.intcips.simulator.spm.util.TRequestBornTool;

import java.awt.Dimension;
import java.awt.Point;

public class FreezSimulator extends TSpmSimulator implements EnergyThinkingEngine, GlobalClock
{ // Number of elements
  /**
   * Must stay declared before t_arr, because the array length is read from it during field
   * initialization; Initialize also loops up to this count, so every slot below it needs an
   * element.
   */
  int m_num_elem = 5;
  public TElementBase [] t_arr = new TElementBase[m_num_elem];
  /**
   * Holds the engines that resolveEnergySystem consults; the constructor registers
   * ContainerThinkingEngine here as its last step.
   */
  protected final EnergyThinkingEngineAdapter thinkingAdapter = new EnergyThinkingEngineAdapter();

   /**
    * Positions of the volume, density and temperature meter displays born in Initialize, 60 pixels
    * apart on one row: x = 50, 110 and 170 at y = 200.
    */
   public final Point m_vmd_pnt = new Point( 50,200 );
   public final Point m_dmd_pnt = new Point( 50+60,200 );
   public final Point m_tmd_pnt = new Point( 50+120,200 );
   public final Point m_us_rfp  = new Point( 220,25 );
   
   public FreezSimulator( SimInfoCLASS SimInfo )
   { super(false, SimInfo);
    SimInfo.addImagePackageObject( new SpmImagePackageObject() );
    SimInfo.addImagePackageObject( this );
    new TSimFreezRootElement( this );
    TToolBase t;

    // Both palettes are placed at positions the app supplies and added to palettesToDisable; the
    // applet must be a SpmSimApp or the cast throws ClassCastException.
    TToolPaletteBase    bl_plt = new TPaletteXFixed(this,3,false,SimInfo.getResource("container_palette") );
    Point cp = ((SpmSimApp) SimInfo.applet).getContainerPalettePosition();
    bl_plt.setRefPoint( cp.x, cp.y );
    palettesToDisable.addElement(bl_plt);

      t = new TToolSelect( bl_plt, "select.gif");
      t.setUniqueName("select tool");
      t.setTooltip(SimInfo.getResource("Select_8"));

      t = new TToolBorn( bl_plt, "clocktl.gif", new TSpmClock( SimInfo, null ) ,1 );
      t.setUniqueName("clock tool");
      t.setTooltip(SimInfo.getResource("Clock_11"));

      t = new TToolBorn( bl_plt, "graph.gif", new TGraphElement( SimInfo, null ) ,2 );
      t.setUniqueName("graph tool");
      t.setTooltip(SimInfo.getResource("Graph_14"));
    
      t = new TRequestBornTool( bl_plt, "TFreezVMeter", "vmetertl.gif", new TFreezVMeter( SimInfo, null ) ,1 );
      t.setUniqueName("volume meter tool");
      t.setTooltip(SimInfo.getResource("Volume_Meter_14"));

      t = new TRequestBornTool( bl_plt, "TFreezDMeter", "dmetertl.gif", new TFreezDMeter( SimInfo, null ) ,1 );
      t.setUniqueName("density meter tool");
      t.setTooltip(SimInfo.getResource("Density_Meter_22"));

      t = new TRequestBornTool( bl_plt, "TFreezTMeter", "tmetertl.gif", new TFreezTMeter( SimInfo, null ) ,1 );
      t.setUniqueName("temperature meter tool");
      t.setTooltip(SimInfo.getResource("Temperature_Meter_1"));

    TToolPaletteBase  ultrascope_plt = new TPaletteXFixed(this,3,false,SimInfo.getResource("ultrascope_palette") );
    Point up = ((SpmSimApp) SimInfo.applet).getUltrascopePalettePosition();
    ultrascope_plt.setRefPoint( up.x, up.y );
    palettesToDisable.addElement(ultrascope_plt);

      t = new TRequestBornTool( ultrascope_plt, "TFreezUltrascope", "uscoptl.gif", new TFreezUltrascope( SimInfo, null ) ,1 );
      t.setUniqueName("ultrascope tool");
      t.setTooltip(SimInfo.getResource("Ultrascope_Viewer_27"));

      t = new TRequestBornTool( ultrascope_plt, "TFreezUMeter", "aspeedtl.gif", 
                                new TFreezSpeedUMeter( SimInfo, null ) ,2 );
      t.setUniqueName("speed/energy meter tool");
      t.setTooltip(SimInfo.getResource("Avg._Speed/Energy_Meter_31"));

      t = new TRequestBornTool( ultrascope_plt, "TFreezUMeter", "partictl.gif", 
                                new TFreezDUMeter( SimInfo, null ) ,2 );
      t.setUniqueName("#particles meter tool");
      t.setTooltip(SimInfo.getResource("Particle_Number_Meter_35"));

  // Fills all five slots, since Initialize calls Initialize on each slot up to m_num_elem without
  // null checks.
  t_arr[0] = new TFreezContainer( SimInfo, null );
  t_arr[1] = new TFreezVMeterDisplay( SimInfo, null );
  t_arr[2] = new TFreezTMeterDisplay( SimInfo, null );
  t_arr[3] = new TFreezDMeterDisplay( SimInfo, null );
  t_arr[4] = new TFreezHeater( SimInfo, null );
  
if ( m_isCipsVersion )
    {
    //Energy changes bars    
    t = new EnergyTool( ultrascope_plt, "e.gif"); 
    t.setUniqueName("Energy Changes Bar tool");
    t.setTooltip(SimInfo.getResource("Energy_Change_Bars_38"));
    }

SimInfo.disableWrite();
thinkingAdapter.addItem(new ContainerThinkingEngine());
  } 

   /**
    * Builds the mode palette at the position the app reports; unlike the other palettes it passes
    * an extra true flag and is not added to palettesToDisable.
    */
   protected TToolPaletteBase createModePalette(String bkgnd_mode_pallete_res_method_name)
   {TPaletteXFixed  bl_plt = new TPaletteXFixed(this,3,false,true,bkgnd_mode_pallete_res_method_name );
    Point mp = ((SpmSimApp) SimInfo.applet).getModePalettePosition();
    bl_plt.setRefPoint( mp.x, mp.y );

    return bl_plt;
   }

 
   /**
    * Places a new shape palette at the app's shapes position and hands it to the caller.
    */
   public TToolPaletteBase createShapePalette(String shapes_pallete_bk_res_mtd_nm)
  { TToolPaletteBase    shape_plt = new TPaletteXFixed(this,3,false, shapes_pallete_bk_res_mtd_nm);
    Point sp = ((SpmSimApp) SimInfo.applet).getShapesPalettePosition();
    shape_plt.setRefPoint( sp.x, sp.y );
    return shape_plt;
  }
   
/**
 * GlobalClock time is wall-clock milliseconds, independent of any simulation state.
 */
public long getTime() { return System.currentTimeMillis(); }

   public void Initialize()
   { super.Initialize();
     // The prototypes are initialized before the early return, so they are ready even when no
     // container may be born.
     for (int i = 0; i < m_num_elem; i++ )
          t_arr[i].Initialize();
  
    // When the app forbids a container, nothing is born, no energy action is queued and the select
    // tool is not pressed.
    if ( !((SpmSimApp) SimInfo.applet).isPossibleBornContainer() )return;
    addAction(new InitEnergySystemAction(SimInfo));
    Point cpos = ((SpmSimApp) SimInfo.applet).getContainerPos();
    Dimension cdim = ((SpmSimApp) SimInfo.applet).getContainerDimension();
    
    int aX = cpos.x;
    int aY = cpos.y;
    int aH = cdim.height;
    int aW = cdim.width;
    int byPixel = 7;
    // Born arguments are class name, x, y and element name; the container goes at the app's
    // container position and takes its name from the Container_1 resource.
    executeSystemAction( "bornElement", new String[] { 
		  "TFreezContainer",
	 "" + aX, 
                 "" + aY,
                  SimInfo.getResource("Container_1"),
		  
                                } );

          // The heater shares the container's x and sits 131 pixels lower, so a container at
          // (47,25) puts the heater at (47,156).
          executeSystemAction( "bornElement", new String[] {
            "TFreezHeater",
            ""+aX, ""+(aY+131),
             SimInfo.getResource("Heater_Cooler"),
                                     	                  
                                                          } );

      // Each display is looked up by the name given in its born arguments, so the two strings must
      // match; a null lookup makes getSight throw NullPointerException.
      executeSystemAction( "bornElement", new String[] {
            "TFreezVMeterDisplay",
	         ""+m_vmd_pnt.x, 
                 ""+m_vmd_pnt.y,
                 "VMeterDisplay",
                                     	                  
                                                          } );
      ((TFreezVMeterDisplay)getElementByName("VMeterDisplay")).
                                               getSight(0).removeFromScreen();
      
      executeSystemAction( "bornElement", new String[] {
            "TFreezTMeterDisplay",
	         ""+m_tmd_pnt.x, 
                 ""+m_tmd_pnt.y,
                 "TMeterDisplay",
                                     	                  
                                                          } );
      ((TFreezTMeterDisplay)getElementByName("TMeterDisplay")).
                                               getSight(0).removeFromScreen();

      executeSystemAction( "bornElement", new String[] {
            "TFreezDMeterDisplay",
	         ""+m_dmd_pnt.x, 
                 ""+m_dmd_pnt.y,
                 "DMeterDisplay",
                                     	                  
                                                          } );
    ((TFreezDMeterDisplay)getElementByName("DMeterDisplay")).
                                               getSight(0).removeFromScreen();
                                               
      // Runs last so that the select tool is active once every element has been born.
      executeAction("pressTool", new String[] { "select tool" } );
  }

  /**
   * Returns the adapter's result unchanged; ContainerThinkingEngine is the engine the constructor
   * registers there.
   */
  public EnergySystem resolveEnergySystem(EnergyHolderElement[] elems) 
  {return thinkingAdapter.resolveEnergySystem(elems);
      }

  
}
