/*
 * Date label that shows only the long-form day of its date, without the time. The text is
 * refreshed whenever the base class reports a time update.
 */
package daltevex.intcpu.portfolio;

import java.text.DateFormat;
import java.util.Date;

/** отображает только дату, без времени */
public class DayLabel extends DateLabel
 {
 final private static DateFormat DF = DateFormat.getDateInstance(
  DateFormat.LONG );

 public DayLabel()
  {
  }

 public DayLabel( Date date )
  {
  super( date );
  }

 public void timeUpdated()
  {
  String sDay = DF.format( super.date );
  setText( sDay );
  repaint(); // important
  }
 }
