/*
 * Builds the shapes drawing simulator. The constructor installs a ShapesRootElement as the root
 * and fills one fixed palette with a selection tool, a pencil tool, seven shape-creating tools, a
 * paste tool and a snapshot tool. Each tool gets a fixed unique name and a display name looked up
 * through SimInfo cast to Resources. Mode palettes made later are hidden off-screen, and both
 * Initialize and Internalize end by resizing the ShapesApplet to the applet's current size.
 */
package daltevex.intcpu.portfolio;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TPaletteYFixed;
import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.shapes.TEllipseShape;
import daltevex.intcpu.shapes.TLineShape;
import daltevex.intcpu.shapes.TRectangleShape;
import daltevex.intcpu.shapes.TRoundedRectShape;
import daltevex.intcpu.shapes.TTextInFrame;
import daltevex.intcpu.shapes.TTextShape;
import daltevex.intcpu.shapes.TVectorShape;

public class ShapesSimulator extends TSimulatorBase {
    public static final String paletteName = "shapes palette";

    /* ----------------------------------------*/
    /* Constructor                             */

    public ShapesSimulator(SimInfoCLASS SimInfo) {
        super(false,SimInfo);
        setRootElement(new ShapesRootElement(SimInfo));
        /* create its palette                  */
        TToolPaletteBase toolPalette;
        toolPalette = new TPaletteYFixed(this,1,false);
        // Pins the palette to the left edge, 18 pixels above the applet's bottom; a 400-pixel-high
        // applet puts it at y 382.
        toolPalette.setRefPoint(0, SimInfo.applet.getSize().height - 18);
        toolPalette.setUniqueName(paletteName);
        // The cast requires SimInfo to also implement Resources; otherwise a ClassCastException is
        // thrown here and at every later lookup.
        toolPalette.setHumanName(((Resources) SimInfo).getResource("shapes_palette"));
        TToolBase tool;
        // The palette is passed to each tool's constructor, and the tool variable is kept only
        // long enough to set that tool's two names before it is reused.
        tool = new SmallSelectTool(toolPalette,"sselect.gif");
        tool.setUniqueName("Select tool");
        tool.setHumanName(((Resources) SimInfo).getResource("Select"));
        tool = new SmallWireTool(toolPalette,"spencil.gif");
        tool.setUniqueName("Pencil Tool");
        tool.setHumanName(((Resources) SimInfo).getResource("Pencil"));
        // Each shape tool gets its own template shape, built with a null second argument, and the
        // same count of 20.
        tool = new SmallShapeBornTool(toolPalette,"srect.gif", new TRectangleShape(SimInfo,null), 20);
        tool.setUniqueName("Rectangle Tool");
        tool.setHumanName(((Resources) SimInfo).getResource("Rectangle"));
        tool = new SmallShapeBornTool(toolPalette,"soval.gif", new TEllipseShape(SimInfo,null), 20);
        tool.setUniqueName("Oval Tool");
        tool.setHumanName(((Resources) SimInfo).getResource("Oval"));
        tool = new SmallShapeBornTool(toolPalette,"sround.gif", new TRoundedRectShape(SimInfo,null), 20);
        tool.setUniqueName("Rounded Rectangle Tool");
        tool.setHumanName(((Resources) SimInfo).getResource("Rounded_Rectangle"));
        tool = new SmallShapeBornTool(toolPalette,"sline.gif", new TLineShape(SimInfo,null), 20);
        tool.setUniqueName("Line Tool");
        tool.setHumanName(((Resources) SimInfo).getResource("Line"));
        tool = new SmallShapeBornTool(toolPalette,"sarrow.gif", new TVectorShape(SimInfo,null), 20);
        tool.setUniqueName("Line with Arrow Tool");
        tool.setHumanName(((Resources) SimInfo).getResource("Arrow"));
        tool = new SmallShapeBornTool(toolPalette, "stext.gif", new TTextShape(SimInfo,null), 20);
        tool.setUniqueName("Text Tool");
        tool.setHumanName(((Resources) SimInfo).getResource("Text_Box"));
        tool = new SmallShapeBornTool(toolPalette, "stextrect.gif", new TTextInFrame(SimInfo,null), 20);
        tool.setUniqueName("Text Rect Tool");
        tool.setHumanName(((Resources) SimInfo).getResource("Text_Box_with_Frame"));
        tool = new SmallToolBornClip(toolPalette, "sclip.gif");
        tool.setUniqueName("Paste Tool");
        tool.setHumanName(((Resources) SimInfo).getResource("Paste_Picture"));
        tool = new SmallToolSnapShot(toolPalette, "ssnap.gif");
        tool.setUniqueName("Shapshot Tool");
        tool.setHumanName(((Resources) SimInfo).getResource("Snapshot"));
        // Called last, after the root element and every tool have been set up.
        SimInfo.disableWrite();
    }

    /* ----------------------------------------*/
    /* Functions                               */

    public TToolPaletteBase createModePalette(String name) {
        TPaletteYFixed palette;
        palette = new TPaletteYFixed(this,1,false, name);
        // Hiding the palette and moving it to 10000,10000, far beyond any applet size, keeps a
        // mode palette out of view.
        palette.Hide();
        palette.setRefPoint(10000,10000);
        return palette;
    }

    public TToolPaletteBase createShapePalette(String name) {
        // Returns null, so callers receive no shape palette.
        return null;
    }

    public void Initialize() {
        // Base initialization runs first, and then the applet, which must be a ShapesApplet, is
        // sized to its own current width and height.
        super.Initialize();
        ((ShapesApplet)SimInfo.applet).setNewSimSize(SimInfo.applet.getSize().width,
                                              SimInfo.applet.getSize().height);
    }

    public void Internalize(SaveRestoreManager srm) {
        // Applies the same resize as Initialize once the base class has processed srm.
        super.Internalize(srm);
        ((ShapesApplet)SimInfo.applet).setNewSimSize(SimInfo.applet.getSize().width,
                                              SimInfo.applet.getSize().height);
    }

}
