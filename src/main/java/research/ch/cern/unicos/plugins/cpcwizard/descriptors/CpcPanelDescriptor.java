package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import research.ch.cern.unicos.plugins.cpcwizard.CpcGui;
import research.ch.cern.unicos.plugins.cpcwizard.CpcModel;
import research.ch.cern.unicos.wizard.components.WizardPanel;
import research.ch.cern.unicos.wizard.descriptors.WizardPanelDescriptor;

/**
 * Base class for the CPC panel descriptors.
 *
 */
public abstract class CpcPanelDescriptor extends WizardPanelDescriptor implements PropertyChangeListener {

    /**
     * Creates the descriptor for the given panel.
     *
     * @param identifier the {@link WizardPanel}'s identifier
     * @param panel the {@link WizardPanel}
     */
    public CpcPanelDescriptor(final Object identifier, final WizardPanel panel) {

        super(identifier, panel);
    }

    /**
     * Returns the CPC implementation of the gui.
     *
     * @return the {@link CpcGui}
     */
    @Override
    public final CpcGui getWizard() {
        // Throws ClassCastException if this descriptor's wizard is not a CpcGui. Final, so every
        // subclass gets the same typed result.
        return (CpcGui) super.getWizard();
    }

    /**
     * Returns the CPC implementation of the model.
     *
     * @return the {@link CpcModel}
     */
    public CpcModel getModel() {
        // Uses the superclass wizard, so only the model must be a CpcModel; any other model type
        // throws ClassCastException.
        return (CpcModel) super.getWizard().getModel();
    }

    /**
     * @return the plugin identifier of this panel, null by default
     */
    public String getPluginId() {

        return null;
    }

    /**
     * @return 1st navigation button panel identifier
     */
    public Object getNavigationButton1PanelIdentifier() {

        // All four button identifiers return null here; subclasses override the ones they use.
        return null;
    }

    /**
     * @return 2nd navigation button panel identifier
     */
    public Object getNavigationButton2PanelIdentifier() {

        return null;
    }

    /**
     * @return 3rd navigation button panel identifier
     */
    public Object getNavigationButton3PanelIdentifier() {

        return null;
    }

    /**
     * @return 4th navigation button panel identifier
     */
    public Object getNavigationButton4PanelIdentifier() {

        return null;
    }

    /**
     * Enables the Next button while the data is valid; events of a panel that is not displayed are ignored.
     *
     * @param evt the change of the "dataValid" property
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (this == getModel().getCurrentPanelDescriptor()) {
            getWizard().setNextFinishButtonEnabled((Boolean) evt.getNewValue());
        }
    }
}
