package daltevex.intcpu.sound;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.util.MouseDownListener;

/**
 * A piano: a musical instrument with an octave as well as a note. The clips are read per octave,
 * so octave 4 and note "D" give "piano42.au". Striking a key with the hammer plays that note.
 */
public class Piano extends MusicalInstrument {
    public final static String[] octaves = {"1", "2", "3", "4", "5", "6", "7"};

    public TBoolswitchProperty propOctave;

    public Piano(SimInfoCLASS SimInfo, TElementBase parent) {
        super(SimInfo, parent, "piano");
        Vector v = new Vector(octaves.length);
        for (int i = 0; i < octaves.length; i++)
            v.addElement(octaves[i]);
        // The default "4" must be one of the entries in octaves.
        propOctave = new TBoolswitchProperty(
                this,
                ((Resources) SimInfo).getResource("Octave"),
                "Piano_propOctave",
                "4",
                v);
    }

    public TElementBase clone(TElementBase elParent) {
        return new Piano(SimInfo, elParent);
    }

    protected void fillSightVector() {
        PianoSight sight = new PianoSight(this);
        // The terminal sits 8 pixels right of the keyboard's right edge: -56 + 112 + 8 = 64.
        term.setRefPoint(PianoSight.rect.x + PianoSight.rect.width + 8, 0);
        sight.addTerminal(term);
        addSight(sight);
    }

    /**
     * propOctave is null until the constructor assigns it, so calls before then keep the current
     * instrumentName.
     */
    public void generateClip(String newNote) {
        if (propOctave != null)
            instrumentName = "piano" + propOctave.getValue();
        super.generateClip(newNote);
    }

    public String getHumanName() {
        return ((Resources) SimInfo).getResource("Piano");
    }

    public void Initialize() {
        super.Initialize();
        if (isDefault())
            setUniqueName("Piano");
    }

    /**
     * Called by the sight when a key is struck: the key becomes the note, and it sounds.
     */
    public void rfKeyPressed(int note) {
        // keyAt returns -1 when the point lies on no key; nothing changes and nothing plays.
        if (note < 0)
            return;
        // The clip is rebuilt only when the note changes; striking the current key again replays
        // the existing clip. gamma needs at least 12 entries, since keyAt can return notes 0 to
        // 11.
        if (!gamma[note].equals(propNote.getValue())) {
            propNote.setValue(gamma[note]);
            generateClip(gamma[note]);
        }
        play();
        getSight(0).setRedrawFlag(true);
    }
}

/**
 * One octave of keys: seven white keys and five black ones. The key of the current note is
 * marked.
 */
class PianoSight extends ContactableSightBase implements MouseDownListener {
    /**
     * Centred on the sight origin, from -56 to 56 and -25 to 25. The width is 7 white keys of 16
     * pixels each (7*16 = 112).
     */
    static final Rectangle rect = new Rectangle(-56, -25, 112, 50);
    /** Note number of each white key, then of each black key. */
    static final int[] whiteNotes = {0, 2, 4, 5, 7, 9, 11};
    static final int[] blackNotes = {1, 3, 6, 8, 10};
    /** Index of the white key that each black key stands after. */
    static final int[] blackAfter = {0, 1, 3, 4, 5};
    static final int whiteWidth = 16;

    PianoSight(TElementBase parent) {
        super(parent);
    }

    public boolean Contains(Point p) {
        return rect.contains(p.x, p.y);
    }

    protected Rectangle getRoughRect() {
        return new Rectangle(rect.x, rect.y, rect.width, rect.height);
    }

    static Rectangle whiteKey(int i) {
        return new Rectangle(rect.x + i * whiteWidth, rect.y, whiteWidth, rect.height);
    }

    static Rectangle blackKey(int i) {
        // Each black key is 10 wide and centred on the right edge of its white key. For i = 0: x =
        // -56 + 16 - 5 = -45, so it spans -45 to -35 around the edge at -40, with height 50*3/5 =
        // 30.
        return new Rectangle(rect.x + (blackAfter[i] + 1) * whiteWidth - 5, rect.y, 10, rect.height * 3 / 5);
    }

    /**
     * Returns the note under the point, black keys first since they lie on top, or -1.
     */
    static int keyAt(Point p) {
        // Black keys overlap the upper part of the white keys, so they are tested first; a point
        // on a black key must not count as the white key beneath it.
        for (int i = 0; i < blackNotes.length; i++)
            if (blackKey(i).contains(p.x, p.y))
                return blackNotes[i];
        for (int i = 0; i < whiteNotes.length; i++)
            if (whiteKey(i).contains(p.x, p.y))
                return whiteNotes[i];
        return -1;
    }

    public void mouseDown(Point p) {
        ((Piano) parent).rfKeyPressed(keyAt(p));
    }

    public boolean moveHotSpot(int index, Point mp) {
        return false;
    }

    protected void Show(Graphics g) {
        Piano piano = (Piano) parent;
        // current is compared with the note numbers in whiteNotes and blackNotes to pick the key
        // to mark.
        int current = piano.findNote(piano.propNote.getValue());
        for (int i = 0; i < whiteNotes.length; i++) {
            Rectangle r = whiteKey(i);
            g.setColor(whiteNotes[i] == current ? Color.yellow : Color.white);
            g.fillRect(r.x, r.y, r.width, r.height);
            g.setColor(Color.black);
            g.drawRect(r.x, r.y, r.width, r.height);
        }
        for (int i = 0; i < blackNotes.length; i++) {
            Rectangle r = blackKey(i);
            g.setColor(blackNotes[i] == current ? Color.orange : Color.black);
            g.fillRect(r.x, r.y, r.width, r.height);
        }
        g.setColor(Color.black);
        // The octave number is drawn in the bottom left corner of the keyboard.
        g.drawString(piano.propOctave.getValue(), rect.x + 2, rect.y + rect.height - 3);
    }
}
