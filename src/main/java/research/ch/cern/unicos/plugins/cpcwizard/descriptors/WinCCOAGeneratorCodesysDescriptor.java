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
 *          This class describes the behaviour of the WinCCOAGeneratorCodesysPanel which does depend on Codesys
 */
public class WinCCOAGeneratorCodesysDescriptor extends GenerationPanelDescriptor implements PropertyChangeListener,
                                                                                              ICpcPanelDescriptor {
  /**
   * Keep this value unique. It is checked in propertyChange and used by
   * WinCCFlexGeneratorCodesysDescriptor as the target of its button 3.
   */
  static public final String IDENTIFIER = "WinCCOA_GENERATOR_CODESYS_PANEL";

  /**
   * Class constructor.
   * 
   * @param thePanel The panel component for which this path is describing ....
   */
  public WinCCOAGeneratorCodesysDescriptor(WizardPanel thePanel) {
    super(IDENTIFIER, thePanel);

    // Listen for changes to the dataValid property in the panel component
    thePanel.addPropertyChangeListener("dataValid", this);
  }

  @Override
  public Object getNextPanelIdentifier() {
      return GENERATE;
  } 

  @Override
  public Object getBackPanelIdentifier() {
      // Like the WinCCFlex Codesys panel, this one goes back to the SOMACHINE selection panel.
      return "SOMACHINE_GENERATOR_SELECTION_PANEL";
  }

  @Override
  public Object getNavigationButton1PanelIdentifier() {
      return "CODESYS_CODE_GENERATOR_PANEL";
  }

  @Override
  public Object getNavigationButton2PanelIdentifier() {
      return "CODESYS_LOGIC_GENERATOR_PANEL";
  }

  public Object getNavigationButton4PanelIdentifier() {
      // Button 4 switches to the WinCCFlex panel of the Codesys path. Button 3 stands for this
      // panel and is the disabled one.
      return WinCCFlexGeneratorCodesysDescriptor.IDENTIFIER;
  }

  @Override
  public Object getNavigationButton5PanelIdentifier() {
      return "EXPERT_USER_GENERATOR_PANEL";
  }

  @Override
  public String getPluginId() {
    // This plugin id differs from the WinCCFlex descriptors, which use WinCCFlexInstanceGenerator.
    return "WinCCOAInstanceCodeGenerator";
  }

  @Override
  public void aboutToDisplayPanel() {
    // Ensure that the Next/Finish button is enabled or disabled
    // based on whether or not the current panel has valid data
    boolean value = getPanelComponent().getDataValid();
    // Re-read validity here, because events fired while the panel was hidden never reached the
    // button.
    getWizard().setNextFinishButtonEnabled(value);
    
    CpcActionMap actionMap = CpcActionMap.getInstance();

    // The labels are set here and not in the WinCCFlex descriptors. The padding spaces are part of
    // the shown text. aboutToHidePanel does not reset them.
    getModel().setNavigationButton1Text("Instance");
    getModel().setNavigationButton2Text("  Logic ");
    getModel().setNavigationButton1Visible(true);
    getModel().setNavigationButton2Visible(true);
    getModel().setNavigationButton3Visible(true);
    getModel().setNavigationButton4Visible(true);
    ((ICpcModel)getModel()).setNavigationButton5Visible(true);

    getModel().setNavigationButton1Action(actionMap.get("instanceGeneratorAction"));
    getModel().setNavigationButton2Action(actionMap.get("logicGeneratorAction"));
    getModel().setNavigationButton3Action(actionMap.get("winccoaGeneratorAction"));
    getModel().setNavigationButton4Action(actionMap.get("winccflexGeneratorAction"));
    ((ICpcModel)getModel()).setNavigationButton5Action(actionMap.get("expertGeneratorAction"));

    getModel().setNavigationButton1Enabled(true);
    getModel().setNavigationButton2Enabled(true);
    // Button 3 represents this panel, so it is disabled while every other button stays enabled.
    getModel().setNavigationButton3Enabled(false);
    getModel().setNavigationButton4Enabled(true);
    ((ICpcModel)getModel()).setNavigationButton5Enabled(true);
    
  }

  @Override
  public void aboutToHidePanel() {
    // Only buttons 1 and 2 are hidden. Buttons 3, 4 and 5 keep the visibility set on display.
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

    // Event names can be null in java.beans, so the check below tests for null before comparing.
    String propertyName = evt.getPropertyName();
    Object propertyValue = evt.getNewValue();

    // Set the enabled state of the Next/Finish button
    // based on the reported validity of the current panel's data
    if ((propertyName != null) && (propertyName.equals("dataValid"))) {
      // The new value must be a non-null Boolean. Otherwise the cast or the unboxing throws.
      boolean value = ((Boolean) propertyValue).booleanValue();
      getWizard().setNextFinishButtonEnabled(value);
    }
  }
}
