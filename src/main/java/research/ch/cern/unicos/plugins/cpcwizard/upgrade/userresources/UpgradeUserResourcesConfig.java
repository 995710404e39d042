package research.ch.cern.unicos.plugins.cpcwizard.upgrade.userresources;

import java.util.function.Consumer;

import research.ch.cern.unicos.updates.registry.UabResource;

/**
 * What an {@link UpgradeUserResourcesTask} upgrades, with what and where to.
 */
public class UpgradeUserResourcesConfig {

    private String configPath;
    private String filePrefix;
    private String originalFilePath;
    private UabResource resources;
    private String upgradeConfigPath;
    private String userResourcesDirectory;
    private Consumer<Void> userResourcesUpgradeEndCallback;

    /**
     * @param configPath the key of the PLC parameter naming the file
     */
    public void setConfigPath(String configPath) {
        this.configPath = configPath;
    }

    /**
     * @param filePrefix the name, without extension, of the resources package's template of the file
     */
    public void setFilePrefix(String filePrefix) {
        this.filePrefix = filePrefix;
    }

    public String getOriginalFilePath() {
        return originalFilePath;
    }

    public void setOriginalFilePath(String originalFilePath) {
        this.originalFilePath = originalFilePath;
    }

    /**
     * @return the resources package upgraded to.
     */
    public UabResource getResources() {
        return resources;
    }

    public void setResources(UabResource resources) {
        this.resources = resources;
    }

    /**
     * @return the path, in the resources package, of the upgrade stylesheet.
     */
    public String getUpgradeConfigPath() {
        return upgradeConfigPath;
    }

    public void setUpgradeConfigPath(String upgradeConfigPath) {
        this.upgradeConfigPath = upgradeConfigPath;
    }

    /**
     * @return the directory, relative to the application, the upgraded file is written to.
     */
    public String getUserResourcesDirectory() {
        return userResourcesDirectory;
    }

    public void setUserResourcesDirectory(String userResourcesDirectory) {
        this.userResourcesDirectory = userResourcesDirectory;
    }

    public Consumer<Void> getUserResourcesUpgradeEndCallback() {
        return userResourcesUpgradeEndCallback;
    }

    public void setUserResourcesUpgradeEndCallback(Consumer<Void> userResourcesUpgradeEndCallback) {
        this.userResourcesUpgradeEndCallback = userResourcesUpgradeEndCallback;
    }
}
