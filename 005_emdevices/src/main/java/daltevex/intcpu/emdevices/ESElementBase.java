package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TRotatableSight;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcElement;
import daltevex.intcpu.emdevices.EcLib.TPin;

import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

/** Base for all em sight elements */
public abstract class ESElementBase extends TElementBase{
    /** elements in electrical circuit */
    protected Vector ecElements = new Vector();
    /** Pins vector */
    protected Vector pins = new Vector();
    /** Wires connected to this element. Vector contains ESWire obj */
    protected Vector wires = new Vector();

    /** Terminals vector */
    Vector terminals = new Vector();

    /**
     * Indexed as [terminal][rotation], where the slots are 0, 90, 180 and 270 degrees, unless the
     * row has length 1.
     */
    Rectangle[][] terminalsRects = null;

    /** In this vector contains connections with terminals of other
     * elements. Wires connect(actually !) different elements so we just
     * skip wires when filling this vector
     */
    protected Vector connections = new Vector();

    /** resistance which wire attain to the element if no one resistors are connected */
    protected TDoubleProperty internalResistance = null;

    /** aletrnative images. Now only first element will be taken into accaunt 
     * so length of array may be 1 */
    Image[] altImages = new Image[1];

    /** after creating this element getUniqueName returns empty string. 
     * So when name is not inner, there is no oportunity to store it 
     * in files. So we need always know name of quality it is used as 
     * and we keep it in this filed. 
     * */
    protected String esUniqueName;

    /** Field requires for some operations */
    public boolean isMarked = false;
    
    public ESElementBase(SimInfoCLASS SimInfo, TElementBase _parent, 
            String esUniqueName){
        super(SimInfo, _parent);
        this.esUniqueName = esUniqueName;
    }

    /** Adding ESWire as wire connected to this element. 
     * On deletion current element notifies all it is connected wires to delete themself.
     * see @link ESElementBase.destroy */
    public void addWire(ESWire w) {
        if(w == null){ 
            System.err.println("null wire in ESElementBase.addWire");
            return;
        }
        if( wires.indexOf(w) != -1) return;
        wires.addElement(w); 
    }
    
    /**
     * Makes terminal rectangles corrections:
     * making vector for rotated at 90, 180, 270; 
     * apriory known or that's corrections which are not 
     * covered by fillTerminalsRects function.
     * This function does not require from user to wory about it 
     * and just apply corrections which are to be apply. 
     */
    void correctTerminalsRects() {
        Rectangle[][] tr = terminalsRects;
        for(int i=0; i < tr.length; i++) {
            // A row of length 1 has no rotated versions and is kept as it is.
            if(tr[i].length == 1) continue;
            if(tr[i][1] == null) tr[i][1] = rotateRect(tr[i][0], Math.PI/2.0);
            // When slot 3 is missing, both 270 and 180 come from slot 0. When only slot 2 is
            // missing, 180 is taken as slot 3 turned a further -90 degrees.
            if(tr[i][3] == null) {
                tr[i][3] = rotateRect(tr[i][0], -Math.PI/2.0);
                tr[i][2] = rotateRect(tr[i][0], Math.PI);
            } 
            else if(tr[i][2] == null) {
                tr[i][2] = rotateRect(tr[i][3], -Math.PI/2.0);
            }
        }
    }

    /** creates scheme of this element in sense of real electrical circuit
     */
    abstract void CreateScheme(TEcCircuit circuit);

    /** destroys this element */
    protected boolean destroy() {
        // Adding any element other than coil magnets and compasses disables the coil-magnet tool
        // in Initialize, so destroying one enables it again.
        if(!(this instanceof ESCoilMagnetElement) && 
                !(this instanceof ESCompasses)) {
            ((EcSimulator)super.SimInfo.simulator).enableCoilMagnetBornTool();
        }
        
        for(int i=0; i<ecElements.size(); i++) {
            getEcElement (i).destroy();
        }
        /* destroying connected wires */
        while(wires.size() != 0) {
            ESWire w = (ESWire)wires.elementAt(0);
            w.destroy();
        }
        return super.destroy();
    }

    /** Fills terminals rectangles */
    abstract void fillTerminalsRects();

    /* fills terminals vector */
    abstract void fillTerminalsVector();

    /** returns information about aletrnative images names */
    abstract ESImageInfo[] getAlterImagesNames(); 
    
    /** gets loaded  aletrnative picture */
    public Image getAlternativePicture(){ 
        // Only slot 0 is filled, so it is returned for every sight mode.
        return altImages[0]; 
    }

    /** current through pin.
     */    
    public double getCurrent(int pinIndex) {
        return getEcPin(pinIndex).GetElement().GetCurrent();
    }
    
    
    /** returns electrical circuit element by index in ecElements */
    public TEcElement getEcElement (int index)
    {
         TEcElement ee = null;
         try { ee = (TEcElement)ecElements.elementAt(index); }
        
        catch(IndexOutOfBoundsException e) { 
            System.err.println(
                    "incorrect index value in ESElementBase.getEcElement"); 
            }
        return ee;
    }

    /** returns electrical circuit pin by given index 
     * @param index index in pins vector from which pin should be returned
     */
    public TPin getEcPin(int index)
    {
        TPin res = null;
        try { res = (TPin)pins.elementAt(index); }
        catch(IndexOutOfBoundsException e) { 
            System.err.println(
                    "incorrect index ( = "+index+" )value in ESElementBase.getEcPin"); 
        }
        return res;
    }

    /**
     * it is assumed that    getPotentialDifference(0, 1) >= 0 <br>
     * i.e. potential of first pin(0) supposes to be greater then 
     * potential of second pin(1) 
     * */
    public double getPotentialDifference(int pi1, int pi2) { 
    	// An unknown index gives a null pin from getEcPin, which then throws a
    	// NullPointerException here.
    	return getEcPin(pi1).GetTerminal().GetPotential() - getEcPin(pi2).GetTerminal().GetPotential(); }

    /**  
     * Returns terminal descriptor existed in inner vector terminals. 
     * Index starts from 0 and
     * defines terminal number which descriptor is to be returned 
     */
    public ESTerminal getTerminal(int index) {
        ESTerminal t = null;
        try {
            t = (ESTerminal)terminals.elementAt(index); 
        }
        catch(IndexOutOfBoundsException e) { 
            System.err.println(
                    "incorrect index value in ESElementBase.getTerminal"); 
            }
        return t;
    }
    
    public void Initialize() {
        // Default (palette) elements get no circuit scheme and do not disable the coil-magnet
        // tool.
        if(!isDefault()) {
            CreateScheme(((EcSimulator)super.SimInfo.simulator).electricEngine.circuit);
            
    		if(!(this instanceof ESCoilMagnetElement) && 
    		        !(this instanceof ESCompasses)) {
    		    ((EcSimulator)super.SimInfo.simulator).disableCoilMagnetBornTool();
    		}
        }
        
        ESImageInfo[] imIn = getAlterImagesNames();
        
        if(imIn[0].isAvaliable)
            altImages[0] = super.SimInfo.getImage(imIn[0].name);
        else 
            altImages[0] = super.SimInfo.getImage("sorry.gif");

        super.Initialize();
        
        /* Terminals Rectangles */
        fillTerminalsRects();
        // Order matters: rotations are filled from the rectangles just set, and the terminals
        // vector is built last.
        correctTerminalsRects();
        fillTerminalsVector();
        
        /* Setting element name: for default element 
         * unique name is set to esUniqueName 
         * */
        if(isDefault()) setUniqueName(esUniqueName); 
    }
    
    /** returns true */
    public boolean isSelectable() { return true; }

    /** translates all elements to given diffs in current state */
    public void moveElement(int dx, int dy, int sightMode) {
    	// Wires return early here because their ends are moved through the wire hot-spot code
    	// below.
    	if(this instanceof ESWire) return;
        super.moveElement(dx, dy, sightMode);
        for(int i=0; i < wires.size(); i++) {
            ESWire w = (ESWire)wires.elementAt(i);

            /* moving RefPoint */
            int who = w.eParent1 == this ? 0 : 1;
            ESWireSight st = (ESWireSight)w.getSight(super.SimInfo.simulator.sightMode);
            Point p =((TGraphObjectBase) 
                    ((TSightBase)st).getHotSpot(who)).getRefPoint();
            p.translate(dx,dy);
            st.moveWireHotSpot(who, new Point(p.x, p.y) );
            w.updateTerminalRect(who);
            
            if(w.eParent1 == w.eParent2) {
                who = 1-who;
               /* moving second refernt point */
                st = (ESWireSight)w.getSight(super.SimInfo.simulator.sightMode);
                p = ((TGraphObjectBase)
                        ((TSightBase)st).getHotSpot(who)).getRefPoint();
                p.translate(dx,dy);
                st.moveWireHotSpot(who, new Point(p.x, p.y) );
                w.updateTerminalRect(who);
            }
        }
    }

    /** realisation of proccess of change static to dynamic mode.
     * In this mode elements which have some change in time (nort
     * constant) do changes.
     */
    synchronized void rfClock() throws Exception {
        ((ESSightBase)getSight(0)).rfClock();
    }

    void rfElementRotated() {
        for(int i=0; i < wires.size(); i++) {
            ESWire w = (ESWire)wires.elementAt(i);
            /* moving RefPoint */
            /* working with that terminal of wire which is parent of this 
             * element */
            int who = w.eParent1 == this ? 0 : 1; 
            int ti = w.eParent1 == this ? w.termIndex1 : w.termIndex2; 

            ESWireSight st = (ESWireSight)w.getSight(super.SimInfo.simulator.sightMode);
            Point p =((TGraphObjectBase) 
                        ((TSightBase)st).getHotSpot(who)).globalGetRefPoint() ;
            /* moving point is the center of terninal rect */
            Rectangle r = ((ESSightBase)getSight(super.SimInfo.simulator.sightMode)).
                    globalGetTerminal(ti);
            // This offset moves the wire end to the center of the terminal after rotation, e.g.
            // rect (10,20,4,6) gives the point (12,23).
            int dx = (r.x+r.width/2)-p.x;
            int dy = (r.y+r.height/2)-p.y;
            /* moving HotSpot in local (related to wire) coordinates 
             * on dx, dy difference
             */
            p =((TGraphObjectBase) 
                    ((TSightBase)st).getHotSpot(who)).getRefPoint();
            p.translate(dx,dy);
            st.moveWireHotSpot(who, new Point(p.x, p.y) );
            w.updateTerminalRect(who);

            if(w.eParent1 == w.eParent2) {
                /* moving second referent point to its own terminal */
                who = 1-who;
                ti = who == 0 ? w.termIndex1 : w.termIndex2;
                p =((TGraphObjectBase) 
                        ((TSightBase)st).getHotSpot(who)).globalGetRefPoint() ;
                r = ((ESSightBase)getSight(super.SimInfo.simulator.sightMode)).
                        globalGetTerminal(ti);
                dx = (r.x+r.width/2)-p.x;
                dy = (r.y+r.height/2)-p.y;
                p =((TGraphObjectBase) 
                        ((TSightBase)st).getHotSpot(who)).getRefPoint();
                p.translate(dx,dy);
                st.moveWireHotSpot(who, new Point(p.x, p.y) );
                w.updateTerminalRect(who);
            }
        }
        // While loading, connections are not recomputed for each element as it is rotated.
        if(!super.SimInfo.simulator.isUnderLoading)
            ((EcSimulator)super.SimInfo.simulator).connectEngine.updateConnections(this);
    }

    /** realisation of start simulation event.
     * In this mode elements which have some change in time (not
     * constant) do changes.
     */
    void rfStartSimulation() {
        ((ESSightBase)getSight(0)).rfStartSimulation();
    }

    void rfStopSimulation() {
        ((ESSightBase)getSight(0)).rfStopSimulation();

        /* refreshing potntials to 0  */
        for(int i=0; i<pins.size(); i++) ((TPin)pins.elementAt(i)).Detach();
    }
    
    static Rectangle rotateRect(Rectangle r, double angle) {
        Polygon p = new Polygon();
        p.addPoint(r.x, r.y);
        p.addPoint(r.x+r.width, r.y);
        p.addPoint(r.x+r.width, r.y+r.height);
        p.addPoint(r.x, r.y+r.height);
        
        TRotatableSight.rotatePolygon(p, angle);
        // The result is the bounding box of the rotated corners, so sizes are kept only for
        // right-angle turns.
        return p.getBounds();
    }

}
