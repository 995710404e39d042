package research.ch.cern.unicos.wizard.generation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.function.Function;
import java.util.logging.Level;

import javax.swing.JOptionPane;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.resources.ResourcesPackageConfig;
import research.ch.cern.unicos.resources.exceptions.CouldNotGetResourcesManagerException;
import research.ch.cern.unicos.resources.exceptions.ResourcesPackageConfigException;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.utilities.specs.CouldNotOpenSpecsException;
import research.ch.cern.unicos.utilities.specs.CouldNotSaveSpecsException;
import research.ch.cern.unicos.utilities.upgrade.IConfigFileUpgrade;
import research.ch.cern.unicos.utilities.upgrade.application.IApplicationUpgrader;
import research.ch.cern.unicos.utilities.upgrade.exception.ConfigFileUpgradeException;
import research.ch.cern.unicos.utilities.upgrade.exception.ResourcesUpgradeException;
import research.ch.cern.unicos.utilities.upgrade.exception.SpecFileUpgradeException;
import research.ch.cern.unicos.wizard.SpecsChangeListener;
import research.ch.cern.unicos.wizard.WizardException;
import research.ch.cern.unicos.wizard.descriptors.GenerationPanelDescriptor;
import research.ch.cern.unicos.wizard.descriptors.IPanelDescriptor;
import research.ch.cern.unicos.wizard.generation.model.UnicosApplicationModelException;
import research.ch.cern.unicos.wizard.generation.model.UnicosApplicationModelProvider;
import research.ch.cern.unicos.wizard.generation.upgrade.ApplicationUpgrade;
import research.ch.cern.unicos.wizard.generation.upgrade.UpgradeApplicationException;

/**
 * Stand-in for the framework's controller: the wizard flow of the buttons, the application panel's new, load
 * and upgrade, and the run of generators. The generators are other programs: a run saves the configuration
 * they read and is reported in the user report. The protected methods without body are the hooks a program
 * fills.
 */
public class GenerationController implements ActionListener {

    protected GenerationGUI wizard;
    protected Thread mGenerationThread;
    protected String createApplicationMessage = "Creating a new UNICOS application ";
    protected SpecsChangeListener specsListener;
    protected UnicosApplicationModelProvider unicosApplicationModelProvider = new UnicosApplicationModelProvider();
    private IConfigFileUpgrade configFileUpgrade;
    private Function<IConfigFileUpgrade, IApplicationUpgrader> upgradeTask;
    private String subPackages;
    /**
     * The enabled state of the buttons saved when they are disabled.
     */
    private final boolean[] savedButtonsEnabled = new boolean[6];

    protected GenerationModel getModel() {
        return wizard.getModel();
    }

    protected void setUnicosApplicationModelProvider(UnicosApplicationModelProvider provider) {
        this.unicosApplicationModelProvider = provider;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        String command = evt.getActionCommand();
        try {
            if (GenerationGUI.NEXT_BUTTON_ACTION_COMMAND.equals(command)) {
                nextButtonPressed();
            } else if (GenerationGUI.BACK_BUTTON_ACTION_COMMAND.equals(command)) {
                goTo(getModel().getCurrentPanelDescriptor().getBackPanelIdentifier());
            } else if (GenerationGUI.CANCEL_BUTTON_ACTION_COMMAND.equals(command)) {
                cancelButtonPressed();
            } else {
                navigationButtonPressed(command);
            }
        } catch (WizardException e) {
            String hint = e instanceof LoadApplicationException ? "\n" + ((LoadApplicationException) e).getSecondText() : "";
            UABLogger.getLogger().log(Level.SEVERE, e.getMessage());
            JOptionPane.showMessageDialog(wizard.getFrame(), e.getMessage() + hint, "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void goTo(Object panelIdentifier) {
        if (panelIdentifier != null) {
            wizard.setCurrentPanel(panelIdentifier);
        }
    }

    private void navigationButtonPressed(String command) {
        IPanelDescriptor descriptor = getModel().getCurrentPanelDescriptor();
        switch (command) {
        case "NavigationButton1ActionCommand":
            goTo(descriptor.getNavigationButton1PanelIdentifier());
            break;
        case "NavigationButton2ActionCommand":
            goTo(descriptor.getNavigationButton2PanelIdentifier());
            break;
        case "NavigationButton3ActionCommand":
            goTo(descriptor.getNavigationButton3PanelIdentifier());
            break;
        case "NavigationButton4ActionCommand":
            goTo(descriptor.getNavigationButton4PanelIdentifier());
            break;
        default:
            break;
        }
    }

    private void cancelButtonPressed() {
        if (mGenerationThread != null && mGenerationThread.isAlive()) {
            mGenerationThread.interrupt();
        } else {
            wizard.getFrame().dispose();
        }
    }

    /**
     * Runs the application panel's choice, then generates or goes to the next panel.
     */
    protected void nextButtonPressed() throws WizardException {
        IPanelDescriptor descriptor = getModel().getCurrentPanelDescriptor();
        if (descriptor instanceof ApplicationPanelDescriptor && !runApplicationChoice((ApplicationPanelDescriptor) descriptor)) {
            return;
        }
        Object nextPanelIdentifier = descriptor.getNextPanelIdentifier();
        if (GenerationPanelDescriptor.GENERATE.equals(nextPanelIdentifier)) {
            generate();
        } else {
            goTo(nextPanelIdentifier);
        }
    }

    private boolean runApplicationChoice(ApplicationPanelDescriptor panel) throws WizardException {
        String projectPath = panel.getProjectPath();
        switch (panel.getChoice()) {
        case ApplicationPanelDescriptor.NEW:
            triggerNewApplication(projectPath, panel.getResourcesVersion(), panel.getSubPackages());
            return true;
        case ApplicationPanelDescriptor.LOAD:
            loadApplication(projectPath);
            return true;
        default:
            if (!upgradeApplication(projectPath, panel.getResourcesVersion(), panel.isPreserveSheets())) {
                JOptionPane.showMessageDialog(wizard.getFrame(), "The application already has the resources "
                        + panel.getResourcesVersion() + ".", "Upgrade", JOptionPane.INFORMATION_MESSAGE);
                return false;
            }
            loadApplication(projectPath);
            return true;
        }
    }

    public void triggerNewApplication(String projectPath, String resources, String subPackages)
            throws CreateApplicationException {
        getModel().setApplicationPath(projectPath);
        this.subPackages = subPackages;
        createNewApplication(projectPath, resources);
        try {
            loadApplication(projectPath);
        } catch (LoadApplicationException e) {
            throw new CreateApplicationException(e.getMessage());
        }
    }

    /**
     * Lays the resources package into the application, creates its UnicosApplication.xml and cleans it up.
     */
    protected void createNewApplication(String projectPath, String resourcesVersion) throws CreateApplicationException {
        UABLogger.getLogger().log(Level.INFO, createApplicationMessage + "in " + projectPath);
        try {
            ResourcesPackageConfig.layPackage(resourcesVersion, subPackages, projectPath);
            CoreManager.getITechnicalParameters().setXMLConfigMapper(unicosApplicationModelProvider.create(projectPath));
        } catch (ResourcesPackageConfigException | UnicosApplicationModelException e) {
            throw new CreateApplicationException(e.getMessage());
        }
        cleanupApplication();
    }

    /**
     * @return the configuration of the application, null when the folder has no UnicosApplication.xml.
     */
    public XMLConfigMapper getXMLConfigMapper(String projectPath) throws LoadApplicationException {
        File file = new File(projectPath, "UnicosApplication.xml");
        if (!file.isFile()) {
            return null;
        }
        try {
            return new XMLConfigMapper(file);
        } catch (IOException e) {
            throw new LoadApplicationException(e.getMessage(), "Check the UnicosApplication.xml file.");
        }
    }

    protected void loadApplication(String projectPath) throws LoadApplicationException {
        getModel().setApplicationPath(projectPath);
        CoreManager.getITechnicalParameters().setXMLConfigMapper(getXMLConfigMapper(projectPath));
        specsListener = getSpecsChangeListener();
        setWindowTitle();
        reloadGeneratorPanels();
    }

    protected void setConfigFileUpgrade(IConfigFileUpgrade configFileUpgrade) {
        this.configFileUpgrade = configFileUpgrade;
    }

    /**
     * @param upgradeTask what makes the upgrader of the application from the configuration file upgrade.
     */
    protected void setUpgradeTask(Function<IConfigFileUpgrade, IApplicationUpgrader> upgradeTask) {
        this.upgradeTask = upgradeTask;
    }

    /**
     * Upgrades the application with the upgrader of the upgrade task, then cleans it up.
     *
     * @return false when the application already has the version.
     */
    protected boolean upgradeApplication(String projectPath, String resourcesVersion, boolean preserveSheets)
            throws UpgradeApplicationException {
        try {
            UabResource resources = ApplicationUpgrade.getUpgradeResources(projectPath, resourcesVersion, wizard,
                    ResourcesPackageConfig.getInstance(projectPath));
            if (resources == null) {
                return false;
            }
            upgradeTask.apply(configFileUpgrade).upgradeApplication(projectPath, Optional::empty, resources,
                    Collections.emptyList(), preserveSheets, () -> true);
        } catch (ResourcesPackageConfigException | CouldNotGetResourcesManagerException | ResourcesUpgradeException
                | ConfigFileUpgradeException | SpecFileUpgradeException | ExecutionException | CouldNotSaveSpecsException
                | CouldNotOpenSpecsException e) {
            throw new UpgradeApplicationException(e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new UpgradeApplicationException("The upgrade was interrupted.");
        }
        getModel().setApplicationPath(projectPath);
        cleanupApplication();
        return true;
    }

    /**
     * Sets the frame title: the prefix, then the name of the open application.
     */
    protected void setWindowTitle() {
        XMLConfigMapper config = CoreManager.getITechnicalParameters().getXMLConfigMapper();
        String name = config == null ? null : config.getApplicationParameter("GeneralData:ApplicationName");
        wizard.getFrame().setTitle(getWindowTitlePrefix() + (name == null ? "" : name));
    }

    /**
     * @return whether the specifications fit the application; the generators check them, so they always do here.
     */
    protected boolean checkNewSpecsFileCompatible() {
        return true;
    }

    /**
     * Runs the generator of the plug-in for the application type, on the saved configuration of the open
     * application.
     */
    protected void generate(String pluginId, String applicationTypeName) {
        CoreManager.getITechnicalParameters().getXMLConfigMapper().saveXML();
        UABLogger.getLogger().log(Level.INFO, "Running the generator " + pluginId + " for " + applicationTypeName);
    }

    protected void setButtonsEnabled(boolean enabled) {
        if (enabled) {
            enableButtons();
        } else {
            disableButtons();
        }
    }

    /**
     * Saves the enabled state of Back, Next and the navigation buttons 1 to 4, then disables them.
     */
    protected void disableButtons() {
        GenerationModel model = getModel();
        savedButtonsEnabled[0] = model.isSet("backButtonEnabled");
        savedButtonsEnabled[1] = model.isSet("nextFinishButtonEnabled");
        for (int index = 1; index <= 4; index++) {
            savedButtonsEnabled[index + 1] = model.isSet("navigationButton" + index + "Enabled");
        }
        model.setBackButtonEnabled(false);
        model.setNextFinishButtonEnabled(false);
        model.setNavigationButton1Enabled(false);
        model.setNavigationButton2Enabled(false);
        model.setNavigationButton3Enabled(false);
        model.setNavigationButton4Enabled(false);
    }

    /**
     * Restores the enabled state saved by disableButtons.
     */
    protected void enableButtons() {
        GenerationModel model = getModel();
        model.setBackButtonEnabled(savedButtonsEnabled[0]);
        model.setNextFinishButtonEnabled(savedButtonsEnabled[1]);
        model.setNavigationButton1Enabled(savedButtonsEnabled[2]);
        model.setNavigationButton2Enabled(savedButtonsEnabled[3]);
        model.setNavigationButton3Enabled(savedButtonsEnabled[4]);
        model.setNavigationButton4Enabled(savedButtonsEnabled[5]);
    }

    /**
     * Back and Next are enabled when the panel has a target for them; the navigation buttons are hidden.
     */
    public void resetButtonsToPanelRules() {
        GenerationModel model = getModel();
        IPanelDescriptor descriptor = model.getCurrentPanelDescriptor();
        model.setBackButtonEnabled(descriptor.getBackPanelIdentifier() != null);
        model.setNextFinishButtonEnabled(descriptor.getNextPanelIdentifier() != null);
        model.setCancelButtonText(GenerationGUI.getDefaultExitButtonString());
        model.setNavigationButton1Visible(false);
        model.setNavigationButton2Visible(false);
        model.setNavigationButton3Visible(false);
        model.setNavigationButton4Visible(false);
    }

    /**
     * Hook: runs the generator of the current panel.
     */
    protected void generate() {
    }

    /**
     * Hook: removes what the application type doesn't use, after creating or upgrading.
     */
    protected void cleanupApplication() {
    }

    /**
     * Hook: reloads the generator panels after loading.
     */
    protected void reloadGeneratorPanels() {
    }

    /**
     * Hook: the listener of the specifications of the loaded application.
     */
    protected SpecsChangeListener getSpecsChangeListener() {
        return null;
    }

    /**
     * Hook: the prefix of the frame title.
     */
    protected String getWindowTitlePrefix() {
        return "";
    }
}
