package research.ch.cern.unicos.plugins.cpcwizard.components.tia.filters;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

/**
 * FileFilter that accepts a file only if all defined filters accept it.
 */
public class AllFileFilter implements FileFilter {

  private final List<FileFilter> fileFilters;

  /**
   * Initialize the filter with the list of filters that need to approve the file.
   *
   * @param fileFilters - filters that must accept the file
   */
  public AllFileFilter(final List<FileFilter> fileFilters) {
    this.fileFilters = fileFilters;
  }

  @Override
  public boolean accept(final File file) {
    // A null list rejects every file, while an empty list accepts every file, since allMatch is
    // true on an empty stream.
    if (fileFilters != null) {
      return fileFilters.stream().allMatch(fileFilter -> fileFilter.accept(file));
    }
    return false;
  }

}
