/*
 * Holds one chemistry substance, described by a SubstanceDescription, and keeps its property
 * panel, its sight label and an optional link to a loadable container in step with that
 * description. Initialize or Internalize builds the properties through createProperties, and then
 * checkState and updateLabel adjust the sight. Changes of quantity or state are written into the
 * description and passed back through setDescription. When the properties exist, setDescription
 * refreshes them. The attachment is saved as the container's unique name plus a slot number, and
 * on restore the named container is asked to load this element again.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TPropertyBase;
import daltevex.intcpu.cs.TSightBase;
import com.ot.intmetatex.MetaTeXProperty;

import java.awt.Point;
import java.text.NumberFormat;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Элемент "Вещество"
 */
public class SubstanceElement extends ElementWithDescription {
    /**
     * Returned by isDeletable and stored under the "canDelete" key; a restored element defaults to
     * deletable.
     */
    private boolean canDelete = true;

    private MetaTeXProperty propName = null;
    /**
     * These four fields are created only for names that do not start with "Ion"; for ions they
     * stay null and only propName is set.
     */
    private TFillTextProperty propDensity;
    private TFillTextProperty propSolubility;
    private TFillTextProperty propMelting;
    private TFillTextProperty propBoiling;

    /**
     * Container this substance is loaded into, or null when it is free; numAttachment is the slot
     * index inside that container.
     */
    private LoadableElement elAttach = null;
    private int numAttachment = 0;

    private TBoolswitchProperty propRoomState = null;
    /**
     * Indexed by the description's roomState, so roomState must be 0, 1 or 2 both here and in
     * updateSubstanceProperties.
     */
    private String roomStateString[] = {
            ((Resources) SimInfo).getResource("Solid_1"),
            ((Resources) SimInfo).getResource("Liquid_2"),
            ((Resources) SimInfo).getResource("Gas_3")
    };

    public SubstanceElement(SimInfoCLASS SimInfo, TElementBase _elParent) {
        super(SimInfo, _elParent);
        setDescription(new SubstanceDescription(SimInfo));
    }

    public SubstanceElement(SimInfoCLASS SimInfo,
                            TElementBase _elParent,
                            SubstanceDescription description) {
        super(SimInfo, _elParent, description);
    }

    /**
     * For a loadable parent the drop point must hit a slot (numberAttachment returns -1 for none).
     * The element then reads its saved fields from srm. Only a paste also checks canBeLoaded; a
     * plain drop onto a slot is accepted at once. Any other parent falls back to the inherited
     * parent-type check.
     */
    public boolean canBeTheParent(TElementBase parent, Point p, SaveRestoreManager srm, boolean isByPaste) {
        ((Simulator) SimInfo.simulator).setIsByPaste(isByPaste);
        if (parent instanceof LoadableElement) {
            LoadableElement el = (LoadableElement) parent;
            int num = el.numberAttachment(p.x, p.y);
            if (num == -1) return false;
            // Restores this element's fields, including its description, from srm before the paste
            // check, so canBeLoaded sees the pasted substance.
            super.Internalize(srm);
            if (!isByPaste) return true;
            if (!el.canBeLoaded((SubstanceDescription) getDescription(), false, num)) return false;
            return true;
        }
        return super.canBeTheParent(parent, p, srm, isByPaste);
    }

    /**
     * Mass, volume and amount-of-substance measure states keep the sight out of the micro region,
     * and ions are kept out of the macro region; the name text is refreshed last because it
     * includes the measure unit.
     */
    public void checkState() {
        int state = getState();

        if (state == SubstanceDescription.UMassState || state == SubstanceDescription.UVolumeState || state == SubstanceDescription.USubstanceState)
            ((SubstanceSight) getCurrentSight()).setBeInMicroRegion(false);

        if (((SubstanceDescription) getDescription()).getOriginName().startsWith("Ion"))
            ((SubstanceSight) getCurrentSight()).setBeInMacroRegion(false);
        setNameProperty();

    }

    public TElementBase clone(TElementBase el) {
        return new SubstanceElement(SimInfo, el, (SubstanceDescription) getDescription());
    }

    /**
     * Names use '|' as a separator. "Unknown|A" shows only "A" and hides every value property.
     * "Ion|B" creates just a name property with "B" and returns before any other property is
     * built. All other names get the full set.
     */
    protected void createProperties() {
        SubstanceDescription sd = (SubstanceDescription) getDescription();
        if (sd == null) return;
        boolean isUnknown = false;
        StringTokenizer st;
        String name = sd.getName();
        if (name.startsWith("Unknown")) {
            st = new StringTokenizer(name, "|", false);
            st.nextToken();
            name = st.nextToken();
            isUnknown = true;
        } else if (name.startsWith("Ion")) {
            st = new StringTokenizer(name, "|", false);
            st.nextToken();
            propName = new MetaTeXProperty(this, ((Resources) SimInfo).getResource("Name_6"), "NameProperty", st.nextToken());
            return;
        }
        // For example, name "Water" with symbol "H2O" gives "Water (H2O)".
        String str = name + " (" + sd.getSymbolForProperty() + ")";
        propName = new MetaTeXProperty(this, ((Resources) SimInfo).getResource("Name_10"), "NameProperty", str);

        propDensity = new TFillTextProperty(this, ((Resources) SimInfo).getResource("Density_12"), "DensityProperty",
                ((Resources) SimInfo).getResource("Density___14"),
                ((Resources) SimInfo).getResource("_(g/mL)_15"), "");
        propSolubility = new TFillTextProperty(this, ((Resources) SimInfo).getResource("Solubility_17"), "SolubilityProperty",
                ((Resources) SimInfo).getResource("Solubility___19"),
                ((Resources) SimInfo).getResource("_(g/100_ml)_20"), "");
        propMelting = new TFillTextProperty(this, ((Resources) SimInfo).getResource("Melting_22"), "MeltingProperty",
                ((Resources) SimInfo).getResource("Melting_temperature___24"),
                ((Resources) SimInfo).getResource("_C_25"), "");
        propBoiling = new TFillTextProperty(this, ((Resources) SimInfo).getResource("Boiling_27"), "BoilingProperty",
                ((Resources) SimInfo).getResource("Boiling_temperature___29"),
                ((Resources) SimInfo).getResource("_C_30"), "");
        Vector v = new Vector();
        v.addElement(roomStateString[0]);
        v.addElement(roomStateString[1]);
        v.addElement(roomStateString[2]);
        // The starting value is chosen by roomState; the property is disabled, so it only displays
        // the state.
        propRoomState = new TBoolswitchProperty(this, ((Resources) SimInfo).getResource("Room_state_32"), "RoomStateProperty", (String) v.elementAt(sd.roomState), v);
        ((TPropertyBase) propRoomState).disable();
        // Must run after every property above has been created, because it writes into all of
        // them.
        updateSubstanceProperties();
        // Unknown substances keep their property objects, but those objects are hidden.
        if (isUnknown) {
            ((TPropertyBase) propDensity).Hide();
            ((TPropertyBase) propSolubility).Hide();
            ((TPropertyBase) propMelting).Hide();
            ((TPropertyBase) propBoiling).Hide();
            ((TPropertyBase) propRoomState).Hide();
        }
    }

    /**
     * Formats with the default locale's NumberFormat, which groups digits and rounds half-even to
     * at most seven fraction digits; for example, 0.123456789 becomes "0.1234568".
     */
    public static String doubleToString(double x) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(7);
        return nf.format(x);
    }

    public static String doubleToString(double x, int figuresAfterDot) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(figuresAfterDot);
        return nf.format(x);
    }

    /**
     * The container is stored by unique name, with an empty string meaning not attached;
     * Internalize treats an empty string as no attachment.
     */
    public void Externalize(SaveRestoreManager srm) {
        super.Externalize(srm);
        srm.saveField("canDelete", canDelete);
        String loadableEl = (elAttach == null) ? "" : ((TElementBase) elAttach).getUniqueName();
        srm.saveField("loadableElement", loadableEl);
        srm.saveField("numAttachment", numAttachment);
    }

    /**
     * Allowed parents are the simulator's substance and particle device classes, the root
     * element's class and the named container classes.
     */
    protected void fillParentTypesVector() {
        addParentType(((Simulator) SimInfo.simulator).getSubstanceDeviceClassName());
        addParentType(((Simulator) SimInfo.simulator).getParticleDeviceClassName());
        addParentType(SimInfo.simulator.rootElement.getClass().getName());
        addParentType("daltevex.intcpu.chemistry.BalanceElement");
        addParentType("daltevex.intcpu.chemistry.WaterContElement");
        addParentType("daltevex.intcpu.chemistry.ThermalContElement");
        addParentType("daltevex.intcpu.chemistry.ParticleBalanceElement");
        addParentType("daltevex.intcpu.chemistry.MicroWaterElement");
    }

    public void fillSightVector() {
        addSight(new SubstanceSight(this));
    }

    public LoadableElement getAttach() {
        return elAttach;
    }

    public int getNumAttachment() {
        return numAttachment;
    }

    public double getQuantity() {
        return ((SubstanceDescription) getDescription()).getQuantity();
    }

    public boolean getQuantityStr(String st) {
        st = ((SubstanceDescription) getDescription()).getUMeasure();
        return !st.equals("");
    }

    public int getState() {
        return ((SubstanceDescription) getDescription()).getState();
    }

    /**
     * Default elements get the default name and their properties here. Elements without a
     * description stop before the label and state updates, which read the description.
     */
    public void Initialize() {
        super.Initialize();
        if (isDefault()) {
            setUniqueName(((Resources) SimInfo).getResource("Substance_44"));
            createProperties();
        }
        if (isNullDescription()) return;
        updateLabel();
        checkState();
    }

    /**
     * Properties are rebuilt from the restored description. The propRoomState check skips ions,
     * whose value properties are never created.
     */
    public void Internalize(SaveRestoreManager srm) {
        super.Internalize(srm);
        createProperties();
        if (propRoomState != null && getDescription().getName().startsWith("Unknown")) {
            ((TPropertyBase) propBoiling).Hide();
            ((TPropertyBase) propDensity).Hide();
            ((TPropertyBase) propMelting).Hide();
            ((TPropertyBase) propRoomState).Hide();
            ((TPropertyBase) propSolubility).Hide();

        }
        setDeletable(srm.getBoolean("canDelete", true));
        checkState();

        // Reads the sight's reference point and sets it again through the GE setter once the state
        // flags have been applied.
        Point p = ((TGraphObjectBase) getCurrentSight()).getRefPoint();
        ((GEGraphObjectBase) getCurrentSight()).setRefPoint(p.x, p.y);

        // The attachment is restored last. If the name is empty or no element has that name, the
        // substance stays unattached. Otherwise the container loads this element into the saved
        // slot, which defaults to 0.
        String loadableEl = srm.getString("loadableElement", "");
        if (loadableEl.equals("")) return;
        LoadableElement le = (LoadableElement) SimInfo.simulator.getElementByName(loadableEl);
        if (le == null)
            return;
        le.loadElement(this, srm.getInteger("numAttachment", 0));
    }

    public boolean isDeletable() {
        return canDelete;
    }

    /**
     * A free substance is always divisible; an attached one is divisible only if its container
     * allows scooping.
     */
    public boolean isDivisible() {
        return (elAttach == null || elAttach.canBeScoopedAttached());
    }

    public boolean isSelectable() {
        return true;
    }

    /**
     * The label is updated before reparenting; an attached element gets an empty label. A null
     * container moves the element to the root.
     */
    public void setAttach(LoadableElement el, int numAttachment) {
        elAttach = el;
        this.numAttachment = numAttachment;
        updateLabel();
        if (el == null)
            setParent(SimInfo.simulator.rootElement);
        else if (el instanceof TElementBase) {
            setParent((TElementBase) el);
        }
    }

    public void setDeletable(boolean canDelete) {
        this.canDelete = canDelete;
    }

    /**
     * Returns early when the new description has the same class and the same name as the current
     * one. State and properties are refreshed only when this check passes.
     */
    public void setDescription(Description description) {
        if (getDescription().getClass().getName().equals(description.getClass().getName())
                && description.getName().equals(getDescription().getName())) return;
        super.setDescription(description);
        if (description instanceof SubstanceDescription) {
            SubstanceDescription sd = (SubstanceDescription) description;
            setState(sd.getState());
            // propRoomState stays null until createProperties has run, and
            // updateSubstanceProperties dereferences it.
            if (propRoomState == null) return;
            updateSubstanceProperties();
        }
    }

    /**
     * The text is the name form from createProperties, then three spaces and the measure unit. For
     * an ion the symbol replaces the name.
     */
    protected void setNameProperty() {
        SubstanceDescription descr = (SubstanceDescription) getDescription();
        String name = descr.getOriginName();
        StringTokenizer st;
        String str = "";

        if (name.startsWith("Unknown")) {
            st = new StringTokenizer(name, "|", false);
            st.nextToken();
            str = st.nextToken();
        } else if (name.startsWith("Ion"))
            str = descr.getSymbolForProperty();
        else str = name + " (" + descr.getSymbolForProperty() + ")";
        if (propName != null)
            propName.setText(str + "   " + descr.getUMeasure());
    }

    /**
     * Detaches this element from the old parent's child list. With a sight, that sight moves to
     * the new parent at the same global position. Without one, the method only searches the old
     * parent's graphic children and sight children for a sight whose parent is this element, and
     * removes the first match in each list.
     */
    public void setParent(TElementBase parent) {
        TSightBase sight = getCurrentSight();
        elParent.childElements.removeElement(this);
        if (sight == null) {
            Vector sights = ((TGraphObjectBase) elParent.getCurrentSight()).gChildren;
            int count = sights.size();
            for (int i = 0; i < count; i++)
                if (sights.elementAt(i) instanceof TSightBase) {
                    TSightBase s = (TSightBase) sights.elementAt(i);
                    if (s.parent == this) {
                        sights.removeElementAt(i);
                        break;
                    }
                }

            Vector SSights = elParent.getCurrentSight().children;
            count = SSights.size();
            for (int i = 0; i < count; i++)
                if (SSights.elementAt(i) instanceof TSightBase) {
                    TSightBase s = (TSightBase) SSights.elementAt(i);
                    if (s.parent == this) {
                        SSights.removeElementAt(i);
                        // Leaves the method after the second removal; any later matches stay in
                        // the list.
                        return;
                    }
                }


        } else {
            ((TGraphObjectBase) elParent.getCurrentSight()).removeGChild(sight);
            elParent.getCurrentSight().children.removeElement(sight);
            // The global position is captured before reparenting and converted with globalPrepare
            // into the new parent's coordinates, so the sight keeps its on-screen place.
            Point p = ((TGraphObjectBase) sight).globalGetRefPoint();
            parent.addChildElement(this);
            elParent = parent;
            // Guards against adding the same sight to the new parent twice.
            if (!parent.getCurrentSight().children.contains(sight))
                parent.getCurrentSight().addChildSight(sight);
            ((TGraphObjectBase) parent.getCurrentSight()).globalPrepare(p);
            ((GEGraphObjectBase) getCurrentSight()).setRefPoint(p.x, p.y);
        }
    }

    /**
     * Changes the quantity on the current description object itself, then refreshes the label,
     * whose unit text depends on the description.
     */
    public void setQuantity(double quantity) {
        SubstanceDescription sd = (SubstanceDescription) getDescription();
        sd.setQuantity(quantity);
        setDescription(sd);
        updateLabel();
    }

    /**
     * Acts only on a real change of state; checkState then recomputes the region flags and the
     * name text for the new state.
     */
    public void setState(int state) {
        SubstanceDescription descr = (SubstanceDescription) getDescription();
        if (descr.getState() != state) {
            descr.setState(state);
            setDescription(descr);

            checkState();

        }
    }

    /**
     * An attached element shows no label. Otherwise the region under the sight's global point
     * selects the label mode. For example, with ShowNameAndSymbol, labelName "Salt", symbol "NaCl"
     * and unit "g", the text "Salt (NaCl)" becomes "Salt (NaCl  g)". With ShowName it becomes
     * "Salt (g)".
     */
    public void updateLabel() {
        SubstanceSight sight = (SubstanceSight) getCurrentSight();
        if (sight == null) return;
        String txt;
        if (elAttach != null)
            txt = "";
        else {
            Point p = ((GEGraphObjectBase) sight).getGlobalRefPoint();
            int rtype = ((RootElement) SimInfo.simulator.rootElement).getRegionType(p.x, p.y);
            int type = ((Simulator) SimInfo.simulator).showLabelsType(rtype);
            SubstanceDescription d = (SubstanceDescription) getDescription();
            String measure = d.getUMeasure();
            if (type == Simulator.ShowName) txt = d.labelName;
            else if (type == Simulator.ShowNameAndSymbol) {
                if (d.getName().startsWith("Unknown")) {
                    txt = d.labelName;
                } else {
                    txt = d.labelName + " (" + d.symbol + ")";
                }
            } else txt = "";
            // If either the text or the unit is empty, the text is left unchanged.
            if (txt.equals("") || measure.equals("")) ;
            else if (txt.endsWith(")")) txt = txt.substring(0, txt.length() - 1) + "  " + measure + ")";
            else txt += " (" + measure + ")";
        }
        sight.setLabel(txt);
    }

    /**
     * Negative solubility codes -1, -3, -2 and -4 are shown as fixed resource texts. Boiling
     * values of Integer.MAX_VALUE and MAX_VALUE-1 are shown as the Decompose_68 and Sublime_71
     * texts. The unit postfix is shown only when a real number is displayed.
     */
    private void updateSubstanceProperties() {
        SubstanceDescription sd = (SubstanceDescription) getDescription();
        propRoomState.setValue(roomStateString[sd.roomState]);
        setNameProperty();
        propDensity.setFillText(doubleToString(sd.density));
        // The postfix is hidden first and turned back on only in the numeric branch below.
        propSolubility.setShowPostfix(false);
        double v = sd.solubility;
        if (v == -1)
            propSolubility.setFillText(((Resources) SimInfo).getResource("Insoluble_66"));
        else if (v == -3)
            propSolubility.setFillText(((Resources) SimInfo).getResource("Infinitely_67"));
        else if (v == -2)
            propSolubility.setFillText(((Resources) SimInfo).getResource("Decompose_68"));
        else if (v == -4)
            propSolubility.setFillText(((Resources) SimInfo).getResource("Highly_soluble_69"));

        else {
            propSolubility.setShowPostfix(true);
            propSolubility.setFillText(doubleToString(v));
        }
        propMelting.setFillText(doubleToString(sd.melting));
        if (sd.boiling == Integer.MAX_VALUE) {
            propBoiling.setShowPostfix(false);
            propBoiling.setFillText(((Resources) SimInfo).getResource("Decompose_68"));
        } else if (sd.boiling == Integer.MAX_VALUE - 1) {
            propBoiling.setShowPostfix(false);
            propBoiling.setFillText(((Resources) SimInfo).getResource("Sublime_71"));
        } else {
            propBoiling.setShowPostfix(true);
            propBoiling.setFillText(doubleToString(sd.boiling));
        }
    }

}
