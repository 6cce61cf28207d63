/*
 * Abstract base for a synthesizer element that holds substances in four chutes: three input chutes
 * and an output chute at index 3. Substances pass the canBeLoaded checks and then enter through
 * loadElement or bornElementInChute, which attach them and call arrangeElements. arrangeElements
 * uses getRefPointForSubstance and the subclass sight's chute borders to spread each chute's
 * substances evenly. The origin name recorded for each input chute is checked by correctName on
 * later loads. setWasSynthesize and setCountSynthesize supply the bond energy that
 * getEnergyChanges reports, and resetSynthesizer and unloadElement take substances back out.
 */
package daltevex.intcpu.chemistry.reactor;

import daltevex.intcpu.chemistry.ElementWithDescription;
import daltevex.intcpu.chemistry.LoadableElement;
import daltevex.intcpu.chemistry.MacroMicroSight;
import daltevex.intcpu.chemistry.Simulator;
import daltevex.intcpu.chemistry.SubstanceDescription;
import daltevex.intcpu.chemistry.SubstanceElement;
import daltevex.intcpu.chemistry.SubstanceSight;
import daltevex.intcpu.chemistry.cursor.HighLightGEObject;
import daltevex.intcpu.chemistry.cursor.HighLightRectangle;
import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TMessageBox;
import daltevex.intcpu.energytool.EnergyChange;
import daltevex.intcpu.energytool.EnergyChangeAdapter;
import daltevex.intcpu.energytool.EnergyChangesIsNotAvailableExcpetion;
import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.energytool.EnergySystem;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

public abstract class ReactorElement extends TElementBase
                                  implements LoadableElement, HighLightRectangle, EnergyHolderElement, EnergySystem{

    public static final int outputChute = 3;
    public static final int numChutes = 4;
    /**
     * One Vector of SubstanceElement per chute, indexed 0 to numChutes - 1; getElements(int) hands
     * out clones of these rather than the vectors themselves.
     */
    protected Vector[] loadedElements = {new Vector(), new Vector(), new Vector(), new Vector()};
    /**
     * Only loadElement writes here, and only for input chutes; canBeLoaded passes the stored name
     * to correctName once a chute already holds substances.
     */
    protected String[] nameOfLoadedElements = {null, null, null};//name of loaded element chute by chute
    private HighLightGEObject highLightGEObject;
    /**
     * The last synthesized substance and its count feed getEnergyChanges, which reports nothing
     * while wasSynthesize is still null.
     */
    private SubstanceDescription wasSynthesize = null;
    private int countSynthesize = 0;

    public ReactorElement(SimInfoCLASS SimInfo, TElementBase parent){
        super(SimInfo, parent);
    }

    abstract public boolean acceptState(int state);

    /**
     * Re-lays out every chute: the substances' current global levels are sorted ascending and
     * handed back in chute order, so index 0 gets the lowest level, while each substance moves to
     * its evenly spaced reference point.
     */
    protected void arrangeElements(){
        for(int num = 0; num < numChutes; num ++){
            Vector v = loadedElements[num];
            int count = v.size();
            double[] Gl = new double[count];
            for(int i = 0; i < count; i ++){
                Gl[i] = ((GEGraphObjectBase)((SubstanceElement) v.elementAt(i)).getCurrentSight()).getGlobalLevel();
            }
            for(int i = 0; i < count; i++){
                for(int t = i + 1; t < count; t ++){
                    // Exchange sort of the collected levels only; the Vector order of the
                    // substances is kept.
                    if (Gl[i] > Gl[t]){
                        double tmp = Gl[i];
                        Gl[i] = Gl[t];
                        Gl[t] = tmp;
                    }
                }
            }
            for(int i = 0; i < count; i ++){
                SubstanceElement se = (SubstanceElement)loadedElements[num].elementAt(i);
                // The point goes through the reactor sight's globalPrepare before it becomes the
                // substance's reference point, while getRefPointForSubstance ends with
                // globalRestore on the same sight.
                Point p = getRefPointForSubstance(i, count, num);
                SubstanceSight ss = (SubstanceSight) se.getCurrentSight();
                ((TGraphObjectBase) getCurrentSight()).globalPrepare(p);
                ((GEGraphObjectBase)ss).setGlobalLevel(Gl[i]);
                ss.setRefPoint(p.x, p.y);
            }
        }
        ((GEGraphObjectBase) getCurrentSight()).setRedrawFlag(true);
    }

    /**
     * Creates a new substance from sd inside a chute. It is born hidden through the simulator's
     * bornSubstance action under a fresh unique name, looked up by that name, shrunk if the chute
     * is small, loaded, and only then shown, so it first appears at its arranged position.
     */
    public void bornElementInChute(Point p,
                                   SubstanceDescription sd,
                                   int numChute){
        String nextName = super.SimInfo.getNextUniqueName(sd.getOriginName());
        ((Simulator)SimInfo.simulator).dontShowNextBornSubstance();
        // Action arguments are the class name, the description name, x, y, the new unique name and
        // this reactor's unique name.
        SimInfo.simulator.getAction("bornSubstance").executeAction(
                new String[] {sd.getClassNameForElement(), sd.getName(),
                               new StringBuffer().append("").append(p.x).toString(),
                               new StringBuffer().append("").append(p.y).toString(),
                               nextName, getUniqueName()});
        SubstanceSight ss = (SubstanceSight)SimInfo.simulator.getElementByName(nextName).getCurrentSight();
        if(isSmall(numChute)) ss.setSmall(true);
        loadElement((SubstanceElement)SimInfo.simulator.getElementByName(nextName), numChute);
        ss.setShow(true);
    }

    /**
     * Decides whether a substance may go into chute numAttachment; isWarning switches on both the
     * message boxes and the clearing of a filled output chute.
     */
    public boolean canBeLoaded(SubstanceDescription description,
                               boolean isWarning, int numAttachment){
        // While the simulator reports that it is creating a substance, every chute accepts it, the
        // output chute included.
        if(((Simulator)SimInfo.simulator).isSubstanceBornBySimulator()) return true;
        if(numAttachment == outputChute) return false;
        if(!acceptState(description.getState())) return false;
        int count = loadedElements[numAttachment].size();
        int sum = loadedElements[outputChute].size();
        String dscrName = description.getOriginName();
        // The one-mole check runs only when isWarning is set; a quantity of 1.000005 passes,
        // 1.0001 is refused.
        if((isWarning) && (description.getState() == SubstanceDescription.USubstanceState) && (Math.abs(description.quantity - 1.0) > 0.00001)){
           new TMessageBox(SimInfo, SimInfo.applet.getFrame(),
                              ((Resources)SimInfo).getResource("Error_loading_4"),
                              new StringBuffer().append(((Resources)SimInfo).getResource("Reactor_can_be_loaded_only_with_1-mole_Substance_scooper._n_5")).
                                  append(((Resources)SimInfo).getResource("Please,_change_quantity_of_substance_property_of_scopper_to_1_and_try_again._6"))
                                  .toString());
           return false;
        }
        // A filled output chute is cleared from last to first when warnings are on. Only the final
        // deletion (index 0) goes through executeAction, the rest through executeIncorrectAction,
        // and the load is accepted without the name and limit checks.
        if(sum != 0){
            if(isWarning){
                for(int i = sum - 1; i >= 0; i --){
                    String name = ((SubstanceElement)loadedElements[outputChute].elementAt(i)).getUniqueName();
                    if(i != 0){
                        SimInfo.simulator.executeIncorrectAction("deleteSubstance", new String[]{name});
                    }else{
                        SimInfo.simulator.executeAction("deleteSubstance", new String[]{name});
                    }
                }
                return true;
            }else{
                return true;
            }
        }
        // An empty chute takes any substance whose state is accepted; otherwise its origin name
        // must match the chute's stored name by the subclass rule.
        if (count == 0) return true;
        if(!correctName(nameOfLoadedElements[numAttachment], dscrName)) return false;
        // Nine substances per input chute is the maximum, so the tenth is refused.
        if(count == 9){//limit exceeded
            if (isWarning) new TMessageBox(SimInfo, SimInfo.applet.getFrame(),
                              ((Resources)SimInfo).getResource("Error_loading_9"),
                              getOverflowMessage() );
            return false;
        }
        return true;
    }

    public boolean canBeLoadedExistent(){
        return false;
    }

    public boolean canBeScoopedAttached(){
        return true;
    }

    public void clearElements(){
        for(int i = 0; i < numChutes; i ++){
            loadedElements[i].removeAllElements();
        }
    }

    abstract protected boolean correctName(String loadedName, String originName);

    public void doShow(boolean isShow){
        if (((GEGraphObjectBase)getCurrentSight()).isOnScreen() == isShow) return;
        if(isShow) ((GEGraphObjectBase)getCurrentSight()).putOnScreen();
        else ((GEGraphObjectBase)getCurrentSight()).removeFromScreen();
    }

    public void Externalize(SaveRestoreManager srm){
        super.Externalize(srm);
    }

    abstract public GEArrow[] getArrows();

    abstract public String getCantBornMsg();

    /**
     * As an EnergySystem the reactor reports itself as its only holder.
     */
    public EnergyHolderElement[] getElements(){
        return new EnergyHolderElement[]{this};
    }

    public Vector getElements(int num){
        // A clone is returned, so callers cannot add or remove chute entries through it.
        return (Vector)loadedElements[num].clone();
    }

    /**
     * The time range is ignored; the result depends only on the recorded synthesis.
     */
    public EnergyChange[] getEnergyChanges(long beginTime, long endTime) throws EnergyChangesIsNotAvailableExcpetion{
        if(wasSynthesize == null) return new EnergyChange[0];
        // Example: bondEnergy 4.5 and countSynthesize 2 give q = -9.0, reported by both adapters,
        // which differ in their boolean flag and resource keys.
        double q = -wasSynthesize.bondEnergy * countSynthesize;
        return new EnergyChange[]{
            new EnergyChangeAdapter(super.SimInfo, q, true, "BondEnergy_10", "Bond_energy_11", Color.red),
            new EnergyChangeAdapter(super.SimInfo, q, false, "BondEnergy_12", "Bond_Energy_13", Color.red)
        };
    }

    public HighLightGEObject getHighLightGEObject(){
        return highLightGEObject;
    }

    abstract protected String getImgName();

    abstract public String getLittleSubstanceMsg();

    abstract public int getLoadedElementWidth();

    abstract public String getName();

    /**
     * Returns the index of the chute holding el, or -1 when no chute does.
     */
    public int getNumberAttachment(SubstanceElement el){
        for(int i = 0; i < numChutes; i ++){
            if(loadedElements[i].contains(el)) return i;
        }
        return -1;
    }

    abstract public int getOutputState();

    abstract public String getOutputSubstancePostfix();

    abstract protected String getOverflowMessage();

    /**
     * Position where a new substance would sit if appended, as index count among count + 1; for an
     * empty chute this is the chute centre.
     */
    public Point getRefPointForNewElement(SubstanceDescription description,
                                           int numAttachment){
        int count = loadedElements[numAttachment].size();
        return getRefPointForSubstance(count, count + 1, numAttachment);
    }

    /**
     * Spreads count substances of width getLoadedElementWidth between the chute borders. A single
     * one is centred; otherwise the first centre is half a width inside the left border and
     * centres are delta apart. Example: left 0, right 100, width 10, count 3 gives delta (100 -
     * 30) / 2 + 10 = 45 and x values 5, 50 and 95.
     */
    public Point getRefPointForSubstance(int index, int count, int numAttachment){
        ReactorSight rs = (ReactorSight) getCurrentSight();
        int el_width = getLoadedElementWidth();
        int left = rs.getChuteLeftBorder(numAttachment);
        int right = rs.getChuteRightBorder(numAttachment);
        int y = rs.getChuteY(numAttachment);
        Point p;
        if(count == 1){
            p = new Point((left + right)/2, y);
        }else{
            int len = right - left;
            double delta = (len - (count * el_width))/(double)(count - 1) + el_width;
            p = new Point(left + (el_width/2) + (int)(delta * index), y);
        }
        ((TGraphObjectBase)getCurrentSight()).globalRestore(p);
        return p;
    }

    /**
     * Default instances take getName() as their unique name, and getHighLightGEObject returns null
     * until the highlight object is created here.
     */
    public void Initialize(){
        super.Initialize();
        int width = ((ReactorSight) getCurrentSight()).getRoughRect().width;
        if(isDefault()) setUniqueName(getName());
        highLightGEObject = new HighLightGEObject(SimInfo);
    }

    public void Internalize(SaveRestoreManager srm){
        super.Internalize(srm);
    }

    public boolean isDeletable(){
        return false;
    }

    public boolean isSelectable(){
        return true;
    }

    abstract protected boolean isSmall(int numAttachment);

    /**
     * Attaches el to a chute. An index outside 0 to numChutes - 1 returns false, and an element
     * already in that chute returns true with no change.
     */
    public boolean loadElement(SubstanceElement el, int numAttachment){
        if(numAttachment >= numChutes
           || numAttachment < 0) return false;
        if(loadedElements[numAttachment].contains(el)) return true;
        loadedElements[numAttachment].addElement(el);
        el.setAttach(this, numAttachment);
        if(isSmall(numAttachment)) ((SubstanceSight)el.getCurrentSight()).setSmall(true);
        // Output-chute substances stop here: no stored name, no level change, and they keep their
        // draggable and deletable settings.
        if (numAttachment == outputChute){
            arrangeElements();
            return true;
        }
        nameOfLoadedElements[numAttachment] = ((SubstanceDescription)((ElementWithDescription)el).
                                               getDescription()).getOriginName();
        double rootLevel = ((GEGraphObjectBase)SimInfo.simulator.rootElement.getCurrentSight()).getGlobalLevel();
        // Input substances are drawn on a level midway between the reactor and the root; for
        // example, reactor level 6 and root level 2 give 4.
        double level = (((GEGraphObjectBase) getCurrentSight()).getGlobalLevel() + rootLevel)/2.0;
        ((GEGraphObjectBase) el.getCurrentSight()).setGlobalLevel(level);
        ((MacroMicroSight) el.getCurrentSight()).setDraggable(false);
        // Loaded inputs cannot be dragged or deleted, and a substance synthesizer also forces them
        // to USubstanceState.
        el.setDeletable(false);
        if(this instanceof SubReactorElement) el.setState(SubstanceDescription.USubstanceState);
        arrangeElements();
        return true;
    }

    public void moveElement(int xDest, int yDest, int numAttachment){
        //do nothing
    }

    /**
     * Deletes every loaded substance. The last non-empty chute is found first; its element 0, the
     * final one deleted in this loop order, goes through executeAction and all others through
     * executeIncorrectAction. With every chute empty, lasti ends at -1 and nothing is deleted.
     */
    public void resetSynthesizer(){
        int lasti;
        for(lasti = outputChute; lasti >= 0; lasti --){
            if(loadedElements[lasti].size() != 0) break;
        }
        for(int i = 0; i < numChutes; i ++){
            int count = loadedElements[i].size();
            for(int t = count - 1; t >= 0; t --){
                String name = ((SubstanceElement)loadedElements[i].elementAt(t)).getUniqueName();
                if ((i == lasti) && (t == 0)){
                    SimInfo.simulator.executeAction("deleteSubstance", new String[]{name});
                }else{
                    SimInfo.simulator.executeIncorrectAction("deleteSubstance", new String[]{name});
                }
            }
        }
    }

    public void rfChangeMode(int currentMode){
    }

    public void setCountSynthesize(int _countSynthesize){
        countSynthesize = _countSynthesize;
    }

    public void setWasSynthesize(SubstanceDescription __wasSynthesize){
        wasSynthesize = __wasSynthesize;
    }

    public void startMeasure(long currentTime){}

    public void stopMeasure(long currentTime){}

    /**
     * Removes el from the first chute holding it, re-arranges the rest, detaches it and restores
     * full size if that chute shrinks its substances; returns false when no chute holds el.
     */
    public boolean unloadElement(SubstanceElement el){
        int i;
        for(i = 0; i < numChutes; i ++){
            if(loadedElements[i].contains(el)) break;
        }
        if (i == numChutes) return false;
        loadedElements[i].removeElement(el);
        arrangeElements();
        el.setAttach(null, 0);
        if(isSmall(i)){
            SubstanceSight ss = (SubstanceSight) el.getCurrentSight();
            if(ss != null) ss.setSmall(false);
        }
        return true;
    }

    abstract public int numberAttachment(int x, int y);

    abstract public Rectangle getHighLightRectangle(int xc, int yc);



}
