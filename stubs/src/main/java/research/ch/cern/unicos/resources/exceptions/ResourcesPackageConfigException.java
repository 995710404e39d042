package research.ch.cern.unicos.resources.exceptions;

/**
 * Stand-in for the framework's ResourcesPackageConfigException: the checked exception the wizard's code throws and catches.
 */
public class ResourcesPackageConfigException extends Exception {

    private static final long serialVersionUID = 1L;

    public ResourcesPackageConfigException(String message) {
        super(message);
    }
}
