package research.ch.cern.unicos.utilities.upgrade;

import java.io.File;
import java.io.IOException;

import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.utilities.FileUtils;
import research.ch.cern.unicos.utilities.upgrade.exception.ResourcesUpgradeException;

/**
 * Stand-in for the framework's upgrade of an application's resources: lays the package's Resources over the
 * application's, keeping the files the package doesn't hold.
 */
public class ResourcesUpgrade {

    public void upgrade(String applicationPath, UabResource resources) throws ResourcesUpgradeException {
        try {
            FileUtils.copyFilesToDirectory(new File(resources.getLocation(), "Resources").listFiles(),
                    new File(applicationPath, "Resources"));
        } catch (IOException e) {
            throw new ResourcesUpgradeException("Could not upgrade the resources: " + e.getMessage());
        }
    }
}
