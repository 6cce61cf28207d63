/*
 * Models a decomposer holding substances in four chutes: chute 0 takes input and chutes 1 to 3
 * receive products. Substances enter through loadElement or are born in place by
 * bornElementInChute, and leave through unloadElement. After each change, arrangeElements spaces
 * every chute's contents evenly between borders supplied by the DecomposerSight subclass.
 * canBeLoaded decides whether a new substance may enter, resetting the device when products are
 * still present. The last decomposition, recorded by the decompose actions, drives
 * getEnergyChanges. Subclasses supply accepted states, name matching, sizes, image and messages.
 */
package daltevex.intcpu.chemistry.analyzer;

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

public abstract class DecomposerElement extends TElementBase implements LoadableElement, HighLightRectangle, EnergyHolderElement, EnergySystem {
    public static final int inputChute=0;
    public static final int numChutes=4;

    /**
     * One vector per chute, index 0 being the input chute; the array length matches numChutes.
     */
    protected Vector loadedElements[]={new Vector(),new Vector(),new Vector(),new Vector()};

    /**
     * Origin name of the latest element put into the input chute; canBeLoaded passes it to
     * correctName so only matching substances join it.
     */
    protected String nameOfLoadedElements=null;

    private HighLightGEObject highLightGEObject;

    /**
     * Description and count of the last decomposition; null means there is nothing to report.
     */
    private SubstanceDescription wasDecomposed=null;
    private int countDecomposed=0;

    public DecomposerElement(SimInfoCLASS SimInfo, TElementBase parent) {
        super(SimInfo, parent);
    }
    /**
     * Decides which substance states canBeLoaded admits at all.
     */
    public abstract boolean acceptState(int state);
    /**
     * For every chute, hands out the drawing levels its elements already hold in ascending order
     * along the vector order, then moves each element to its evenly spaced slot.
     */
    protected void arrangeElements() {
        for(int num=0;num<4;num++) {
            Vector v=loadedElements[num];
            int count=v.size();
            double gLevel[]=new double[count];
            for(int i=0;i<count;i++) {
                gLevel[i]=((GEGraphObjectBase)((SubstanceElement) v.elementAt(i)).getCurrentSight()).getGlobalLevel();
            }

            // Only the level values are sorted; the elements keep their vector order, so the first
            // element gets the lowest level.
            for(int i=0;i<count;i++)
                for(int t=i+1;t<count;t++)
                    if(gLevel[i]>gLevel[t]) {
                        double tmp=gLevel[i];
                        gLevel[i]=gLevel[t];gLevel[t]=tmp;
                    }

            for(int i=0;i<count;i++) {
                SubstanceElement se=(SubstanceElement) loadedElements[num].elementAt(i);
                Point p=getRefPointForSubstance(i,count,num);

                // The slot point goes through the decomposer sight's globalPrepare before it
                // becomes the element's reference point.
                SubstanceSight ss=(SubstanceSight)((TElementBase) se).getCurrentSight();
                ((TGraphObjectBase)((TElementBase)this).getCurrentSight()).globalPrepare(p);
                ((GEGraphObjectBase)ss).setGlobalLevel(gLevel[i]);
                ss.setRefPoint(p.x,p.y);
            }
        }
    }
    /**
     * Creates a substance of description sd at p and loads it into chute numChute. The simulator
     * is told not to show the next born substance, so the element stays hidden until it has been
     * shrunk for a small chute and loaded, and only then is shown. The sixth action argument
     * passes this decomposer's name.
     */
    public void bornElementInChute(Point p,SubstanceDescription sd,int numChute) {
        String nextName=super.SimInfo.getNextUniqueName(sd.getOriginName());
        ((Simulator)super.SimInfo.simulator).dontShowNextBornSubstance();
        super.SimInfo.simulator.getAction("bornSubstance").executeAction(new String[]{
                sd.getClassNameForElement(),
                sd.getName(),
                ""+p.x,
                ""+p.y,
                nextName,
                ((TElementBase)this).getUniqueName()
        });
        SubstanceSight ss=(SubstanceSight)(super.SimInfo.simulator.getElementByName(nextName).getCurrentSight());

        if(isSmall(numChute)) ss.setSmall(true);

        loadElement((SubstanceElement) super.SimInfo.simulator.getElementByName(nextName), numChute);
        ss.setShow(true);
    }
    /**
     * Checks in order. The state must be accepted, and with isWarning a USubstanceState substance
     * needs a quantity within 1e-5 of 1. If any output chute holds products the answer is true,
     * after a reset when isWarning is set. An empty input chute admits anything. Otherwise the
     * name must match the loaded one, and one loaded element already means the chute is full.
     */
    public boolean canBeLoaded(SubstanceDescription description,boolean isWarning,int numAttach) {
        if(!acceptState(description.getState())) return false;

        // Example: quantity 0.5 gives |0.5-1| = 0.5 and is refused; 1.000001 passes.
        if(isWarning && description.getState()==SubstanceDescription.USubstanceState && (Math.abs(description.quantity -1)>1e-5)) {
            new TMessageBox(super.SimInfo, super.SimInfo.applet.getFrame(),
                    ((Resources)super.SimInfo).getResource("Error_loading_4"),
                    ((Resources)super.SimInfo).getResource("Analyzer_can_be_loaded_only_with_1-mole_Substance_scooper._n_5")+
                    ((Resources)super.SimInfo).getResource("Please,_change_quantity_of_substance_property_of_scopper_to_1_and_try_again._6")
                    );
            return false;
        }

        int count=loadedElements[DecomposerElement.inputChute].size();

        int sum=0;
        for(int i=DecomposerElement.inputChute+1;i<DecomposerElement.numChutes;i++)
            sum+=loadedElements[i].size();

        if(sum!=0) {
            if(isWarning) {
                // The reset deletes every loaded substance, products and input alike, so the new
                // substance enters an empty decomposer.
                resetDecomposer();return true;
            } else return true;
        }

        if(count==0) return true;

        String dscrName=description.getName();
        if(!correctName(nameOfLoadedElements,dscrName)) return false;

        if(count==1) {
            if(isWarning)
                new TMessageBox(super.SimInfo, super.SimInfo.applet.getFrame(),
                        ((Resources)super.SimInfo).getResource("Error_loading_7"),
                        getOverflowMessage());
            return false;
        }
        return true;
    }
    public boolean canBeLoadedExistent() {
        return false;
    }
    public boolean canBeScoopedAttached() {
        return true;
    }
    public void clearElements() {
        for(int i=0;i<4;i++) loadedElements[i].removeAllElements();
    }
    protected abstract boolean correctName(String nameOfLoadedElements, String dscrName);
    public void doShow(boolean isShow) {
        // Returns early when the sight is already in the requested screen state, so it is never
        // put on or taken off twice.
        if( ((GEGraphObjectBase)((TElementBase)this).getCurrentSight()).isOnScreen() == isShow) return;
        if(isShow) ((GEGraphObjectBase)((TElementBase)this).getCurrentSight()).putOnScreen();
        else ((GEGraphObjectBase)((TElementBase)this).getCurrentSight()).removeFromScreen();
    }

    public void Externalize(SaveRestoreManager srm) {
        super.Externalize(srm);
    }

    public EnergyHolderElement[] getElements() {
        return new EnergyHolderElement[]{this};
    }

    /**
     * A copy is returned, so a caller can keep walking it while loading, unloading or clearing
     * changes the stored vector.
     */
    public Vector getElements(int num) {
        return (Vector) loadedElements[num].clone();
    }

    /**
     * Without a recorded decomposition the array is empty; otherwise both entries carry q = bond
     * energy times count, one with the flag true and one false. Example: bondEnergy 2.5 and
     * countDecomposed 2 give q = 5.0 for each.
     */
    public EnergyChange[] getEnergyChanges(long beginTime, long endTime) throws EnergyChangesIsNotAvailableExcpetion {
        if(wasDecomposed==null) return new EnergyChange[0];

        double q=wasDecomposed.bondEnergy*countDecomposed;
        return new EnergyChange[]{
            new EnergyChangeAdapter(super.SimInfo,q,true,"BondEnergy_8","Bond_energy_9",Color.red),
            new EnergyChangeAdapter(super.SimInfo,q,false,"BondEnergy_10","Bond_energy_11",Color.red)
        };
    }
    public HighLightGEObject getHighLightGEObject() {
        return highLightGEObject;
    }
    protected abstract String getImgName();
    public abstract int getLoadedElementWidth();
    public abstract String getName();
    /**
     * Returns the chute holding el, or -1 when none does.
     */
    public int getNumberAttachment(SubstanceElement el) {
        for(int i=0;i<4;i++)
            if (loadedElements[i].contains(el)) return i;
        return -1;
    }
    public abstract int getOutputState();
    protected abstract String getOverflowMessage();

    /**
     * Gives the slot a new element would take if the input chute held one more, using the input
     * chute's count for whichever chute numAttachment names. Example: an empty input chute gives
     * index 0 of 1, the chute centre.
     */
    public Point getRefPointForNewElement(SubstanceDescription description,int numAttachment) {
        int count=loadedElements[DecomposerElement.inputChute].size();
        return getRefPointForSubstance(count, count + 1, numAttachment);
    }
    /**
     * With one element the point is the chute midpoint. Otherwise the first centre sits half an
     * element width inside the left border, and centres are delta apart: the free space shared
     * over count-1 gaps, plus one width. The point passes through the sight's globalRestore before
     * it is returned.
     */
    public Point getRefPointForSubstance(int index,int count,int numAttachment) {
        DecomposerSight ds= (DecomposerSight) ((TElementBase) this).getCurrentSight();
        int el_width=getLoadedElementWidth();
        int left=ds.getChuteLeftBorder(numAttachment),right=ds.getChuteRightBorder(numAttachment);
        int y=ds.getChuteY(numAttachment);
        Point p;
        if(count==1) p=new Point((left+right)/2,y);
        else {
            int len=right-left;
            // Example: borders 4 and 33, width 8, count 3 give delta (29-24)/2+8 = 10.5 and x = 8,
            // 18, 29.
            double delta=((double)(len-count*el_width))/(count-1)+el_width;
            p=new Point(left+el_width/2+(int)(delta*index),y);
        }
        ((TGraphObjectBase)((TElementBase)this).getCurrentSight()).globalRestore(p);
        return p;
    }

    public void Initialize() {
        super.Initialize();
        int width=((DecomposerSight)((TElementBase)this).getCurrentSight()).getRoughRect().width;
        // A default instance takes the subclass's getName as its unique name.
        if(((TElementBase)this).isDefault())  ((TElementBase)this).setUniqueName(getName());
        highLightGEObject=new HighLightGEObject(super.SimInfo);
    }

    public void Internalize(SaveRestoreManager srm) {
        super.Internalize(srm);
    }
    public boolean isDeletable() {
        return false;
    }
    public boolean isSelectable() {
        return true;
    }
    /**
     * Chutes for which this is true show their elements shrunk.
     */
    protected abstract boolean isSmall(int num);
    /**
     * Out-of-range chutes are refused, and an element already in the chute is accepted with no
     * change. Output chutes only attach, shrink when small, and rearrange. The input chute also
     * records the origin name, draws the element halfway between the decomposer's and the root's
     * levels, and locks it against dragging and deletion.
     */
    public boolean loadElement(SubstanceElement el, int numAttachment) {
        if(numAttachment>=numChutes || numAttachment<0) return false;
        if(loadedElements[numAttachment].contains(el)) return true;
        loadedElements[numAttachment].addElement(el);
        el.setAttach(this,numAttachment);
        if(isSmall(numAttachment)) ((SubstanceSight)((TElementBase)el).getCurrentSight()).setSmall(true);

        if(numAttachment!=DecomposerElement.inputChute) {
            arrangeElements();
            return true;
        }

        nameOfLoadedElements=((SubstanceDescription)((ElementWithDescription)el).getDescription()).getOriginName();

        double rootLevel=((GEGraphObjectBase)super.SimInfo.simulator.rootElement.getCurrentSight()).getGlobalLevel();
        // Example: decomposer level 4.0 and root level 2.0 give 3.0.
        double level=(((GEGraphObjectBase)((TElementBase)this).getCurrentSight()).getGlobalLevel()+rootLevel)/2.0;

        ((GEGraphObjectBase)((TElementBase)el).getCurrentSight()).setGlobalLevel(level);
        ((MacroMicroSight)((TElementBase)el).getCurrentSight()).setDraggable(false);
        el.setDeletable(false);
        // A SubDecomposerElement also forces the loaded element into USubstanceState.
        if(this instanceof SubDecomposerElement) el.setState(SubstanceDescription.USubstanceState);

        arrangeElements();
        return true;
    }

    public void moveElement(int x, int y, int sm) {

    }

    public int numberAttachment(int x, int y) {
        return 0;
    }
    /**
     * Places one element at the chute centre (index 0 of 1); PatDecomposerElement overrides this
     * to spread several.
     */
    public void putInOutputChute(int numChute,SubstanceDescription sd,int pos) {
        Point p=getRefPointForSubstance(0,1,numChute);
        ((TGraphObjectBase)((TElementBase)this).getCurrentSight()).globalPrepare(p);
        bornElementInChute(p,sd,numChute);
    }
    /**
     * Deletes every loaded substance chute by chute, from each chute's last element down. lasti is
     * the highest non-empty chute, so its element 0 is the final deletion; only that one goes
     * through executeAction and the rest through executeIncorrectAction. With all chutes empty,
     * lasti ends at -1 and nothing is deleted.
     */
    public void resetDecomposer() {
        int lasti=DecomposerElement.numChutes-1;
        while(lasti>=0 && loadedElements[lasti].size()==0) lasti--;

        for(int i=0;i<4;i++) {
            int count=loadedElements[i].size();
            for(int t=count-1;t>=0;t--) {
                String name=((SubstanceElement)loadedElements[i].elementAt(t)).getUniqueName();
                if(i==lasti && t==0)
                    super.SimInfo.simulator.executeAction("deleteSubstance",new String[]{name});
            else
                super.SimInfo.simulator.executeIncorrectAction("deleteSubstance",new String[]{name});

            }
        }
    }
    public void rfChangeMode(int currentMode) {

    }
    public void setCountDecomposed(int count) {
        countDecomposed=count;
    }
    public void setWasDecomposed(SubstanceDescription sd) {
        wasDecomposed=sd;
    }
    public void startMeasure(long time) {
    }
    public void stopMeasure(long time) {
    }
    /**
     * Returns false when no chute holds el. Otherwise it detaches el and rearranges the rest, and
     * for a small chute restores normal size when the element still has a sight.
     */
    public boolean unloadElement(SubstanceElement el) {
        int i=0;
        while(i<DecomposerElement.numChutes && !loadedElements[i].contains(el)) i++;
        if(i==DecomposerElement.numChutes) return false;

        loadedElements[i].removeElement(el);
        el.setAttach(null, 0);

        arrangeElements();

        if(isSmall(i)) {
            SubstanceSight ss=(SubstanceSight)((TElementBase)el).getCurrentSight();
            if(ss!=null)
                ss.setSmall(false);
        }
        return true;
    }
    public abstract Rectangle getHighLightRectangle(int x, int y);
}
