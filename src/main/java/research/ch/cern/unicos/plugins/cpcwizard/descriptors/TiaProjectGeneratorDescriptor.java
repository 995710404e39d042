/*
 * Describes the TIA project generator wizard panel. It registers itself under its identifier and
 * listens for the panel's "dataValid" property changes. When the panel is shown, it disables
 * navigation button 5 after the parent's display setup. The private helpers call loadData on each
 * FileSelectionTable inside the panel's WizardGroupPanel children, deferred to the Swing event
 * thread.
 */
package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import java.awt.Component;

import javax.swing.SwingUtilities;

import research.ch.cern.unicos.wizard.components.FileSelectionTable;
import research.ch.cern.unicos.wizard.components.WizardGroupPanel;
import research.ch.cern.unicos.wizard.components.WizardPanel;
import research.ch.cern.unicos.wizard.components.interfaces.IWizardPanelPart;

/**
 * Descriptor for the TIA project GeneratorPanel.
 */
public class TiaProjectGeneratorDescriptor extends CpcGeneratorPanelDescriptor {

  public static final String IDENTIFIER = "TIA_PROJECT_GENERATOR_PANEL";


  /**
   * Constructor of the descriptor.
   *
   * @param panel the plugin panel.
   */
  public TiaProjectGeneratorDescriptor(final WizardPanel panel) {
    super(IDENTIFIER, panel);

    // Passing this as the listener routes the panel's "dataValid" events to the descriptor's
    // property-change handling.
    panel.addPropertyChangeListener("dataValid",
                                    this);
  }

  @Override
  public String getPluginId() {
    return "TiaProjectGenerator";
  }

  @Override
  public void aboutToDisplayPanel() {
    super.aboutToDisplayPanel();
    // Done after the parent's display setup, so this disabled state is the last one applied.
    this.getModel()
        .setNavigationButton5Enabled(false);
  }

  private void updatePanelComponents() {
    // invokeLater queues the component walk on the Swing event dispatch thread, where Swing
    // components are meant to be accessed.
    SwingUtilities.invokeLater(() -> {
      for (Component component : this.getPanelComponent()
                                     .getComponents()) {
        if (component instanceof WizardGroupPanel) {
          updatePanelPartComponents((WizardGroupPanel) component);
        }
      }
    });
  }

  private void updatePanelPartComponents(WizardGroupPanel component) {
    for (final IWizardPanelPart wizardPanelPart : component.getComponentList()) {
      if (wizardPanelPart instanceof FileSelectionTable) {
        wizardPanelPart.loadData();
      }
    }
  }

}
