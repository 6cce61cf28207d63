/*
 * Runs the chemistry pages' devices through a hosted page. Substances and atoms are dropped into
 * reactor and decomposer chutes by clicks at offsets from a device's sight, Run is pressed, and
 * each chute's contents are read back by the substances' origin names. Water containers are loaded
 * with a unit-mass scooper, and their deposits are checked after a portion is deleted or the
 * container is cut and pasted. Devices are found by element name through the shared helpers name,
 * chute and click, and scoopInto returns the newest portion in a container.
 */
package daltevex.intcpu.chemistry;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.chemistry.analyzer.DecomposerElement;
import daltevex.intcpu.chemistry.reactor.ReactorElement;
import daltevex.intcpu.cs.TGraphObjectBase;

class ChemistryJobsTest {

    private static String name(Object substance) {
        // The substance's origin name, read through its description. Ions carry names such as
        // "Ion|Lead ion".
        return ((SubstanceDescription) ((SubstanceElement) substance).getDescription()).getOriginName();
    }

    private static Vector chute(Page page, String device, int n) {
        Object el = page.sim.getElementByName(device);
        // Reads chute n of the named device. Anything that is not a ReactorElement is cast to
        // DecomposerElement.
        return (el instanceof ReactorElement) ? ((ReactorElement) el).getElements(n) : ((DecomposerElement) el).getElements(n);
    }

    /** Clicks the named element at (dx, dy) from the top left corner of its sight. */
    static void click(Page page, String element, int dx, int dy) {
        // The sight's rough rectangle is global, so the offsets hit the same part of the device
        // wherever the page placed it.
        Rectangle r = ((TGraphObjectBase) page.sim.getElementByName(element).getCurrentSight()).globalGetRoughRect();
        page.click(r.x + dx, r.y + dy);
    }

    @Test
    void reactorMakesIronSulfideFromIronAndSulfurAndTheBalanceWeighsIt() {
        Page page = Page.open("chem-reactor.html");
        try {
            page.press("iron tool");
            // Iron clicked 20 pixels in lands in chute 0, as the count below checks. Sulfur goes
            // in at 64.
            click(page, "Substance Synthesizer", 20, 20);
            page.press("sulfur tool");
            click(page, "Substance Synthesizer", 64, 20);
            assertEquals(1, chute(page, "Substance Synthesizer", 0).size());
            page.press("Run");

            // outputChute indexes the chute where the reactor puts its products.
            Vector out = chute(page, "Substance Synthesizer", ReactorElement.outputChute);
            assertEquals(1, out.size());
            assertEquals("Iron Sulfide", name(out.elementAt(0)));
            // Chute 0 is empty again, so the reaction took the iron out of its input.
            assertEquals(0, chute(page, "Substance Synthesizer", 0).size(), "the iron was used up");

            page.press("Stop");
            page.press("balance tool");
            page.click(180, 430);
            page.press("select tool");
            Rectangle product = ((TGraphObjectBase) ((SubstanceElement) out.elementAt(0)).getCurrentSight()).globalGetRoughRect();
            // Drags the product from the centre of its sight onto the balance placed at (180,
            // 430).
            page.drag(product.x + product.width / 2, product.y + product.height / 2, 143, 418);
            BalanceElement balance = null;
            // The last BalanceElement among the root's children is kept, and only one is placed.
            for (Object el : page.sim.rootElement.childElements)
                if (el instanceof BalanceElement) balance = (BalanceElement) el;
            // 55.85 + 32.06 = 87.91 g, shown to one decimal as 87.9 g.
            assertEquals("87.9 g", balance.getLabel(), "one mole of FeS: 55.85 + 32.06 g");
        } finally {
            page.close();
        }
    }

    @Test
    void analyzerSplitsAScoopedMoleOfCopperSulfateIntoItsElements() {
        Page page = Page.open("chem-analyzer.html");
        try {
            page.press("copper sulfate tool");
            // The substance is placed at (100, 350). The scooper clicked there takes a portion,
            // and the following click drops it into the Substance Decomposer.
            page.click(100, 350);
            page.press("substance scooper tool");
            page.click(100, 350);
            click(page, "Substance Decomposer", 67, 15);
            page.press("copper sulfate tool");
            // The Particle Decomposer gets copper sulfate straight from the tool, not scooped.
            click(page, "Particle Decomposer", 60, 15);
            assertEquals(1, chute(page, "Substance Decomposer", DecomposerElement.inputChute).size());
            page.press("Run");

            // Run empties the input chute, and output chutes 1 to 3 then hold copper, sulfur and
            // oxygen in that order.
            assertEquals(0, chute(page, "Substance Decomposer", DecomposerElement.inputChute).size());
            assertEquals("Copper", name(chute(page, "Substance Decomposer", 1).elementAt(0)));
            assertEquals("Sulfur", name(chute(page, "Substance Decomposer", 2).elementAt(0)));
            assertEquals("Oxygen", name(chute(page, "Substance Decomposer", 3).elementAt(0)));
            // CuSO4 in particles: one copper, one sulfur and four oxygen atoms
            assertEquals(1, chute(page, "Particle Decomposer", 1).size());
            assertEquals(1, chute(page, "Particle Decomposer", 2).size());
            assertEquals(4, chute(page, "Particle Decomposer", 3).size());
            // The fourth oxygen particle is at index 3.
            assertEquals("Oxygen", name(chute(page, "Particle Decomposer", 3).elementAt(3)));
        } finally {
            page.close();
        }
    }

    @Test
    void particleSynthesizerCombinesAtomsByTheFormula() {
        Page page = Page.open("chem-reactor.html");
        try {
            // four hydrogen and two oxygen atoms give two water molecules, H2O
            page.press("hydrogen tool");
            // Each click adds one atom. Clicks at 19 go to one input and clicks at 60 to the
            // other.
            for (int i = 0; i < 4; i++) click(page, "Particle Synthesizer", 19, 20);
            page.press("oxygen tool");
            for (int i = 0; i < 2; i++) click(page, "Particle Synthesizer", 60, 20);
            page.press("Run");
            Vector out = chute(page, "Particle Synthesizer", ReactorElement.outputChute);
            // 4 H and 2 O make exactly two H2O, so chute 0 is left empty.
            assertEquals(2, out.size());
            assertEquals("Water", name(out.elementAt(0)));
            assertEquals(0, chute(page, "Particle Synthesizer", 0).size());

            // two iron and three oxygen atoms give one Fe2O3
            page.press("Stop");
            page.press("iron tool");
            for (int i = 0; i < 2; i++) click(page, "Particle Synthesizer", 19, 20);
            page.press("oxygen tool");
            for (int i = 0; i < 3; i++) click(page, "Particle Synthesizer", 60, 20);
            page.press("Run");
            out = chute(page, "Particle Synthesizer", ReactorElement.outputChute);
            // 2 Fe and 3 O make exactly one Fe2O3.
            assertEquals(1, out.size());
            assertEquals("Iron Oxide", name(out.elementAt(0)));
        } finally {
            page.close();
        }
    }
    @Test
    void microWaterSplitsLeadChlorideIntoALeadIonAndTwoChlorideIons() {
        Page page = Page.open("chem-reactor.html");
        try {
            // one lead and two chlorine atoms give one PbCl2 particle
            page.press("lead tool");
            click(page, "Particle Synthesizer", 19, 20);
            page.press("chlorine tool");
            for (int i = 0; i < 2; i++) click(page, "Particle Synthesizer", 60, 20);
            page.press("Run");
            Vector out = chute(page, "Particle Synthesizer", ReactorElement.outputChute);
            assertEquals(1, out.size());
            assertEquals("Lead Chloride", name(out.elementAt(0)));

            page.press("Stop");
            page.press("micro-water container tool");
            page.click(540, 380);
            MicroWaterElement water = null;
            // Default elements are skipped, so water ends as the container just placed.
            for (Object el : page.sim.makeAllElementsList())
                if (el instanceof MicroWaterElement && !((MicroWaterElement) el).isDefault()) water = (MicroWaterElement) el;
            Rectangle cont = ((TGraphObjectBase) water.getCurrentSight()).globalGetRoughRect();
            page.press("select tool");
            Rectangle product = ((TGraphObjectBase) ((SubstanceElement) out.elementAt(0)).getCurrentSight()).globalGetRoughRect();
            // The PbCl2 particle is dragged from its centre onto the container's centre.
            page.drag(product.x + product.width / 2, product.y + product.height / 2,
                    cont.x + cont.width / 2, cont.y + cont.height / 2);

            int lead = 0, chloride = 0;
            // Counts every non-default substance on the page by its ion name.
            for (Object el : page.sim.makeAllElementsList())
                if (el instanceof SubstanceElement && !((SubstanceElement) el).isDefault()) {
                    String n = name(el);
                    if (n.equals("Ion|Lead ion")) lead++;
                    if (n.equals("Ion|Chlorine ion")) chloride++;
                }
            assertEquals(1, lead);
            assertEquals(2, chloride, "PbCl2 has two chloride ions");
        } finally {
            page.close();
        }
    }
    /** Scoops a gram of the substance at (100, 350) into the water container; returns the new portion. */
    static SubstanceElement scoopInto(Page page, WaterContElement water) {
        // before records all elements so that the new portion can be told apart. The first click
        // scoops from the substance at (100, 350), and the second drops into the container's
        // centre.
        Rectangle cont = ((TGraphObjectBase) water.getCurrentSight()).globalGetRoughRect();
        Vector before = page.sim.makeAllElementsList();
        page.click(100, 350);
        page.click(cont.x + cont.width / 2, cont.y + cont.height / 2);
        for (Object el : page.sim.makeAllElementsList())
            if (el instanceof SubstanceElement && ((SubstanceElement) el).getAttach() == water && !before.contains(el))
                return (SubstanceElement) el;
        // fail always throws, so its generic return only satisfies the method's return type.
        return fail("nothing was loaded");
    }

    @Test
    void waterContainerDepositKeepsItsMassWhenTheTopPortionIsDeleted() {
        Page page = Page.open("chem-reactor.html");
        try {
            page.press("lead iodide tool");
            page.click(100, 350);
            page.press("water container tool");
            page.click(250, 300);
            WaterContElement water = page.element(WaterContElement.class);
            // lead iodide dissolves 0.044 g, so each 1 g scoop adds to the deposit, which the newest portion shows
            page.press("unit mass scooper tool");
            scoopInto(page, water);
            SubstanceElement top = scoopInto(page, water);
            // Two grams less the 0.044 g dissolved leave 1.956 g, shown on the newest portion.
            assertEquals(1.956, top.getQuantity(), 1e-9);

            // Deleting the 1.956 g portion must take the deposit back to the first portion's 0.956
            // g.
            page.press("delete tool");
            // Clicks 5 pixels into the top portion's sight with the delete tool.
            ChemistryJobsTest.click(page, top.getUniqueName(), 5, 5);
            assertNull(page.sim.getElementByName(top.getUniqueName()));
            page.press("unit mass scooper tool");
            assertEquals(1.956, scoopInto(page, water).getQuantity(), 1e-9, "the first portion's 0.956 g deposit and the new gram");
        } finally {
            page.close();
        }
    }

    @Test
    void waterContainerCutAndPastedKeepsItsDeposit() {
        Page page = Page.open("chem-reactor.html");
        try {
            page.press("lead iodide tool");
            page.click(100, 350);
            page.press("water container tool");
            page.click(250, 300);
            WaterContElement water = page.element(WaterContElement.class);
            page.press("unit mass scooper tool");
            scoopInto(page, water);
            scoopInto(page, water);

            // selected and cut, then pasted back, as Ctrl+X and Ctrl+V do
            page.press("select tool");
            click(page, water.getUniqueName(), 5, 5);
            // Cut and paste are run as actions on the event thread through Page.onEdt.
            Page.onEdt(() -> page.sim.executeAction("cutSelectedElements", null));
            Page.onEdt(() -> page.sim.executeAction("pasteSelectedElements", null));
            WaterContElement pasted = page.element(WaterContElement.class);
            // Paste makes a new container object, so the deposit has to be carried over to it.
            assertNotSame(water, pasted);
            page.press("unit mass scooper tool");
            // The 1.956 g deposit plus the new gram gives 2.956 g.
            assertEquals(2.956, scoopInto(page, pasted).getQuantity(), 1e-9, "the 1.956 g deposit and the new gram");
        } finally {
            page.close();
        }
    }
}
