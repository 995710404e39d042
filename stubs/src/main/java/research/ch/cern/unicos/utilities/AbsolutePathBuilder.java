package research.ch.cern.unicos.utilities;

import java.nio.file.Path;
import java.nio.file.Paths;

import research.ch.cern.unicos.core.CoreManager;

/**
 * Stand-in for the framework's path builder: resolves paths against the folder of the open application.
 */
public final class AbsolutePathBuilder {

    private AbsolutePathBuilder() {
    }

    public static String getAbsolutePath(String path) {
        Path applicationFolder = CoreManager.getITechnicalParameters().getXMLConfigMapper().getFile().getParentFile().toPath();
        return applicationFolder.resolve(Paths.get(path)).normalize().toString();
    }

    public static String getTechnicalPathParameter(String key) {
        return getAbsolutePath(CoreManager.getITechnicalParameters().getXMLConfigMapper().getTechnicalParameter(key));
    }
}
