package daltevex.intcpu.energytool;

/**
 * This is modular interface for something that is able to resolve EnergySystem
 * from a lot of EnergyHolderElement instances.
 */
public interface EnergyThinkingEngine {

	/**
	 * Return EnergySystem object containing given EnergyHolderElements. Exactly
	 * which EnergySystem will be returned depends on thinking engine.
	 */
	public EnergySystem resolveEnergySystem(EnergyHolderElement[] holders);
}
