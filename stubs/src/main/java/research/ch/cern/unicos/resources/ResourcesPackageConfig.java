package research.ch.cern.unicos.resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Properties;
import java.util.function.BiConsumer;

import research.ch.cern.unicos.resources.exceptions.ResourcesPackageConfigException;
import research.ch.cern.unicos.utilities.FileUtils;

/**
 * Stand-in for the framework's resources layer. The resources packages are the folders
 * {@code <location>/<version>}, each holding the {@code Resources} laid into an application and optional
 * {@code SubPackages/<name>}. The location is the system property {@code unicos.resources.packages}, by
 * default {@code stubs/resources-packages}. An application's version is in its
 * {@code Resources/package.properties}.
 */
public final class ResourcesPackageConfig {

    private static BiConsumer<Path, Path> packageMerger = (subPackage, resources) -> { };

    private final String resourcesVersion;

    private ResourcesPackageConfig(String resourcesVersion) {
        this.resourcesVersion = resourcesVersion;
    }

    public static ResourcesPackageConfig getInstance(String projectPath) throws ResourcesPackageConfigException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(new File(projectPath, "Resources/package.properties"))) {
            properties.load(in);
        } catch (IOException e) {
            throw new ResourcesPackageConfigException("The application has no resources package: " + e.getMessage());
        }
        return new ResourcesPackageConfig(properties.getProperty("version"));
    }

    public String getResourcesVersion() {
        return resourcesVersion;
    }

    public static File getPackageLocation(String version) {
        return new File(System.getProperty("unicos.resources.packages", "stubs/resources-packages"), version);
    }

    /**
     * @return the versions of the packages at the location, in order.
     */
    public static String[] getPackageVersions() {
        return names(getPackageLocation("").listFiles(File::isDirectory));
    }

    public static String[] getSubPackages(String version) {
        return names(new File(getPackageLocation(version), "SubPackages").listFiles(File::isDirectory));
    }

    private static String[] names(File[] folders) {
        return folders == null ? new String[0] : Arrays.stream(folders).map(File::getName).sorted().toArray(String[]::new);
    }

    /**
     * Sets what lays a sub-package into an application's Resources folder.
     */
    public static void setPackageMerger(BiConsumer<Path, Path> merger) {
        packageMerger = merger;
    }

    /**
     * Lays the package's Resources, then the chosen sub-packages (comma separated), into the application.
     */
    public static void layPackage(String version, String subPackages, String projectPath) throws ResourcesPackageConfigException {
        File location = getPackageLocation(version);
        File resources = new File(projectPath, "Resources");
        File[] files = new File(location, "Resources").listFiles();
        if (files == null) {
            throw new ResourcesPackageConfigException("There is no resources package " + version + " in " + location.getParent());
        }
        try {
            FileUtils.copyFilesToDirectory(files, resources);
        } catch (IOException e) {
            throw new ResourcesPackageConfigException("Could not lay the resources package: " + e.getMessage());
        }
        for (String subPackage : subPackages == null ? new String[0] : subPackages.split(",")) {
            if (!subPackage.isBlank()) {
                packageMerger.accept(location.toPath().resolve("SubPackages").resolve(subPackage.trim()), resources.toPath());
            }
        }
    }
}
