package research.ch.cern.unicos.utilities.specs;

/**
 * Stand-in for the framework's CouldNotOpenSpecsException: the checked exception the wizard's code throws and catches.
 */
public class CouldNotOpenSpecsException extends Exception {

    private static final long serialVersionUID = 1L;

    public CouldNotOpenSpecsException(String message) {
        super(message);
    }
}
