/*
 * Editable multi-line text sight that keeps its text in one character buffer, where '\n' is a hard
 * line break and '\r' is a soft wrap break that regroupStrings removes and re-inserts to fit the
 * shape's width. The cursor is held both as an absolute offset (index) and as line and column
 * (cursorLine, cursorPosition), and the movement methods update both. Many of them call getLine,
 * which also leaves that line's start offset in symbolsCount. keyDown edits the buffer and then
 * re-wraps, and regroupStrings recomputes line and column from index. A blinker thread started by
 * getKeyFocus toggles showCursor, Show paints the text and cursor, and font metrics exist only
 * after the first Show.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

public class TTextShapeSight extends TShapeSightBase {

	public Color TextColor;

	protected Font font;
	protected FontMetrics metrics;
	protected int FontHeight;

	/**
	 * Width of one space in the current font, set in Show; used as the left text margin and, times
	 * four, as the wrap margin in regroupStrings.
	 */
	protected int width_w = 0;
	protected boolean isTransparent = false;
	protected boolean isInFrame = false;
	/**
	 * Checked by the blinker loop on each pass; once true, the loop ends after its current sleep.
	 */
	public boolean toStop = false;
	protected boolean showCursor = true;
	protected Thread blinker;
	/**
	 * Line and column that mirror index; both '\r' and '\n' count as line breaks.
	 */
	protected int cursorLine = 0;
	protected int cursorPosition = 0;
	/**
	 * Side result of getLine: the character offset where the requested line starts; callers read
	 * it right after calling getLine.
	 */
	protected int symbolsCount = 0;

	protected boolean firstShow = true;
	protected boolean isActive = false;
	TWrapString text;
	/**
	 * Absolute cursor offset into text, from 0 to text.length().
	 */
	int index = 0;
	/**
	 * Set by setFont so the next Show re-wraps using metrics for the new font.
	 */
	boolean needRefresh = false;

	public char[] concat(char[] x, char[] y) {
		char[] joined = new char[x.length + y.length];

		for (int i = 0; i < x.length; i++) {
			joined[i] = x[i];
		}

		for (int i = 0; i < y.length; i++) {
			joined[x.length + i] = y[i];
		}

		return joined;
	}

	/**
	 * Like the two-array concat but with z appended, which is how a line is closed with a break
	 * character.
	 */
	public char[] concat(char[] x, char[] y, char z) {
		char[] joined = new char[1 + x.length + y.length];

		for (int i = 0; i < x.length; i++) {
			joined[i] = x[i];
		}

		for (int i = 0; i < y.length; i++) {
			joined[x.length + i] = y[i];
		}

		joined[joined.length - 1] = z;

		return joined;
	}

	public char[] concat(char[] x, char y) {
		char[] joined = new char[1 + x.length];

		for (int i = 0; i < x.length; i++) {
			joined[i] = x[i];
		}

		joined[joined.length - 1] = y;

		return joined;
	}

	public TTextShapeSight(TElementBase parent) {
		super(parent);

		// Initial buffer: a 1024-char array whose first char is a '\n' break; the other slots keep
		// the char default of zero.
		char[] txt = new char[1024];
		txt[0] = '\n';
		text = new TWrapString(txt);
		font = new Font("SansSerif", Font.PLAIN, 10);
		// Placeholder height until Show reads the real one from the font metrics.
		FontHeight = 12;
	}

	@Override
	public void destroy() {
		// Set before super.destroy so the blinker loop exits.
		toStop = true;
		super.destroy();
	}

	/**
	 * Moves to the same column on the next line, clamped to that line's length; does nothing on
	 * the last line, where getLine returns an empty array.
	 */
	public synchronized void down() {
		char[] tmp = getLine(cursorLine + 1);

		if (tmp.length == 0)
			return;

		// A line whose token is a break is empty, so its length counts as zero.
		if ((tmp[0] == '\r') || (tmp[0] == '\n')) {
			tmp = new char[0];
		}

		if (cursorPosition > tmp.length)
			cursorPosition = tmp.length;

		cursorLine++;
		// getLine(cursorLine + 1) left the new line's start in symbolsCount. Example: tokens "ab",
		// "\n", "cd" give symbolsCount 3, so column 1 yields index 4.
		index = symbolsCount + cursorPosition;
		// The interrupt makes the blinker set showCursor false, and its loop at once flips it back
		// to true and redraws. The cursor therefore shows right after a move, and the 500 ms timer
		// restarts.
		blinker.interrupt();

		setRedrawFlag(true);
	}

	/**
	 * Moves to the end of the current line, so index sits just before that line's break character.
	 */
	public void end() {
		char[] tmp = getLine(cursorLine);

		if ((tmp[0] == '\r') || (tmp[0] == '\n')) {
			tmp = new char[0];
		}

		cursorPosition = tmp.length;
		index = symbolsCount + cursorPosition;
		blinker.interrupt();

		setRedrawFlag(true);
	}

	@Override
	public void Externalize(SaveRestoreManager srm) {
		super.Externalize(srm);

		// The text is saved as an array of char codes, followed by the three cursor fields.
		int[] textints = new int[text.length()];

		for (int i = 0; i < text.length(); i++) {
			textints[i] = text.charAt(i);
		}

		srm.saveField(".textints", textints);

		srm.saveField(".index",index);
		srm.saveField(".cursorPosition",cursorPosition);
		srm.saveField(".cursorLine",cursorLine);
	}

	/**
	 * Restarts blinking. toStop must be reset before the new thread starts, or its loop would exit
	 * at once.
	 */
	public void getKeyFocus() {
		toStop = false;

		// The previous blinker is stopped so that two threads do not toggle showCursor at the same
		// time.
		if (blinker != null)
			blinker.stop();

		blinker = new Thread() {
			/**
			 * Blinks the cursor every 500 ms until toStop is set. An interrupt does not end the loop;
			 * see the catch below for what it does to the cursor.
			 */
			@Override
			public void run() {
				while (!toStop) {
					showCursor = !showCursor;
					setRedrawFlag(true);
					try {
						Thread.sleep(500);
					} catch (InterruptedException exc) {
						showCursor = false;
					}
				}
			}
		};

		blinker.start();
		isActive = true;
	}

	/**
	 * Returns the token that begins line number, or an empty array when the text has fewer lines;
	 * for an empty line that token is the break itself. symbolsCount ends as the total length of
	 * all earlier tokens, which is the line's start offset.
	 */
	public synchronized char[] getLine(int number) {
		int linesCount = 0;
		char[] tmp;
		symbolsCount = 0;

		char[] toReturn = new char[0];

		char[] delimers = { '\r', '\n' };

		text.initTokens(delimers, false);

		while (text.hasMoreTokens()) {
			tmp = text.nextToken();

			if (linesCount == number) {
				toReturn = tmp;
				break;
			}

			// Every break token, hard or soft, starts a new line.
			if ((tmp[0] == '\n') || (tmp[0] == '\r')) {
				linesCount++;
			}

			symbolsCount += tmp.length;
		}

		return toReturn;
	}

	public synchronized String getText() {
		return text.toString();
	}

	public void home() {
		// Called only for its side effect: symbolsCount becomes the start offset of the current
		// line.
		getLine(cursorLine);
		index = symbolsCount;
		cursorPosition = 0;
		blinker.interrupt();
		setRedrawFlag(true);
	}

	@Override
	public void Initialize() {
		super.Initialize();

		if (!parent.isDefault()) {
			putOnScreen();
			toStop = false;
		}
	}

	/**
	 * Inserts a hard break at the cursor and moves to column 0 of the next line; regroupStrings
	 * then re-wraps and recomputes line and column from index.
	 */
	public synchronized void insertString() {
		text.insert(index, '\n');
		index++;
		cursorLine++;
		cursorPosition = 0;
		blinker.interrupt();
		regroupStrings();
	}

	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);

		// The current text, as codes, is passed as the fallback value to getIntegerArray.
		int[] textints = new int[text.length()];
		for (int j = 0; j < text.length(); j++) {
			textints[j] = text.charAt(j);
		}

		textints = srm.getIntegerArray(".textints",textints);

		char[] textchars = new char[textints.length];
		for (int i = 0; i < textints.length; i++) {
			textchars[i] = (char) textints[i];
		}

		text = new TWrapString(textchars);

		index=srm.getInteger(".index",index);
		cursorPosition=srm.getInteger(".cursorPosition",cursorPosition);
		cursorLine=srm.getInteger(".cursorLine",cursorLine);
	}

	/**
	 * Returns true when an arrow, Home, End, Enter, Backspace, Delete or printable key was
	 * handled.
	 */
	public synchronized boolean keyDown(KeyEvent evt, int key) {
		if (evt == null)
			return false;

		// These local codes equal the matching KeyEvent.VK_ constants.
		final int BACK_SPACE = 8;
		final int TAB = 9;
		final int ENTER = 10;
		final int SHIFT = 16;
		final int CONTROL = 17;
		final int CAPS_LOCK = 20;
		final int DELETE = 127;

		// both simulator key codes paste text into this shape
		if (key == 3) {
			// The paste action is addressed by the parent's unique name; after it, evt is still
			// processed below rather than returning.
			String[] coms = { parent.getUniqueName() };
			SimInfo.simulator.executeAction("pasteText", coms);
		}

		if (key == 1010) {
			String[] coms = { parent.getUniqueName() };
			SimInfo.simulator.executeAction("pasteText", coms);
		}

		// Navigation keys; any other action key only requests a redraw and is not consumed.
		if (evt.isActionKey()) {
			int keyCode = evt.getKeyCode();

			switch (keyCode) {
			case KeyEvent.VK_LEFT:
				left();
				return true;
			case KeyEvent.VK_RIGHT:
				right();
				return true;
			case KeyEvent.VK_UP:
				up();
				return true;
			case KeyEvent.VK_DOWN:
				down();
				return true;
			case KeyEvent.VK_HOME:
				home();
				return true;
			case KeyEvent.VK_END:
				end();
				return true;

			default:
				setRedrawFlag(true);
				return false;
			}
		}

		int keyCode = evt.getKeyCode();

		switch (keyCode) {
		case ENTER:
			insertString();
			return true;

		case TAB:
			return false;

		case BACK_SPACE:
			onBackSpace();
			return true;

		case SHIFT:
			return false;

		case CONTROL:
			return false;

		case CAPS_LOCK:
			return false;

		case DELETE:
			onDelete();
			return true;

		default: {
			char keyChar = evt.getKeyChar();

			// Only defined characters with code 32 or above are inserted.
			if ((keyChar != KeyEvent.CHAR_UNDEFINED) && (keyChar >= 32)) {
				text.insert(index, keyChar);
				index++;
				cursorPosition++;

				if (blinker != null) {
					blinker.interrupt();
				}

				// Re-wraps first, so that cursorLine reflects any new soft break before the height
				// check.
				regroupStrings();

				// Stays 0 while metrics is unset (before the first Show), because the exception is
				// swallowed; the shape then does not grow.
				int fontHeight = 0;

				try {
					fontHeight = metrics.getHeight();
				} catch (Exception exc) {
				}

				// Grows the shape by one line when the cursor line's bottom passes the height.
				// Example: fontHeight 12, cursorLine 6 and height 80 give 84 > 80, so height
				// becomes 92.
				if (((cursorLine + 1) * fontHeight) > height) {
					height = height + fontHeight;
					placeHotSpots();
					setRedrawFlagForAll();
				}

				return true;
			}

			return false;
		}
		}
	}

	/**
	 * Moves back one character. At column 0 it goes instead to the end of the previous line, with
	 * index just before that line's break.
	 */
	public synchronized void left() {
		if (index == 0)
			return;

		if (cursorPosition == 0) // need to move to previous line
		{
			char[] tmp;
			cursorLine--;
			tmp = getLine(cursorLine);

			if ((tmp[0] == '\r') || (tmp[0] == '\n')) {
				tmp = new char[0];
			}

			cursorPosition = tmp.length;
			index = symbolsCount + cursorPosition;
		} else // just need to move left
		{
			cursorPosition--;
			index--;
		}

		blinker.interrupt();
		setRedrawFlag(true);
	}

	/**
	 * Puts the cursor at the character boundary nearest a clicked point; does nothing until
	 * metrics exist.
	 */
	public synchronized void locateCursor(Point base) {
		char[] tmp;

		if (metrics == null)
			return;

		globalPrepare(base);

		Rectangle rect = getRoughRect();

		// Text is drawn at rect.x + width_w, so that margin is removed to get the x offset within
		// a line; negative offsets clamp to 0.
		base.x = base.x - rect.x - width_w;

		if (base.x < 0)
			base.x = 0;

		int lineNumber = (base.y - rect.y) / FontHeight;

		char[] delimers = { '\r', '\n' };
		text.initTokens(delimers, false);

		int linesCount = 0;
		// A local counter that shadows the field, so the field symbolsCount is not changed here.
		int symbolsCount = 0;

		char[] prevToken = new char[0];
		tmp = new char[0];

		while (text.hasMoreTokens()) {
			prevToken = tmp;
			tmp = text.nextToken();

			// When the point lies past the last token, the cursor goes to line linesCount. Its
			// column is the preceding token's length (0 if that token was a break), and index is
			// the start of the last token.
			if (!text.hasMoreTokens())// this was the last token
			{
				cursorLine = linesCount;

				if (prevToken.length > 0) {
					if ((prevToken[0] == '\n') || (prevToken[0] == '\r'))
						prevToken = new char[0];
				}

				cursorPosition = prevToken.length;
				index = symbolsCount;
				blinker.interrupt();
				setRedrawFlag(true);
				return;
			}

			if (linesCount == lineNumber) {
				break;
			}

			if ((tmp[0] == '\n') || (tmp[0] == '\r')) {
				linesCount++;
			}

			symbolsCount += tmp.length;
		}

		cursorLine = linesCount;

		if (tmp.length == 0)
			return;

		if ((tmp[0] == '\r') || (tmp[0] == '\n')) {
			tmp = new char[0];
		}

		// Scans boundaries i, and when x falls between the widths of the first i and i+1 chars the
		// nearer boundary wins. Example: widths 10 and 16 with x = 12 pick i, since 2 <= 4. If no
		// pair brackets x, i reaches the end of the line.
		for (int i = 0; i <= tmp.length; i++) {
			if (i == tmp.length) {
				cursorPosition = i;
				break;
			}

			int width1 = metrics.charsWidth(tmp, 0, i);
			int width2 = metrics.charsWidth(tmp, 0, i + 1);

			if ((width1 <= base.x) && (width2 >= base.x)) {
				if ((base.x - width1) <= (width2 - base.x)) {
					cursorPosition = i;
				} else {
					cursorPosition = i + 1;
				}

				break;
			}
		}

		index = symbolsCount + cursorPosition;
		blinker.interrupt();

		setRedrawFlag(true);
	}

	/**
	 * Ends blinking and hides the cursor. Both try blocks swallow any exception, including one
	 * from a blinker that was never created.
	 */
	public void looseKeyFocus() {
		isActive = false;
		toStop = true;

		try {
			blinker.interrupt();
		} catch (Exception exc) {
		}

		try {
			blinker.stop();
		} catch (Exception exc) {
		}

		isActive = false;
		showCursor = false;
		setRedrawFlag(true);
	}

	@Override
	public boolean moveHotSpot(int index, Point point) {
		// Re-wraps after a hot spot moves, because the box width used for wrapping may have
		// changed.
		boolean result = super.moveHotSpot(index, point);
		regroupStrings();
		setRedrawFlag(true);

		return result;
	}

	/**
	 * Steps left and then deletes the character now at index.
	 */
	public synchronized void onBackSpace() {
		if (index == 0)
			return;

		left();

		// A '\r' here is a soft wrap break that regroupStrings rebuilds anyway, so the cursor
		// steps over it and the real character before it is deleted instead.
		if (text.charAt(index) == '\r') {
			left();
			text.delete(index);
		} else {
			text.delete(index);
		}

		blinker.interrupt();
		regroupStrings();

		setRedrawFlag(true);
	}

	public synchronized void onDelete() {
		// Delete does nothing at the end of the buffer and never removes the buffer's final
		// character.
		if (index == text.length())
			return;

		if (index == text.length() - 1)
			return;

		text.delete(index);
		blinker.interrupt();
		regroupStrings();
		setRedrawFlag(true);
	}

	/**
	 * Re-wraps the text to the box width minus four space widths. It drops every soft '\r', keeps
	 * every '\n', and inserts a new '\r' wherever a line grows too wide. dindex holds the net
	 * shift of the cursor offset: minus one for each removed '\r' before index, plus one for each
	 * added '\r' before it. Does nothing until Show has set metrics.
	 */
	public synchronized void regroupStrings() {
		if (metrics == null)
			return;

		Rectangle rect = getRoughRect();
		int itemwidth = rect.width - 4 * width_w;

		char[] newtext = new char[0];
		char[] newtoken = new char[0];
		// newtoken is the current output line. beforeSpace is the part of it up to and including
		// its last space, or the whole line when there is no space. afterSpace is the word after
		// that space.
		char[] beforeSpace = new char[0];
		char[] afterSpace = new char[0];

		boolean indexPassed = false;
		boolean indexCorrected = false;

		boolean spacePresent = false;

		int dindex = 0;

		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);

			if (i == index) {
				indexPassed = true;
			}

			if (c == '\r') {
				if (!indexPassed) {
					// Example: for "a\rb" with index 2 the '\r' is dropped, so dindex is -1 and
					// index becomes 1 in "ab".
					dindex--;
				}
			} else {
				if (c == '\n') {
					newtext = concat(newtext, newtoken, c);
					newtoken = new char[0];
					beforeSpace = new char[0];
					afterSpace = new char[0];
					spacePresent = false;
				} else {
					if (c == ' ') {
						newtoken = concat(newtoken, c); // copy
						beforeSpace = concat(beforeSpace, afterSpace, c);
						afterSpace = new char[0];
						spacePresent = true;

						// A space that overflows the line ends the line right after that space.
						if ((metrics.charsWidth(newtoken, 0, newtoken.length) > itemwidth)) {
							newtext = concat(newtext, newtoken, '\r');
							newtoken = new char[0];
							beforeSpace = new char[0];
							afterSpace = new char[0];
							spacePresent = false;

							if (!indexPassed) {
								dindex++;
							}
						}
					} else {

						if (spacePresent) {
							newtoken = concat(newtoken, c); // copy
							afterSpace = concat(afterSpace, c);

							// if the long word is too long
							if ((metrics.charsWidth(newtoken, 0, newtoken.length) > itemwidth)) {
								// Breaks at the last space: the text up to it is emitted, and the
								// current word carries over to start the next line.
								newtext = concat(newtext, beforeSpace, '\r');

								// If index is already passed but the carried word started before
								// it, the new '\r' still precedes the cursor; this is counted only
								// once.
								if (indexPassed && !indexCorrected) {
									if ((i - afterSpace.length) < index) {
										dindex++;
										indexCorrected = true;
									}
								}

								beforeSpace = afterSpace;
								newtoken = afterSpace;
								afterSpace = new char[0];
								spacePresent = false;

								if (!indexPassed) {
									dindex++;
								}
							}
						} else {
							newtoken = concat(newtoken, c); // copy
							beforeSpace = concat(beforeSpace, c);

							// if the long word is too long
							if ((metrics.charsWidth(newtoken, 0, newtoken.length) > itemwidth)) {
								// With no space in the line, the line is closed right after the
								// character that overflowed it, and the next line starts empty.
								newtext = concat(newtext, beforeSpace, '\r');
								beforeSpace = afterSpace;
								newtoken = afterSpace;
								afterSpace = new char[0];
								spacePresent = false;

								if (!indexPassed) {
									dindex++;
								}
							}
						}
					}
				}
			}
		}

		// The unfinished last line is appended without a break.
		newtext = concat(newtext, newtoken);
		text = new TWrapString(newtext);
		index = index + dindex;

		int line = 0;
		int newPosition = 0;

		// Recounts line and column up to the adjusted index, treating '\r' and '\n' alike.
		for (int j = 0; j < text.length(); j++) {
			if (index == j)
				break;

			char curchar = text.charAt(j);

			if ((curchar == '\r') || (curchar == '\n')) {
				line++;
				newPosition = 0;
			} else {
				newPosition++;
			}
		}

		cursorLine = line;
		cursorPosition = newPosition;

		setRedrawFlag(true);
	}

	public void right() {
		if (index == text.length())
			return;

		if (index == text.length() - 1)
			return;

		char[] tmp = getLine(cursorLine);

		if ((tmp[0] == '\r') || (tmp[0] == '\n')) {
			tmp = new char[0];
		}

		if (cursorPosition == tmp.length) {
			cursorLine++;
			index++;
			cursorPosition = 0;
		} else {
			cursorPosition++;
			index++;
		}

		blinker.interrupt();

		setRedrawFlag(true);
	}

	public void setFont(Font font) {
		this.font = font;
		// The point size is only a first guess, which Show replaces with metrics.getHeight().
		// needRefresh makes Show re-wrap with the new font's metrics, since the call below still
		// uses the old ones.
		FontHeight = font.getSize();
		needRefresh = true;
		regroupStrings();
	}

	@Override
	public void setRefPoint(int x, int y) {
		// While the shape is being edited, its reference point stays fixed.
		if (!isActive)
			super.setRefPoint(x, y);
	}

	public synchronized void setSize(int width, int height) {
		this.height = height;
		this.width = width;
		placeHotSpots();
		regroupStrings();
		setRedrawFlag(true);
	}

	public synchronized void setText(String str) {
		// Uses a default box of 80 by 80.
		setText(str, 80, 80);
	}

	public synchronized void setText(String str, int height, int width) {
		// Moves the cursor to the start; regroupStrings then inserts soft breaks for the new size.
		index = 0;
		cursorLine = 0;
		cursorPosition = 0;

		char[] chars = new char[str.length()];

		str.getChars(0, str.length(), chars, 0);

		text = new TWrapString(chars);

		this.height = height;
		this.width = width;

		placeHotSpots();
		regroupStrings();
		setRedrawFlag(true);
	}

	public void setTextColor(Color TextColor) {
		this.TextColor = TextColor;
	}

	/**
	 * Paints the background, text lines and cursor. It also refreshes metrics, FontHeight and
	 * width_w from g; this is the only place metrics and width_w are set.
	 */
	protected synchronized void Show(Graphics g) {
		Rectangle rect = getRoughRect();

		if (!transparent) {
			g.setColor(color);
			g.fillRect(rect.x, rect.y, rect.width, rect.height);
		}

		g.setFont(font);
		metrics = g.getFontMetrics();
		FontHeight = metrics.getHeight();
		width_w = metrics.stringWidth(" ");

		// After a font change this pass only re-wraps, and the redraw that regroupStrings requests
		// then paints the text.
		if (needRefresh) {
			needRefresh = false;
			regroupStrings();
			return;
		}

		// Nothing more is drawn when the box is narrower than the margin plus the width of the "W"
		// resource string.
		if (rect.width < (width_w + metrics.stringWidth(SimInfo.getResource("W"))))
			return;
		
		g.setColor(TextColor);

		char[] token;
		char[] delimers = { '\r', '\n' };

		text.initTokens(delimers, false);

		int line = 0;
		int xpos = 0;
		int ypos = FontHeight;

		while (text.hasMoreTokens()) {
			token = text.nextToken();

			// The cursor x comes from the content token on cursorLine. If cursorPosition exceeds
			// that token's length, the exception is swallowed and xpos keeps its earlier value.
			if ((line == cursorLine) && (token[0] != '\r') && (token[0] != '\n')) {
				try {
					xpos = metrics.charsWidth(token, 0, cursorPosition);
				} catch (Exception exc) {
				}
			}

			if (token[0] == '\r') {
				line++;
				continue;
			}

			if (token[0] == '\n') {
				line++;
				continue;
			}

			if (((line + 1) * FontHeight) + rect.y > rect.y + rect.height)
				break;

			g.drawChars(token, 0, token.length, rect.x + width_w, rect.y + (line + 1) * FontHeight);
		}

		// The cursor is drawn only while the parent TTextShape is active. It is a 2 px bar placed
		// 15% of a line below the row top, e.g. 1 px for FontHeight 12.
		if (showCursor && ((TTextShape) parent).isActive) {
			ypos = FontHeight * cursorLine;

			if (ypos + rect.y < rect.y + rect.height) {
				g.fillRect(rect.x + xpos + width_w, rect.y + ypos + (int) (FontHeight * 0.15), 2, FontHeight);
			}
		}

		if (isInFrame)
			g.drawRect(rect.x, rect.y, rect.width, rect.height);

		// When the shape is active and has no frame, a light-gray dashed outline marks the box,
		// with 3 px dashes every 6 px.
		if (!isInFrame & isActive) {
			g.setColor(Color.lightGray);

			for (int i = rect.x; i <= (rect.x + rect.width - 3); i += 6) {
				g.drawLine(i, rect.y, i + 3, rect.y);
				g.drawLine(i, rect.y + rect.height, i + 3, rect.y + rect.height);
			}

			for (int i = rect.y; i <= (rect.y + rect.height - 3); i += 6) {
				g.drawLine(rect.x, i, rect.x, i + 3);
				g.drawLine(rect.x + rect.width, i, rect.x + rect.width, i + 3);
			}
		}

		// The first paint is the first moment metrics exist, so the text is wrapped then.
		if (firstShow) {
			regroupStrings();
			firstShow = false;
		}
	}

	public void up() {
		if (cursorLine == 0)
			return;

		char[] tmp;
		cursorLine--;
		tmp = getLine(cursorLine);

		if ((tmp[0] == '\r') || (tmp[0] == '\n')) {
			tmp = new char[0];
		}

		if (cursorPosition > tmp.length)
			cursorPosition = tmp.length;

		index = symbolsCount + cursorPosition;
		blinker.interrupt();

		setRedrawFlag(true);
	}
}
