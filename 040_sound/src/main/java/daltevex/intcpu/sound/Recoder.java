package daltevex.intcpu.sound;

import java.applet.AudioClip;
import java.awt.Point;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.math.Constant;
import daltevex.intcpu.math.Function;
import daltevex.intcpu.util.Synchronizable;
import daltevex.intcpu.util.TaskProducer;

/**
 * Tape recorder and player. While the scheme runs it records the signal at its input between the
 * begin and end times; struck with the hammer it plays the recording back: the recorded signal
 * goes out of its output terminal, and the sound player writes it to an .au file and plays it.
 */
public class Recoder extends TElementBase
        implements TaskProducer, BeginEndTimeConsumer, AudioClip {
    protected InputTerminal input = new InputTerminal(new Point(-40, 0), InputTerminal.RIGHT);
    protected OutputTerminal output = new OutputTerminal(Constant.nil, new Point(48, 0));
    protected Function record = Constant.nil;
    protected double beginTime = 0.;
    /**
     * A recording covers 0 to 3 s unless the begin and end times are set.
     */
    protected double endTime = 3.;
    protected SoundPlayer player = null;

    public Recoder(SimInfoCLASS SimInfo, TElementBase parent) {
        super(SimInfo, parent);
    }

    public TElementBase clone(TElementBase elParent) {
        return new Recoder(SimInfo, elParent);
    }

    protected void fillParentTypesVector() {
        addParentType("daltevex.intcpu.sound.SoundRootElement");
    }

    protected void fillSightVector() {
        ContactablePictureSight sight = new ContactablePictureSight(this, Images.recorder);
        sight.addTerminal(input);
        sight.addTerminal(output);
        addSight(sight);
    }

    public String getHumanName() {
        return ((Resources) SimInfo).getResource("Tape_Recorder/Player");
    }

    /**
     * The recording task has no priority, so it runs after the sources and rooms have put their
     * signals on the terminals.
     */
    public Synchronizable getTask() {
        return new SynchronizableImp() {
            public void work() {
                // Each step replaces the whole recording with the input's current signal.
                record(((SoundLabSimulator) SimInfo.simulator).terminalTracer.getSignalInTerminal(input));
                super.work();
            }
        };
    }

    public Function getRecord() {
        return record;
    }

    public void Initialize() {
        super.Initialize();
        if (isDefault())
            setUniqueName("Tape recorder");
    }

    public boolean isSelectable() {
        return true;
    }

    public void loop() {
        play();
    }

    /**
     * The recording starts again at the moment of the strike: the output at global time t is the
     * input recorded at beginTime + (t - strike time).
     */
    public void play() {
        // Held in a final local, so a later record call leaves a playback already started
        // unchanged.
        final Function recorded = record;
        // With beginTime 0.5 and a strike at 10 s, shift is 9.5: output time 10 reads the
        // recording at 0.5, and 12.5 reads it at 3.0.
        final double shift = ((SoundLabSimulator) SimInfo.simulator).globalTime.getTimeInSeconds() - beginTime;
        final double length = endTime - beginTime;
        output.setSignal(new Function() {
            public double f(double t) {
                double s = t - shift;
                // Silent outside beginTime to endTime; both ends are included.
                return (s < beginTime || s > beginTime + length) ? 0. : recorded.f(s);
            }
        });
        // The output signal is set even when there is no sound to play.
        if (player != null)
            player.start();
    }

    /**
     * Keeps the signal and prepares its sound; an empty recording gives no sound.
     */
    public void record(Function signal) {
        record = (signal == null) ? Constant.nil : signal;
        // Compared by identity with Constant.nil. A begin time not before the end time gives no
        // sound either; the player is dropped so play and stop skip it.
        if (record == Constant.nil || endTime <= beginTime) {
            player = null;
            return;
        }
        player = new SoundPlayer(SimInfo.applet,
                ((SoundLabSimulator) SimInfo.simulator).tempFolder, record, beginTime, endTime);
        // The sound is prepared here, so play only has to start it.
        player.work();
    }

    public void setBeginTime(double beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(double endTime) {
        this.endTime = endTime;
    }

    public void stop() {
        if (player != null)
            player.stop();
        output.setSignal(Constant.nil);
    }
}
