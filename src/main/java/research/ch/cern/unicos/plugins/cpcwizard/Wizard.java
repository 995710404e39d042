/*
 * Builds the whole CPC wizard once, on the Swing event thread, and keeps it in a static field for
 * other code to reach. The constructor attaches the controller to the window and then registers
 * panels in flow order: application choice, application configuration, per-type PLC configuration,
 * per-type generator selection, and last the generator panels, which are also recorded in the
 * model by type. Navigation is decided at run time: the configuration panel's Next depends on the
 * application type, and each selection panel's Next is whichever radio button was clicked last.
 * The TIA project generator panel is built with a Spring context that joins its check boxes and
 * file table to shared beans.
 */
package research.ch.cern.unicos.plugins.cpcwizard;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import research.ch.cern.unicos.plugins.cpcwizard.components.tia.TiaPortalBaseFileChooser;
import research.ch.cern.unicos.plugins.cpcwizard.components.tia.config.EventBusConfiguration;
import research.ch.cern.unicos.plugins.cpcwizard.components.tia.config.InstanceAndLogicTableConfiguration;
import research.ch.cern.unicos.plugins.cpcwizard.components.tia.config.ViewEventBusConfiguration;
import research.ch.cern.unicos.plugins.cpcwizard.descriptors.CodesysGeneratorSelectionDescriptor;
import research.ch.cern.unicos.plugins.cpcwizard.descriptors.CodesysPLCConfigDescriptor;
import research.ch.cern.unicos.plugins.cpcwizard.descriptors.CpcPanelDescriptor;
import research.ch.cern.unicos.plugins.cpcwizard.descriptors.TiaPLCConfigDescriptor;
import research.ch.cern.unicos.plugins.cpcwizard.descriptors.TiaProjectGeneratorDescriptor;
import research.ch.cern.unicos.plugins.cpcwizard.descriptors.WinCCFlexGeneratorCodesysDescriptor;
import research.ch.cern.unicos.plugins.cpcwizard.descriptors.WinCCFlexGeneratorSchneiderDescriptor;
import research.ch.cern.unicos.plugins.cpcwizard.descriptors.WinCCFlexGeneratorSiemensDescriptor;
import research.ch.cern.unicos.plugins.cpcwizard.descriptors.WinCCOAGeneratorCodesysDescriptor;
import research.ch.cern.unicos.plugins.cpcwizard.descriptors.WinCCOAGeneratorSchneiderDescriptor;
import research.ch.cern.unicos.plugins.cpcwizard.descriptors.WinCCOAGeneratorSiemensDescriptor;
import research.ch.cern.unicos.wizard.components.CheckBox;
import research.ch.cern.unicos.wizard.components.FileSelectionTable;
import research.ch.cern.unicos.wizard.components.TextField;
import research.ch.cern.unicos.wizard.components.WizardPanel;
import research.ch.cern.unicos.wizard.descriptors.IGenerationPanelDescriptor;
import research.ch.cern.unicos.wizard.descriptors.WizardPanelDescriptor;
import research.ch.cern.unicos.wizard.event.ViewEvent;
import research.ch.cern.unicos.wizard.generation.ApplicationPanelDescriptor;

/**
 * Starts the UNICOS CPC Wizard: creates the model, the window, the controller and every panel, joins them and
 * shows the window on the application panel.
 */
public final class Wizard {

    private static final String PLUGINS = "/parameters/*[name='TechnicalData']/*[name='PluginsList']/*[name='";
    /**
     * PLCConfigDescriptor returns the same literal as its Back target, so the two strings must
     * stay identical.
     */
    private static final String APPLICATION_CONFIG_PANEL = "APPLICATION_CONFIG_PANEL";

    /**
     * The options of the TIA project generator; the check box of option X is the bean tiaProjectGeneratorX.
     */
    private static final String[] TIA_OPTIONS = {"ImportBaseline", "ImportInstances", "ImportUserResources", "ImportLogic",
        "OBs", "RenumberBlocks", "CompileHardware", "CompileSoftware", "ExportTags", "ExportBlocks", "GenerateSCL",
        "MoveBlocks", "ArchiveProject"};

    /**
     * The panel after the application configuration, for the types that have a PLC configuration panel.
     */
    private static final Map<CpcApplicationType, String> PLC_CONFIG_PANELS = new EnumMap<>(Map.of(
            CpcApplicationType.TIA_PORTAL, TiaPLCConfigDescriptor.IDENTIFIER,
            CpcApplicationType.CODESYS, CodesysPLCConfigDescriptor.IDENTIFIER));

    /**
     * Volatile, so the instance written by main on the event thread is seen by getWizardManager on
     * other threads. It stays null until main's task has run.
     */
    private static volatile Wizard wizardManager;

    private final CpcModel model = new CpcModel();
    /**
     * Field initializers run in textual order, so the model above already exists when the window
     * is built from it.
     */
    private final CpcGui gui = new CpcGui(model);
    private final CpcWizardController controller = new CpcWizardController();

    private Wizard() {
        gui.setController(controller);
        // The types offered are CpcApplicationType values, which is what
        // CpcModel.getNewApplicationType casts its result to.
        gui.registerPanel(new ApplicationPanelDescriptor(model, CpcApplicationType.values()));
        gui.registerPanel(new CpcPanelDescriptor(APPLICATION_CONFIG_PANEL, new WizardPanel("Application configuration")
                .addPart(new TextField("ApplicationName", "Application name:",
                        "/parameters/applicationData/*[name='GeneralData']/*[name='ApplicationName']", false))) {
            @Override
            public Object getNextPanelIdentifier() {
                CpcApplicationType type = getModel().getApplicationType();
                // The default argument is evaluated before the lookup, so the type must be
                // non-null even for TIA Portal or Codesys. For SIEMENS, which has no entry, Next
                // goes straight to its generator selection panel, the identifier registered below.
                return PLC_CONFIG_PANELS.getOrDefault(type, type.getGeneratorSelectionPanel());
            }

            @Override
            public Object getBackPanelIdentifier() {
                return ApplicationPanelDescriptor.IDENTIFIER;
            }
        });
        gui.registerPanel(new TiaPLCConfigDescriptor(plcConfigPanel("TIA Portal PLC configuration", "tiaPLC")));
        gui.registerPanel(new CodesysPLCConfigDescriptor(plcConfigPanel("Codesys PLC configuration", "codesysPLC")));

        // TIA Portal selection goes Back to its PLC configuration panel, while Siemens and
        // Schneider go Back to the application configuration. This mirrors the Next routing of the
        // configuration panel.
        gui.registerPanel(selection(CpcApplicationType.TIA_PORTAL.getGeneratorSelectionPanel(), TiaPLCConfigDescriptor.IDENTIFIER,
                choices("TIA Portal generators", "TIA Portal project", TiaProjectGeneratorDescriptor.IDENTIFIER)));
        gui.registerPanel(selection(CpcApplicationType.SIEMENS.getGeneratorSelectionPanel(), APPLICATION_CONFIG_PANEL,
                choices("Siemens generators", "WinCC OA", WinCCOAGeneratorSiemensDescriptor.IDENTIFIER,
                        "WinCC Flex", WinCCFlexGeneratorSiemensDescriptor.IDENTIFIER)));
        gui.registerPanel(selection(CpcApplicationType.SCHNEIDER.getGeneratorSelectionPanel(), APPLICATION_CONFIG_PANEL,
                choices("Schneider generators", "WinCC OA", WinCCOAGeneratorSchneiderDescriptor.IDENTIFIER,
                        "WinCC Flex", WinCCFlexGeneratorSchneiderDescriptor.IDENTIFIER)));
        gui.registerPanel(new CodesysGeneratorSelectionDescriptor(choices("Codesys generators",
                "WinCC OA", WinCCOAGeneratorCodesysDescriptor.IDENTIFIER,
                "WinCC Flex", WinCCFlexGeneratorCodesysDescriptor.IDENTIFIER)));

        // winccOaPanel builds a new panel on each call, so every type gets a WinCC OA panel of its
        // own.
        generators(CpcApplicationType.SIEMENS, new WinCCOAGeneratorSiemensDescriptor(winccOaPanel()),
                new WinCCFlexGeneratorSiemensDescriptor(new WizardPanel("WinCC Flex generator")));
        generators(CpcApplicationType.SCHNEIDER, new WinCCOAGeneratorSchneiderDescriptor(winccOaPanel()),
                new WinCCFlexGeneratorSchneiderDescriptor(new WizardPanel("WinCC Flex generator")));
        generators(CpcApplicationType.CODESYS, new WinCCOAGeneratorCodesysDescriptor(winccOaPanel()),
                new WinCCFlexGeneratorCodesysDescriptor(new WizardPanel("WinCC Flex generator")));
        // tiaProjectGeneratorPanel reads gui.getFrame(), and the window already exists from the
        // field initializers.
        generators(CpcApplicationType.TIA_PORTAL, new TiaProjectGeneratorDescriptor(tiaProjectGeneratorPanel()));
    }

    /**
     * Starts the wizard.
     *
     * @param args not used
     */
    public static void main(String[] args) throws InterruptedException, InvocationTargetException {
        // invokeAndWait blocks main until the wizard is built and started on the event dispatch
        // thread. An exception thrown inside comes back as InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> {
            wizardManager = new Wizard();
            wizardManager.gui.start(ApplicationPanelDescriptor.IDENTIFIER);
        });
    }

    public static Wizard getWizardManager() {
        return wizardManager;
    }

    public CpcGui getWizardGUI() {
        return gui;
    }

    public CpcModel getWizardModel() {
        return model;
    }

    public CpcWizardController getWizardController() {
        return controller;
    }

    private static WizardPanel plcConfigPanel(String title, String plcDeclaration) {
        return new WizardPanel(title).addPart(new TextField("PLCName", "PLC name:",
                "/parameters/applicationData/PLCDeclarations/" + plcDeclaration + "//*[name='PLCName']", true));
    }

    private static WizardPanel winccOaPanel() {
        return new WizardPanel("WinCC OA generator").addPart(new TextField("DBFileName", "Database file:",
                PLUGINS + "WinCCOAInstanceCodeGenerator']/*[name='OutputParameters']/*[name='DBFileName']", false));
    }

    /**
     * @param labelsAndIdentifiers the label of each choice followed by the identifier of its panel
     */
    private static WizardPanel choices(String title, String... labelsAndIdentifiers) {
        WizardPanel panel = new WizardPanel(title);
        // Putting the buttons in one ButtonGroup makes them mutually exclusive, so one choice is
        // selected at a time.
        ButtonGroup group = new ButtonGroup();
        // Arguments are read in pairs: a label, then the identifier of its panel, which becomes
        // the button's action command. For example, ("WinCC OA", a, "WinCC Flex", b) gives two
        // buttons. An odd count would throw on the last label.
        for (int i = 0; i < labelsAndIdentifiers.length; i += 2) {
            JRadioButton choice = new JRadioButton(labelsAndIdentifiers[i]);
            choice.setActionCommand(labelsAndIdentifiers[i + 1]);
            group.add(choice);
            panel.add(choice);
        }
        return panel;
    }

    /**
     * @return the descriptor of a generator selection panel, whose Next leads to the chosen generator panel.
     */
    private static CpcPanelDescriptor selection(String identifier, String backPanelIdentifier, WizardPanel panel) {
        return new CpcPanelDescriptor(identifier, panel) {
            // This stays null until a choice is clicked, so Next has no target at first. Each
            // descriptor keeps its own value.
            private Object nextPanelIdentifier;

            {
                // The instance initializer runs at construction. Each click stores the identifier
                // that choices() set as the action command and enables Next.
                panel.addActionListener(e -> {
                    nextPanelIdentifier = e.getActionCommand();
                    getWizard().setNextFinishButtonEnabled(true);
                });
            }

            @Override
            public Object getNextPanelIdentifier() {
                return nextPanelIdentifier;
            }

            @Override
            public Object getBackPanelIdentifier() {
                return backPanelIdentifier;
            }
        };
    }

    /**
     * Registers the generator panels of the type, each showing when its plug-in last generated.
     */
    private void generators(CpcApplicationType type, WizardPanelDescriptor... descriptors) {
        for (WizardPanelDescriptor descriptor : descriptors) {
            DateFormatterGenerationLabel label = new DateFormatterGenerationLabel();
            // The label listens on the plug-in identifier as its property name, so
            // CpcModel.setGenerationInstant for that plug-in updates it. The cast requires each
            // descriptor to implement IGenerationPanelDescriptor.
            model.addPropertyChangeListener(((IGenerationPanelDescriptor) descriptor).getPluginId(), label);
            descriptor.getPanelComponent().add(label);
            gui.registerPanel(descriptor);
            model.addGeneratorPanelDescriptor(type, descriptor);
        }
    }

    /**
     * @return the TIA project generator panel, its check boxes and files table joined by its Spring context.
     */
    private WizardPanel tiaProjectGeneratorPanel() {
        WizardPanel panel = new WizardPanel("TIA Portal project generator");
        TiaPortalBaseFileChooser baseFileChooser = new TiaPortalBaseFileChooser();
        // The default folder uses the platform separator, for example Source\BaseProject on
        // Windows.
        baseFileChooser.configure(PLUGINS + "TiaProjectGenerator']/*[name='ProjectParameters']/*[name='BaseProjectFile']",
                "Source" + File.separator + "BaseProject", gui.getFrame());
        panel.addPart(baseFileChooser);
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        List<CheckBox> checkBoxes = new ArrayList<>();
        for (String option : TIA_OPTIONS) {
            // The regex inserts a space wherever a lower-case letter is followed by an upper-case
            // one. "ImportUserResources" becomes "Import User Resources" and "GenerateSCL" becomes
            // "Generate SCL", while "OBs" stays as it is.
            CheckBox checkBox = new CheckBox(option.replaceAll("(?<=[a-z])(?=[A-Z])", " "),
                    PLUGINS + "TiaProjectGenerator']/*[name='Options']/*[name='" + option + "']");
            checkBoxes.add(checkBox);
            // Each supplier returns the instance already built, so the Spring configurations get
            // these exact objects under names such as tiaProjectGeneratorImportLogic.
            context.registerBean("tiaProjectGenerator" + option, CheckBox.class, () -> checkBox);
            panel.addPart(checkBox);
        }
        FileSelectionTable table = new FileSelectionTable("TIAInstanceGenerator:OutputParameters:OutputFolder");
        context.registerBean("tiaProjectGeneratedInstanceAndLogicFilesTable", FileSelectionTable.class, () -> table);
        panel.addPart(table);
        context.register(EventBusConfiguration.class, InstanceAndLogicTableConfiguration.class, ViewEventBusConfiguration.class);
        // Every bean and configuration class must be registered before refresh(), and getBean
        // works only after it.
        context.refresh();
        @SuppressWarnings("unchecked")
        Consumer<ViewEvent> viewEventBusFire = context.getBean("viewEventBusFire", Consumer.class);
        // Every check box fires its view events through the one bus function taken from the
        // context.
        checkBoxes.forEach(checkBox -> checkBox.setViewEventFire(viewEventBusFire));
        @SuppressWarnings("unchecked")
        Function<List<File>, List<File>> fileManipulation = context.getBean("instanceAndLogicTableFileManipulation", Function.class);
        table.setFileManipulation(fileManipulation);
        return panel;
    }
}
