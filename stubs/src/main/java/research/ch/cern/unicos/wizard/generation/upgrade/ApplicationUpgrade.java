package research.ch.cern.unicos.wizard.generation.upgrade;

import java.io.File;

import research.ch.cern.unicos.resources.ResourcesPackageConfig;
import research.ch.cern.unicos.resources.exceptions.CouldNotGetResourcesManagerException;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.wizard.generation.GenerationGUI;

/**
 * Stand-in for the framework's choice of the package an application is upgraded to.
 */
public final class ApplicationUpgrade {

    private ApplicationUpgrade() {
    }

    /**
     * @return the package of the version, or null when the application already has that version.
     */
    public static UabResource getUpgradeResources(String projectPath, String resourcesVersion, GenerationGUI wizard,
            ResourcesPackageConfig config) throws CouldNotGetResourcesManagerException {
        if (resourcesVersion.equals(config.getResourcesVersion())) {
            return null;
        }
        File location = ResourcesPackageConfig.getPackageLocation(resourcesVersion);
        if (!location.isDirectory()) {
            throw new CouldNotGetResourcesManagerException("There is no resources package " + resourcesVersion + " in "
                    + location.getParent());
        }
        return new UabResource(resourcesVersion, location);
    }
}
