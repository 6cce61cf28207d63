/*
 * Wraps one child block and changes how it is drawn: a font-style variant passes its style down to
 * the child and draws under- or overlines itself, while the color variant takes a hex text
 * argument and paints the child in that color. The color variant is the one built with a non-null
 * color, and that choice decides the argument layout in getArgType, testArgs and setArgs. As a
 * TagParser it maps tag names to new FontBlocks or to spacing TextBlocks. Size is copied from the
 * child, which stays at the origin, so the lines and color cover exactly its area.
 */
package daltevex.metatex2i;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Vector;

//  Класс FontBlock задаёт начертание вложенного блока: plain, bold,
//  italic, underline, overline, либо его цвет (тег color).
//  Кроме того, обрабатывает теги пробелов ";", ":", "," и "!".

public class FontBlock extends Block implements TagParser {

    private static String[] handledTags = {";", ":", ",", "!",
        "italic", "bold", "plain", "underline", "overline", "color"
    };

    /**
     * Bit flags kept clear of Font.BOLD and Font.ITALIC, so they can be OR-ed with them in one
     * style value and tested separately in paintSelf.
     */
    public static final int UNDERLINE = 4;
    public static final int OVERLINE  = 8;

    private Color color;
    /**
     * Shadows Block.style; this field is the one read by paintSelf and passed down to the child in
     * setArgs.
     */
    private int style;

    //  Цвет по умолчанию - чёрный.

    public FontBlock() {
        this(Color.black);
    }

    public FontBlock(int style) {
        this((Color) null);
        this.style = style;
    }

    public FontBlock(Color c) {
        super(1);
        color = c;
    }

    public int getArgType(int n) {
        return ( color == null ? ( n < 1 ? BLOCK : ERROR ) :
                 ( n == 0 ? TEXT : ( n == 1 ? BLOCK : ERROR ) ) );
    }

    //  Возвращает список управляющих тегов, распознаваемых
    //  данным классом.

    public String[] getHandledTags() {
        return handledTags;
    }

    //  Цвет устанавливается при вызове метода paint(Graphics g),
    //  а после рисования он устанавливается обратно.

    public void paint(Graphics g) {
        Color old = g.getColor();

        if (color != null)
            g.setColor(color);
        super.paint(g);
        g.setColor(old);
    }

    //  Рисует линии.

    public void paintSelf(Graphics g) {
        // Both lines lie on this block's own bottom and top pixel rows, across its full width.
        if ((style & UNDERLINE) != 0)
            g.drawLine(0, getHeight() - 1, width - 1, getHeight() - 1);
        if ((style & OVERLINE) != 0)
            g.drawLine(0, 0, width - 1, 0);
    }

    //  Создаёт новый блок для указанного тега.

    public Block parseTag(String tag) {
        if (tag.equals("!"))
            return new TextBlock( -0.3);
        if (tag.equals(","))
            return new TextBlock(0.2);
        if (tag.equals(":"))
            return new TextBlock(0.5);
        if (tag.equals(";"))
            return new TextBlock(1.0);
        if (tag.equals("plain"))
            return new FontBlock(Font.PLAIN);
        if (tag.equals("bold"))
            return new FontBlock(Font.BOLD);
        if (tag.equals("italic"))
            return new FontBlock(Font.ITALIC);
        if (tag.equals("underline"))
            return new FontBlock(UNDERLINE);
        if (tag.equals("overline"))
            return new FontBlock(OVERLINE);
        if (tag.equals("color"))
            return new FontBlock();
        return null;
    }

    //  Задаёт аргументы.

    public void setArgs(Vector args) {

        // The child sits at index 1 for the color tag and at index 0 otherwise, matching
        // getArgType; the element is cast without a type check.
        blocks[0] = (Block) args.elementAt(color == null ? 0 : 1);

        if (color != null) {
            try {
// Только 6 символов.
                String tmp = (String) args.elementAt(0);
                // Black is set first so that a string longer than six characters, or one with a
                // non-hex character, leaves the color black; the child has already been assigned
                // by then.
                color = Color.black;
                if (tmp.length() <= 6) {
                    int[] n = {
                        0, 0, 0, 0, 0, 0}
                    ;
                    // Digits are filled from right to left, so a short string is padded with
                    // leading zeros: "ff" gives n = {0,0,0,0,15,15} and the color (0, 0, 255).
                    for (int i = tmp.length() - 1, t = n.length - 1;
                         i >= 0; i--, t--) {
                        char ch = tmp.charAt(i);
                        if (ch >= '0' && ch <= '9')
                            n[t] = ch - '0';
                        else if (ch >= 'a' && ch <= 'f')
                            n[t] = ch - 'a' + 10;
                        else if (ch >= 'A' && ch <= 'F')
                            n[t] = ch - 'A' + 10;
                        else // недопустимый формат цвета
                            return;
                    }
                    color = new Color(n[0] * 16 + n[1], n[2] * 16 + n[3],
                                      n[4] * 16 + n[5]);
                }
            }
            catch (NumberFormatException e) {
// недопустимый формат цвета
            }
        }
        else
            blocks[0].setFontStyle(style);
    }

    //  Размеры блока совпадают с размерами вложенного блока.

    public void sizeSelf() {
        // The child's coords are never changed from (0, 0), so it is painted at this block's
        // origin and this block adds no space of its own.
        width = blocks[0].width;
        ascent = blocks[0].ascent;
        descent = blocks[0].descent;
    }

    public boolean testArgs(Vector args) {
        return args.size() == (color == null ? 1 : 2);
    }

}
