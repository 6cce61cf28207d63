/*
 * Lays out and draws a block of text. The text is split at line breaks and can be wrapped to a
 * width, using font metrics taken from SimInfo.applet. The resulting lines, their cached pixel
 * widths and a rough bounding rectangle are the shared state that Show paints from. setText and
 * setFont redo an unwrapped layout, while setWidth and the optimizeSize methods rewrap the text,
 * the latter picking a width by binary search. The layout-changing methods are synchronized so
 * that lines, line_widths and roughRect stay in step for Show.
 */
package daltevex.intcpu.label;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;

public class TextLabel extends GEGraphObjectBase
{
    protected String text = "";
    protected int alignment = CENTER;
    protected boolean isTransparent = false;
    protected boolean isFrameVisible = false;
    protected Color textColor = Color.black;
    protected Color backgroundColor = Color.white;
    protected Font font = new Font("serif", Font.PLAIN, 10);

    /**
     * Parallel to line_widths: Show indexes both arrays with the same i, so every layout path
     * replaces them together. It starts as one empty line, the same shape processTextToLines
     * returns for empty text.
     */
    protected String[] lines = {""};
    protected int[] line_widths = {0};
    /**
     * Поле хранит информациюю о грубых размерах надписи.
     */
    protected Rectangle roughRect = new Rectangle();

    /**
     * The two-character breaks come first so that "\r\n" is removed as a single break. Splitting
     * "a\r\nb" at "\n" first would leave "a\r", which the "\r" pass would then turn into an extra
     * empty line.
     */
    protected static final String[] returnChars = {"\n\r", "\r\n", "\n", "\r"};


    public static final int CENTER = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    public TextLabel(SimInfoCLASS SimInfo)
    {
        // Only SimInfo is set, so the label keeps its default empty text and roughRect stays empty
        // until setText or setFont runs a layout.
        this.SimInfo = SimInfo;
    }

    public TextLabel(SimInfoCLASS SimInfo, String text, Font font, int alingment,
                     Color textColor, Color backgroundColor, boolean isTransparent)
    {
        // SimInfo is assigned before the setters because setText and setFont lay out the text
        // through SimInfo.applet.
        this.SimInfo = SimInfo;
        // setText lays out with the default font and setFont lays out again, so the layout made
        // with the given font is the one that stays.
        setText(text);
        setFont(font);
        setAlignment(alingment);
        setTextColor(textColor);
        setBackgroundColor(backgroundColor);
        setTransparent(isTransparent);
    }

    /**
     * Width is the widest line, measured again rather than read from line_widths, and height is
     * one font height per line. The origin is always reset to 0,0.
     */
    protected void adjustRoughRectByLines()
    {
        FontMetrics metrics = SimInfo.applet.getFontMetrics(font);
        int maxLineWidth = 0;
        int currentLineWidth = 0;
        for(int i = 0; i < lines.length; i++)
        {
            currentLineWidth = metrics.stringWidth(lines[i]);
            if(currentLineWidth > maxLineWidth)
                maxLineWidth = currentLineWidth;
        }
        int fontHeight = SimInfo.applet.getFontMetrics(font).getHeight();
        // A single empty line gives height 0, so an empty label has no area; otherwise three lines
        // at a font height of 12 give 36.
        int height = ((lines.length == 1) ? (((lines[0].length()) == 0) ? 0 : fontHeight * lines.length) : fontHeight * lines.length);
        roughRect = new Rectangle(0, 0, maxLineWidth, height);
    }

    protected void adjustRoughRectWithSimpleLayout()
    {
        FontMetrics metrics = SimInfo.applet.getFontMetrics(font);
        // With Integer.MAX_VALUE as the bound no line is ever too wide, so only explicit line
        // breaks split the text.
        lines = processTextToLines(text, metrics, Integer.MAX_VALUE);
        line_widths = getLineWidths(lines, metrics);
        adjustRoughRectByLines();
    }

    public boolean Contains(Point p)
    {
        // The layout methods keep the rough rectangle's origin at 0,0, so p is taken in the
        // label's own coordinates.
        return getRoughRect().contains(p);
    }

    public void Externalize(SaveRestoreManager srm)
    {
        // Delegates entirely to the base class; this class writes none of its own fields here.
        super.Externalize(srm);
    }

    public int getAlignment()
    {
        return alignment;
    }

    public Color getBackgroundColor()
    {
        return backgroundColor;
    }

    public Font getFont()
    {
        return font;
    }

    protected static int[] getLineWidths(String[] lines, FontMetrics fm)
    {
        int[] widths = new int[lines.length];
        for(int i = 0; i < lines.length; i++)
        {
            widths[i] = fm.stringWidth(lines[i]);
        }
        return widths;
    }

    public Rectangle getRoughRect()
    {
        // Returns a copy, so callers cannot change the rectangle that Show and Contains rely on.
        return new Rectangle(roughRect);
    }

    public String getText()
    {
        return text;
    }

    public Color getTextColor()
    {
        return textColor;
    }

    public void Internalize(SaveRestoreManager srm)
    {
        super.Internalize(srm);
    }

    public boolean isFrameVisible()
    {
        return isFrameVisible;
    }

    public boolean isTransparent()
    {
        return isTransparent;
    }

    /**
     * Binary search for the narrowest wrap width at which the text takes at most lineCount lines.
     * The search runs between the width of "W" and the width of the whole text on one line, and
     * each probe rewraps the full text.
     */
    public synchronized void optimizeSizeByLineCount(int lineCount)
    {
        FontMetrics metrics = SimInfo.applet.getFontMetrics(font);
        int maxWidth = metrics.stringWidth(text);
        int minWidth = metrics.stringWidth("W");
        do
        {
            int middleWidth = (maxWidth + minWidth) / 2;
            String[] newLines = processTextToLines(text, metrics, middleWidth);
            // For example, with bounds 10 and 200 the first probe wraps at 105; if that gives 2
            // lines and lineCount is 2, 105 becomes the upper bound, otherwise it becomes the
            // lower bound. The loop ends once the bounds differ by at most 1.
            if(newLines.length - lineCount <= 0)
            {
                maxWidth = middleWidth;
            }
            else
            {
                minWidth = middleWidth;
            }
        }
        while(maxWidth - minWidth > 1);
        // maxWidth is either the starting full width or the last probe that met the line limit, so
        // the final layout is redone there; roughRect then takes the widest resulting line, not
        // maxWidth itself.
        lines = processTextToLines(text, metrics, maxWidth);
        line_widths = getLineWidths(lines, metrics);
        adjustRoughRectByLines();
    }

    /**
     * Wraps the text, through setWidth, at the pixel width of the widest word found between
     * separator strings. The two-character separators are found at the same index as their first
     * character, so they never change where a word ends.
     */
    public synchronized void optimizeSizeByMaximumWord()
    {
        FontMetrics metrics = SimInfo.applet.getFontMetrics(font);
        String[] separators = {" ", "\t", "\n", "\r", "\n\r", "\r\n"};
        String maxWord = "";
        int beginOfWordIndex = 0;
        int separatorIndex;
        do
        {
            separatorIndex = text.length();
            for(int i = 0; i < separators.length; i++)
            {
                int separatorTempIndex = text.indexOf(separators[i], beginOfWordIndex);
                if(separatorTempIndex >= 0 && separatorTempIndex < separatorIndex)
                    separatorIndex = separatorTempIndex;
            }
            // For "ab cd" the first pass finds the space at 2, takes "ab" and resumes at 3. The
            // second pass finds no separator, so separatorIndex is the text length, "cd" is taken
            // and the loop ends. Empty text gives one empty word and a width of 0.
            String word = text.substring(beginOfWordIndex, separatorIndex);
            if(metrics.stringWidth(word) > metrics.stringWidth(maxWord))
                maxWord = word;
            beginOfWordIndex = separatorIndex + 1;
        }
        while(separatorIndex < text.length());
        setWidth(metrics.stringWidth(maxWord));
    }

    /**
     * Binary search for the wrap width whose block proportion, width over total line height,
     * crosses ratio. A probe wider than ratio lowers the upper bound; any other probe raises the
     * lower bound.
     */
    public synchronized void optimizeSizeByRatio(double ratio)
    {
        FontMetrics metrics = SimInfo.applet.getFontMetrics(font);
        int fontHeight = metrics.getHeight();
        int maxWidth = metrics.stringWidth(text);
        int minWidth = metrics.stringWidth("W");
        String[] newLines = null;
        do
        {
            int middleWidth = (maxWidth + minWidth) / 2;
            newLines = processTextToLines(text, metrics, middleWidth);
            // For example, at font height 10 a probe at 100 that gives 3 lines has 100/30, about
            // 3.3, which is wider than a ratio of 1, so 100 becomes the upper bound.
            if(((double)middleWidth / (newLines.length * (double)fontHeight) - ratio) > 0)
            {
                maxWidth = middleWidth;
            }
            else
            {
                minWidth = middleWidth;
            }
        }
        while(maxWidth - minWidth > 1);
        // Keeps the lines from the last probe, taken at its middle width, rather than wrapping
        // again at maxWidth.
        lines = newLines;
        line_widths = getLineWidths(lines, metrics);
        adjustRoughRectByLines();
    }

    public void optimizeSizeToSquare()
    {
        // A ratio of 1 asks for equal width and height.
        optimizeSizeByRatio(1);
    }

    /**
     * Returns one string per output line and never an empty array, because each split only
     * replaces one element with two; empty text comes back as a single empty line. First every
     * line break is cut out. Then each line wider than boundsWidth is broken at the last space
     * that keeps the first part within the bound, or between characters when there is no usable
     * space.
     */
    protected static String[] processTextToLines(String text, FontMetrics metrics,
            int boundsWidth)
    {
        Vector paragraphs = new Vector();
        paragraphs.addElement(text);
        for (int i = 0; i < returnChars.length; i++)
        {
            // Each split puts the two halves at j and j+1, so the loop goes on into the second
            // half and finds the next break of the same kind there.
            for (int j = 0; j < paragraphs.size(); j++)
            {
                String block = (String) paragraphs.elementAt(j);
                int index = block.indexOf(returnChars[i]);
                if (index >= 0)
                {
                    String block1 = block.substring(0, index);
                    String block2 = block.substring(index + returnChars[i].length(), block.length());
                    paragraphs.removeElementAt(j);
                    paragraphs.insertElementAt(block2, j);
                    paragraphs.insertElementAt(block1, j);
                }
            }
        }
        Vector lines = new Vector();
        for(int i = 0; i < paragraphs.size(); i++)
        {
          lines.addElement(paragraphs.elementAt(i));
        }
        // A broken line is replaced in place: the first part goes at i and the rest at i+1. The
        // next pass of the loop then checks the remainder against the bound and splits it again if
        // needed.
        lineiter: for(int i = 0; i < lines.size(); i++)
        {
            String line = (String)lines.elementAt(i);
            if(metrics.stringWidth(line) > boundsWidth)
            {
                int spaceIndex = line.indexOf(' ');
                // Splitting between characters is used when the line has no space or when its
                // first word alone overflows.
                if(spaceIndex < 0 || (metrics.stringWidth(line.substring(0, spaceIndex)) > boundsWidth))
                {
                    char[] lineChars = new char[line.length()];
                    line.getChars(0, line.length(), lineChars, 0);
                    for(int j = 0; j < lineChars.length - 1; j++)
                    {
                        // If j + 1 characters overflow, the first j fit, so the cut falls before
                        // character j. With 5-pixel characters and a bound of 12, j = 2 (15 > 12)
                        // gives a two-character first part.
                        if(metrics.charsWidth(lineChars, 0, j + 1) > boundsWidth)
                        {
                            // If the very first character overflows, the split still falls after
                            // it, so each split moves the remainder forward by at least one
                            // character.
                            int cut = Math.max(j, 1);
                            String line1 = new String(lineChars, 0, cut);
                            String line2 = new String(lineChars, cut, lineChars.length - cut);
                            lines.removeElementAt(i);
                            lines.insertElementAt(line2, i);
                            lines.insertElementAt(line1, i);
                            //смотрим следущую строку
                            continue lineiter;
                        }
                    }
                }
                else
                {
                    // Moves through the spaces while the text before each one still fits, so
                    // lastSpaceIndex ends at the last space that leaves a fitting first part. The
                    // first space is known to fit from the check above.
                    int lastSpaceIndex = spaceIndex;
                    while(true)
                    {
                        spaceIndex = line.indexOf(" ", lastSpaceIndex + 1);
                        if(spaceIndex >= 0 && metrics.stringWidth(line.substring(0, spaceIndex)) <= boundsWidth)
                        {
                            lastSpaceIndex = spaceIndex;
                        }
                        else
                        {
                            break;
                        }
                    }
                    // The space at the break is dropped: for "aa bb cc" with a bound that fits "aa
                    // bb" but not the whole line, the parts are "aa bb" and "cc". A line that ends
                    // in that space yields no second part.
                    String line1 = line.substring(0, lastSpaceIndex);
                    String line2 = (lastSpaceIndex < (line.length() - 1)) ? line.substring(lastSpaceIndex + 1, line.length()) : null;
                    lines.removeElementAt(i);
                    if(line2 != null)
                    {
                         lines.insertElementAt(line2, i);
                    }
                    lines.insertElementAt(line1, i);
                    //смотрим на вторую часть строки
                    continue;
                }
            }
        }
        String[] resultLines = new String[lines.size()];
        lines.copyInto(resultLines);
        return resultLines;
    }

    public void setAlignment(int alignment)
    {
        this.alignment = alignment;
    }

    public void setBackgroundColor(Color backgroundColor)
    {
        if(backgroundColor != null)
        {
            this.backgroundColor = backgroundColor;
        }
        else
        {
            throw new java.lang.IllegalArgumentException("backgroundColor is null");
        }
    }

    public synchronized void setFont(Font font)
    {
        if(font != null)
        {
            this.font = font;
            adjustRoughRectWithSimpleLayout();
        }
        else
        {
            throw new java.lang.IllegalArgumentException("font is null");
        }
    }

    public void setFrameVisible(boolean isFrameVisible)
    {
        this.isFrameVisible = isFrameVisible;
    }

    public synchronized void setText(String text)
    {
        // Null is stored as empty text, so text is never null after this call.
        this.text = (text != null) ? text : "";
        adjustRoughRectWithSimpleLayout();
    }

    public void setTextColor(Color textColor)
    {
        if(textColor != null)
        {
            this.textColor = textColor;
        }
        else
        {
            throw new java.lang.IllegalArgumentException("textColor is null");
        }
    }

    /**
     * Пока просто запоминаем данное состояние для дальнейшего использования
     *
     * @param isTransparent
     */
    public void setTransparent(boolean isTransparent)
    {
        this.isTransparent = isTransparent;
    }

    public synchronized void setWidth(int width)
    {
        if(width >= 0)
        {
            // Rewraps at the requested width. Unlike adjustRoughRectByLines, it sets
            // roughRect.width to that width rather than to the widest line, and it leaves the
            // origin unchanged; the height follows the same rule.
            lines = processTextToLines(text, SimInfo.applet.getFontMetrics(font), width);
            line_widths = getLineWidths(lines, SimInfo.applet.getFontMetrics(font));
            int fontHeight = SimInfo.applet.getFontMetrics(font).getHeight();
            int height = ((lines.length == 1) ? (((lines[0].length()) == 0) ? 0 : fontHeight * lines.length) : fontHeight * lines.length);
            roughRect.width = width;
            roughRect.height = height;
        }
        else
        {
            throw new java.lang.IllegalArgumentException("incorrect size");
        }
    }

    public synchronized void Show(Graphics g)
    {
        // Empty text paints nothing, not even the background or the frame.
        if (text == null || text.length() == 0)
            return;
        if(!isTransparent)
        {
            g.setColor(backgroundColor);
            g.fillRect(roughRect.x, roughRect.y, roughRect.width, roughRect.height);
        }
        if(isFrameVisible)
        {
            g.setColor(Color.black);
            g.drawRect(roughRect.x, roughRect.y, roughRect.width, roughRect.height);
        }
        g.setFont(font);
        g.setColor(textColor);
        FontMetrics metrics = g.getFontMetrics();
        int fontHeight = metrics.getHeight();
        // The first baseline sits one font height minus the descent below the top, so the first
        // line's ascent and leading fall inside the rectangle. Each later line moves down by one
        // font height.
        int yPos = fontHeight - metrics.getDescent();
        int xPos=0;
        for(int i = 0; i < lines.length; i++)
        {
            // Offsets come from the cached line_widths against roughRect.width. A 60-pixel line in
            // a 100-pixel label starts at 20 when centered and at 40 when right-aligned. Unknown
            // alignment values draw like LEFT.
            switch(alignment)
            {
                case CENTER:
                    xPos = (roughRect.width - line_widths[i]) / 2;
                    break;
                case LEFT:
                    xPos = 0;
                    break;
                case RIGHT:
                    xPos = (roughRect.width - line_widths[i]);
                    break;
                default:
                    xPos = 0;
                    break;
            }
            g.drawString(lines[i], xPos, yPos);
            yPos += fontHeight;
        }
    }
}
