/*
 * Acts as the top-level element of the simulator. Its constructor builds two properties: a switch
 * between the wave and arrow light representations, which defaults to arrow, and a one-flag set
 * for showing non-visible light. Initialize names the element "Simulator" and then calls
 * bornButtons, which creates four state buttons, attaches them to the current sight, places them
 * near the corners and passes them to the Simulator. Externalize and Internalize dereference those
 * buttons, so Initialize must run before either is called. rfPropertiesChanged pushes the current
 * property values out to the light arrow tools and to the simulator.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSimulatorBase;

import java.awt.Rectangle;
import java.util.Vector;

// implements rootelement of TElementBase
public class RootElement extends TElementBase 
{ 
   /**
    * These four fields stay null until bornButtons runs, and Externalize and Internalize call
    * methods on them directly.
    */
   public StateButton sourceGraphControlButton = null;
   public StateButton detectorGraphControlButton = null;
   public StateButton materialAGraphControlButton = null;
   public StateButton materialBGraphControlButton = null;

// constructor
   public RootElement(TSimulatorBase parent) 
   {
      super(parent);
      // Option order matters here: isArrowToolInWaveMode compares the switch value with the first
      // entry, and the constructor passes the second entry as the initial value.
      Vector lightsOpts = new Vector();
      lightsOpts.addElement(((Resources)SimInfo).getResource("Colored_Light_Wave_Representation_1"));
      lightsOpts.addElement(((Resources)SimInfo).getResource("Colored_Light_Arrow_Representation_2"));
      propArrowToolMode = new TBoolswitchProperty(this, ((Resources)SimInfo).getResource("Light_Representation_3"), "propArrowToolMode", ((Resources)SimInfo).getResource("Colored_Light_Arrow_Representation_2"), lightsOpts);
      // The variable is reused for a new one-entry list, which matches the one-element initial
      // flag array passed to the boolset.
      lightsOpts = new Vector();
      lightsOpts.addElement(((Resources)SimInfo).getResource("Show_Non-visible_Light_6"));
      propShowNonVisibleLight = new TBoolsetProperty(this, "", "OutputSettingsProperty", new boolean[] {false}, lightsOpts);
   }

   /**
    * The buttons are placed relative to the sight's rough rectangle, 80 pixels in from the sides
    * and 50 from the top or bottom. For an 800 by 600 rectangle, source goes to (80,50), detector
    * to (720,50), material A to (80,550) and material B to (720,550).
    */
   public void bornButtons() 
   {
   // born four owners of graphics represetntation of the graph.
      sourceGraphControlButton = new StateButton(SimInfo, "SourceGraphControlButton", SimInfo.getImage("osgBtn.gif"), SimInfo.getImage("csgBtn.gif"));
      detectorGraphControlButton = new StateButton(SimInfo, "DetectorGraphControlButton", SimInfo.getImage("odgBtn.gif"), SimInfo.getImage("cdgBtn.gif"));
      materialAGraphControlButton = new StateButton(SimInfo, "MaterialAGraphControlButton", SimInfo.getImage("omAgBtn.gif"), SimInfo.getImage("cmAgBtn.gif"));
      materialBGraphControlButton = new StateButton(SimInfo, "MaterialBGraphControlButton", SimInfo.getImage("omBgBtn.gif"), SimInfo.getImage("cmBgBtn.gif"));
      ((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).addGChild(sourceGraphControlButton);
      ((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).addGChild(detectorGraphControlButton);   
      ((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).addGChild(materialAGraphControlButton);   
      ((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).addGChild(materialBGraphControlButton);   
   // setup graphics properites.
      sourceGraphControlButton.gParent = (TGraphObjectBase)getSight(SimInfo.simulator.sightMode);
      detectorGraphControlButton.gParent = (TGraphObjectBase)getSight(SimInfo.simulator.sightMode);   
      materialAGraphControlButton.gParent = (TGraphObjectBase)getSight(SimInfo.simulator.sightMode);   
      materialBGraphControlButton.gParent = (TGraphObjectBase)getSight(SimInfo.simulator.sightMode);   
      // The rectangle is read after the buttons are attached and parented, and it gives the corner
      // coordinates used below.
      Rectangle rootRect = (getSight(SimInfo.simulator.sightMode)).HostDoGetRoughRect();
      sourceGraphControlButton.setRefPoint(80, 50);
      detectorGraphControlButton.setRefPoint(rootRect.width - 80, 50);
      materialAGraphControlButton.setRefPoint(80, rootRect.height - 50);
      materialBGraphControlButton.setRefPoint(rootRect.width - 80, rootRect.height - 50);
      // Each button is put on screen only after its graphic parent and reference point are set.
      sourceGraphControlButton.putOnScreen();      
      detectorGraphControlButton.putOnScreen();   
      materialAGraphControlButton.putOnScreen();      
      materialBGraphControlButton.putOnScreen();
   // proovide the simulator with references to the buttons
      ((Simulator)SimInfo.simulator).sourceGraphControlButton = sourceGraphControlButton;
      ((Simulator)SimInfo.simulator).detectorGraphControlButton = detectorGraphControlButton;
      ((Simulator)SimInfo.simulator).materialAGraphControlButton = materialAGraphControlButton;
      ((Simulator)SimInfo.simulator).materialBGraphControlButton = materialBGraphControlButton;     
   }

   /**
    * Holds one of the two option strings, and isArrowToolInWaveMode compares against those
    * strings.
    */
   protected TBoolswitchProperty propArrowToolMode = null;

   protected TBoolsetProperty propShowNonVisibleLight = null;

   public TElementBase clone(TElementBase elParent)
   {
      return null;
   }  

   /**
    * Builds a new RootElement with default property values. Its buttons do not exist until
    * Initialize runs on it.
    */
   public TElementBase clone(TSimulatorBase simParent)
   {
      return (TElementBase)new RootElement(simParent);
   }  

   /**
    * The base state is written first, then source, detector, material A and material B.
    * Internalize reads in this same order.
    */
   public void Externalize(SaveRestoreManager srm) 
   {
      super.Externalize(srm);
      sourceGraphControlButton.Externalize(srm);
      detectorGraphControlButton.Externalize(srm);
      materialAGraphControlButton.Externalize(srm);
      materialBGraphControlButton.Externalize(srm);
   }

   /**
    * Registers a single RootSight as this element's view.
    */
   protected void fillSightVector() 
   {
      addSight(new RootSight(this));
   }

   /**
    * The base Initialize runs before bornButtons, which looks up the sight for the current sight
    * mode to attach the buttons.
    */
   public void Initialize() 
   {
      super.Initialize();
      setUniqueName("Simulator");
      bornButtons();
   }

   /**
    * Mirrors the order used in Externalize so that each button reads back its own saved state.
    */
   public void Internalize(SaveRestoreManager srm) 
   {
      super.Internalize(srm);
      sourceGraphControlButton.Internalize(srm);
      detectorGraphControlButton.Internalize(srm);
      materialAGraphControlButton.Internalize(srm);
      materialBGraphControlButton.Internalize(srm);
   }

   /**
    * Returns true only when the switch holds the wave option string. With the default arrow value
    * it returns false.
    */
   public boolean isArrowToolInWaveMode()
   {
      return propArrowToolMode.getValue().equals(((Resources)SimInfo).getResource("Colored_Light_Wave_Representation_1")); 
   }

   public boolean isSelectable()
   {
      return false;
   }

   public void rfPropertiesChanged()
   {
      super.rfPropertiesChanged();
      // Any failure in looking up or casting the palette tools is swallowed, so the non-visible
      // light update below still runs.
      try {
         ((SpectrumArrowsTool)SimInfo.simulator.getPalette(((Resources)SimInfo).getResource("light_arrows_palette")).getTool("incident arrows tool")).setMode(isArrowToolInWaveMode());
         ((SpectrumArrowsTool)SimInfo.simulator.getPalette(((Resources)SimInfo).getResource("light_arrows_palette")).getTool("reflected arrows tool")).setMode(isArrowToolInWaveMode());
      } catch (Throwable t) {}
      // The single flag decides whether the simulator turns non-visible light on or off on every
      // property change.
      if (showNonVisibleLight()) {
         ((Simulator)SimInfo.simulator).turnOnNonVisibleLight();
      } 
      else {
         ((Simulator)SimInfo.simulator).turnOffNonVisibleLight();
      } 
   }

   public boolean showNonVisibleLight()
   {
      // Reads the first and only flag of the set.
      return propShowNonVisibleLight.getValue()[0];
   }
}// End of class RootElement
