package research.ch.cern.unicos.wizard.generation;

import research.ch.cern.unicos.wizard.WizardException;

/**
 * Stand-in for the framework's LoadApplicationException: an application that cannot be loaded, with a hint
 * on how to remedy it.
 */
public class LoadApplicationException extends WizardException {

    private static final long serialVersionUID = 1L;

    private final String secondText;

    public LoadApplicationException(String message, String secondText) {
        super(message);
        this.secondText = secondText;
    }

    /**
     * @return the hint on how to remedy the failure.
     */
    public String getSecondText() {
        return secondText;
    }
}
