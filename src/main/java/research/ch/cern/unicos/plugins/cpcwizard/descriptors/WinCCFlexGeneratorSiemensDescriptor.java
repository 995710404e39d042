package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import research.ch.cern.unicos.plugins.cpcwizard.CpcActionMap;
import research.ch.cern.unicos.plugins.cpcwizard.ICpcModel;
import research.ch.cern.unicos.plugins.cpcwizard.ICpcPanelDescriptor;
import research.ch.cern.unicos.wizard.components.WizardPanel;
import research.ch.cern.unicos.wizard.descriptors.GenerationPanelDescriptor;

/**
 *
 *          This class describes the behaviour of the WinCCFlexGeneratorSiemensPanel which does depend on Siemens
 *          
 */
public class WinCCFlexGeneratorSiemensDescriptor extends GenerationPanelDescriptor implements PropertyChangeListener, ICpcPanelDescriptor {

  /**
   * Keep this value unique. propertyChange compares the current panel against it, and
   * WinCCOAGeneratorSiemensDescriptor links here through its button 4.
   */
  static public final String IDENTIFIER = "WinCCFlex_GENERATOR_SIEMENS_PANEL";

  /**
   * Class constructor.
   * 
   * @param thePanel The panel component for which this path is describing ....
   */
  public WinCCFlexGeneratorSiemensDescriptor(WizardPanel thePanel) {
    // Registering under IDENTIFIER makes the check in propertyChange match only while this panel
    // is shown.
    super(IDENTIFIER, thePanel);

    // Listen for changes to the dataValid property in the panel component
    thePanel.addPropertyChangeListener("dataValid", this);
  }

  @Override
  public Object getNextPanelIdentifier() {
      // Next always leads to the inherited GENERATE target rather than to a named panel.
      return GENERATE;
  } 

  @Override
  public Object getBackPanelIdentifier() {
      return "SIEMENS_GENERATOR_SELECTION_PANEL";
  }

  @Override
  public Object getNavigationButton1PanelIdentifier() {
      return "SIEMENS_CODE_GENERATOR_PANEL";
  }

  @Override
  public Object getNavigationButton2PanelIdentifier() {
      return "SIEMENS_LOGIC_GENERATOR_PANEL";
  }

  @Override
  public Object getNavigationButton3PanelIdentifier() {
      // Button 3 switches to the WinCCOA panel of the Siemens path. Button 4 is this panel and is
      // disabled on display.
      return WinCCOAGeneratorSiemensDescriptor.IDENTIFIER;
  }

  @Override
  public Object getNavigationButton5PanelIdentifier() {
      return "EXPERT_USER_GENERATOR_PANEL";
  }

  @Override
  public String getPluginId() {
    // This plugin id is the same as in the other WinCCFlex descriptors. Only the navigation
    // targets are specific to Siemens.
    return "WinCCFlexInstanceGenerator";
  }


  @Override
  public void aboutToDisplayPanel() {
    // Ensure that the Next/Finish button is enabled or disabled
    // based on whether or not the current panel has valid data
    boolean value = getPanelComponent().getDataValid();
    // Without this call, the button would keep whatever state the previous panel left, because
    // hidden-panel events are ignored.
    getWizard().setNextFinishButtonEnabled(value);
    
    CpcActionMap actionMap = CpcActionMap.getInstance();

    getModel().setNavigationButton1Visible(true);
    getModel().setNavigationButton2Visible(true);
    getModel().setNavigationButton3Visible(true);
    // Button 5 is set through ICpcModel. A model that does not implement it makes these casts fail
    // with ClassCastException.
    getModel().setNavigationButton4Visible(true);
    ((ICpcModel)getModel()).setNavigationButton5Visible(true);

    getModel().setNavigationButton1Action(actionMap.get("instanceGeneratorAction"));
    getModel().setNavigationButton2Action(actionMap.get("logicGeneratorAction"));
    getModel().setNavigationButton3Action(actionMap.get("winccoaGeneratorAction"));
    getModel().setNavigationButton4Action(actionMap.get("winccflexGeneratorAction"));
    ((ICpcModel)getModel()).setNavigationButton5Action(actionMap.get("expertGeneratorAction"));

    getModel().setNavigationButton1Enabled(true);
    getModel().setNavigationButton2Enabled(true);
    getModel().setNavigationButton3Enabled(true);
    // Button 4 points to this same panel, so it is the one disabled.
    getModel().setNavigationButton4Enabled(false);
    ((ICpcModel)getModel()).setNavigationButton5Enabled(true);
  }

  @Override
  public void aboutToHidePanel() {
    // Only buttons 1 to 3 are hidden. Buttons 4 and 5 keep the visibility set in
    // aboutToDisplayPanel.
    getModel().setNavigationButton1Visible(false);
    getModel().setNavigationButton2Visible(false);
    getModel().setNavigationButton3Visible(false);
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // Re-validate only if this panel is currently displayed
    if (!this.getWizard().getModel().getCurrentPanelDescriptor().getPanelDescriptorIdentifier().equals(IDENTIFIER)) {
      return;
    }

    String propertyName = evt.getPropertyName();
    Object propertyValue = evt.getNewValue();

    // Set the enabled state of the Next/Finish button
    // based on the reported validity of the current panel's data
    if ((propertyName != null) && (propertyName.equals("dataValid"))) {
      // A null or non-Boolean new value makes this line throw. Senders of dataValid must supply a
      // Boolean.
      boolean value = ((Boolean) propertyValue).booleanValue();
      getWizard().setNextFinishButtonEnabled(value);
    }
  }
}
