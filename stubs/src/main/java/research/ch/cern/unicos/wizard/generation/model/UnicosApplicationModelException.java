package research.ch.cern.unicos.wizard.generation.model;

/**
 * Stand-in for the framework's UnicosApplicationModelException: the checked exception the wizard's code throws and catches.
 */
public class UnicosApplicationModelException extends Exception {

    private static final long serialVersionUID = 1L;

    public UnicosApplicationModelException(String message) {
        super(message);
    }
}
