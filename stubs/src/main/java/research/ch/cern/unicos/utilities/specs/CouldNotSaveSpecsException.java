package research.ch.cern.unicos.utilities.specs;

/**
 * Stand-in for the framework's CouldNotSaveSpecsException: the checked exception the wizard's code throws and catches.
 */
public class CouldNotSaveSpecsException extends Exception {

    private static final long serialVersionUID = 1L;

    public CouldNotSaveSpecsException(String message) {
        super(message);
    }
}
