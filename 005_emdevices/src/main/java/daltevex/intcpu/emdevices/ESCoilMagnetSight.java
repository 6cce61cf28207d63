/*
 * Draws the coil-magnet element: a coil image chosen by coil count and, over it, a magnet image
 * chosen by magnet count (1 to 5), direction and animation frame. Each frame table has 16 entries.
 * Entries 0–6 are loaded from files, 7–8 show no magnet, and 9–15 repeat 6 back down to 0, so one
 * period moves through the loaded frames, a gap, then the loaded frames in reverse. The element's
 * thread calls setTicksPerPeriod and then tick to pick the frame, and Show draws it.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.TElementBase;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class ESCoilMagnetSight extends ESUnrotatableSight
{
    static final int stat_hw = 54;
    static final int stat_hh = 67;

    /**
     * The magnet image is drawn at (dyn_xpos, -dyn_ypos), that is (33, -6).
     */
    static final int dyn_hw = 60;
    static final int dyn_hh = 67;
    static final int dyn_ypos = 6;
    static final int dyn_xpos = 33;

    /**
     * Indexes the first dimension of the frame tables, set by setMagnetDirection.
     */
    static final int POS = 0;
    static final int NEG = 1;

    // [POS/NEG][pos in nb_mag]
    private Image[][] m_mag1, m_mag2, m_mag3, m_mag4, m_mag5;

    private Image[] m_coil_img;

    /**
     * The frame index, from 0 to 15.
     */
    private int magnetPos;
    private int magtype;

    private int numberOfMagnets = 1;
    private int coils = 100;

    private double ticks;
    private double ticksPerFrame;

    public ESCoilMagnetSight(ESElementBase _parent)
    {
        super(_parent);

        int i;

        // There are 16 frames per direction. tick clamps the index at 15.
        m_mag1 = new Image[2][16];
        m_mag2 = new Image[2][16];
        m_mag3 = new Image[2][16];
        m_mag4 = new Image[2][16];
        m_mag5 = new Image[2][16];

        for (i = 0; i < 7; i++)
        {
            m_mag1[POS][i] = SimInfo.getImage("cmim/magnets-a/1-mags-pos" + (i + 1) + ".gif");
            m_mag2[POS][i] = SimInfo.getImage("cmim/magnets-a/2-mags-pos" + (i + 1) + ".gif");
            m_mag3[POS][i] = SimInfo.getImage("cmim/magnets-a/3-mags-pos" + (i + 1) + ".gif");
            m_mag4[POS][i] = SimInfo.getImage("cmim/magnets-a/4-mags-pos" + (i + 1) + ".gif");
            m_mag5[POS][i] = SimInfo.getImage("cmim/magnets-a/5-mags-pos" + (i + 1) + ".gif");

            m_mag1[NEG][i] = SimInfo.getImage("cmim/magnets-a/1-mags-neg" + (i + 1) + ".gif");
            m_mag2[NEG][i] = SimInfo.getImage("cmim/magnets-a/2-mags-neg" + (i + 1) + ".gif");
            m_mag3[NEG][i] = SimInfo.getImage("cmim/magnets-a/3-mags-neg" + (i + 1) + ".gif");
            m_mag4[NEG][i] = SimInfo.getImage("cmim/magnets-a/4-mags-neg" + (i + 1) + ".gif");
            m_mag5[NEG][i] = SimInfo.getImage("cmim/magnets-a/5-mags-neg" + (i + 1) + ".gif");
        }
        m_mag1[POS][7] = m_mag1[POS][8] = m_mag1[NEG][7] = m_mag1[NEG][8] = SimInfo.getImage("cmim/magnets-a/no-magnet.gif");
        m_mag2[POS][7] = m_mag2[POS][8] = m_mag2[NEG][7] = m_mag2[NEG][8] = SimInfo.getImage("cmim/magnets-a/no-magnet.gif");
        m_mag3[POS][7] = m_mag3[POS][8] = m_mag3[NEG][7] = m_mag3[NEG][8] = SimInfo.getImage("cmim/magnets-a/no-magnet.gif");
        m_mag4[POS][7] = m_mag4[POS][8] = m_mag4[NEG][7] = m_mag4[NEG][8] = SimInfo.getImage("cmim/magnets-a/no-magnet.gif");
        m_mag5[POS][7] = m_mag5[POS][8] = m_mag5[NEG][7] = m_mag5[NEG][8] = SimInfo.getImage("cmim/magnets-a/no-magnet.gif");
        for (i = 0; i < 7; i++)
        {
            // The mirror runs from i = 0, which sets entry 9 to entry 6, through i = 6, which sets
            // entry 15 to entry 0.
            m_mag1[POS][i + 9] = m_mag1[POS][6 - i];
            m_mag2[POS][i + 9] = m_mag2[POS][6 - i];
            m_mag3[POS][i + 9] = m_mag3[POS][6 - i];
            m_mag4[POS][i + 9] = m_mag4[POS][6 - i];
            m_mag5[POS][i + 9] = m_mag5[POS][6 - i];

            m_mag1[NEG][i + 9] = m_mag1[NEG][6 - i];
            m_mag2[NEG][i + 9] = m_mag2[NEG][6 - i];
            m_mag3[NEG][i + 9] = m_mag3[NEG][6 - i];
            m_mag4[NEG][i + 9] = m_mag4[NEG][6 - i];
            m_mag5[NEG][i + 9] = m_mag5[NEG][6 - i];
        }

        // Ordered like the coil choices 10, 50, 100 and 200, as setCoils expects.
        m_coil_img = new Image[4];
        m_coil_img[0] = SimInfo.getImage("cmim/coil-010a.gif"); // Coils = 10
        m_coil_img[1] = SimInfo.getImage("cmim/coil-050a.gif"); // Coils = 50
        m_coil_img[2] = SimInfo.getImage("cmim/coil-100a.gif"); // Coils = 100
        m_coil_img[3] = SimInfo.getImage("cmim/coil-200a.gif"); // Coils = 200
    }

    public void Initialize()
    {
        super.Initialize();
        // A default element's sight is never put on screen.
        if (!((TElementBase)parent).isDefault()) putOnScreen();

        magtype = POS;
    }

    ESImageInfo getImageName()
    {
        // Matches the default of 100 coils.
        return new ESImageInfo("cmim/coil-100a.gif", true);
    }

    public void setNumberOfMagnets(int number)
    {
        numberOfMagnets = number;
    }

    public void setCoils(int coils)
    {
        this.coils = coils;

        // Any count other than the four listed leaves cImage unchanged.
        switch (this.coils)
        {
            case 10:
                cImage = m_coil_img[0];
                break;
            case 50:
                cImage = m_coil_img[1];
                break;
            case 100:
                cImage = m_coil_img[2];
                break;
            case 200:
                cImage = m_coil_img[3];
                break;
        }
    }

    public void setTicksPerPeriod(int t)
    {
        ticks = t;
        // For example, 40 ticks per period gives 2.5 ticks per frame.
        ticksPerFrame = ticks / 16.;
    }

    public void tick(double t)
    {
        // For example tick 20 with ticksPerFrame 2.5 gives frame 8. When ticksPerFrame is 0 (speed
        // 0), t / ticksPerFrame is NaN or infinity and the clamp below picks the frame.
        double d = t / ticksPerFrame;
        magnetPos = (int)d;
        // Casting NaN to int gives 0, and positive infinity gives Integer.MAX_VALUE, which is
        // clamped to 15. At tick 40 with 2.5 ticks per frame, d is exactly 16 and is also clamped
        // to 15.
        if (magnetPos > 15) magnetPos = 15;
    }

    public void reset()
    {
        // Frame 0 is the first loaded image.
        magnetPos = 0;
    }

    public void Show(Graphics g)
    {
        super.Show(g);

        // Magnet counts outside 1 to 5 draw no magnet.
        switch (numberOfMagnets)
        {
            case 1:
                // The magnet is drawn after super.Show, so it is painted over whatever that draws.
                g.drawImage(m_mag1[magtype][magnetPos], dyn_xpos, -dyn_ypos, null);
                break;
            case 2:
                g.drawImage(m_mag2[magtype][magnetPos], dyn_xpos, -dyn_ypos, null);
                break;
            case 3:
                g.drawImage(m_mag3[magtype][magnetPos], dyn_xpos, -dyn_ypos, null);
                break;
            case 4:
                g.drawImage(m_mag4[magtype][magnetPos], dyn_xpos, -dyn_ypos, null);
                break;
            case 5:
                g.drawImage(m_mag5[magtype][magnetPos], dyn_xpos, -dyn_ypos, null);
                break;
        }
    }

    public void setMagnetDirection(boolean dir)
    {
        // True selects the POS frames, which matches the element's default flip of true.
        if (dir)
            magtype = POS;
        else
            magtype = NEG;
    }

    protected Rectangle getRoughRect()
    {
        // Spans x from -81 to 157 and y from -67 to 67.
        return (new Rectangle(-81, -stat_hh, 238, 2 * stat_hh));
    }

    Image replaceWhiteWithTransparent(Image im,
                                      Component comp)
    {
        // Returns the image as given.
        return im;
    }
}
