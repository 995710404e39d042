package research.ch.cern.unicos.utilities.upgrade.exception;

/**
 * Stand-in for the framework's ConfigFileUpgradeException: the checked exception the wizard's code throws and catches.
 */
public class ConfigFileUpgradeException extends Exception {

    private static final long serialVersionUID = 1L;

    public ConfigFileUpgradeException(String message) {
        super(message);
    }
}
