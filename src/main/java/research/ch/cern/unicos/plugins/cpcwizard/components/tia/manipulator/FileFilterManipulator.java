package research.ch.cern.unicos.plugins.cpcwizard.components.tia.manipulator;

import java.io.File;
import java.io.FileFilter;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Manipulator that applies a file filter on a file list.
 */
public class FileFilterManipulator implements FileListManipulator {

  private final FileFilter fileFilter;

  /**
   * Initialize the file filter with the actual implementation on filtering rules.
   *
   * @param fileFilter - filter deciding which files are kept
   */
  public FileFilterManipulator(final FileFilter fileFilter) {
    this.fileFilter = fileFilter;
  }

  @Override
  public List<File> manipulate(final List<File> original) {
    // A null input yields an empty list; kept files stay in input order, and a stateful filter
    // such as FileNameUniqueFilter sees them in that order.
    Stream<File> originalStream = original == null ? Stream.empty() : original.stream();
    return originalStream.filter(fileFilter::accept)
                         .collect(Collectors.toList());

  }

}
