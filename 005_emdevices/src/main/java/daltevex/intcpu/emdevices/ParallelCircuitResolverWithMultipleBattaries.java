/*
 * Decides whether a set of circuit elements forms the circuit this resolver accepts. That is a
 * two-connection element joined to exactly one other element at each end, with the rest of the
 * system either on one of its two sides or bridging them. prepareOneSideElements gathers the sides
 * by walking through wires, isInParallelSubCircuit tests the bridging elements, and systemContains
 * limits everything to systemElements.
 */
package daltevex.intcpu.emdevices;

import java.util.Enumeration;
import java.util.Vector;

public class ParallelCircuitResolverWithMultipleBattaries extends CircuitResolver{

    public ParallelCircuitResolverWithMultipleBattaries(String[] types,String[] ignoredTypes){
        super(types,ignoredTypes,true);
    }

    /**
     * Returns true for the first candidate that passes every check; reaching any element without
     * exactly two connections before that ends the search with false.
     */
    protected boolean checkCircuit() {
        for (int i=0;i<systemElements.length;i++) {
            ESElementBase firstElement=null;
            boolean isIncorrect=false;
            if (systemElements[i].connections.size()!=2) return false;
            // A candidate shares each of its connections with exactly one other element.
            if (((ESConnection)systemElements[i].connections.elementAt(0)).elements.size()==2&&
                ((ESConnection)systemElements[i].connections.elementAt(1)).elements.size()==2) {
                    //TERMINAL FOUND!!!
                    firstElement=systemElements[i];
                    ESConnection connection1=(ESConnection)firstElement.connections.elementAt(0);
                    ESConnection connection2=(ESConnection)firstElement.connections.elementAt(1);
                    // Unless the candidate is a wire, each side also lists the candidate itself,
                    // since it sits on both of its own connections. A null side means an open end,
                    // and the candidate is skipped.
                    Vector side1=prepareOneSideElements(connection1,null);
                    Vector side2=prepareOneSideElements(connection2,null);
                    if (side1==null || side2==null) continue;

                    // Any side element outside systemElements rejects this candidate.
                    Enumeration e = side1.elements();
                    while(e.hasMoreElements()) {
                        ESElementBase element = (ESElementBase)e.nextElement();
                        if(!systemContains(element)) { isIncorrect=true; break; };
                    }
                    if (isIncorrect) continue;
                    e = side2.elements();
                    while(e.hasMoreElements()) {
                        ESElementBase element = (ESElementBase)e.nextElement();
                        if(!systemContains(element)) { isIncorrect=true; break; };
                    }
                    if (isIncorrect) continue;
                    // Every system element must lie on a side or bridge the two, and must have
                    // both of its ends connected to something.
                    for (int j=0;j<systemElements.length;j++) {
                        if ((!side1.contains(systemElements[j]))&&
                            (!side2.contains(systemElements[j]))&&
                            (!isInParallelSubCircuit(systemElements[j],side1,side2))) {
                                isIncorrect=true;break;
                        }
                        if (!isCorrectElement(systemElements[j])) {
                            isIncorrect=true;break;
                        }
                    }
                    if (isIncorrect) continue;
                    return true;
            }
        }
        return false;
    }
    protected boolean isCorrectElement(ESElementBase element){
        // Needs at least two connections, and the first two must each be shared with another
        // element.
        if (element.connections.size()<2) return false;
        if (((ESConnection)element.connections.elementAt(0)).elements.size()<2) return false;
        if (((ESConnection)element.connections.elementAt(1)).elements.size()<2) return false;
        return true;
    }
    protected boolean isCorrectElementForParellelCircuit(ESElementBase element) {// returns false if element is not connected to terminals on each side directly
            // Stricter than isCorrectElement: exactly two connections, each shared with exactly
            // one other element.
            if (element.connections.size()!=2) return false;
            if (((ESConnection)element.connections.elementAt(0)).elements.size()!=2) return false;
            if (((ESConnection)element.connections.elementAt(1)).elements.size()!=2) return false;
            return true;
    }
    protected boolean isInParallelSubCircuit(ESElementBase element,Vector side1, Vector side2){

        if (element.connections.size()!=2) return false;

        ESConnection baseConnection1=(ESConnection)element.connections.elementAt(0);
        ESConnection baseConnection2=(ESConnection)element.connections.elementAt(1);

        if (baseConnection1.elements.size() != 2) return false;// element does not have terminal
        if (baseConnection2.elements.size() != 2) return false;// element does not have terminal

        // going to one side
        ESElementBase element1=(ESElementBase)baseConnection1.elements.elementAt(0);
        // Takes whichever of the two elements on the connection is not this one.
        if (element1==element) element1=(ESElementBase)baseConnection1.elements.elementAt(1);

        if (!isCorrectElementForParellelCircuit(element1)) return false;

        // Steps over a single wire to the element beyond it, using the wire's other connection and
        // the element there that is neither the wire nor the starting element.
        if (element1 instanceof ESWire) {
            ESConnection connection=(ESConnection)element1.connections.elementAt(0);
            if (connection==baseConnection1 || connection==baseConnection2) connection=(ESConnection)element1.connections.elementAt(1);
            ESElementBase el=(ESElementBase)connection.elements.elementAt(0);
            if (el==element1 || el==element) el=(ESElementBase)connection.elements.elementAt(1);
            element1=el;
        }
        // going to the other side
        ESElementBase element2=(ESElementBase)baseConnection2.elements.elementAt(0);
        if (element2==element) element2=(ESElementBase)baseConnection2.elements.elementAt(1);
        if (!isCorrectElementForParellelCircuit(element2)) return false;
        if (element2 instanceof ESWire) {
            ESConnection connection=(ESConnection)element2.connections.elementAt(0);
            if (connection==baseConnection1 || connection==baseConnection2) connection=(ESConnection)element2.connections.elementAt(1);
            ESElementBase el=(ESElementBase)connection.elements.elementAt(0);
            if (el==element2 || el==element) el=(ESElementBase)connection.elements.elementAt(1);
            element2=el;

        }
        System.out.println("el1 "+element1.getHumanUniqueName());
        System.out.println("el2 "+element2.getHumanUniqueName());
        // The element bridges the sides only when its two neighbours fall on opposite sides, in
        // either order.
        if ((side1.contains(element1) && side2.contains(element2)) ||
            (side1.contains(element2) && side2.contains(element1)))
                return true;
        return false;
    }
    protected Vector prepareOneSideElements(ESConnection connection,Vector refinedConnections) {
        Vector side=new Vector();
        // The visited list is shared by all recursive calls, and connections recorded in it are
        // not followed again.
        if (refinedConnections==null) refinedConnections=new Vector();
        // A connection with fewer than two elements is an open end; the null propagates up and
        // rejects the whole side.
        if (connection.elements.size() < 2) return null;
        Enumeration e = connection.elements.elements();
        while(e.hasMoreElements()) {
            ESElementBase element = (ESElementBase)e.nextElement();
            // Wires are not collected; the walk continues through each of their other connections,
            // and only non-wire elements are added.
            if (element instanceof ESWire) {
                Enumeration w = element.connections.elements();
                while (w.hasMoreElements()) {
                    ESConnection nextConnection=(ESConnection)w.nextElement();
                    if (nextConnection==connection || refinedConnections.contains(nextConnection)) continue;
                    refinedConnections.addElement(connection);
                    Vector newElementsVector=prepareOneSideElements(nextConnection,refinedConnections);
                    if (newElementsVector!=null) {
                        Enumeration newElements=newElementsVector.elements();
                        while (newElements.hasMoreElements()) side.addElement(newElements.nextElement());
                    }
                    else {
                        return null;
                    }
                }
            }
            else {
                side.addElement(element);
            }
        }
        return side;
    }
    /**
     * Compares by reference, not with equals.
     */
    protected boolean systemContains(ESElementBase e){
        for (int i=0;i<systemElements.length;i++) {
            if (e==systemElements[i]) return true;
        }
        return false;
    }
}
