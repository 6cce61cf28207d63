package daltevex.intcpu.simulator.spm.gas2d;

/**
 * Class of a dot-molecule, most elementary object of the simulation.
 * Holds a position, a velocity and a type of the molecule.
 *
 */

public class Molecule {
  /**
   *
   * Coordinate <strong>x</strong> of the molecule.
   * 
   */
  
  public float x;


  /**
   *
   * Coordinate <strong>y</strong> of the molecule.
   * 
   */

  public float y;

  /**
   *
   * Velocity component <strong>vx</strong> of the molecule.
   * 
   */

  public float vx;             

  /**
   *
   * Velocity component <strong>vy</strong> of the molecule.
   * 
   */

  public float vy;

   /**
   *
   * Integer index of the type of the molecule.
   * 
   */

  public int type;

  /**
   * Debug text only; note there is no space or colon before y.
   */
  public String toString() { 
    return super.toString() + 
           " type: " + type +
           " x: " + x + "y" + y; 
  } 
}
