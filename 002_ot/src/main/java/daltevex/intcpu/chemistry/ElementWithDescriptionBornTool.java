/*
 * Contract for tools that create an element at (X, Y) with a name and a Description; the second
 * form also takes ActName.
 */
package daltevex.intcpu.chemistry;

/**
 * Born tool which creates objects with a description.
 */
public interface ElementWithDescriptionBornTool
{
   boolean bornElement(int X,
                       int Y,
                       String name,
                       Description description);

   boolean bornElement(int X,
                       int Y,
                       String name,
                       Description description,
                       String ActName);
}
