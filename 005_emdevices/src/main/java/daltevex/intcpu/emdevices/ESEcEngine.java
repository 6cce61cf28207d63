package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TPin;

import java.util.Vector;

public class ESEcEngine implements Runnable{
    SimInfoCLASS SimInfo;
    public TEcCircuit circuit = new TEcCircuit();
    /**
     * This starts at 10 and is set to 0.03 by makeCommonCheme, so the 10-second step is only used
     * before the scheme has been built.
     */
    public double dt = 10;
    ESToolClock clock;
    volatile boolean is_under_working = false;
    Vector elements = new Vector();

    protected boolean isInPauseMode = false;
    
    public ESEcEngine(SimInfoCLASS SimInfo) {
        this.SimInfo = SimInfo;
        // This caps the circuit solver at 20 iterations per calculation.
        circuit.setMaxIter(20);
    }

    /* !Change name of functuon is connected with elements 
     * elements vector filling 
     * */
    void fillElementsVector(){ 
        elements.removeAllElements();
        TElementBase root = SimInfo.simulator.rootElement;
        for(int i=0; i < root.childElements.size(); i++) {
            TElementBase el = root.getChildElement(i);
            if(el instanceof ESElementBase) elements.addElement(el);
        }
    }
    
    boolean isAmmetersConnectedCorrect() {
        boolean res = true;
        
        /* ammeters  will be connected as:
         * 
         * 
         * 
         *          B'            C               D         F
         *      --------------+----------------+----------+------
         *         \| /                                           |
         *      A   --           E                               \|/ G
         *   -------------------------------------------------------
         * term A of element recognizes as term A of connection
         * term B recognizes as term A of connection too
         * 
         */
        
        if(res) return true;
        
       
        // The checks below run only if the early return above is removed, because res starts true
        // and the method returns at once.
        Vector con = ((EcSimulator)(SimInfo.simulator)).connectEngine.connections;
        Vector allreadyInformed = new Vector();
        for(int i=0; i<con.size(); i++){
            ESConnection c = ((EcSimulator)(SimInfo.simulator)).connectEngine.getConnection(i);
            for(int j=0; j<c.elements.size(); j++) {
                if(c.elements.elementAt(j) instanceof ESAmmeter){

                    // More than three elements on an ammeter node counts as a wrong ammeter
                    // connection.
                    if(c.elements.size() > 3) {
                        // if it is already there
                        if(allreadyInformed.indexOf(c.elements.elementAt(j)) != -1) break;
                        
                        res = false;
                        ((ESAmmeter)(c.elements.elementAt(j))).
                                                            createBoxWithMessage();
                        allreadyInformed.addElement(c.elements.elementAt(j));
                        break;
                    }

                    // Case when connected directly (B)
                    if(c.elements.size() == 3) {
                        if(!isVoltandAmp(c, null)) {
                            // if it is already there
                            if(allreadyInformed.indexOf(c.elements.elementAt(j)) != -1)
                                                                                            break;;  
                            res = false;
                            ((ESAmmeter)(c.elements.elementAt(j))).
                                                            createBoxWithMessage();
                            allreadyInformed.addElement(c.elements.elementAt(j));
                            break;   
                        }
                        continue; /* so everything is ok for current connection */
                    }

                    // Case when connected throw element (C, D)
                    if(c.elements.size() == 2) {
                        // With exactly two elements, 1-j is the index of the other one; this holds
                        // only for j in 0 or 1.
                        ESElementBase w = (ESElementBase)c.elements.elementAt(1-j);
                        if(!(w instanceof ESWire)) continue;
                        
                        for(int k = 0; k < w.connections.size(); k++) {
                            ESConnection ck = (ESConnection)w.connections.elementAt(k);
                            if(ck != c) {

                                if(ck.elements.size() > 3) {
                                    // if it is already there
                                    if(allreadyInformed.indexOf(c.elements.elementAt(j)) != -1) 
                                                                                        break;
        
                                    res = false;
                                    ((ESAmmeter)(c.elements.elementAt(j))).
                                                            createBoxWithMessage();
                                   break;
                                }
                                if(ck.elements.size() == 3) { 
                                    if(!isVoltandAmp(ck, (ESWire)w) ) {
                                           // if it is already there
                                           if(allreadyInformed.
                                                  indexOf(c.elements.elementAt(j)) != -1)
                                                                                break;;
                                           res = false;
                                           ((ESAmmeter)(c.elements.elementAt(j))).
                                           createBoxWithMessage();
                                           allreadyInformed.addElement(c.elements.elementAt(j));
                                           break;
                                    }
                                    continue; 
                                }
                            }
                        }
                         // Once a fault has been found the scan over this connection's elements
                         // stops, but other connections are still checked.
                         if(!res) break;
                        continue;
                    }
                }
            }
        }
        
        return res;
    }

    boolean isConectionCorrect(){
        // The ammeter check is evaluated first and short-circuits the voltmeter check.
        return isAmmetersConnectedCorrect() && isVoltmetersConnectedCorrect();
    }

    /** Returns whether engine is idling now. 
     * Idle state doesn't make sense in pause state. 
     * */
    public synchronized boolean isIdling() { return isIdling; }
    
    /** Tells whether simulation is in pause mode now.
     * Only when there is running simulation this value correct.
     * */
    public synchronized boolean isInPauseMode(){ return isInPauseMode; }
    
    /**
     * returns true if vars are connected in parallel 
     * w_b is wire which is not to check
     * */
    boolean isVoltandAmp(ESConnection c, ESWire w_b) {

        // if voltmeter exsists then it is ok 
        for(int i=0; i<c.elements.size(); i++) {
            if(c.elements.elementAt(i) instanceof ESVoltmeter) return true;
        }
        ESWire w=null;
        for(int i=0; i<c.elements.size(); i++) {
            if(c.elements.elementAt(i) instanceof ESWire) {
                w = (ESWire)c.elements.elementAt(i);
                // The first wire that is not w_b is used; when the only wire is w_b, w is reset to
                // null.
                if(w != w_b ) break;
                w=null;
            }
        }
        if(w==null) return false;

        // checking in parallel wire voltmeter 
        ESConnection lc = 
            (ESConnection)w.connections.
                    elementAt(1-w.connections.indexOf(c));
        // The far end must hold only the wire and a voltmeter for the ammeter to count as parallel
        // to a voltmeter.
        if(lc.elements.size() != 2 || 
                !(lc.elements.elementAt(1-lc.elements.indexOf(w)) instanceof ESVoltmeter)) {
            return false;
        }
        
        return true;
    }
    
    
    boolean isVoltmetersConnectedCorrect() {
        return true;
    }
    
    /** Makes common scheme 
     */
    public void makeCommonCheme(){
        /* joining elements which are connected to connections */
        Vector con = ((EcSimulator)(SimInfo.simulator)).connectEngine.connections;
        for(int i=0; i<con.size(); i++){
            ESConnection c = ((EcSimulator)(SimInfo.simulator)).connectEngine.
                                                                 getConnection(i);
            /* terminal or connection used as main */
            ESTerminal mt = c.getTerminal(0);
            // Terminal 0's pin is the node every other terminal in the connection is joined to, so
            // all pins of a connection share one potential.
            TPin mPin = mt.element.getEcPin(mt.serialNumber);
            
            for(int j=1; j<c.terminals.size(); j++) {
                ESTerminal jt = c.getTerminal(j);
                TPin jPin = jt.element.getEcPin(jt.serialNumber);
                jPin.JoinTo(mPin);
            }
        }
        // Setup runs only after all pins are joined, so the circuit is built on the merged nodes.
        circuit.Setup();
        dt = 0.03;
    }
    
    /** Puts simulator in pause mode. 
     */
    public synchronized void pauseSimulation() { 
        isInPauseMode = true; 
    }

    private Thread runThread = null;
    public void run() {
        long c_time = System.currentTimeMillis();
        clock.rfClock(dt);
        if(!isInPauseMode()) {
        }
        while(is_under_working){
            
        long n_time = System.currentTimeMillis();
        // Elapsed time is in seconds, while dt is treated as seconds; the sleep pads each loop out
        // to about dt.
        if((n_time - c_time)/1000.0 < dt) {
            try{Thread.sleep((long)(dt*1000) - (n_time - c_time) ); }
            catch (InterruptedException e) {;
            }
        }
        if(!is_under_working) break;
        c_time = System.currentTimeMillis();

        // Right after a start the circuit is advanced ten steps before anything is shown, which
        // lets it settle.
        if(isIdling()) {
            for(int i=0; i<10; i++) circuit.Calculate(dt);
            setIdling(false);
        }
        if(!isInPauseMode()) {
            /* Real running */
            circuit.Calculate(dt);
            clock.rfClock(dt);
            int i=0;
            try {
            for(; i<elements.size(); i++){
                ((ESElementBase)elements.elementAt(i)).rfClock();
            }
            ((EcSimulator)SimInfo.simulator).rfClock();
            }
            catch(Exception e) {
                runThread = null;
                /* Call pressTool (Simulation Stop) emulation */
                String[] coms = new String[1];
                coms[0] = (((TGraphObjectBase)(SimInfo.simulator.
                        getPalette("control palette").getTool(1)))).getUniqueName();
                SimInfo.simulator.executeAction("pressTool", coms );
                return;
            }
        }

        /* giving CPU time to other threads */
try{Thread.sleep(10);}catch(InterruptedException e){}
        }
    }
    
    /** Tells simulator to be idling or not. In idling state let simulation
     * to be future evoluted before showing changed states to user.
     * */
    public synchronized void setIdling(boolean b) { 
        isIdling = b; 
    }
    private boolean isIdling = false;
    public synchronized void startSimulation()
    {      
    	// Resuming from pause only clears the flag; the running thread picks it up and the scheme
    	// is not rebuilt.
    	if (isInPauseMode) { 
    		/* this mode changing is to be happen immediatle */
    		isInPauseMode = false;
    		return; 
    	}
        setIdling(true);

        /* filling elements vector */
        fillElementsVector();

        clock = (ESToolClock)(SimInfo.simulator.getPalette(((Resources)SimInfo).
                getResource("Elements_palette_main")).getTool("clock"));
        /* checking for correct Connections 
         * !! don't change order!!
         */
        if(!isConectionCorrect()) {
            /* Call pressTool (Simulation Stop) emulation */
            String[] coms = new String[1];
            coms[0] = (((TGraphObjectBase)(SimInfo.simulator.
                    getPalette("control palette").getTool(1)))).getUniqueName();
            SimInfo.simulator.executeAction("pressTool", coms );
            return;
        }
    
        /* restoring schems of elements which request it */
        for(int i=0; i<elements.size(); i++) {
            if(elements.elementAt(i) instanceof ESSchemRestoreRequarest)
                ((ESSchemRestoreRequarest)elements.elementAt(i)).restoreSchem();
        }

        /* creating common scheme */
        makeCommonCheme();

        clock.rfStartSimulation();
        if(dt > 0.03) dt=0.03;

        /* scheme has been already created. starting simulation */
        fillElementsVector();
        for(int i=0; i < elements.size(); i++) {
            ((ESElementBase)elements.elementAt(i)).rfStartSimulation();
        }
        
        // The flag is set before the thread starts, so the run loop sees it on its first check.
        is_under_working = true;
        runThread = new Thread(this);
        runThread.start();
    }

    /** Stops this simulation. 
    * */
    public synchronized void stopSimulation() {
    	isInPauseMode = false;
    	// Clearing the flag lets the run thread finish its current step and leave the loop.
    	is_under_working = false;
    	Thread t = runThread;
    	if(t != null) t.interrupt();
    	runThread = null;
    	// The pins are detached below only once the run thread has left its step, or after a
    	// second (it may be held by a modal message box). wait() lets go of this engine's lock,
    	// which the run thread needs for isIdling and isInPauseMode.
    	try {
    		for(int w=0; w<100 && t != null && t != Thread.currentThread() && t.isAlive(); w++) wait(10);
    	} catch(InterruptedException e) { Thread.currentThread().interrupt(); }
    	for(int i=0; i < elements.size(); i++)
    		   ((ESElementBase)elements.elementAt(i)).rfStopSimulation();
    	clock.rfStopSimulation();
    	SimInfo.graphEngine.Invalidate();
    }
}
