/*
 * Wires checkbox events on the shared view event bus to the Next/Finish button of the TIA project
 * generator panel and to the instance-and-logic files table. The instances, logic and OBs
 * checkboxes are subscribed to disable the button, refresh the table, and then re-evaluate the
 * button. All thirteen checkboxes re-evaluate on value change and on becoming visible.
 * Re-evaluation enables the button only when the current panel data is valid and at least one
 * checkbox is selected, and it does nothing while more than one event is pending on the bus.
 */
package research.ch.cern.unicos.plugins.cpcwizard.components.tia.config;

import java.util.Arrays;
import java.util.function.Consumer;

import javax.annotation.PostConstruct;
import javax.swing.JCheckBox;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;

import research.ch.cern.unicos.plugins.cpcwizard.Wizard;
import research.ch.cern.unicos.wizard.IWizardModel;
import research.ch.cern.unicos.wizard.components.CheckBox;
import research.ch.cern.unicos.wizard.event.ViewEvent;
import research.ch.cern.unicos.wizard.event.ViewEventBus;
import research.ch.cern.unicos.wizard.event.ViewEventType;

/**
 * Registers event bus consumers.
 *
 */
@Configuration
public class ViewEventBusConfiguration {
  /**
   * Thirteen fields share the type CheckBox, so Spring picks each bean by the field name; renaming
   * a field changes which checkbox is injected.
   */
  @Autowired
  CheckBox tiaProjectGeneratorImportBaseline;
  @Autowired
  CheckBox tiaProjectGeneratorImportInstances;
  @Autowired
  CheckBox tiaProjectGeneratorImportUserResources;
  @Autowired
  CheckBox tiaProjectGeneratorImportLogic;
  @Autowired
  CheckBox tiaProjectGeneratorOBs;
  @Autowired
  CheckBox tiaProjectGeneratorRenumberBlocks;
  @Autowired
  CheckBox tiaProjectGeneratorCompileHardware;
  @Autowired
  CheckBox tiaProjectGeneratorCompileSoftware;
  @Autowired
  CheckBox tiaProjectGeneratorExportTags;
  @Autowired
  CheckBox tiaProjectGeneratorExportBlocks;
  @Autowired
  CheckBox tiaProjectGeneratorGenerateSCL;
  @Autowired
  CheckBox tiaProjectGeneratorMoveBlocks;
  @Autowired
  CheckBox tiaProjectGeneratorArchiveProject;

  @Autowired
  ViewEventBus viewEventBus;
  /**
   * Two Consumer<ViewEvent> beans exist (this one and viewEventBusFire), so this field name is
   * what selects the table refresher.
   */
  @Autowired
  Consumer<ViewEvent> instanceAndLogicFilesTableRefresher;

  /**
   * Runs after injection, so every checkbox and the bus are set before any subscription is made.
   */
  @PostConstruct
  public void init() {
    // One consumer instance is shared by all three subscriptions below.
    Consumer<ViewEvent> disableGenerationButton = disableGenerationButton();
    viewEventBus.subscribe(tiaProjectGeneratorImportInstances, ViewEventType.CHECKBOX_VALUE_CHANGED, disableGenerationButton);
    viewEventBus.subscribe(tiaProjectGeneratorImportLogic, ViewEventType.CHECKBOX_VALUE_CHANGED, disableGenerationButton);
    viewEventBus.subscribe(tiaProjectGeneratorOBs, ViewEventType.CHECKBOX_VALUE_CHANGED, disableGenerationButton);

    viewEventBus.subscribe(tiaProjectGeneratorImportInstances, ViewEventType.CHECKBOX_VALUE_CHANGED, instanceAndLogicFilesTableRefresher);
    viewEventBus.subscribe(tiaProjectGeneratorImportLogic, ViewEventType.CHECKBOX_VALUE_CHANGED, instanceAndLogicFilesTableRefresher);
    viewEventBus.subscribe(tiaProjectGeneratorOBs, ViewEventType.CHECKBOX_VALUE_CHANGED, instanceAndLogicFilesTableRefresher);

    // Argument order is irrelevant because the consumer only asks whether any of the boxes is
    // selected.
    Consumer<ViewEvent> updateGenerationButtonEnabledIfAnyChecked = updateGenerationButtonEnabledIfAnyChecked(tiaProjectGeneratorImportBaseline,
            tiaProjectGeneratorImportInstances, tiaProjectGeneratorImportUserResources, tiaProjectGeneratorImportLogic, tiaProjectGeneratorOBs,
            tiaProjectGeneratorRenumberBlocks, tiaProjectGeneratorCompileHardware, tiaProjectGeneratorCompileSoftware, tiaProjectGeneratorMoveBlocks,
            tiaProjectGeneratorExportTags, tiaProjectGeneratorExportBlocks, tiaProjectGeneratorGenerateSCL, tiaProjectGeneratorArchiveProject);

    viewEventBus.subscribe(tiaProjectGeneratorImportBaseline, ViewEventType.CHECKBOX_VALUE_CHANGED, updateGenerationButtonEnabledIfAnyChecked);
    viewEventBus.subscribe(tiaProjectGeneratorImportInstances, ViewEventType.CHECKBOX_VALUE_CHANGED, updateGenerationButtonEnabledIfAnyChecked);
    viewEventBus.subscribe(tiaProjectGeneratorImportUserResources, ViewEventType.CHECKBOX_VALUE_CHANGED, updateGenerationButtonEnabledIfAnyChecked);
    viewEventBus.subscribe(tiaProjectGeneratorImportLogic, ViewEventType.CHECKBOX_VALUE_CHANGED, updateGenerationButtonEnabledIfAnyChecked);
    viewEventBus.subscribe(tiaProjectGeneratorOBs, ViewEventType.CHECKBOX_VALUE_CHANGED, updateGenerationButtonEnabledIfAnyChecked);
    viewEventBus.subscribe(tiaProjectGeneratorRenumberBlocks, ViewEventType.CHECKBOX_VALUE_CHANGED, updateGenerationButtonEnabledIfAnyChecked);
    viewEventBus.subscribe(tiaProjectGeneratorCompileHardware, ViewEventType.CHECKBOX_VALUE_CHANGED, updateGenerationButtonEnabledIfAnyChecked);
    viewEventBus.subscribe(tiaProjectGeneratorCompileSoftware, ViewEventType.CHECKBOX_VALUE_CHANGED, updateGenerationButtonEnabledIfAnyChecked);
    viewEventBus.subscribe(tiaProjectGeneratorMoveBlocks, ViewEventType.CHECKBOX_VALUE_CHANGED, updateGenerationButtonEnabledIfAnyChecked);
    viewEventBus.subscribe(tiaProjectGeneratorExportTags, ViewEventType.CHECKBOX_VALUE_CHANGED, updateGenerationButtonEnabledIfAnyChecked);
    viewEventBus.subscribe(tiaProjectGeneratorExportBlocks, ViewEventType.CHECKBOX_VALUE_CHANGED, updateGenerationButtonEnabledIfAnyChecked);
    viewEventBus.subscribe(tiaProjectGeneratorGenerateSCL, ViewEventType.CHECKBOX_VALUE_CHANGED, updateGenerationButtonEnabledIfAnyChecked);
    viewEventBus.subscribe(tiaProjectGeneratorArchiveProject, ViewEventType.CHECKBOX_VALUE_CHANGED, updateGenerationButtonEnabledIfAnyChecked);

    // Showing a checkbox also re-evaluates the button, so a panel that becomes visible with a box
    // already selected gets its button state updated without a click.
    viewEventBus.subscribe(tiaProjectGeneratorImportBaseline, ViewEventType.CHECKBOX_VISIBLE, updateGenerationButtonEnabledIfAnyChecked);
    viewEventBus.subscribe(tiaProjectGeneratorImportInstances, ViewEventType.CHECKBOX_VISIBLE, updateGenerationButtonEnabledIfAnyChecked);
    viewEventBus.subscribe(tiaProjectGeneratorImportUserResources, ViewEventType.CHECKBOX_VISIBLE, updateGenerationButtonEnabledIfAnyChecked);
    viewEventBus.subscribe(tiaProjectGeneratorImportLogic, ViewEventType.CHECKBOX_VISIBLE, updateGenerationButtonEnabledIfAnyChecked);
    viewEventBus.subscribe(tiaProjectGeneratorOBs, ViewEventType.CHECKBOX_VISIBLE, updateGenerationButtonEnabledIfAnyChecked);
    viewEventBus.subscribe(tiaProjectGeneratorRenumberBlocks, ViewEventType.CHECKBOX_VISIBLE, updateGenerationButtonEnabledIfAnyChecked);
    viewEventBus.subscribe(tiaProjectGeneratorCompileHardware, ViewEventType.CHECKBOX_VISIBLE, updateGenerationButtonEnabledIfAnyChecked);
    viewEventBus.subscribe(tiaProjectGeneratorCompileSoftware, ViewEventType.CHECKBOX_VISIBLE, updateGenerationButtonEnabledIfAnyChecked);
    viewEventBus.subscribe(tiaProjectGeneratorMoveBlocks, ViewEventType.CHECKBOX_VISIBLE, updateGenerationButtonEnabledIfAnyChecked);
    viewEventBus.subscribe(tiaProjectGeneratorExportTags, ViewEventType.CHECKBOX_VISIBLE, updateGenerationButtonEnabledIfAnyChecked);
    viewEventBus.subscribe(tiaProjectGeneratorExportBlocks, ViewEventType.CHECKBOX_VISIBLE, updateGenerationButtonEnabledIfAnyChecked);
    viewEventBus.subscribe(tiaProjectGeneratorGenerateSCL, ViewEventType.CHECKBOX_VISIBLE, updateGenerationButtonEnabledIfAnyChecked);
    viewEventBus.subscribe(tiaProjectGeneratorArchiveProject, ViewEventType.CHECKBOX_VISIBLE, updateGenerationButtonEnabledIfAnyChecked);

  }

  /**
   * @param checkBoxes Checkboxes to observe
   * @return Consumer that enables the generation button if the panel data is valid and
   * at least one of the provided checkboxes is checked, and disables it otherwise
   */
  public Consumer<ViewEvent> updateGenerationButtonEnabledIfAnyChecked(CheckBox... checkBoxes) {

    // With a pending count of exactly one the check proceeds; with two or more the button keeps
    // its current state, so a disable set earlier stays until a later event finds the queue
    // drained.
    return ve -> {
      // FileTable update events are processed on the same Event bus
      // Wait for FileTable update events to be processed
      if (viewEventBus.getNumPendingEvents() > 1) {
        // Disallow other events from enabling button if there are pending events
        return;
      }

      // Reads the Swing checkbox selection directly and ignores visibility, so a hidden but
      // selected box still counts. An empty argument list yields false, which disables the button.
      boolean anyChecked = Arrays.stream(checkBoxes)
              .map(checkBox -> ((JCheckBox) checkBox.getSwingComponent()).isSelected())
              .filter(aBoolean -> aBoolean)
              .findAny()
              .orElse(false);

      // Validity comes from the panel component held by the GUI's model, while the panel
      // identifier below comes from the wizard model. Example: valid data with no box selected
      // gives true && false, so the button is disabled.
      boolean dataValid = Wizard.getWizardManager().getWizardGUI().getModel().getCurrentPanelDescriptor().getPanelComponent().isDataValid();
      IWizardModel wizardModel = Wizard.getWizardManager().getWizardModel();

      // On any other panel the event leaves the button untouched, so checkbox events fired while
      // another panel is shown cannot change that panel's button.
      if ("TIA_PROJECT_GENERATOR_PANEL".equals(wizardModel.getCurrentPanelDescriptor().getPanelDescriptorIdentifier())) {
        wizardModel.setNextFinishButtonEnabled(dataValid && anyChecked);
      }
    };
  }

  /**
   * @return {@link Consumer} which disables the generation button.
   */
  public Consumer<ViewEvent> disableGenerationButton() {
    // Disables unconditionally, whatever the checkbox states; the button can only come back on
    // through a later re-evaluation event.
    return ve -> {
      IWizardModel wizardModel = Wizard.getWizardManager().getWizardModel();
      if ("TIA_PROJECT_GENERATOR_PANEL".equals(wizardModel.getCurrentPanelDescriptor().getPanelDescriptorIdentifier())) {
        wizardModel.setNextFinishButtonEnabled(false);
      }
    };
  }
}
