package daltevex.intcpu.engine.lnc;

/**
 * Исключение, сигнализирующее о том, что оптическое изображение не может быть
 * получено, например, когда на нем отображаются источники, имеющие некоторую неоптическую составляющую.
 */
public class OpticalImageNotAvailableExcpetion extends RuntimeException {
	/**
	 * Конструктор.
	 */
	public OpticalImageNotAvailableExcpetion() {
		// The message is fixed; callers cannot pass their own text.
		super( "Optical image is not available" );
	}
}
