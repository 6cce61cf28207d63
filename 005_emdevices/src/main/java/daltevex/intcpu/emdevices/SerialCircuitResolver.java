/*
 * Checks whether the elements in systemElements form one series loop by walking from the first
 * element, through two-ended connections, back to that element. Each element on the way must have
 * exactly two connections. Each must also be either in systemElements or have a class name that
 * contains one of the ignoredTypes strings. getNextElement crosses one connection, and the walk
 * keeps the previous element so that it never steps back.
 */
package daltevex.intcpu.emdevices;

public class SerialCircuitResolver
		extends CircuitResolver {

	protected String[] measurementTypes = null;

	public SerialCircuitResolver(String[] acceptedElementTypes, String[] ignoredElementTypes, String[] measurementTypes) {
		super(acceptedElementTypes, ignoredElementTypes, true);
		this.measurementTypes = measurementTypes;
	}

	@Override
	protected boolean checkCircuit() {
		// The start element is both the start and the end of the walk, so it needs one connection
		// to leave by and one to come back by.
		ESElementBase firstElement = systemElements[0]; // unassociated element
		if (firstElement.connections.size() != 2)
			return false;

		//get end elements of associate subscheme
		ESElementBase oldElement = firstElement;

		ESElementBase nextElement = getNextElement(firstElement, (ESConnection) firstElement.connections.elementAt(0));
		if (nextElement == null)
			return false;

		while (nextElement != firstElement) {

			//is element unassociate?
			int k;
			// Linear search; k equals systemElements.length only when the element is not in the
			// set.
			for (k = 0; k < systemElements.length; k++) {
				if (nextElement == systemElements[k])
					break;
			}

			if (k == systemElements.length) {
				int j;
				// An element outside the set passes if its fully qualified class name contains any
				// ignoredTypes entry as a substring; an entry "Wire" would match
				// daltevex.intcpu.emdevices.ESWire.
				for (j = 0; j < ignoredTypes.length; j++) {
					String className = nextElement.getClass().getName();
					if (className.indexOf(ignoredTypes[j]) != -1)
						break;
				}
				if (j == ignoredTypes.length)
					return false;
			}

			//Current element place is in circuit

			if (nextElement.connections.size() != 2)
				return false;

			ESElementBase element = getNextElement(nextElement, (ESConnection) nextElement.connections.elementAt(0));
			if (element == null)
				return false;

			// Connection 0 may lead back to where the walk came from, and then connection 1 is the
			// way forward; comparing with oldElement is what stops the walk from reversing.
			if (element == oldElement)
				element = getNextElement(nextElement, (ESConnection) nextElement.connections.elementAt(1));

			if (element == null)
				return false;

			oldElement = nextElement;
			nextElement = element;
		}

		if (nextElement == null)
			return false;

		return true;
	}

	/**
	 * Returns the far end of a connection seen from the given element, or null when the connection
	 * does not join exactly two elements or when both of its ends are the given element.
	 */
	protected ESElementBase getNextElement(ESElementBase element, ESConnection connection) {
		if (connection.elements.size() != 2)
			return null;

		if (connection.elements.elementAt(0) != element)
			return (ESElementBase) connection.elements.elementAt(0);

		if (connection.elements.elementAt(1) != element)
			return (ESElementBase) connection.elements.elementAt(1);

		return null;
	}
}
