package daltevex.intcpu.cs;

/**
 * Инструмент с элементом по умолчанию
 */
public interface ToolWithDefaultElement 
{
    /**
     * Element that this tool creates by default.
     */
    public TElementBase getDefaultElement();
}
