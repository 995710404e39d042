package research.ch.cern.unicos.updates.registry;

import java.io.File;

/**
 * Stand-in for the framework's registry entry of a resources package: its version and its folder.
 */
public class UabResource {

    private final String version;
    private final File location;

    public UabResource(String version, File location) {
        this.version = version;
        this.location = location;
    }

    public String getVersion() {
        return version;
    }

    public File getLocation() {
        return location;
    }
}
