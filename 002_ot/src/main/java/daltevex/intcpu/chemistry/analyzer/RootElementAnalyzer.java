package daltevex.intcpu.chemistry.analyzer;

import daltevex.intcpu.chemistry.RootElement;
import daltevex.intcpu.chemistry.SubstanceElement;
import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSimulatorBase;

import java.awt.Rectangle;
import java.util.Vector;

/**
 * This element emulates the monitor in which the substance
 * is observed. It borders the window and provides the control
 * for the attached decomposer elements and the shape labels.
 */
public class RootElementAnalyzer extends RootElement {
	// --------------------------------------------------------
	/** Region types of the decomposers. */
	public static final int SubDecomposerRegion = 3;
	/**
	 * Region type codes returned by getRegionType. They are reported only when the base class
	 * finds no region of its own, and 0 means no region.
	 */
	public static final int PatDecomposerRegion = 4;
	// --------------------------------------------------------
	private Rectangle subRect = new Rectangle();
	private Rectangle patRect = new Rectangle();
	// ------------about decomposer elements------------
	private TBoolsetProperty propShowSubDecomposer;
	private TBoolsetProperty propShowPatDecomposer;
	// ------------------------------------------------------
	/** Labels */
	private TBoolswitchProperty propMacroLabel;
	private TBoolswitchProperty propMicroLabel;
	/**
	 * The three label texts both label switches offer. The option methods map a chosen value back
	 * to 1, 2 or 3 by string equality with these fields.
	 */
	private String Label1 = null, Label2 = null, Label3 = null;
	/**
	 * Constructor of this class.
	 * @param _sim TSimulatorBase object, the parent of this monitor.
	 */
	public RootElementAnalyzer(TSimulatorBase _sim) {
		super(_sim);
		Label1 = SimInfo.getResource("Show_name_only_1");
		Label2 = SimInfo.getResource("Show_name_and_symbol_2");
		Label3 = SimInfo.getResource("Hide_label_3");
		Vector values = new Vector();
		values.addElement(SimInfo.getResource("Show_Substance_Decomposer_4"));
		propShowSubDecomposer = new TBoolsetProperty(this,"ShowSubDecomposer","Show_Substance_Decomposer",
				new boolean[] { true }, values);
		// The one Vector is reused for every property. It is cleared after each constructor so the
		// next property starts from only its own entries.
		values.removeAllElements();
		values.addElement(SimInfo.getResource("Show_Particle_Decompoer_7"));
		propShowPatDecomposer = new TBoolsetProperty(this, "ShowPatDecompser","Show_Particle_Decompser",
				new boolean[] { true }, values);
		values.removeAllElements();
		// ------------------------------------------
		values.addElement(Label1);
		values.addElement(Label2);
		values.addElement(Label3);
		// Both label switches get the same three choices, in the order that macroRegionLabelOption
		// and microRegionLabelOption use to number them 1 to 3.
		propMacroLabel = new TBoolswitchProperty(this,
				SimInfo.getResource("Macro_Region_10"), "MacroRegionLabels",
				SimInfo.getResource("Show_name_only_12"), values);
		propMicroLabel = new TBoolswitchProperty(this,
				SimInfo.getResource("Micro_Region_13"), "MicroRegionLabels",
				SimInfo.getResource("Show_name_only_15"), values);
	}
	/**
	 * Clone the element without specifying any object context.
	 * @param _new TElementBase object, the cloned object.
	 * @return always null.
	 */
	public TElementBase clone(TElementBase _new) {return null;}
	/**
	 * Create the object with the specified parent simulator.
	 * @param _new TSimulatorBase object, the parent simulator.
	 * @return the reference of the new object.
	 */
	public TElementBase clone(TSimulatorBase _new) {
		return new RootElementAnalyzer(_new);
	}
	/**
	 * Save the data to be resumed.
	 * @param sr SaveRestoreManager object which manages the resume procedure.
	 * @see daltevex.intcpu.cs.SaveRestoreManager
	 */
	public void Externalize(SaveRestoreManager sr) {
		// The keys "subRect" and "patRect" must match the ones Internalize reads.
		super.Externalize(sr);
		sr.saveField("subRect",subRect);
		sr.saveField("patRect",patRect);
	}
	/**
	 * Fill the sight vector.
	 */
	protected void fillSightVector() {
		addSight(new RootSight(this));
	}
	
	/**
	 * See TElementBase.getElementsLoadingPriorityList()
	 */
    public String[] getElementsLoadingPriorityList() {
        // The order of this list is the order in which saved elements are loaded, so the
        // decomposers come before everything else.
        return new String[] {
            "daltevex.intcpu.chemistry.analyzer.SubDecomposerElement",
    		"daltevex.intcpu.chemistry.analyzer.PatDecomposerElement",
            "daltevex.intcpu.chemistry.analyzer.RootElement",
            "daltevex.intcpu.chemistry.analyzer.BalanceElement",
    		"daltevex.intcpu.chemistry.analyzer.WaterContElement",
    		"daltevex.intcpu.chemistry.analyzer.ThermalContElement",
    		"daltevex.intcpu.chemistry.analyzer.ParticleBalanceElement",
    		"daltevex.intcpu.chemistry.analyzer.MicroWaterElement"
        };
    }
	/**
	 * Find the region type at (x,y).
	 * @param x int value, the x coord.
	 * @param y int value, the y coord.
	 * @return int value, the region type, or 0 if no region is found.
	 */
	public int getRegionType(int x,int y) {
		int re = super.getRegionType(x,y);
		if (re != NoneRegion) {
			// Regions found by the base class take precedence over the decomposer areas.
			return re; // region already found by the base class
		}
		// ---------------------decomposer-----------------
		if (subRect.contains(x,y)) {
			// A point inside the substance decomposer's area counts only while that decomposer is
			// on screen. Otherwise the method returns 0 at once and never checks patRect.
			if (((GEGraphObjectBase)SimInfo.simulator.getElementByName(SimulatorAnalyzer.SubstanceDecomposer).getCurrentSight()).isOnScreen()) {
				return SubDecomposerRegion;
			} else {
				return 0;
			}
		}
		if (patRect.contains(x,y)) {
			if (((GEGraphObjectBase)SimInfo.simulator.getElementByName(SimulatorAnalyzer.ParticleDecomposer).getCurrentSight()).isOnScreen()) {
				return PatDecomposerRegion;
			} else {
				return 0;
			}
		}
		return 0;
	}
	/**
	 * Resume the saved data.
	 */
	public void Internalize(SaveRestoreManager sr) {
		// The rectangles saved under these keys are restored before the base state. The current
		// rectangle is passed as the value to fall back on.
		subRect = sr.getRectangle("subRect",subRect);
		patRect = sr.getRectangle("patRect",patRect);
		super.Internalize(sr);
	}
	 /**
	  * macro region, return shape label option type
	  */
	 public int macroRegionLabelOption() {
		   String label = propMacroLabel.getValue();
		   // Returns the 1-based position of the chosen label. Returns -1 if the value matches
		   // none of the three texts.
		   if (label.equals(this.Label1)) return 1;
		   else if (label.equals(this.Label2)) return 2;
		   else if (label.equals(this.Label3)) return 3;
		   else return -1;
	 }
	 /**
	 * micro region, return shape label option type
	 */
	 public int microRegionLabelOption() {
		  String label = propMicroLabel.getValue();
		  if (label.equals(this.Label1)) return 1;
		  else if (label.equals(this.Label2)) return 2;
		  else if (label.equals(this.Label3)) return 3;
		  else return -1;
	 }
	/**
	 * Implement the abstract function rfPropertiesChanged of the base class.
	 */
	public void rfPropertiesChanged() {
		((DecomposerElement)SimInfo.simulator.getElementByName(SimulatorAnalyzer.SubstanceDecomposer)).doShow(this.propShowSubDecomposer.getValue()[0]);
		((DecomposerElement)SimInfo.simulator.getElementByName(SimulatorAnalyzer.ParticleDecomposer)).doShow(this.propShowPatDecomposer.getValue()[0]);
		// After the decomposers are shown or hidden, only children that are SubstanceElement
		// refresh their shape labels.
		for (int i = 0; i < childElements.size(); i ++) {
			if (childElements.elementAt(i) instanceof SubstanceElement) {
					((SubstanceElement)childElements.elementAt(i)).updateLabel();
      }
    }
	}
	/**
	 *  set decomposer bounds
	 */
	public void setPatRect(Rectangle rect) {
	  // A copy is stored, so later changes to the caller's rectangle do not move the hit area.
	  this.patRect = new Rectangle(rect);
	}
  public void setSubRect(Rectangle rect) {
	  this.subRect = new Rectangle(rect);
	}
}
