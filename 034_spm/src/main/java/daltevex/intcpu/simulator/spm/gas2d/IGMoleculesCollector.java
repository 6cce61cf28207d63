package daltevex.intcpu.simulator.spm.gas2d;

/**
 * Background thread that gathers requested removals and hands them to the gas every refresh period
 * until the count reaches zero.
 */
class IGMoleculesCollector extends Thread {
  private AdjustableIdealBallGas m_gas;

  public IGMoleculesCollector(AdjustableIdealBallGas _gas) {
    m_gas = _gas;
  }

  private int m_refreshTime = 100;

  // накопленное количество молекул, передаваемое в AdjustableIdealBallGas.tryToRemove()
  private int m_number;

  // добавляет молекулы к накопленному количеству
  public synchronized void addMolecules(int _num) {
    m_number += _num;
  }

  public int getMoleculesNum() {
    return m_number;
  }

  public synchronized void reset() {
    m_number = 0;
  }

  // периодически передает накопленное количество газу,
  // сохраняя возвращенный им остаток
  public void run() {
    while (true) {
      try {
        // The read and the write-back of m_number are not synchronized, so an addMolecules call
        // landing between them is overwritten by the returned remainder.
        if (m_number!=0) {
          m_number = m_gas.tryToRemove(m_number); 
        }
        // Sleep length is read each turn, so setRefreshTime takes effect on the next turn.
        Thread.sleep(m_refreshTime);
      } catch (InterruptedException _e) {
          System.out.println(""+_e);
      }
    }
  }

 
  public void setRefreshTime(int _time) {
    m_refreshTime = _time;
  }

  // увеличивает количество молекул до _num (уменьшать не будет)
  public synchronized void upgradeMoleculesNum(int _num) {
    // Only raises the count; a smaller _num leaves it unchanged.
    if (m_number<_num) m_number = _num; 
  }

}
