package research.ch.cern.unicos.wizard.descriptors;

import research.ch.cern.unicos.wizard.components.WizardPanel;
import research.ch.cern.unicos.wizard.generation.GenerationGUI;

/**
 * Stand-in for the framework's base descriptor: no target for any button, nothing done on display or hide.
 */
public class WizardPanelDescriptor implements IPanelDescriptor {

    private final Object identifier;
    private final WizardPanel panel;
    private GenerationGUI wizard;
    private Object panelType;

    public WizardPanelDescriptor(Object identifier, WizardPanel panel) {
        this.identifier = identifier;
        this.panel = panel;
    }

    public GenerationGUI getWizard() {
        return wizard;
    }

    public void setWizard(GenerationGUI wizard) {
        this.wizard = wizard;
    }

    @Override
    public Object getPanelDescriptorIdentifier() {
        return identifier;
    }

    @Override
    public Object getPanelType() {
        return panelType;
    }

    public void setPanelType(Object panelType) {
        this.panelType = panelType;
    }

    @Override
    public WizardPanel getPanelComponent() {
        return panel;
    }

    @Override
    public Object getNextPanelIdentifier() {
        return null;
    }

    @Override
    public Object getBackPanelIdentifier() {
        return null;
    }

    @Override
    public Object getNavigationButton1PanelIdentifier() {
        return null;
    }

    @Override
    public Object getNavigationButton2PanelIdentifier() {
        return null;
    }

    @Override
    public Object getNavigationButton3PanelIdentifier() {
        return null;
    }

    @Override
    public Object getNavigationButton4PanelIdentifier() {
        return null;
    }

    @Override
    public void aboutToDisplayPanel() {
    }

    @Override
    public void aboutToHidePanel() {
    }
}
