/*
 * Sets up the analyzer variant of the chemistry simulator. The constructor gives the x, y and z
 * unknown-substance tools their materials; createPalettes builds a macro palette and a micro
 * palette below the simulation area and creates the two decomposer elements. Initialize registers
 * the decompose and undecompose actions, initializes both decomposers, places one in each half of
 * the window, and copies their on-screen rectangles into the root element for hit testing.
 * Initialize relies on the decomposer fields that createPalettes sets, and executeAction makes
 * both decomposers run after the Run tool is pressed.
 */
package daltevex.intcpu.chemistry.analyzer;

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
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TPaletteYFixed;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.energytool.EnergySystem;

/**
 * The simulator.
 */
public class SimulatorAnalyzer extends Simulator {
	// --------------------------------------------------------
	/**
    *  Element names and Java class names of the decomposers
    */
   public static final String SubstanceDecomposer = "Substance Decomposer";
   /**
    * These element names are the keys for getElementByName, the fourth bornElement parameter in
    * Initialize and the parameter of the decompose actions.
    */
   public static final String ParticleDecomposer = "Particle Decomposer";
   /**
    * Passed as the class argument of bornElement and returned by the device class name getters
    * below.
    */
   public static final String SubstanceDecomposerClassName = "daltevex.intcpu.chemistry.analyzer.SubDecomposerElement";
   public static final String ParticleDecomposerClassName = "daltevex.intcpu.chemistry.analyzer.PatDecomposerElement";
   /**
    * Assigned in createPalettes; Initialize calls Initialize on both before the decomposers are
    * placed on screen.
    */
   private SubDecomposerElement subDecomposer;
   private PatDecomposerElement patDecomposer;
   // --------------------------------------------------------
	/**
	 * Constructor of this class. Sets the materials of the unknown substance tools.
	 */
	 public SimulatorAnalyzer(SimInfoCLASS sim) {
		// The base constructor must run first because it provides substancePalette, where the
		// tools are found by their unique names; each cast assumes the named tool is an
		// UnknownElementBornTool with an UnknownElement default.
		super(sim);
		 //-----set default element content-------
		 UnknownElementBornTool tool1 =
		 (UnknownElementBornTool)((TToolPaletteBase)substancePalette).getTool("x tool");
		 ((UnknownElement)tool1.getDefaultElement()).setMaterial(sim.getResource("Lead_Iodide"));
		 tool1 = (UnknownElementBornTool)((TToolPaletteBase)substancePalette).getTool("y tool");
		 ((UnknownElement)tool1.getDefaultElement()).setMaterial(sim.getResource("Barium_Sulfate"));
		 tool1 = (UnknownElementBornTool)((TToolPaletteBase)substancePalette).getTool("z tool");
		 ((UnknownElement)tool1.getDefaultElement()).setMaterial(sim.getResource("Copper_Nitrate"));
	}
	/**
	 * Create the palettes.
	 */
	protected void createPalettes() {
		// Vertical gap between the simulation area and both palettes, so each palette's reference
		// y is simHeight + 8.
		int pos = 8;
		// ---------------macro palette------------------
		TToolPaletteBase palette = new TPaletteYFixed(this,1,false);
		palette.setRefPoint(119,simHeight + pos);
		palette.setUniqueName(SimInfo.getResource("macro_palette"));
		ScooperTool tool = new ScooperTool(
				palette,"U Vol_btn.gif","U Vol_cr1.gif","U Vol_cr2.gif","U Vol_cr2a.gif",1,3,1," UVolume",
				1,20,1, SimInfo.getResource("Unit_volume_scooper_16"),
				SimInfo.getResource("Volume_of_scoop_17"));
		// Each scooper updates while it is dragged and gets a unique name and a tooltip taken from
		// the resources.
		tool.updateDuringMoving(true);
		tool.setUniqueName("unit volume scooper tool");
		tool.setTooltip(SimInfo.getResource("Unit_volume_scooper_16"));
		tool = new ScooperTool(
				palette,"U Mass_btn.gif","U Mass_cr1.gif","U Mass_cr2.gif","U Mass_cr2a.gif",1,3,2," UMass",
				1,20,1, SimInfo.getResource("Unit_mass_scooper_24"), SimInfo.getResource("Mass_of_scoop_25"));
		tool.updateDuringMoving(true);
		tool.setUniqueName("unit mass scooper tool");
		tool.setTooltip(SimInfo.getResource("Unit_mass_scooper_24"));
		tool = new ScooperTool(
				palette,"Substance scoop_btn.gif","Substance scoop_cr1.gif","Substance scoop_cr2.gif","Substance scoop_cr2a.gif",1,3,3," USubstance",
				1,20,1, SimInfo.getResource("Unit_substance_scooper_32"),SimInfo.getResource("Quantity_of_substance_33"));
		tool.updateDuringMoving(true);
		tool.setUniqueName("substance scooper tool");
		tool.setTooltip(SimInfo.getResource("Substance_scooper_35"));
		MacroMicroToolBorn tool1 = new MacroMicroToolBorn(palette,"Balance_btn.gif",
				new BalanceElement(SimInfo,null), 1);
		tool1.setUniqueName("balance tool");
		tool1.setTooltip(SimInfo.getResource("Balance_38"));
		// Macro palette tools are switched off for the micro region; the micro tools below use
		// setInMacro(false) instead.
		tool1.setInMicro(false);
		tool1 = new MacroMicroToolBorn(palette,"Water container_btn.gif",
				new WaterContElement(SimInfo,null), 1);
		tool1.setUniqueName("water container tool");
		tool1.setTooltip(SimInfo.getResource("Water_container_41"));
		tool1.setInMicro(false);
		tool1 = new MacroMicroToolBorn(palette,"Thermal container_btn.gif",
				new ThermalContElement(SimInfo,null), 1);
		tool1.setUniqueName("thermal container tool");
		tool1.setTooltip(SimInfo.getResource("Thermal_container_44"));
		tool1.setInMicro(false);
		// --------------micro palette-----------------------
		palette = new TPaletteYFixed(this,1,false);
		// Puts the micro palette 221 pixels in from the right edge; for simWidth 800 the reference
		// point is x 579.
		palette.setRefPoint(simWidth - 204 - 17,simHeight + pos);
		palette.setUniqueName(SimInfo.getResource("micro_palette"));
		tool1 = new MacroMicroToolBorn(palette,"Particle balance_btn.gif",
				new ParticleBalanceElement(SimInfo,null), 1);
		tool1.setUniqueName("particle balance tool");
		tool1.setTooltip(SimInfo.getResource("Particle_balance_48"));
		tool1.setInMacro(false);
		tool1 = new MacroMicroToolBorn(palette,"MicroH2O cont_btn.gif",
				new MicroWaterElement(SimInfo,null), 1);
		tool1.setUniqueName("micro-water container tool");
		tool1.setTooltip(SimInfo.getResource("Micro-water_container_51"));
		tool1.setInMacro(false);
		tool = new ScooperTool(
				palette,"Particle scoop_btn.gif","Particle scoop_cr1.gif","Particle-Atom scoop_cr2.gif","Particle-Atom scoop_cr2a.gif",2,4,4," Atom");
		tool.updateDuringMoving(true);
		tool.setUniqueName("single-particle scooper tool");
		tool.setTooltip(SimInfo.getResource("Single-particle_scooper_57"));
		 // ----new elements-----decomposers----
		 subDecomposer = new SubDecomposerElement(SimInfo,null);
		 patDecomposer = new PatDecomposerElement(SimInfo,null);
	}
	/**
	 * Create the root element.
	 */
	protected void createRoot() {
		 new RootElementAnalyzer(this);
	}
	/**
	 * Execute an action. After the "Run" tool is pressed, both decomposers decompose.
	 * @param Name String value, the name of action to be executed.
	 * @param Params String value, the parameters for real action.
	 */
	public void executeAction(String Name, String[] Params) {
		// Run is checked before delegating so the base class handles the tool press first;
		// Params[0] must be present for every pressTool call.
		if (Name.equals("pressTool")) {
			boolean run = Params[0].equals("Run");
			super.executeAction(Name,Params);
			if (run) {
				// ----------decompose elements-----------
				super.executeAction("decompose",new String[] {SimulatorAnalyzer.SubstanceDecomposer});
				super.executeAction("decompose",new String[] {SimulatorAnalyzer.ParticleDecomposer});
			}
		} else {
			super.executeAction(Name,Params);
		}
	}
	/**
	 * load audio files
	 */
	private void getAudioClips() {
		 // The same clip is used for both decomposing and attaching to the balance.
		 auDecompose = SimInfo.getAudioClip("decompose.au");
			auBalanceAttach = auDecompose;
	}
	/**
	 * Get the classname of particle decomposer
	 */
	public String getParticleDeviceClassName() {
		return SimulatorAnalyzer.ParticleDecomposerClassName;
	}
	/**
	 * Get the classname of substance decomposer
	 */
	public String getSubstanceDeviceClassName() {
		return SimulatorAnalyzer.SubstanceDecomposerClassName;
	}
	 /**
	  * Initialize the simulator: add the decompose actions and place the decomposers.
	  */
	 public void Initialize() {
	 	// The base setup comes first, then the decompose actions are added before any decomposer
	 	// is placed.
	 	super.Initialize();
		 addAction(new ActionDecompose(SimInfo));
		 addAction(new ActionUndecompose(SimInfo));
		 ((DecomposerElement)subDecomposer).Initialize();
		 ((DecomposerElement)patDecomposer).Initialize();
	  // -----------macro region-----------------
	  String[] type1 = new String[4];
	  type1[0] = SimulatorAnalyzer.SubstanceDecomposerClassName;
	  // Centres the substance decomposer on the middle of the macro (left) half; with simWidth
	  // 800, x = 200 - 67 = 133 and y = 25.
	  int halfOfSubDecomposerWidth = 67;
	  int yRefPointOfSubDecomposer = 25;
	  int x = this.simWidth / 4 - halfOfSubDecomposerWidth;
	  type1[1] = "" + x;
	  type1[2] = "" + yRefPointOfSubDecomposer;
	  type1[3] = SimulatorAnalyzer.SubstanceDecomposer; //----by element name-----
	  this.executeSystemAction("bornElement",type1);
	  // The decomposer is found by name once it exists; its global rough rectangle is copied into
	  // the root element, which uses it to report SubDecomposerRegion.
	  TSightBase sub = this.getElementByName(SimulatorAnalyzer.SubstanceDecomposer).getCurrentSight();
	  ((RootElementAnalyzer)this.rootElement).setSubRect(((TGraphObjectBase)sub).globalGetRoughRect());
			// -----------micro region---------------------------
	  String[] type2 = new String[4];
	  type2[0] = SimulatorAnalyzer.ParticleDecomposerClassName;
	  int halfOfPatDecomposerWidth = 60;
	  int yRefPointOfPatDecomposer = 50;
	  // Integer division happens before the multiplication: with simWidth 800, x = 200 * 3 - 60 =
	  // 540; with 801 it is still 540.
	  x = this.simWidth / 4 * 3 - halfOfPatDecomposerWidth;
	  type2[1] = "" + x;
	  type2[2] = "" + yRefPointOfPatDecomposer;
	  type2[3] = SimulatorAnalyzer.ParticleDecomposer;
	  this.executeSystemAction("bornElement",type2);
 	  // Same pattern as for the substance decomposer: the particle decomposer's rectangle becomes
 	  // the root element's PatDecomposerRegion area.
 	  TSightBase pat = this.getElementByName(SimulatorAnalyzer.ParticleDecomposer).getCurrentSight();
	  ((RootElementAnalyzer)this.rootElement).setPatRect(((TGraphObjectBase)pat).globalGetRoughRect());
	 }
	/**
	 * Resolve the energy system: a single decomposer holder is its own energy system.
	 */
	public EnergySystem resolveEnergySystem(EnergyHolderElement[] elements) {
		// A decomposer is returned only when exactly one holder is given and it is a
		// DecomposerElement; a null array, an empty array, several holders or any other holder
		// type all give null.
		if (elements != null && elements.length == 1) {
			if (elements[0] instanceof DecomposerElement) {
				return (DecomposerElement)elements[0];
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
   /**
    * get the type of labels which shows on shape
    * type = 1/2/3
    */
   public int showLabelsType(int regionType) {
		  // Returns 1, 2 or 3 for the label option chosen on the root element, or -1 for any other
		  // region type or an unmatched option.
		  if (regionType == RootElement.MacroRegion) return //macro type
				((RootElementAnalyzer)(SimInfo.simulator.rootElement)).macroRegionLabelOption();
		  else if (regionType == RootElement.MicroRegion) return //micro type
				((RootElementAnalyzer)(SimInfo.simulator.rootElement)).microRegionLabelOption();
		  else return -1;
   }
}
