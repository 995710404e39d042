package research.ch.cern.unicos.plugins.cpcwizard.components.tia.manipulator;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import research.ch.cern.unicos.plugins.cpcwizard.components.tia.FileNamesSupplier;

/**
 * Manipulator that add files to the filelist based on a file name supplier.
 */
public class AddFilesManipulator implements FileListManipulator {

  private final FileNamesSupplier fileNamesSupplier;

  /**
   * Initialize the Manipulator with a list of file names that should be added to the existing file list.
   *
   * @param fileNamesSupplier - supplier of the file names
   */
  public AddFilesManipulator(final FileNamesSupplier fileNamesSupplier) {
    this.fileNamesSupplier = fileNamesSupplier;
  }

  /**
   * Supplied names are appended after the original files, in order and without removing
   * duplicates; a null list on either side counts as empty. Each name becomes a File as given, so
   * relative names resolve against the working directory.
   */
  @Override
  public List<File> manipulate(final List<File> original) {
    Stream<File> originalStream = original == null ? Stream.empty() : original.stream();
    List<String> fileNames = fileNamesSupplier.get();
    Stream<String> fileNamesStream = fileNames == null ? Stream.empty() : fileNames.stream();
    return Stream.concat(originalStream, fileNamesStream.map(File::new))
                 .collect(Collectors.toList());
  }

}
