package daltevex.intcpu.fmsimulator;

/**
 * Tools that implement this are called by FMSimulator to store and step through states in the
 * history.
 */
public interface StateSaver {
//Interface for tools who must save different states to the history
//If tool implements it, it allows FMSimulator to call their state methods

  public void clearStates();
  public void saveNextState();
  public void takePrevState();
  public void takeNextState();
}
