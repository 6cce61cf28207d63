/*
 * Groups terminals joined together, with a parallel vector of their elements; adding a terminal
 * also registers this connection in that element's connections list. Entries at the same index in
 * terminals and elements belong together, which removeTerminal and checkCorrectness rely on. After
 * a removal, checkCorrectness prunes leading terminals whose screen rectangles overlap no other
 * terminal. isEmpty treats fewer than two terminals as empty, and it unhooks a lone terminal's
 * element as a side effect.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.TElementBase;

import java.awt.Rectangle;
import java.util.Vector;

public class ESConnection {
	public Vector elements = new Vector();
	public Vector terminals = new Vector();
	public boolean isMarked = false;
public void addConnection(ESConnection c) {
	if (c==this)	return;
	
	for (int i=0;i<c.terminals.size();i++) {		
		addTerminal(c.getTerminal(i));		
	}
}
public void addTerminal(ESTerminal term) {
	if (term == null) {
		System.err.println("Trying to add null terminal in ESConnection.addTerminal");
		return;
	}
	if(term.element == null) {
		System.err.println("Terminal has null element in ESConnection.addTerminal");
		return;
	}
	// Duplicates are ignored, so each terminal appears at most once.
	if (terminals.indexOf(term)!=-1)	return;

	terminals.addElement(term);
	elements.addElement(term.element);
	term.element.connections.addElement(this);
}
/**
 * Drops leading terminals that no longer touch any other terminal of this connection.
 */
void checkCorrectness() {
	
	//checking for one-terminal'ness	
	if(isEmpty())	return;
	
	boolean is_good_case=false;
	
	
	next_terminal:
	while(!isEmpty()) {
		ESSightBase st0=(ESSightBase)((ESTerminal)terminals.elementAt(0)).element.getSight(0);
		Rectangle r0=st0.globalGetTerminal(((ESTerminal)terminals.elementAt(0)).serialNumber);
		

		for(int i=1;i<terminals.size();i++) {
			ESSightBase st1=(ESSightBase)((ESTerminal)terminals.elementAt(i)).element.getSight(0);				
			Rectangle r1=st1.globalGetTerminal(((ESTerminal)terminals.elementAt(i)).serialNumber);									

			if(r0.intersects(r1)) {	
				is_good_case=true;
				break next_terminal;
			}
		}
		
		((ESTerminal)terminals.elementAt(0)).element.connections.removeElement(this);
		terminals.removeElementAt(0);
		elements.removeElementAt(0);
	}
	
	if(!is_good_case)	return;
}
public boolean contains(ESTerminal term) {
	return terminals.indexOf(term)!=-1;
}
public ESTerminal getTerminal(int index) {
	ESTerminal t = null;
	try {
		t=(ESTerminal)terminals.elementAt(index);
	} catch(IndexOutOfBoundsException e) {
		// On a bad index the error is logged and null is returned.
		System.err.println("incorretc terminal index in ESConnection.getTerminal:" + index);
	}
	return t;
}
boolean isEmpty() {
	// Side effect: a connection left with one terminal detaches itself from that terminal's
	// element.
	if(terminals.size() == 1) {
		((ESTerminal)terminals.elementAt(0)).element.connections.removeElement(this);
	}
	return terminals.size()<2;
}
void removeElement(ESElementBase el) {
	if(elements.indexOf(el)==-1)	return;
	while(el.connections.removeElement(this));

	// Loops until gone, since the element can appear once for each of its terminals in this
	// connection.
	while(elements.indexOf(el)!=-1) {
		elements.removeElement(el);	
	}
	
	for(int i=0;i<el.terminals.size();i++) {
		ESTerminal t = el.getTerminal(i);
		while(terminals.indexOf(t)!=-1) {
			terminals.removeElement(t);	
		}
	}

	checkCorrectness();
}
void removeTerminal(ESTerminal term) {
	int i;
	i=terminals.indexOf(term);
	if(i==-1)	return;
	term.element.connections.removeElement(this);
	terminals.removeElementAt(i);
	elements.removeElementAt(i);
	checkCorrectness();
}
}
