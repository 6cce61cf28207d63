/*
 * Builds and runs an electric-circuit simulator. The constructor creates the element palette and
 * its tools, and keeps most element tools in toolsList so enableTools and disableTools can switch
 * them together. Initialize registers actions and presses the select tool. rfChangeMode moves
 * between stop, run and pause: in run it feeds all elements to energyCircuit and starts
 * electricEngine, and rfClock then spreads energy surpluses up to the clock tool's time. Adding or
 * removing elements, releasing a key during a move or rotate, and loading a state all refresh wire
 * connections through connectEngine, except while a state is loading.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TPaletteXFixed;
import daltevex.intcpu.cs.TPaletteYFixed;
import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolKiller;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.energytool.EnergySystem;
import daltevex.intcpu.energytool.EnergyThinkingEngine;
import daltevex.intcpu.energytool.EnergyThinkingEngineAdapter;
import daltevex.intcpu.energytool.EnergyTool;
import daltevex.intcpu.energytool.GlobalClock;
import daltevex.intcpu.energytool.InitEnergySystemAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import jclass.bwt.JCContainer;

public class EcSimulator 
	extends TSimulatorBase 
	implements GlobalClock, EnergyThinkingEngine  {
  public ESEcEngine electricEngine;
  public EnergyThinkingEngineAdapter energyThinkingEngine;
  /**
   * Rebuilt from makeAllElementsList each time a run starts other than a resume from pause;
   * rfClock asks it to spread energy surpluses.
   */
  public EnergyCircuit energyCircuit;
  public ESConnectionEngine connectEngine;
  
  protected long currentTime = 0L;  
  /**
   * Mode before the latest rfChangeMode call; the run case uses it to tell a resume from pause,
   * which skips circuit setup, from a fresh start.
   */
  protected int oldMode;
  
  TToolBorn compassesTool;
  /**
   * When false, the next changeProperties call passes null instead of the element and then resets
   * this flag to true, so one request affects only one call.
   */
  private boolean isInvokeNextChangeProperties = true;
  /**
   * Tools switched as a group by enableTools and disableTools; the clock, select, delete, compass
   * and coil magnet tools are not added to it.
   */
  private Vector toolsList;
  /**
   * Set by destroy so that the forced stop and any later enable calls during teardown don't
   * re-enable tools.
   */
  private boolean destroing = false;

  public EcSimulator(SimInfoCLASS _SimInfo) {
    super(false, _SimInfo);
    energyCircuit = new EnergyCircuit();
    oldMode = SimInfoCLASS.modeStop;
    destroing = false;
    
    ESRootElement re = new ESRootElement(this);
    re.setUniqueName("background");
    
    _SimInfo.addImagePackageObject(this);

    toolsList = new Vector();    
    connectEngine = new ESConnectionEngine(_SimInfo);
    electricEngine = new ESEcEngine(_SimInfo);
    
    TToolBase tool = null;
    // Palette width and position come from the applet; its title resource is also the key
    // rfChangeMode uses to look this palette up again.
    TToolPaletteBase tpb = new TPaletteXFixed
    	( this, ((ESApplet)_SimInfo.applet).getElementPaletteWidth(), 
        	false, ((Resources)_SimInfo).getResource("Elements_palette_main"));
        
    tpb.setRefPoint(
    	((ESApplet)_SimInfo.applet).getElementPalettePos().x
    	, ((ESApplet)_SimInfo.applet).getElementPalettePos().y);

    // rfChangeMode toggles palette tools from index 3 onward, so the order of the additions below
    // decides which tools are never locked by a run.
    tool = new ESToolClock(tpb, false);
    tool.setTooltip(((Resources)_SimInfo).getResource("Clock_3"));
    tool = new ESToolClock(tpb, true);
    tool.setTooltip(((Resources)_SimInfo).getResource("Clock_4"));
    // The tool found under the name clock is hidden, yet getCurrentTime still reads the simulation
    // time from it.
    TToolBase clockTool = tpb.getTool("clock");
    clockTool.Hide();
     

    tool = new ESToolWire(tpb, "select.gif");
    tool.setUniqueName("select tool");
    tool.setTooltip(((Resources)_SimInfo).getResource("Select_8"));

    tool = new TToolKiller(tpb, "killtool.gif");
    tool.setUniqueName("deletel tool");
    tool.setTooltip(((Resources)_SimInfo).getResource("Delete_11"));

    tool = new TToolBorn(tpb, "cellCRealTool.gif", 
    		new ESBattery(_SimInfo, null, 
    		((Resources)_SimInfo).getResource("Battery_15"), 1.5), 4);
    tool.setUniqueName("battery tool");
    tool.setTooltip(((Resources)_SimInfo).getResource("Battery_15"));
    toolsList.addElement(tool);

	tool=new TToolBorn(tpb,"solarcell_bttn.gif",
		       new SolarBattery(_SimInfo,null, ((Resources)_SimInfo).getResource("solar_battery_un")),2);
	tool.setUniqueName("solar battery tool");
	tool.setTooltip(((Resources)_SimInfo).getResource("Solar_battery_19"));
	toolsList.addElement(tool);
    
    // generator tool
    tool = new TToolBorn(tpb, "generator-button.gif", new Generator(_SimInfo, null, "generator"), 3);
    tool.setUniqueName("generator tool");
    tool.setTooltip(((Resources)_SimInfo).getResource("Generator_23"));
    toolsList.addElement(tool);

    // fan tool
    tool = new TToolBorn(tpb, "motor_button.gif", new ESFan(_SimInfo, null, "fan"), 3);
    tool.setUniqueName("fan tool");
    tool.setTooltip(((Resources)_SimInfo).getResource("Fan_27"));
    toolsList.addElement(tool);

    tool = new TToolBorn(tpb, "bulbTallRealTool_S.gif", 
		    new ESBulbTall(_SimInfo, null, 
		    "Bulb in socket"), 5);
    tool.setUniqueName("bulb in socket tool");
    tool.setTooltip(((Resources)_SimInfo).getResource("Bulb_in_socket_31"));
    toolsList.addElement(tool);

    //buzzer tool
    tool = new TToolBorn(tpb, "sounder-button.gif", new Sounder(_SimInfo, null, "Buzzer"), 3);
    tool.setUniqueName("buzzer tool");
    tool.setTooltip(((Resources)_SimInfo).getResource("Buzzer_35"));
    toolsList.addElement(tool);

    // nichrome wire tool
    tool = new TToolBorn(tpb, "nwireRealTool.gif", new ESNichromeWire(_SimInfo, null, "Nichrome Wire"), 10);
    tool.setUniqueName("nichrome wire tool");
    tool.setTooltip(((Resources)_SimInfo).getResource("Nichrome_wire_39"));
    // Hidden tools stay in toolsList, so enableTools and disableTools still switch them.
    tool.Hide();
    toolsList.addElement(tool);

    // capacitor tool
    tool = new TToolBorn(tpb, "capacitorRealTool.gif", new ESCapacitor(_SimInfo, null, "capacitor", 1.0), 5);
    tool.setUniqueName("capacitor tool");
    tool.setTooltip(((Resources)_SimInfo).getResource("Capacitor_43"));
    tool.Hide();
    toolsList.addElement(tool);

    // single switch tool
    tool = new TToolBorn(tpb, "switchSSRealTool.gif", new ESSwitchSS(_SimInfo, null, "switch"), 5);
    tool.setUniqueName("single switch tool");
    tool.setTooltip(((Resources)_SimInfo).getResource("Single_switch_47"));
    toolsList.addElement(tool);
    
    //compass
   tool = new TToolBorn(tpb, "compassTool.gif", new ESCompasses(_SimInfo, null, "compass"), 1);
       tool.setUniqueName("compass tool");
       tool.setTooltip(((Resources)_SimInfo).getResource("Compass_51"));
        
     //ammeter tool
     tool = new TToolBorn(tpb, "ammeterRealTool.gif", new ESAmmeter(_SimInfo, null, ((Resources)_SimInfo).getResource("ammeter_un")), 3);
     tool.setUniqueName("ammeter tool");
     tool.setTooltip(((Resources)_SimInfo).getResource("Ammeter_55"));
     toolsList.addElement(tool);

    // voltmeter tool
    tool = new TToolBorn(
    		tpb, "voltmeterRealTool.gif", 
    		new ESVoltmeter(_SimInfo, null, "voltmeter"), 3);
    tool.setUniqueName("voltmeter tool");
    tool.setTooltip(((Resources)_SimInfo).getResource("Voltmeter_59"));
    tool.Hide();
    toolsList.addElement(tool);
    
     
    // coil magnet tool
    tool = new TCoilMagnetBornTool(tpb, "cmim/coil.button.gif", new ESCoilMagnetElement(_SimInfo, null,"coilmagnet"), 1);
    tool.setUniqueName("coilmagnet tool");
    tool.setTooltip(((Resources)_SimInfo).getResource("Coil_magnet_63"));
    
    
    EnergyTool  eTool=new EnergyTool(tpb,"e.gif");
    eTool.setUniqueName("energy tool");
    eTool.setTooltip(((Resources)_SimInfo).getResource("Energy_66"));
    eTool.setBarsShowSmallValue(true);
    toolsList.addElement(eTool); 

    _SimInfo.disableWrite();

    // Energy questions go to an adapter holding two engines, one for single elements and one for
    // circuits; resolveEnergySystem forwards to it.
    energyThinkingEngine = new EnergyThinkingEngineAdapter();
    energyThinkingEngine.addItem(new SingleElementEnergyThinkingEngine());
    energyThinkingEngine.addItem(new CircuitEnergyThinkingEngine());
  }  
  
  //Intercept change properties: a pending skip request passes null once.
  public void changeProperties(TElementBase el) {
	  if (isInvokeNextChangeProperties) {
		  super.changeProperties(el);
	  } else {
		  isInvokeNextChangeProperties = true;
		  super.changeProperties(null);
	  }
  }

  /**
   * Mode palette placed 400 units to the right of the shape palette's position.
   */
  protected TToolPaletteBase createModePalette(String title) {
	  TToolPaletteBase cp = 
	  	new TPaletteXFixed(this, 3, false, true, title);

	  cp.setRefPoint(((ESApplet)SimInfo.applet).getShapePalettePos().x + 400,
	        ((ESApplet)SimInfo.applet).getShapePalettePos().y);
	  return cp;
  } 
  
  /**
   * Height and position of the shape palette come from the applet.
   */
  protected TToolPaletteBase createShapePalette(String paletteName) {
	TToolPaletteBase sp = new TPaletteYFixed(
		this, ((ESApplet)SimInfo.applet).
		getShapePaletteHeight(),false, paletteName);
    
	sp.setRefPoint(
        ((ESApplet)SimInfo.applet).getShapePalettePos().x, 
        ((ESApplet)SimInfo.applet).getShapePalettePos().y);
        
    return sp;
  }

  public void destroy() {
	  // The flag is set first so that the stop case in rfChangeMode skips re-enabling tools but
	  // still stops the electric engine before the base class tears down.
	  destroing = true;
	  if (currentMode!=SimInfoCLASS.modeStop) {
		  rfChangeMode(SimInfoCLASS.modeStop);
	  }
	  super.destroy();
	  compassesTool = null;
  }

  public void Externalize(SaveRestoreManager srm) {
    super.Externalize(srm);
  }
 
  public synchronized long getCurrentTime() {
    // The tool registered as clock must be an ESToolClock, or the cast fails.
    ESToolClock clockTool = (ESToolClock) ((TSimulatorBase)this).
    	getTool("clock");
    return clockTool.getTimeMillis();
  }

  /**
   * Returns the same value as getCurrentTime; rfClock uses it as the end of the energy span.
   */
  public long getTime() {
    return getCurrentTime();
  }
  
  public void Initialize() {
	  super.Initialize();
	  // Actions are added after the base class initializes; pressing the select tool last makes it
	  // the active tool at start.
	  addAction(new InitEnergySystemAction(SimInfo));
	  addAction(new ActionAddPointToWire(SimInfo));
	  addAction(new ActionBornWire(SimInfo));
	  addAction(new ActionDeleteWire(SimInfo));
	  addAction(new ActionAddWireParent(SimInfo));
	  addAction(new ActionRemoveWireParent(SimInfo));
	  addAction(new ActionUpdateConnections(SimInfo));
	  addAction(new ActionSwitchSetState(SimInfo));
	  addAction(new ActionShowCompassCP(SimInfo));
	  addAction(new ActionSetCompassWires(SimInfo));
	  addAction(new ActionOpenCompass(SimInfo));
	  addAction(new ActionCloseCompass(SimInfo));


	  String[]com = new String[] { "select tool" };
	  executeAction("pressTool",com); 
  }

  public void Internalize(SaveRestoreManager srm) {
    super.Internalize(srm);
  }

  public void isInvokeNextChangeProperties(boolean value) {
	isInvokeNextChangeProperties = value;
  }
  
  protected boolean isPauseButtonInPaletter() {
	return true;
  }

  public boolean keyDown(KeyEvent evt, int nKeyCode) {
	  // Keys are ignored while a state is loading.
	  if(isUnderLoading) return false;
	  return super.keyDown(evt,nKeyCode);
  }	

  public boolean keyUp(KeyEvent evt, int key) {
  	if(isUnderLoading) return false;
  	// When the key engine holds move or rotate commands, connections are recomputed so wires
  	// follow the shifted elements before the base class handles the key.
  	if ((SimInfo.keyEngine.moveElemComs!=null)||	
  		(SimInfo.keyEngine.rotateElemComs!=null)) { 	
  		connectEngine.updateConnections();
  	}
  	return super.keyUp(evt,key);
  }	
  
	public boolean loadState(String filename, Hashtable wiresTable) {
		// After a successful load, wires are attached to their elements and connections
		// recomputed; a failed load returns false with neither step taken.
		boolean result=super.loadState(filename,wiresTable);
		if(!result) return false;
		  else {
			((ESRootElement)rootElement).attachWiresToElements();  
			connectEngine.updateConnections();
		  	return true;  
		  } 	
	}
  
  public boolean mouseDown(MouseEvent evt, int x, int y) {
        // Находим компоненту (которая является наледником класса JCContainer)
	    // и дальше делегируем полномочия регистрации события лежащей внутри него компоненте
	    Component[] c = ((Container)SimInfo.applet).getComponents();
	    
	    // The click is shifted 50 up before hit-testing child containers: a click at (120, 80)
	    // tests (120, 30). On a hit the event is shifted by the same offset, dispatched to that
	    // container, then shifted back before returning true.
	    int xx = x - 0;
	    int yy = y - 50;

	    for(int i = 0; i < c.length; i++)
	        if(c[i] instanceof JCContainer)
	        {
	            Rectangle r = c[i].getBounds();

	            if(r.contains(xx, yy)) {
	                evt.translatePoint(-x + xx, -y + yy);
	                c[i].dispatchEvent(evt);
	                 evt.translatePoint(x - xx, y - yy);
	                return true;
	            }
	        }

	  // No container was hit, so the base class handles the click.
	  return super.mouseDown(evt, x, y);
  }
  
  protected void registerActions() {
	super.registerActions();
	// The wire-birth action is added after the base registrations.
	addAction(new ESActionBornWire(SimInfo));
  }
  
  public EnergySystem resolveEnergySystem(EnergyHolderElement[]  holders){
    return energyThinkingEngine.resolveEnergySystem(holders);
  }


  public void rfChangeMode(int newMode) {
    // The palette and select tool are looked up first; oldMode is updated only at the end, so the
    // run case still sees the previous mode.
    TToolPaletteBase p = getPalette(((Resources)SimInfo).getResource("Elements_palette_main")); 

    TToolBase selectTool = getTool("select tool");

    switch (newMode) {
      case SimInfoCLASS.modeStop:
        // During teardown the stop case skips re-enabling tools and only stops the engine.
        if (!destroing && !isUnderDestroying) {
          //enabling all ele palette 
          for (int i=3;i<p.tools.size();i++) {
            TToolBase par=p.getTool(i); 	
            par.enable();
          }

          if (!selectTool.isEnabled()) {
          	selectTool.enable();
          }
        }

        electricEngine.stopSimulation();
        break;
      case SimInfoCLASS.modeRun:
        if (!selectTool.isEnabled()) {
          selectTool.enable();
        }
        // set up the circuit unless resuming from pause
        if (oldMode!=SimInfoCLASS.modePause) {
          // A fresh run rebuilds the circuit from all elements, presses the select tool, disables
          // element tools from index 3 on and runs selectAll with false before starting the
          // engine.
          energyCircuit.setElements(makeAllElementsList());
          energyCircuit.setup();
          if (!selectTool.isPressed()) {
	  	      String[]com = new String[] { "select tool" };
              executeAction("pressTool",com);
          }
          for (int i=3;i<p.tools.size();i++) {
            TToolBase par=p.getTool(i); 	
            par.disable();
          }

	  	  String[]com = new String[]{"false"};
	  	  executeAction("selectAll",com);
        }
        // A resume from pause reaches this point directly and keeps the earlier circuit setup.
        electricEngine.startSimulation();

        break;
      case SimInfoCLASS.modePause:
        electricEngine.pauseSimulation();
    	// While paused the select tool is disabled; run enables it again.
    	if(selectTool.isEnabled()) selectTool.disable();

        break;
      default:
        // An unknown mode is only reported in the status line, and oldMode is still set to it.
        SimInfo.setStatus("unknown mode in ESSimulator.rfChangeMode:"+newMode);
    }
    oldMode = newMode;
  }

  void rfClock() {
    // Covers the span from 0 to the current clock time, narrowed from long to int: at 5000 ms this
    // calls processEnergySurpluses(0, 5000).
    energyCircuit.processEnergySurpluses(0, (int) getTime());
  }

  public void rfElementBorned(TElementBase el) {
    // Ignored while loading; otherwise the base class handles the birth, and any ESElementBase
    // then gets its wire connections computed.
    if(isUnderLoading) return;
    super.rfElementBorned(el);
    if (el instanceof ESElementBase) {
      connectEngine.updateConnections((ESElementBase)el);
    }
  }

  public void rfElementDestroy(TElementBase el) {
    // Loading skips everything; during simulator teardown the base class still runs, but removal
    // from connections is skipped.
    if(isUnderLoading) return;
	super.rfElementDestroy(el);

    if(isUnderDestroying) return;

    if (el instanceof ESElementBase) {
      connectEngine.removeFromConnections((ESElementBase) el);
    }     
  }
  
  public void disableTools() {
    TToolBase tool = null;
    for(int i = 0; i < toolsList.size(); i++) {
        tool = (TToolBase)toolsList.elementAt(i);
        // Null entries in the list are skipped.
        if (tool != null) {
          tool.disable();
        }    
    }
  }

  public void enableTools() {
    // After destroy, tools are never re-enabled.
    if (destroing==true) return;
    
    TToolBase tool = null;
    for(int i = 0; i < toolsList.size(); i++) {
        tool = (TToolBase)toolsList.elementAt(i);
        if (tool != null) {
          tool.enable();
        }    
    }
  }

  public void disableCoilMagnetBornTool() {
	// Looked up by name because the coil magnet tool is not in toolsList; a missing tool is
	// ignored.
	TToolBase tool = getTool("coilmagnet tool");
    if (tool != null) {
      tool.disable();
    }    
  }

  public void enableCoilMagnetBornTool() {
   	if (destroing==true) return;

    TToolBase tool = getTool("coilmagnet tool");
    if (tool != null) {
      tool.enable();
    }    
  }
}
