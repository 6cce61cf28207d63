/*
 * Places a dipole of a given length and strength at a position, as the element's charged shape;
 * the dipole starts at angle 0 and setAngle turns it.
 */
package daltevex.intcpu.enm.library;

public class ElectricDipoleSource extends EMElement
{
    protected ElectricDipole dipole;
    
    public ElectricDipoleSource(int xPos, int yPos, int length, double angle, double strength)
    {
        super(xPos, yPos, 0.0, 0.0, null, null);
        
        TDouble TStrength = new TDouble(strength);
        ChargedShape s = new ChargedShape(xPos, yPos);
        setElectricProperty(new ElectricProperty(TStrength, s, null));
                
        // Built after setElectricProperty because ElectricProperty stores its own TDouble, so
        // eProp.charge, not TStrength, is the value that setStrength changes.
        dipole = new ElectricDipole(0, 0, length, 0.0, eProp.charge);
        
        s.addElement(dipole);
    }
    
    public void setAngle(double angle){
        dipole.setAngle(angle);
    }

    public void setStrength(double s){
        eProp.charge.set(s);
    }
}
