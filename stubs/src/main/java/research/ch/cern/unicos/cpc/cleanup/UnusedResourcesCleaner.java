package research.ch.cern.unicos.cpc.cleanup;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.logging.Level;
import java.util.stream.Stream;

import research.ch.cern.unicos.userreport.UABLogger;

/**
 * Stand-in for the framework's cleaner: removes from an application the resources of every PLC family other
 * than its own (all of them when it has none of these families).
 */
public class UnusedResourcesCleaner {

    public void cleanApplication(String projectPath, ApplicationType applicationType) {
        File resources = new File(projectPath, "Resources");
        for (ApplicationType other : ApplicationType.values()) {
            if (other == applicationType) {
                continue;
            }
            File[] folders = resources.listFiles(f -> f.isDirectory() && f.getName().startsWith(other.resourcesPrefix));
            for (File folder : folders == null ? new File[0] : folders) {
                delete(folder.toPath());
            }
            delete(resources.toPath().resolve("PlcParams").resolve(other.plcParamName + ".xml"));
        }
    }

    private static void delete(Path path) {
        if (!Files.exists(path)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(path)) {
            paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        } catch (IOException e) {
            UABLogger.getLogger().log(Level.WARNING, "Could not remove the unused resources " + path + ": " + e.getMessage());
        }
    }
}
