/*
 * Sets up the simulator's tools and starting scene. The constructor registers two image package
 * objects, builds a two-column container palette with a select tool and five tools that create
 * clocks, graphs and three kinds of meter, and keeps one parentless prototype of each of six
 * element types. Initialize initializes those prototypes and then, if the applet allows a
 * container, places a wall, three meter hotspots, five colored cannons and three meter displays,
 * and presses the select tool. Each placed element is created by the bornElement system action and
 * then looked up by the name passed as its last argument.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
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

import java.awt.Point;
import java.util.Vector;

public class MpSimulator extends TSimulatorBase {

    /**
     * Prototypes of the six element types placed in Initialize; the loop there runs over indices 0
     * to 5, so its bound must match this array's length.
     */
    private TElementBase els[]=new TElementBase[6];

    // fcmd - force/collision meter display
    public final Point m_fcmd_pnt=new Point(250,40);
    /**
     * With m_fcmd_pnt these stack the three meter displays at x 250 and y 40, 110 and 190.
     */
    public final Point m_csmd_pnt=new Point(250,110);
    public final Point m_tfmd_pnt=new Point(250,190);

    /**
     * Container palette built in the constructor; every tool created there is given this palette.
     */
    private TToolPaletteBase p1=null;


    /**
     * The unique names set on the tools here are what actions such as pressTool look them up by.
     */
    public MpSimulator(SimInfoCLASS SimInfo) {
	    super(false,SimInfo);
	    SimInfo.addImagePackageObject(new SpmImagePackageObject());
	    //register this simulator as an image package object
            SimInfo.addImagePackageObject(this);
        TElementBase el=new TSimMpRootElement(this);
        Vector pTypes=new Vector();
        pTypes.addElement(el);
        p1=new TPaletteXFixed(this,2/*two columns*/,false/*not snap to grid*/,((Resources)SimInfo).getResource("simulator_palette_1"));
        Point cp=((SpmSimApp)SimInfo.applet).getContainerPalettePosition();
        p1.setRefPoint(cp.x,cp.y);
        // p1_t1 is reassigned for each tool, so each tool's name and tooltip must be set before
        // the next tool is created.
        TToolBase p1_t1=new TToolSelect(p1,"select.gif");
        p1_t1.setUniqueName("select tool");
        p1_t1.setTooltip(((Resources)SimInfo).getResource("Select_8"));
        p1_t1=new TToolBorn(p1,"clock.gif",new TSpmClock(SimInfo,null),1);
        p1_t1.setUniqueName("clock tool");
        p1_t1.setTooltip(((Resources)SimInfo).getResource("Clock_11"));
        p1_t1=new TToolBorn(p1,"graph.gif",new TGraphElement(SimInfo,null),3);
        p1_t1.setUniqueName("graph tool");
        p1_t1.setTooltip(((Resources)SimInfo).getResource("Graph_14"));
        p1_t1=new TToolBorn(p1,"fcmettl.gif",new TMpFCMeter(SimInfo,null),1);
        p1_t1.setUniqueName("impulse/collision tool");
        p1_t1.setTooltip(((Resources)SimInfo).getResource("Impulse_per_Collision_Meter_13"));

        p1_t1=new TToolBorn(p1,"csmettl.gif",new TMpCSMeter(SimInfo,null),1);
        p1_t1.setUniqueName("collision/second tool");
        p1_t1.setTooltip(((Resources)SimInfo).getResource("Collisions_per_Second_Meter_16"));
        p1_t1=new TToolBorn(p1,"ftmettl.gif",new TMpTFMeter(SimInfo,null),1);
        p1_t1.setUniqueName("total force tool");
        p1_t1.setTooltip(((Resources)SimInfo).getResource("Total_Force_Meter_19"));

        // These prototypes have no parent; Initialize calls Initialize on each of them before
        // anything is born.
        els[0]=new TMpWall(SimInfo,null);
        els[1]=new TMpMeterHotSpot(SimInfo,null);
        els[2]=new TMpCSMeterDisplay(SimInfo,null);
        els[3]=new TMpFCMeterDisplay(SimInfo,null);
        els[4]=new TMpTFMeterDisplay(SimInfo,null);
        els[5]=new TMpCannon(SimInfo,null);

        SimInfo.disableWrite();
    }

    /**
     * Builds a three-column palette at the applet's mode palette position; it differs from the
     * shape palette only by the extra true flag and where its position comes from.
     */
    protected TToolPaletteBase createModePalette(String paletteName) {
	    TToolPaletteBase p2=new TPaletteXFixed(this,3,false/*not snap to grid*/,true,paletteName);
        Point mp=((SpmSimApp)super.SimInfo.applet).getModePalettePosition();
        p2.setRefPoint(mp.x,mp.y);
        return p2;
    }

    /**
     * Builds a three-column palette at the applet's shapes palette position.
     */
    public TToolPaletteBase createShapePalette(String paletteName) {
	    TToolPaletteBase p3=new TPaletteXFixed(this,3,false/*not snap to grid*/,paletteName);
        Point sp=((SpmSimApp)super.SimInfo.applet).getShapesPalettePosition();
        p3.setRefPoint(sp.x,sp.y);
        return p3;
    }

    /** Defines the simulator's environment. */
    @Override
	    public void Initialize(){
        // The base setup and the prototype initialization run even when no container may be born.
        super.Initialize();
        // Initialize the prototype elements
        for (int i=0;i<6;i++)
            els[i].Initialize();
        // If the applet allows no container, nothing is placed and the select tool is not pressed.
        if (!((SpmSimApp)super.SimInfo.applet).isPossibleBornContainer())
            return;
        Point cpos=((SpmSimApp)super.SimInfo.applet).getContainerPos();
        int w_x=cpos.x;
        int w_y=cpos.y;

        // rad is the radius of the cannons' arc around the wall position; step adds extra vertical
        // spread per cannon.
        int rad=70;
        int step=10;
        // Create the wall
        executeSystemAction("bornElement",new String[]{"TMpWall",""+w_x,""+w_y,"TMpWall"});
        TMpWall wl=(TMpWall)getElementByName("TMpWall");
                
   	     // Create hotspots for meters
        executeSystemAction("bornElement",new String[]{"TMpMeterHotSpot",""+w_x,""+(w_y-35)});
        executeSystemAction("bornElement",new String[]{"TMpMeterHotSpot",""+w_x,""+(w_y)});
        executeSystemAction("bornElement",new String[]{"TMpMeterHotSpot",""+w_x,""+(w_y+35)});

        // For Cannon_1 the angle 10π/12 gives x = w_x + round(70·cos 150°) = w_x − 61 and y = w_y
        // + 2·10 + round(70·0.5) = w_y + 55; Cannon_2 lands at w_x − 68, w_y + 28, Cannon_3 at w_x
        // − 70, w_y, and Cannons 4 and 5 mirror 2 and 1 below the centre.
        executeSystemAction("bornElement",new String[]{"TMpCannon",""+((int)Math.round(w_x+rad*Math.cos(2*5*Math.PI/12))),""+(w_y+2*step+(int)Math.round(rad*Math.sin(2*5*Math.PI/12))),"Cannon_1"});
        TMpCannon cannon=(TMpCannon)getElementByName("Cannon_1");
        cannon.color.setValue(((Resources)super.SimInfo).getResource("red_44"));
        // Aim angles run −π/6, −π/12, default, π/12, π/6 from Cannon_1 to Cannon_5; Cannon_3 keeps
        // its default angle.
        cannon.setAngle(-Math.PI/6);

        executeSystemAction("bornElement",new String[]{"TMpCannon",""+((int)Math.round(w_x+rad*Math.cos(11*Math.PI/12))),""+(w_y+step+(int)Math.round(rad*Math.sin(11*Math.PI/12))),"Cannon_2"});
        cannon=(TMpCannon)getElementByName("Cannon_2");
        cannon.color.setValue(((Resources)super.SimInfo).getResource("green_51"));
        cannon.setAngle(-Math.PI/12);

        executeSystemAction("bornElement",new String[]{"TMpCannon",""+((int)Math.round(w_x+rad*Math.cos(Math.PI))),""+((int)Math.round(w_y+rad*Math.sin(Math.PI))),"Cannon_3"});
        cannon=(TMpCannon)getElementByName("Cannon_3");
        cannon.color.setValue("blue");

        executeSystemAction("bornElement",new String[]{"TMpCannon",""+((int)Math.round(w_x+rad*Math.cos(-11*Math.PI/12))),""+(w_y-step+(int)Math.round(rad*Math.sin(-11*Math.PI/12))),"Cannon_4"});
        cannon=(TMpCannon)getElementByName("Cannon_4");
        cannon.color.setValue(((Resources)super.SimInfo).getResource("yellow_65"));
        cannon.setAngle(Math.PI/12);

        executeSystemAction("bornElement",new String[]{"TMpCannon",""+((int)Math.round(w_x+rad*Math.cos(-10*Math.PI/12))),""+(w_y-2*step+(int)Math.round(rad*Math.sin(-10*Math.PI/12))),"Cannon_5"});
        cannon=(TMpCannon)getElementByName("Cannon_5");
        cannon.color.setValue(((Resources)super.SimInfo).getResource("magenta_72"));
        cannon.setAngle(Math.PI/6);

        executeSystemAction("bornElement",new String[]{"TMpCSMeterDisplay",""+m_csmd_pnt.x,""+m_csmd_pnt.y,"CSMeterDisplay"});
        TMpCSMeterDisplay csmeterdisp=(TMpCSMeterDisplay)getElementByName("CSMeterDisplay");
        // Each display's first sight is taken off the screen right after the display is born.
        csmeterdisp.getSight(0).removeFromScreen();

        executeSystemAction("bornElement",new String[]{"TMpFCMeterDisplay",""+m_fcmd_pnt.x,""+m_fcmd_pnt.y,"FCMeterDisplay"});
        TMpFCMeterDisplay fcmeterdisp=(TMpFCMeterDisplay)getElementByName("FCMeterDisplay");
        fcmeterdisp.getSight(0).removeFromScreen();

        executeSystemAction("bornElement",new String[]{"TMpTFMeterDisplay",""+m_tfmd_pnt.x,""+m_tfmd_pnt.y,"TFMeterDisplay"});
        TMpTFMeterDisplay tfmeterdisp=(TMpTFMeterDisplay)getElementByName("TFMeterDisplay");
        tfmeterdisp.getSight(0).removeFromScreen();

         // Must match the unique name given to the select tool in the constructor.
         executeAction("pressTool",new String[]{"select tool"});
    }
}
