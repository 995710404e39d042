package research.ch.cern.unicos.plugins.cpcwizard.components.tia.filters;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import research.ch.cern.unicos.plugins.cpcwizard.components.tia.FileNamesSupplier;

/**
 * FileFilter that accepts a file only if its name is in the provided list. The filter is case insensitive.
 */
public class FileNameInListCaseInsensitiveFilter implements FileFilter {

  private List<String> fileNames = Collections.emptyList();

  /**
   * Initialize the filter with a supplier of the file names that are allowed to be filtered.
   *
   * @param fileNamesSupplier - supplier of the file names allowed to be accepted
   */
  public FileNameInListCaseInsensitiveFilter(final FileNamesSupplier fileNamesSupplier) {
    // Names are read and lowercased once here, so later changes from the supplier are not seen. A
    // null supplier or null list leaves the empty list, which accepts nothing.
    if (fileNamesSupplier != null) {
      fileNames = Optional.ofNullable(fileNamesSupplier.get())
                          .map(List::stream)
                          .map(stream -> stream.map(String::toLowerCase))
                          .map(stream -> stream.collect(Collectors.toList()))
                          .orElse(Collections.emptyList());
    }
  }

  @Override
  public boolean accept(final File file) {
    if (fileNames != null) {
      // Only the bare name is compared, not the path: "Main.SCL" matches a list entry "main.scl".
      return fileNames.contains(file.getName()
                                    .toLowerCase());
    }
    return false;
  }

}
