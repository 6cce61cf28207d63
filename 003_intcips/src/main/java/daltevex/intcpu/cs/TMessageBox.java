/*
 * Shows a modal dialog with a message and an OK button, centered over the given frame. The
 * constructor counts newlines to pick a layout: a single line uses a centered flow layout, while
 * several lines are placed by absolute bounds. Clicking OK, or pressing Enter or Escape on the
 * dialog or the button, disposes the dialog. Because the dialog is modal, setVisible(true) in the
 * constructor blocks until then.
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
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class TMessageBox extends Dialog implements ActionListener {
    static final Font font = new Font("sanserif", Font.PLAIN, 12);

    protected Resources resources;

    private int btnWidth;
    private int btnHeight;

    /**
     * Extra height from resources, added to the dialog's size in both layouts.
     */
    private int addHeight = 0;

    KeyAdapter ka = new KeyAdapter() {
        public void keyPressed(KeyEvent ke) {
            if (ke.getKeyCode() == KeyEvent.VK_ENTER || ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
                actionPerformed(new ActionEvent(TMessageBox.this, 0, ""));
            }
        }
    };

    public TMessageBox(Resources resources, Frame frame, String titel, String message) {
        super(frame, titel, true);
        this.resources = resources;
        // These resources must be integer strings, or parsing throws NumberFormatException and no
        // dialog appears.
        addHeight = Integer.parseInt(resources.getResource("WarningAppletWindowHeight"));
        btnWidth = Integer.valueOf(resources.getResource("OKCancelApplySecurity_Btn_Width")).intValue();
        btnHeight = Integer.valueOf(resources.getResource("OKCancelApplySecurity_Btn_Height")).intValue();
        addKeyListener(ka);
        // The line count is the number of newlines plus one, so "a\nb" gives 2, and a trailing
        // newline adds an empty last line.
        int num = 1;
        for (int i = 0; i < message.length(); i++) {
            if (message.charAt(i) == '\n') {
                num++;
            }
        }
    if (num == 1) {
      make_for_one_string(frame, message);
    }
    else {
      make_for_N_string(frame, message, num);
    }
        Point l = frame.getLocation();
        Dimension d = frame.getSize();
        Dimension ld = getSize();
        // Centering uses the size set by the make methods, so they must run first.
        setLocation(l.x + d.width / 2 - ld.width / 2, l.y + d.height / 2 - ld.height / 2);
        setVisible(true);
    }

  public void actionPerformed(ActionEvent evt) {
    dispose();
  }

    void make_for_N_string(Frame frame, String mes, int num) {
        setLayout(null);
        FontMetrics metrics = frame.getFontMetrics(font);
        String[] strs = new String[num];
        int ib = 0;
        int ie;
        int maxLenght;
        maxLenght = 0;
        for (int i = 0; i < num; i++) {
            ie = mes.indexOf('\n', ib);
            if (ie == -1) {
                ie = mes.length();
            }
            strs[i] = mes.substring(ib, ie);
            ib = ie + 1;
            if (metrics.stringWidth(strs[i]) > maxLenght) {
                maxLenght = metrics.stringWidth(strs[i]);
            }
        }
        int m_height, m_width;
        int space = 10;
        Insets ins = new Insets(24, 4, 4, 4);
        m_width = Math.max(100, maxLenght + ins.left + ins.right);
        // Allows ten-pixel gaps above, below and before each line, plus 34 for the button. With 2
        // lines of height 15 this gives 20+20+30+34+24+4 = 132.
        m_height = space + space + space * num + metrics.getHeight() * num + 34 + ins.top + ins.bottom;
        for (int i = 0; i < num; i++) {
            Label l = new Label(strs[i]);
            l.setFont(font);
            // Line i sits at y = 24 + 10(i+1) + 15i with height 15, so at 34 and 59, centered
            // horizontally.
            l.setBounds(m_width / 2 - metrics.stringWidth(strs[i]) / 2, ins.top + space * (i + 1) + metrics.getHeight() * i, metrics.stringWidth(strs[i]) + 10, metrics.getHeight());
            add(l);
        }
        Button b = new Button(resources.getResource("OK_2"));
        add(b);
        // Places the button below the last line, at y 84 in the two-line example.
        b.setBounds(m_width / 2 - 32, ins.top + space + space * num + metrics.getHeight() * num, btnWidth, btnHeight);
        b.addActionListener(this);
        b.addKeyListener(ka);

        setSize(m_width + 10, m_height + addHeight);
    }

    void make_for_one_string(Frame frame, String message) {
        FontMetrics metrics = frame.getFontMetrics(font);

        Label l = new Label(message, Label.CENTER);
        l.setFont(font);
        add("North", l);
        Panel p = new Panel();
        p.setLayout(null);
        Button b = new Button(resources.getResource("OK_4"));
        p.add(b);
        // The button is fixed at 64 by 24 here; btnWidth only widens the dialog.
        b.setBounds(0, 0, 64, 24);
        p.setSize(64, 24);
        b.addActionListener(this);
        b.addKeyListener(ka);
        setLayout(new FlowLayout(FlowLayout.CENTER));
        add("South", p);

        int width = 100;
        // The width is the largest of 100, the message width and the button width, plus 20.
        width = Math.max(width, metrics.stringWidth(message));
        width = Math.max(width, btnWidth);
        width += 20;
        setSize(width, btnHeight + metrics.getHeight() + 15 + 30 + addHeight);

    }
}
