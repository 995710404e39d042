package research.ch.cern.unicos.plugins.cpcwizard.utilities;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;

import research.ch.cern.unicos.resources.ResourcesPackageConfig;
import research.ch.cern.unicos.utilities.FileUtils;

/**
 * Hands the resources layer the merger that lays the selected sub-packages into a new application's Resources.
 */
public class ResourcesPackageMergerInitializer {

    /**
     * Sets the merger: the files of a sub-package are laid over the application's Resources folder, replacing
     * the files of the same path.
     */
    public void initialize() {
        ResourcesPackageConfig.setPackageMerger(ResourcesPackageMergerInitializer::merge);
    }

    private static void merge(Path subPackage, Path resources) {
        try {
            FileUtils.copyFilesToDirectory(subPackage.toFile().listFiles(), resources.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException("Could not merge the sub-package " + subPackage, e);
        }
    }
}
