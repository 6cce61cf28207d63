/*
 * Splits a set of circuit elements into connected sub-circuits by a depth-first walk over their
 * connections. setup must run before subCircuits is read. It clears the isMarked flags of the
 * listed elements and their connections, then starts a new Circuit from each element not yet
 * reached. traverse follows each unmarked connection to every element it joins, so elements that
 * share a connection end up in the same sub-circuit.
 */
package daltevex.intcpu.emdevices;

import java.util.Vector;

public class Circuit {
    public Vector subCircuits = new Vector();
    public Vector elements = new Vector();

    public Circuit() {
    }

    /**
     * Keeps the given Vector itself, so later changes made by the caller show up here.
     */
    public Circuit(Vector elements){
        this.elements = elements;
    }

    public void addElement(ESElementBase _e){
        elements.addElement(_e);
    }

    public boolean containsSubCircuits(){
        return false;
    }

    private void destroySubCircuits() {
        subCircuits.removeAllElements();
    }

    public Vector getElementsWithoutWires(){
        return null;
    }

    /**
     * Refills the existing Vector and drops entries that are not ESElementBase.
     */
    public void setElements(Vector newElements){
        elements.removeAllElements();
        for(int i=0;i<newElements.size();i++){
            if (newElements.elementAt(i) instanceof ESElementBase)
                elements.addElement(newElements.elementAt(i));
        }
    }

    public void setup() {
        //destroy subCircuits
        destroySubCircuits();

        //set all elements and connections isMarked property to false
        for (int i = 0; i < elements.size(); i++) {
            ESElementBase el = (ESElementBase) elements.elementAt(i);
            el.isMarked = false;
            for (int j = 0; j < el.connections.size(); j++) {
                ((ESConnection) el.connections.elementAt(j)).isMarked = false;
            }
        }

        // Add to subCircuits all electrical elements
        for (int i = 0; i < elements.size(); i++) {
            // For example, A and B joined by one connection, plus C with no connections, give two
            // sub-circuits: {A, B} and {C}.
            ESElementBase el = (ESElementBase) elements.elementAt(i);
            if (!el.isMarked) {
                Circuit subCircuit = new Circuit();
                subCircuits.addElement(subCircuit);

                subCircuit.addElement(el);
                el.isMarked = true;

                traverse(subCircuit, el);
            }
        }
    }

    protected void traverse(Circuit subCircuit, ESElementBase element) {
        int connectionsNamber = element.connections.size();
        for (int i = 0; i < connectionsNamber; i++) {
            ESConnection connection = (ESConnection) element.connections.elementAt(i);
            // Marking the connection before following it stops the recursion from walking it again
            // from the other side.
            if (!connection.isMarked) {
                connection.isMarked = true;
                for (int j = 0; j < connection.elements.size(); j++) {
                    ESElementBase el = (ESElementBase) connection.elements.elementAt(j);
                    if (!el.isMarked) {
                        // Elements are added as they are reached, so their order is the walk order
                        // from the starting element.
                        subCircuit.addElement(el);
                        el.isMarked = true;
                        traverse(subCircuit, el);
                    }
                }
            }
        }
    }
}
