package research.ch.cern.unicos.wizard.generation;

/**
 * Stand-in for the framework's CreateApplicationException: the checked exception the wizard's code throws and catches.
 */
public class CreateApplicationException extends research.ch.cern.unicos.wizard.WizardException {

    private static final long serialVersionUID = 1L;

    public CreateApplicationException(String message) {
        super(message);
    }
}
