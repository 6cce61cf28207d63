package daltevex.intcpu.sound;

import daltevex.intcpu.util.Priority;

public class SynchronizablePriorityImp
 extends SynchronizableImp
 implements Priority {
  // Руководство: этот метод должен быть переопределен так,
  // чтобы он возвращал нужный приоритет
  public double getPriority() {
    // The default of 0 places the task below any task that overrides this, such as the global time
    // starter at 1000.
    return 0.;
  }
}
