/*
 * Radix-2 FFT on Complex arrays, scaled by 1/√n. oneDimFFT keeps twiddle factors (mul) and a
 * bit-reversal table (pos) in static fields for the last length seen, and rebuilds them through
 * PrepareFFT when the length changes. twoDimFFT transforms every row and then every column.
 */
package daltevex.intcpu.math;

/** It calculates FFT of complex arrays
 */
public final class FFT
{
    private static int prepared = 0;

    private static Complex[] mul;

    private static int[] pos;

    private static final void CleanupFFT()
    {
        pos = null;
        mul = null;
        prepared = 0;
        System.gc();
    }

    private static final int log2(int n)
    {
        int i = 0;
        while((n /= 2) != 0)
            i++;
        return i;
    }

    /**
     * A new output array is filled with fresh Complex objects, because the two-array form writes
     * results through set into existing elements.
     */
    public static final Complex[] oneDimFFT(Complex _in[])
    {
        int _n = _in.length;
        Complex _out[] = new Complex[_n];
        int i = 0;
        while(i < _n)
            _out[i++] = new Complex();

        oneDimFFT(_in, _out);
        return _out;
    }

    public static final boolean oneDimFFT(Complex _in[], Complex _out[])
    {
        int _n = _in.length;
        if(_n != _out.length)
            return false;

        if(_n != prepared)
            PrepareFFT(_n);

        int steps = log2(_n);
        // Passes alternate between _in and _out as buffers, so the values in _in are overwritten.
        Complex cur_in[] = _in;
        Complex cur_out[] = _out;
        for(int i = 0; i < steps; i++)
        {
            // The mask clears the low i bits of k, so on pass 1 k=3 uses mul[2], and on the last
            // pass every k uses mul[0]=1.
            int k_mask = -1 << i;
            int in_ptr1 = 0, in_ptrN2 =  _n / 2, out_ptr = 0;
            for(int k = 0; k < _n / 2; k++)
            {
                cur_out[out_ptr++].set(Complex.sum(cur_in[in_ptr1], cur_in[in_ptrN2]));
                cur_out[out_ptr++].set(Complex.complexMultiply(
                          Complex.difference(cur_in[in_ptr1], cur_in[in_ptrN2]),
                          mul[k & k_mask]));
                in_ptr1++;
                in_ptrN2++;
            }
            Complex temp[] = cur_in;
            cur_in = cur_out;
            cur_out = temp;
        }

        for(int i = 0; i < _n; i++)
            cur_out[pos[i]].set(cur_in[i]);


        // With an odd pass count (n=8 gives 3) the permuted result lands in _in and is copied
        // over. With n=4 it is already in _out.
        if(cur_out != _out)
        {
            for(int i = 0; i < _n; i++)
                _out[i].set(cur_out[i]);

        }
        double normalFactor = 1 / Math.sqrt(_n);
        for(int i = 0; i < _n; i++)
            _out[i].multiply(normalFactor);

        return true;
    }

    private static final void PrepareFFT(int _n)
    {
        if(prepared != 0)
            CleanupFFT();
        prepared = _n;
        mul = new Complex[_n / 2];
        int i = 0;
        while(i < _n / 2)
            mul[i++] = new Complex();
        SetupMultipliers(_n / 2, mul);
        pos = new int[_n];
        SetupRenumbering(_n, pos);
    }

    private static final void SetupMultipliers(int n2, Complex mul[])
    {
        // Each factor is the previous one times e^(iπ/n2). For n2=4 the angles are 0, π/4, π/2 and
        // 3π/4.
        Complex root1 = Complex.polar(1, Math.PI / n2);
        Complex lastroot = new Complex(1,0);
        mul[0].set(lastroot);
        for(int i = 1; i < n2; i++)
        {
            lastroot.complexMultiply(root1);
            mul[i].set(lastroot);
        }
    }

    private static final void SetupRenumbering(int n, int a[])
    {
        // Each index is bit-reversed: for n=8, 1 maps to 4 and 3 maps to 6.
        int mb = n / 2;
        for(int i = 0; i < n; i++)
        {
            int tb = 1, ob = mb, res = 0;
            while(ob != 0)
            {
                if((i & tb) != 0)
                    res |= ob;
                ob /= 2;
                tb *= 2;
            }
            a[i] = res;
        }
    }

    public static boolean twoDimFFT(Complex _in[][], Complex _out[][])
    {
        int length = _in.length;
        Complex tmp1[] = new Complex[length];
        Complex tmp2[] = new Complex[length];
        for(int k = 0; k < length; k++)
            tmp2[k] = new Complex();
        int i;
        for(i = 0; i < length; i++)
        {
            Complex tmpX[] = _in[i];
            // References are copied, not values, so the row transform overwrites the Complex
            // objects of _in.
            for( int j = 0; j < length; j++)
                tmp1[j] = tmpX[j];

            FFT.oneDimFFT(tmp1, _out[i]);
        }

        for(int j = 0; j < length; j++)
        {
            for(i = 0; i < length; i++)
                tmp1[i] = _out[i][j];

            FFT.oneDimFFT(tmp1, tmp2);
            for(i = 0; i < length; i++)
                _out[i][j].set(tmp2[i]);
        }
        return true;
    }
}
