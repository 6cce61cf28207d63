/*
 * Sets up the freezing simulation. The constructor registers image packages and a root element,
 * builds a container palette and an ultrascope palette of tools, creates five elements in t_arr
 * and adds a ContainerThinkingEngine to the thinking adapter. Initialize must run after
 * construction: it initializes those elements and then, if the applet allows a container, creates
 * the container, the heater and three meter displays through named bornElement actions and presses
 * the select tool. The class also serves as the global clock, using wall-clock milliseconds, and
 * passes energy-system resolution on to its adapter.
 */
package daltevex.intcpu.simulator.spm.FreezSim;

import java.awt.Dimension;
import java.awt.Point;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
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
import daltevex.intcpu.simulator.spm.SpmImagePackageObject;
import daltevex.intcpu.simulator.spm.clock.TSpmClock;
import daltevex.intcpu.simulator.spm.common.SpmSimApp;
import daltevex.intcpu.simulator.spm.common.TSpmSimulator;
import daltevex.intcpu.simulator.spm.util.TRequestBornTool;

public class FreezSimulator extends TSpmSimulator implements EnergyThinkingEngine, GlobalClock
{
    /**
     * Holds the engines that resolveEnergySystem consults; the constructor adds a
     * ContainerThinkingEngine to it.
     */
    protected final EnergyThinkingEngineAdapter thinkingAdapter = new EnergyThinkingEngineAdapter();

    /**
     * Screen positions where Initialize places the volume, density and temperature meter displays,
     * 60 pixels apart in one row at y=200.
     */
    public final Point m_vmd_pnt = new Point(50,200);
    public final Point m_dmd_pnt = new Point(110,200);
    public final Point m_tmd_pnt = new Point(170,200);
    public final Point m_us_rfp = new Point(220, 25);

    /**
     * Sets the length of t_arr and bounds the loop in Initialize, so it must match the number of
     * entries the constructor fills.
     */
    int m_num_elem = 5;

    public TElementBase[] t_arr = new TElementBase[m_num_elem];


    public FreezSimulator(SimInfoCLASS SimInfo){
       super(SimInfo);

       SimInfo.addImagePackageObject(new SpmImagePackageObject());
       SimInfo.addImagePackageObject(this);

       setRootElement(new TSimFreezRootElement(SimInfo));

       TToolPaletteBase palette = new TPaletteXFixed(this,3,false,"container palette");
       palette.setHumanName(SimInfo.getResource("container_palette"));
       // Each palette takes its position from the applet, so SimInfo.applet must be a SpmSimApp or
       // the cast fails.
       Point pt = ((SpmSimApp)SimInfo.applet).getContainerPalettePosition(); 
       ((GEGraphObjectBase)palette).setRefPoint(pt.x,pt.y);

       palettesToDisable.addElement(palette);
       TToolBase tool = new TToolSelect(palette,"select.gif");
        tool.setUniqueName("select tool");
        tool.setHumanName(SimInfo.getResource("Select"));

       // Born tools take an element to create and a trailing number; the clock and graph tools use
       // TToolBorn, while the meter tools use TRequestBornTool with a class name.
       tool = new TToolBorn(palette,"clocktl.gif",new TSpmClock(SimInfo,null),1);
        tool.setUniqueName("clock tool");
        tool.setHumanName(SimInfo.getResource("Clock"));

       tool = new TToolBorn(palette,"graph.gif",new TGraphElement(SimInfo,null),2);
        tool.setUniqueName("graph tool");
        tool.setHumanName(SimInfo.getResource("Graph"));

       tool = new TRequestBornTool(palette,"TFreezVMeter","vmetertl.gif",new TFreezVMeter(SimInfo,null),1);
        tool.setUniqueName("volume meter tool");
        tool.setHumanName(SimInfo.getResource("Volume_Meter"));

       tool = new TRequestBornTool(palette,"TFreezDMeter","dmetertl.gif",new TFreezDMeter(SimInfo,null),1);
        tool.setUniqueName("density meter tool");
        tool.setHumanName(SimInfo.getResource("Density_Meter"));

       tool = new TRequestBornTool(palette,"TFreezTMeter","tmetertl.gif",new TFreezTMeter(SimInfo,null),1);
        tool.setUniqueName("temperature meter tool");
        tool.setHumanName(SimInfo.getResource("Temperature_Meter"));

       palette = new TPaletteXFixed(this,3,false,"ultrascope palette");
       palette.setHumanName(SimInfo.getResource("ultrascope_palette"));
       Point uscpt = ((SpmSimApp)SimInfo.applet).getUltrascopePalettePosition();
       ((GEGraphObjectBase)palette).setRefPoint(uscpt.x,uscpt.y);

       palettesToDisable.addElement(palette);
       tool = new TRequestBornTool(palette,"TFreezUltrascope", "uscoptl.gif", new TFreezUltrascope(SimInfo, null),1);
        tool.setUniqueName("ultrascope tool");
        tool.setHumanName(SimInfo.getResource("Ultrascope_Viewer"));

       // Both ultrascope meters are requested under the same name, TFreezUMeter, each with its own
       // element and image.
       tool = new TRequestBornTool(palette,"TFreezUMeter","aspeedtl.gif",new TFreezSpeedUMeter(SimInfo,null),2);
        tool.setUniqueName("speed/energy meter tool");
        tool.setHumanName(SimInfo.getResource("Avg._Speed/Energy_Meter"));

       tool = new TRequestBornTool(palette,"TFreezUMeter","partictl.gif",new TFreezDUMeter(SimInfo,null),2);
        tool.setUniqueName("#particles meter tool");
        tool.setHumanName(SimInfo.getResource("Particle_Number_Meter"));

       // Initialize calls Initialize on each of these before any element is born.
       t_arr[0] = new TFreezContainer(SimInfo);
       t_arr[1] = new TFreezVMeterDisplay(SimInfo);
       t_arr[2] = new TFreezTMeterDisplay(SimInfo);
       t_arr[3] = new TFreezDMeterDisplay(SimInfo);
       t_arr[4] = new TFreezHeater(SimInfo);

       // The energy bar tool goes on the ultrascope palette, because palette still refers to it,
       // and only when m_isCipsVersion is set.
       if (m_isCipsVersion){
         tool = new EnergyTool(palette, "e.gif");
          tool.setUniqueName("Energy Changes Bar tool");
          tool.setHumanName(SimInfo.getResource("Energy_Change_Bars"));
       }

       SimInfo.disableWrite();

       thinkingAdapter.addItem(new ContainerThinkingEngine());
    }

    /**
     * Unlike the palettes built in the constructor, the mode palette passes an extra true flag and
     * is returned to the caller to fill.
     */
    protected TToolPaletteBase createModePalette(String s_name){
       TPaletteXFixed pl = new TPaletteXFixed(this,3,false,true,s_name);
       Point pt = ((SpmSimApp)SimInfo.applet).getModePalettePosition(); 
       ((GEGraphObjectBase)pl).setRefPoint(pt.x,pt.y);
       return pl;
    }

    public TToolPaletteBase createShapePalette(String s_name){
       TToolPaletteBase pl = new TPaletteXFixed(this,3,false,s_name);
       Point pt = ((SpmSimApp)SimInfo.applet).getShapesPalettePosition(); 
       ((GEGraphObjectBase)pl).setRefPoint(pt.x,pt.y);
       return pl;
    }


    /**
     * get system time for clock tool in milliseconds
     */
    public long getTime(){
        return(System.currentTimeMillis());
    }

    public void Initialize(){
        super.Initialize();

        // The loop covers every one of the m_num_elem slots, so each t_arr entry must be non-null
        // at this point.
        for (int i=0;i<m_num_elem;i++){
            t_arr[i].Initialize();
        }
        // When the applet forbids a container, no energy action is added, no container, heater or
        // meter display is born and no tool is pressed.
        if (!((SpmSimApp)SimInfo.applet).isPossibleBornContainer())
            return;


        addAction(new InitEnergySystemAction(SimInfo));

        Point cpos = ((SpmSimApp)SimInfo.applet).getContainerPos();
        Dimension cdim = ((SpmSimApp)SimInfo.applet).getContainerDimension();

        int px_gc = cpos.x;
        int py_gc = cpos.y;

        // bornElement takes the class name, the x and y as decimal strings, and the element name
        // that getElementByName later uses.
        String[] coms = new String[4];

               coms[0] = "TFreezContainer";
               coms[1] = new StringBuffer().append("").append(px_gc).toString();
               coms[2] = new StringBuffer().append("").append(py_gc).toString();
               coms[3] = "Container";
         executeSystemAction("bornElement",coms);

               String[] coms2 = new String[4];
               coms2[0] = "TFreezHeater";
               coms2[1] = new StringBuffer().append("").append(px_gc).toString();
               // The heater keeps the container's x and sits 131 pixels below its y; for example,
               // a container at (47,25) puts the heater at (47,156).
               coms2[2] = new StringBuffer().append("").append(
                                  py_gc+131).toString();
               coms2[3] = "Heater/Cooler";
         executeSystemAction("bornElement",coms2);

/* born meters and its displays */
               String[] coms5 = new String[4];
               coms5[0] = "TFreezVMeterDisplay";
               coms5[1] = new StringBuffer().append("").append(m_vmd_pnt.x).toString();
               coms5[2] = new StringBuffer().append("").append(m_vmd_pnt.y).toString();
               coms5[3] = "VMeterDisplay";
         // The line after each display is born casts getElementByName's result and removes sight 0
         // from the screen, which relies on bornElement having registered an element of that class
         // under that name.
         executeSystemAction("bornElement",coms5);
         ((TFreezVMeterDisplay)getElementByName("VMeterDisplay")).getSight(0).removeFromScreen();

               String[] coms6 = new String[4];
               coms6[0] = "TFreezTMeterDisplay";
               coms6[1] = new StringBuffer().append("").append(m_tmd_pnt.x).toString();
               coms6[2] = new StringBuffer().append("").append(m_tmd_pnt.y).toString();
               coms6[3] = "TMeterDisplay";
         executeSystemAction("bornElement",coms6);
         ((TFreezTMeterDisplay)getElementByName("TMeterDisplay")).getSight(0).removeFromScreen();

               String[] coms7 = new String[4];
               coms7[0] = "TFreezDMeterDisplay";
               coms7[1] = new StringBuffer().append("").append(m_dmd_pnt.x).toString();
               coms7[2] = new StringBuffer().append("").append(m_dmd_pnt.y).toString();
               coms7[3] = "DMeterDisplay";
        executeSystemAction("bornElement",coms7);
        ((TFreezDMeterDisplay)getElementByName("DMeterDisplay")).getSight(0).removeFromScreen();

        String[] coms10 = new String[1];
        coms10[0] = "select tool";
        // Finishes by pressing the select tool, using the unique name given to it in the
        // constructor.
        executeAction("pressTool", coms10);

    }


    public EnergySystem resolveEnergySystem(EnergyHolderElement[] holders) {
        // The adapter holds the ContainerThinkingEngine added in the constructor.
        return thinkingAdapter.resolveEnergySystem(holders);
    }
}
