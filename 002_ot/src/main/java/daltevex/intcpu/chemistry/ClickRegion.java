package daltevex.intcpu.chemistry;

/**
 * A sight that implements this lets ClickerSelectTool route a click to one of its numbered
 * regions.
 */
public interface ClickRegion 
{  
  /** 
   * Returns number of clicked region or -1 if no reaction
   */
  public int regionContains(int x, int y);
  
  /**
   * Invoked when user click onto region numbered regionNumber
   */
  public void regionClick(int regionNumber);
}
