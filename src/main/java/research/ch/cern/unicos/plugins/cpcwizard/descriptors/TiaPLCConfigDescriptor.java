package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import research.ch.cern.unicos.wizard.components.WizardPanel;

/**
 * The Descriptor of the panel for the Tia PLC Configuration.
 */
public class TiaPLCConfigDescriptor extends PLCConfigDescriptor {

  /**
   * The identifier for this panel to be linked to the Wizard generation model.
   */
  public static final String IDENTIFIER = "TIA_PLC_CONFIG_PANEL";

  /**
   * Constructor of the descriptor.
   *
   * @param thePanel the plugin panel.
   */
  public TiaPLCConfigDescriptor(final WizardPanel thePanel) {
    super(IDENTIFIER,
          thePanel);
  }

  /**
   * Fixed identifier, so this panel is always followed by the same one whatever the entered data.
   */
  public Object getNextPanelIdentifier() {

    // The next panel to be displayed after this one is the generator selection one.
    return "TIA_GENERATOR_SELECTION_PANEL";
  }

  @Override
  public void aboutToDisplayPanel() {
    // Data is validated before the base display logic runs.
    this.getPanelComponent().validateData();
    super.aboutToDisplayPanel();
  }

}
