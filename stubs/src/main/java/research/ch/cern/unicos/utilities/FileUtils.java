package research.ch.cern.unicos.utilities;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the framework's file utilities.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * @return the text after the last dot of the file name, empty when there is none.
     */
    public static String getFileExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * Copies the files, and folders with their content, into the directory, replacing what is there.
     */
    public static void copyFilesToDirectory(File[] files, File directory) throws IOException {
        Files.createDirectories(directory.toPath());
        for (File file : files) {
            Path target = directory.toPath().resolve(file.getName());
            if (file.isDirectory()) {
                copyFilesToDirectory(file.listFiles(), target.toFile());
            } else {
                Files.copy(file.toPath(), target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
