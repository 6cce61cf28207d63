package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.simulator.spm.common.TSpmUltrascope;

/**
 * Runs forever, periodically asking the ultrascope to create a particle under the current name.
 */
class TBornProcessor extends Thread {

	public String m_name;

	public TEvapUltrascope m_uscope;

	public int m_refreshTime;

	public TBornProcessor( TEvapUltrascope _u, String _name, int _refreshTime ) { 

		m_uscope = _u;
		m_name = _name;
		m_refreshTime = _refreshTime;

	}

	public void run() {
		// This variable is used to make that the element be born in
		// a random time of between zero and m_refreshTime
		double randBornPro = 0.0;
		int bornTime = 0;

		while ( true ) {
			// If the flag for make born elements is activated
			try {
			if ( ( ( TSpmUltrascope ) m_uscope ).isRunned ) {
				randBornPro = Math.random();
				// For example, a refresh time of 200 and a random value of 0.25 gives a 50 ms
				// delay; the result is always between 0 and m_refreshTime minus 1.
				bornTime = ( int ) ( m_refreshTime * randBornPro );
				// Sleep a random time between zero and m_refreshTime
				this.sleep( bornTime );
				// The actual delay is passed on so the ultrascope can account for the elapsed
				// time.
				m_uscope.born( m_name, bornTime );
			} else {
				this.sleep( m_refreshTime );
			}
			} catch (InterruptedException _e){
				System.out.println( "" + _e );
			}
		}
	}

	public void setBornName( String _name ) {
		m_name = _name;
	}
}
