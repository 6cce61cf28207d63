package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Rectangle;
import java.util.Vector;

public class ESConnectionEngine {
    /**
     * connections in simulator. 
     * This var is keeping always up to date (the same as real schem), so to 
     * determine behavior of elements.   
     * */
    public Vector connections = new Vector();
    /** elements in simulator */
    Vector elements = new Vector();
    /** reference for simulator */
    SimInfoCLASS SimInfo;
    
    public ESConnectionEngine(SimInfoCLASS SimInfo) {
        this.SimInfo = SimInfo; 
    }
    
    /** adds given element to connection vector. It adds element to connection vector 
     * of element and updates erlement which can be connected to this one. indexes 
     * of getting elements- starting point. index should be less, then index of
     * element with given index - according to 'elements' vector  
     * */
    void addToConnections(ESElementBase element, int index) {
        // Only sight 0 is used for terminal geometry, so connections are found from the first
        // sight mode's layout whatever mode is shown.
        ESSightBase sight = (ESSightBase)element.getSight(0);
        
        /* check for connections with existing elements */
        for(int k=index+1; k<elements.size(); k++) { 
            ESElementBase otherElement = (ESElementBase)elements.elementAt(k);
            ESSightBase otherSight = (ESSightBase)otherElement.getSight(0);
            /* element coinnections loop */
            for(int i=0; i<element.terminals.size(); i++) { 
                ESTerminal iTerm = element.getTerminal(i);
                
                /* othet element connections loop */
                for(int j=0; j<otherElement.terminals.size(); j++) { 
                    // Two terminals count as connected when their global rectangles overlap, even
                    // if they only touch at the border.
                    if(sight.globalGetTerminal(i).intersects(otherSight.globalGetTerminal(j))) {
                        ESTerminal jTerm = otherElement.getTerminal(j);
                        
                        /* looking for jTerm connection */
                        int tj ;
                        boolean is_registrated_j = false;
                        for(tj=0; tj<connections.size(); tj++) {
                            if(((ESConnection)connections.elementAt(tj)).contains(jTerm)) {
                                is_registrated_j = true; 
                                break; 
                            }
                        }
                        /* looking iTerm connection */ 
                        int ti;
                        boolean is_registrated_i = false;
                        for(ti=0; ti<connections.size(); ti++) {
                            if(((ESConnection)connections.elementAt(ti)).contains(iTerm)) {
                                is_registrated_i = true;
                                break; 
                            }
                        }

                        // Both terminals already belong to connections. If these are two different
                        // connections, they are merged into one before the scan goes on.
                        if(is_registrated_i && is_registrated_j) {
                            if(ti != tj) {
                                ESConnection conI = getConnection(ti);
                                ESConnection conJ = getConnection(tj);
                                for(int m=0; m<conJ.terminals.size(); m++) {
                                    ESTerminal t = (ESTerminal)conJ.terminals.elementAt(m);
                                    t.element.connections.removeElement(conJ);
                                    conI.addTerminal(t);
                                }
                                connections.removeElement(conJ);
                            }
                            break;
                        }
                        
                        /* adding this terminal to existing connection */
                        if(is_registrated_i) {
                            getConnection(ti).addTerminal(jTerm); 
                            // This break leaves the loop over the other element's terminals, so
                            // each terminal of element joins at most one terminal of otherElement.
                            break; /* element connections */
                        }
                        if(is_registrated_j) {
                            getConnection(tj).addTerminal(iTerm); 
                            break; /* element connections */
                        }
                        
                        /* create new connection */
                        ESConnection newCon = new ESConnection();
                        newCon.addTerminal(iTerm); 
                        newCon.addTerminal(jTerm); 
                        connections.addElement(newCon);
                        
                        break; /* element connections */
                    }
                }
            }
        }
    }

    void fillElementsVector(){ 
        // The list is rebuilt from the root's direct children on each call; non-ES children such
        // as palette tools are skipped.
        elements.removeAllElements();
        TElementBase root = SimInfo.simulator.rootElement;
        for(int i=0; i < root.childElements.size(); i++) {
            TElementBase el = root.getChildElement(i);
            if(el instanceof ESElementBase) elements.addElement(el);
        }
    }
    
    /** returns connection stored in connections vector with given index */
    public ESConnection getConnection(int index) {
        // An out-of-range index is logged and null is returned, so callers must not use the result
        // blindly.
        ESConnection res = null;
        try {
            res = (ESConnection) connections.elementAt(index);
        } catch (IndexOutOfBoundsException e) {
            System.err.println("Incorrect index in ESConnectionEngine.getConnection:"+index);
        }
        return res;
    }

    /** returns terminal stored in given connection with given index */
    public ESTerminal getTerminalFromConnection(int conI, int termI) {
        // An invalid conI gives null here, and the c.terminals access below then throws a
        // NullPointerException that the catch does not handle.
        ESConnection c = getConnection(conI);
        ESTerminal res = null;
        try {
            res = (ESTerminal) c.terminals.elementAt(termI);
        } catch (IndexOutOfBoundsException e) {
            System.err.println("Incorrect index in ESConnectionEngine.getTerminalFromConnection:"+
                    termI);
        }
        return res;
    }

    /** prints info about all connections to System.err stream
     */
    public void printConnectionInfo() {
        System.err.println();
        System.err.println("****************Connection info ****************");
        for(int i=0; i<connections.size(); i++) {
            System.err.println("connection "+i+":");
            ESConnection c = getConnection(i);
            for(int j=0; j<c.terminals.size(); j++) {
                ESTerminal t = (ESTerminal)c.terminals.elementAt(j);
                System.err.print("term["+t.serialNumber+"] of element "+ 
                        ((TElementBase)t.element).getUniqueName()+
                        " - "+t.element.getClass().getName());
                // The rectangle is taken from sight 0, the same geometry addToConnections uses.
                Rectangle r =
                    ((ESSightBase)((TElementBase)t.element).getSight(0)).
                                                        globalGetTerminal(t.serialNumber);
                System.err.println(" : ("+ r.x +", "+r.y+", "+r.width+", "+r.height+" )");
            }
            System.err.println();
        }
        System.err.println("************************************************");
        System.err.println();
    }

    /** removes element from connection vector.
     * and updates erlements which are connected to this one */
    void removeFromConnections(ESElementBase el) {
       /* removing from elements of connections */
       for(int i=0; i != connections.size(); ) {
           ESConnection c = getConnection(i);
           c.removeElement(el);
           /* deleting this connection */
           if(c.isEmpty()) 
               connections.removeElementAt(i);
            else
              i++;
       }
       // The element is also taken out of elements so that updateConnections(el) can put it back
       // at index 0.
       elements.removeElement(el);
    }
    
    /* Complitly total updation connections and 
     * elements connections vectors
     */
    void updateConnections() {
        // All connections are dropped and rebuilt from scratch; the order of elements sets the
        // order of the new connections.
        connections.removeAllElements();
        fillElementsVector();
        /* making element connenctions vectors empty */
        for(int i=0; i<elements.size(); i++) {
            ((ESElementBase)elements.elementAt(i)).
                                    connections.removeAllElements() ;
        }
        /* fill elements connections vectors */
        for(int i=0; i<elements.size(); i++) {
            // Passing i makes each element compare only with the elements after it, which covers
            // every pair exactly once.
            addToConnections((ESElementBase)elements.elementAt(i), i);
        }
    }

    /** Required to update connections then element is moved.
     * The element is put first in elements vector and connected 
     * again to all other elements.
     */
    void updateConnections(ESElementBase el) {
        removeFromConnections(el);
        // Placing el first with index 0 makes addToConnections compare it with every other
        // element. Only el's pairs are retested; connections between other elements are kept.
        elements.insertElementAt(el, 0);
        addToConnections(el, 0);
    }
}
