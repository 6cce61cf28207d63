package daltevex.intcpu.portfolio;

/**
 * Lets components react when history mode is turned on or off.
 */
public interface HistoryModeListener
 {

/** вызывается при включении/выключении режима истории. */
void turnHistoryMode( boolean isHistoryMode );

 }
