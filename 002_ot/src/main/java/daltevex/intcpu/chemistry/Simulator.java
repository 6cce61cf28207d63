package daltevex.intcpu.chemistry;

import daltevex.intcpu.chemistry.cursor.SmartCursorTool;
import daltevex.intcpu.chemistry.images.ImagePointer;
import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TPaletteXFixed;
import daltevex.intcpu.cs.TPaletteYFixed;
import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolKiller;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.energytool.EnergySystem;
import daltevex.intcpu.energytool.EnergyThinkingEngine;
import daltevex.intcpu.energytool.EnergyTool;
import daltevex.intcpu.energytool.GlobalClock;
import daltevex.intcpu.energytool.InitEnergySystemAction;
import daltevex.intcpu.scrolledpalette.ScrolledPalette;
import daltevex.intcpu.util.ActionDragTo;

import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Point;
import java.util.StringTokenizer;
import java.util.Vector;

import daltevex.metatex2i.Parser;

/**
 * Base simulator for the chemistry lab. It owns the table of substance and compound descriptions,
 * builds the tool and substance palettes, and tracks one-shot flags that affect the next element
 * to be born.
 */
public abstract class Simulator extends TSimulatorBase implements EnergyThinkingEngine, GlobalClock, DescriptionRepository {
	
	public static final int
		ShowName = 1,
		ShowNameAndSymbol = 2,
		HideLabel = 3;
	
  /**
   * Holds copies of every Description added. Lookups walk it in insertion order, and the first
   * name match wins.
   */
  private Vector repository = new Vector();
  public static final String UVolumePostfix = " UVolume";
  public static final String UMassPostfix = " UMass";
  public static final String USubstancePostfix = " USubstance";
  public static final String AtomPostfix = " Atom";
  public static final String UnknownPrefix = "Unknown";
  public static final String IonPrefix = "Ion";
  protected ScrolledPalette substancePalette = null;
  public int simWidth;
  public int simHeight;
  private double minSubstanceLevel = 2;
  public AudioClip auDecompose;
  public AudioClip auBalanceAttach;
  private PaintImageEngine imgEngine;
  private boolean isShowNextBornSubstance = true;
  private boolean isLoadingSetup = false;
  private boolean isIncorrectNextBornAction = false; 

// Substances Number - SN
// Compounds Number - CN
// Generic Substances Number - USN
public String[] sToolsName = null; // SN
public String[] cToolsName = null; // CN
public String[] uToolsName = null; // USN
private final Color[] uColor = new Color[] {new Color(128, 0, 0), new Color(0,128,0), new Color(0,0, 128)};
/**
 * sName, sSymbol, sDensity, sSolubility, sMelting, sBoiling, sBondEnergy, sRoomState, sComposites,
 * sCounts, sIons, sMolarMass and the three colour arrays are parallel tables. Entry i in each
 * describes the same substance, so every table must keep the same length and order as sName.
 * Adding a substance means adding one entry to every table at the same position.
 */
private final String[] sName = new String[] {
	((Resources)SimInfo).getResource("Lead_42"),
	((Resources)SimInfo).getResource("Ion|Lead_ion_43"),
	((Resources)SimInfo).getResource("Potassium_44"),
	((Resources)SimInfo).getResource("Ion|Potassium_ion_45"),
	((Resources)SimInfo).getResource("Iron_46"),
	((Resources)SimInfo).getResource("Iodine_47"),
	((Resources)SimInfo).getResource("Ion|Iodine_ion_48"),
	((Resources)SimInfo).getResource("Oxygen_49"),
	((Resources)SimInfo).getResource("Nitrogen_50"),
	((Resources)SimInfo).getResource("Chlorine_51"),
	((Resources)SimInfo).getResource("Ion|Chlorine_ion_52"),
	((Resources)SimInfo).getResource("Hydrogen_53"),
	((Resources)SimInfo).getResource("Ion|Hydrogen_ion_54"),
	((Resources)SimInfo).getResource("Carbon_55"),
	((Resources)SimInfo).getResource("Calcium_56"),
	((Resources)SimInfo).getResource("Ion|Calcium_ion_57"),
	((Resources)SimInfo).getResource("Sulfur_58"),
	((Resources)SimInfo).getResource("Copper_59"),
	((Resources)SimInfo).getResource("Ion|Copper_ion_60"),
	((Resources)SimInfo).getResource("Barium_61"),
	((Resources)SimInfo).getResource("Ion|Barium_ion_62"),
	((Resources)SimInfo).getResource("Sodium_63"),
	((Resources)SimInfo).getResource("Ion|Sodium_ion_64"),
	((Resources)SimInfo).getResource("Ion|Sulfate_ion_65"),
	((Resources)SimInfo).getResource("Ion|Carbonate_ion_66"),
	((Resources)SimInfo).getResource("Ion|Nitrate_ion_67"),
	((Resources)SimInfo).getResource("Sodium_Chloride_68"),
	((Resources)SimInfo).getResource("Lead_Iodide_69"),
	((Resources)SimInfo).getResource("Potassium_Iodide_70"),
	((Resources)SimInfo).getResource("Hydrogen_Chloride_71"),
	((Resources)SimInfo).getResource("Sulfuric_Acid_72"),
	((Resources)SimInfo).getResource("Calcium_Carbonate_73"),
	((Resources)SimInfo).getResource("Water_74"),
	((Resources)SimInfo).getResource("Copper_Chloride_75"),
	((Resources)SimInfo).getResource("Barium_Chloride_76"),
	((Resources)SimInfo).getResource("Copper_Sulfate_77"),
	((Resources)SimInfo).getResource("Barium_Sulfate_78"),
	((Resources)SimInfo).getResource("Carbon_Dioxide_79"),
	((Resources)SimInfo).getResource("Copper_Nitrate_80"),
	((Resources)SimInfo).getResource("Nitric_Acid_81"),
	((Resources)SimInfo).getResource("Potassium_Nitrate_82"),
	((Resources)SimInfo).getResource("Lead_Nitrate_83"),
	((Resources)SimInfo).getResource("Iron_Oxide_84"),
	((Resources)SimInfo).getResource("Iron_Sulfide_85"),
	((Resources)SimInfo).getResource("Ion|Iron_ion(II)_86"),
	((Resources)SimInfo).getResource("Ion|Iron_ion(III)_87"),
	((Resources)SimInfo).getResource("Barium_Nitrate_88"),
	((Resources)SimInfo).getResource("Calcium_Nitrate_89"),
	((Resources)SimInfo).getResource("Calcium_Chloride_90"),
	((Resources)SimInfo).getResource("Iron_(III)_Nitrate_91"),
	((Resources)SimInfo).getResource("Iron_(II)_Nitrate_92"),
	((Resources)SimInfo).getResource("Iron_(III)_Chloride_93"),
	((Resources)SimInfo).getResource("Iron_(II)_Chloride_94"),
	((Resources)SimInfo).getResource("Potassium_Chloride_95"),
	((Resources)SimInfo).getResource("Sodium_Nitrate_96"),
	((Resources)SimInfo).getResource("Sodium_Sulfate_97"),
	((Resources)SimInfo).getResource("Lead_Chloride_98")};
private final String[] sSymbol = new String[] {
	((Resources)SimInfo).getResource("Pb_99"),
	((Resources)SimInfo).getResource("Pb^{2+}_100"),
	((Resources)SimInfo).getResource("K_101"),
	((Resources)SimInfo).getResource("K^+_102"),
	((Resources)SimInfo).getResource("Fe_103"),
	((Resources)SimInfo).getResource("I_104"),
	((Resources)SimInfo).getResource("I^-_105"),
	((Resources)SimInfo).getResource("O_106"),
	((Resources)SimInfo).getResource("N_107"),
	((Resources)SimInfo).getResource("Cl_108"),
	((Resources)SimInfo).getResource("Cl^-_109"),
	((Resources)SimInfo).getResource("H_110"),
	((Resources)SimInfo).getResource("H^+_111"),
	((Resources)SimInfo).getResource("C_112"),
	((Resources)SimInfo).getResource("Ca_113"),
	((Resources)SimInfo).getResource("Ca^{2+}_114"),
	((Resources)SimInfo).getResource("S_115"),
	((Resources)SimInfo).getResource("Cu_116"),
	((Resources)SimInfo).getResource("Cu^{2+}_117"),
	((Resources)SimInfo).getResource("Ba_118"),
	((Resources)SimInfo).getResource("Ba^{2+}_119"),
	((Resources)SimInfo).getResource("Na_120"),
	((Resources)SimInfo).getResource("Na^+_121"),
	((Resources)SimInfo).getResource("SO_{__four}^{2-}_122"),
	((Resources)SimInfo).getResource("CO_{__three}^{2-}_123"),
	((Resources)SimInfo).getResource("NO_{__three}^{-}_124"),
	((Resources)SimInfo).getResource("NaCl_125"),
	((Resources)SimInfo).getResource("PbI_{__two}_126"),
	((Resources)SimInfo).getResource("KI_127"),
	((Resources)SimInfo).getResource("HCl_128"),
	((Resources)SimInfo).getResource("H_{__two}SO_{__four}_129"),
	((Resources)SimInfo).getResource("CaCO_{__three}_130"),
	((Resources)SimInfo).getResource("H_{__two}O_131"),
	((Resources)SimInfo).getResource("CuCl_{__two}_132"),
	((Resources)SimInfo).getResource("BaCl_{__two}_133"),
	((Resources)SimInfo).getResource("CuSO_{__four}_134"),
	((Resources)SimInfo).getResource("BaSO_{__four}_135"),
	((Resources)SimInfo).getResource("CO_{__two}_136"),
	((Resources)SimInfo).getResource("Cu(NO_{__three})_{__two}_137"),
	((Resources)SimInfo).getResource("HNO_{__three}_138"),
	((Resources)SimInfo).getResource("KNO_{__three}_139"),
	((Resources)SimInfo).getResource("Pb(NO_{__three})_{__two}_140"),
	((Resources)SimInfo).getResource("Fe_{__two}O_{__three}_141"),
	((Resources)SimInfo).getResource("FeS_142"),
	((Resources)SimInfo).getResource("Fe^{2+}_143"),
	((Resources)SimInfo).getResource("Fe^{3+}_144"),
	((Resources)SimInfo).getResource("Ba(NO_{__three})_{__two}_145"),
	((Resources)SimInfo).getResource("Ca(NO_{__three})_{__two}_146"),
	((Resources)SimInfo).getResource("CaCl_{__two}_147"),
	((Resources)SimInfo).getResource("Fe(NO_{__three})_{__three}_148"),
	((Resources)SimInfo).getResource("Fe(NO_{__three})_{__two}_149"),
	((Resources)SimInfo).getResource("FeCl_{__three}_150"),
	((Resources)SimInfo).getResource("FeCl_{__two}_151"),
	((Resources)SimInfo).getResource("KCl_152"),
	((Resources)SimInfo).getResource("Na(NO_{__three})_153"),
	((Resources)SimInfo).getResource("Na_{__two}SO_{__four}_154"),
	((Resources)SimInfo).getResource("PbCl_{__two}_155")
					  };
private final double[] sDensity = new double[] {
	11.34,
	11.34,
	0.84,
	0.84,
	7.86,
	4.93,
	4.93,
	0.00143,
	0.00125,
	0.00321,
	0.00321,
	0.000089,
	0.000089,
	4.780,
	1.550,
	1.550,
	2.070,
	8.920,
	8.920,
	3.520,
	3.520,
	0.970,
	0.970,
	-100,
	-100,
	-100,
	2.165,
	6.160,
	3.130,
	1.639,
	1.834,
	2.710,
	1.000,
	3.054,
	3.856,
	3.603,
	4.500,
	0.00198,
	2.040,
	1.502,
	2.109,
	4.530,
	5.240,
	4.840,
	7.860,
	7.860,
	0.00323,
	0.0105,
	0.00251,
	0.0015,
	0.00162,
	0.0032,
	0.0029,
	0.001984,
	0.00226,
	0.00268,
	0.00585
					   };
private final double[] sSolubility = new double[] {
	-1,     // 42    Lead
	-1,     // 43    Lead Ion
	-2,     // 44    Potassium
	-2,     // 45    Potassium Ion
	-1,     // 46    Iron
	0.029,  // 47    Iodine
	0.029,  // 48    Iodine Ion
	0.004,  // 49    Oxygen
	-1,     // 50    Nitrogen
	0.7,   // 51    Chlorine
	310,  // 52    Chlorine Ion
	0.00017, // 53    Hydrogen
	2.14,   // 54    Hydrogen Ion
	-1,     // 55    Carbon
	-2,     // 56    Calcium
	-2,     // 57    Calcium Ion
	-1,     // 58    Sulfur
	-1,     // 59    Copper
	-1,     // 60    Copper Ion
	-2,     // 61    Barium
	-2,     // 62    Barium Ion
	-2,     // 63    Sodium
	-2,     // 64    Sodium Ion
	-100,   // 65    Sulfate Ion
	-100,   // 66    Carbonate Ion
	-100,   // 67    Nitrate Ion
	35.7,   // 68    Sodium Chloride
	0.044,  // 69    Lead Iodide
	127.5,  // 70    Potassium Iodide
	82.3,   // 71    Hydrogen Chloride
	-3,     // 72    Sulfuric Acid
	0.0014, // 73    Calcium Carbonate
	-3,     // 74    Water
	70.6,   // 75    Copper Chloride
	31,     // 76    Barium Chloride
	14.3,   // 77    Copper Sulfate
	0.000222, // 78    Barium Sulfate
	0.14,   // 79    Carbon Dioxide
	137.8,  // 80    Copper Nitrate
	2.33,   // 81    Nitric Acid
	13.3,   // 82    Potassium Nitrate
	37.65,  // 83    Lead Nitrate
	-1,     // 84    Iron Oxide
	0.00062,// 85    Iron Sulfide
	-1,	// 86    Iron Ion(II)
	-1,	// 87    Iron Ion(III)
	8.7,  	// 88    Barium Nitrate
	341,  	// 89    Calcium Nitrate
	78,	// 90    Calcium Chloride
	83.5,	// 91    Iron (III) Nitrate
	-4,   	// 92    Iron (II) Nitrate
	700,  	// 93    Iron (III) Chloride
	85,   	// 94    Iron (II) Chloride
	23.8,   // 95    Potassium Chloride
	-4,   	// 96    Sodium Nitrate
	48.8, 	// 97    Sodium Sulfate
	0.99  	// 98    Lead Chloride
					  };
private final double[] sMelting = new double[] {
	327.43,  	// 42    Lead
	327.43,  	// 43    Lead Ion
	62.3,  		// 44    Potassium
	62.3,  		// 45    Potassium Ion
	1535,  		// 46    Iron
	113.7,  	// 47    Iodine
	113.7,  	// 48    Iodine Ion
	-218.4, 	// 49    Oxygen
	-209.9, 	// 50    Nitrogen
	-103,   	// 51    Chlorine
	-103,   	// 52    Chlorine Ion
	-259,		// 53    Hydrogen
	-259, 		// 54    Hydrogen Ion
	2550,  		// 55    Carbon
	842,  		// 56    Calcium
	842,  		// 57    Calcium Ion
	112.8,  	// 58    Sulfur
	1083,  		// 59    Copper
	1083,  		// 60    Copper Ion
	725,		// 61    Barium
	725,  		// 62    Barium Ion
	97.5,  		// 63    Sodium
	97.5,  		// 64    Sodium Ion
	-100,  		// 65    Sulfate Ion
	-100,  		// 66    Carbonate Ion
	-100,  		// 67    Nitrate Ion
	801,  		// 68    Sodium Chloride
	402,  		// 69    Lead Iodide
	723,  		// 70    Potassium Iodide
	-112,   	// 71    Hydrogen Chloride
	10.49,   	// 72    Sulfuric Acid
	1339, 	 	// 73    Calcium Carbonate
	0,  		// 74    Water
	498,  		// 75    Copper Chloride
	925,  		// 76    Barium Chloride
	200,  		// 77    Copper Sulfate
	1580,  		// 78    Barium Sulfate
	-78.5,  	// 79    Carbon Dioxide
	114.5,	 	// 80    Copper Nitrate
	-42,  		// 81    Nitric Acid
	334,  		// 82    Potassium Nitrate
	470,  		// 83    Lead Nitrate
	1565,  		// 84    Iron Oxide
	1193.00,	// 85    Iron Sulfide
	1535.00,	// 86    Iron Ion(II)
	1535.00,	// 87    Iron Ion(III)
	592,  		// 88    Barium Nitrate
	561,  		// 89    Calcium Nitrate
	782,  		// 90    Calcium Chloride
	60.5,		// 91    Iron (III) Nitrate
	47.0,		// 92    Iron (II) Nitrate
	672,		// 93    Iron (III) Chloride
	300,  		// 94    Iron (II) Chloride
	770,  		// 95    Potassium Chloride
	306,  		// 96    Sodium Nitrate
	884,  		// 97    Sodium Sulfate
	501 		// 98    Lead Chloride
					  };
private final double[] sBoiling = new double[] {
	1630,		// 42    Lead
	1630,  		// 43    Lead Ion
	760,  		// 44    Potassium
	760,   		// 45    Potassium Ion
	3000,  		// 46    Iron
	184.35, 	// 47    Iodine
	184.35, 	// 48    Iodine Ion
	-183,  		// 49    Oxygen
	-195.8,  	// 50    Nitrogen
	-34.6,  	// 51    Chlorine
	-34.6,  	// 52    Chlorine Ion
	-253,   	// 53    Hydrogen
	-253,   	// 54    Hydrogen Ion
	4200,   	// 55    Carbon
	1240,  		// 56    Calcium
	1240,  		// 57    Calcium Ion
	444.6,  	// 58    Sulfur
	2336,  		// 59    Copper
	2336,  		// 60    Copper Ion
	1140,  		// 61    Barium
	1140,  		// 62    Barium Ion
	880,  		// 63    Sodium
	880,  		// 64    Sodium Ion
	-100,  		// 65    Sulfate Ion
	-100,  		// 66    Carbonate Ion
	-100,  		// 67    Nitrate Ion
	1413,  		// 68    Sodium Chloride
	954,  		// 69    Lead Iodide
	1420,  		// 70    Potassium Iodide
	-83.7,   	// 71    Hydrogen Chloride
	330,   		// 72    Sulfuric Acid
	HDECOM,  	// 73    Calcium Carbonate
	100,  		// 74    Water
	993,  		// 75    Copper Chloride
	1560,  		// 76    Barium Chloride
	650,  		// 77    Copper Sulfate
	HDECOM,  	// 78    Barium Sulfate
	-78.5,  	// 79    Carbon Dioxide
	170,	 	// 80    Copper Nitrate
	86,  		// 81    Nitric Acid
	400,  		// 82    Potassium Nitrate
	HDECOM,  	// 83    Lead Nitrate
	HDECOM,  	// 84    Iron Oxide
	HDECOM,		// 85    Iron Sulfide
	3000,		// 86    Iron Ion(II)
	3000,		// 87    Iron Ion(III)
	HDECOM,  	// 88    Barium Nitrate
	HDECOM,  	// 89    Calcium Nitrate
	1600,  		// 90    Calcium Chloride
	HDECOM,		// 91    Iron (III) Nitrate
	HDECOM,		// 92    Iron (II) Nitrate
	HSUBL,		// 93    Iron (III) Chloride
	315,  		// 94    Iron (II) Chloride
	1420,  		// 95    Potassium Chloride
	380,  		// 96    Sodium Nitrate
	HDECOM,  	// 97    Sodium Sulfate
	950			// 98    Lead Chloride
					  };
private static final int INSOL = -1;
private static final int DECOM = -2;
private static final int INFIN = -3;
private static final int HIGH = -4;
private static final int SOLID = 0;
private static final int LIQUID = 1;
private static final int GAS = 2;

private final int[] sBondEnergy = new int[] {
	0,    // 42    Lead
	0,    // 43    Lead Ion
	0,    // 44    Potassium
	0,    // 45    Potassium Ion
	0,    // 46    Iron
	0,    // 47    Iodine
	0,    // 48    Iodine Ion
	0,    // 49    Oxygen
	0,    // 50    Nitrogen
	0,    // 51    Chlorine
	0,    // 52    Chlorine Ion
	0,    // 53    Hydrogen
	0,    // 54    Hydrogen Ion
	0,    // 55    Carbon
	0,    // 56    Calcium
	0,    // 57    Calcium Ion
	0,    // 58    Sulfur
	0,    // 59    Copper
	0,    // 60    Copper Ion
	0,    // 61    Barium
	0,    // 62    Barium Ion
	0,    // 63    Sodium
	0,    // 64    Sodium Ion
	0,    // 65    Sulfate Ion
	0,    // 66    Carbonate Ion
	0,    // 67    Nitrate Ion
	412,  // 68    Sodium Chloride
	175,  // 69    Lead Iodide
	330,  // 70    Potassium Iodide
	92,   // 71    Hydrogen Chloride
	794,  // 72    Sulfuric Acid
	1205, // 73    Calcium Carbonate
	286,  // 74    Water
	215,   // 75    Copper Chloride
	859,   // 76    Barium Chloride
	748,   // 77    Copper Sulfate
	1445,  // 78    Barium Sulfate
	395,   // 79    Carbon Dioxide
	303,   // 80    Copper Nitrate
	177,   // 81    Nitric Acid
	497,   // 82    Potassium Nitrate
	453,   // 83    Lead Nitrate
	798,    // 84    Iron Oxide
	96,     // 85    Iron Sulfide
	0,      // 86    Iron Ion(II)
	0,      // 87    Iron Ion(III)
	777,    // 88    Barium Nitrate
	943,    // 89    Calcium Nitrate
	798,    // 90    Calcium Chloride
	503,	// 91    Iron (III) Nitrate
	663,    // 92    Iron (II) Nitrate
	343,    // 93    Iron (III) Chloride
	403,    // 94    Iron (II) Chloride
	436,    // 95    Potassium Chloride
	471,    // 96    Sodium Nitrate
	1365,   // 97    Sodium Sulfate
	358     // 98    Lead Chloride
					  };
/**
 * HSUBL is one below HDECOM, so the two markers stay distinct from each other and from any real
 * boiling point. sBoiling can use them before this line because static final constants are
 * resolved at compile time.
 */
private static final int HDECOM = Integer.MAX_VALUE;
private static final int HSUBL = HDECOM - 1;

private final int[] sRoomState = new int[] {
	SOLID, 	// 42    Lead
	SOLID,  // 43    Lead Ion
	SOLID,  // 44    Potassium
	SOLID,	// 45    Potassium Ion
	SOLID,	// 46    Iron
	SOLID,	// 47    Iodine
	SOLID,	// 48    Iodine Ion
	GAS,	// 49    Oxygen
	GAS,	// 50    Nitrogen
	GAS,	// 51    Chlorine
	GAS,	// 52    Chlorine Ion
	GAS,	// 53    Hydrogen
	GAS,	// 54    Hydrogen Ion
	SOLID,	// 55    Carbon
	SOLID,	// 56    Calcium
	SOLID,	// 57    Calcium Ion
	SOLID,	// 58    Sulfur
	SOLID,	// 59    Copper
	SOLID,	// 60    Copper Ion
	SOLID,	// 61    Barium
	SOLID,	// 62    Barium Ion
	SOLID,	// 63    Sodium
	SOLID,	// 64    Sodium Ion
	SOLID,	// 65    Sulfate Ion
	SOLID,	// 66    Carbonate Ion
	SOLID,	// 67    Nitrate Ion
	SOLID,	// 68    Sodium Chloride
	SOLID,	// 69    Lead Iodide
	SOLID,	// 70    Potassium Iodide
	GAS,	// 71    Hydrogen Chloride
	LIQUID,	// 72    Sulfuric Acid
	SOLID,	// 73    Calcium Carbonate
	LIQUID,	// 74    Water
	SOLID,	// 75    Copper Chloride
	SOLID,	// 76    Barium Chloride
	SOLID,	// 77    Copper Sulfate
	SOLID,	// 78    Barium Sulfate
	GAS,	// 79    Carbon Dioxide
	SOLID,	// 80    Copper Nitrate
	LIQUID,	// 81    Nitric Acid
	SOLID,  // 82    Potassium Nitrate
	SOLID,	// 83    Lead Nitrate
	SOLID,	// 84    Iron Oxide
	SOLID,	// 85    Iron Sulfide
	SOLID,	// 86    Iron Ion(II)
	SOLID,	// 87    Iron Ion(III)
	GAS,	// 88    Barium Nitrate
	GAS,	// 89    Calcium Nitrate
	GAS,	// 90    Calcium Chloride
	GAS,	// 91    Iron (III) Nitrate
	GAS,	// 92    Iron (II) Nitrate
	GAS,	// 93    Iron (III) Chloride
	GAS,	// 94    Iron (II) Chloride
	GAS,	// 95    Potassium Chloride
	GAS,	// 96    Sodium Nitrate
	GAS,	// 97    Sodium Sulfate
	GAS		// 98    Lead Chloride
				   }; 
/**
 * A non-null row marks entry i as a compound. Each name must resolve through getDescriptionByName
 * to a description already in the repository. Components must therefore appear earlier in sName
 * than the compound that uses them.
 */
private final String[][] sComposites = new String[][] {
	null,	// 42    Lead
	null,	// 43    Lead Ion
	null,	// 44    Potassium
	null,	// 45    Potassium Ion
	null,	// 46    Iron
	null,	// 47    Iodine
	null,	// 48    Iodine Ion
	null,	// 49    Oxygen
	null,	// 50    Nitrogen
	null,	// 51    Chlorine
	null,	// 52    Chlorine Ion
	null,	// 53    Hydrogen
	null,	// 54    Hydrogen Ion
	null,	// 55    Carbon
	null,	// 56    Calcium
	null,	// 57    Calcium Ion
	null,	// 58    Sulfur
	null,	// 59    Copper
	null,	// 60    Copper Ion
	null,	// 61    Barium
	null,	// 62    Barium Ion
	null,	// 63    Sodium
	null,	// 64    Sodium Ion
	null,	// 65    Sulfate Ion
	null,	// 66    Carbonate Ion
	null,	// 67    Nitrate Ion
	new String[] {							// 68    Sodium Chloride
		 ((Resources)SimInfo).getResource("Sodium_156"),
		 ((Resources)SimInfo).getResource("Chlorine_157") },
	new String[] {							// 69    Lead Iodide
		 ((Resources)SimInfo).getResource("Lead_158"),
		 ((Resources)SimInfo).getResource("Iodine_159") },
	new String[] {							// 70    Potassium Iodide
		 ((Resources)SimInfo).getResource("Potassium_160"),
		 ((Resources)SimInfo).getResource("Iodine_159") },
	new String[] {							// 71    Hydrogen Chloride
		 ((Resources)SimInfo).getResource("Hydrogen_162"),
		 ((Resources)SimInfo).getResource("Chlorine_173") },
	new String[] {							// 72    Sulfuric Acid
		 ((Resources)SimInfo).getResource("Hydrogen_162"),
		 ((Resources)SimInfo).getResource("Sulfur_165"),
		 ((Resources)SimInfo).getResource("Oxygen_166") },
	new String[] {							// 73    Calcium Carbonate
		 ((Resources)SimInfo).getResource("Calcium_167"),
		 ((Resources)SimInfo).getResource("Carbon_168"),
		 ((Resources)SimInfo).getResource("Oxygen_166") },
	new String[] {							// 74    Water
		 ((Resources)SimInfo).getResource("Hydrogen_170"),
		 ((Resources)SimInfo).getResource("Oxygen_166") },
	new String[] {							// 75    Copper Chloride
		 ((Resources)SimInfo).getResource("Copper_172"),
		 ((Resources)SimInfo).getResource("Chlorine_173") },
	new String[] {							// 76    Barium Chloride
		 ((Resources)SimInfo).getResource("Barium_174"),
		 ((Resources)SimInfo).getResource("Chlorine_173") },
	new String[] {							// 77    Copper Sulfate
		 ((Resources)SimInfo).getResource("Copper_172"),
		 ((Resources)SimInfo).getResource("Sulfur_165"),
		 ((Resources)SimInfo).getResource("Oxygen_166") },
	new String[] {							// 78    Barium Sulfate
		 ((Resources)SimInfo).getResource("Barium_174"),
		 ((Resources)SimInfo).getResource("Sulfur_165"),
		 ((Resources)SimInfo).getResource("Oxygen_166") },
	new String[] {							// 79    Carbon Dioxide
		 ((Resources)SimInfo).getResource("Carbon_168"),
		 ((Resources)SimInfo).getResource("Oxygen_166") },
	new String[] {							// 80    Copper Nitrate
		 ((Resources)SimInfo).getResource("Copper_172"),
		 ((Resources)SimInfo).getResource("Nitrogen_185"),
		 ((Resources)SimInfo).getResource("Oxygen_166") },
	new String[] {							// 81    Nitric Acid
		 ((Resources)SimInfo).getResource("Hydrogen_170"),
		 ((Resources)SimInfo).getResource("Nitrogen_185"),
		 ((Resources)SimInfo).getResource("Oxygen_166") },
	new String[] {							// 82    Potassium Nitrate
		 ((Resources)SimInfo).getResource("Potassium_190"),
		 ((Resources)SimInfo).getResource("Nitrogen_185"),
		 ((Resources)SimInfo).getResource("Oxygen_166") },
	new String[] {							// 83    Lead Nitrate
		 ((Resources)SimInfo).getResource("Lead_193"),
		 ((Resources)SimInfo).getResource("Nitrogen_185"),
		 ((Resources)SimInfo).getResource("Oxygen_166") },
	new String[] {							// 84    Iron Oxide
		 ((Resources)SimInfo).getResource("Iron_196"),
		 ((Resources)SimInfo).getResource("Oxygen_166") },
	new String[] {							// 85    Iron Sulfide
		 ((Resources)SimInfo).getResource("Iron_196"),
		 ((Resources)SimInfo).getResource("Sulfur_165") },
	null,									// 86    Iron Ion(II)
	null,									// 87    Iron Ion(III)
	new String[] {							// 88    Barium Nitrate
		 ((Resources)SimInfo).getResource("Barium_174"),
		 ((Resources)SimInfo).getResource("Nitrogen_185"),
		 ((Resources)SimInfo).getResource("Oxygen_166") },
	new String[] {							// 89    Calcium Nitrate
		 ((Resources)SimInfo).getResource("Calcium_203"),
		 ((Resources)SimInfo).getResource("Nitrogen_185"),
		 ((Resources)SimInfo).getResource("Oxygen_166") },
	new String[] {							// 90    Calcium Chloride
		 ((Resources)SimInfo).getResource("Calcium_203"),
		 ((Resources)SimInfo).getResource("Chlorine_173") },
	new String[] {							// 91    Iron (III) Nitrate
		 ((Resources)SimInfo).getResource("Iron_196"),
		 ((Resources)SimInfo).getResource("Nitrogen_185"),
		 ((Resources)SimInfo).getResource("Oxygen_166") },
	new String[] {							// 92    Iron (II) Nitrate
		 ((Resources)SimInfo).getResource("Iron_196"),
		 ((Resources)SimInfo).getResource("Nitrogen_185"),
		 ((Resources)SimInfo).getResource("Oxygen_166") },
	new String[] {							// 93    Iron (III) Chloride
		 ((Resources)SimInfo).getResource("Iron_196"),
		 ((Resources)SimInfo).getResource("Chlorine_173") },
	new String[] {							// 94    Iron (II) Chloride
		 ((Resources)SimInfo).getResource("Iron_196"),
		 ((Resources)SimInfo).getResource("Chlorine_173") },
	new String[] {							// 95    Potassium Chloride
		 ((Resources)SimInfo).getResource("Potassium_190"),
		 ((Resources)SimInfo).getResource("Chlorine_173") },
	new String[] {							// 96    Sodium Nitrate
		 ((Resources)SimInfo).getResource("Sodium_220"),
		 ((Resources)SimInfo).getResource("Nitrogen_185"),
		 ((Resources)SimInfo).getResource("Oxygen_166") },
	new String[] {							// 97    Sodium Sulfate
		 ((Resources)SimInfo).getResource("Sodium_220"),
		 ((Resources)SimInfo).getResource("Sulfur_165"),
		 ((Resources)SimInfo).getResource("Oxygen_166") },
	new String[] {							// 98    Lead Chloride
		 ((Resources)SimInfo).getResource("Lead_193"),
		 ((Resources)SimInfo).getResource("Chlorine_173") }
				   }; 
/**
 * Atom counts per component, aligned with the same row of sComposites. For example, Sulfuric Acid
 * {2, 1, 4} pairs with Hydrogen, Sulfur and Oxygen.
 */
private final int[][] sCounts = new int[][] {
	null,		// 42    Lead
	null,		// 43    Lead Ion
	null,		// 44    Potassium
	null,		// 45    Potassium Ion
	null,		// 46    Iron
	null,		// 47    Iodine
	null,		// 48    Iodine Ion
	null,		// 49    Oxygen
	null,		// 50    Nitrogen
	null,		// 51    Chlorine
	null,		// 52    Chlorine Ion
	null,		// 53    Hydrogen
	null,		// 54    Hydrogen Ion
	null,		// 55    Carbon
	null,		// 56    Calcium
	null,		// 57    Calcium Ion
	null,		// 58    Sulfur
	null,		// 59    Copper
	null,		// 60    Copper Ion
	null,		// 61    Barium
	null,		// 62    Barium Ion
	null,		// 63    Sodium
	null,		// 64    Sodium Ion
	null,		// 65    Sulfate Ion
	null,		// 66    Carbonate Ion
	null,		// 67    Nitrate Ion
	new int[]{1, 1},		// 68    Sodium Chloride
	new int[]{1, 2},    	// 69    Lead Iodide
	new int[]{1, 1},    	// 70    Potassium Iodide
	new int[]{1, 1},    	// 71    Hydrogen Chloride
	new int[]{2, 1, 4}, 	// 72    Sulfuric Acid
	new int[]{1, 1, 3}, 	// 73    Calcium Carbonate
	new int[]{2, 1},    	// 74    Water
	new int[]{1, 2},    	// 75    Copper Chloride
	new int[]{1, 2},    	// 76    Barium Chloride
	new int[]{1, 1, 4}, 	// 77    Copper Sulfate
	new int[]{1, 1, 4}, 	// 78    Barium Sulfate
	new int[]{1, 2},    	// 79    Carbon Dioxide
	new int[]{1, 2, 6}, 	// 80    Copper Nitrate
	new int[]{1, 1, 3}, 	// 81    Nitric Acid
	new int[]{1, 1, 3}, 	// 82    Potassium Nitrate
	new int[]{1, 2, 6}, 	// 83    Lead Nitrate
	new int[]{2, 3}, 		// 84    Iron Oxide
	new int[]{1, 1},	 	// 85    Iron Sulfide
	null,					// 86    Iron Ion(II)
	null,					// 87    Iron Ion(III)
	new int[]{1, 2, 6},		// 88    Barium Nitrate
	new int[]{1, 2, 6}, 	// 89    Calcium Nitrate
	new int[]{1, 2},        // 90    Calcium Chloride
	new int[]{1, 3, 9}, 	// 91    Iron (III) Nitrate
	new int[]{1, 2, 6},     // 92    Iron (II) Nitrate
	new int[]{1, 3},        // 93    Iron (III) Chloride
	new int[]{1, 2},        // 94    Iron (II) Chloride
	new int[]{1, 1},        // 95    Potassium Chloride
	new int[]{1, 1, 3},     // 96    Sodium Nitrate
	new int[]{2, 1, 4},     // 97    Sodium Sulfate
	new int[]{1, 2}         // 98    Lead Chloride
				 }; 
/**
 * Ion names are listed once per ion, with repeats, rather than with counts. Lead Iodide lists the
 * iodine ion twice. A null row skips the ion lookup, and an empty row yields an empty ion array.
 */
private final String[][] sIons = new String[][] {
	null,	// 42    Lead
	null,	// 43    Lead Ion
	null,	// 44    Potassium
	null,	// 45    Potassium Ion
	null,	// 46    Iron
	null,	// 47    Iodine
	null,	// 48    Iodine Ion
	null,	// 49    Oxygen
	null,	// 50    Nitrogen
	null,	// 51    Chlorine
	null,	// 52    Chlorine Ion
	null,	// 53    Hydrogen
	null,	// 54    Hydrogen Ion
	null,	// 55    Carbon
	null,	// 56    Calcium
	null,	// 57    Calcium Ion
	null,	// 58    Sulfur
	null,	// 59    Copper
	null,	// 60    Copper Ion
	null,	// 61    Barium
	null,	// 62    Barium Ion
	null,	// 63    Sodium
	null,	// 64    Sodium Ion
	null,	// 65    Sulfate Ion
	null,	// 66    Carbonate Ion
	null,	// 67    Nitrate Ion
	new String[] {							// 68    Sodium Chloride
		 ((Resources)SimInfo).getResource("Ion|Sodium_ion_228"),
		 ((Resources)SimInfo).getResource("Ion|Chlorine_ion_229") },
	new String[] {							// 69    Lead Iodide
		 ((Resources)SimInfo).getResource("Ion|Lead_ion_230"),
		 ((Resources)SimInfo).getResource("Ion|Iodine_ion_231"),
		 ((Resources)SimInfo).getResource("Ion|Iodine_ion_231") },
	new String[] {							// 70    Potassium Iodide
		 ((Resources)SimInfo).getResource("Ion|Potassium_ion_233"),
		 ((Resources)SimInfo).getResource("Ion|Iodine_ion_231") },
	new String[] {							// 71    Hydrogen Chloride
		 ((Resources)SimInfo).getResource("Ion|Hydrogen_ion_235"),
		 ((Resources)SimInfo).getResource("Ion|Chlorine_ion_229") },
	new String[] {							// 72    Sulfuric Acid
		 ((Resources)SimInfo).getResource("Ion|Hydrogen_ion_235"),
		 ((Resources)SimInfo).getResource("Ion|Hydrogen_ion_235" ),
		 ((Resources)SimInfo).getResource("Ion|Sulfate_ion_239") },
	new String[] {							// 73    Calcium Carbonate
		 ((Resources)SimInfo).getResource("Ion|Calcium_ion_240"),
		 ((Resources)SimInfo).getResource("Ion|Carbonate_ion_241") },
	new String[] {}, 
	new String[] {							// 75    Copper Chloride
		 ((Resources)SimInfo).getResource("Ion|Copper_ion_242"),
		 ((Resources)SimInfo).getResource("Ion|Chlorine_ion_229"),
		 ((Resources)SimInfo).getResource("Ion|Chlorine_ion_229") },
	new String[] {							// 76    Barium Chloride
		 ((Resources)SimInfo).getResource("Ion|Barium_ion_245"),
		 ((Resources)SimInfo).getResource("Ion|Chlorine_ion_229"),
		 ((Resources)SimInfo).getResource("Ion|Chlorine_ion_229") },
	new String[] {							// 77    Copper Sulfate
		 ((Resources)SimInfo).getResource("Ion|Copper_ion_242"),
		 ((Resources)SimInfo).getResource("Ion|Sulfate_ion_239") },
	new String[] {							// 78    Barium Sulfate
		 ((Resources)SimInfo).getResource("Ion|Barium_ion_245"),
		 ((Resources)SimInfo).getResource("Ion|Sulfate_ion_239") },
	new String[] {}, 
	new String[] {							// 80    Copper Nitrate
		 ((Resources)SimInfo).getResource("Ion|Copper_ion_242"),
		 ((Resources)SimInfo).getResource("Ion|Nitrate_ion_253"),
		 ((Resources)SimInfo).getResource("Ion|Nitrate_ion_253") },
	new String[] {							// 81    Nitric Acid
		 ((Resources)SimInfo).getResource("Ion|Hydrogen_ion_235"),
		 ((Resources)SimInfo).getResource("Ion|Nitrate_ion_253") },
	new String[] {							// 82    Potassium Nitrate
		 ((Resources)SimInfo).getResource("Ion|Potassium_ion_233"),
		 ((Resources)SimInfo).getResource("Ion|Nitrate_ion_253") },
	new String[] {							// 83    Lead Nitrate
		 ((Resources)SimInfo).getResource("Ion|Lead_ion_230"),
		 ((Resources)SimInfo).getResource("Ion|Nitrate_ion_253"),
		 ((Resources)SimInfo).getResource("Ion|Nitrate_ion_253") },
	new String[] {}, 
	new String[] {}, 
	null,									// 86    Iron Ion(II)
	null,									// 87    Iron Ion(III)
	new String[] {							// 88    Barium Nitrate
		 ((Resources)SimInfo).getResource("Ion|Barium_ion_245"),
		 ((Resources)SimInfo).getResource("Ion|Nitrate_ion_253"),
		 ((Resources)SimInfo).getResource("Ion|Nitrate_ion_253") },
	new String[] {							// 89    Calcium Nitrate
		 ((Resources)SimInfo).getResource("Ion|Calcium_ion_240"),
		 ((Resources)SimInfo).getResource("Ion|Nitrate_ion_253"),
		 ((Resources)SimInfo).getResource("Ion|Nitrate_ion_253") },
	new String[] {							// 90    Calcium Chloride
		 ((Resources)SimInfo).getResource("Ion|Calcium_ion_240"),
		 ((Resources)SimInfo).getResource("Ion|Chlorine_ion_229"),
		 ((Resources)SimInfo).getResource("Ion|Chlorine_ion_229") },
	new String[] {							// 91    Iron (III) Nitrate
		 ((Resources)SimInfo).getResource("Ion|Iron_ion(III)_271"),
		 ((Resources)SimInfo).getResource("Ion|Nitrate_ion_253"),
		 ((Resources)SimInfo).getResource("Ion|Nitrate_ion_253"),
		 ((Resources)SimInfo).getResource("Ion|Nitrate_ion_253") },
	new String[] {							// 92    Iron (II) Nitrate
		 ((Resources)SimInfo).getResource("Ion|Iron_ion(II)_275"),
		 ((Resources)SimInfo).getResource("Ion|Nitrate_ion_253"),
		 ((Resources)SimInfo).getResource("Ion|Nitrate_ion_253") },
	new String[] {							// 93    Iron (III) Chloride
		 ((Resources)SimInfo).getResource("Ion|Iron_ion(III)_271"),
		 ((Resources)SimInfo).getResource("Ion|Chlorine_ion_229"),
		 ((Resources)SimInfo).getResource("Ion|Chlorine_ion_229"),
		 ((Resources)SimInfo).getResource("Ion|Chlorine_ion_229") },
	new String[] {							// 94    Iron (II) Chloride
		 ((Resources)SimInfo).getResource("Ion|Iron_ion(II)_275"),
		 ((Resources)SimInfo).getResource("Ion|Chlorine_ion_229"),
		 ((Resources)SimInfo).getResource("Ion|Chlorine_ion_229") },
	new String[] {							// 95    Potassium Chloride
		 ((Resources)SimInfo).getResource("Ion|Potassium_ion_233"),
		 ((Resources)SimInfo).getResource("Ion|Chlorine_ion_229") },
	new String[] {							// 96    Sodium Nitrate
		 ((Resources)SimInfo).getResource("Ion|Sodium_ion_228"),
		 ((Resources)SimInfo).getResource("Ion|Nitrate_ion_253") },
	new String[] {							// 97    Sodium Sulfate
		 ((Resources)SimInfo).getResource("Ion|Sodium_ion_228"),
		 ((Resources)SimInfo).getResource("Ion|Sodium_ion_228"),
		 ((Resources)SimInfo).getResource("Ion|Sulfate_ion_239") },
	new String[] {							// 98    Lead Chloride
		 ((Resources)SimInfo).getResource("Ion|Lead_ion_230"),
		 ((Resources)SimInfo).getResource("Ion|Chlorine_ion_229"),
		 ((Resources)SimInfo).getResource("Ion|Chlorine_ion_229") }
};
private final double[] sMolarMass = new double[] {
	207.21,	// 42    Lead
	207.21,	// 43    Lead Ion
	39.1,	// 44    Potassium
	39.1,	// 45    Potassium Ion
	55.85,	// 46    Iron
	126.91,	// 47    Iodine
	126.91,	// 48    Iodine Ion
	16,		// 49    Oxygen
	14,		// 50    Nitrogen
	35.45,	// 51    Chlorine
	35.45,	// 52    Chlorine Ion
	1.008,	// 53    Hydrogen
	1.008,	// 54    Hydrogen Ion
	12.01,	// 55    Carbon
	40.08,	// 56    Calcium
	40.08,	// 57    Calcium Ion
	32.06,	// 58    Sulfur
	63.54,	// 59    Copper
	63.54,	// 60    Copper Ion
	137.36,	// 61    Barium
	137.36,	// 62    Barium Ion
	22.99,	// 63    Sodium
	22.99,	// 64    Sodium Ion
	96.06,	// 65    Sulfate Ion
	60.01,	// 66    Carbonate Ion
	62,		// 67    Nitrate Ion
	-1,	  	// 68    Sodium Chloride
	-1,	  	// 69    Lead Iodide
	-1,	  	// 70    Potassium Iodide
	-1,	  	// 71    Hydrogen Chloride
	-1,	  	// 72    Sulfuric Acid
	-1,	  	// 73    Calcium Carbonate
	-1,	  	// 74    Water
	-1,	  	// 75    Copper Chloride
	-1,	  	// 76    Barium Chloride
	-1,	  	// 77    Copper Sulfate
	-1,	  	// 78    Barium Sulfate
	-1,	  	// 79    Carbon Dioxide
	-1,	  	// 80    Copper Nitrate
	-1,	  	// 81    Nitric Acid
	-1,	  	// 82    Potassium Nitrate
	-1,	  	// 83    Lead Nitrate
	-1,		// 84    Iron Oxide
	-1,		// 85    Iron Sulfide
	55.85,	// 86    Iron Ion(II)
	55.85,	// 87    Iron Ion(III)
	261.3,	// 88    Barium Nitrate
	164.1,	// 89    Calcium Nitrate
	111.0,	// 90    Calcium Chloride
	179.9,	// 91    Iron (III) Nitrate
	241.86,	// 92    Iron (II) Nitrate
	126.8,	// 93    Iron (III) Chloride
	162.2,	// 94    Iron (II) Chloride
	74.5, 	// 95    Potassium Chloride
	85.0, 	// 96    Sodium Nitrate
	142.0, 	// 97    Sodium Sulfate
	278.1	// 98    Lead Chloride
};
private final int[] sColorRed = new int[] {
	102,	// 42    Lead
	102,	// 43    Lead Ion
	130,	// 44    Potassium
	130,	// 45    Potassium Ion
	166,	// 46    Iron
	 102,	// 47    Iodine
	 102,	// 48    Iodine Ion
	 0,		// 49    Oxygen
	 227,	// 50    Nitrogen
	 203,	// 51    Chlorine
	 203,	// 52    Chlorine Ion
	 220,	// 53    Hydrogen
	 255,	// 54    Hydrogen Ion
	 0,		// 55    Carbon
	 255,	// 56    Calcium
	255,	// 57    Calcium Ion
	255,	// 58    Sulfur
	192,	// 59    Copper
	192,	// 60    Copper Ion
	112,	// 61    Barium
	112,	// 62    Barium Ion
	255,	// 63    Sodium
	255,	// 64    Sodium Ion
	255,	// 65    Sulfate Ion
	161,	// 66    Carbonate Ion
	163,	// 67    Nitrate Ion
	255,	// 68    Sodium Chloride
	255,	// 69    Lead Iodide
	202,	// 70    Potassium Iodide
	144,	// 71    Hydrogen Chloride
	255, 	// 72    Sulfuric Acid
	255,   	// 73    Calcium Carbonate
	0,		// 74    Water
	0,		// 75    Copper Chloride
	184,	// 76    Barium Chloride
	0,		// 77    Copper Sulfate
	0,		// 78    Barium Sulfate
	109,	// 79    Carbon Dioxide
	170,	// 80    Copper Nitrate
	98,		// 81    Nitric Acid
	124,	// 82    Potassium Nitrate
	3,		// 83    Lead Nitrate
	159,	// 84    Iron Oxide
	255,	// 85    Iron Sulfide
	166,	// 86    Iron Ion(II)
	166,	// 87    Iron Ion(III)
	255,	// 88    Barium Nitrate
	255,	// 89    Calcium Nitrate
	255,	// 90    Calcium Chloride
	255,	// 91    Iron (III) Nitrate
	255,	// 92    Iron (II) Nitrate
	255,	// 93    Iron (III) Chloride
	255,	// 94    Iron (II) Chloride
	255,	// 95    Potassium Chloride
	255,	// 96    Sodium Nitrate
	255,	// 97    Sodium Sulfate
	255		// 98    Lead Chloride
};
private final int[] sColorGreen = new int[] {
	102,	// 42    Lead
	102,	// 43    Lead Ion
	0,		// 44    Potassium
	0,		// 45    Potassium Ion
	166,	// 46    Iron
	 0,		// 47    Iodine
	 0,		// 48    Iodine Ion
	 245,	// 49    Oxygen
	 184,	// 50    Nitrogen
	 240,	// 51    Chlorine
	 240,	// 52    Chlorine Ion
	 220,	// 53    Hydrogen
	 255,	// 54    Hydrogen Ion
	 0,		// 55    Carbon
	 124,	// 56    Calcium
	124,	// 57    Calcium Ion
	217,	// 58    Sulfur
	93,		// 59    Copper
	93,		// 60    Copper Ion
	71,		// 61    Barium
	71,		// 62    Barium Ion
	114,	// 63    Sodium
	114,	// 64    Sodium Ion
	42,		// 65    Sulfate Ion
	255,	// 66    Carbonate Ion
	178,	// 67    Nitrate Ion
	 0,		// 68    Sodium Chloride
	 255,	// 69    Lead Iodide
	 35,	// 70    Potassium Iodide
	 255,	// 71    Hydrogen Chloride
	 255,	// 72    Sulfuric Acid
	 210,	// 73    Calcium Carbonate
	 169,	// 74    Water
	 151,	// 75    Copper Chloride
	 154,	// 76    Barium Chloride
	 73,	// 77    Copper Sulfate
	 0,		// 78    Barium Sulfate
	 28,	// 79    Carbon Dioxide
	 222,	// 80    Copper Nitrate
	 93,	// 81    Nitric Acid
	 162,	// 82    Potassium Nitrate
	 101,	// 83    Lead Nitrate
	  35,	// 84    Iron Oxide
	  190,	// 85    Iron Sulfide
	 166,	// 86    Iron Ion(II)
	 166,	// 87    Iron Ion(III)
	 255,	// 88    Barium Nitrate
	 255,	// 89    Calcium Nitrate
	 255,	// 90    Calcium Chloride
	 255,	// 91    Iron (III) Nitrate
	 255,	// 92    Iron (II) Nitrate
	 255,	// 93    Iron (III) Chloride
	 255,	// 94    Iron (II) Chloride
	 255,	// 95    Potassium Chloride
	 255,	// 96    Sodium Nitrate
	 255,	// 97    Sodium Sulfate
	 255	// 98    Lead Chloride
};
private final int[] sColorBlue = new int[] {
	102,	// 42    Lead
	102,	// 43    Lead Ion
	136,	// 44    Potassium
	136,	// 45    Potassium Ion
	166,	// 46    Iron
	 255,	// 47    Iodine
	 255,	// 48    Iodine Ion
	 255,	// 49    Oxygen
	 124,	// 50    Nitrogen
	 50,	// 51    Chlorine
	 50,	// 52    Chlorine Ion
	 220,	// 53    Hydrogen
	 255,	// 54    Hydrogen Ion
	 0,		// 55    Carbon
	 179,	// 56    Calcium
	179,	// 57    Calcium Ion
	0,		// 58    Sulfur
	20,		// 59    Copper
	20,		// 60    Copper Ion
	25,		// 61    Barium
	25,		// 62    Barium Ion
	0,		// 63    Sodium
	0,		// 64    Sodium Ion
	157,	// 65    Sulfate Ion
	128,	// 66    Carbonate Ion
	255,	// 67    Nitrate Ion
	 0,		// 68    Sodium Chloride
	 25,	// 69    Lead Iodide
	 255,	// 70    Potassium Iodide
	 217,	// 71    Hydrogen Chloride
	 153, 	// 72    Sulfuric Acid
	 255,	// 73    Calcium Carbonate
	 255,	// 74    Water
	 164,	// 75    Copper Chloride
	 0,		// 76    Barium Chloride
	 255,	// 77    Copper Sulfate
	190,	// 78    Barium Sulfate
	0,		// 79    Carbon Dioxide
	255,	// 80    Copper Nitrate
	0,		// 81    Nitric Acid
	53,		// 82    Potassium Nitrate
	38,		// 83    Lead Nitrate
	0,		// 84    Iron Oxide
	20,		// 85    Iron Sulfide
	166,	// 86    Iron Ion(II)
	166,	// 87    Iron Ion(III)
	255,	// 88    Barium Nitrate
	255,	// 89    Calcium Nitrate
	255,	// 90    Calcium Chloride
	255,	// 91    Iron (III) Nitrate
	255,	// 92    Iron (II) Nitrate
	255,	// 93    Iron (III) Chloride
	255,	// 94    Iron (II) Chloride
	255,	// 95    Potassium Chloride
	255,	// 96    Sodium Nitrate
	255,	// 97    Sodium Sulfate
	255		// 98    Lead Chloride
};


public Vector parsersList = new Vector();

abstract protected void createRoot();
abstract protected void createPalettes();
public long getTime() {
	return 0;
}
abstract public EnergySystem resolveEnergySystem(EnergyHolderElement[] holders);
abstract public String getSubstanceDeviceClassName();
abstract public String getParticleDeviceClassName();


/**
 * Order matters here. Tool names are filled before bornAllSubstance looks them up. createRoot runs
 * before the palettes that depend on the root. The repository is filled before the palette tools
 * that read colours from it.
 */
public Simulator(SimInfoCLASS SimInfo) {
	super(false, SimInfo);

	// Substances Number - SN
	// Compounds Number - CN
	// Generic Substances Number - USN
	
/* substances */
sToolsName = new String[] {
	((Resources)SimInfo).getResource("Lead_7"),
	((Resources)SimInfo).getResource("Potassium_8"),
	((Resources)SimInfo).getResource("Iron_9"),
	((Resources)SimInfo).getResource("Iodine_10"),
	((Resources)SimInfo).getResource("Oxygen_11"),
	((Resources)SimInfo).getResource("Nitrogen_12"),
	((Resources)SimInfo).getResource("Chlorine_13"),
	((Resources)SimInfo).getResource("Hydrogen_14"),
	((Resources)SimInfo).getResource("Carbon_15"),
	((Resources)SimInfo).getResource("Calcium_16"),
	((Resources)SimInfo).getResource("Sulfur_17"),
	((Resources)SimInfo).getResource("Copper_18"),
	((Resources)SimInfo).getResource("Barium_19"),
	((Resources)SimInfo).getResource("Sodium_20")
	};

/* compounds */
cToolsName =new String[] {
	((Resources)SimInfo).getResource("Sodium_Chloride_21"),
	((Resources)SimInfo).getResource("Lead_Iodide_22"),
	((Resources)SimInfo).getResource("Potassium_Iodide_23"),
	((Resources)SimInfo).getResource("Hydrogen_Chloride_24"),
	((Resources)SimInfo).getResource("Sulfuric_Acid_25"),
	((Resources)SimInfo).getResource("Calcium_Carbonate_26"),
	((Resources)SimInfo).getResource("Water_27"),
	((Resources)SimInfo).getResource("Copper_Chloride_28"),
	((Resources)SimInfo).getResource("Barium_Chloride_29"),
	((Resources)SimInfo).getResource("Copper_Sulfate_30"),
	((Resources)SimInfo).getResource("Barium_Sulfate_31"),
	((Resources)SimInfo).getResource("Carbon_Dioxide_32"),
	((Resources)SimInfo).getResource("Copper_Nitrate_33"),
	((Resources)SimInfo).getResource("Nitric_Acid_34"),
	((Resources)SimInfo).getResource("Potassium_Nitrate_35"),
	((Resources)SimInfo).getResource("Lead_Nitrate_36"),
	((Resources)SimInfo).getResource("Iron_Oxide_37"),
	((Resources)SimInfo).getResource("Iron_Sulfide_38")
	};

uToolsName = new String[] {
	 ((Resources)SimInfo).getResource("X_39"),
	 ((Resources)SimInfo).getResource("Y_40"),
	 ((Resources)SimInfo).getResource("Z_41")
	};
	
	
	createRoot();
	imgEngine = new PaintImageEngine(SimInfo);

	SimInfo.addImagePackageObject(new ImagePointer());

	// The tool palette is placed just below the simulation area, so its position depends on
	// simHeight at this point.
	TToolPaletteBase toolPalette = new TPaletteYFixed(this, 1, false);
	((GEGraphObjectBase)toolPalette).setRefPoint(0, simHeight + 8);
  ((TGraphObjectBase)toolPalette).setUniqueName( ((Resources)SimInfo).getResource("tools_palette"));

	TToolBase tool = new ClickerSelectTool(toolPalette, "select.gif");
  ((TGraphObjectBase)tool).setUniqueName( "select tool");
	tool.setTooltip(((Resources)SimInfo).getResource("Select_297"));

	tool = new TToolKiller(toolPalette, "killtool.gif");
  ((TGraphObjectBase)tool).setUniqueName( "delete tool");
	tool.setTooltip(((Resources)SimInfo).getResource("Delete_300"));

	tool = new EnergyTool(toolPalette, "e.gif");
  ((TGraphObjectBase)tool).setUniqueName( "energy tool");
	tool.setTooltip(((Resources)SimInfo).getResource("Energy_303"));

	createPalettes();
  
	// Builds the descriptions and the palette tools. Every tool name must match a name in sName,
	// otherwise the lookup returns null and reading d.color fails.
	bornAllSubstance();

	SimInfo.disableWrite();
	getAudioClips();
}

/**
 * A copy is stored so that later changes by the caller do not alter the repository.
 */
public void addDescription(Description description) {
	repository.addElement(description.getCopy());
}

/**
 * One SubstanceElement and one CompoundElement are created here and shared as templates by all the
 * born tools of their kind.
 */
private void bornAllSubstance() {
	SubstanceElement substanceElement = new SubstanceElement(SimInfo, null);
  substanceElement.Initialize();
	SimInfo.addItem(substanceElement);
  CompoundElement compoundElement = new CompoundElement(SimInfo, null);
  ((SubstanceElement)compoundElement).Initialize();
	SimInfo.addItem(compoundElement);
	
 	substancePalette = new ScrolledPalette(this, 6, 2, false, ((Resources)SimInfo).getResource("substance_palette"));
	((GEGraphObjectBase)substancePalette).setRefPoint(340, simHeight+8);
	
  // Entries are added in sName order, so each compound's components and ions are already present
  // when they are looked up.
  for (int i=0, count=sName.length; i<count; i++) {
  	if (sComposites[i]==null) {
  		addDescription(new SubstanceDescription(SimInfo, sName[i], sSymbol[i], 
  			1, sDensity[i], sSolubility[i], sMelting[i], sBoiling[i], 
  			sRoomState[i], sMolarMass[i], sBondEnergy[i],  new Color(sColorRed[i], sColorGreen[i], sColorBlue[i])));
  	} else {
  		
  		int ccount = sComposites[i].length;
  		SubstanceDescription[] comp = new SubstanceDescription[ccount];
  		
  		for (int t=0; t<ccount; t++)
  		  comp[t] = (SubstanceDescription)getDescriptionByName(sComposites[i][t]);
		 
  		SubstanceDescription[] ions = null;
  		if (sIons[i]!=null) {
	  		int icount = sIons[i].length;
	  		ions = new SubstanceDescription[icount];	  		
	  		for (int t=0; t<icount; t++)
	  		  ions[t] = (SubstanceDescription)getDescriptionByName(sIons[i][t]);
  		};
  		
  		addDescription(new CompoundDescription(SimInfo, sName[i], sSymbol[i], 
  			sDensity[i], sSolubility[i], sMelting[i], sBoiling[i], 
  			sRoomState[i], sBondEnergy[i],  comp, sCounts[i], new Color(sColorRed[i], sColorGreen[i], sColorBlue[i]),
  			ions));
  	}
  }
  	
	Image imgSource = SimInfo.getImage("particle_btn.gif");
	Image imgMask = SimInfo.getImage("particle_btna.gif");
  
  for (int i=0; i<sToolsName.length; i++) {
  	SubstanceDescription d = (SubstanceDescription)getDescriptionByName(sToolsName[i]);
		SubstanceElementBornTool stool = new SubstanceElementBornTool(substancePalette, 
			((Simulator)SimInfo.simulator).paintImage(imgSource, imgMask, d.color), 
			substanceElement, sToolsName[i], d);
		
	  ((SmartCursorTool)stool).updateDuringMoving(true);
	  ((TGraphObjectBase)stool).setUniqueName(sToolsName[i].toLowerCase()+" tool");
		((TToolBase)stool).setTooltip(sToolsName[i]);
	}
	
	for (int i=0; i<cToolsName.length; i++) {
  	CompoundDescription d = (CompoundDescription)getDescriptionByName(cToolsName[i]);
		SubstanceElementBornTool stool = new SubstanceElementBornTool(substancePalette, 
			((Simulator)SimInfo.simulator).paintImage(imgSource, imgMask, d.color), 
			compoundElement, cToolsName[i], d);
  
		
	  ((SmartCursorTool)stool).updateDuringMoving(true);
	  ((TGraphObjectBase)stool).setUniqueName(cToolsName[i].toLowerCase()+" tool");
		((TToolBase)stool).setTooltip(cToolsName[i]);
	}
	
 	// uToolsName and uColor are paired by index, so both must have the same length.
 	for (int i=0; i<uToolsName.length; i++) {
		UnknownElementBornTool utool = new UnknownElementBornTool(substancePalette,
			((Simulator)SimInfo.simulator).paintImage(imgSource, imgMask, uColor[i]),
			uToolsName[i], uColor[i]);

		((SmartCursorTool)utool).updateDuringMoving(true);
		((TGraphObjectBase)utool).setUniqueName(uToolsName[i].toLowerCase()+" tool");
		((TToolBase)utool).setTooltip(uToolsName[i]);
	}
}

private boolean isSubstanceBornBySimulator = false;
public void bornSubstanceBySimulator() {
	isSubstanceBornBySimulator = true;
}

/**
 * Thermal containers are exempt from property changes in any mode other than 0.
 */
protected void changePropertiesIfItIsNecessary() {
  // thermal containers keep their properties outside of mode 0
  if (SimInfo.simulator.getCurrentMode()!=SimInfoCLASS.modeStop && elementWhosePropertiesToBeChanged instanceof ThermalContElement)
		return;
  super.changePropertiesIfItIsNecessary();
}

/**
 * Also fixes simWidth and simHeight from the applet size minus margins. For example, an applet
 * 800x600 gives 762x552.
 */
public TToolPaletteBase createModePalette(String name) {
	simWidth = ((Component)SimInfo.applet).getSize().width-38;
	simHeight = ((Component)SimInfo.applet).getSize().height-38-10;
  TPaletteYFixed palette = new TPaletteYFixed(this, 1, false, true, name);
	((GEGraphObjectBase)palette).setRefPoint(simWidth-102, simHeight+12-4);
  return palette;
}

public TToolPaletteBase createShapePalette(String name) {
  TToolPaletteBase cp = new TPaletteXFixed(this, 1, false, name);
  ((GEGraphObjectBase)cp).setRefPoint(simWidth+2, 0);
  return cp;
}

/**
 * Parsers are destroyed before the base destroy. Null slots in the list are skipped.
 */
public void destroy() {
	for (int i=0; i<parsersList.size(); i++) {
		Object o = parsersList.elementAt(i);
		if (o!=null) ((Parser)o).destroy();
	}
	super.destroy();
}

public void dontShowNextBornSubstance(){
  isShowNextBornSubstance = false;
};
  
/**
 * Depth-first search for the LoadableElement whose sight contains p and has the highest global
 * level. level is passed down, so a child must beat both its parent and any earlier sibling match
 * to replace the result. It returns null if nothing qualifies.
 */
private LoadableElement findLoadableElement(double level, TElementBase el, Point p) {
	LoadableElement res = null;
	if (el instanceof LoadableElement && ((TGraphObjectBase)el.getCurrentSight()).globalContains(p)){
		double elLevel = ((GEGraphObjectBase)el.getCurrentSight()).getGlobalLevel();
		if (elLevel > level) {
			level = elLevel;
			res = (LoadableElement) el;
		}	
	}
	for (int i=0; i<el.childElements.size(); i++){
		LoadableElement finded = findLoadableElement(level, (TElementBase) el.childElements.elementAt(i), p);
		if (finded!=null) {
			level = ((GEGraphObjectBase)((TElementBase)finded).getCurrentSight()).getGlobalLevel();
			res = finded;	
		}
	}
	return res;
}

private void getAudioClips() {
	// Both sounds share one clip.
	auDecompose = SimInfo.getAudioClip("decompose.au");
	auBalanceAttach = auDecompose;
};

/**
 * Returns a copy. Changes to the result never reach the repository.
 */
public Description getDescription(int num) {
	return ((Description)repository.elementAt(num)).getCopy();
}

public Description getDescriptionByName(String _name) {
	
	StringTokenizer stq = new StringTokenizer(_name, "@", false);
	String name = stq.nextToken();
	
	double q = -1;
	 // A quantity of -1 is used to mean "not given", so an explicit "@-1" leaves the quantity
	 // unchanged.
	 if (stq.hasMoreTokens()) q =  Double.valueOf(stq.nextToken()).doubleValue();
	
	boolean isUnknown = false;
	boolean isIon = false;
	String unknownName = null;
	Color color = null;
	// Unknown names override colour, symbol and label. Only the part after the fifth '|' is used
	// for the repository lookup.
	if (name.startsWith(UnknownPrefix)) {
		StringTokenizer st = new StringTokenizer(name, "|", false);
		st.nextToken();
		unknownName = st.nextToken();
		int r = Integer.parseInt(st.nextToken());
		int g = Integer.parseInt(st.nextToken());
		int b = Integer.parseInt(st.nextToken());
		color = new Color(r, g, b);
		name = st.nextToken();
		isUnknown = true;
	} else if (name.startsWith(IonPrefix)) {
		StringTokenizer st = new StringTokenizer(name, "|", false);
		st.nextToken();
		unknownName = st.nextToken();
		isIon = true;
	};
	// Strips at most one unit or atom suffix. The state set below follows the same suffix, so
	// "Iron Atom" maps to "Iron" with state 4.
	String originName = getDescriptionOriginName(name);

	int count = repository.size();
	for (int i=0; i<count; i++){
		Description description = (Description) repository.elementAt(i);
		if (description.getName().equals(originName)) {
			SubstanceDescription d =  (SubstanceDescription)(description.getCopy());
			if (name.endsWith(UVolumePostfix))  d.setState(SubstanceDescription.UVolumeState);
			else if (name.endsWith(UMassPostfix)) d.setState(SubstanceDescription.UMassState);
			else if (name.endsWith(USubstancePostfix)) d.setState(SubstanceDescription.USubstanceState);
			else if (name.endsWith(AtomPostfix)) d.setState(SubstanceDescription.AtomState);
			if (isUnknown) {
				d.color = color;
				d.symbol = unknownName;
				d.labelName = unknownName;
			} else if (isIon) {
				d.labelName = unknownName;
			}
			else d.labelName = originName;
			d.setName(_name);
			if (q != -1) d.setQuantity(q);
			return d;
		}
	}
	return null;
}
  
/**
 * Only the first matching suffix in this list is removed. For example, "Oxygen UMass" returns
 * "Oxygen", and a name with no suffix is returned unchanged.
 */
public static String getDescriptionOriginName(String name) {
	String[] suffixes = new String[] {UVolumePostfix, UMassPostfix, USubstancePostfix, AtomPostfix};
	for (int i=0; i<suffixes.length; i++) {
		if (name.endsWith(suffixes[i])) {
			return name.substring(0, name.length() - suffixes[i].length());
		}
	}
	return name;
}

public int getDescriptionsCount(){
	return repository.size();
}

public LoadableElement getLoadableElement(int tx, int ty) {
	// A start level of -1 lets any element at level 0 or above qualify.
	return findLoadableElement(-1, SimInfo.simulator.rootElement, new Point(tx, ty));
}

public void Initialize() {
		super.Initialize();
    SimInfo.keyEngine = new MyKeyEngine(SimInfo);

    addAction( new ActionDragTo(SimInfo));
		addAction(new InitEnergySystemAction(SimInfo));
    addAction( new ActionBornElementWithDescription(SimInfo));
    addAction( new ActionDeleteElementWithDescription(SimInfo));
    addAction( new ActionSetRefPoint(SimInfo));
    addAction( new ActionLoadSubstance(SimInfo));
    addAction( new ActionUnloadSubstance(SimInfo));
    addAction( new ActionBornSubstance(SimInfo));
    addAction( new ActionDeleteSubstance(SimInfo));
    addAction( new ActionScoopSubstance(SimInfo));
    executeSystemAction("pressTool",new String[]{ "select tool"});
}

/**
 * isLoadingSetup is true only while the base Internalize runs. Code called during restore can
 * query it to tell loading apart from user actions.
 */
public void Internalize( SaveRestoreManager srm) {
	isLoadingSetup = true;
	super.Internalize(srm);
	isLoadingSetup = false;
}

private boolean isByPaste = false;

public boolean isLoadingSetup() {
	return isLoadingSetup;
}
  
/**
 * One-shot check. It returns true once after bornSubstanceBySimulator and clears the flag, so a
 * second call returns false.
 */
public boolean isSubstanceBornBySimulator () {
	if (isSubstanceBornBySimulator) {
		isSubstanceBornBySimulator = false;
		return true;
	} else return false;
}

public Image paintImage(Image img, Color col) {
  return imgEngine.paintImage(img, col);
}

public Image paintImage(Image source, Image mask, Color color) {
  return imgEngine.paintImage(source, mask, color);
}

public void removeDescription(Description description) {
	repository.removeElement(description);
}
  
/**
 * Substance births update the lowest substance level seen. Loadable elements born later are placed
 * halfway between the root level and that minimum. For example, with root at 0 and minimum 1.2,
 * the new level is 0.6.
 */
public void rfElementBorned(TElementBase el) {
  super.rfElementBorned(el);
  
  if (el instanceof SubstanceElement) {
		SubstanceSight sight = (SubstanceSight) el.getCurrentSight();
		// A substance without a current sight is ignored. In that case neither one-shot flag is
		// consumed.
		if (sight==null) return;
		// dontShowNextBornSubstance suppresses showing exactly one birth. The flag is reset here,
		// so the following birth is shown again.
		if (isShowNextBornSubstance) sight.setShow(true);
	  else 	isShowNextBornSubstance = true;
	  
	  double level = ((GEGraphObjectBase)sight).getGlobalLevel();
	  if (level<minSubstanceLevel) minSubstanceLevel=level;
	  
	  // A pending incorrect-action mark is applied to the next substance born and then cleared.
	  if (isIncorrectNextBornAction) {
	  	((TSimulatorBase)this).setIncorrectActionState(true);
	  	isIncorrectNextBornAction = false;	  	
	  }
	  
  } else if (el instanceof LoadableElement) {
	  double rootLevel = ((GEGraphObjectBase)SimInfo.simulator.rootElement.getCurrentSight()).getGlobalLevel();
	  ((GEGraphObjectBase)el.getCurrentSight()).setGlobalLevel((rootLevel+minSubstanceLevel)/2);
  }
}

/**
 * A substance is detached from its loader before the base destroy runs, so the loader does not
 * keep a reference to it.
 */
public void rfElementDestroy(TElementBase el) {
	if (el instanceof SubstanceElement) {
		SubstanceElement sub = (SubstanceElement) el;
		LoadableElement att = sub.getAttach();
		if (att!=null) att.unloadElement(sub);
	}
	super.rfElementDestroy(el);
}
  
public void setIncorrectNextBornAction() {
	isIncorrectNextBornAction = true;
}

public boolean isByPaste() {
  return isByPaste;
}
  
public void setIsByPaste(boolean newIsByPaste) {
  isByPaste = newIsByPaste;
}
  
/**
 * Regions 1 and 2 show names. Every other region returns -1, which matches none of the label
 * constants.
 */
public int showLabelsType(int regionType){
	if ((regionType==RootElement.MacroRegion)||(regionType==RootElement.MicroRegion))   return ShowName;
	else  return -1;
}
};
