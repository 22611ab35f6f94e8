/*
 * Walks the source trees of both parts, turns each .java path into a class name and initializes
 * that class, collecting every failure; it passes only with no failures and more than 100 classes
 * loaded.
 */
package vn.quarerio.ads;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every class of both parts loads, its static string tables decoded from their empty literals. */
@RunWith(RobolectricTestRunner.class)
public class ClassLoadTest {
	@Test
	public void everyClassOfBothPartsLoads() throws IOException {
		List<String> failed = new ArrayList<String>();
		int loaded = 0;
		for (String part : new String[] { "quarerio/src/main/java", "view/src/main/java" }) {
			Path root = Paths.get(part);
			try (Stream<Path> files = Files.walk(root)) {
				for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
					// Example: vn/quarerio/ads/link/AdLabel.java becomes
					// vn.quarerio.ads.link.AdLabel.
					String name = root.relativize(file).toString().replace(".java", "").replace('/', '.');
					try {
						Class.forName(name, true, getClass().getClassLoader());
						loaded++;
					} catch (Throwable e) {
						failed.add(name + ": " + e);
					}
				}
			}
		}
		assertTrue(failed.toString(), failed.isEmpty());
		assertTrue(loaded > 100);
	}
}
