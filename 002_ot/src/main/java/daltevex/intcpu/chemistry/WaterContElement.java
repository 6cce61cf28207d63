/*
 * Models a water container that takes mass portions of one substance and tracks how much has
 * dissolved and how much has settled as a deposit. loadElement and unloadElement treat the
 * portions as a stack: the lowest countInWater portions are dissolved and hidden, later ones form
 * the deposit, and the top deposit portion carries the whole deposit mass. value, countInWater,
 * depositionMass and toRemove are shared by both paths, and they are saved so that Internalize can
 * restore them before the portions reload. After each change, updateColor tints the water sight
 * and updateLabel shows the dissolved mass.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TMessageBox;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

public class WaterContElement extends LabeledMeterElement {
    
    
    /**
     * Offset of the mass label, returned by getLabelRefPoint.
     */
    private Point valuePoint = new Point( 34,8 );
    /**
     * Offset, relative to the container, where a portion with density below 1 is placed; denser
     * portions go to getNewBornedSinkElPoint.
     */
    private	Point newBornedElPoint = new Point( -29,-17 );
                
    /**
     * Dissolved mass, capped at the solubility unless the solubility is -3 or -4.
     */
    private double value = 0;
    /**
     * Loaded portions in load order; the last entry is the top one, which unloadElement removes.
     */
    private Vector loadedElements = new Vector();
    /**
     * Description of the first portion; it fixes which substance may follow, the solubility and
     * the tint, and it is cleared when the last portion leaves.
     */
    private SubstanceDescription beginLoading = null;
 	private final Rectangle hlRect = new Rectangle( -59,-33,65,50 );
    
    //for saturated solutions
    private double toRemove = 0;
    /**
     * Number of portions that dissolved completely; they sit at the start of loadedElements.
     */
    private int countInWater = 0;
    private boolean isDepositionAppeared = false;
    private double depositionMass = 0;
    // set while Internalize restores the portions, which load themselves back
    private boolean isRestoring = false;

    
    public WaterContElement(SimInfoCLASS Sim_Info, TElementBase par)
    {
        super(Sim_Info, par);
    }
    
    
    /**
     * Adds a portion's mass to the dissolved amount and turns any excess over the solubility into
     * deposit. Example: with solubility 36 and value 30, a 10 g portion gives value 40, so
     * depositionMass is 4, toRemove is 6 (the share of this portion that dissolved, taken back out
     * when it is unloaded), value drops to 36, and the portion's own quantity becomes 4.
     */
    private void addValue( double value1 )
    {
        value += value1;
        // beyond the solubility the excess settles as a deposit
        if ( beginLoading.solubility != -4
            & beginLoading.solubility != -3 & value > beginLoading.solubility ) {
            
            isDepositionAppeared = true;
            depositionMass = value - beginLoading.solubility;
            this.toRemove = value1 - depositionMass;
            loadedElement.setQuantity(this.depositionMass);
            value = beginLoading.solubility; 
        }
        else 
        {
            // A portion that dissolves completely counts toward countInWater, and its sight leaves
            // the screen until unloadElement puts it back.
            countInWater++;			
            while ((( GEGraphObjectBase) loadedElement.getCurrentSight()).isOnScreen())
                (( GEGraphObjectBase) loadedElement.getCurrentSight()).removeFromScreen();
        }
    }
    
    
    
  /**
   * Only mass-state descriptions are accepted. With nothing loaded, any solubility except -2
   * passes; after that, only a description with the same origin name passes. Message boxes appear
   * only when noError is true, and for solubility -2 with noError false the portion is accepted.
   */
  public  boolean canBeLoaded(SubstanceDescription description, boolean noError, int nAttachment)
    {
        if(description.getState()!=SubstanceDescription.UMassState)
        {
            if(noError)
                new TMessageBox(SimInfo, SimInfo.applet.getFrame(), SimInfo.getResource("Error_loading_1"), 
                                                          SimInfo.getResource("Please_use_mass_scooper_2"));
            return false;
        }
        else if(beginLoading==null)
        {
            if(description.solubility!=-2)return true;
            else
            {
                if(!noError)return true;
                else new TMessageBox(SimInfo, SimInfo.applet.getFrame(), SimInfo.getResource("Insoluble_1"), 
                                                          SimInfo.getResource("Insoluble_-_highly_reactive_4"));
            }
        }
        else return description.getOriginName().equals(beginLoading.getOriginName());    
        return false;
    }
    
   public  TElementBase clone(TElementBase el) 
    {
        return new WaterContElement(SimInfo, el);
    }
    
    
  /**
   * Saves the amounts that Internalize reads back; beginLoading and loadedElements are rebuilt as
   * the portions load again.
   */
  public  void Externalize(SaveRestoreManager manager) 
    {
        super.Externalize(manager);
        manager.saveField("value", value);
        manager.saveField("toRemove", toRemove);
        manager.saveField("countInWater", countInWater);
        manager.saveField("isDepositionAppeared", isDepositionAppeared);
        manager.saveField("depositionMass", depositionMass);
    }
    
    
    protected void fillSightVector() 
    {
        addSight(new WaterContSight(this, "Water container_img.gif", true, false));
    }


  public  Rectangle getHighLightRectangle(int x, int y)
    {
		return hlRect;
    }
   
  public  Point getLabelRefPoint()
    {
        return valuePoint;
    }
    
    /**
     * Places a sinking portion at y equal to 20 minus its sight height, so taller sights start
     * higher.
     */
    private Point getNewBornedSinkElPoint(SubstanceDescription description) 
    {
        return new Point(-29,20-description.getSightSize().height);
    }
    
  /**
   * Density below 1 picks the upper point, otherwise the sink point; either offset is then shifted
   * by the container's global reference point. Example: density 0.8 with the container at
   * (200,100) gives (171,83).
   */
  public  Point getRefPointForNewElement(SubstanceDescription description, int num) 
    {
        Point p;
        if(description.density<1)
            p = new Point(newBornedElPoint);
        else p = getNewBornedSinkElPoint(description);
                    
        Point rp = ((GEGraphObjectBase) getCurrentSight()).getGlobalRefPoint();
        p.translate(rp.x, rp.y);
        return p;
    }
    
  public  void Initialize()
    {
        super.Initialize();

		// A default element gets the localized container name.
		if ( isDefault() )
			setUniqueName( SimInfo.getResource( "Water_container_7" ) );
    }
        
  public  void Internalize(SaveRestoreManager manager) 
    {
        // The amounts are read before the portions, which load themselves back in
        // super.Internalize with quantities that already hold the deposit.
        value = manager.getDouble("value", 0);
        toRemove = manager.getDouble("toRemove", 0);
        countInWater = manager.getInteger("countInWater", 0);
        isDepositionAppeared = manager.getBoolean("isDepositionAppeared", false);
        depositionMass = manager.getDouble("depositionMass", 0);
        // The flag makes loadElement skip addValue, which would otherwise add each restored
        // portion's mass on top of the restored value.
        isRestoring = true;
        super.Internalize(manager);
        isRestoring = false;
        // Once the portions are back, the tint and label are refreshed from the restored value.
        updateColor();
        updateLabel();
    }
    
  public  boolean loadElement(SubstanceElement substanceElement, int numAttachPoint) 
    {
        super.loadElement(substanceElement, numAttachPoint);
        ((SubstanceSight) substanceElement.getCurrentSight()).setDraggable(false);
        loadedElements.addElement(substanceElement);
        // A restored portion keeps its saved quantity and the amounts read in Internalize; a
        // dissolved one leaves the screen again.
        if(isRestoring)
        {
            if(beginLoading==null)
                beginLoading = (SubstanceDescription) ((ElementWithDescription) substanceElement).getDescription();
            // The size already counts the new portion, so with countInWater 2 the first two
            // restored portions are hidden and a third stays visible as the deposit.
            if(loadedElements.size()<=countInWater)
                while ((( GEGraphObjectBase) substanceElement.getCurrentSight()).isOnScreen())
                    (( GEGraphObjectBase) substanceElement.getCurrentSight()).removeFromScreen();
            return true;
        }

        // Quantity of the new portion, read through loadedElement; addValue rewrites it there when
        // a deposit forms.
        double quantity = loadedElement.getQuantity();
          
        if(beginLoading==null)
        {
            beginLoading = (SubstanceDescription) ((ElementWithDescription) substanceElement).getDescription();
            // Solubility -1 sends the whole first portion to the deposit and leaves countInWater
            // at 0.
            if(beginLoading.solubility==-1)
            {
                depositionMass = quantity;
                isDepositionAppeared = true;
            }
            else addValue(quantity);
        }
        else
        {
            // Once a deposit exists, nothing more dissolves: each new portion takes the running
            // deposit total as its quantity, so the top portion shows that total, and denser
            // substances are moved to the sink point.
            if(isDepositionAppeared)
            {
                if(beginLoading.density>1)						
                    ((TGraphObjectBase) substanceElement.getCurrentSight()).setRefPoint(getNewBornedSinkElPoint(beginLoading));
                
                depositionMass += quantity;
                substanceElement.setQuantity(depositionMass);
            }
            else addValue(quantity);
        }
        updateColor();
        updateLabel();
        return true;
    }
    
  /**
   * Empties the container by deleting portions from the top down, in step with unloadElement,
   * which drops the last entry of loadedElements. Only the bottom portion goes through
   * executeAction; the others go through executeIncorrectAction. An empty container is left as it
   * is.
   */
  public  void resetCont()
    {
        int curDepth = loadedElements.size();
        if(curDepth==0)return;
		
        for(curDepth--;curDepth>0;curDepth--)
        {
            SimInfo.simulator.executeIncorrectAction("deleteSubstance", ( (new String[] { ((SubstanceElement) loadedElements.elementAt(curDepth)).getUniqueName() }) ));
        }
        SimInfo.simulator.executeAction("deleteSubstance", ( (new String[] { ((SubstanceElement) loadedElements.elementAt(curDepth)).getUniqueName() }) ));
        ((GEGraphObjectBase) getCurrentSight()).setRedrawFlag(true);
    }
    
  public  void  rfPropertiesChanged()
    {
        super.rfPropertiesChanged();
    }
    
  /**
   * Removes the top portion and undoes the bookkeeping of loadElement. Example: with countInWater
   * 2, a first deposit portion of 4 at index 2 (toRemove 6) and a later portion at index 3 holding
   * 9, unloading index 3 sets depositionMass back to 4. Unloading index 2 then clears the deposit
   * flag, takes 6 off value and lowers depositionMass by 4 to 0.
   */
  public  boolean unloadElement(SubstanceElement substanceElement) 
    {
        double markQuant = loadedElement.getQuantity();
        double unloadedQuant = beginLoading.getQuantity();
        
        int depth = loadedElements.size() - 1;
        
        if(this.isDepositionAppeared)
        {
            if(depth==this.countInWater)
            {
                this.isDepositionAppeared = false;
                
                this.value -= toRemove;
            }
            if(depth>this.countInWater)
                depositionMass = ((SubstanceElement) loadedElements.elementAt(depth - 1)).getQuantity();
            else depositionMass -= markQuant;
        }
        else
        {
            // A dissolved portion takes its whole mass back out of the dissolved amount.
            value -= markQuant;
             countInWater--;
        }
        loadedElements.removeElementAt(depth);
 
        super.unloadElement(substanceElement);
        // The portion below becomes the new top; emptying the container clears beginLoading, so
        // any substance can be loaded next.
        if(depth!=0)loadedElement = (SubstanceElement) loadedElements.elementAt(depth - 1);
        else beginLoading = null;
        updateColor();
        updateLabel();
		
        // The removed portion may have been hidden when it dissolved, so it is put back on screen.
        SubstanceSight ss = (SubstanceSight) substanceElement.getCurrentSight();
        if (ss != null )
        {
            while(!((GEGraphObjectBase) ss).isOnScreen())
                ((GEGraphObjectBase) ss).putOnScreen();
            ((MacroMicroSight) ss).setDraggable(false);
            
        }
        return true;
    }
    
    /**
     * Picks the tint from beginLoading: white when empty or for solubility -1, the substance
     * colour itself for -3 or -4, and otherwise a blend set by saturation.
     */
    private void updateColor()
    {
        if(this.beginLoading==null)
            ((WaterContSight) getCurrentSight()).setWaterColor( Color.white);
        else if(beginLoading.solubility==-3 |
                 beginLoading.solubility==-4)
            ((WaterContSight) getCurrentSight()).setWaterColor( beginLoading.color );
        else if ( this.beginLoading.solubility == -1) 
            ((WaterContSight) getCurrentSight()).setWaterColor( Color.white);
        else
        {
            // the closer to saturation, the closer to the substance colour
            double k = value / beginLoading.solubility;
            int red = beginLoading.color.getRed();
            int green = beginLoading.color.getGreen();
            int blue = beginLoading.color.getBlue();
            int max = red;
            if(green>max)max = green;
            if(blue>max)max = blue;
            
            // Each channel moves by k from the brightest channel toward its own value. Example:
            // colour (200,100,50) at half saturation gives (200,150,125); an empty container gives
            // grey 200, and a saturated one gives the full colour.
            red = (int)(max+(red-max)*k);
            green = (int)(max+(green-max)*k);
            blue = (int)(max+(blue-max)*k);
            ((WaterContSight) getCurrentSight()).setWaterColor( new Color(red, green, blue) );
        }
    }
    
  /**
   * Shows the dissolved mass with two decimals below 1, one decimal below 100, and as a truncated
   * integer from 100 up. Example: 0.456 shows as 0.46, 12.34 as 12.3, and 150.7 as 150.
   */
  public  void updateLabel()
    {
        double k;
        if(value<1) k = 100;
        else if(value<100) k = 10;
        else 
        {
            setLabel(((int) value + (SimInfo.getResource( "_g_12" ))));
            return;
        }
        setLabel((( (Math.round(value * k))/k )+ (SimInfo.getResource( "_g_12" ))));        
    }

}
