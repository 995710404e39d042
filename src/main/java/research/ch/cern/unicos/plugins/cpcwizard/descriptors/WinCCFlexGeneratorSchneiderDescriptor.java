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
 *          This class describes the behaviour of the WinCCFlexGeneratorSchneiderPanel which does depend on Schneider
 *          
 */
public class WinCCFlexGeneratorSchneiderDescriptor extends GenerationPanelDescriptor implements
                                                                                    PropertyChangeListener,
                                                                                    ICpcPanelDescriptor {
  /**
   * Keep this value unique. propertyChange checks the current panel against it, and
   * WinCCOAGeneratorSchneiderDescriptor uses it as the target of its button 4.
   */
  static public final String IDENTIFIER = "WinCCFlex_GENERATOR_SCHNEIDER_PANEL";

  /**
   * Class constructor.
   * 
   * @param thePanel The panel component for which this path is describing ....
   */
  public WinCCFlexGeneratorSchneiderDescriptor(WizardPanel thePanel) {
    // The identifier passed here is the one the wizard reports as the current panel, which is what
    // propertyChange compares with.
    super(IDENTIFIER, thePanel);

    // Listen for changes to the dataValid property in the panel component
    thePanel.addPropertyChangeListener("dataValid", this);
  }

  @Override
  public Object getNextPanelIdentifier() {
      // Next always leads to the GENERATE target inherited from GenerationPanelDescriptor, never
      // to another panel.
      return GENERATE ;
  } 

  @Override
  public Object getBackPanelIdentifier() {
      // Back returns to the Schneider generator selection panel.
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

  public Object getNavigationButton3PanelIdentifier() {
      // Button 3 jumps to the WinCCOA panel of the same Schneider path. Button 4 stands for this
      // panel and is disabled in aboutToDisplayPanel.
      return WinCCOAGeneratorSchneiderDescriptor.IDENTIFIER;
  }

  public Object getNavigationButton5PanelIdentifier() {
      return "EXPERT_USER_GENERATOR_PANEL";
  }

  @Override
  public String getPluginId() {
    // All three WinCCFlex descriptors share this plugin id. They differ only in identifier and
    // navigation targets.
    return "WinCCFlexInstanceGenerator";
  }

  @Override
  public void aboutToDisplayPanel() {
    // Ensure that the Next/Finish button is enabled or disabled
    // based on whether or not the current panel has valid data
    boolean value = getPanelComponent().getDataValid();
    getWizard().setNextFinishButtonEnabled(value);

    CpcActionMap actionMap = CpcActionMap.getInstance();
    
    getModel().setNavigationButton1Visible(true);
    getModel().setNavigationButton2Visible(true);
    getModel().setNavigationButton3Visible(true);
    // Button 5 is not part of the base model. It is reached through ICpcModel, so the model must
    // implement that interface.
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
    // Button 4 represents the panel already on screen, so it stays disabled while this panel is
    // shown.
    getModel().setNavigationButton4Enabled(false);
    ((ICpcModel)getModel()).setNavigationButton5Enabled(true);
  }

  @Override
  public void aboutToHidePanel() {
    // Buttons 4 and 5 are left visible. Only buttons 1 to 3 are hidden when leaving.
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

    // In java.beans events the property name can be null, which is why the name check below tests
    // for null first.
    String propertyName = evt.getPropertyName();
    Object propertyValue = evt.getNewValue();

    // Set the enabled state of the Next/Finish button
    // based on the reported validity of the current panel's data
    if ((propertyName != null) && (propertyName.equals("dataValid"))) {
      // The new value is cast without a check. It must be a non-null Boolean, or the cast or the
      // unboxing throws.
      boolean value = ((Boolean) propertyValue).booleanValue();
      getWizard().setNextFinishButtonEnabled(value);
    }
  }
}
