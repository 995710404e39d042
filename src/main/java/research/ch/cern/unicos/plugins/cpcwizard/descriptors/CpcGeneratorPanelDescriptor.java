package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import research.ch.cern.unicos.plugins.cpcwizard.ICpcPanelDescriptor;
import research.ch.cern.unicos.wizard.components.WizardPanel;
import research.ch.cern.unicos.wizard.descriptors.GenerationPanelDescriptor;
import research.ch.cern.unicos.wizard.descriptors.IGenerationPanelDescriptor;

/**
 * Base descriptor of the CPC generator panels: Next runs the panel's generator, Back returns to the generator
 * selection of the application type, and Next follows the validity of the panel's data.
 */
public class CpcGeneratorPanelDescriptor extends CpcPanelDescriptor
        implements ICpcPanelDescriptor, IGenerationPanelDescriptor {

    /**
     * Creates the descriptor for the given panel.
     *
     * @param identifier the {@link WizardPanel}'s identifier
     * @param panel the {@link WizardPanel}
     */
    public CpcGeneratorPanelDescriptor(final Object identifier, final WizardPanel panel) {
        super(identifier, panel);
    }

    @Override
    public Object getNextPanelIdentifier() {
        return GenerationPanelDescriptor.GENERATE;
    }

    @Override
    public Object getBackPanelIdentifier() {
        return getModel().getApplicationType().getGeneratorSelectionPanel();
    }

    @Override
    public Object getNavigationButton5PanelIdentifier() {
        return null;
    }
}
