package daltevex.intcpu.sound;

/**
 * Интерфейс для объектов, которым можно разрешить работу во время останова.
 */
public interface AllowWorkInStopModeConsumer {

    /**
     * Установить разрешение на работу во время останова.
     *
     * @param allow флаг разрешения работы в останове.
     */
    void allowWorkInStopMode(boolean allow);
}
