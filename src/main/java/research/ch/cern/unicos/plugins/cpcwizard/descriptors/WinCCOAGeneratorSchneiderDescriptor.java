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
 *          This class describes the behaviour of the WinCCOAGeneratorSchneiderPanel which does depend on Schneider
 */
public class WinCCOAGeneratorSchneiderDescriptor extends GenerationPanelDescriptor implements PropertyChangeListener,
                                                                                              ICpcPanelDescriptor {
  /**
   * Keep this value unique. It is compared in propertyChange and used by
   * WinCCFlexGeneratorSchneiderDescriptor as the target of its button 3.
   */
  static public final String IDENTIFIER = "WinCCOA_GENERATOR_SCHNEIDER_PANEL";

  /**
   * Class constructor.
   * 
   * @param thePanel The panel component for which this path is describing ....
   */
  public WinCCOAGeneratorSchneiderDescriptor(WizardPanel thePanel) {
    // Registering with IDENTIFIER is what lets propertyChange recognise when this panel is the
    // current one.
    super(IDENTIFIER, thePanel);

    // Listen for changes to the dataValid property in the panel component
    thePanel.addPropertyChangeListener("dataValid", this);
  }

  @Override
  public Object getNextPanelIdentifier() {
      // Next always goes to the GENERATE target inherited from GenerationPanelDescriptor.
      return GENERATE;
  } 

  @Override
  public Object getBackPanelIdentifier() {
      return "SCHNEIDER_GENERATOR_SELECTION_PANEL";
  }

  @Override
  public Object getNavigationButton1PanelIdentifier() {
      return "SCHNEIDER_CODE_GENERATOR_PANEL";
  }

  @Override
  public Object getNavigationButton2PanelIdentifier() {
      return "SCHNEIDER_LOGIC_GENERATOR_PANEL";
  }

  public Object getNavigationButton4PanelIdentifier() {
      // Button 4 switches to the WinCCFlex panel of the Schneider path. Button 3 is this panel and
      // is disabled on display.
      return WinCCFlexGeneratorSchneiderDescriptor.IDENTIFIER;
  }

  @Override
  public Object getNavigationButton5PanelIdentifier() {
      return "EXPERT_USER_GENERATOR_PANEL";
  }

  @Override
  public String getPluginId() {
    // This plugin id is shared with the other WinCCOA descriptors and differs from the WinCCFlex
    // one.
    return "WinCCOAInstanceCodeGenerator";
  }

  @Override
  public void aboutToDisplayPanel() {
    // Ensure that the Next/Finish button is enabled or disabled
    // based on whether or not the current panel has valid data
    boolean value = getPanelComponent().getDataValid();
    getWizard().setNextFinishButtonEnabled(value);
    
    CpcActionMap actionMap = CpcActionMap.getInstance();

    // The labels are set on every display. The spaces around "Logic" are part of the label. Hiding
    // the panel leaves both texts in place.
    getModel().setNavigationButton1Text("Instance");
    getModel().setNavigationButton2Text("  Logic ");

    getModel().setNavigationButton1Visible(true);
    getModel().setNavigationButton2Visible(true);
    getModel().setNavigationButton3Visible(true);
    // Button 5 is reached through ICpcModel. The wizard model must implement it or the casts
    // throw.
    getModel().setNavigationButton4Visible(true);
    ((ICpcModel)getModel()).setNavigationButton5Visible(true);

    getModel().setNavigationButton1Action(actionMap.get("instanceGeneratorAction"));
    getModel().setNavigationButton2Action(actionMap.get("logicGeneratorAction"));
    getModel().setNavigationButton3Action(actionMap.get("winccoaGeneratorAction"));
    getModel().setNavigationButton4Action(actionMap.get("winccflexGeneratorAction"));
    ((ICpcModel)getModel()).setNavigationButton5Action(actionMap.get("expertGeneratorAction"));
    
    getModel().setNavigationButton1Enabled(true);
    getModel().setNavigationButton2Enabled(true);
    // The button for this panel type is disabled. The others stay usable for switching generators.
    getModel().setNavigationButton3Enabled(false);
    getModel().setNavigationButton4Enabled(true);
    ((ICpcModel)getModel()).setNavigationButton5Enabled(true);
  }

  @Override
  public void aboutToHidePanel() {
    // Only buttons 1 and 2 are hidden on leaving. Buttons 3, 4 and 5 stay visible.
    getModel().setNavigationButton1Visible(false);
    getModel().setNavigationButton2Visible(false);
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
      // The cast is unchecked. The dataValid value must be a non-null Boolean.
      boolean value = ((Boolean) propertyValue).booleanValue();
      getWizard().setNextFinishButtonEnabled(value);
    }
  }
}
