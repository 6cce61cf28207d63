/*
 * Arrow shape element with properties for arrowheads at center and at end, a dashed line, the dash
 * step and the head size. It makes one TVectorShapeSight per root element sight. Each property
 * change copies the current values into every sight and marks the sight for redraw.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;

import java.util.Vector;

public class TVectorShape
       extends TShapeBase {
    TBoolsetProperty Arrows;
    TBoolsetProperty Dashed;

    TDoubleProperty DashStep;
    TDoubleProperty HeadSize;

    public TVectorShape(SimInfoCLASS SimInfo, TElementBase _parent) {
        super(SimInfo, _parent);

        color.setValue(SimInfo.getResource("Black_1"));

        boolean[] wis;

        // Defaults pair with the names below by index: no arrow at center, an arrow at end.
        wis = new boolean[2];
        wis[0] = false;
        wis[1] = true;

        Vector names = new Vector();
        names.addElement(SimInfo.getResource("at_center_2"));
        names.addElement(SimInfo.getResource("at_end_3"));

        Arrows = new TBoolsetProperty(this,
                                      SimInfo.getResource("Arrows_4"),
                                      "Arrows",
                                      wis, names);

        wis = new boolean[1];
        wis[0] = false;
        names = new Vector();
        names.addElement(SimInfo.getResource("is_dashed_6"));

        Dashed = new TBoolsetProperty(this,
                                      SimInfo.getResource("Line_7"),
                                      "dashed",
                                      wis, names);

        DashStep = new TDoubleProperty(this,
                                       SimInfo.getResource("Dash_step_9"),
                                       "dashstep",
                                       5.0, 15.0, 1.0, 10.0);

        HeadSize = new TDoubleProperty(this,
                                       SimInfo.getResource("Arrow_size_11"),
                                       "headlength",
                                       10.0, 15.0, 0.5, 13.5);

    }

    /**
     * The clone is built by the constructor alone, so this method copies none of this element's
     * property values.
     */
    public TElementBase clone(TElementBase _parent) {
        return new TVectorShape(SimInfo, _parent);
    }

    public void fillSightVector() {
        // The count follows the root element's sight count, so each root sight gets a matching
        // vector sight.
        for (int i = 0; i < SimInfo.simulator.rootElement.elementSights.size();
                     i++)
            addSight(new TVectorShapeSight(this));
    }

    public String getHumanName() {
        return SimInfo.getResource("Arrow_13");
    }

    public void Initialize() {
        super.Initialize();
        // Only the default instance gets this fixed name.
        if (isDefault())
            setUniqueName("Vector shape");
    }

    public void rfPropertiesChanged() {
        super.rfPropertiesChanged();

        boolean[] wis = Arrows.getValue();

        for (int i = 0; i < elementSights.size(); i++) {
            // The cast relies on fillSightVector having added only TVectorShapeSight instances.
            TVectorShapeSight vector = (TVectorShapeSight) getSight(i);
            vector.isDashed = Dashed.getValue()[0];
            vector.dot_step = DashStep.getValue();
            vector.head_leng = HeadSize.getValue();
            // Every sight gets the array that Arrows.getValue() returned once above.
            vector.isArrows = wis;
            vector.setRedrawFlag(true);
        }
    }
}
