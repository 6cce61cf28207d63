package daltevex.intcpu.simulator.spm.gas2d;

/**
 * Common class used to describing gaseous volume.
 * It is used in addition to contaainer tp define  
 * gas mudecule number and velocity.
 */

public class GasParameters {
	/**
	 * Molecule count; m_speed is a whole-number speed.
	 */
	public int m_number;
	public int m_speed;
  
	/**
	 * Custom constructor
	 */
	public GasParameters (final int _number, final int _speed){
    m_number=_number;
    m_speed=_speed;
  }
}
