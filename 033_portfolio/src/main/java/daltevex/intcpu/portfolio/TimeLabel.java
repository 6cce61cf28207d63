package daltevex.intcpu.portfolio;

import java.text.DateFormat;
import java.util.Date;

/**
 * A label that displays the time
 */
public class TimeLabel extends DateLabel {
    /** the format used to show the time */
    private static final DateFormat DF = DateFormat.getTimeInstance(DateFormat.MEDIUM);

    /**
     * Construct the label on current time
     */
    public TimeLabel() {
        // 1000 is passed to DateLabel, so the label counts as refreshing once per second.
        super(1000);
    }

    /**
     * Construct the label on a initial time
     *
     * @param date the initial time
     */
    public TimeLabel(Date date) {
        super(date, 1000);
    }

    /**
     * Show the updated time
     */
    public void timeUpdated() {
        // MEDIUM time style follows the default locale, so the text width can vary between
        // locales.
        String sTime = DF.format(date);
        setText(sTime);
        repaint();
    }
}
