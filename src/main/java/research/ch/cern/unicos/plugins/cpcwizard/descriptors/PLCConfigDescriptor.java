package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import research.ch.cern.unicos.wizard.components.Component;
import research.ch.cern.unicos.wizard.components.WizardPanel;

/**
 * Base descriptor of the PLC configuration panels: Next follows the validity of the panel's data, and the
 * configuration is saved when the panel is left.
 */
public class PLCConfigDescriptor extends CpcPanelDescriptor {

    /**
     * Creates the descriptor for the given panel.
     *
     * @param identifier the {@link WizardPanel}'s identifier
     * @param panel the {@link WizardPanel}
     */
    public PLCConfigDescriptor(final Object identifier, final WizardPanel panel) {
        super(identifier, panel);
        panel.addPropertyChangeListener("dataValid", this);
    }

    @Override
    public Object getBackPanelIdentifier() {
        return "APPLICATION_CONFIG_PANEL";
    }

    @Override
    public void aboutToDisplayPanel() {
        getWizard().setNextFinishButtonEnabled(getPanelComponent().getDataValid());
    }

    @Override
    public void aboutToHidePanel() {
        Component.getConfigMapper().saveXML();
    }
}
