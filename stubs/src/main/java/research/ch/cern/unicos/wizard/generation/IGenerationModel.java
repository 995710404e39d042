package research.ch.cern.unicos.wizard.generation;

import research.ch.cern.unicos.wizard.IWizardModel;

/**
 * Stand-in for the framework's model of a wizard that runs generators.
 */
public interface IGenerationModel extends IWizardModel {
}
