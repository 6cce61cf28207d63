/*
 * Builds small Model instances from sources and meters, runs a single recalcState on each, and
 * compares the meters' readings with field values worked out by hand. runningModel turns stop mode
 * off and then registers every element as static. The pendulum case registers the pendulum as a
 * dynamic element instead, so its end point can move.
 */
package daltevex.intcpu.enm.library;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The field rules of the model: a point charge's field falls as q / r^2, fields of several sources
 * add, a magnet acts as two opposite poles, and a charged pendulum swings away from a like charge
 * and towards an unlike one.
 */
class FieldRulesTest {

    private static Model runningModel(Object... elements) {
        Model model = new Model();
        model.setStopMode(false);
        for (Object e : elements)
            model.registerStaticElement(e);
        return model;
    }

    @Test
    void pointChargeFieldFallsAsInverseSquareAlongTheJoiningLine() {
        FieldMeter near = new FieldMeter(20, 0);
        FieldMeter far = new FieldMeter(40, 0);
        runningModel(new ElectricPointSource(0, 0, 4.0), near, far).recalcState();

        // With q = 4: 4 / 20^2 = 0.01 at 20 and 4 / 40^2 = 0.0025 at 40, a quarter of the first.
        assertEquals(4.0 / 400, near.getFieldValue(), 1e-12);
        assertEquals(4.0 / 1600, far.getFieldValue(), 1e-12);
        assertEquals(0.0, near.yDir, 1e-12, "on the x axis the field has no y part");

        // For charge 4 at distance 2: |E| = 4 / 2^2 = 1 and q / r = 4 / 2 = 2.
        ElectricField f = ElectricField.createAndCalculate(4.0, 2.0, 0.0);
        assertEquals(1.0, f.abs(), 1e-12);
        assertEquals(2.0, f.potential, 1e-12, "potential q / r");
    }

    @Test
    void fieldsOfSeveralChargesAdd() {
        FieldMeter middle = new FieldMeter(0, 0);
        runningModel(new ElectricPointSource(-10, 0, 5.0), new ElectricPointSource(10, 0, -5.0), middle).recalcState();
        // Each source is 10 away, giving 5 / 100 = 0.05 each, which adds to 0.1.
        assertEquals(2 * 5.0 / 100, middle.getFieldValue(), 1e-12, "opposite charges: fields add at the midpoint");

        FieldMeter between = new FieldMeter(0, 0);
        runningModel(new ElectricPointSource(-10, 0, 5.0), new ElectricPointSource(10, 0, 5.0), between).recalcState();
        // Each like charge gives 0.05 at the midpoint, pointing in opposite directions, so the two
        // cancel.
        assertEquals(0.0, between.getFieldValue(), 1e-12, "like charges: fields cancel at the midpoint");
    }

    @Test
    void aChargedSegmentOrTankActsFromAfarAsItsWholeCharge() {
        ChargedSegment segment = new ChargedSegment(0, -50, 0, 50, new TDouble(4.0));
        Field field = new Field();
        segment.calculateFieldInPoint(1000, 0, field);
        // At 1000 the 100-long segment's field must be within 1% of a point charge's 4 / 1000^2 =
        // 4e-6.
        assertEquals(4.0 / (1000 * 1000), field.abs(), 4.0 / (1000 * 1000) / 100);

        FieldMeter meter = new FieldMeter(1000, 0);
        runningModel(new Tank(-60, -10, 60, 10, 10.0), meter).recalcState();
        // The tank's charge of 10 seen from 1000 must give about 10 / 1000^2 = 1e-5, again within
        // 1%.
        assertEquals(10.0 / (1000 * 1000), meter.getFieldValue(), 10.0 / (1000 * 1000) / 100);
    }

    @Test
    void magnetFieldIsThatOfTwoOppositePoles() {
        MagneticFieldMeter onAxis = new MagneticFieldMeter(60, 0);
        MagneticFieldMeter farther = new MagneticFieldMeter(120, 0);
        runningModel(new MagneticSource(0, 0, 40, 0.0, 10.0), onAxis, farther).recalcState();

        // The expected values put the poles at x = 20 and x = -20. At 60 that is 10/1600 - 10/6400
        // = 0.0046875.
        assertEquals(10.0 / (40 * 40) - 10.0 / (80 * 80), onAxis.getFieldValue(), 1e-12);
        // At 120 the poles are 100 and 140 away: 0.001 - 0.00051 ≈ 0.00049.
        assertEquals(10.0 / (100 * 100) - 10.0 / (140 * 140), farther.getFieldValue(), 1e-12);
        // The ratio is about 9.6, more than the factor 4 a 1 / r^2 field would give for twice the
        // distance.
        assertTrue(onAxis.getFieldValue() / farther.getFieldValue() > 4, "a dipole falls faster than 1 / r^2");
    }

    @Test
    void chargedPendulumIsRepelledByLikeAndAttractedByUnlikeCharge() {
        assertTrue(swingTowardsX(+500.0) < 0, "like charges repel: swings away, to smaller x");
        assertTrue(swingTowardsX(-500.0) > 0, "unlike charges attract: swings towards the charge");
    }

    /** Horizontal shift of a +10 pendulum hanging at x = 100 beside a charge at x = 160. */
    private static int swingTowardsX(double sourceCharge) {
        Pendulum pendulum = new Pendulum(100, 0, 50, 10.0, null);
        Model model = new Model();
        model.setStopMode(false);
        // The source sits 60 to the right of the pendulum's x, at height 50.
        model.registerStaticElement(new ElectricPointSource(160, 50, sourceCharge));
        model.registerDynamicElement(pendulum);
        model.recalcState();
        // Only the sign of the shift is used: negative is away from the source, positive towards
        // it.
        return pendulum.getEndPoint().x - 100;
    }
}
