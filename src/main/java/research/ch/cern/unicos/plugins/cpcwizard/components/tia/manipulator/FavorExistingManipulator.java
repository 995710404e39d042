package research.ch.cern.unicos.plugins.cpcwizard.components.tia.manipulator;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * For all duplicated files (duplicated means it has exactly the same name) keeps only the one that already exists on
 * the filesystem, or the first one if none exists.
 */
public class FavorExistingManipulator implements FileListManipulator {

  @Override
  public List<File> manipulate(final List<File> original) {
    Stream<File> originalStream = original == null ? Stream.empty() : original.stream();
    // Groups by exact bare name; each group yields its first existing file, else its first entry.
    // Output order follows the HashMap from groupingBy, not the input.
    return originalStream.collect(Collectors.groupingBy(File::getName))
                         .values()
                         .stream()
                         .map(files -> files.stream()
                                            .filter(File::exists)
                                            .findFirst()
                                            .orElse(files.get(0)))
                         .collect(Collectors.toList());
  }

}
