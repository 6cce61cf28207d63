/*
 * Sets up the simulator scene. The constructor registers image packages, the root element, a tool
 * palette and six prototype elements, then locks SimInfo against writes. Initialize must run after
 * construction. It initializes those prototypes and, if the applet allows a container, places
 * these elements around the container position: a wall, three hot spots, five cannons on an arc
 * and three meter displays. It then presses the select tool. Palette positions come from the
 * SpmSimApp applet.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import java.awt.Point;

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

public class MpSimulator extends TSimulatorBase{
	/**
	 * Prototypes for the element types placed in the top system. The Initialize loop runs over
	 * exactly six slots, so adding a type means changing both the array size and that bound.
	 */
	private TElementBase[] els = new TElementBase[6];
	/**
	 * Fixed points where Initialize places the impulse/collision, collision/second and total-force
	 * meter displays.
	 */
	public final Point m_fcmd_pnt = new Point(250,40);
	public final Point m_csmd_pnt = new Point(250,110);
	public final Point m_tfmd_pnt = new Point(250,190);
	private TToolPaletteBase p1=null;

	public MpSimulator(SimInfoCLASS SimInfo){
		super(SimInfo);
        SimInfo.addImagePackageObject(new SpmImagePackageObject());
				SimInfo.addImagePackageObject(this);
        TElementBase el = new TSimMpRootElement(SimInfo);
				setRootElement(el);

				TToolBase tool;

				// Placed at the applet's container palette position. As in the palette factory
				// methods below, the cast throws ClassCastException if SimInfo.applet is not an
				// SpmSimApp.
				p1 = new TPaletteXFixed(this,2,false,"simulator palette");
				p1.setHumanName(SimInfo.getResource("simulator_palette"));
				Point cp = ((SpmSimApp)SimInfo.applet).getContainerPalettePosition();
				p1.setRefPoint(cp.x,cp.y);
				//перечислим только те инструменты, которые имеют специфичное отношение к симулятору
			tool = new TToolSelect(p1,"select.gif");
			tool.setUniqueName("select tool");
			tool.setHumanName(SimInfo.getResource("Select"));

			// Each born tool carries a prototype element created with a null parent.
			tool = new TToolBorn(p1,"clock.gif",new TSpmClock(SimInfo,null),1);
			tool.setUniqueName("clock tool");
			tool.setHumanName(SimInfo.getResource("Clock"));

			tool = new TToolBorn(p1,"graph.gif",new TGraphElement(SimInfo,null),3);
			tool.setUniqueName("graph tool");
			tool.setHumanName(SimInfo.getResource("Graph"));

			tool = new TToolBorn(p1,"fcmettl.gif",new TMpFCMeter(SimInfo,null),1);
			tool.setUniqueName("impulse/collision tool");
			tool.setHumanName(SimInfo.getResource("Impulse_per_Collision_Mete"));
			tool = new TToolBorn(p1,"csmettl.gif",new TMpCSMeter(SimInfo,null),1);
			tool.setUniqueName("collision/second tool");
			tool.setHumanName(SimInfo.getResource("Collisions_per_Second_Mete"));
			tool = new TToolBorn(p1,"ftmettl.gif",new TMpTFMeter(SimInfo,null),1);
			tool.setUniqueName("total force tool");
			tool.setHumanName(SimInfo.getResource("Total_Force_Meter"));

			//элементы, добавляемые в самую верхнюю систему
			els[0] = new TMpWall(SimInfo);
			els[1] = new TMpMeterHotSpot(SimInfo);
			els[2] = new TMpCSMeterDisplay(SimInfo);
			els[3] = new TMpFCMeterDisplay(SimInfo);
			els[4] = new TMpTFMeterDisplay(SimInfo);
			//TMpCannon - последний
			els[5] = new TMpCannon(SimInfo);

				//нужно совершить запрета записи в Info
				SimInfo.disableWrite();
	}


protected TToolPaletteBase createModePalette(String paletteName)
{
	// Unlike the shape palette, the mode palette passes an extra true flag.
	TToolPaletteBase p=new TPaletteXFixed(this,3,false,true,paletteName);
	java.awt.Point mp = ((SpmSimApp)SimInfo.applet).getModePalettePosition();
	p.setRefPoint(mp.x,mp.y);
	return p;
}

public TToolPaletteBase createShapePalette(String name) {
	TToolPaletteBase palette=new TPaletteXFixed(this,3,false,name);
	java.awt.Point sp = ((SpmSimApp)SimInfo.applet).getShapesPalettePosition();
	palette.setRefPoint(sp.x,sp.y);
	return palette;
}



	public void Initialize(){
		super.Initialize();
		for(int i=0;i<6;i++){
			els[i].Initialize();
		}
		// Without a possible container, only the prototypes are initialized: nothing is placed and
		// the select tool is not pressed.
		if(!((SpmSimApp)SimInfo.applet).isPossibleBornContainer()) return;
		Point cpos = ((SpmSimApp)SimInfo.applet).getContainerPos();
		int w_x = cpos.x;
		int w_y = cpos.y;
		// rad is the radius of the cannon arc, and step is the extra vertical shift per cannon
		// away from the middle one.
		int rad=70;
		int step=10;
//следующие координаты задают линию пьезодатчика
		executeSystemAction("bornElement",new String[]{"TMpWall",
				""+w_x,
				""+w_y,
				"TMpWall"});
				TMpWall wl = (TMpWall)getElementByName("TMpWall");
				// Hot spots sit on the wall's x, 35 units above, on and below its y. They get no
				// name, so nothing looks them up later.
				executeSystemAction("bornElement",new String[]{"TMpMeterHotSpot",
				""+w_x,
				""+(w_y-35)});
		executeSystemAction("bornElement",new String[]{"TMpMeterHotSpot",
				""+w_x,
				""+(w_y)});
		executeSystemAction("bornElement",new String[]{"TMpMeterHotSpot",
				""+w_x,
				""+(w_y+35)});


//строим 5 пушек по кругу
		executeSystemAction("bornElement",new String[]{"TMpCannon",
				""+(int)Math.round(w_x+rad*Math.cos((180-30)*Math.PI/180)),
				""+(int)Math.round(w_y+2*step+rad*Math.sin((180-30)*Math.PI/180)),
				"Cannon_1"
		});
		// With rad=70, Cannon_1 has x = w_x+70·cos150° = w_x-60.6, rounded to w_x-61, and y =
		// w_y+2·step+35 = w_y+55. The others follow: Cannon_2 at (w_x-68, w_y+28), Cannon_3 at
		// (w_x-70, w_y), Cannon_4 at (w_x-68, w_y-28), Cannon_5 at (w_x-61, w_y-55).
		TMpCannon tmp = (TMpCannon)getElementByName("Cannon_1");
		tmp.color.setValue(SimInfo.getResource("red"));
		// Each cannon is found by the name passed to bornElement. Its angle has the size of its
		// arc offset from 180° and the sign opposite to its vertical shift. Cannon_3 gets no
		// setAngle call.
		tmp.setAngle(-(30/180.0)*Math.PI);

		executeSystemAction("bornElement",new String[]{"TMpCannon",
				""+(int)Math.round(w_x+rad*Math.cos((180-15)*Math.PI/180)),
				""+(int)Math.round(w_y+step+rad*Math.sin((180-15)*Math.PI/180)),
				"Cannon_2"
		});
		tmp = (TMpCannon)getElementByName("Cannon_2");
		tmp.color.setValue(SimInfo.getResource("green"));
		tmp.setAngle(-(15/180.0)*Math.PI);

		executeSystemAction("bornElement",new String[]{"TMpCannon",
				""+(int)Math.round(w_x+rad*Math.cos(180*Math.PI/180)),
				""+(int)Math.round(w_y+rad*Math.sin(180*Math.PI/180)),
				"Cannon_3"
		});
		tmp = (TMpCannon)getElementByName("Cannon_3");
		tmp.color.setValue(SimInfo.getResource("blue"));

		executeSystemAction("bornElement",new String[]{"TMpCannon",
				""+(int)Math.round(w_x+rad*Math.cos(-(180-15)*Math.PI/180)),
				""+(int)Math.round(w_y-step+rad*Math.sin(-(180-15)*Math.PI/180)),
				"Cannon_4"
		});
		tmp = (TMpCannon)getElementByName("Cannon_4");
		tmp.color.setValue(SimInfo.getResource("yellow"));
		tmp.setAngle((15/180.0)*Math.PI);

		executeSystemAction("bornElement",new String[]{"TMpCannon",
				""+(int)Math.round(w_x+rad*Math.cos(-(180-30)*Math.PI/180)),
				""+(int)Math.round(w_y-2*step+rad*Math.sin(-(180-30)*Math.PI/180)),
				"Cannon_5"
		});
		tmp = (TMpCannon)getElementByName("Cannon_5");
		tmp.color.setValue(SimInfo.getResource("magenta"));
		tmp.setAngle((30/180.0)*Math.PI);

		executeSystemAction("bornElement",new String[]{"TMpCSMeterDisplay",
				""+m_csmd_pnt.x,
				""+m_csmd_pnt.y,
				"CSMeterDisplay"});
				TMpCSMeterDisplay csmeterdisp = (TMpCSMeterDisplay)getElementByName("CSMeterDisplay");
				// The display is born at its fixed point, then its first sight is removed from the
				// screen. The other two displays get the same treatment.
				csmeterdisp.getSight(0).removeFromScreen();

		executeSystemAction("bornElement",new String[]{"TMpFCMeterDisplay",
				""+m_fcmd_pnt.x,
				""+m_fcmd_pnt.y,
				"FCMeterDisplay"});
				TMpFCMeterDisplay fcmeterdisp = (TMpFCMeterDisplay)getElementByName("FCMeterDisplay");
				fcmeterdisp.getSight(0).removeFromScreen();

		executeSystemAction("bornElement",new String[]{"TMpTFMeterDisplay",
				""+m_tfmd_pnt.x,
				""+m_tfmd_pnt.y,
				"TFMeterDisplay"});
				TMpTFMeterDisplay tfmeterdisp = (TMpTFMeterDisplay)getElementByName("TFMeterDisplay");
				tfmeterdisp.getSight(0).removeFromScreen();

			String[] coms = new String[1];
			coms[0] = "select tool";
			// Done last, so that the select tool is pressed only after every element exists.
			executeAction("pressTool",coms);
	}
}
