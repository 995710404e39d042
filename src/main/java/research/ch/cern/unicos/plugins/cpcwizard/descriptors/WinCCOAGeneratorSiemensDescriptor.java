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
 *          This class describes the behaviour of the WinCCOAGeneratorSiemensPanel which does depend on Siemens
 */
public class WinCCOAGeneratorSiemensDescriptor extends GenerationPanelDescriptor implements PropertyChangeListener,
                                                                                              ICpcPanelDescriptor {
  /**
   * Keep this value unique. propertyChange checks it, and WinCCFlexGeneratorSiemensDescriptor uses
   * it as the target of its button 3.
   */
  static public final String IDENTIFIER = "WinCCOA_GENERATOR_SIEMENS_PANEL";

  /**
   * Class constructor.
   * 
   * @param thePanel The panel component for which this path is describing ....
   */
  public WinCCOAGeneratorSiemensDescriptor(WizardPanel thePanel) {
    // The identifier given here is what the wizard reports as current, and propertyChange matches
    // on it.
    super(IDENTIFIER, thePanel);

    // Listen for changes to the dataValid property in the panel component
    thePanel.addPropertyChangeListener("dataValid", this);
  }

  @Override
  public Object getNextPanelIdentifier() {
      // Next always leads to the inherited GENERATE target.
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

  public Object getNavigationButton4PanelIdentifier() {
      // Button 4 switches to the WinCCFlex panel of the Siemens path. Button 3 stands for this
      // panel and is disabled.
      return WinCCFlexGeneratorSiemensDescriptor.IDENTIFIER;
  }

  @Override
  public Object getNavigationButton5PanelIdentifier() {
      return "EXPERT_USER_GENERATOR_PANEL";
  }

  @Override
  public String getPluginId() {
    // This plugin id is the same across the WinCCOA descriptors and differs from
    // WinCCFlexInstanceGenerator.
    return "WinCCOAInstanceCodeGenerator";
  }

  @Override
  public void aboutToDisplayPanel() {
    // Ensure that the Next/Finish button is enabled or disabled
    // based on whether or not the current panel has valid data
    boolean value = getPanelComponent().getDataValid();
    // Hidden-panel validity events are ignored, so the button state is synchronised here on each
    // display.
    getWizard().setNextFinishButtonEnabled(value);
    
    CpcActionMap actionMap = CpcActionMap.getInstance();

    // Button texts are not set here. The labels keep whatever an earlier panel set.
    getModel().setNavigationButton1Visible(true);
    getModel().setNavigationButton2Visible(true);
    getModel().setNavigationButton3Visible(true);
    // Button 5 is handled through ICpcModel. A model without that interface makes these casts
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
    // Button 3 represents the panel already on screen, so it is disabled.
    getModel().setNavigationButton3Enabled(false);
    getModel().setNavigationButton4Enabled(true);
    ((ICpcModel)getModel()).setNavigationButton5Enabled(true);
  }

  @Override
  public void aboutToHidePanel() {
    // Buttons 1 to 3 are hidden on leaving. Buttons 4 and 5 keep their visibility.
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
      // A null or non-Boolean new value makes this line throw. The dataValid sender must supply a
      // Boolean.
      boolean value = ((Boolean) propertyValue).booleanValue();
      getWizard().setNextFinishButtonEnabled(value);
    }
  }
}
