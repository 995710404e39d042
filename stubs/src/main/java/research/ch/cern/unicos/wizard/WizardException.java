package research.ch.cern.unicos.wizard;

/**
 * Stand-in for the framework's WizardException: the checked exception the wizard's code throws and catches.
 */
public class WizardException extends Exception {

    private static final long serialVersionUID = 1L;

    public WizardException(String message) {
        super(message);
    }
}
