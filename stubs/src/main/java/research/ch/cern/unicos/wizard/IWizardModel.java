package research.ch.cern.unicos.wizard;

import research.ch.cern.unicos.wizard.descriptors.IPanelDescriptor;

/**
 * Stand-in for the framework's wizard model.
 */
public interface IWizardModel {

    IPanelDescriptor getCurrentPanelDescriptor();

    void setNextFinishButtonEnabled(boolean enabled);
}
