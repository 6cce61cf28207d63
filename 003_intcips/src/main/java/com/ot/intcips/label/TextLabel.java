/*
 * Wraps a text string into lines and draws it with AWT. It also keeps a bounding rectangle,
 * roughRect, for the laid-out text. setText and setFont rerun a layout at unlimited width, so
 * lines break only at explicit line-break characters. setWidth and the optimizeSize methods choose
 * a wrap width, rerun processTextToLines and then refresh lines, line_widths and roughRect
 * together. Show fills and frames roughRect, then draws each stored line offset by its cached
 * width for the alignment. Every layout reads font metrics through SimInfo.applet, so SimInfo must
 * be set before any setter or optimize call.
 */
package com.ot.intcips.label;

import com.ot.intcips.cs.GEGraphObjectBase;
import com.ot.intcips.cs.SaveRestoreManager;
import com.ot.intcips.cs.SimInfoCLASS;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 *  Название класса: TextLabel
 */

public class TextLabel extends GEGraphObjectBase {
 protected String text = "";
 protected int alignment = CENTER;
 protected boolean isTransparent = false;
 protected boolean isFrameVisible = false;
 protected Color textColor = Color.black;
 protected Color backgroundColor = Color.white;
 protected Font font = new Font("serif",Font.PLAIN,10);
 /**
  * lines and line_widths are parallel arrays, and every layout method replaces both at once. Show
  * indexes line_widths by the position in lines.
  */
 protected String[] lines = { "" };
 protected int[] line_widths = {0};
 /**
  * The layout methods here create roughRect at x = 0, y = 0 and then change only its size, so it
  * is in the label's own coordinates.
  */
 protected Rectangle roughRect = new Rectangle();

 /**
  * No layout runs here. lines stays {""} and roughRect stays empty until a setter or optimize
  * method is called.
  */
 public TextLabel(SimInfoCLASS SimInfo) {
  this.SimInfo = SimInfo;
 }
 /**
  * setText runs first and lays out with the default font. setFont then lays out again with the
  * given font. The colour setters throw IllegalArgumentException on null.
  */
 public TextLabel(SimInfoCLASS SimInfo,String text,Font font,int alingment,Color textColor,Color backgroundColor,boolean isTransparent) {
  this.SimInfo = SimInfo;
  setText(text);
  setFont(font);
  setAlignment(alingment);
  setTextColor(textColor);
  setBackgroundColor(backgroundColor);
  setTransparent(isTransparent);
 }
 /**
  * The width is the widest line. The height is the font height times the line count, except that a
  * single empty line gives 0. For example, three lines at font height 12 give 36, and {""} gives
  * 0.
  */
 protected void adjustRoughRectByLines() {
  FontMetrics metrics = SimInfo.applet.getFontMetrics(font);
  int maxLineWidth = 0;
  int currentLineWidth = 0;
  for(int i=0;i<lines.length;i++) {
   currentLineWidth = metrics.stringWidth(lines[i]);
   if (currentLineWidth > maxLineWidth)
	maxLineWidth = currentLineWidth;
  }
  int fontHeight = SimInfo.applet.getFontMetrics(font).getHeight();
  int height = (lines.length != 1) ? fontHeight * lines.length : ((lines[0].length() != 0) ? fontHeight*lines.length : 0);
  roughRect = new Rectangle(0,0,maxLineWidth,height);
 }
 protected void adjustRoughRectWithSimpleLayout() {
  FontMetrics metrics = SimInfo.applet.getFontMetrics(font);
  // A bound of Integer.MAX_VALUE means no line is ever wider than the bound. Only return
  // characters split the text here.
  lines = processTextToLines(text,metrics,Integer.MAX_VALUE);
  line_widths = getLineWidths(lines,metrics);
  adjustRoughRectByLines();
 }

 /**
  * p must be in the label's local coordinates. Rectangle.contains leaves out the right and bottom
  * edges.
  */
 public boolean Contains(Point p) {
  return getRoughRect().contains(p);
 }
 /** функция сохранения */
 public void Externalize(SaveRestoreManager srm) {
  super.Externalize(srm);
 }
 public int getAlignment() {
  return alignment;
 }
 public Color getBackgroundColor() {
  return backgroundColor;
 }
 public Font getFont() {
  return font;
 }
 protected static int[] getLineWidths(String[] lines,FontMetrics fm) {
  int[] widths = new int[lines.length];
  for(int i=0;i<lines.length;i++) {
   widths[i] = fm.stringWidth(lines[i]);
  }
  return widths;
 }
 /**
  * It returns a copy, so callers and subclasses can move the result without changing roughRect.
  */
 public Rectangle getRoughRect() {
  return new Rectangle(roughRect);
 }
 public String getText() {
  return text;
 }
 public Color getTextColor() {
  return textColor;
 }
 /** восстановление */
 public void Internalize(SaveRestoreManager srm) {
  super.Internalize(srm);
 }
 public boolean isFrameVisible() {
  return isFrameVisible;
 }
 public boolean isTransparent() {
  return isTransparent;
 }
 /**
  * This binary-searches the wrap width between the width of the textlabelW resource string and the
  * full single-line width. maxWidth keeps a width that gives at most lineCount lines. For example,
  * with bounds 20 and 200, it tries 110, and if that gives 2 lines or fewer when lineCount is 2,
  * maxWidth becomes 110. The search stops when the bounds differ by 1 or less, and the final
  * layout uses maxWidth.
  */
 public synchronized void optimizeSizeByLineCount(int lineCount) {
  FontMetrics metrics = SimInfo.applet.getFontMetrics(font);
  int maxWidth = metrics.stringWidth(text);
  int minWidth = metrics.stringWidth(SimInfo.getResource("textlabelW"));
  String[] newLines = null;
  int middleWidth = 0;
  do {
   middleWidth = (maxWidth + minWidth) / 2;
   newLines = processTextToLines(text,metrics,middleWidth);
   if (newLines.length -lineCount <= 0) {
    maxWidth = middleWidth;
   } else {
    minWidth = middleWidth;
   }
  } while (maxWidth -minWidth > 1);
  lines = processTextToLines(text,metrics,maxWidth);
  line_widths = getLineWidths(lines,metrics);
  adjustRoughRectByLines();
 }
 public synchronized void optimizeSizeByMaximumWord() {
  FontMetrics metrics = SimInfo.applet.getFontMetrics(font);
  // Words end at the nearest of these separators found from beginOfWordIndex.
  String[] separators = {" ","\t","\n","\r","\n\r","\r\n"};
  String maxWord = "";
  String word;
  int separatorIndex;
  int separatorTempIndex;
  int beginOfWordIndex = 0;
  do {
   separatorIndex = text.length();
   for(int i=0;i<separators.length;i++) {
    separatorTempIndex = text.indexOf(separators[i],beginOfWordIndex);
	if ((separatorTempIndex >= 0) && (separatorTempIndex < separatorIndex))
     separatorIndex = separatorTempIndex;
   }
   word = text.substring(beginOfWordIndex,separatorIndex);
   if (metrics.stringWidth(word) > metrics.stringWidth(maxWord)) {
    maxWord = word;
   }
   // The scan resumes one character past the separator. A two-character break therefore yields an
   // empty word, which never replaces maxWord.
   beginOfWordIndex = separatorIndex + 1;
  } while (separatorIndex < text.length());
  metrics.stringWidth(maxWord);
  // The label is wrapped at the width of the widest word, so every whole word fits on a line.
  setWidth(metrics.stringWidth(maxWord));
 }
 /**
  * This binary-searches the wrap width so that width / (line count × font height) approaches
  * ratio. A ratio above the target narrows the width. For example, at font height 10, width 60
  * with 3 lines gives 60/30 = 2, and with a target of 1 maxWidth becomes 60.
  */
 public synchronized void optimizeSizeByRatio(double ratio) {
  FontMetrics metrics = SimInfo.applet.getFontMetrics(font);
  int fontHeight = metrics.getHeight();
  int maxWidth = metrics.stringWidth(text);
  int minWidth = metrics.stringWidth(SimInfo.getResource("textlabelW"));
  String[] newLines = null;
  int middleWidth = 0;
  double middleRatio = 0.0;
  do {
   middleWidth = (maxWidth + minWidth) / 2;
   newLines = processTextToLines(text,metrics,middleWidth);
   middleRatio = (double) middleWidth / (newLines.length *fontHeight);
   if ((middleRatio - ratio) > 0) {
    maxWidth = middleWidth;
   } else {
    minWidth = middleWidth;
   }
  } while (maxWidth - minWidth > 1);
  // It keeps the layout from the last width it tried, not a fresh layout at maxWidth.
  lines = newLines;
  line_widths = getLineWidths(lines,metrics);
  adjustRoughRectByLines();

 }
 public void optimizeSizeToSquare() {
  // A ratio of 1 asks for the wrap width to match the total line height.
  double ratio = 1;
  optimizeSizeByRatio(ratio);
 }

 /**
  * This works in two passes. First it splits at line breaks. Then it wraps each line wider than
  * boundsWidth, at a space where it can, otherwise between characters.
  */
 protected static String[] processTextToLines(String text,FontMetrics metrics,int boundsWidth) {
  Vector paragraphs = new Vector();
  paragraphs.addElement(text);
  String block1 = "";
  String block2 = "";
  String block = "";
  // Each paragraph that holds the sequence is split at its first occurrence. Both halves are
  // inserted at j, with block2 at j+1, so the loop reaches block2 later and splits any further
  // occurrence.
  for(int i=0;i<returnChars.length;i++) {
   for(int j=0;j<paragraphs.size();j++) {
	block = (String) paragraphs.elementAt(j);
	int index = block.indexOf(returnChars[i]);
	if (index >= 0) {
	 block1 = block.substring(0,index);
	 block2 = block.substring(index+returnChars[i].length(),block.length());
	 paragraphs.removeElementAt(j);
	 paragraphs.insertElementAt(block2,j);
	 paragraphs.insertElementAt(block1,j);
	}
   }
  }
  Vector lines = new Vector();
  for(int i=0;i<paragraphs.size();i++)
   lines.addElement(paragraphs.elementAt(i));
  int spaceIndex;
  int lastSpaceIndex;
  String line1 = "";
  String line2 = "";
  // Both new pieces are inserted at i. The next iteration then examines the remainder, so a long
  // line is wrapped repeatedly until each piece fits.
  for(int i=0;i<lines.size();i++) {
   String line = (String) lines.elementAt(i);
   if (metrics.stringWidth(line) > boundsWidth) {
    spaceIndex = line.indexOf(' ');
    // The first word fits, so the loop moves to the last space whose prefix still fits. For
    // example, with 10 px per character and bound 50, "ab cd ef" breaks into "ab cd" and "ef".
    if ((spaceIndex >= 0) && (metrics.stringWidth(line.substring(0,spaceIndex)) <= boundsWidth)) {
     lastSpaceIndex = spaceIndex;
     do {
      spaceIndex = line.indexOf(" ",lastSpaceIndex + 1);
      if ((spaceIndex < 0) || metrics.stringWidth(line.substring(0,spaceIndex)) > boundsWidth)
       break;
      lastSpaceIndex = spaceIndex;
     } while (true);
     line1 = line.substring(0,lastSpaceIndex);
     if (lastSpaceIndex < (line.length() - 1)) {
      line2 = line.substring(lastSpaceIndex+1,line.length());
     } else {
      // A trailing space leaves no remainder, so only line1 is inserted.
      line2 = null;
     }
     lines.removeElementAt(i);
     if (line2 != null)
      lines.insertElementAt(line2,i);
     lines.insertElementAt(line1,i);
    } else {
     // Either there is no space or the first word is too wide. The line is then cut before the
     // first character that overflows, keeping at least one character so progress is made.
     char[] lineChars = new char[line.length()];
     line.getChars(0,line.length(),lineChars,0);
     for(int j=0;j<lineChars.length-1;j++) {
      if (metrics.charsWidth(lineChars,0,j + 1) > boundsWidth) {
       line1 = new String(lineChars,0,Math.max(j,1));
       line2 = new String(lineChars,Math.max(j,1),lineChars.length-Math.max(j,1));
       lines.removeElementAt(i);
       lines.insertElementAt(line2,i);
       lines.insertElementAt(line1,i);
       break;
      }
     }
    }
   }
  }
  String[] resultLines = new String[lines.size()];
  lines.copyInto(resultLines);
  return resultLines;
 }
 public void setAlignment(int alignment) {
  this.alignment = alignment;
 }
 public void setBackgroundColor(Color backgroundColor) {
  if (backgroundColor != null)
   this.backgroundColor = backgroundColor;
  else
   throw new IllegalArgumentException("backgroundColor is null");
 }
 public synchronized void setFont(Font font) {
  if (font != null) {
   this.font = font;
   adjustRoughRectWithSimpleLayout();
  } else
   throw new IllegalArgumentException("font is null");
 }
 public void setFrameVisible(boolean isFrameVisible) {
  this.isFrameVisible = isFrameVisible;
 }
 public synchronized void setText(String text) {
  // A null text is stored as "", so later layout and Show never see null.
  this.text = (text != null) ? text : "";
  adjustRoughRectWithSimpleLayout();
 }
 public void setTextColor(Color textColor) {
  if (textColor != null)
   this.textColor = textColor;
  else
   throw new IllegalArgumentException("textColor is null");
 }
 public void setTransparent(boolean isTransparent) {
  this.isTransparent = isTransparent;
 }
 public synchronized void setWidth(int width) {
  if (width < 0)
   throw new IllegalArgumentException("incorrect size");
  // Unlike adjustRoughRectByLines, this sets roughRect.width to the requested width rather than
  // the widest line. Show aligns lines within that width. x and y are left unchanged.
  lines = processTextToLines(text,SimInfo.applet.getFontMetrics(font),width);
  line_widths = getLineWidths(lines,SimInfo.applet.getFontMetrics(font));
  int fontHeight = SimInfo.applet.getFontMetrics(font).getHeight();
  int height = (lines.length != 1) ? fontHeight * lines.length : ((lines[0].length() != 0) ? fontHeight * lines.length : 0);
  roughRect.width = width;
  roughRect.height = height;
 }

 /** отрисовка поля */

 public synchronized void Show(Graphics g) {
  // Empty text draws nothing, including no background or frame.
  if(isHidden())
   return;
  if ((text == null) || (text.length() == 0))
   return;
  if (!isTransparent) {
   g.setColor(backgroundColor);
   g.fillRect(roughRect.x,roughRect.y,roughRect.width,roughRect.height);
  }
  if (isFrameVisible) {
   g.setColor(Color.black);
   g.drawRect(roughRect.x,roughRect.y,roughRect.width,roughRect.height);
  }
  g.setFont(font);
  g.setColor(textColor);
  FontMetrics metrics = g.getFontMetrics();
  int fontHeight = metrics.getHeight();
  // The first baseline sits one font height minus the descent below y = 0, and each later line is
  // one font height lower.
  int yPos = fontHeight - metrics.getDescent();
  int xPos = 0;
  for(int i=0;i<lines.length;i++) {
   switch (alignment) {
    // For example, a 40 px line in a 100 px rectangle starts at x = 30.
    case CENTER: xPos = (roughRect.width - line_widths[i])/2 ; break;
    case LEFT  : xPos = 0 ; break;
    case RIGHT : xPos = roughRect.width - line_widths[i] ; break;
    default : xPos = 0 ;
   }
   g.drawString(lines[i],xPos,yPos);
   yPos += fontHeight;
  }
 }

 /**
  * The two-character sequences come first. This keeps a CR LF or LF CR pair from being split twice
  * with an empty line between.
  */
 protected static final String[] returnChars = { "\n\r" ,"\r\n","\n","\r"};

 /**
  * Show draws any other alignment value as LEFT.
  */
 public static final int CENTER = 0;
 public static final int LEFT = 1;
 public static final int RIGHT = 2;
}
