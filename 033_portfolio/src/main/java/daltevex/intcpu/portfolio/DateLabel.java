package daltevex.intcpu.portfolio;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.Date;

/**
 * дата это текущее время или заданная по конструктору;
 * отображение задает подкласс в timeUpdated()
 */
public abstract class DateLabel extends PaintedLabel
 {
 /**
  * Shared formatter; DateFormat is not thread-safe, so concurrent calls to convertToString can
  * interfere.
  */
 final static DateFormat DF = DateFormat.getDateTimeInstance(
  DateFormat.LONG, DateFormat.MEDIUM );
 protected boolean isDateFixed = false;
 protected Date date = new Date();
 protected boolean isFinalized = false;

 /**
  * Refresh period in milliseconds.
  */
 protected int sleepTime = 30000;

 public DateLabel()
  {
  super( "" );
  // Each instance starts its own thread; timeUpdated runs here before a subclass constructor body
  // has run.
  backgroundAction();
  timeUpdated();
  }

 protected DateLabel( int sleepTime )
  {
  super( "" );
  this.sleepTime = sleepTime;
  backgroundAction();
  timeUpdated();
  }

 public DateLabel( Date date )
  {
  super( "" );
  switchToFixedDate( date );
  backgroundAction();
  timeUpdated();
  }

 public DateLabel( Date date, int sleepTime )
  {
  super( "" );
  this.sleepTime = sleepTime;
  switchToFixedDate( date );
  backgroundAction();
  timeUpdated();
  }

 static String convertToString( Date date )
  {
  return DF.format( date );
  }

 protected void backgroundAction()
  {
  startTimeThread( new WeakReference( this ) );
  }

 private static void startTimeThread( final WeakReference ref )
  {
  new Thread( "Time Label Thread" )
   {
   public void run()
    {
    // The loop ends once the label is collected or finalize sets isFinalized; the thread holds
    // only a weak reference to the label.
    DateLabel label;
    while ( ( label = (DateLabel) ref.get() ) != null && !label.isFinalized )
     {
	 if ( !label.isDateFixed )
	  {
	  // в режиме фиксированной даты время не обновляется
      synchronized ( label.date )
	   { label.date.setTime( System.currentTimeMillis() ); }
	  // Called from the background thread, not the AWT event thread.
	  label.timeUpdated();
	  }
	 int sleep = label.sleepTime;
	 label = null;
	 try
	  { Thread.sleep( sleep ); }
	 catch ( InterruptedException e )
	  {
	  }
	 }
    }
   }.start();
  }

 public void finalize()
  {
  isFinalized = true;
  }

 public boolean isDateFixed()
  { return isDateFixed; }

 public void switchToCurrentDate()
  {
  /// переводит в режим "текущая дата"
  date = new Date();
  isDateFixed = false;
  timeUpdated();
  }

 public void switchToFixedDate( Date date )
  {
  /// переводит в режим "фиксированная дата"
  isDateFixed = true;
  if ( date == null )
   throw new IllegalArgumentException( "Date is null" );
  this.date = date;
  timeUpdated();
  }

 public abstract void timeUpdated();
 }
