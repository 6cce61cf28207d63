/*
 * Holds an N×N linear system and solves it in place by Gaussian elimination with row pivoting,
 * leaving the unknowns in freeVector. The array is indexed as matrix[unknown][equation], with one
 * right-hand side per equation. Callers call SetZero, fill the system, call Solve, then read
 * GetSolution. After a failure, GetErrorIndex reports the original equation that had no usable
 * pivot.
 */
package daltevex.intcpu.emdevices.EcLib;

public class TEcEquationSystem {
    private int N;
	private int errorIndex;
	public double[][] matrix;
	public double[] freeVector;
	/**
	 * Original equation index for each current row position; SwapStrings permutes it along with
	 * the rows.
	 */
	private int[] I;
	
	TEcEquationSystem(int _size){
		N = _size;
		matrix = new double[N][N];
		freeVector = new double[N];
		I = new int[N];
		for(int i=0;i<N;i++){
			matrix[i] = new double[N];
			I[i] = i;
		}
	}

	public int GetErrorIndex(){
		return errorIndex;
	}
	
    public int GetSize(){
        return N;
    }
		
	public double GetSolution(int _i){
		return freeVector[_i];       
    }

    public void Pr_m(){

    	System.out.println("");
    	int i;
        for(i=0;i<N;i++) {
            for(int j=0;j<N;j++) {
                System.out.print("m["+i+"]"+"["+j+"] = "+matrix[i][j]);
            }
            System.out.println("");
        }
        for(i=0;i<N;i++) {
            System.out.print("f["+i+"]"+" = "+freeVector[i]);
        }
        System.out.println("");
        for(i=0;i<N;i++) {
            System.out.print("i["+i+"]"+" = "+I[i]);
        }
        System.out.println("");
        System.out.println("");
   }

    public void SetZero(){
        for(int i=0;i<N;i++){
	        for(int j=0;j<N;j++) matrix[i][j] = 0;
			freeVector[i] = 0;
		}
	}

    public boolean Solve(){
    	return Solve(1e-20);
    }

	/**
	 * Returns true and stops, with the system partly reduced, when the best pivot is smaller than
	 * |_minValue|; returns false with the solution in freeVector.
	 */
	public boolean Solve(double _minValue){
		int k;
		for(k=0;k<N;k++){
	        double maxValue = 0;
	        int maxIndex = k;
	        double a;
			// Searches the column of unknown k over rows k..N-1; if all of them are zero, maxIndex
			// stays k.
			for(int j=k;j<N;j++){
		        double value = matrix[k][j];
		        if(Math.abs(value)>Math.abs(maxValue)){
			        maxValue = value;
			        maxIndex = j;
		        }
		    }
		    if(Math.abs(maxValue)<Math.abs(_minValue)){
			    errorIndex = I[maxIndex];
			    return true;
		    }
			SwapStrings(maxIndex,k);
			for(int j=k+1;j<N;j++){
				a = matrix[k][j]/maxValue;
				for(int i=k+1;i<N;i++) matrix[i][j] -= matrix[i][k]*a;
				freeVector[j] -= freeVector[k]*a;
			}
		}
		// In back substitution, freeVector entries above k already hold solved unknowns, so
		// GetSolution(i) reads them.
		for(k=N-1;k>=0;k--){
		    for(int i=k+1;i<N;i++) freeVector[k] -= GetSolution(i)*matrix[i][k];
            freeVector[k] /= matrix[k][k];
		}

		return false;
	}

	private void SwapStrings(int _j1,int _j2){
		double temp;
		for(int i=0;i<N;i++){
			temp = matrix[i][_j1];
			matrix[i][_j1] = matrix[i][_j2];
			matrix[i][_j2] = temp;
        }
		temp = freeVector[_j1];
	    freeVector[_j1] = freeVector[_j2];
	    freeVector[_j2] = temp;
        int temp1 = I[_j1];
	    I[_j1] = I[_j2];
	    I[_j2] = temp1;

	}

	public String toString(){
		String ans;
		ans = "{ ";
		for(int i=0;i<N;i++){
			ans = ans+"[";
			for(int t=0;t<N;t++){
			    ans = ans+""+matrix[t][i];
			    if(t!=N-1) ans = ans+", ";
			}
			ans = ans+"]";
			if(i!=N-1) ans = ans+", ";
		}
		ans = ans+"} = /";
		for(int i=0;i<N;i++){
			ans = ans+""+freeVector[i];
			if(i!=N-1) ans = ans+", ";
		}
		ans = ans+"/";
      return ans;
	}


}
