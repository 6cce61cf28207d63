/*
 * Runs as a background thread that keeps the gas's molecule count at its ideal number. Every
 * m_refreshTime milliseconds it takes the difference and passes a surplus to tryToRemove or a
 * shortfall to addMoleculesBeyond.
 */
package com.ot.intcips.simulator.spm.gas2d;

//ideal bal gas collector
class IGMoleculesCollector extends Thread
{
  private AdjustableIdealBallGas m_gas;
  private int m_refreshTime = 100;
  
  public IGMoleculesCollector(AdjustableIdealBallGas _gas)
  {
    m_gas = _gas;
  }
  
//molecules num rectified by ideal number
  public int getMoleculesNum()
  {
    // A positive result is a surplus: 120 molecules against an ideal 100 gives 20.
    return m_gas.m_molecules.length - m_gas.getMoleculesIdealNum();
  }
  
  public void run()
  {
    while(true) 
    {
      try
      {
        int moleculesNum = getMoleculesNum();
        if( moleculesNum > 0 )
        {
          m_gas.tryToRemove(moleculesNum);
        }
        else if(moleculesNum < 0 )
        {
          m_gas.addMoleculesBeyond(-moleculesNum);
        }
        Thread.sleep(m_refreshTime);
      }
      catch(InterruptedException _e){}
    }
  }
  
  public void setRefreshTime(int _time)
  {
    m_refreshTime = _time;
  }
}
