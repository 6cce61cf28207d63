package daltevex.intcpu.portfolio;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

/**
 * This class is a simple value object, used for save data about Pocket Model
 * in dump file.
 */
public class PocketContainerModel implements Serializable {
    /**
     * New models start active, which enables the add-pocket popup on mouse press.
     */
    protected boolean isSavedStateActive;

    protected Date date;
    protected Vector pockets;

/**
 * PocketContainerModel constructor.
 */
public PocketContainerModel() {
    super();
    isSavedStateActive = true;
}
/**
 * Constructor copy.
 */
 public PocketContainerModel(PocketContainerModel src) {
    // Deep copy: the date and each pocket model are duplicated, so later edits to the source do
    // not leak; null fields stay null.
    isSavedStateActive = src.isSavedStateActive;

    if(src.date != null) {
        date = new Date(src.date.getTime());
    }

    if(src.pockets != null) {
        pockets = new Vector();
        for(int i = 0; i < src.pockets.size(); i++) {
            PorketComponentModel pkm = new PorketComponentModel((PorketComponentModel)src.pockets.elementAt(i));
            pockets.addElement(pkm);
        }
    }
 }
}
