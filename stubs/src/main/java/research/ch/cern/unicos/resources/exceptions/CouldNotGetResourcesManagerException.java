package research.ch.cern.unicos.resources.exceptions;

/**
 * Stand-in for the framework's CouldNotGetResourcesManagerException: the checked exception the wizard's code throws and catches.
 */
public class CouldNotGetResourcesManagerException extends Exception {

    private static final long serialVersionUID = 1L;

    public CouldNotGetResourcesManagerException(String message) {
        super(message);
    }
}
