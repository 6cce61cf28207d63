/*
 * Sets up the chemistry simulator as a reactor. The constructor assigns materials to three
 * substance tools. createPalettes builds a macro palette and a micro palette of scoopers and
 * measuring devices, and keeps prototype substance and particle synthesizers. Initialize places
 * one of each synthesizer and passes their screen rectangles to the reactor root element; it
 * depends on createPalettes having set the two prototype fields. Pressing the Run tool also runs
 * the synthesize action on both devices, substance device first, and the root element supplies the
 * label option for each region.
 */
package daltevex.intcpu.chemistry.reactor;

import daltevex.intcpu.chemistry.BalanceElement;
import daltevex.intcpu.chemistry.MacroMicroToolBorn;
import daltevex.intcpu.chemistry.MicroWaterElement;
import daltevex.intcpu.chemistry.ParticleBalanceElement;
import daltevex.intcpu.chemistry.RootElement;
import daltevex.intcpu.chemistry.ScooperTool;
import daltevex.intcpu.chemistry.Simulator;
import daltevex.intcpu.chemistry.ThermalContElement;
import daltevex.intcpu.chemistry.UnknownElement;
import daltevex.intcpu.chemistry.UnknownElementBornTool;
import daltevex.intcpu.chemistry.WaterContElement;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TPaletteYFixed;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.energytool.EnergySystem;

public class SimulatorReactor extends Simulator{
  public static final String SubstanceReactor="Substance Synthesizer";
  public static final String ParticleReactor="Particle Synthesizer";
  public static final String SubstanceReactorClassName="daltevex.intcpu.chemistry.reactor.SubReactorElement";
  public static final String ParticleReactorClassName="daltevex.intcpu.chemistry.reactor.PatReactorElement";

  private SubReactorElement  subReactor;
  private PatReactorElement  patReactor;

  /**
   * Each lookup is cast to UnknownElementBornTool and its default element to UnknownElement, so a
   * tool registered under one of these names with another type throws ClassCastException; the
   * material names come from localized resources.
   */
  public SimulatorReactor(SimInfoCLASS SimInfo) {
    super(SimInfo);
    UnknownElementBornTool tool=(UnknownElementBornTool)substancePalette.getTool("x tool");
    ((UnknownElement)tool.getDefaultElement()).setMaterial(SimInfo.getResource("Iron_196"));
    tool=(UnknownElementBornTool)substancePalette.getTool("y tool");
    ((UnknownElement)tool.getDefaultElement()).setMaterial(SimInfo.getResource("Iodine_159"));
    tool=(UnknownElementBornTool)substancePalette.getTool("z tool");
    ((UnknownElement)tool.getDefaultElement()).setMaterial(SimInfo.getResource("Sulfur_165"));
  }


  protected void createPalettes() {

    // The macro palette is anchored 8 pixels below the simulation area at x 119.
    TToolPaletteBase macroPalette=
        new TPaletteYFixed(this,
                           1,
                           false);
    macroPalette.setRefPoint(119,simHeight+8);
    macroPalette.setUniqueName(SimInfo.getResource("macro_palette"));

    ScooperTool stool=new ScooperTool(macroPalette,
    				               "U Vol_btn.gif",
    				               "U Vol_cr1.gif",
    				               "U Vol_cr2.gif",
    				               "U Vol_cr2a.gif",
    				               1,3,1," UVolume",
    				               1,20,1,
    				               SimInfo.getResource("Unit_volume_scooper_16"),
    				               SimInfo.getResource("Volume_of_scoop_17"));
    stool.updateDuringMoving(true);
    stool.setUniqueName("unit volume scooper tool");
    stool.setTooltip(SimInfo.getResource("Unit_volume_scooper_16"));
    stool=new ScooperTool(macroPalette,
                                   "U Mass_btn.gif",
                                   "U Mass_cr1.gif",
                                   "U Mass_cr2.gif",
                                   "U Mass_cr2a.gif",
                                   1,3,2," UMass",
                                   1,20,1,
                                   SimInfo.getResource("Unit_mass_scooper_24"),
                                   SimInfo.getResource("Mass_of_scoop_25"));
    stool.updateDuringMoving(true);
    stool.setUniqueName("unit mass scooper tool");
    stool.setTooltip(SimInfo.getResource("Unit_mass_scooper_24"));
    stool=new ScooperTool(macroPalette,
                                   "Substance scoop_btn.gif",
                                   "Substance scoop_cr1.gif",
                                   "Substance scoop_cr2.gif",
                                   "Substance scoop_cr2a.gif",
                                   1,3,3," USubstance",
                                   1,20,1,
                                   SimInfo.getResource("Unit_substance_scooper_32"),
                                   SimInfo.getResource("Quantity_of_substance_33"));
    stool.updateDuringMoving(true);
    stool.setUniqueName("substance scooper tool");
    stool.setTooltip(SimInfo.getResource("Substance_scooper_35"));
    // Measuring devices are created with null parents as prototypes handed to the tool;
    // setInMicro(false) marks each macro-palette device as not for the micro region.
    MacroMicroToolBorn mmtool=
         new MacroMicroToolBorn(macroPalette,
                                "Balance_btn.gif",
                                new BalanceElement(SimInfo,null),
                                1);
    mmtool.setUniqueName("balance tool");
    mmtool.setTooltip(SimInfo.getResource("Balance_38"));
    mmtool.setInMicro(false);
    mmtool=new MacroMicroToolBorn(macroPalette,
                                "Water container_btn.gif",
                                new WaterContElement(SimInfo,null),
                                1);
    mmtool.setUniqueName("water container tool");
    mmtool.setTooltip(SimInfo.getResource("Water_container_41"));
    mmtool.setInMicro(false);
    mmtool=new MacroMicroToolBorn(macroPalette,
                                "Thermal container_btn.gif",
                                new ThermalContElement(SimInfo,null),
                                1);
    mmtool.setUniqueName("thermal container tool");
    mmtool.setTooltip(SimInfo.getResource("Thermal_container_44"));
    mmtool.setInMicro(false);
    TToolPaletteBase microPalette=new TPaletteYFixed(this,
                                                  1,
                                                  false);
    // The reference x is measured back from the right edge: simWidth 600 gives 600 - 204 - 17 =
    // 379.
    microPalette.setRefPoint(simWidth-204-17,simHeight+8);
    microPalette.setUniqueName(SimInfo.getResource("micro_palette"));

    mmtool=new MacroMicroToolBorn(microPalette,
                                "Particle balance_btn.gif",
                                new ParticleBalanceElement(SimInfo,null),
                                1);
    mmtool.setUniqueName("particle balance tool");
    mmtool.setTooltip(SimInfo.getResource("Particle_balance_48"));
    // Micro-palette devices are the mirror case and are marked as not for the macro region.
    mmtool.setInMacro(false);

    mmtool=new MacroMicroToolBorn(microPalette,
                                "MicroH2O cont_btn.gif",
                                new MicroWaterElement(SimInfo,null),
                                1);
    mmtool.setUniqueName("micro-water container tool");
    mmtool.setTooltip(SimInfo.getResource("Micro-water_container_51"));
    mmtool.setInMacro(false);
    stool=new ScooperTool(microPalette,
                                   "Particle scoop_btn.gif",
                                   "Particle scoop_cr1.gif",
                                   "Particle-Atom scoop_cr2.gif",
                                   "Particle-Atom scoop_cr2a.gif",
                                   2,4,4," Atom");
    stool.updateDuringMoving(true);
    stool.setUniqueName("single-particle scooper tool");
    stool.setTooltip(SimInfo.getResource("Single-particle_scooper_57"));

    // Prototype synthesizers with no parent. Initialize initializes them and uses their class
    // names to birth the placed devices, so it throws NullPointerException if this method has not
    // run first.
    subReactor=new SubReactorElement(SimInfo,null);
    patReactor=new PatReactorElement(SimInfo,null);
  }

  protected void createRoot() {
    // The reactor root element is built from this simulator; Initialize and showLabelsType later
    // cast the inherited rootElement to RootElementReactor and rely on it being this kind.
    RootElementReactor root=new RootElementReactor(this);
  }


  public void executeAction(String name, String[] coms) {
    // Checked before delegating. The short-circuit reads coms[0] only for pressTool, and a
    // pressTool call with an empty coms array throws ArrayIndexOutOfBoundsException.
    boolean isRun = name.equals("pressTool") && coms[0].equals("Run");
    super.executeAction(name, coms);
    if (isRun) {
      // After the base class has handled Run, each reactor is synthesized, substance device first,
      // each addressed by its element name.
      super.executeAction("synthesize", new String[]{SubstanceReactor});
      super.executeAction("synthesize", new String[]{ParticleReactor});
    }
  }

  // audio
  private void getAudioClips() {
    // Both fields share the one decompose clip.
    auDecompose = SimInfo.getAudioClip("decompose.au");
    auBalanceAttach = auDecompose;
  }

  // End audio

  public String getParticleDeviceClassName() {
    // Fully qualified names matching the classes of the prototypes built in createPalettes.
    return ParticleReactorClassName;
  }



  public String getSubstanceDeviceClassName() {
    return SubstanceReactorClassName;
  }



  public void Initialize() {
	super.Initialize();

    // After base initialization, registers the synthesize action that the Run handling invokes,
    // plus unsynthesize.
    addAction(new ActionSynthesize(SimInfo));
    addAction(new ActionUnsynthesize(SimInfo));

    subReactor.Initialize();
    patReactor.Initialize();// Must to be aligned with pictures of sub and pat devices
    int halfOfSubReactorWidth=64;
    int yRefPointOfSubReactor=25;
    // Centers the 128-pixel-wide substance device in the left half: simWidth 600 gives 150 - 64 =
    // 86, placed at y 25.
    int x=simWidth/4-halfOfSubReactorWidth;
    String coms1[]={subReactor.getClass().getName(),x+"",yRefPointOfSubReactor+"",SubstanceReactor};
    // bornElement receives the class name, x, y and element name; getElementByName uses that name
    // next to find the new device.
    executeSystemAction("bornElement",coms1);

    TSightBase sub = getElementByName(SubstanceReactor).getCurrentSight();
    ((RootElementReactor)rootElement).setSubRect(sub.globalGetRoughRect());

    int halfOfPatReactorWidth=60;
    int yRefPointOfPatReactor=50;
    // The division happens before the multiply, so simWidth 600 gives 150*3 - 60 = 390, and 602
    // also gives 390 because the remainder is dropped.
    x=simWidth/4*3-halfOfPatReactorWidth;
    String coms2[]={patReactor.getClass().getName(),x+"",yRefPointOfPatReactor+"",ParticleReactor};
    executeSystemAction("bornElement",coms2);

    TSightBase pat = getElementByName(ParticleReactor).getCurrentSight();
    ((RootElementReactor)rootElement).setPatRect(pat.globalGetRoughRect());
   }



  public EnergySystem resolveEnergySystem(EnergyHolderElement[] holders) {
    // Only a single holder that is a ReactorElement counts as an energy system; a null or empty
    // array, several holders or any other holder yields null.
    if (holders != null && holders.length == 1) {
      if (holders[0] instanceof ReactorElement) {
        return (ReactorElement) holders[0];
      }
    }
    return null;
  }




  /**
   * Reads the label option for the macro or micro region from the reactor root element; any other
   * region type yields -1.
   */
  public int showLabelsType(int regionType){
    if(regionType==RootElement.MacroRegion){
      return ((RootElementReactor)SimInfo.simulator.rootElement).macroRegionLabelOption();
    }
    else if(regionType==RootElement.MicroRegion){
      return ((RootElementReactor)SimInfo.simulator.rootElement).microRegionLabelOption();
    }
    else
      return -1;
  }

}
