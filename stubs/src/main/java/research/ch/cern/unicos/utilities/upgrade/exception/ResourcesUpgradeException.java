package research.ch.cern.unicos.utilities.upgrade.exception;

/**
 * Stand-in for the framework's ResourcesUpgradeException: the checked exception the wizard's code throws and catches.
 */
public class ResourcesUpgradeException extends Exception {

    private static final long serialVersionUID = 1L;

    public ResourcesUpgradeException(String message) {
        super(message);
    }
}
