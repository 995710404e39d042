/*
 * Drives the WinCCFlex generation panel on the Codesys path of the wizard: it supplies the Back,
 * Next and navigation-button targets and sets up the navigation buttons. The constructor
 * subscribes to the panel's dataValid property. aboutToDisplayPanel then syncs the Next/Finish
 * button with current validity and makes five buttons visible with their actions. propertyChange
 * keeps Next/Finish in step afterwards, but only while this panel is the one on screen.
 */
package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import research.ch.cern.unicos.plugins.cpcwizard.CpcActionMap;
import research.ch.cern.unicos.plugins.cpcwizard.ICpcModel;
import research.ch.cern.unicos.plugins.cpcwizard.ICpcPanelDescriptor;
import research.ch.cern.unicos.wizard.components.WizardPanel;
import research.ch.cern.unicos.wizard.descriptors.GenerationPanelDescriptor;

public class WinCCFlexGeneratorCodesysDescriptor extends GenerationPanelDescriptor implements PropertyChangeListener, ICpcPanelDescriptor {
  static public final String IDENTIFIER = "WinCCFlex_GENERATOR_CODESYS_PANEL";

  public WinCCFlexGeneratorCodesysDescriptor(WizardPanel thePanel) {
    super(IDENTIFIER, thePanel);
    // Registers for dataValid only, so other property changes from the panel never reach
    // propertyChange.
    thePanel.addPropertyChangeListener("dataValid", this);
  }

  @Override
  public Object getNextPanelIdentifier() {
      return GENERATE;
  } 

  @Override
  public Object getBackPanelIdentifier() {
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

  @Override
  public Object getNavigationButton3PanelIdentifier() {
      // Button 3 jumps to the WinCCOA Codesys panel, whose button 4 points back to this panel.
      return WinCCOAGeneratorCodesysDescriptor.IDENTIFIER;
  }

  @Override
  public Object getNavigationButton5PanelIdentifier() {
      return "EXPERT_USER_GENERATOR_PANEL";
  }

  @Override
  public String getPluginId() {
    return "WinCCFlexInstanceGenerator";
  }

  @Override
  public void aboutToDisplayPanel() {
    // Validity is read directly on display because dataValid events that fired while another panel
    // was current were dropped by propertyChange.
    boolean value = getPanelComponent().getDataValid();
    getWizard().setNextFinishButtonEnabled(value);

    CpcActionMap actionMap = CpcActionMap.getInstance();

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
    getModel().setNavigationButton3Enabled(true);
    // Button 4 carries the WinCCFlex action and is the only one disabled; the other four stay
    // enabled.
    getModel().setNavigationButton4Enabled(false);
    ((ICpcModel)getModel()).setNavigationButton5Enabled(true);
  }

  @Override
  public void aboutToHidePanel() {
    // Only buttons 1 to 3 are hidden; buttons 4 and 5 keep their state for whichever panel shows
    // next.
    getModel().setNavigationButton1Visible(false);
    getModel().setNavigationButton2Visible(false);
    getModel().setNavigationButton3Visible(false);
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // Re-validate only if this panel is currently displayed
    if (!this.getWizard().getModel().getCurrentPanelDescriptor().getPanelDescriptorIdentifier().equals(IDENTIFIER)) {
      return;
    }

    String propertyName = evt.getPropertyName();
    Object propertyValue = evt.getNewValue();

    if (propertyName != null && propertyName.equals("dataValid")) {
      // The event's new value must be a non-null Boolean, or this cast and unboxing throws.
      boolean value = ((Boolean) propertyValue).booleanValue();
      getWizard().setNextFinishButtonEnabled(value);
    }
  }
}
