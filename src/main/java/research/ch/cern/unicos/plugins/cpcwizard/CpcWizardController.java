package research.ch.cern.unicos.plugins.cpcwizard;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

import research.ch.cern.unicos.cpc.cleanup.ApplicationType;
import research.ch.cern.unicos.cpc.cleanup.UnusedResourcesCleaner;
import research.ch.cern.unicos.plugins.cpcwizard.model.UnicosApplicationCpcModelProvider;
import research.ch.cern.unicos.plugins.cpcwizard.upgrade.CpcConfigFileUpgrade;
import research.ch.cern.unicos.plugins.cpcwizard.upgrade.CpcUpgradeTask;
import research.ch.cern.unicos.plugins.cpcwizard.utilities.ResourcesPackageMergerInitializer;
import research.ch.cern.unicos.resources.ResourcesPackageConfig;
import research.ch.cern.unicos.resources.exceptions.CouldNotGetResourcesManagerException;
import research.ch.cern.unicos.resources.exceptions.ResourcesPackageConfigException;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.wizard.SpecsChangeListener;
import research.ch.cern.unicos.wizard.WizardException;
import research.ch.cern.unicos.wizard.components.Component;
import research.ch.cern.unicos.wizard.components.WrongComponentValueException;
import research.ch.cern.unicos.wizard.descriptors.IGenerationPanelDescriptor;
import research.ch.cern.unicos.wizard.descriptors.IPanelDescriptor;
import research.ch.cern.unicos.wizard.generation.CreateApplicationException;
import research.ch.cern.unicos.wizard.generation.GenerationController;
import research.ch.cern.unicos.wizard.generation.GenerationGUI;
import research.ch.cern.unicos.wizard.generation.IGenerationModel;
import research.ch.cern.unicos.wizard.generation.LoadApplicationException;
import research.ch.cern.unicos.wizard.generation.model.UnicosApplicationModelException;
import research.ch.cern.unicos.wizard.generation.upgrade.ApplicationUpgrade;
import research.ch.cern.unicos.wizard.generation.upgrade.UpgradeApplicationException;

/**
 * Class responsible for the business logic of the UNICOS CPC Wizard.
 */
public class CpcWizardController extends GenerationController implements ActionListener {

    /**
     * Location of the application XML.
     */
    protected static final String UNICOS_APPLICATION_FILE = "classpath:UnicosApplication.xml";
    private static final Logger LOGGER = Logger.getLogger(CpcWizardController.class.getName());

    /**
     * Name of the current UNICOS CPC application. Used to compare when changed so data in generation
     * panels can be updated.
     */
    protected String applicationName;

    /**
     * Boolean properties defining if the navigation button 5 (aka DEV) and navigation button 6 (aka PROD) are enabled.
     * Notably used to disable buttons while generating and store the enabled state to revert to those enabled values
     * when finished.
     */
    protected boolean navigationButton5Enabled;
    protected boolean navigationButton6Enabled;

    /**
     * Constructs a new UNICOS CPC Wizard controller.
     */
    public CpcWizardController() {
        // Only the side effect of creating the action map singleton is wanted here; the returned
        // instance is discarded.
        CpcActionMap.getInstance();

        setUnicosApplicationModelProvider(new UnicosApplicationCpcModelProvider());

        new ResourcesPackageMergerInitializer().initialize();
    }

    /**
     * Returns the model used by the controller.
     *
     * @return the model used by the controller.
     */
    @Override
    protected CpcModel getModel() {
        // The wizard model must be a CpcModel, otherwise this cast throws ClassCastException.
        return (CpcModel) wizard.getModel();
    }

    /**
     * Extends the functionality of the next button event handler.
     *
     * @throws WizardException
     *             if an exception is thrown while handling the next button press.
     */
    @Override
    protected void nextButtonPressed() throws WizardException {
        // Only the application config panel gets extra handling. Every other panel goes straight
        // to the base navigation.
        IPanelDescriptor descriptor = getModel().getCurrentPanelDescriptor();
        if (descriptor.getPanelDescriptorIdentifier().equals("APPLICATION_CONFIG_PANEL")) {
            // When the handler returns false, the base next handling is skipped, so the wizard
            // stays on the current panel.
            if (!handleAppConfigPanelAction()) {
                return;
            }
        }
        super.nextButtonPressed();
    }

    /**
     * Extends the functionality of the Application Config Panel action performed event handler.
     */
    private boolean handleAppConfigPanelAction() {
        // The cursor is reset to default whatever the compatibility check returns. On failure the
        // next button is re-enabled so the user can retry from the same panel.
        setWindowTitle();
        boolean retValue = super.checkNewSpecsFileCompatible();
        wizard.getFrame().setCursor(Cursor.getDefaultCursor());
        if (!retValue) {
            wizard.setNextFinishButtonEnabled(true);
            return false;
        }
        XMLConfigMapper config = Component.getConfigMapper();
        String newApplicationName = config.getApplicationParameter("GeneralData:ApplicationName");
        // Generator outputs are renamed only when the name is non-empty and differs from the
        // stored one. Re-pressing next with an unchanged name leaves user edits alone.
        if (newApplicationName != null && !"".equals(newApplicationName) && !newApplicationName.equals(applicationName)) {
            setWinccOaGeneratorParameters(config, newApplicationName);
            setUnityCodeGeneratorParameters(config, newApplicationName);
            setUnityLogicGeneratorParameters(config, newApplicationName);
            // This call needs the previous name, so the assignment to applicationName must come
            // after it.
            setUnityProjectGeneratorParameters(config, applicationName, newApplicationName);
            setS7ProjectGeneratorParameters(config, newApplicationName);

            applicationName = newApplicationName;
            // The panel reload runs on its own thread, so next-button handling does not wait for
            // it. The panels load while the base class moves on.
            Thread wizardThread = new Thread(new LoadGeneratorPanelsTask(), "WizardReloadDataThread");
            wizardThread.start();
        }

        return true;
    }

    private void setWinccOaGeneratorParameters(XMLConfigMapper config, String newApplicationName) {
        // DBFileName
        config.setNodeValue(
                "/parameters/*[name='TechnicalData']/*[name='PluginsList']/*[name='WinCCOAInstanceCodeGenerator']/*[name='OutputParameters']/*[name='DBFileName']",
                "wincc_oa_db_file_" + newApplicationName + ".txt");
    }

    private void setS7ProjectGeneratorParameters(XMLConfigMapper config, String newApplicationName) {
        // Step7Parameters > ProjectName
        String step7ProjectName = config.getNodeValue(
                "/parameters/*[name='TechnicalData']/*[name='PluginsList']/*[name='S7ProjectGenerator']/*[name='Step7Parameters']/*[name='ProjectName']");
        // A project name the user has set is kept. Only an empty or whitespace-only one is
        // replaced by the application name.
        if (StringUtils.isEmpty(step7ProjectName) || StringUtils.isBlank(step7ProjectName)) {
            config.setNodeValue(
                    "/parameters/*[name='TechnicalData']/*[name='PluginsList']/*[name='S7ProjectGenerator']/*[name='Step7Parameters']/*[name='ProjectName']",
                    newApplicationName);
        }
        // OutputParameters > ExportFolder
        config.setNodeValue(
                "/parameters/*[name='TechnicalData']/*[name='PluginsList']/*[name='S7ProjectGenerator']/*[name='OutputParameters']/*[name='ExportFolder']",
                newApplicationName + "_exported");
    }

    /**
     * For application name "ABC", this writes "plc_instances_file_ABC_1st.xfm" and
     * "plc_instances_file_ABC_2st.xfm".
     */
    private void setUnityCodeGeneratorParameters(XMLConfigMapper config, String newApplicationName) {
        // OutputFile 1
        config.setNodeValue(
                "/parameters/*[name='TechnicalData']/*[name='PluginsList']/*[name='UnityCodeGenerator']/*[name='OutputParameters']/*[name='OutputFile1']",
                "plc_instances_file_" + newApplicationName + "_1st.xfm");
        // OutputFile 2
        config.setNodeValue(
                "/parameters/*[name='TechnicalData']/*[name='PluginsList']/*[name='UnityCodeGenerator']/*[name='OutputParameters']/*[name='OutputFile2']",
                "plc_instances_file_" + newApplicationName + "_2st.xfm");
    }

    private void setUnityLogicGeneratorParameters(XMLConfigMapper config, String newApplicationName) {
        // OutputFile
        config.setNodeValue(
                "/parameters/*[name='TechnicalData']/*[name='PluginsList']/*[name='UnityLogicGenerator']/*[name='OutputParameters']/*[name='OutputFile']",
                "plc_logic_file_" + newApplicationName + ".xfm");
    }

    /**
     * The final project path is rewritten only when it ends with "<previous name>.stu": that end
     * becomes "<new name>.stu" and its directory stays. Any other path is left unchanged.
     */
    private void setUnityProjectGeneratorParameters(XMLConfigMapper config, String previousApplicationName,
            String newApplicationName) {
        // FinalProjectPath
        String finalProjectPath = config.getNodeValue(
                "/parameters/*[name='TechnicalData']/*[name='PluginsList']/*[name='UnityProjectGenerator']/*[name='UnityParameters']/*[name='FinalProjectPath']");
        if (finalProjectPath.endsWith(previousApplicationName + ".stu")) {
            config.setNodeValue(
                    "/parameters/*[name='TechnicalData']/*[name='PluginsList']/*[name='UnityProjectGenerator']/*[name='UnityParameters']/*[name='FinalProjectPath']",
                    finalProjectPath.substring(0, finalProjectPath.length() - (previousApplicationName + ".stu").length())
                            + newApplicationName + ".stu");
        }
    }

    /**
     * Performs required action depending of the button pressed.
     *
     * @param evt
     *            the Action Event received.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        String command = evt.getActionCommand();
        // Only the DEV and PROD commands are handled here. Every other command goes to the base
        // controller.
        if (command.equals("NavigationButton5ActionCommand")) {
            navigationButton5Pressed();
        } else if (command.equals("NavigationButton6ActionCommand")) {
            navigationButton6Pressed();
        } else {
            super.actionPerformed(evt);
        }
    }

    /**
     * Handles the action performed by the DEV button, in the CPC Wizard: enters the DEV panel.
     */
    protected void navigationButton5Pressed() {
        IGenerationModel model = (IGenerationModel) wizard.getModel();
        // The current descriptor must implement ICpcPanelDescriptor. A null target means the panel
        // has no DEV destination, so the press does nothing.
        ICpcPanelDescriptor descriptor = (ICpcPanelDescriptor) model.getCurrentPanelDescriptor();
        Object nextPanelIdentifier = descriptor.getNavigationButton5PanelIdentifier();
        if (nextPanelIdentifier != null) {
            wizard.setCurrentPanel(nextPanelIdentifier);
        }
    }

    /**
     * Handles the action performed by pressing the PROD button, in the CPC Wizard: enters the PROD panel.
     */
    protected void navigationButton6Pressed() {
        IGenerationModel model = (IGenerationModel) wizard.getModel();
        // Same as the DEV button: a null PROD target leaves the wizard on the current panel.
        ICpcPanelDescriptor descriptor = (ICpcPanelDescriptor) model.getCurrentPanelDescriptor();
        Object nextPanelIdentifier = descriptor.getNavigationButton6PanelIdentifier();
        if (nextPanelIdentifier != null) {
            wizard.setCurrentPanel(nextPanelIdentifier);
        }
    }

    /**
     * Update the values stored by the aspect generator panels.
     */
    protected void reloadGeneratorPanels() {
        // Reload the data of the generator panels matching the application type.
        Thread wizardThread = new Thread(new Runnable() {
            @Override
            public void run() {
                CpcApplicationType applicationType = getModel().getApplicationType();
                List<IPanelDescriptor> descriptors = getModel().getGeneratorPanelDescriptors();
                for (IPanelDescriptor d : descriptors) {
                    // Panels with a null type are shared by all application types and are always
                    // reloaded. Typed panels are reloaded only when their type matches the current
                    // one.
                    if (null != d.getPanelType() && !applicationType.equals(d.getPanelType())) {
                        continue;
                    }
                    d.getPanelComponent().loadData(false);
                }
            }
        }, "WizardReloadDataThread");
        wizardThread.start();
    }

    /**
     * Generates the files for the aspect specified by the panel indicated by the panel descriptor associating a
     * generation plug-in identifier.
     */
    protected void generate() {
        IGenerationPanelDescriptor descriptor = (IGenerationPanelDescriptor) getModel().getCurrentPanelDescriptor();
        String pluginId = descriptor.getPluginId();
        // With a null or empty plug-in id, nothing is generated and no thread is started.
        if (pluginId != null && !"".equals(pluginId)) {
            // Generation runs off the event thread and is held in mGenerationThread. Buttons stay
            // disabled between the two setButtonsEnabled calls.
            mGenerationThread = new Thread(() -> {
                // Disable navigation buttons
                setButtonsEnabled(false);
                wizard.getModel().setCancelButtonText(" Cancel ");
                generate(pluginId, getModel().getApplicationType().toString());
                // Reset button states
                wizard.getModel().setCancelButtonText(GenerationGUI.getDefaultExitButtonString());
                // This records the instant after generation returns, so it marks completion, not
                // start.
                getModel().setGenerationInstant(pluginId, Instant.now());
                // Enable buttons
                setButtonsEnabled(true);
            }, "WizardThread");
            mGenerationThread.start();
        }
    }

    /**
     * Disables the Wizard's buttons of actions.
     */
    @Override
    protected void disableButtons() {
        super.disableButtons();

        ICpcModel model = getModel();
        // The current DEV/PROD states are saved before they are forced off so that enableButtons
        // can restore them. Calls must alternate with enableButtons, because a second disable
        // would save false over the earlier states.
        navigationButton5Enabled = model.getNavigationButton5Enabled();
        navigationButton6Enabled = model.getNavigationButton6Enabled();
        model.setNavigationButton5Enabled(false);
        model.setNavigationButton6Enabled(false);
    }

    /**
     * Enables the Wizard's buttons of actions.
     */
    @Override
    protected void enableButtons() {
        super.enableButtons();

        ICpcModel model = getModel();
        // This restores the states saved by the last disableButtons call, not the panel defaults.
        model.setNavigationButton5Enabled(navigationButton5Enabled);
        model.setNavigationButton6Enabled(navigationButton6Enabled);
    }

    /**
     * Create a new UNICOS CPC application in the given projec path and using the defined resources.
     *
     * @param projectPath
     *            The project path where the new UNICOS CPC application must be created.
     * @param resources
     *            The resources defined for the new UNICOS CPC application.
     * @param subPackages
     *            The information of the selected sub packages.
     * @throws CreateApplicationException
     *             if an exception happens during the application creation process.
     */
    @Override
    public void triggerNewApplication(String projectPath, String resources, String subPackages)
            throws CreateApplicationException {
        try {
            IPanelDescriptor descriptor = wizard.getModel().getCurrentPanelDescriptor();
            // The JVM "platform" property is copied into the panel component under "-Dplatform"
            // before the base class creates the application. The property may be absent, and then
            // its value is null.
            descriptor.getPanelComponent().setComponentValue("-Dplatform", System.getProperty("platform"));
        } catch (WrongComponentValueException e) {
            // On failure, application creation is aborted before the base class runs.
            LOGGER.log(Level.SEVERE, "Exception setting the value of a wizard component", e);
            throw new CreateApplicationException(e.getMessage());
        }

        super.triggerNewApplication(projectPath, resources, subPackages);
    }

    /**
     * Create a new UNICOS application in the given path, using the resources of the specified version.
     *
     * @param projectPath
     *            The project path where the new UNICOS CPC application must be created.
     * @param resourcesVersion
     *            The resources defined for the new UNICOS CPC application.
     * @throws CreateApplicationException
     *             when application configuration could not be created.
     */
    @Override
    protected void createNewApplication(String projectPath, String resourcesVersion) throws CreateApplicationException {
        // Set the PLC type with the one selected in the New Application Panel.
        CpcApplicationType applicationType = getModel().getNewApplicationType();
        // The model type and PLC parameters must be set before the base creation runs, because the
        // creation reads them.
        super.createApplicationMessage = "Creating a new UNICOS application for " + applicationType + " ";
        getModel().setApplicationType(applicationType);
        setPlcParameters(getModel().getApplicationPath(), applicationType);
        super.createNewApplication(projectPath, resourcesVersion);

        // Type-specific folders are added only after the base class has created the project.
        createApplicationTypeSpecificFolders(projectPath, applicationType);
    }

    private void createApplicationTypeSpecificFolders(String projectPath, CpcApplicationType applicationType) {
        // Only TIA Portal applications get Source/BaseProject and Source/UserSources.
        // createDirectories does not fail when a folder already exists.
        if (applicationType == CpcApplicationType.TIA_PORTAL) {
            Stream.of(Paths.get(projectPath, "Source", "BaseProject"), Paths.get(projectPath, "Source", "UserSources"))
                    .forEach(path -> {
                try {
                    Files.createDirectories(path);
                } catch (IOException e) {
                    LOGGER.log(Level.SEVERE, e.getMessage(), e);
                    String message = "Exception creating the folder: " + path;
                    UABLogger.getLogger().log(Level.WARNING, message);
                }
            });
        }
    }

    /**
     * Create UNICOS CPC application model.
     *
     * @param applicationFolder
     *            the folder of the UNICOS CPC application.
     * @param applicationType
     *            the PLC of the UNICOS CPC application.
     * @throws UnicosApplicationModelException
     *             If the given project path contains an invalid XML file;
     */
    public void createUnicosApplication(final String applicationFolder, final CpcApplicationType applicationType)
            throws UnicosApplicationModelException {
        setPlcParameters(applicationFolder, applicationType);
        unicosApplicationModelProvider.create(applicationFolder);
    }

    private void setPlcParameters(final String resourcesLocation, final CpcApplicationType applicationType) {
        // For location "/app", this gives "/app/Resources/PlcParams/<PlcParamName>.xml", built
        // with the platform file separator.
        final String plcConfigPath = resourcesLocation + File.separator + "Resources" + File.separator + "PlcParams"
                + File.separator + applicationType.getPlcParamName() + ".xml";

        ((UnicosApplicationCpcModelProvider) unicosApplicationModelProvider)
                .setPlcParameters(plcConfigPath, applicationType.getPlcParamName());
    }

    /**
     * Loads the application with the given file path and initialize the Model to the PLC of the application.
     *
     * @param projectPath
     *            The application file path to load.
     * @throws LoadApplicationException
     *             when application configuration could not be loaded or application type extraction fails.
     */
    @Override
    protected void loadApplication(String projectPath) throws LoadApplicationException {
        // The listener of the previously loaded application is stopped before another one is
        // loaded.
        if (specsListener != null) {
            specsListener.stop();
        }
        XMLConfigMapper config = getXMLConfigMapper(projectPath);
        if (config == null) {
            throw new LoadApplicationException("Unable to get the application configuration file from: " + projectPath,
                    "Check the project path to verify if the UnicosApplication.xml file exists.");
        }
        // The type and name are set before the base load. Storing the name means a later next
        // press on the config panel rewrites generator outputs only if the user changes it.
        getModel().setApplicationType(getApplicationType(config));
        applicationName = config.getApplicationParameter("GeneralData:ApplicationName");
        super.loadApplication(projectPath);
    }

    /**
     * Get the specification listener.
     *
     * @return The specification listener.
     */
    protected SpecsChangeListener getSpecsChangeListener() {
        // Each call builds a new listener for the current plug-in ids and application type.
        return new SpecsChangeListener(getModel().getPluginIds(), getModel().getApplicationType());
    }

    private CpcApplicationType getApplicationType(XMLConfigMapper config) throws LoadApplicationException {
        // Find the correct PLC to use by reflection and by looking for a PLC declaration in the application
        // configuration.
        List<?> plcDeclarations = config.getPLCDeclarations();
        // A missing or empty declaration list ends in LoadApplicationException. Only the first
        // declaration is used.
        if (plcDeclarations != null && !plcDeclarations.isEmpty()) {
            String plcDeclarationClassName = plcDeclarations.get(0).getClass().getSimpleName();
            String plcName;
            try {
                // The class simple name is cut at the first "PLC", so "FooPLCDeclaration" gives
                // "Foo". If there is no "PLC", indexOf returns -1 and substring throws
                // StringIndexOutOfBoundsException, which is caught here so the full name is used.
                plcName = plcDeclarationClassName
                        .substring(0, plcDeclarationClassName.indexOf("PLC"));
            } catch (IndexOutOfBoundsException e) {
                // No "PLC" type suffix is present, fallback onto full PLC declaration
                plcName = plcDeclarationClassName;
            }
            return CpcApplicationType.getInstanceFromPLCName(plcName);
        }
        throw new LoadApplicationException("The application file doesn't have a PLC declaration.",
                "Check the PLC declarations in the UnicosApplication.xml file.");
    }

    /**
     * Upgrades a given UNICOS CPC Application to the current framework version.
     *
     * @param projectPath
     *            The project path of the application to upgrade.
     * @param resourcesVersion
     *            The version to upgrade the application.
     * @param preserveSheets
     *            A flag to indicate if the sheets must be preserved in the .csv files during the upgrade process.
     * @return true if the application was successfully upgraded. <br>
     *         false if an error occurred during upgrade or chosen package is same as current package.
     * @throws UpgradeApplicationException
     *             if an error during the upgrade process happens.
     */
    @Override
    protected boolean upgradeApplication(final String projectPath, String resourcesVersion, boolean preserveSheets)
            throws UpgradeApplicationException {
        try {
            XMLConfigMapper config = getXMLConfigMapper(projectPath);
            ResourcesPackageConfig resourcesConfig = ResourcesPackageConfig.getInstance(projectPath);
            UabResource packageToUpgrade = ApplicationUpgrade.getUpgradeResources(projectPath, resourcesVersion,
                    wizard, resourcesConfig);
            // A null package means there is nothing to upgrade to. false is returned before any
            // upgrade step runs.
            if (packageToUpgrade == null) {
                return false;
            }
            // The config upgrade is built from the resources version the project has before the
            // upgrade.
            super.setConfigFileUpgrade(new CpcConfigFileUpgrade(resourcesConfig.getResourcesVersion()));
            getModel().setApplicationType(getApplicationType(config));
        } catch (ResourcesPackageConfigException | CouldNotGetResourcesManagerException e) {
            LOGGER.log(Level.SEVERE, "Exception getting the upgrade resources: ", e);
            throw new UpgradeApplicationException(e.getMessage());
        } catch (LoadApplicationException e) {
            throw new UpgradeApplicationException(e.getMessage());
        }
        super.setUpgradeTask(new CpcUpgradeTask());
        return super.upgradeApplication(projectPath, resourcesVersion, preserveSheets);
    }

    /**
     * Resets the Wizard's buttons of actions to follow what the panel rules for navigation.
     */
    @Override
    public void resetButtonsToPanelRules() {
        super.resetButtonsToPanelRules();

        // The DEV/PROD buttons are hidden on every reset, whatever the base panel rules set.
        getModel().setNavigationButton5Visible(false);
        getModel().setNavigationButton6Visible(false);
    }

    /**
     * Cleans up all the unused files and elements corresponding to all the other PLCs than the application one.
     */
    protected void cleanupApplication() {
        final String projectPath = getModel().getApplicationPath();
        final CpcApplicationType cpcApplicationType = getModel().getApplicationType();
        // Without an application type, no cleanup is done.
        if (cpcApplicationType != null) {
            UnusedResourcesCleaner cleaner = new UnusedResourcesCleaner();
            cleaner.cleanApplication(projectPath, getApplicationType(cpcApplicationType));
        }
    }

    /**
     * Translates a {@link CpcApplicationType} to an {@link ApplicationType}
     *
     * @param cpcApplicationType
     *            The application type to translate
     * @return The matching application type to the application type specified
     */
    private ApplicationType getApplicationType(CpcApplicationType cpcApplicationType) {
        // The map is rebuilt on each call. Types other than SIEMENS, TIA_PORTAL and SCHNEIDER map
        // to null.
        final Map<CpcApplicationType, ApplicationType> typeMap = Collections.unmodifiableMap(
                Stream.of(new AbstractMap.SimpleEntry<>(CpcApplicationType.SIEMENS, ApplicationType.S7),
                        new AbstractMap.SimpleEntry<>(CpcApplicationType.TIA_PORTAL, ApplicationType.TIA),
                        new AbstractMap.SimpleEntry<>(CpcApplicationType.SCHNEIDER, ApplicationType.UNITY))
                        .collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue)));
        return typeMap.get(cpcApplicationType);

    }

    /**
     * Returns the prefix of the frame title for this application.
     *
     * @return the prefix of the frame title.
     */
    protected String getWindowTitlePrefix() {
        return "UCPC # ";
    }

    /**
     * Task to reload the generation panels of the current {@link CpcApplicationType} whose data depends on the
     * application name.
     */
    class LoadGeneratorPanelsTask implements Runnable {

        @Override
        public void run() {
            CpcApplicationType wizardType = getModel().getApplicationType();
            List<IPanelDescriptor> descriptors = getModel().getGeneratorPanelDescriptorsByType(wizardType);
            for (IPanelDescriptor d : descriptors) {
                String panelIdentifier = d.getPanelDescriptorIdentifier().toString();
                // Only generator panels whose data depends on the application name are reloaded.
                // WinCC OA panels match by substring, the others by exact identifier.
                if (panelIdentifier.contains("WinCCOA")
                                || panelIdentifier.equals("SCHNEIDER_CODE_GENERATOR_PANEL")
                                || panelIdentifier.equals("SCHNEIDER_LOGIC_GENERATOR_PANEL")
                                || panelIdentifier.equals("UNITY_PROJECT_GENERATOR_PANEL")
                                || panelIdentifier.equals("SIEMENS_PROJECT_GENERATOR_PANEL")) {
                    d.getPanelComponent().loadData(false);
                }
            }
        }
    }
}
