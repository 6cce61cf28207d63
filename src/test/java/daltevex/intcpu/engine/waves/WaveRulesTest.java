package daltevex.intcpu.engine.waves;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;

import daltevex.intcpu.math.Function;
import daltevex.intcpu.math.Segment;
import daltevex.intcpu.math.Sinus;

/**
 * The rules of the wave engine: waves leave a source at the speed of the medium and weaken with
 * distance, baffles mirror sources and cast shadows, and a microphone in a room hears every
 * source delayed by its travel time.
 */
class WaveRulesTest {

    /**
     * A 200 × 200 tank with one medium. add must accept every object, and setup runs once after
     * all of them are in.
     */
    static RippleTank tank(double velocity, PhysicalObject... objects) {
        RippleTank tank = new RippleTank(200, 200);
        tank.insertMedia(new Media(velocity));
        for (PhysicalObject o : objects) assertTrue(tank.add(o));
        tank.setup();
        return tank;
    }

    @Test
    void rippleWaveArrivesAfterTheTravelTimeRepeatsWithThePeriodAndWeakensWithDistance() {
        // Amplitude 10 at 2 Hz, so the period is 0.5 s and a quarter period is 0.125 s. At speed
        // 100, 100 cells take 1 s.
        PointSource source = new PointSource(20, 100, 10, 2, 0, false);
        RippleTank tank = tank(100, source);
        // 100 cells from the source: the wave needs one second to get there
        assertEquals(0.0, tank.getInfluence(120, 100, 0.99), 1e-12);
        double crest = tank.getInfluence(120, 100, 1.0 + 0.125);   // a quarter period after arrival
        assertTrue(crest > 0);
        assertEquals(crest, tank.getInfluence(120, 100, 1.0 + 0.125 + 0.5), 1e-9);   // one period later
        // Adding 0.25 s, half a period, flips the sign.
        assertEquals(-crest, tank.getInfluence(120, 100, 1.0 + 0.125 + 0.25), 1e-9); // half a period later
        // at 50 cells the same crest comes after half a second, and is stronger
        double nearCrest = tank.getInfluence(70, 100, 0.5 + 0.125);
        assertTrue(nearCrest > crest);
        assertTrue(tank.getAmplitude(70, 100, 5) > tank.getAmplitude(120, 100, 5));
    }

    @Test
    void singlePulseSendsOnePeriodOnly() {
        PointSource source = new PointSource(20, 100, 10, 2, 0, true);
        RippleTank tank = tank(100, source);
        assertTrue(tank.getInfluence(120, 100, 1.125) > 0);
        // Arrival at 1 s plus the single 0.5 s period ends at 1.5 s, so 1.625 s falls after the
        // pulse.
        assertEquals(0.0, tank.getInfluence(120, 100, 1.625), 1e-12);
    }

    @Test
    void baffleMirrorsTheSourceWithItsReflectivityAndShadowsThePointsBehindIt() {
        PointSource source = new PointSource(50, 100, 10, 2, 0, false);
        // A baffle on x = 100 from y 40 to 160 with reflectivity 0.5. The image lies at 2 × 100 −
        // 50 = 150 with amplitude 10 × 0.5 = 5.
        Baffle baffle = new Baffle(100, 40, 100, 160, 0.5);
        RippleTank tank = tank(100, source, baffle);
        PointSource image = null;
        for (int i = 0; i < tank.size(); i++)
            if (tank.get(i) instanceof PointSource && ((PointSource) tank.get(i)).getVirtuality() == 1
                    && !(tank.get(i) instanceof PointDifSource))
                image = (PointSource) tank.get(i);
        assertNotNull(image, "the reflected wave comes from an image source");
        assertEquals(150, image.x, 1e-9);
        assertEquals(100, image.y, 1e-9);
        assertEquals(5, image.getAmplitude(), 1e-9);
        // the real source reaches the open side, not the cells straight behind the baffle
        assertTrue(Math.abs(source.influence(50, 40, 2.3)) > 0);
        // (160,100) lies straight behind the baffle on the source's line. The scan covers two
        // whole periods.
        for (double t = 2; t < 3; t += 0.05)
            assertEquals(0.0, source.influence(160, 100, t), 1e-12);
    }

    @Test
    void aBaffleStartingLevelWithTheSourceShadowsToo() {
        PointSource source = new PointSource(50, 100, 10, 2, 0, false);
        // The line from (50,100) to (160,130) crosses x = 100 at y ≈ 113.6, inside the baffle's
        // span of 100 to 160.
        tank(100, source, new Baffle(100, 100, 100, 160, 0.5));
        for (double t = 2; t < 3; t += 0.05)
            assertEquals(0.0, source.influence(160, 130, t), 1e-12);
    }

    @Test
    void aLineSourceWavesAlongItsOwnLineEndsIncluded() {
        // A vertical line from (50,60) to (50,140). At 0.125 s the crest stands on the line
        // itself.
        RippleTank tank = tank(100, new LineSource(50, 60, 50, 140, 10, 2, 0, false));
        // a quarter period after the start the crest stands on the source line itself
        assertTrue(tank.getInfluence(50, 100, 0.125) > 0, "on the line");
        assertTrue(tank.getInfluence(50, 60, 0.125) > 0, "at its end");
    }

    @Test
    void activeZonesAreThePartsOfBafflesThatThePointSees() {
        // Seen from (100,100), the near baffle at x = 50 spanning y 50..150 casts a cone. At x =
        // 20 the cone spans y 20..180, which covers the hidden baffle's 80..120. At x = 10 it
        // spans 10..190.
        RadialBaffleLinkSystem system = new RadialBaffleLinkSystem(100, 100);
        Baffle near = new Baffle(50, 50, 50, 150);
        Baffle hidden = new Baffle(20, 80, 20, 120);
        Baffle wide = new Baffle(10, 0, 10, 200);
        system.addBaffle(near);
        system.addBaffle(hidden);
        system.addBaffle(wide);
        Vector zones = system.getBaffleActiveZoneArray();
        double seenOfWide = 0;
        for (int i = 0; i < zones.size(); i++) {
            BaffleActiveZone zone = (BaffleActiveZone) zones.elementAt(i);
            assertNotSame(hidden, zone.baffle, "a baffle wholly behind another is not seen");
            if (zone.baffle == near) assertEquals(100, zone.segment.length(), 1e-6);
            if (zone.baffle == wide) {
                seenOfWide += zone.segment.length();
                // the seen parts of the wide baffle lie outside the shadow cone of the near one
                double y = (zone.segment.y1 + zone.segment.y2) / 2;
                assertTrue(y < 10 + 1e-6 || y > 190 - 1e-6, "seen part at y=" + y);
            }
        }
        // the near baffle hides y 10..190 of the wide one, from the point (100,100)
        assertEquals(20, seenOfWide, 1e-6);
    }

    @Test
    void microphoneHearsEachSourceDelayedByItsDistanceAndWeakenedAsRadiusOverDistance() {
        // Source at (50,100) and mic at (250,100), 200 apart, so the delay is 200 / 340 s and the
        // factor is 3 / 200.
        SoundSmartRoom room = new SoundSmartRoom(300, 200);
        room.insertMedia(new Media(340));
        Function wave = new Sinus(100, 50);
        SoundPointSource source = new SoundPointSource(50, 100, wave);
        Microphone mic = new Microphone(250, 100);
        room.add(source);
        room.add(mic);
        room.setup();
        Function heard = mic.getSignal();
        // From t = 1 s on, both the direct wave (arriving at 0.59 s) and the echo (arriving at
        // 0.88 s) are already present.
        for (double t = 1; t < 1.05; t += 0.003)
            assertEquals(3.0 / 200 * wave.f(t - 200 / 340.0), heard.f(t), 1e-9);

        // a reflecting right wall adds the echo of the image source behind it
        SoundSmartRoom echoRoom = new SoundSmartRoom(300, 200);
        echoRoom.insertMedia(new Media(340));
        // The image of (50,100) across x = 300 is (550,100), 300 from the mic. The echo is
        // therefore delayed by 300 / 340 s and weighted 0.5 × 3 / 300.
        echoRoom.setReflectivity(1, 0.5);
        SoundPointSource s2 = new SoundPointSource(50, 100, wave);
        echoRoom.add(s2);
        echoRoom.setup();
        Function inRoom = echoRoom.takeMeasurement(250, 100);
        for (double t = 1; t < 1.05; t += 0.003)
            assertEquals(3.0 / 200 * wave.f(t - 200 / 340.0) + 0.5 * 3.0 / 300 * wave.f(t - 300 / 340.0),
                    inRoom.f(t), 1e-9);
    }
}
