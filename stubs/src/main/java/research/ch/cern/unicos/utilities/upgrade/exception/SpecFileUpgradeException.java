package research.ch.cern.unicos.utilities.upgrade.exception;

/**
 * Stand-in for the framework's SpecFileUpgradeException: the checked exception the wizard's code throws and catches.
 */
public class SpecFileUpgradeException extends Exception {

    private static final long serialVersionUID = 1L;

    public SpecFileUpgradeException(String message) {
        super(message);
    }
}
