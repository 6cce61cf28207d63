package daltevex.intcpu.money;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.bar.ActiveBar;

/**
 * The money applet as a user works it: clicks on the input and output bars beside the bank set how
 * many bills of each kind flow in and out; the bank's bar graphs follow.
 */
class MoneyFlowTest {

    /** Clicks bar i of the set at the given share of its height, as the user does. */
    static void clickBar(Page page, LabeledBarSet set, int i, double share) {
        ActiveBar bar = (ActiveBar) set.getBar(i);
        Point ref = bar.globalGetRefPoint();
        Rectangle frameRect = bar.getFrameRect();
        // x is the middle of the bar's frame.
        int x = ref.x + frameRect.x + frameRect.width / 2;
        // Screen y grows downwards, so the click lies share of the bar's height above the ref
        // point. For the bars here, shares 0.2, 0.4, 0.6 and 0.8 give 1 to 4 bills.
        int y = ref.y - (int) (share * bar.getBarSize().height);
        page.click(x, y);
    }

    @Test
    void billsFlowingInAndOutChangeTheBankTotalsAndGraphs() {
        Page page = Page.open("money.html");
        try {
            Simulator sim = (Simulator) page.sim;
            QuantityStorageElement bank = (QuantityStorageElement) sim.rootElement.getChildElement(0);
            // 3 one-dollar bills and 2 fives come in, one one-dollar bill goes out.
            clickBar(page, sim.inputBarSet, 0, 0.6);
            clickBar(page, sim.inputBarSet, 1, 0.4);
            clickBar(page, sim.outputBarSet, 0, 0.2);

            // 3 × $1 + 2 × $5 = $13 in.
            assertEquals(13, sim.inputBarSet.getTotalValue(), 1e-9);
            assertEquals(1, sim.outputBarSet.getTotalValue(), 1e-9);
            // Detailed graph: counts of bills over the 5 a bar holds.
            assertEquals(3 / 5.0, bank.storageDisplayDetailed.inputBars[0].getValue(), 1e-9);
            assertEquals(1 / 5.0, bank.storageDisplayDetailed.outputBars[0].getValue(), 1e-9);
            // The change is 3 − 1 = 2 one-dollar bills and 2 − 0 = 2 fives.
            assertEquals(2 / 5.0, bank.storageDisplayDetailed.changesBars[0].getValue(), 1e-9);
            assertEquals(2 / 5.0, bank.storageDisplayDetailed.changesBars[1].getValue(), 1e-9);
            // Total graph: dollars over the $80 the input can hold; the bank gains $12.
            assertEquals(12 / 80.0, bank.storageDisplayTotal.changesBars[0].getValue(), 1e-9);

            // More going out than coming in makes the change negative.
            clickBar(page, sim.outputBarSet, 1, 0.8);
            assertEquals(21, sim.outputBarSet.getTotalValue(), 1e-9);
            // 13 − 21 = −$8, so −8 / 80 on the total graph.
            assertEquals(-8 / 80.0, bank.storageDisplayTotal.changesBars[0].getValue(), 1e-9);
            // 2 fives in and 4 out leave −2, so −2/5.
            assertEquals(-2 / 5.0, bank.storageDisplayDetailed.changesBars[1].getValue(), 1e-9);
        } finally {
            page.close();
        }
    }
}
