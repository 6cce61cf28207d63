/*
 * Builds the circuit simulator on top of TSimulatorBase: the constructor creates the root element,
 * four engines and the tool palettes, and createPopupMenu adds options items that write display
 * flags into electricEngine. Mode callbacks from the base class drive the rest: rfChangeMode
 * enables or disables palette tools and starts or stops electricEngine, and rfChangeSightMode
 * swaps between sight 0 (realistic) and sight 1 (schematic), moving palettes and syncing text
 * shapes. Element creation, deletion, keyboard moves and state loading each end by refreshing
 * snapping, connections or wire mapping in the form the current sight mode needs. Externalize and
 * Internalize persist the snap engine and the options checkboxes by label.
 */
package daltevex.intcpu.ces;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TPaletteXFixed;
import daltevex.intcpu.cs.TPaletteYFixed;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolKiller;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.shapes.SelectOperatingElement;
import daltevex.intcpu.shapes.TPictureShape;
import daltevex.intcpu.shapes.TShapeBase;
import daltevex.intcpu.shapes.TTextShape;
import daltevex.intcpu.shapes.TTextShapeSight;
import daltevex.intcpu.shapes.Wire;

public class EcSimulator extends TSimulatorBase{
  /**
   * Receives the display flags set by the options menu items, and is started and stopped by
   * rfChangeMode.
   */
  public ESEcEngine electricEngine;
  /**
   * Rebuilds element connections after loading, after element birth or removal, and after keyboard
   * moves in realistic view.
   */
  public ESConnectionEngine connectEngine;
  public ESSnapEngine snapEngine;
  /**
   * Maps wires for the schematic view and is told about each sight change from rfChangeSightMode.
   */
  public ESMapEngine mapEngine;

  /**
   * Kept so sight changes can hide the compass tool in realistic view and show it in schematic
   * view; Internalize re-finds it after a restore.
   */
  TToolBorn compassesTool;

  /**
   * Options items that switch to realistic (srmi) and schematic (ssmi) view; only the one leading
   * away from the current view is enabled.
   */
  public MenuItem srmi, ssmi;

  /**
   * The CES resource bundle is added before anything else because every human name below is looked
   * up through getResource.
   */
  public EcSimulator(SimInfoCLASS SimInfo){
    super(false, SimInfo);

    ((Resources)SimInfo).addResourceBundle(ResourceBundle.getBundle("CES"));

    //menu item for changing to realistic view
    srmi = new MenuItem(((Resources)SimInfo).getResource("Switch_to_realistic_view"));
    //menu item for changing to schematic view
    ssmi = new MenuItem(((Resources)SimInfo).getResource("Switch_to_schematic_view"));

    setRootElement(new ESRootElement(SimInfo));

    rootElement.setUniqueName("background");
    rootElement.setHumanName(((Resources)SimInfo).getResource("background"));

    snapEngine = new ESSnapEngine(SimInfo);
    mapEngine = new ESMapEngine(SimInfo);
    connectEngine = new ESConnectionEngine(SimInfo);
    electricEngine = new ESEcEngine(SimInfo);

    TToolPaletteBase p1, p2, p11;
    // Main elements palette at the applet's element palette position; the additional palette below
    // starts 170 pixels lower and moves by 34 pixels on each sight change.
    p1 = new TPaletteXFixed(this, ((ESApplet)SimInfo.applet).getElementPaletteWidth(),
                                      false,//vertical
                                      "Elements palette main");
    p1.setHumanName(((Resources)SimInfo).getResource("Elements_palette_main"));
    p1.setRefPoint(((ESApplet)SimInfo.applet).getElementPalettePos().x, ((ESApplet)SimInfo.applet).getElementPalettePos().y);

    p11 = new TPaletteXFixed(this, ((ESApplet)SimInfo.applet).getElementPaletteWidth(),
                                       false,//vertical
                                       "Elements palette additional");
    p11.setHumanName(((Resources)SimInfo).getResource("Elements_palette_additional"));
    p11.setRefPoint(((ESApplet)SimInfo.applet).getElementPalettePos().x, ((ESApplet)SimInfo.applet).getElementPalettePos().y + 170);

    TToolBase tool;

    // Two clock tools go into the main palette; the one registered under the name clock is hidden
    // right away.
    tool = new ESToolClock(p1, false);
    tool.setHumanName(((Resources)SimInfo).getResource("Clock"));
    new ESToolClock(p1, true);
    p1.getTool("clock").Hide();

    p2 = new TPaletteXFixed(this, ((ESApplet)SimInfo.applet).getElementPaletteWidth(),
                            false,  //vertical
                            "View palette");
    p2.setRefPoint(((ESApplet)SimInfo.applet).getViewPalettePos().x, ((ESApplet)SimInfo.applet).getViewPalettePos().y);
    p2.setHumanName(((Resources)SimInfo).getResource("View_palette"));
    tool = new ESToolView(p2, "realistic.gif", 0);
    tool.setUniqueName("realistic view tool");
    tool.setHumanName(((Resources)SimInfo).getResource("Realistic_View"));
    tool = new ESToolView(p2, "schematic.gif", 1);
    tool.setUniqueName("schematic view tool");
    tool.setHumanName(((Resources)SimInfo).getResource("Schematic_View"));

    // Realistic view is the starting view, so its tool starts disabled and the schematic tool
    // enabled, matching the srmi and ssmi states set in createPopupMenu.
    p2.getTool(0).disable();
    p2.getTool(1).enable();

    tool = new ESToolWire(p1, "select.gif");
    tool.setUniqueName("select tool");
    tool.setHumanName(((Resources)SimInfo).getResource("Select_(Wiring)"));
    tool = new TToolKiller(p1, "killtool.gif");
    tool.setUniqueName("delete tool");
    tool.setHumanName(((Resources)SimInfo).getResource("Delete"));

    // Each icons pair holds a Real image at index 0 and a Chem image at index 1; the unique names
    // given to the tools are the keys that the getTool lookups in this class use.
    String icons[] = new String[2];

    icons[0] = "cellCRealTool.gif"; icons[1] = "cellCChemTool.gif";
    tool = new TToolBorn(p1,  icons, new ESBattery(SimInfo, null, "battery",1.5),5);
    tool.setUniqueName("battery tool");
    tool.setHumanName(((Resources)SimInfo).getResource("Battery"));

    icons[0] = "switchSSRealTool.gif"; icons[1] = "switchSSChemTool.gif";
    tool = new TToolBorn(p1, icons, new ESSwitchSS(SimInfo, null, "switch"),5);
    tool.setUniqueName("single switch tool");
    tool.setHumanName(((Resources)SimInfo).getResource("Single_Switch"));

    icons[0] = "bulbTallRealTool.gif"; icons[1] = "bulbTallChemTool.gif";
    tool = new TToolBorn(p1,  icons, new ESBulbTall(SimInfo, null, "Tall Bulb", 40.0, 1.0, 100.0, 1.0, "tall"),5);
    tool.setUniqueName("tall bulb tool");
    tool.setHumanName(((Resources)SimInfo).getResource("Tall_Bulb"));

    icons[0] = "bulbRoundRealTool.gif"; icons[1] = "bulbRoundChemTool.gif";
    tool = new TToolBorn(p1, icons, new ESBulbRound(SimInfo, null, "Round Bulb", 10.0, 1.0, 100.0, 1.0, "round"),5);
    tool.setUniqueName("round bulb tool");
    tool.setHumanName(((Resources)SimInfo).getResource("Round_Bulb"));

    icons[0] = "bulbTallRealTool_S.gif"; icons[1] = "bulbTallChemTool_S.gif";
    tool = new TToolBorn(p1, icons, new ESBulbTall_S(SimInfo, null, "Tall Bulb in socket", 40.0, 1.0, 100.0, 1.0, "tall"),5);
    tool.setUniqueName("tall bulb in socket tool");
    tool.setHumanName(((Resources)SimInfo).getResource("Tall_Bulb_in_Socket"));

    icons[0] = "bulbRoundRealTool_S.gif"; icons[1] = "bulbRoundChemTool_S.gif";
    tool = new TToolBorn(p1, icons, new ESBulbRound_S(SimInfo, null, "Round Bulb in socket", 10.0, 1.0, 100.0, 1.0, "round"),5);
    tool.setUniqueName("round bulb in socket tool");
    tool.setHumanName(((Resources)SimInfo).getResource("Round_Bulb_in_Socket"));

    icons[0] = "nwireRealTool.gif"; icons[1] = "nwireChemTool.gif";
    // From here on the tools go into the additional palette p11, the palette that the Fewer
    // elements item trims.
    tool = new TToolBorn(p11, icons, new ESNichromeWire(SimInfo, null, "Nichrome Wire"),10);
    tool.setUniqueName("nichrome wire tool");
    tool.setHumanName(((Resources)SimInfo).getResource("Nichrome_Wire"));

    icons[0] = "capacitorRealTool.gif"; icons[1] = "capacitorChemTool.gif";
    tool = new TToolBorn(p11, icons, new ESCapacitor(SimInfo, null, "capacitor",25.0),5);
    tool.setUniqueName("capacitor tool");
    tool.setHumanName(((Resources)SimInfo).getResource("Capacitor"));

    icons[0] = "resistorRealTool.gif"; icons[1] = "resistorChemTool.gif";
    tool = new TToolBorn(p11, icons, new ESResistor(SimInfo, null, "resistor", 100.0, 1.0, 1000000.0, 1.0),10);
    tool.setUniqueName("resistor tool");
    tool.setHumanName(((Resources)SimInfo).getResource("Resistor"));

    icons[0] = "cellVRealTool.gif"; icons[1] = "cellVChemTool.gif";
    tool = new TToolBorn(p11, icons, new ESDCPowerSource(SimInfo, null, "DC Power Source", 12.0),5);
    tool.setUniqueName("DC power source");
    tool.setHumanName(((Resources)SimInfo).getResource("DC_Power_Supply"));

    icons[0] = "ammeterRealTool.gif"; icons[1] = "ammeterChemTool.gif";
    tool = new TToolBorn(p11, icons, new ESAmmeter(SimInfo, null, "ammeter"),3);
    tool.setUniqueName("ammeter tool");
    tool.setHumanName(((Resources)SimInfo).getResource("Ammeter"));

    icons[0] = "voltmeterRealTool.gif"; icons[1] = "voltmeterChemTool.gif";
    tool = new TToolBorn(p11, icons, new ESVoltmeter(SimInfo, null, "voltmeter"),3);
    tool.setUniqueName("voltmeter tool");
    tool.setHumanName(((Resources)SimInfo).getResource("Voltmeter"));

    icons[0] = "ohmmeterRealTool.gif"; icons[1] = "ohmmeterChemTool.gif";
    tool = new TToolBorn(p11, icons, new ESOhmmeter(SimInfo, null, "ohmmeter"),3);
    tool.setUniqueName("ohmmeter tool");
    tool.setHumanName(((Resources)SimInfo).getResource("Ohmmeter"));

    icons[0] = "diodRealTool.gif"; icons[1] = "diodChemTool.gif";
    tool = new TToolBorn(p11, icons, new ESDiod(SimInfo, null, "diode"),5);
    tool.setUniqueName("diode tool");
    tool.setHumanName(((Resources)SimInfo).getResource("Diode"));

    icons[0] = "vresistorRealTool.gif"; icons[1] = "vresistorChemTool.gif";
    tool = new TToolBorn(p11, icons, new ESVariableResistor(SimInfo, null, "Variable Resistor",100.0, 1.0, 100000.0, 1.0),10);
    tool.setUniqueName("variable resistor tool");
    tool.setHumanName(((Resources)SimInfo).getResource("Variable_Resistor"));

    icons[0] = "switchSDRealTool.gif"; icons[1] = "switchSDChemTool.gif";
    tool = new TToolBorn(p11, icons, new ESSwitchSD(SimInfo, null, "Double switch"),5);
    tool.setUniqueName("double switch tool");
    tool.setHumanName(((Resources)SimInfo).getResource("Double_Switch"));

    icons[0] = "socketRealTool.gif"; icons[1] = "socketChemTool.gif";
    tool = new TToolBorn(p11, icons, new ESSocket(SimInfo, null, "socket"),5);
    tool.setUniqueName("socket tool");
    tool.setHumanName(((Resources)SimInfo).getResource("Socket"));

    // Both icon slots use the same image; the compass tool starts hidden because realistic is the
    // starting view.
    icons[0] = "compassChemTool.gif"; icons[1] = "compassChemTool.gif";
    compassesTool = new TToolBorn(p11, icons, new ESCompasses(SimInfo, null, "compasses"),1);
    compassesTool.setUniqueName("compass tool");
    compassesTool.setHumanName(((Resources)SimInfo).getResource("Compass"));
    compassesTool.Hide();

    SimInfo.disableWrite();
  }

  /**
   * Called by the base class to build the mode palette, positioned from the applet's mode palette
   * coordinates.
   */
  protected TToolPaletteBase createModePalette(String paletteName){
    TToolPaletteBase cp = new TPaletteXFixed(this, ((ESApplet)SimInfo.applet).getElementPaletteWidth(),
                                                     false, //fixed
                                                     true, //vertical
                                                     paletteName);
    cp.setRefPoint(((ESApplet)SimInfo.applet).getModePalettePos().x, ((ESApplet)SimInfo.applet).getModePalettePos().y);

    return cp;
  }
  
  /**
   * Adds the options items after the base menu is built; Internalize calls this again and then
   * applies the saved states to the new items.
   */
  protected void createPopupMenu(){
    super.createPopupMenu();

    Menu menu = SimInfo.menuEngine.getMainMenu();

    menu = SimInfo.menuEngine.getOptionSubMenu();

    // Snap items: index 0 of is_snap_on and enableSnap is the realistic view and index 1 the
    // schematic view; the schematic item starts checked.
    CheckboxMenuItem cmi = new CheckboxMenuItem(((Resources)SimInfo).getResource("Snap_to_grid_in_realistic_"));
    cmi.setState(snapEngine.is_snap_on[0]);
    menu.add(cmi);
    cmi.addItemListener(new ItemListener(){
      public void itemStateChanged(ItemEvent e){
        snapEngine.enableSnap(((CheckboxMenuItem)e.getSource()).getState(), 0);
      }
    });

    cmi = new CheckboxMenuItem(((Resources)SimInfo).getResource("Snap_to_grid_in_schematic_"));
    cmi.setState(true);
    menu.add(cmi);
    cmi.addItemListener(new ItemListener(){
      public void itemStateChanged(ItemEvent e){
        snapEngine.enableSnap(((CheckboxMenuItem)e.getSource()).getState(), 1);
      }
    });

    menu.add(srmi);
    menu.add(ssmi);

    // Only the item that leads away from the current view is enabled; sightMode 0 is realistic.
    if (sightMode == 0) srmi.setEnabled(false);
    else ssmi.setEnabled(false);

    // Switching goes through the changeFocus action with the target sight as a string argument,
    // then flips which of the two items is enabled.
    ssmi.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent e){
          String coms[]=new String[1];
          coms[0]="1";
          SimInfo.simulator.executeAction("changeFocus",coms);


      srmi.setEnabled(true);
      ssmi.setEnabled(false);
    }});

    srmi.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent e){
       String coms[]=new String[1];
          coms[0]="0";
          SimInfo.simulator.executeAction("changeFocus",coms);
      ssmi.setEnabled(true);
      srmi.setEnabled(false);
    }});

    // The five display items below are subclasses whose setState also writes to electricEngine, so
    // the setState calls in Internalize reach the engine; AWT posts no ItemEvent for setState, and
    // these listeners handle user clicks.
    cmi = new VoltageColoringItem(this, ((Resources)SimInfo).getResource("Show_voltage_coloring"));
    menu.add(cmi);
    cmi.addItemListener(new ItemListener(){
      public void itemStateChanged(ItemEvent e){
        electricEngine.isToShowPressure = ((CheckboxMenuItem)e.getSource()).getState();
      }
    });

    cmi = new BulbCurrentNumberItem(this, ((Resources)SimInfo).getResource("Show_bulbs'_current_number"));
    menu.add(cmi);
    cmi.addItemListener(new ItemListener(){
      public void itemStateChanged(ItemEvent e){
        electricEngine.isToShowBulbCN = ((CheckboxMenuItem)e.getSource()).getState();
      }
    });

    cmi = new BulbBrightnessItem(this, ((Resources)SimInfo).getResource("Show_bulbs'_brightnesses"));
    menu.add(cmi);
    cmi.addItemListener(new ItemListener(){
      public void itemStateChanged(ItemEvent e){
        electricEngine.isToShowBulbBright = ((CheckboxMenuItem)e.getSource()).getState();
      }
    });

    cmi = new CurrentArrowsItem(this, ((Resources)SimInfo).getResource("Show_current_arrows"));
    menu.add(cmi);
    cmi.addItemListener(new ItemListener(){
      public void itemStateChanged(ItemEvent e){
        electricEngine.isToShowCurrent = ((CheckboxMenuItem)e.getSource()).getState();
      }
    });

    cmi = new ElectronCurrentItem(this, ((Resources)SimInfo).getResource("Electron_currents"));
    menu.add(cmi);
    cmi.addItemListener(new ItemListener(){
      public void itemStateChanged(ItemEvent e){
        electricEngine.isToShowElectronCurrent = ((CheckboxMenuItem)e.getSource()).getState();
      }
    });

    // Plain checkbox, also added to menuEngine.mainItems; Externalize and Internalize find it by
    // its localized label.
    cmi = new CheckboxMenuItem(((Resources)SimInfo).getResource("Fewer_elements"));
    menu.add(cmi);
    SimInfo.menuEngine.mainItems.addElement(cmi);
    cmi.addItemListener(new ItemListener(){
      // These names match the unique names set in the constructor. If getTool misses, the null
      // check skips that tool.
      String[] outElementsTN = {
            "capacitor tool",
            "resistor tool",
            "DC power source",
            "ammeter tool",
            "voltmeter tool",
            "ohmmeter tool",
            "diode tool",
            "variable resistor tool",
            "double switch tool",
            "socket tool"
         };
      public void itemStateChanged(ItemEvent e){
        // Checked: each listed tool found in the additional palette is hidden, and a pressed one
        // is first passed to the pressTool action. Unchecked: the listed tools are shown again.
        // The nichrome wire and compass tools are not listed, so this item never changes them.
        if (((CheckboxMenuItem)e.getSource()).getState()){
          TToolPaletteBase p = getPalette("Elements palette additional");

          for (int i=0; i<outElementsTN.length; i++){
            TToolBase t = p.getTool(outElementsTN[i]);
            if (t != null){
              if (t.isPressed())  {
                String coms[]=new String[1];
                coms[0]=t.getUniqueName();
                executeAction("pressTool",coms);

              } 
              t.Hide();
            }
          }
        }else{
          TToolPaletteBase p = getPalette("Elements palette additional");
          for (int i=0; i<outElementsTN.length; i++){
            TToolBase t = p.getTool(outElementsTN[i]);
            if (t != null) t.Show();
          }
        }
      }
    });
  };

  /**
   * Shape palette, sized by the applet's shape palette height and placed at its shape palette
   * position.
   */
  protected TToolPaletteBase createShapePalette(String paletteName){
    TToolPaletteBase sp = new TPaletteYFixed(this, ((ESApplet)SimInfo.applet).getShapePaletteHeight(),
                                                     false, //fixed
                                                     paletteName);
    sp.setRefPoint(((ESApplet)SimInfo.applet).getShapePalettePos().x, ((ESApplet)SimInfo.applet).getShapePalettePos().y);
    return sp;
  }

  /**
   * Drops the compass tool reference after the base teardown.
   */
  public void destroy(){
    super.destroy();
    compassesTool = null;
  };

  /**
   * Writes fe_state, then one boolean per checkbox in the options submenu, keyed by
   * optionsCheckboxMenuItem plus its label, so the keys follow the resource bundle language; the
   * Fewer elements item sits in that submenu and is saved both ways.
   */
  public void Externalize(SaveRestoreManager srm){
    super.Externalize(srm);

    CheckboxMenuItem mi = (CheckboxMenuItem)(SimInfo.menuEngine.getMenuItem(((Resources)SimInfo).getResource("Fewer_elements")));
    srm.saveField("fe_state", mi.getState());

    Menu menu = SimInfo.menuEngine.getOptionSubMenu();
    for (int i=0; i<menu.getItemCount(); i++){
      MenuItem menuItem = menu.getItem(i);
      if (menuItem instanceof CheckboxMenuItem)
        srm.saveField("optionsCheckboxMenuItem." + menuItem.getLabel(), ((CheckboxMenuItem)menuItem).getState());
    }

    // Snap engine fields go under the snapEngine prefix, and the prefix is then set back to this
    // simulator's unique name.
    srm.setPrefix("snapEngine");
    snapEngine.Externalize(srm);
    srm.setPrefix(getUniqueName());
  };

  /**
   * The root's sight 1, the schematic one, is taken off screen before the map, electric and snap
   * engines are initialized.
   */
  public void Initialize(){
    super.Initialize();

    //realistic view is activated
    ((GEGraphObjectBase)rootElement.getSight(1)).removeFromScreen();

    mapEngine.Initialize();
    electricEngine.Initialize();
    snapEngine.Initialize();

    electricEngine.Initialize();
  };

  /**
   * Restores in this order: base state, snap engine under its prefix, a freshly built options
   * menu, then item states. The options loop runs after the fe_state restore, so for Fewer
   * elements the per-label key decides the final state; items with no saved key become false.
   */
  public void Internalize(SaveRestoreManager srm){
    super.Internalize(srm);

    srm.setPrefix("snapEngine");  
    snapEngine.Internalize(srm);
    srm.setPrefix(getUniqueName());

    createPopupMenu();

    // setState posts no ItemEvent, so this restores the check mark without running the hide or
    // show listener.
    CheckboxMenuItem mi = (CheckboxMenuItem)(SimInfo.menuEngine.getMenuItem(((Resources)SimInfo).getResource("Fewer_elements")));
    mi.setState(srm.getBoolean("fe_state", false));

    // Re-finds the compass tool among the additional palette's TToolBorn tools by the type of its
    // born element; the first match wins.
    TToolPaletteBase p = getPalette("Elements palette additional");
    for (int i=0; i<p.tools.size(); i++){
      if(p.getTool(i) instanceof TToolBorn){
        TToolBorn t = (TToolBorn)(p.getTool(i));
        if (t.bornElement instanceof ESCompasses){
          compassesTool = t;
          break;
        }
      }
    }
    if (compassesTool == null) System.err.println("Error: Can't find 'compassesTool' !!! ");

    Menu menu = SimInfo.menuEngine.getOptionSubMenu();
    for (int i=0; i<menu.getItemCount(); i++){
      MenuItem menuItem = menu.getItem(i);
      if (menuItem instanceof CheckboxMenuItem){
        ((CheckboxMenuItem)menuItem).setState(srm.getBoolean("optionsCheckboxMenuItem." + menuItem.getLabel(), false));
      }
    }
  };

  protected boolean isPauseButtonInPaletter(){
    return false;
  };

  /**
   * While loading, keys are ignored without calling the base handler; after the base handles a
   * key, a pending move in schematic view triggers simplifyWires.
   */
  public boolean keyDown(KeyEvent evt, int key){
    if (isUnderLoading) return false;
    boolean res = super.keyDown(evt, key);
    if ((SimInfo.keyEngine.moveElemComs != null) && (sightMode == 1)){
      executeAction("simplifyWires", null);
    }
    return res;
  };

  /**
   * Checked before super.keyUp runs: after a keyboard move or rotation, elements are snapped, then
   * realistic view rebuilds connections while schematic view remaps wires.
   */
  public boolean keyUp(KeyEvent evt, int key){
    if (isUnderLoading) return false;
    if ((SimInfo.keyEngine.moveElemComs != null) || (SimInfo.keyEngine.rotateElemComs != null)){
      executeAction("makeSnapping", null);
      if (sightMode == 0) connectEngine.updateConnections();
      else executeAction("mapWires", null);
    }
    return super.keyUp(evt, key);
  };

  /**
   * A failed base load returns false with none of this done; otherwise wires are attached to their
   * elements before connections are rebuilt, and wires are remapped only in schematic view.
   */
  public boolean loadState(String fileName, Hashtable values){
    if (!super.loadState(fileName, values)) return false;
    ((ESRootElement)rootElement).attachWiresToElements();

    connectEngine.updateConnections();
    if (sightMode == 1) mapEngine.mapWires();
    return true;
  };

  /**
   * Adds the wiring, snapping, socket and connection actions to the base set so executeAction can
   * find them.
   */
  protected void registerActions(){
    super.registerActions();

    addAction(new ESActionBornWire(SimInfo));
    addAction(new ESActionMakeSnapping(SimInfo));
    addAction(new ESActionMakeUnsnapping(SimInfo));
    addAction(new ESActionSimplifyWires(SimInfo));
    addAction(new ESActionMapWires(SimInfo));
    addAction(new ESActionAddBulbToSocket(SimInfo));
    addAction(new ESActionRemBulbFromSocket(SimInfo));
    addAction(new ActionAddPoint(SimInfo));
    addAction(new ActionRemoveLastPoint(SimInfo));
    addAction(new ESActionUpdateConnections(SimInfo));
    addAction(new ESActionSetWireParent(SimInfo));
    addAction(new ESActionUnsetWireParent(SimInfo));
    addAction(new ESActionSetupWire(SimInfo));
    addAction(new ESActionUnsetupWire(SimInfo));
  };

  /**
   * Stop enables every main palette tool from index 3 up and every additional palette tool, then
   * stops electricEngine; run disables the same tools and starts it. Indices below 3 keep their
   * state in both modes, and any other mode only sets a status message.
   */
  public void rfChangeMode(int newMode){
    TToolPaletteBase p;
    switch (newMode){
      case SimInfoCLASS.modeStop:
        p = getPalette("Elements palette main");
        for (int i=3; i<p.tools.size(); i++){//delete tool inclusive
          p.getTool(i).enable();
        }
        // Mirrors the run case, which disables the whole palette unless the select tool is
        // pressed; the palette is re-enabled only when that happened.
        if (!p.getTool("select tool").isEnabled()) p.enable();

        p = getPalette("Elements palette additional");
        for (int i=0; i<p.tools.size(); i++){
          p.getTool(i).enable();
        }
        electricEngine.stopSimulation();
        break;
      case SimInfoCLASS.modeRun:
        p = getPalette("Elements palette main");
        for (int i=3; i<p.tools.size(); i++){//delete tool inclusive
          p.getTool(i).disable();
        }
        if (!p.getTool("select tool").isPressed()) p.disable();

        p = getPalette("Elements palette additional");
        for (int i=0; i<p.tools.size(); i++){
          p.getTool(i).disable();
        }
        electricEngine.startSimulation();
        break;
      default:
        SimInfo.setStatus("unknown mode in ESSimulator.rfChangeMode:" + newMode);
        break;
    }
  };

  protected void rfChangeSightMode(int newMode){
    super.rfChangeSightMode(newMode);
    // mapEngine is null-checked because it is only assigned in the constructor body, after super
    // has run.
    if (mapEngine != null) mapEngine.rfChangeSightMode(newMode);

    TToolPaletteBase p1 = getPalette("View palette");
    TToolPaletteBase p2 = getPalette("Elements palette main");

    if (newMode == 0){//switching to realistic view
      srmi.setEnabled(false);
      ssmi.setEnabled(true);

      p1.getTool(0).disable();
      p1.getTool(1).enable();
      
      p2.getTool("tall bulb tool").Show();
      p2.getTool("round bulb tool").Show();

      p2 = getPalette("Elements palette additional");
      // The two bare bulb tools reappear in the main palette, so the additional palette moves 34
      // pixels down: from the constructor's +170, schematic view puts it at +136 and realistic
      // brings it back to +170.
      p2.setRefPoint(p2.getRefPoint().x, p2.getRefPoint().y + 34);
      ((GEGraphObjectBase)rootElement.getSight(1)).removeFromScreen();
      ((GEGraphObjectBase)rootElement.getSight(0)).putOnScreen();

      if (compassesTool != null) compassesTool.Hide();//compasses are shown only in schematic view
    } else {//switching to schematic view
      srmi.setEnabled(true);
      ssmi.setEnabled(false);

      p1.getTool(0).enable();
      p1.getTool(1).disable();

      // The two bare bulb tools exist only in realistic view; a pressed one goes through pressTool
      // before it is hidden.
      TToolBase t = p2.getTool("tall bulb tool");
      if (t.isPressed()){
        String coms[]=new String[1];
        coms[0]=t.getUniqueName();
        executeAction("pressTool",coms);
      }
      t.Hide();

      t = p2.getTool("round bulb tool");
      if (t.isPressed()){
        String coms[]=new String[1];
        coms[0]=t.getUniqueName();
        executeAction("pressTool",coms);
      }
      t.Hide();

      p2 = getPalette("Elements palette additional");
      // The palette is hidden around the move and shown again at its new reference point.
      p2.Hide();
      p2.setRefPoint(p2.getRefPoint().x, p2.getRefPoint().y - 34);
      p2.Show();


      ((GEGraphObjectBase)rootElement.getSight(0)).removeFromScreen();
      ((GEGraphObjectBase)rootElement.getSight(1)).putOnScreen();

      if (compassesTool != null) compassesTool.Show();
    }

    TSightBase shapeSight;
    TElementBase el;
    // Text shapes copy text and size from the sight being left to the sight being entered.
    for (Enumeration e = makeAllElementsList().elements(); e.hasMoreElements();){
      el = (TElementBase)e.nextElement();
      if (el instanceof TTextShape){
        TTextShapeSight sight0 = (TTextShapeSight)(el.getSight(0));
        TTextShapeSight sight1 = (TTextShapeSight)(el.getSight(1));
        if (newMode == 0){
          sight0.setText(sight1.getText());
          sight0.setSize(sight1.HostDoGetRoughRect().width, sight1.HostDoGetRoughRect().height);
        } else {
          sight1.setText(sight0.getText());
          sight1.setSize(sight0.HostDoGetRoughRect().width, sight0.HostDoGetRoughRect().height);
        }
      }
      // Elements of SelectOperatingElement only get their selectability set from whether the
      // chosen sight is hidden, and they skip the showing step below.
      if (el instanceof SelectOperatingElement){
        if (sightMode == 0) shapeSight = el.getSight(1);
        else shapeSight = el.getSight(0);
        ((SelectOperatingElement)el).makeSelectable(!shapeSight.isHidden());
        continue;
      }
      // Other elements get the new sight shown, with Show repeated until it is no longer hidden,
      // and put on screen if it is not already there.
      shapeSight = el.getSight(newMode);
      while (shapeSight.isHidden()) shapeSight.Show();
      if (!shapeSight.isOnScreen()) shapeSight.putOnScreen();
    }
  };

  void rfClock(){
  };

  /**
   * Ignored during loading, where loadState rebuilds connections in one pass afterwards; a new
   * circuit element is snapped and connected, and in schematic view wires are remapped too.
   */
  public void rfElementBorned(TElementBase el){
    if (isUnderLoading) return;
    super.rfElementBorned(el);

    if (el instanceof ESElementBase){
      snapEngine.makeSnappingForNewElement(el);
      connectEngine.updateConnections((ESElementBase)el);
      if (sightMode == 1) executeAction("mapWires", null);
    }

    // A new text shape syncs both sights to the longer text: with sight0 "A" and sight1 "Lamp",
    // sight0 becomes "Lamp" and takes sight1's size; equal lengths copy sight0 to sight1.
    if (el instanceof TTextShape){
      TTextShapeSight sight0 = (TTextShapeSight)(el.getSight(0));
      TTextShapeSight sight1 = (TTextShapeSight)(el.getSight(1));
      String str0 = sight0.getText();
      String str1 = sight1.getText();
      if (str1.length() > str0.length()){
        sight0.setText(str1);
        sight0.setSize(sight1.HostDoGetRoughRect().width, sight1.HostDoGetRoughRect().height);
      } else {
        sight1.setText(str0);
        sight1.setSize(sight0.HostDoGetRoughRect().width, sight0.HostDoGetRoughRect().height);
      }
    }

    TSightBase shapeSight;
    // Shapes, pictures and wires keep only the sight of the current view; the other sight is
    // hidden and taken off screen.
    if ((el instanceof TShapeBase) || (el instanceof TPictureShape) || (el instanceof Wire)){
      if (sightMode == 0) shapeSight = el.getSight(1);
      else shapeSight = el.getSight(0);
      shapeSight.Hide();
      shapeSight.removeFromScreen();
    }

    //show the current sight
    shapeSight = el.getCurrentSight();
    while (shapeSight.isHidden()) shapeSight.Show();
    if (!shapeSight.isOnScreen()) shapeSight.putOnScreen();

  };

  /**
   * Nothing is done while loading; during a full teardown the base handler still runs but
   * connections are left as they are.
   */
  public void rfElementDestroy(TElementBase el){
    if (isUnderLoading) return;
    super.rfElementDestroy(el);
    if (isUnderDestroying) return;
    if (el instanceof ESElementBase){
      connectEngine.removeFromConnections((ESElementBase)el);
      if (sightMode == 1) executeAction("mapWires", null);
    }
  };
}
