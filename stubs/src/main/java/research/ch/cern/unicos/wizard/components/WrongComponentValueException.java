package research.ch.cern.unicos.wizard.components;

/**
 * Stand-in for the framework's WrongComponentValueException: the checked exception the wizard's code throws and catches.
 */
public class WrongComponentValueException extends Exception {

    private static final long serialVersionUID = 1L;

    public WrongComponentValueException(String message) {
        super(message);
    }
}
