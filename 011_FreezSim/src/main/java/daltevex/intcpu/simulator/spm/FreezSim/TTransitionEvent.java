/*
 * Simple event holding one of four transition state codes, begin through break.
 */
package daltevex.intcpu.simulator.spm.FreezSim;

public class TTransitionEvent {
  public static final int BEGIN_TRANSITION = 1;
  public static final int DOSTEP_TRANSITION = 2;
  public static final int END_TRANSITION = 3;
  public static final int BREAK_TRANSITION = 4;
  private int m_state;

  /**
   * The state is stored as given, without a range check.
   */
  public TTransitionEvent(int _state) {
    m_state = _state;
  }

  public int getState() {
    return m_state;
  }
}
