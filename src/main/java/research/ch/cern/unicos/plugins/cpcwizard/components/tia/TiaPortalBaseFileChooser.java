package research.ch.cern.unicos.plugins.cpcwizard.components.tia;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.FileUtils;
import research.ch.cern.unicos.wizard.components.FileChooser;

/**
 * This component is used to select and copy the base file of the TIA Portal project.
 */

public class TiaPortalBaseFileChooser extends FileChooser {
  /**
   * Goes to the user report, while the logger below goes to java.util.logging, so failures reach
   * both.
   */
  private final UABLogger uabLogger = UABLogger.getLogger();
  /**
   * Logger for logging
   */
  private final Logger logger = Logger.getLogger(FileChooser.class.getName());

  /**
   * Copies the file in selectedFilePath to specified folder. The name of the destination
   * file is the same name as the selected file. All files in the selected file parent directory
   * are copied to the destination folder.
   *
   * @param toDir            Destination directory
   * @param selectedFilePath File path of the file to be copied
   * @return Absolute path of the destination file. Returns null if file is not copied.
   */
  @Override
  protected String copySelectedFileToDir(String toDir, String selectedFilePath) {
    // The user is asked only when the destination exists and already holds entries; an empty or
    // absent folder is replaced without a prompt.
    Path toDirPath = Paths.get(toDir);
    if (toDirPath.toFile().exists() && toDirPath.toFile().list().length != 0) {
      int result = JOptionPane.showConfirmDialog(this.getSwingComponent(),
              "A base project already exist.\n" +
                      "Do you want to delete the previous base project and use this as the new base project?",
              "Delete base project", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
      // Any answer but Yes, a closed dialog too, returns null here and leaves the existing base
      // project untouched, because nothing has been deleted yet.
      if (result != JOptionPane.YES_OPTION) {
        return null;
      }
    }

    Path apPath = Paths.get(selectedFilePath);
    try {
      if (new File(toDir).exists()) {
        // Reverse order visits children before their parents, so each directory is already empty
        // when it is deleted. The destination folder itself is removed too.
        try (Stream<Path> paths = Files.walk(toDirPath)) {
          paths.sorted(Comparator.reverseOrder())
                  .map(Path::toFile)
                  .forEach(File::delete);
        }
      }

      // Every entry next to the selected file is copied, not just the file, so the whole project
      // folder is carried over.
      File[] filesToCopy;
      try (Stream<Path> entries = Files.list(apPath.getParent())) {
        filesToCopy = entries.map(Path::toFile)
                .collect(Collectors.toList())
                .toArray(new File[0]);
      }
      FileUtils.copyFilesToDirectory(filesToCopy, toDirPath.toFile());

      File input = apPath.toFile();
      File output = new File(toDir + File.separator + input.getName());

      // Both paths are made canonical so they share one form before the relative path is derived.
      // For example, toDir /p/base and file /p/base/x.ap give x.ap.
      URI selectedFileURI = new File(output.getAbsolutePath()).getCanonicalFile().toURI();
      URI basePathURI = new File(toDir).getCanonicalFile().toURI();
      setRelativePathAsNodeValue(basePathURI, selectedFileURI);
      return output.getAbsolutePath();
    } catch (IOException e) {
      String message = "Failed to copy base project '" + selectedFilePath + "' to specified project path '" + toDir + "', " + e.getMessage();
      uabLogger.log(Level.SEVERE, message, UserReportGenerator.type.PROGRAM);
      logger.log(Level.SEVERE, message, e);
      return null;
    }
  }

  /**
   * Opens the folder that contains the selected file in the system file browser, not the file
   * itself.
   */
  @Override
  protected void open() {
    try {
      String fileName = ((JTextField) this.swingComponent).getText();
      // An empty field is rejected before any path is resolved from it.
      if ("".equals(fileName)) {
        String message = "Please select a file.";
        JOptionPane.showMessageDialog(this.wizardFrame, message, "ERROR", JOptionPane.ERROR_MESSAGE);
        return;
      }
      File file = new File(this.getSelectedAbsolutePath());
      File directoryFile = new File(file.getParent());

      if (!directoryFile.exists()) {
        String message = "The selected directory doesn't exist.";
        JOptionPane.showMessageDialog(this.wizardFrame, message, "ERROR", JOptionPane.ERROR_MESSAGE);
        return;
      }

      Desktop.getDesktop().open(directoryFile);
    } catch (IOException e) {
      this.logger.log(Level.WARNING, "Exception opening the selected folder. " + e.getMessage(), e);
      JOptionPane.showMessageDialog(this.wizardFrame, "Exception opening the selected file or folder. " + e.getMessage(), "ERROR", JOptionPane.ERROR_MESSAGE);
    }

  }

}
