/*
 * Supplies the capacitor's pictures for four orientations and shows the sight once it is set up.
 * The picture set depends on the sight's position in its parent's elementSights list: the first
 * sight gets ordinary capacitor images, and any later sight gets electrolytic ones.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.TElementBase;

/**
 * Dynamic representation of capasitor
 *
 */
public class ESCapacitorSight extends ESRotatableSight {


    public ESCapacitorSight(ESElementBase _parent) {
       super(_parent);
    }

    /**
     * Get the images for the four orientations
     *
     */
    ESImageInfo[] get4ImagesNames() {
        ESImageInfo[] imgs = new ESImageInfo[4];
        //первый вид - обычный конденсатор, иначе - электролитический
        if(((TElementBase)parent).elementSights.indexOf(this)==0) {
          imgs[0] = new ESImageInfo("capacitorRealV.gif",true);
          imgs[1] = new ESImageInfo("capacitorRealG2.gif",false);
          imgs[2] = new ESImageInfo("capacitorRealV2.gif",false);
          imgs[3] = new ESImageInfo("capacitorRealG.gif",true);

        }
        else
        {

          imgs[0] = new ESImageInfo("capacitorChem.gif",true);
          imgs[1] = new ESImageInfo("capacitorChem1.gif",false);
          imgs[2] = new ESImageInfo("capacitorChem2.gif",false);
          imgs[3] = new ESImageInfo("capacitorChem3.gif",false);
        }
        return imgs;
    }

    public void Initialize() {

        super.Initialize();
        // Default elements are never put on screen; only non-default parents show their sight.
        if (!((TElementBase)parent).isDefault()) {
            putOnScreen();
        }
    }
}
