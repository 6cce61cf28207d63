package daltevex.intcpu.fm;

class VelocityValue extends FMBodyElementBase.BodyGraphValue {
    private final FMBodyElementBase body;
    
    // Velocity
    VelocityValue(FMBodyElementBase body, double position, String name, String description) {
      body.super(position, name, description);
      this.body = body;
    }
    
    public double getValue() {
      // Both parts are read at the body's current time. A velocity of (3, 4) plots as 5.
      double vx = body.getVelocity().getX(body.getTime());
      double vy = body.getVelocity().getY(body.getTime());
      return Math.sqrt(vx*vx+vy*vy);
    }
  }
