/*
 * Forms the base node of a tree of simulator elements; each node holds child elements, sights,
 * properties and the names of the class types it accepts as parent, and most operations recurse
 * down childElements. Construction gives the node a unique name from SimInfo. Initialize then
 * fills sights and parent types through subclass hooks, initializes the properties and hooks each
 * sight under the parent's sight at the same index. Externalize writes the node through
 * SaveRestoreManager, switching the key prefix to each nested object's unique name, and
 * Internalize reads the same keys back, cloning children from prototypes looked up by class name.
 * Copy, delete and selection walk the same tree, guided by each node's isSelected flag.
 */
package daltevex.intcpu.cs;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Vector;

public abstract class TElementBase implements TRestorable {

    public SimInfoCLASS SimInfo;

    /**
     * Class names accepted as parent, filled through addParentType without duplicates.
     * isParentTypeProper reads an empty list as "only the root element's class" and a single empty
     * string as "any parent".
     */
    private Vector parentTypes = new Vector();
    public Vector childElements = new Vector();
    public Vector elementSights = new Vector();
    public Vector elementProperties = new Vector();
    private String uniqueName;

    protected TElementBase elParent;
    private boolean isSelected = false;
    /**
     * Starts at -1. It is saved and restored with the element but only read through getSelectGroup
     * here.
     */
    int selectGroup = -1;
    private TSimulatorBase simParent;


    /**
     * Builds a child element or a parentless prototype. setUniqueName runs while elementProperties
     * is still empty, so no property names are rewritten yet. Only elements without a parent are
     * passed to SimInfo.addItem.
     */
    public TElementBase(SimInfoCLASS SimInfo, TElementBase _elParent) {
        this.SimInfo = SimInfo;
        elParent = _elParent;
        setUniqueName(SimInfo.getUniqueName(this));
        if (elParent == null)
            SimInfo.addItem(this);
    }

    /**
     * Builds the root element: it takes SimInfo from the simulator, registers itself as that
     * simulator's root and is passed to SimInfo.addItem.
     */
    public TElementBase(TSimulatorBase _simParent) {
        simParent = _simParent;
        SimInfo = simParent.SimInfo;
        setUniqueName(SimInfo.getUniqueName(this));
        simParent.setRootElement(this);
        SimInfo.addItem(this);
    }

    public void addChildElement(TElementBase _el) {
        if (_el == null) {
            System.err.println("trying to add null at TElementBase.AddNewElement");
            return;
        }
        childElements.addElement(_el);
    }

    /**
     * Null is rejected, and a type already present (by equals) is not added twice.
     */
    public void addParentType(String type) {
        if (type == null) {
            System.err.println("Error: parent type string is null in TElementBase.addParentType");
            return;
        }

        for (int i = 0; i < parentTypes.size(); ++i) {
            if (type.equals(getParentType(i)))
                return;
        }
        parentTypes.addElement(type);
    }

    public void addProperty(TPropertyBase _newProperty) {
        elementProperties.addElement(_newProperty);
    }

    public void addSight(TSightBase _nextSight) {
        if (_nextSight == null) {
            System.err.println("trying to add null at TElementBase.addSight");
            return;
        }
        elementSights.addElement(_nextSight);
    }

    public boolean canBeBornAsChild(TElementBase defaultEl, Point p, boolean isByPaste) {
        return true;
    }

    public boolean canBeTheParent(TElementBase parent, Point p, SaveRestoreManager srm, boolean isByPaste) {
        return true;
    }

    /**
     * Does nothing when there are no properties. Otherwise it disposes any open properties frame
     * first, so SimInfo keeps at most one, then opens a new frame for this element.
     */
    public void changeProperties() {
        if (elementProperties.size() == 0)
            return;
        if (SimInfo.propertiesFrame != null)
            SimInfo.propertiesFrame.dispose();
        SimInfo.propertiesFrame = new TPropertiesFrame(this, SimInfo.getResource("Element_properties_4"));
    }

    public abstract TElementBase clone(TElementBase parent);

    /**
     * The root element must override this; the base version only reports and returns null.
     */
    public TElementBase clone(TSimulatorBase _simParent) {
        System.err.println("you have to override TElementBase.clone(TSimulatorBase) for rootElement");
        return null;
    }

    public boolean copy(SaveRestoreManager srm) {
        return copy(srm, true);
    }

    /**
     * With isForSelected, an unselected element writes nothing about itself and only recurses,
     * while a selected one writes its whole subtree through Externalize and stops there. So only
     * the topmost selected element of each branch is written. Entries are keyed by
     * srm.copiedElementsNum, which rises by one per written element, so two copied elements use
     * suffixes .0 and .1.
     */
    public boolean copy(SaveRestoreManager srm, boolean isForSelected) {
        if (!isSelected && isForSelected) {
            for (int i = 0; i < childElements.size(); ++i)
                getChildElement(i).copy(srm, isForSelected);
            return true;
        }
        SimInfo.srm.setPrefix("");
        srm.saveField("COPY_PASTE.elCName." + srm.copiedElementsNum, getClass().getName());
        srm.saveField("COPY_PASTE.elUName." + srm.copiedElementsNum, getUniqueName());
        // Each sight's global reference point is stored under an unprefixed key that embeds the
        // element's unique name.
        for (int i = 0; i < elementSights.size(); ++i) {
            Point p = getSight(i).globalGetRefPoint();
            srm.saveField("COPY_PASTE." + getUniqueName() + ".COPY.p.x." + i, p.x);
            srm.saveField("COPY_PASTE." + getUniqueName() + ".COPY.p.y." + i, p.y);
        }
        // Namespaces the Externalize keys under this element's name; the prefix is cleared again
        // afterwards so later top-level keys stay unprefixed.
        srm.setPrefix(getUniqueName());
        Externalize(srm);
        srm.setPrefix("");
        ++(srm.copiedElementsNum);
        return true;
    }

    /**
     * Children go first. Each child's destroy removes it from this list through
     * excludeChildElement, which is why the loop keeps taking element 0 until the list is empty.
     * Sights are destroyed only for elements with a parent. Afterwards the sight list is cleared
     * and the simulator is told through rfElementDestroy.
     */
    protected boolean destroy() {
        while (childElements.size() != 0)
            ((TElementBase) childElements.elementAt(0)).destroy();
        if (elParent != null) {
            elParent.excludeChildElement(this);
            for (int i = 0; i < elementSights.size(); ++i) {
                getSight(i).destroy();
            }
        }
        elementSights.removeAllElements();
        SimInfo.simulator.rfElementDestroy(this);
        return true;
    }

    /**
     * When dueToSelection is false, the whole subtree is destroyed. Otherwise a selected,
     * deletable element destroys itself with its subtree, and any other element only searches its
     * children and returns false, meaning it stays.
     */
    boolean destroy(boolean dueToSelection) {
        if (!dueToSelection)
            return destroy();

        if (dueToSelection && isSelected() && isDeletable())
            return destroy();

        // The index advances only when a child survives, because a destroyed child leaves the list
        // and shifts the later ones down. Example: with children [A selected, B unselected], A is
        // destroyed at i=0 and the list becomes [B]; B survives, i becomes 1 and the loop ends.
        int i = 0;
        while (i < childElements.size()) {
            if (!((TElementBase) childElements.elementAt(i)).destroy(true))
                ++i;
        }
        return false;
    }

    /**
     * Returns false for null or an empty list; otherwise returns Vector.removeElement's result,
     * which removes the first equal occurrence.
     */
    public boolean excludeChildElement(TElementBase _el) {
        if (_el == null) {
            System.err.println("trying to exclude null in TElementBase.ExcludeChildElement");
            return false;
        }
        if (childElements.isEmpty()) {
            System.err.println("trying to exclude from empty array  in TElementBase.ExcludeChildElement");
            return false;
        }
        return childElements.removeElement(_el);
    }

    /**
     * Keys are relative to the prefix the caller set, normally this element's name. For sights,
     * class and unique name are saved so Internalize can match them by class. For properties only
     * the unique name is saved, because they are matched by name.
     */
    public void Externalize(SaveRestoreManager srm) {
        srm.saveField("isSelected", isSelected);
        srm.saveField("selectGroup", selectGroup);

        srm.saveField("stSize", elementSights.size());
        for (int i = 0; i < elementSights.size(); ++i) {
            srm.saveField("stCName." + i, getSight(i).getClass().getName());
            srm.saveField("stUName." + i, getSight(i).uniqueName);
            srm.setPrefix(getSight(i).getUniqueName());
            getSight(i).Externalize(srm);
            // A nested Externalize leaves the prefix at its own name, so the prefix is set back to
            // this element before the next key.
            srm.setPrefix(getUniqueName());
        }

        srm.saveField("prSize", elementProperties.size());
        for (int i = 0; i < elementProperties.size(); ++i) {
            srm.saveField("prUName." + i, getProperty(i).uniqueName);
            srm.setPrefix(getProperty(i).getUniqueName());
            getProperty(i).Externalize(srm);
            srm.setPrefix(getUniqueName());
        }

        // The full table of child class and unique names is written before any child's data.
        // Internalize reads this table to decide what to clone.
        srm.saveField("chSize", childElements.size());
        for (int i = 0; i < childElements.size(); ++i) {
            srm.saveField("chCName." + i, getChildElement(i).getClass().getName());
            srm.saveField("chUName." + i, getChildElement(i).getUniqueName());
        }

        for (int i = 0; i < childElements.size(); ++i) {
            srm.setPrefix(getChildElement(i).getUniqueName());
            getChildElement(i).Externalize(srm);
        }
        // Each child's Externalize ends with the prefix at the child's name, so it is reset here
        // for the caller.
        srm.setPrefix(getUniqueName());
    }

    protected void fillParentTypesVector() { }

    protected abstract void fillSightVector();

    /**
     * Collects matching names in preorder: this element first, then each child's subtree.
     */
    void getAllNamesBeginingWith(String prefix, Vector names) {
        if (getUniqueName().startsWith(prefix))
            names.addElement(getUniqueName());
        for (int i = 0; i < childElements.size(); ++i)
            getChildElement(i).getAllNamesBeginingWith(prefix, names);
    }

    public Image getAlternativePicture() { return null; }

    /**
     * Prints a message and returns null for a bad index instead of throwing. getParentType and
     * getProperty behave the same way, and getSight returns null silently.
     */
    public TElementBase getChildElement(int index) {
        TElementBase el = null;
        try {
            el = (TElementBase) childElements.elementAt(index);
        } catch (IndexOutOfBoundsException e) {
            System.err.println("incorect index value in TElementBase.getChildElement");
        }
        return el;
    }

    /**
     * The sight shown is the one whose index equals the simulator's current sightMode.
     */
    public final TSightBase getCurrentSight() {
        return getSight(SimInfo.simulator.sightMode);
    }

    /**
     * Depth-first preorder search that returns the first element whose unique name matches, or
     * null.
     */
    TElementBase getElementByNameForSimulator(String name) {
        if (getUniqueName().equals(name))
            return this;
        for (int i = 0; i < childElements.size(); ++i) {
            TElementBase el = getChildElement(i).getElementByNameForSimulator(name);
            if (el != null)
                return el;
        }
        return null;
    }

    /**
     * Null makes Internalize load children in their stored order. A subclass can return class
     * names to load those classes first.
     */
    public String[] getElementsLoadingPriorityList() { return null; }

    public TElementBase getElParent() {
        return elParent;
    }

    protected String getHumanName() {
        return humanName;
    }

    /** Name shown to the user; null until set. */
    private String humanName = null;

    public void setHumanName(String humanName) {
        this.humanName = humanName;
    }

    /**
     * With a human name, this gives that name plus the number from the unique name; for example,
     * "Register" and "X_007" give "Register 7". Without one, the unique name is passed to
     * TPropertiesFrame.correctName.
     */
    public String getHumanUniqueName() {
        String name = getHumanName();
        if (name != null)
            return name + " " + getNumberOfElementFromUniqueName(getUniqueName());
        else
            return TPropertiesFrame.correctName(getUniqueName());
    }

    /**
     * Takes the text after the last underscore and strips leading zeros: "a_b_0012" gives "12",
     * "a_000" gives "" and a name without an underscore gives "".
     */
    public static String getNumberOfElementFromUniqueName(String name) {
        if (name.indexOf('_') == -1)
            return "";
        String num = name.substring(name.lastIndexOf('_') + 1, name.length());
        while ((num.length() != 0) && (num.charAt(0) == '0'))
            num = num.substring(1, num.length());
        return num;
    }

    public String getParentType(int index) {
        String type = null;
        try {
            type = (String) parentTypes.elementAt(index);
        } catch (IndexOutOfBoundsException e) {
            System.err.println("incorect index value in TElementBase.getParentType");
        }
        return type;
    }

    public TPropertyBase getProperty(int index) {
        TPropertyBase p = null;
        try {
            p = (TPropertyBase) elementProperties.elementAt(index);
        } catch (IndexOutOfBoundsException e) {
            System.err.println("incorrect index value in TElementBase.getProperty");
        }
        return p;
    }

    /**
     * Property names have the form "<element name>.<name>", a form that setUniqueName maintains.
     * The lookup needs an exact match and returns null after a message when none is found.
     */
    public TPropertyBase getProperty(String name) {
        String s = getUniqueName() + "." + name;
        for (int i = 0; i < elementProperties.size(); ++i)
            if (getProperty(i).uniqueName.equals(s))
                return getProperty(i);
        System.err.println("property " + name + " not found in element " + getUniqueName());
        return null;
    }

    public int getSelectGroup() {
        return selectGroup;
    }

    public TSightBase getSight(int index) {
        TSightBase s = null;
        try {
            s = (TSightBase) elementSights.elementAt(index);
        } catch (IndexOutOfBoundsException e) { }
        return s;
    }

    public TSimulatorBase getSimParent() {
        return simParent;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    
    public void HostDoStep(Graphics gc) { }

    /**
     * Order matters here. Sights must exist before they can be attached and initialized. The
     * parent must have a sight at every index this element has, since sight i is added under the
     * parent's sight i. Children are initialized after this element.
     */
    public void Initialize() {
        fillSightVector();
        fillParentTypesVector();
        for (int i = 0; i < elementProperties.size(); ++i)
            getProperty(i).Initialize();
        for (int i = 0; i < elementSights.size(); ++i) {
            if (elParent != null)
                elParent.getSight(i).addChildSight(getSight(i));
            getSight(i).Initialize();
        }
        for (int i = 0; i < childElements.size(); ++i)
            ((TElementBase) childElements.elementAt(i)).Initialize();
    }

    /**
     * Selection state falls back to the current values when the keys are absent.
     */
    public void Internalize(SaveRestoreManager srm) {
        isSelected = srm.getBoolean("isSelected", isSelected);
        selectGroup = srm.getInteger("selectGroup", selectGroup);

        int size = srm.getInteger("stSize", 0);
        // Each stored sight entry is matched to the first not-yet-matched sight of the same class.
        // The flags make two stored sights of one class land on two different sights.
        boolean[] sightMatched = new boolean[elementSights.size()];
        for (int i = 0; i < size; ++i) {
            String stCname = srm.getString("stCName."+i, "unknown");
            String stUname = srm.getString("stUName." + i, "unknown");
            for (int j = 0; j < elementSights.size(); ++j)
                if (!sightMatched[j] && elementSights.elementAt(j).getClass().getName().equals(stCname)) {
                    // The sight briefly takes the stored name so its fields are read under that
                    // prefix. It is then given a fresh name from SimInfo.
                    getSight(j).setUniqueName(stUname);
                    sightMatched[j] = true;
                    srm.setPrefix(getSight(j).uniqueName);
                    getSight(j).Internalize(srm);
                    srm.setPrefix(getUniqueName());
                    getSight(j).setUniqueName(SimInfo.getUniqueName(getSight(j)));
                    break;
                }
        }
        // Sights with no stored entry still Internalize under their own name. A sight named
        // "unknown" afterwards gets a name from SimInfo.
        for (int i = 0; i < elementSights.size(); ++i)
            if (!sightMatched[i]) {
                TSightBase st = getSight(i);
                srm.setPrefix(st.uniqueName);
                st.Internalize(srm);
                srm.setPrefix(getUniqueName());
                if (st.uniqueName.equals("unknown"))
                    st.setUniqueName(SimInfo.getUniqueName(st));
            }

        // Properties are matched by exact unique name. A missing name entry defaults to "<element
        // name>.property_<i>". Unmatched properties still Internalize under their own names.
        size = srm.getInteger("prSize", 0);
        boolean[] propertyMatched = new boolean[elementProperties.size()];
        for (int i = 0; i < size; ++i) {
            String prUName = srm.getString("prUName." + i, getUniqueName() + ".property_" + i);
            for (int j = 0; j < elementProperties.size(); ++j) 
                if (getProperty(j).uniqueName.equals(prUName)) {
                    propertyMatched[j] = true;
                    srm.setPrefix(getProperty(j).uniqueName);
                    getProperty(j).Internalize(srm);
                    srm.setPrefix(getUniqueName());
                    break;
                }
        }
        for (int i = 0; i < elementProperties.size(); ++i)
            if (!propertyMatched[i]) {
                srm.setPrefix(getProperty(i).uniqueName);
                getProperty(i).Internalize(srm);
                srm.setPrefix(getUniqueName());
            }

        // For each stored child, the prototype is looked up by class name, cloned with this
        // element as parent, renamed, added, initialized and only then internalized, so that its
        // sights exist for matching. Entries whose class lookup returns null are skipped.
        int chSize = srm.getInteger("chSize", 0);
        String[] elementsLoadingPriorityList = getElementsLoadingPriorityList();
        if (elementsLoadingPriorityList == null) {
            for (int i = 0; i < chSize; ++i) {
                TElementBase chEl = SimInfo.getElementByName(srm.getString("chCName." + i, "unknown"));
                if (chEl != null) {
                    chEl = chEl.clone(this);
                    chEl.setUniqueName(srm.getString("chUName." + i, "unknown"));
                    addChildElement(chEl);
                    chEl.Initialize();
                    srm.setPrefix(chEl.getUniqueName());
                    chEl.Internalize(srm);
                    srm.setPrefix(getUniqueName());
                    if (chEl.getUniqueName().equals("unknown"))
                        chEl.setUniqueName(SimInfo.getUniqueName(chEl));
                }
            }
        } 
        else {
            // children are loaded in the order of the priority list
            for (int currentPriority = 0; currentPriority < elementsLoadingPriorityList.length; ++currentPriority) {
                // Each priority pass scans all stored children. With list [A, B] and stored
                // classes B, C, A, the load order is A, then B, then C in the final pass.
                for (int i = 0; i < chSize; ++i) {
                    TElementBase chEl = SimInfo.getElementByName(srm.getString("chCName." + i, "unknown"));
                    if ((chEl != null) && elementsLoadingPriorityList[currentPriority].equals(chEl.getClass().getName())) {
                        chEl = chEl.clone(this);
                        chEl.setUniqueName(srm.getString("chUName." + i, "unknown"));
                        addChildElement(chEl);
                        chEl.Initialize();
                        srm.setPrefix(chEl.getUniqueName());
                        chEl.Internalize(srm);
                        srm.setPrefix(getUniqueName());
                        if (chEl.getUniqueName().equals("unknown"))
                            chEl.setUniqueName(SimInfo.getUniqueName(chEl));
                    }
                }
            }
            // children whose class is not in the priority list are loaded last
            for (int i = 0; i < chSize; ++i) {
                TElementBase chEl = SimInfo.getElementByName(srm.getString("chCName." + i, "unknown"));
                if (chEl != null) {
                    int currentPriority = 0;
                    // Linear search through the list; reaching its length means this child's class
                    // has no priority, so it is loaded in this last pass.
                    while ((currentPriority < elementsLoadingPriorityList.length) && 
                        !elementsLoadingPriorityList[currentPriority].equals(chEl.getClass().getName()))
                        ++currentPriority;
                    if (currentPriority == elementsLoadingPriorityList.length) {
                        chEl = chEl.clone(this);
                        chEl.setUniqueName(srm.getString("chUName." + i, "unknown"));
                        addChildElement(chEl);
                        chEl.Initialize();
                        srm.setPrefix(chEl.getUniqueName());
                        chEl.Internalize(srm);
                        srm.setPrefix(getUniqueName());
                        if (chEl.getUniqueName().equals("unknown"))
                            chEl.setUniqueName(SimInfo.getUniqueName(chEl));
                    }
                }
            }
        }
    }

    /**
     * A prototype kept by SimInfo has no parent; the simulator's root element is no prototype,
     * even when it was made without a parent and then set as the root.
     */
    public boolean isDefault() {
        return elParent == null && simParent == null
                && (SimInfo.simulator == null || SimInfo.simulator.rootElement != this);
    }

    public boolean isDeletable() {
        return true;
    }

    public boolean isMovableOutOfRootBounds() {
        return false;
    }

    public boolean isParentTypeProper(String type) {
        if (type == null) {
            System.err.println("Error: parent type string is null in TElementBase.isParentTypeProper");
            return false;
        }

        // With no parent types set, only the class of the simulator's root element is accepted.
        if (parentTypes.size() == 0) {
            if (type.equals(SimInfo.simulator.rootElement.getClass().getName()))
                return true;
            else
                return false;
        }

        // A single empty type string accepts any parent type.
        if ((parentTypes.size() == 1) && (getParentType(0).length() == 0))
            return true;

        for (int i = 0; i < parentTypes.size(); ++i)
            if (type.equals(getParentType(i)))
                return true;
        return false;
    }

    public abstract boolean isSelectable();

    public boolean isSelected() {
        return isSelected;
    }

    public void makeAllElementsList(Vector list) {
        list.addElement(this);
        for (int i = 0; i < childElements.size(); ++i)
            getChildElement(i).makeAllElementsList(list);
    }

    public void makeAllSelectedElementsList(Vector list) {
        if (isSelected())
            list.addElement(this);
        for (int i = 0; i < childElements.size(); ++i)
            getChildElement(i).makeAllSelectedElementsList(list);
    }

    /**
     * Adds only the topmost selected element of each branch and does not look inside it. This is
     * the same set that copy(srm, true) writes.
     */
    public void makeAllSelectedParentsList(Vector list) {
        if (!isSelected()) {
            for (int i = 0; i < childElements.size(); ++i)
                getChildElement(i).makeAllSelectedParentsList(list);
        }
        else
            list.addElement(this);
    }

    /**
     * Moves only the sight at index sm; the other sights keep their positions.
     */
    public void moveElement(int dx, int dy, int sm) {
        getSight(sm).moveSight(dx, dy);
    }

    boolean paste(SaveRestoreManager srm) {
        return true;
    }

    public void rfChangeMode(int currentMode) {
        for (int i = 0; i < childElements.size(); ++i)
            getChildElement(i).rfChangeMode(currentMode);
    }

    protected void rfChangeSightMode(int newMode) {
        for (int i = 0; i < childElements.size(); ++i)
            getChildElement(i).rfChangeSightMode(newMode);
    }

    public void rfPropertiesChanged() { }

    /**
     * Notifies the element and then its whole subtree in preorder.
     */
    public static void rfPropertiesChangedForAll(TElementBase element) {
        element.rfPropertiesChanged();
        for (int i = 0; i < element.childElements.size(); ++i)
            rfPropertiesChangedForAll(element.getChildElement(i));
    }

    /**
     * Returns true only when the state actually changed; non-selectable elements always return
     * false. The new state is passed to every sight.
     */
    public boolean select(boolean doSelection) {
        if (!isSelectable())
            return false;
        if (isSelected == doSelection)
            return false;
        isSelected = doSelection;
        for (int i = 0; i < elementSights.size(); ++i)
            getSight(i).select(isSelected);
        return true;
    }

    /**
     * Records, in preorder, the names of elements whose state changed. The recursion continues
     * below elements that are not selectable or did not change.
     */
    public void selectAll(boolean doSelection, Vector list) {
        if (select(doSelection))
            list.addElement(getUniqueName());
        for (int i = 0; i < childElements.size(); ++i)
            getChildElement(i).selectAll(doSelection, list);
    }

    /**
     * Gives a fresh SimInfo name to this element, its sights and their hot spots' operation
     * regions wherever SimInfo.isNameCommon reports the name as common, then recurses into the
     * children.
     */
    void setOrderedUniqueName() {
        if (SimInfo.isNameCommon(this)) {
            setUniqueName(SimInfo.getUniqueName(this));
        }
        for (int i = 0; i < elementSights.size(); ++i) {
            TSightBase st = getSight(i);
            if (SimInfo.isNameCommon(st)) {
                st.setUniqueName(SimInfo.getUniqueName(st));
            }
            for (int j = 0; j < st.hotSpots.size(); ++j) {
                TOperationRegion or = st.getHotSpot(j).getOperationRegion();
                if (SimInfo.isNameCommon(or)) {
                    or.uniqueName = SimInfo.getUniqueName(or);
                }
            }
        }
        for (int i = 0; i < childElements.size(); ++i)
            getChildElement(i).setOrderedUniqueName();
    }

    /**
     * Null is ignored. Each property name keeps its text after the first '.', with the part before
     * it replaced, so "old.width" becomes "new.width". getProperty(String) relies on this prefix.
     */
    public void setUniqueName(String newName) {
        if (newName == null) {
            System.err.println("null name in TElementBase.setUniqueName");
            return;
        }
        for (int i = 0; i < elementProperties.size(); ++i) {
            TPropertyBase pr = getProperty(i);
            pr.uniqueName = newName + "." + pr.uniqueName.substring(pr.uniqueName.indexOf('.') + 1);
        }
        uniqueName = newName;
    }

    /**
     * Common names get a fresh SimInfo name, and others are re-enumerated by
     * setUniqueNameForPrivateCase. Children are handled recursively after their parent.
     */
    void setUniqueNameAfterPasting() {
        if (SimInfo.isNameCommon(this))
            setUniqueName(SimInfo.getUniqueName(this));
        else
            setUniqueNameForPrivateCase();
        for (int i = 0; i < childElements.size(); ++i)
            getChildElement(i).setUniqueNameAfterPasting();
    }

    /**
     * Strips an existing enumeration suffix, collects every name in the simulator's tree that
     * starts with the remaining prefix, and builds a new enumerated name from the prefix and the
     * maximum index strSupport finds among them.
     */
    void setUniqueNameForPrivateCase() {
        String prefix = new String(getUniqueName());
        if (strSupport.isNameEnumerated(prefix)) {
            prefix = prefix.substring(0, prefix.lastIndexOf('_'));
        }
        Vector names = new Vector();
        SimInfo.simulator.rootElement.getAllNamesBeginingWith(prefix, names);
        int mi = strSupport.getMaxEnumerationIndex(prefix, names);
        setUniqueName(strSupport.getEnumeratedName(prefix, mi));
    }

    /**
     * Reads each property's value from its control. Any Throwable ends the loop without a report,
     * and the remaining properties keep their values.
     */
    final void updateProperties() {
        try {
            for (int i = 0; i < elementProperties.size(); ++i)
                getProperty(i).updatePropertyByControl();
        } 
        catch (Throwable e) { 
        }
    }


}
