package daltevex.intcpu.sound;

/**
 * Интерфейс, который должны реализовывать элементы, которые
 * работают на заданном временном промежутке и могут получать
 * значение начала и окончания этого промежутка.
 */
public interface BeginEndTimeConsumer {
    /**
     * Установить начало временного промежутка.
     *
     * @param beginTime время начала.
     */
    void setBeginTime(double beginTime);

    /**
     * Установить окончание временного промежутка.
     *
     * @param endTime момент окончания работы.
     */
    void setEndTime(double endTime);
}
