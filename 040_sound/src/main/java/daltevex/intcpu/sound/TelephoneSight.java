/*
 * Draws a 3 by 4 keypad and tracks which key is held down. A mouse down presses the key under the
 * pointer, releases every other key, and then calls rfKeyPressed on the owning Telephone.
 * Telephone reads the held key through getPressedButton and releases the keys with riseButtons.
 * Pressed labels are kept in a short rolling string, and a fixed digit sequence found in it opens
 * a message box on its own thread.
 */
package daltevex.intcpu.sound;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TMessageBox;
import daltevex.intcpu.util.MouseDownListener;

public class TelephoneSight
	extends ContactableSightBase
	implements MouseDownListener
{
	/**
	 * Shared geometry in sight-local coordinates: the body spans (-50, -30) to (50, 100).
	 */
	protected static Rectangle		rect;
	protected static Rectangle[]	buttons;
	protected static String[]		labels;

	/**
	 * true means raised and false means pressed; the constructor starts every key raised.
	 */
	protected boolean[]				buttonState;

	/**
	 * Most recent key labels, trimmed to at most 10 characters.
	 */
	protected String				dialledKeys	= "";

	protected static final String	daltevexTelephone	= "5550123";
	static
	{
		rect = new Rectangle(-50, -30, 100, 130);

		buttons = new Rectangle[12];
		labels = new String[buttons.length];
		int refX = -40;
		int refY = -20;

		// 4 rows of 3 keys
		for (int y = 0; y < 4; y++)
		{
			// Index is x + 3 * y with a 30-pixel pitch: index 4 (x = 1, y = 1) is the 20x20 box at
			// (-10, 10).
			for (int x = 0; x < 3; x++)
				buttons[x + y * 3] = new Rectangle(
						refX + x * 30,
						refY + y * 30,
						20,
						20);
		}

		// Digits 1 to 9 fill the first three rows and the bottom row is *, 0, #, the same order as
		// Telephone's tones.
		for (int i = 0; i < 9; i++)
			labels[i] = "" + (i + 1);

		labels[9] = "*";
		labels[10] = "0";
		labels[11] = "#";
	}

	public TelephoneSight(TElementBase parent)
	{
		super(parent);
		buttonState = new boolean[buttons.length];

		for (int i = 0; i < buttonState.length; i++)
			buttonState[i] = true;
	}

	public boolean Contains(Point p)
	{
		return rect.contains(p.x, p.y);
	}

	/**
	 * Returns the lowest pressed index, or -1 when none is pressed.
	 */
	public int getPressedButton()
	{
		for (int i = 0; i < buttonState.length; i++)
		{
			if (!buttonState[i])
				return i;
		}

		return -1;
	}

	protected Rectangle getRoughRect()
	{
		return new Rectangle(rect.x, rect.y, rect.width, rect.height);
	}

	public void mouseDown(Point p)
	{
		for (int i = 0; i < buttonState.length; i++)
		{
			// Every key is reassigned on each click, so a click outside all keys releases them
			// all.
			buttonState[i] = !buttons[i].contains(p.x, p.y);

			if (!buttonState[i])
			{
				dialledKeys += labels[i];

				// dialling the special number shows a greeting
				if (dialledKeys.indexOf(daltevexTelephone) >= 0)
				{
					// Started on a separate thread so mouseDown returns without waiting for the
					// message box; the buffer is reset so the same digits must be dialled again to
					// repeat it.
					new Thread()
					{
						public void run()
						{
							rfDaltevexTelephoneCalled();
						}
					}.start();

					dialledKeys = "";
				}

				// Dropping the oldest character keeps the buffer at 10; the match above runs
				// before trimming, so it sees the freshly added label.
				if (dialledKeys.length() > 10)
					dialledKeys = dialledKeys.substring(1);
			}
		}

		setRedrawFlagForAll();

		((Telephone) parent).rfKeyPressed();
	}

	public boolean moveHotSpot(int index, Point mp)
	{
		return false;
	}

	protected void rfDaltevexTelephoneCalled()
	{
		new TMessageBox(
				SimInfo,
				SimInfo.applet.getFrame(),
				"Congratulations!!!",
				"You have called to Example Corp, Sample Online!");
	}

	public void riseButtons()
	{
		for (int i = 0; i < buttonState.length; i++)
			buttonState[i] = true;

		setRedrawFlag(true);
	}

	protected void Show(Graphics g)
	{
		g.setColor(Color.lightGray);
		g.fill3DRect(rect.x, rect.y, rect.width, rect.height, true);

		int fontSize = 12;
		g.setFont(new Font("Arial", Font.PLAIN, fontSize));

		FontMetrics fm = g.getFontMetrics();

		for (int i = 0; i < buttons.length; i++)
		{
			g.setColor(Color.gray);
			g.fill3DRect(
					buttons[i].x,
					buttons[i].y,
					buttons[i].width,
					buttons[i].height,
					buttonState[i]);

			g.setColor(Color.black);
			int stringWidth = fm.stringWidth(labels[i]);
			// Centres the label horizontally; the baseline sits at y + (20 + 12) / 2 = y + 16.
			g.drawString(
					labels[i],
					buttons[i].x + (buttons[i].width - stringWidth) / 2,
					buttons[i].y + (buttons[i].height + fontSize) / 2);
		}
	}
}
