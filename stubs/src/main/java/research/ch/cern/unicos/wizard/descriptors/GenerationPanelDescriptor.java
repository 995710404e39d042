package research.ch.cern.unicos.wizard.descriptors;

import research.ch.cern.unicos.wizard.components.WizardPanel;
import research.ch.cern.unicos.wizard.generation.GenerationModel;

/**
 * Stand-in for the framework's descriptor of a generator panel.
 */
public class GenerationPanelDescriptor extends WizardPanelDescriptor implements IGenerationPanelDescriptor {

    /**
     * The next panel identifier that makes the Next button run the panel's generator.
     */
    public static final String GENERATE = "GENERATE";

    public GenerationPanelDescriptor(Object identifier, WizardPanel panel) {
        super(identifier, panel);
    }

    public GenerationModel getModel() {
        return getWizard().getModel();
    }

    @Override
    public String getPluginId() {
        return null;
    }
}
