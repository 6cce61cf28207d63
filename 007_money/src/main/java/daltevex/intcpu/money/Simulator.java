/*
 * Builds the money simulation inside the applet and lays out its three elements: a storage in the
 * centre, an input on its left and an output on its right. The constructor sets up the element
 * palette with select and delete tools, hides palette 0 and creates one instance of each element
 * type before write access is disabled. Initialize must run after the constructor: it calls the
 * base setup, registers the bar-value action and then places the elements through "bornElement"
 * system actions. At the end it presses the select tool so that tool is active from the start.
 */
package daltevex.intcpu.money;

import daltevex.intcpu.bar.ActionSetBarValue;
import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TPaletteXFixed;
import daltevex.intcpu.cs.TPaletteYFixed;
import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolKiller;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.money.images.ImagePointer;
import daltevex.intcpu.util.CoolSelectTool;

import java.awt.Component;

public class Simulator extends TSimulatorBase {
    public ParametersTable parametersTable = null;
    public LabeledBarSet inputBarSet = null;
    public LabeledBarSet outputBarSet = null;

    /**
     * Constructor
     */
    public Simulator(SimInfoCLASS SimInfo) {
        super(SimInfo);

        int simWidth = ((Component) SimInfo.applet).getSize().width - 120;
        int simHeight = ((Component)SimInfo.applet).getSize().height-50;
        SimInfo.addImagePackageObject(new ImagePointer()); //for images to find their bitmaps

        // Created before anything else here because bornAllMoneyElements later reads the element
        // bitmaps and the storage name from this table.
        parametersTable = new ParametersTable(SimInfo);

        new RootElement(this);

        TToolPaletteBase cp;
        // The palette's reference point is x 3 and y = applet height - 40; for an applet 400
        // pixels tall that is y 360, a strip along the bottom edge.
        cp = new TPaletteXFixed(this, 3, false);
        ((GEGraphObjectBase) cp).setRefPoint(3, ((Component) SimInfo.applet).getSize().height
                -50 + 10);
        ((TGraphObjectBase) cp).setUniqueName(((Resources) SimInfo).getResource("elements_palette_1"));

        //simulation elements tools
        TToolBase selectTool = new CoolSelectTool(cp, "select.gif");
        ((TGraphObjectBase) selectTool).setUniqueName("select tool");
        selectTool.setTooltip(((Resources) SimInfo).getResource("Select_4"));

        //delete tool
        TToolKiller killTool = new TToolKiller(cp, "killtool.gif");
        ((TGraphObjectBase) killTool).setUniqueName("delete tool");
        killTool.setTooltip(((Resources) SimInfo).getResource("Delete_7"));

        this.getPalette(0).Hide();

        // Each element type is constructed once here with a null second argument;
        // bornAllMoneyElements later finds them by class name and calls Initialize on each.
        new QuantityStorageElement(SimInfo, null);
        new QuantityInputElement(SimInfo, null);
        new QuantityOutputElement(SimInfo, null);

        SimInfo.disableWrite();//for running version

    }

    /**
     * Runs after super.Initialize, so the root element's sight already exists and its rough
     * rectangle gives the layout width.
     */
    private void bornAllMoneyElements() {
        super.SimInfo.getElementByName("QuantityStorageElement").Initialize();
        super.SimInfo.getElementByName("QuantityInputElement").Initialize();
        super.SimInfo.getElementByName("QuantityOutputElement").Initialize();

        inputBarSet = QuantityInputElement.createBarSet(super.SimInfo);
        outputBarSet = QuantityOutputElement.createBarSet(super.SimInfo);

        int width = ((TGraphObjectBase)
                super.rootElement.getSight(super.sightMode)).HostDoGetRoughRect().width;
        int height = ((TGraphObjectBase) super.rootElement.getSight(super.sightMode)).HostDoGetRoughRect().height;
        int margin = 2;
        int storageMargin = 5;
        int x = width / 2;
        // All three elements share this y: half the storage bitmap height plus 5, so a bitmap 80
        // pixels tall gives y 45.
        int y = parametersTable.getStorageBitmap().getHeight(null)/2 + storageMargin;

        String nameForQuantityStorage = parametersTable.getQuantityStorageName();

        String[] coms = {"QuantityStorageElement", "" + x, "" + y,
            nameForQuantityStorage};
        // The "bornElement" arguments are the element class name, the x and y as strings, and the
        // display name.
        super.SimInfo.simulator.executeSystemAction("bornElement", coms);

        // Puts the input's right edge 2 pixels left of the storage's left edge; with width 600,
        // storage 100 wide and input 60 wide, x = 300 - 50 - 30 - 2 = 218.
        x = width / 2 - parametersTable.getStorageBitmap().getWidth(null) / 2 -
                parametersTable.getQuantityInputBitmap().getWidth(null) / 2 - margin;
        String nameForQuantityInput = ((Resources) SimInfo).getResource("QuantityInput");

        String[] coms1 = {"QuantityInputElement", "" + x, "" + y,
            nameForQuantityInput};
        super.SimInfo.simulator.executeSystemAction("bornElement", coms1);

        // Mirror of the input placement; an output 60 wide gives x = 300 + 50 + 30 + 2 = 382.
        x = width / 2 + parametersTable.getStorageBitmap().getWidth(null) / 2 +
                parametersTable.getQuantityOutputBitmap().getWidth(null) / 2 + margin;
        String nameForQuantityOutput = ((Resources) SimInfo).getResource("QuantityOutput");

        String[] coms2 = {"QuantityOutputElement", "" + x, "" + y,
            nameForQuantityOutput};
        super.SimInfo.simulator.executeSystemAction("bornElement", coms2);
    }

    protected TToolPaletteBase createModePalette(String paletteName) {
        // The reference point of 10000, 10000 puts this palette far outside the area the other
        // palettes occupy.
        TToolPaletteBase cp = new TPaletteXFixed(this, 3, false, true, paletteName);
        ((GEGraphObjectBase) cp).setRefPoint(10000, 10000);
        return cp;
    }

    protected TToolPaletteBase createShapePalette(String paletteName) {
        TToolPaletteBase cp;
        // Sits in the same bottom strip as the element palette (y = applet height - 40), starting
        // at x 90.
        cp = new TPaletteYFixed(this, 1, false, paletteName);
        ((GEGraphObjectBase) cp).setRefPoint(90,
                                             ((Component) super.SimInfo.applet).getSize().height -
                                             50 + 10);

        return cp;
    }

    /**
     * Initialize
     */
    public void Initialize() {
        super.Initialize();
        ((TSimulatorBase) this).addAction(new ActionSetBarValue(super.SimInfo));


        // The bar-value action is added before the elements are created.
        bornAllMoneyElements();
        // "select tool" must equal the unique name given to the select tool in the constructor, or
        // no tool is pressed.
        String[] coms = {"select tool"};
        ((TSimulatorBase) this).executeAction("pressTool", coms);
    }

    /**
     * Internalize -- restoring of objects
     */
    public void Internalize(SaveRestoreManager saveRestoreManager) {
        super.Internalize(saveRestoreManager);
    }

    /**
     * rfChangeMode - handler for changing mode
     */
    protected void rfChangeMode(int newMode) {
        super.rfChangeMode(newMode);
    }

    public boolean isPauseButtonInPaletter() {
        return false;
    }
}
