package daltevex.intcpu.emdevices;

/**
 * Checks that elements fit listed types and collects them in type order for checkCircuit.
 */
public abstract class CircuitResolver {
    protected boolean isSystemCorrect = false;

    protected String[] types = null;
    protected String[] ignoredTypes = null;
    protected boolean elementsCountUnlimited = false;

    protected ESElementBase[] systemElements = null;

    /**
     * Null ignored types become an empty array, so the loops need no null check.
     */
    public CircuitResolver(String[] types, String[] ignoredTypes, boolean elementsCountUnlimited) {
        this.types = types;

        if (ignoredTypes != null) {
            this.ignoredTypes = ignoredTypes;
        } else {
            this.ignoredTypes = new String[0];
        }

        this.elementsCountUnlimited = elementsCountUnlimited;
    }

    protected abstract boolean checkCircuit();

    public ESElementBase[] getSystemElements() {
        return systemElements;
    }

    public boolean isSystemCorrect() {
        return isSystemCorrect;
    }

    protected void resolveSystem(ESElementBase[] elements) {
        // initialize default properties
        isSystemCorrect = false;
        // State is reset so a failed run never leaves results from a previous call.
        systemElements = null;

        // if types of elements is not set return from the resolveSimulationSystem method
        if (types == null)
            return;

        // check elements in system to include any uncalculatef elements
        for (int i = 0; i < elements.length; i++) {
            int j;
            for (j = 0; j < types.length; j++) {
                // Substring match, so a type name also matches any class whose name contains it.
                if (elements[i].getClass().getName().indexOf(types[j]) != -1)
                    break;
            }
            // if current element uncalculated check ignored types
            if (j == types.length) {
                int k;
                for (k = 0; k < ignoredTypes.length; k++) {
                    if (elements[i].getClass().getName().indexOf(ignoredTypes[k]) != -1)
                        break;
                }
                // element type is uncalculated and not from ignored types rules
                if (k == ignoredTypes.length) {
                    isSystemCorrect = false;
                    systemElements = null;
                    return;
                }
            }
        }

        // create temp array of circuit elements
        if (elementsCountUnlimited)
            systemElements = new ESElementBase[elements.length];
        else
            systemElements = new ESElementBase[types.length];

        // copy all elements from ESElement <elements> array to ESElement <systemElements> array
        //in order of elements that declared by types parameter
        int numberForNextElementInCircuitElementsArray = 0;
        for (int i = 0; i < types.length; i++) {
            for (int j = 0; j < elements.length; j++) {
                // check if typeI present
                if (elements[j].getClass().getName().indexOf(types[i]) != -1) {
                    int k;
                    // An element matching several types is stored only once.
                    for (k = 0; k < numberForNextElementInCircuitElementsArray; k++) {
                        if (systemElements[k] == elements[j])
                            break;
                    }
                    if (k == numberForNextElementInCircuitElementsArray) {
                        systemElements[numberForNextElementInCircuitElementsArray] = elements[j];
                        numberForNextElementInCircuitElementsArray++;
                        // limited count takes one element per type; unlimited stops when the array is full
                        if (!elementsCountUnlimited || numberForNextElementInCircuitElementsArray == systemElements.length)
                            break;
                    }
                }
            }
        }

        // if elements count limited check if count of elements is correct
        if (!elementsCountUnlimited) {
            // if count of elements is incorrect
            if (numberForNextElementInCircuitElementsArray != systemElements.length) {
                isSystemCorrect = false;
                systemElements = null;
                return;
            }
        }
        // if count of elements is unlimited
        else {
            // create new elements of the size = counted elements
            ESElementBase[] newSystemElements = new ESElementBase[numberForNextElementInCircuitElementsArray];
            System.arraycopy(systemElements, 0, newSystemElements, 0, numberForNextElementInCircuitElementsArray);
            systemElements = newSystemElements;
        }

        // if after copy elements systemElements array is empty
        if (systemElements.length == 0) {
            isSystemCorrect = false;
            systemElements = null;
            return;
        }

        // chechk system configuration
        if (!(isSystemCorrect = checkCircuit())) {
            systemElements = null;
            return;
        }
    }
}
