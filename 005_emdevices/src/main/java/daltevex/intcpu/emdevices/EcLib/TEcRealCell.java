/*
 * Cell whose EMF follows SetEMF targets gradually. Each U() call moves the EMF at most DeltaU
 * toward endU, so going from 0 to 12 reads 5, then 10, then 12.
 */
package daltevex.intcpu.emdevices.EcLib;

public class TEcRealCell extends TEcCell{
	
	private double DeltaU = 5;
	private double endU = 0;
		
	public TEcRealCell(TEcCircuit _circuit, double _iniEMF){
	    super(_circuit, _iniEMF);
	    endU = _iniEMF;
	}
	
	public void SetEMF(double value){
		endU = value;
	};

	public double U(){
		double emf = GetEMF();
		if(emf>endU){
			emf-=DeltaU;
			if(emf<endU) emf=endU;
		} else if(emf<endU){
			emf+=DeltaU;
			if(emf>endU) emf=endU;
		}
		super.SetEMF(emf);
		return emf;
	};


}
