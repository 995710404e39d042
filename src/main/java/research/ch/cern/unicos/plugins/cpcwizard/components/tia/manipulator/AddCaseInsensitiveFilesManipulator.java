/*
 * Expands a file list by replacing each entry with the files in its parent directory whose names
 * match it ignoring case, falling back to the entry itself when none are found. manipulate runs
 * each input file through existingFilesIgnoringCases and firstNotEmpty, so the output keeps the
 * input order.
 */
package research.ch.cern.unicos.plugins.cpcwizard.components.tia.manipulator;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Manipulator that replaces each file with the files on the filesystem whose names differ only in casing, keeping the
 * file itself if none exists.
 */
public class AddCaseInsensitiveFilesManipulator implements FileListManipulator {

  @Override
  public List<File> manipulate(final List<File> original) {
    return original.stream()
                   .flatMap(file -> firstNotEmpty(existingFilesIgnoringCases(file), Arrays.asList(file)).stream())
                   .collect(Collectors.toList());
  }

  private List<File> firstNotEmpty(final List<File> first, final List<File> second) {
    if (first.isEmpty()) {
      return second;
    }
    return first;
  }

  /**
   * Yields an empty list when the file is null, has no parent, or listFiles returns null because
   * the parent is not a readable directory. For example, for "src/Main.xml" with "main.xml" and
   * "MAIN.XML" on disk, both are returned.
   */
  private List<File> existingFilesIgnoringCases(final File file) {
    return Optional.ofNullable(file)
                   .map(File::getParentFile)
                   .map(parent -> parent.listFiles((dir, name) -> name.equalsIgnoreCase(file.getName())))
                   .map(Arrays::stream)
                   .map(stream -> stream.collect(Collectors.toList()))
                   .orElse(Collections.emptyList());
  }

}
