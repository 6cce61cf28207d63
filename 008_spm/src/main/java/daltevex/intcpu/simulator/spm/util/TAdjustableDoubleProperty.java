/*
 * Double property whose lower bound can be changed after construction.
 */
package daltevex.intcpu.simulator.spm.util;

import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;

public class TAdjustableDoubleProperty extends TDoubleProperty {
    public TAdjustableDoubleProperty(TElementBase _parent, String _name, String uName, double _min, double _max, double _step, double _ini_value) {
        super(_parent, _name, uName, _min, _max, _step, _ini_value);
    }

    public void setMinValue(double _v) {
        double val = getValue();
        // A value sitting at the old minimum follows the new one; otherwise setValue gets the
        // current value again under the new bound.
        if(val == this.min)
            val = _v;
        this.min = _v;
        setValue(val);
    }
}
