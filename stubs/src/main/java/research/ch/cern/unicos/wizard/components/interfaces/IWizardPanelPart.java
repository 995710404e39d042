package research.ch.cern.unicos.wizard.components.interfaces;

/**
 * Stand-in for the framework's part of a wizard panel.
 */
public interface IWizardPanelPart {

    /**
     * Loads the part's value from the application configuration.
     */
    void loadData();
}
