/*
 * Shows a modal, fixed-size dialog with a message and an OK button that closes it. The constructor
 * counts the lines in the message and picks one of two layouts: a flow layout for a single line,
 * or absolute positions for several lines. It then centres the box on the given point and shows
 * it. Clicking OK, or pressing Enter or Escape through the shared key adapter, disposes the
 * dialog.
 */
package daltevex.intcpu.cs;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;

/** MessageBox. Can have several lines
 */
public class TMessageBox extends Dialog implements ActionListener  {

    /**
     * One adapter instance is attached to both the dialog and the OK button, so Enter or Escape
     * closes the box whichever of the two has focus.
     */
    KeyAdapter ka = new TMessageBoxKeyAdapter(this);

    private Resources res;
    /**
     * Style 0 is Font.PLAIN. Label widths and heights are measured with this same font, so
     * changing it also changes the layout.
     */
    static final Font font = new Font("sanserif", 0, 12);
    /**
     * Pixel size of the OK button, read from resources as integers. A missing or non-numeric
     * resource makes the constructor fail before anything is laid out.
     */
    private int btnWidth, btnHeight;

    /** create New Box with Titel "titel", and text "message" in
     * position "x,y"
     */
    public TMessageBox(Resources ares, Frame frame, String titel, String message, int x, int y) {
        super(frame, titel, true);
        res = ares;
        
        // These must be read before either make_for method runs, because both use btnWidth and
        // btnHeight for the button and the box size.
        btnWidth = Integer.valueOf(res.getResource("OKCancelApplySecurity_Btn_Width"));
        btnHeight = Integer.valueOf(res.getResource("OKCancelApplySecurity_Btn_Height"));
        
        addKeyListener(ka);
        // The count starts at 1, so a message with no newline is one line and "a\nb\nc" gives 3.
        int num = 1;
        for(int i = 0; i < message.length(); i++)
            if(message.charAt(i) == '\n')
                num++;
        if(num == 1)
            make_for_one_string(frame, message);
        else
            make_for_N_string(frame, message, num);
        // The size set by the make_for method is used here, so that method must run first. The box
        // is placed with (x, y) at its centre.
        Dimension ld = getSize();
        setLocation(x - ld.width / 2, y - ld.height / 2);
        setResizable(false);
        // The dialog is modal, so setVisible blocks and the constructor returns only after the box
        // has been disposed.
        setVisible(true);
    }

    public TMessageBox(Resources ares, Frame frame, String titel, String message) {
        // Centres the box on the owner frame by passing the frame's midpoint as x and y.
        this(ares, frame, titel, message, frame.getLocation().x + frame.getSize().width / 2, frame.getLocation().y + frame.getSize().height / 2);
    }

    public void actionPerformed(ActionEvent ae) {
        dispose();
    }

    /** create messagebox with "mes" string in "frame" and
     * with "num" strings.
     */
    void make_for_N_string(Frame frame, String mes, int num) {
        String strs[];
        // ib is the start of the current line and ie is its end, the next newline or the end of
        // the string.
        int ib = 0,
                ie;
        setLayout(null);
        FontMetrics fm = frame.getFontMetrics(font);
        strs = new String[num];
        int maxLenght = 0;
        for(int i = 0; i < num; i++) {
            ie = mes.indexOf('\n', ib);
            // The last line has no trailing newline, so it runs to the end of the message.
            if(ie == -1)
                ie = mes.length();
            strs[i] = mes.substring(ib, ie);
            // Skipping past the newline sets where the next line starts.
            ib = ie + 1;
            if(fm.stringWidth(strs[i]) > maxLenght)
                maxLenght = fm.stringWidth(strs[i]);
        }
        int space = 10;
        Insets ins = new Insets(24, 4, 4, 4);
        // The width is at least 100 pixels even when every line is narrower.
        int m_width = Math.max(100, maxLenght + ins.left + ins.right);
        // Leaves num+2 gaps of 10 pixels, num text rows, 34 pixels for the button and the insets.
        // With a font height of 15 and 3 lines this is 50+45+34+28 = 157.
        int m_height = space * (num + 2) + fm.getHeight() * num + 34 + ins.top + ins.bottom;
        Label l;
        for(int i = 0; i < strs.length; i++) {
            l = new Label(strs[i]);
            l.setFont(font);
            // Each label is centred horizontally and placed one text row plus one gap below the
            // previous label. The extra 10 pixels of width keep the text from being clipped.
            l.setBounds(m_width / 2 - fm.stringWidth(strs[i]) / 2, ins.top + space * (i + 1) + fm.getHeight() * i, fm.stringWidth(strs[i]) + 10, fm.getHeight());
            add(l);
        }
        Button b = new Button(res.getResource("OK"));
        add(b);
        // The button is placed 32 pixels left of the centre line, one gap below the last text row.
        b.setBounds(m_width / 2 - 32, ins.top + space * (num + 1) + fm.getHeight() * num, btnWidth, btnHeight);
        b.addActionListener(this);
        b.addKeyListener(ka);
        setSize(m_width + 10, m_height);
    }

    /** creates messageBox with one string 
     */
    void make_for_one_string(Frame frame, String message) {
        // FlowLayout(1) is centre alignment. Components are placed in the order they are added, so
        // the label comes first and the button panel second.
        setLayout(new FlowLayout(1));
        FontMetrics fm = frame.getFontMetrics(font);
        Label l = new Label(message, 1);
        l.setFont(font);
        add("North", l);
        // The panel uses a null layout so that the button keeps exactly the size given by the
        // resources.
        Panel p = new Panel();
        p.setLayout(null);
        Button b = new Button(res.getResource("OK"));
        p.add(b);
        b.setBounds(0, 0, btnWidth, btnHeight);
        p.setSize(btnWidth, btnHeight);
        b.addActionListener(this);
        b.addKeyListener(ka);
        add("South", p);
        int width = 100;
        // The width is the largest of 100, the text width and the button width, plus a 20-pixel
        // margin.
        width = Math.max(width, fm.stringWidth(message));
        width = Math.max(width, btnWidth);
        width += 20;

        setSize(width, btnHeight + fm.getHeight() + 15 + 30);
    }
}
