package research.ch.cern.unicos.wizard.descriptors;

import research.ch.cern.unicos.wizard.components.WizardPanel;

/**
 * Stand-in for the framework's descriptor of a wizard panel: its identifier, its panel and where its buttons
 * lead.
 */
public interface IPanelDescriptor {

    Object getPanelDescriptorIdentifier();

    /**
     * @return the application type the panel belongs to, null when it belongs to all of them.
     */
    Object getPanelType();

    WizardPanel getPanelComponent();

    Object getNextPanelIdentifier();

    Object getBackPanelIdentifier();

    Object getNavigationButton1PanelIdentifier();

    Object getNavigationButton2PanelIdentifier();

    Object getNavigationButton3PanelIdentifier();

    Object getNavigationButton4PanelIdentifier();

    void aboutToDisplayPanel();

    void aboutToHidePanel();
}
