/*
 * Describes a chemical substance: its physical constants, colour, its ions and a quantity whose
 * unit depends on the current state. convert moves amounts between volume, mass and moles using
 * density and molarMass, and getMass, getVolume, getMole and setMass build on it. setState and
 * setQuantity rebuild the name through updateName, which calls setName, which in turn recomputes
 * labelName from getOriginName. Distinct ions and their repeat counts are derived from ions by
 * collectUniqueIons after construction or restore. Externalize and Internalize use the same field
 * keys, nesting each ion under its own prefix.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Color;
import java.awt.Dimension;
import java.util.StringTokenizer;

public class SubstanceDescription extends Description
{
  public static final int SubstanceState = 0;
  public static final int UVolumeState = 1;
  public static final int UMassState = 2;
  public static final int USubstanceState = 3;
  public static final int AtomState = 4;
  public static final int SolidState = 0;
  public static final int LiquidState = 1;
  public static final int GasState = 2;
  public static final int Insoluble = -1,
      Decompose = -2,
      Infinitely = -3,
      HighlySoluble = -4,
      HeatDecompose = Integer.MAX_VALUE,
      HeatSublime = Integer.MAX_VALUE - 1;
  public String symbol = "";
  public double density = 0;
  public double solubility = 0;
  public double melting = 0;
  public double boiling = 0;
  public int roomState = 0;
  /**
   * Selects how quantity is read (volume, mass or substance amount) and which sight size is used.
   * It starts as SubstanceState, in which quantity is unknown.
   */
  private int state = SubstanceState;
  protected double molarMass = 0;
  public Color color = Color.white;
  public double bondEnergy = 0;
  public SubstanceDescription[] ions = new SubstanceDescription[0];
  /**
   * Tracks how many slots of uniqueIons and uniqueIonsQuantity are filled; the arrays have room
   * for three distinct ion names.
   */
  private int uniqueIonsCount = 0;
  private SubstanceDescription[] uniqueIons = new SubstanceDescription[3];
  private int[] uniqueIonsQuantity = new int[3];
  public String labelName = "";
  private int count = 1;
  private final Dimension SubstanceSize = new Dimension(37, 22);
  private final Dimension AtomSize = new Dimension(16, 16);
  private final Dimension UVolumeSize = new Dimension(30, 26);
  private final Dimension USubstanceSize = new Dimension(37, 22);
  private final Dimension UMassMinSize = new Dimension(16, 15);
  public static final double UnknownQuantity = -1;
  /**
   * Holds UnknownQuantity (-1) while the state carries no amount; getUMeasure then returns an
   * empty string.
   */
  public double quantity = UnknownQuantity;
  public SubstanceDescription(SimInfoCLASS SimInfo)
  {
    super(SimInfo);
  }
  public SubstanceDescription(SimInfoCLASS SimInfo, String name, String symbol, int count, double density, double solubility, double melting, double boiling, int roomState, double molarMass, int AMU, double bondEnergy, Color color) {
    this(SimInfo, name, symbol, count, density, solubility, melting, boiling, roomState, molarMass, AMU, color);
    this.bondEnergy = bondEnergy;
  }
  public SubstanceDescription(SimInfoCLASS SimInfo, String name, String symbol, int count, double density, double solubility, double melting, double boiling, int roomState, double molarMass, double bondEnergy, Color color) {
    this(SimInfo, name, symbol, count, density, solubility, melting, boiling, roomState, molarMass, color);
    this.bondEnergy = bondEnergy;
  }
  public SubstanceDescription(SimInfoCLASS SimInfo, String name, String symbol, int count, double density, double solubility, double melting, double boiling, int roomState, double molarMass, Color color) {
    super(SimInfo, name);
    this.symbol = symbol;
    this.count = count;
    this.density = density;
    this.solubility = solubility;
    this.melting = melting;
    this.boiling = boiling;
    this.roomState = roomState;
    this.molarMass = molarMass;
    this.color = color;
  }
  public SubstanceDescription(SimInfoCLASS SimInfo, String name, String symbol, int count, double density, double solubility, double melting, double boiling, int roomState, double molarMass, double bondEnergy, Color color, SubstanceDescription[] ions) {
    this(SimInfo, name, symbol, count, density, solubility, melting, boiling, roomState, molarMass, color, ions);
    this.bondEnergy = bondEnergy;
  }
  /**
   * The ions array is stored as given, not copied, and the unique-ion tables are built from it
   * straight away.
   */
  public SubstanceDescription(SimInfoCLASS SimInfo, String name, String symbol, int count, double density, double solubility, double melting, double boiling, int roomState, double molarMass, Color color, SubstanceDescription[] ions) {
    this(SimInfo, name, symbol, count, density, solubility, melting, boiling, roomState, molarMass, color);
    this.ions = ions;
    collectUniqueIons();
    
    
  }
  public SubstanceDescription(SimInfoCLASS SimInfo, String name, String symbol, int count, double density, double solubility, int melting, int boiling, int roomState, double molarMass, int AMU, double bondEnergy, Color color, SubstanceDescription[] ions) {
    this(SimInfo, name, symbol, count, density, solubility, melting, boiling, roomState, molarMass, AMU, color, ions);
    this.bondEnergy = bondEnergy;
  }
  
  /**
   * Conversion goes through density and molarMass. For example, with density 2 and molarMass 4, a
   * volume of 10 gives a mass of 20 and 5 moles. Asking for SubstanceState, or converting from a
   * state not listed, yields -1.
   */
  public double convert(double value, int from, int to)
  {
    switch(from) 
    {
      case UVolumeState:
        switch(to) 
          {
            case SubstanceState: return -1;
            case UVolumeState: return value;
            case UMassState: return value * density;
            case USubstanceState: return value * density / molarMass;
          }    
      case UMassState:
        switch(to) 
          {
            case SubstanceState: return -1;
            case UVolumeState: return value / density;
            case UMassState: return value;
            case USubstanceState: return value / molarMass;
          }
      case USubstanceState:
        switch(to) 
          {
            case SubstanceState: return -1;
            case UVolumeState: return value * molarMass / density;
            case UMassState: return value * molarMass;
            case USubstanceState: return value;
          }
    }
    return -1;
  }
  public void Externalize(SaveRestoreManager srm)
  {
    super.Externalize(srm);
    srm.saveField("count", count);
    srm.saveField("symbol", symbol);
    srm.saveField("density", density);
    srm.saveField("solubility", solubility);
    srm.saveField("melting", melting);
    srm.saveField("boiling", boiling);
    srm.saveField("roomState", roomState);
    srm.saveField("state", state);
    srm.saveField("molarMass", molarMass);
    srm.saveField("bondEnergy", bondEnergy);
    srm.saveField("colorRed", color.getRed());
    srm.saveField("colorGreen", color.getGreen());
    srm.saveField("colorBlue", color.getBlue());
    srm.saveField("labelName", labelName);
    srm.saveField("quantity", quantity);
    srm.saveField("ionsCount", ions.length);
    // Each ion is written under the prefix plus ".ions" and its index, and the prefix is restored
    // afterwards so that later fields land back at this level.
    String lastPrefix = srm.getPrefix();
    for (int i = 0; i < ions.length; i++)
    {
      srm.setPrefix(lastPrefix + ".ions" + i);
      ions[i].Externalize(srm);
    }
    srm.setPrefix(lastPrefix);
  }
  public double getAMU()
  {
    return molarMass;
  }
  public String getClassNameForElement()
  {
    return "SubstanceElement";
  }
  /**
   * For names starting with "Unknown", the copy is renamed to the sixth '|'-separated token; the
   * name must have at least six tokens, or nextToken throws. n is not used.
   */
  public SubstanceDescription getComposite(int n)
  {
      SubstanceDescription d = (SubstanceDescription) getCopy();
      String name = getName();
      if(name.startsWith("Unknown"))
      {
          StringTokenizer st = new StringTokenizer(name, "|", false);
          String str = null; 
          for(int i = 0; i < 6; i++) str = st.nextToken();
          d.setName(str);  
      }
      return d;
  }
  public int getCompositeCount(int n)
  {
      return count;
  }
  public Description getCopy()
  {
      // The copy shares the ions array and rebuilds its own unique-ion tables. Because setQuantity
      // calls updateName, the copy's name is regenerated from its state and quantity.
      SubstanceDescription d = new SubstanceDescription(SimInfo, getName(), symbol, count, density, solubility, melting, boiling, roomState, molarMass, bondEnergy, color, ions);
      d.state = state;
      d.labelName = labelName;     
      d.setQuantity(quantity);
      return d;
  }
  /**
   * For "Unknown" names this returns the sixth '|'-separated token of the origin name, and the
   * name needs at least six tokens.
   */
  public String getCorrectOriginName(){
      String str = getOriginName();
      if(str.startsWith("Unknown"))
      {
          StringTokenizer st = new StringTokenizer(str, "|", false);
          for(int i = 0; i < 5; i++) st.nextToken();
          return st.nextToken();
      }
      return str;
  }
  public int getCount()
  {
    return 1;
  }
  public int getIonsCount()
  {
    return 0;
  }
  public double getMass() 
  {
    return convert(quantity, state, UMassState);
  }
  public double getMolarMass() {
      // Scales the per-unit molar mass by count; getAMU returns the unscaled value.
      return molarMass * count;
  }
  public double getMole() 
  {
    return convert(quantity, state, USubstanceState);
  }
  public String getOriginName()
  {
    String name = getName();
    if(!name.equals("")) 
    {
        // Only the text before the first '@' (where updateName appends the quantity) is passed on
        // for origin lookup.
        StringTokenizer st = new StringTokenizer(getName(),"@",false);
        String str = st.nextToken();

        return daltevex.intcpu.chemistry.Simulator.getDescriptionOriginName(str);
    }
    return "";
  }
  public double getQuantity()
  {
    return quantity;
  }
  public int getRoomState(double temp)
  {
    // Boundaries are exclusive on the upper side. With melting 0 and boiling 100, a temperature of
    // 50 is liquid and exactly 100 is gas.
    if(temp < melting) return SolidState;
    if(temp < boiling) return LiquidState;
    return GasState;    
  }
  public Dimension getSightSize()
  {
    switch(state)
    {
      case SubstanceState:
      {
        return SubstanceSize;
      }
      case UMassState:
      {
        // The size shrinks logarithmically with density: density 1 gives h = round(17.07) = 17, so
        // 18 by 17. Density 10 gives round(0.85·(-2.30)+17.07) = 15, so 16 by 15.
        double k = 0.85, b = 17.07;
       
        int h = (int)Math.round(k * Math.log(1.0/density) + b);
        return new Dimension(h + 1, h);
      }
      case UVolumeState: return UVolumeSize;
      case AtomState: return AtomSize;
      case USubstanceState: return USubstanceSize;
    }
    return null;
  }
  public int getState()
  {
      return state;
  }
  public String getSymbolForProperty()
  {
    return substitute(substitute(substitute(symbol,
        ((Resources) SimInfo).getResource("__two_26"), "2") ,
        ((Resources) SimInfo).getResource("__three_28"), "3"),
        ((Resources) SimInfo).getResource("__four_30"), "4");    
  }
  
  public String getUMeasure(){
    // The number is formatted to two places before the unknown check, and the unit suffix comes
    // from a resource picked by state.
    String sQuantity =SubstanceElement.doubleToString(quantity,2);
    if(quantity == -1) return "";

    

    if(state == UVolumeState)
    {
      return sQuantity + ((Resources) SimInfo).getResource("_ml_33");     
    }
    if(state == UMassState)
    {
      return sQuantity + ((Resources) SimInfo).getResource("_g_34");
    }
    if(state == USubstanceState)
    {
    	
      // Values within 0.01 of one take the singular resource, so 1.0 uses "_mole_36" and 2.5 uses
      // "_moles_35".
      if((quantity < 1.01) && (quantity > .99))
      {
        return sQuantity + ((Resources) SimInfo).getResource("_mole_36");
      
      }
      else {
        return sQuantity + ((Resources) SimInfo).getResource("_moles_35");
      }
    }
    return "" + sQuantity;
  }
  public SubstanceDescription getUniqueIons(int n)
  {
      return uniqueIons[n];
  }
  public int getUniqueIonsCount()
  {
    return uniqueIonsCount;
  }
  public int getUniqueIonsQuantity(int n)
  {
    return uniqueIonsQuantity[n];
  }
  public double getVolume() 
  {
    return convert(quantity, state, UVolumeState);
  }
  public void Internalize(SaveRestoreManager srm)
  {
    super.Internalize(srm);
    // Defaults mirror the field initialisers, for example white colour (255, 255, 255), count 1
    // and unknown quantity, when a key is absent.
    count = srm.getInteger("count", 1);
    symbol = srm.getString("symbol", "");
    density = srm.getDouble("density", 0);
    solubility = srm.getDouble("solubility", 0);
    melting = srm.getDouble("melting", 0);
    boiling = srm.getDouble("boiling", 0);
    roomState = srm.getInteger("roomState", 0);
    state = srm.getInteger("state", 0);
    molarMass = srm.getDouble("molarMass", 0);
    bondEnergy = srm.getDouble("bondEnergy", 0);
    int r = srm.getInteger("colorRed", 255);
    int g = srm.getInteger("colorGreen", 255);
    int b = srm.getInteger("colorBlue", 255);
    color = new Color(r, g, b);
    labelName = srm.getString("labelName", "");
    quantity = srm.getDouble("quantity", SubstanceDescription.UnknownQuantity);
    int ionsCount = srm.getInteger("ionsCount", 0);
    // The ion array is rebuilt here, and uniqueIons and their counts are rebuilt from it below.
    ions = new SubstanceDescription[ionsCount];
    String lastPrefix = srm.getPrefix();
    for (int i = 0; i < ionsCount; i++)
    {
      srm.setPrefix(lastPrefix + ".ions" + i);
      ions[i] = new SubstanceDescription(SimInfo);
      ions[i].Internalize(srm);
    }
    srm.setPrefix(lastPrefix);
    // collectUniqueIons only appends to the existing tables, so the counter must be cleared before
    // they are rebuilt from the restored ions.
    uniqueIonsCount = 0;
    collectUniqueIons();
  }

  /** Collects the distinct ions of ions and how often each occurs. */
  private void collectUniqueIons()
  {
    int i, j;
    // Ions are matched by name. For example, ions Na, Na, Cl give uniqueIons Na, Cl with
    // quantities 2, 1 and a count of 2.
    for(i =0; i < ions.length; i++)
    {
        for(j = 0; j < uniqueIonsCount; j++)
            if(uniqueIons[j].getName().equals(ions[i].getName())) break;
        if(j == uniqueIonsCount)
        {
            uniqueIons[uniqueIonsCount] = ions[i];
            uniqueIonsQuantity[uniqueIonsCount] = 1;
            ++uniqueIonsCount;
        }else
            ++uniqueIonsQuantity[j];
    }
  }
  public boolean isPured()
  {
    return true;
  }
  public void setMass(double value) {
    // The incoming value is scaled into the unit of the current state. In SubstanceState or
    // AtomState nothing is stored.
    if(state == UMassState) setQuantity(value);
    else if(state == UVolumeState) setQuantity(value / density);
    else if(state == USubstanceState) setQuantity(value / molarMass);    
  }
  public void setName(String name)
  {
    super.setName(name);
    // labelName is recomputed on every rename. For "Unknown" or "Ion" origin names, it takes the
    // second '|'-separated token.
    labelName = getOriginName();
    if(labelName.startsWith("Unknown"))
    {
          StringTokenizer st = new StringTokenizer(labelName, "|", false);
          st.nextToken();
          labelName = st.nextToken();   
    } else if(labelName.startsWith("Ion")) 
    {
          StringTokenizer st = new StringTokenizer(labelName, "|", false);
          st.nextToken();
          labelName = st.nextToken(); 
    }
  }
  public void setQuantity(double quantity) {
    this.quantity = quantity;
    updateName();
  }
  public void setState(int state)
  {
    if(this.state == state) return;
    this.state = state;
    // Leaving a state that carries no amount starts the quantity at 1. Entering SubstanceState or
    // AtomState marks it unknown. Setting the current state again changes nothing.
    if((state == SubstanceState) || (state == AtomState))quantity = UnknownQuantity; else
        quantity = 1;
    updateName();
  }
  public static String substitute(String str, String find, String subst)
  {
    int i;  
    int len = find.length();
    // Every occurrence is replaced by searching again from the start after each substitution; for
    // example, ("a-b-c", "-", "+") gives "a+b+c".
    while((i = str.indexOf(find)) != -1)
      str = str.substring(0, i) + subst + str.substring(i + len);
    return str;
  }
  private void updateName(){
      if(state == USubstanceState)
      {
          setName(getOriginName() + " USubstance" + "@" + quantity);
      }else if(state == UVolumeState)
      {
          setName(getOriginName() + " UVolume" + "@" + quantity);
      }else if(state == UMassState)
      {
          setName(getOriginName() + " UMass" + "@" + quantity);
      }else if(state == AtomState)
      {
          setName(getOriginName() + " Atom");
      }else setName(getOriginName());
  }
}
