package daltevex.intcpu.fm;

class ForceValue extends FMBodyElementBase.BodyGraphValue {
    private final FMBodyElementBase body;
    
    // Force value
    ForceValue(FMBodyElementBase body, double position, String name, String description) {
      body.super(position, name, description);
      this.body = body;
      }
    
    public double getValue() {
      // Plots the size of the force, so its direction is lost.
      return body.getForce().abs();
    }
  }
