/*
 * Background thread that, while its ultrascope is running, repeatedly asks it to born elements
 * under a given name, and otherwise waits out the refresh time.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.simulator.spm.common.TSpmUltrascope;

class TBornProcessor extends Thread {
  	public String m_name;
  	public TEvapUltrascope m_uscope;
  	public int m_refreshTime;
  	
  	public TBornProcessor(TEvapUltrascope uscope, String name, int refreshTime) {
  		m_uscope = uscope;
  		m_name = name;
  		m_refreshTime = refreshTime;
  	}
  	
  	public void run() {
  		int period = 0;
  		for(;;) {
    		try	{
    			// while the ultrascope runs, born at random intervals below the refresh time
    			if (((TSpmUltrascope)m_uscope).isRunned) {
    				// period is random in [0, m_refreshTime); with 100 it falls between 0 and 99
    				// ms, and the same value is passed to born.
    				period = (int)(m_refreshTime*Math.random());
    				sleep(period);
	     			m_uscope.born(m_name, period);
    			} else
	    			sleep(m_refreshTime);
    		} catch(InterruptedException e) {
    			// An interrupt only prints the exception, and the loop has no exit.
    			System.out.println(""+e);
    		}
		}
  	}
  	
  	/**
  	 * The new name is used from the next born call on.
  	 */
  	public void setBornName(String name) {
  		m_name = name;
  	}
}
