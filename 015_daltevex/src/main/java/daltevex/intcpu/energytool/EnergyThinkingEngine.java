package daltevex.intcpu.energytool;

public interface EnergyThinkingEngine {
	// returns the energy system of the given elements, or null if none is resolved
  public EnergySystem resolveEnergySystem(EnergyHolderElement[] holderElements);
}
