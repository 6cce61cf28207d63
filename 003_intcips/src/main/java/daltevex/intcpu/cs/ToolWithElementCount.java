package daltevex.intcpu.cs;

/**
 * Инструмент одновременно с элементом по умолчанию и
 * счетчиком доступных для вставки в мнемосхему элементов.
 */
public interface ToolWithElementCount extends ToolWithDefaultElement, ToolElementListener
{
    /**
     * Number of elements that can still be inserted into the diagram.
     */
    public int getAvailableCopiesCount();
}
