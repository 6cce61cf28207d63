/*
 * Friction force on a body. refresh derives its horizontal vector from the body's other forces,
 * its friction coefficient and its velocity, and then either stops the body or opposes its motion.
 * fillSightVector and updateLRPosition place the label and readout around the sight.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.fm.engine.Path;
import daltevex.intcpu.fm.engine.PointPath;

import java.awt.Point;

public class FrictionForce extends PhysicalForce {

    public FrictionForce(SimInfoCLASS SimInfoPar, TElementBase ElParent) {
        super(SimInfoPar, ElParent);
    }

    public TElementBase clone(TElementBase element) {
        return new FrictionForce(SimInfo, element);
    }

    public void fillSightVector() {
        super.fillSightVector();
        VectorSight vs = (VectorSight) getCurrentSight();
        // Raises the readout 10 pixels and the label 5 pixels; updateLRPosition later replaces
        // both points.
        vs.readoutPosition.y -= 10;
        vs.labelPosition.y -= 5;
    }

    public String getDefaultName() {
        return "Friction_force";
    }

    public String getHumanName() {
        return ((Resources) SimInfo).getResource("Friction_force_1");
    }
    
    public void Initialize() {
        super.Initialize();
        nameProperty.setValue(((Resources) SimInfo).getResource("Friction_2"));
    }

    
    /**
     * The load is the downward part of the y sum of all forces except normal ones, and the
     * horizontal drive is the x sum of all forces except friction. Example: a coefficient of 0.5
     * and forces summing to y -20 give a limit of 10.
     */
    public void refresh() {
        if (getElParent() instanceof FMBodyElement) {
            FMBodyElement body = (FMBodyElement) getElParent();
            double other_forces_sum = 0;
            double horiz_forces_sum = 0;
            for (int i=0; i<body.childElements.size(); i++) {
                TElementBase element = body.getChildElement(i);
                if (element instanceof Force) {
                    if (!(element instanceof NormalForce)) 
                        other_forces_sum += ((Force) element).getPhysicalVector().y;
                    if (!(element instanceof FrictionForce)) 
                        horiz_forces_sum += ((Force) element).getPhysicalVector().x;
                }
            }
            double frc = body.getFrictionCoefficient() * (other_forces_sum<0?-other_forces_sum:0);
            if (body.getVelocityElement() != null) {
                double vx = ((VectorElement) body.getVelocityElement()).getX();
                // Static case: the body is slow and the drive is no larger than the limit. With
                // drive 6, limit 10 and vx 1, the body is stopped and friction becomes -6. The
                // trajectory is replaced by a fixed point at the body's position at the simulator
                // time divided by 1000.
                if (Math.abs(vx)<2.0 && Math.abs(horiz_forces_sum)<=Math.abs(frc)) { // not enough force to overcome friction
                    body.getVelocityElement().setVector(0,0);
                    setVector(-horiz_forces_sum, 0.0);
                    double t = (double) ((FMSimulator) SimInfo.simulator).getTime()/1000.0;
                    Path trajectory = body.getTrajectory();
                    body.setTrajectory(new PointPath(trajectory.getX(t), trajectory.getY(t)));
                    body.setVelocity(new PointPath(0.0, 0.0));
                } else {
                    // Kinetic case: the full limit acts against the motion, so vx -3 with limit 10
                    // gives +10 and vx 3 gives -10. The body path is then rebuilt.
                    setVector((vx<0?1:vx>=0?-1:0)*frc, 0.0);
                    body.updatePath();
                }
            }
        }
        updateLRPosition();
    }
    
    
    protected void updateLRPosition() {
        VectorSight sght = (VectorSight) getCurrentSight();
        if (sght==null) return;
        int lw = sght.label.getRoughRect().width;
        int rw = sght.readout.getRoughRect().width;
        int lp = 0;
        int rp = 0;
        // label goes left of the readout for direction 1, right of it for direction 3
        if (getDirection() == 1) {
            // Example: a readout 40 wide and a label 30 wide give a readout offset of -20 and a
            // label offset of -55, leaving 5 pixels between the label's right end and the readout.
            rp = -rw/2;
            lp = rw/2 + 5 + lw;
            lp *= -1;
        }
        // The label starts 5 pixels past the readout's right edge; any other direction leaves both
        // offsets at 0.
        if (getDirection() == 3) {
            rp = -rw/2;
            lp = rw/2 + 5;
        }
        sght.labelPosition = new Point(lp, 2);
        sght.readoutPosition = new Point(rp, 2);
        super.updateLRPosition();
    }
    


}
