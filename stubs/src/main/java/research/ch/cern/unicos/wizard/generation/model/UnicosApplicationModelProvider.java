package research.ch.cern.unicos.wizard.generation.model;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;

import research.ch.cern.unicos.utilities.XMLConfigMapper;

/**
 * Stand-in for the framework's provider of application models: the template is the program's
 * {@code classpath:UnicosApplication.xml}.
 */
public class UnicosApplicationModelProvider {

    /**
     * Writes the template as the application's UnicosApplication.xml.
     */
    public XMLConfigMapper create(String applicationPath) throws UnicosApplicationModelException {
        Path file = Paths.get(applicationPath, "UnicosApplication.xml");
        try {
            Files.createDirectories(file.getParent());
            Files.move(copyModelConfigResource().getFile().toPath(), file, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UnicosApplicationModelException("Could not create " + file + ": " + e.getMessage());
        }
        return getConfig(new FileSystemResource(file.toFile()));
    }

    /**
     * @return a new copy of the template, in a temporary file.
     */
    protected Resource copyModelConfigResource() throws UnicosApplicationModelException {
        try (InputStream template = new ClassPathResource("UnicosApplication.xml").getInputStream()) {
            File copy = File.createTempFile("UnicosApplication", ".xml");
            copy.deleteOnExit();
            Files.copy(template, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new FileSystemResource(copy);
        } catch (IOException e) {
            throw new UnicosApplicationModelException("Could not copy the application template: " + e.getMessage());
        }
    }

    protected XMLConfigMapper getConfig(Resource resource) throws UnicosApplicationModelException {
        try {
            return new XMLConfigMapper(resource.getFile());
        } catch (IOException e) {
            throw new UnicosApplicationModelException("Could not read " + resource.getDescription() + ": " + e.getMessage());
        }
    }
}
