/*
 * Decaying cosine: zero for negative t, then amp·e^(−1.5t)·cos(2π·f·t) from t = 0 on.
 */
package daltevex.intcpu.math;

public class Ding
implements Function
{
    double amp;
    double f;

    public Ding(double amp, double f)
    {
        this.amp = amp;
        this.f = f;
    }

    public double f(double t)
    {
        if(t < 0)
            return 0;
        else
            return amp * Math.exp(-1.5 * t) * Math.cos(2 * Math.PI * f * t);
    }
}
