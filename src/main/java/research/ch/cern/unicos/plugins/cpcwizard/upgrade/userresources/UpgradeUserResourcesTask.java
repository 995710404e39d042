package research.ch.cern.unicos.plugins.cpcwizard.upgrade.userresources;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import research.ch.cern.unicos.utilities.AbsolutePathBuilder;
import research.ch.cern.unicos.wizard.components.fileactions.IFilePathModifierResult;

/**
 * Writes the upgraded user resources file into the user resources directory of the application: an XML file
 * is transformed by the upgrade stylesheet of the resources package, when it has one; any other file is copied.
 */
public class UpgradeUserResourcesTask implements Callable<IFilePathModifierResult> {

    private final UpgradeUserResourcesConfig config;

    public UpgradeUserResourcesTask(UpgradeUserResourcesConfig config) {
        this.config = config;
    }

    /**
     * @return the path of the upgraded file.
     */
    @Override
    public IFilePathModifierResult call() throws Exception {
        Path original = Paths.get(config.getOriginalFilePath());
        Path directory = Paths.get(AbsolutePathBuilder.getAbsolutePath(config.getUserResourcesDirectory()));
        Path result = directory.resolve(original.getFileName());
        Path stylesheet = config.getResources().getLocation().toPath().resolve(config.getUpgradeConfigPath());
        byte[] upgraded;
        if (original.toString().toLowerCase().endsWith(".xml") && Files.isRegularFile(stylesheet)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            TransformerFactory.newInstance().newTransformer(new StreamSource(stylesheet.toFile()))
                    .transform(new StreamSource(original.toFile()), new StreamResult(out));
            upgraded = out.toByteArray();
        } else {
            upgraded = Files.readAllBytes(original);
        }
        Files.createDirectories(directory);
        Files.write(result, upgraded);
        config.getUserResourcesUpgradeEndCallback().accept(null);
        return result::toString;
    }
}
