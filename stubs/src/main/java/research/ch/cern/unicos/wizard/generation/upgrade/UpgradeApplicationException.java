package research.ch.cern.unicos.wizard.generation.upgrade;

/**
 * Stand-in for the framework's UpgradeApplicationException: the checked exception the wizard's code throws and catches.
 */
public class UpgradeApplicationException extends research.ch.cern.unicos.wizard.WizardException {

    private static final long serialVersionUID = 1L;

    public UpgradeApplicationException(String message) {
        super(message);
    }
}
