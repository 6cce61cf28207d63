/*
 * Contract for objects that rebuild a schematic when restoreSchem is called.
 */
package daltevex.intcpu.emdevices;

public interface ESSchemRestoreRequarest{
        public void restoreSchem();
}
