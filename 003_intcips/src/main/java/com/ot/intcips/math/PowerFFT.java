package com.ot.intcips.math;

/** It calculates FFT of complex arrays
 */
public class PowerFFT
{
    /**
     * -1 marks that no tables are built yet; the arrays are null until the first call.
     */
    private static int prepared = -1;
    private static int pos[];
    private static double re_mul[], im_mul[];

    private static final void cleanupFFT()
    {
        pos = null;
        re_mul = null;
        im_mul = null;
        prepared = 0;
        System.gc();
    }

    /** Rearranges a square N * N spectrum matrix by swapping each element
    [i][j] of the left half of the columns with the element [N-i][N-j]
    (an index 0 stays 0).
    @param _swp matrix of a range
    */
    public static void invertSpectum(double _swp[][])
    {
        int _n = _swp.length;

        for(int i = 0; i < _n; i++)
        {
            // Index 0 maps to itself; otherwise i maps to N-i, so the matrix holds the periodic
            // mirror.
            int ni = (i != 0) ? _n - i : 0;
            // Only columns up to N/2 are visited, so each pair is swapped once. Visiting all
            // columns would swap them back.
            for(int j = 0; j <= _n / 2; j++)
            {
                // Columns 0 and N/2 map to themselves, so their pairs are swapped only from the upper index.
                if((j == 0 || j == _n / 2) && ni < i)
                    continue;
                double tmp = _swp[i][j];
                int nj = (j != 0) ? _n - j : 0;
                _swp[i][j] = _swp[ni][nj];
                _swp[ni][nj] = tmp;
            }

        }

    }

    private static final int log2(int n)
    {
        int i = 0;
        while((n /= 2) != 0)
            i++;
        return i;
    }
    /** One-dimensional Fourier transformation.
     * Length of a sequence must be a power of two and all arrays must have
     * identical length, otherwise false is returned.
     * The input arrays are used as work space, the output is saved in the
     * output arrays. Method is synchronized.
     */
    public static final synchronized boolean oneDimFFT(double re_in[], double im_in[],
            double re_out[], double im_out[])
    {
        // Mismatched lengths are rejected, but the power-of-two requirement is not checked here.
        int n = re_in.length;
        if(n != im_in.length || n != re_out.length || n != im_out.length)
            return false;

        if(n != prepared)
            prepareFFT(n);

        int steps = log2(n);
        double re_cur_in[] = re_in;
        double im_cur_in[] = im_in;
        double re_cur_out[] = re_out;
        double im_cur_out[] = im_out;

        for(int i = 0; i < steps; i++)
        {
            // Twiddle index for stage i: k with its low i bits cleared.
            int k_mask = -1 << i;
            int in_ptr1 = 0,
            in_ptrN2 = n / 2,
            out_ptr = 0;
            for(int k = 0; k < n / 2; k++)
            {
                re_cur_out[out_ptr] = re_cur_in[in_ptr1] + re_cur_in[in_ptrN2];
                im_cur_out[out_ptr] = im_cur_in[in_ptr1] + im_cur_in[in_ptrN2];
                out_ptr++;

                // Computes the difference before the twiddle multiply; the outputs are written to
                // the other buffer, so the inputs stay valid.
                double re_temp = re_cur_in[in_ptr1] - re_cur_in[in_ptrN2];
                double im_temp = im_cur_in[in_ptr1] - im_cur_in[in_ptrN2];
                int temp_index = k & k_mask;
                re_cur_out[out_ptr] = re_mul[temp_index] * re_temp
                        - im_mul[temp_index] * im_temp;
                im_cur_out[out_ptr] = (im_temp * re_mul[temp_index]) + im_mul[temp_index] * re_temp;
                out_ptr++;
                in_ptr1++;
                in_ptrN2++;
            }

            double temp_array[] = re_cur_in;
            re_cur_in = re_cur_out;
            re_cur_out = temp_array;
            temp_array = im_cur_in;
            im_cur_in = im_cur_out;
            im_cur_out = temp_array;
        }

        for(int i = 0; i < n; i++)
        {
            re_cur_out[pos[i]] = re_cur_in[i];
            im_cur_out[pos[i]] = im_cur_in[i];
        }

        // The copy is needed when an odd number of stages left the result in the input arrays.
        if(re_cur_out != re_out && im_cur_out != im_out)
        {
            for(int i = 0; i < n; i++)
            {
                re_out[i] = re_cur_out[i];
                im_out[i] = im_cur_out[i];
            }

        }
        double normalFactor = 1 / Math.sqrt(n);
        for(int i = 0; i < n; i++)
        {
            re_out[i] *= normalFactor;
            im_out[i] *= normalFactor;
        }

        return true;
    }

    private static final void prepareFFT(int n)
    {
        // The -1 start value also counts as nonzero and triggers a harmless cleanup.
        if(prepared != 0)
            cleanupFFT();
        prepared = n;

        re_mul = new double[n / 2];
        im_mul = new double[n / 2];
        setupMultipliers(re_mul, im_mul);

        pos = new int[n];
        setupRenumbering(n, pos);
    }

    private static final void setupMultipliers(double re_mul[], double im_mul[])
    {
        int n = re_mul.length;
        // Step angle PI/(n/2) = 2PI/N with a positive sign; the factors come from a recurrence, so
        // rounding grows with the index.
        double re_root1 = Math.cos(Math.PI / n);
        double im_root1 = Math.sin(Math.PI / n);

        re_mul[0] = 1;
        im_mul[0] = 0;

        for(int i = 1; i < n ; i++)
        {

            re_mul[i] = re_mul[i - 1] * re_root1 - im_mul[i - 1] * im_root1;
            im_mul[i] = re_mul[i - 1] * im_root1 + im_mul[i - 1] * re_root1;
        }
    }

    /**
     * a[i] is i with its bits reversed over log2(n) bits.
     */
    private static final void setupRenumbering(int n, int a[])
    {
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

    /** Two-dimensional Fourier transformation.
     * It is intended for square matrixes of complex values,
     * size of which should be a power of two.
     * Method does not change the input arrays, the output is saved in _out.
     */
    public static boolean twoDimFFT(double re_in[][], double im_in[][], double re_out[][],
            double im_out[][])
    {

        int length = re_in.length;

        // Row copies keep re_in and im_in unchanged, because oneDimFFT overwrites its inputs.
        double re_tmp1[] = new double[length];
        double im_tmp1[] = new double[length];
        double re_tmp2[] = new double[length];
        double im_tmp2[] = new double[length];
        int i;
        for(i = 0; i < length; i++)
        {
            double re_tmpX[] = re_in[i];
            double im_tmpX[] = im_in[i];
            for(int j = 0; j < length; j++)
            {
                re_tmp1[j] = re_tmpX[j];
                im_tmp1[j] = im_tmpX[j];
            }

            // The return value is ignored, so rows of the wrong length leave that output row
            // untouched.
            PowerFFT.oneDimFFT(re_tmp1, im_tmp1, re_out[i], im_out[i]);
        }

        for(int j = 0; j < length; j++)
        {
            for(i = 0; i < length; i++)
            {
                re_tmp1[i] = re_out[i][j];
                im_tmp1[i] = im_out[i][j];
            }

            // Columns need separate output buffers, because tmp1 is overwritten during the
            // transform.
            PowerFFT.oneDimFFT(re_tmp1, im_tmp1, re_tmp2, im_tmp2);
            for(i = 0; i < length; i++)
            {
                re_out[i][j] = re_tmp2[i];
                im_out[i][j] = im_tmp2[i];
            }
        }

        return true;
    }
}
