package daltevex.intcpu.util;

// интерфейс, предоставляющий курсор мыши точкам в пределах изображения
public interface CursorProvider {

// тип курсора мыши в точке (x,y)
public int getCursorType(int x, int y);

}
