package daltevex.intcpu.math;

/** Contains main functions
 */
public class FuncLib
{

    public FuncLib()
    {
    }

    /** returns:
     *       1 if value > 0
     *       0 if value = 0
     *       -1 if value < 0
     */
    public static double sign(double value)
    {
        // NaN is neither > 0 nor < 0, so it gives 0.
        return (value > 0) ? 1 : ((value < 0) ? -1 : 0);
    }

    /** returns:
     *       1 if value > 0
     *       0 if value = 0
     *       -1 if value < 0
     */
    public static int sign(int value)
    {
        return (value > 0) ? 1 : (value < 0) ? -1 : 0;
    }
}
