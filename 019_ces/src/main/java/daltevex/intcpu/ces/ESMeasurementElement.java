/*
 * Abstract base for measurement elements that only passes its arguments to ESElementBase's
 * constructor.
 */
package daltevex.intcpu.ces;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

abstract public class ESMeasurementElement extends ESElementBase {
	 public ESMeasurementElement(SimInfoCLASS simInfo, TElementBase parent,String esUniqueName) {
		 super (simInfo, parent, esUniqueName);
	}
}
