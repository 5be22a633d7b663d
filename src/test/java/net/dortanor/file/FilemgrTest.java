/*
 * Unit tests for the static helpers in Filemgr: splitting paths and names, creating folders under
 * a base prefix, computing the name key and packing an int into bytes. The expected values fix the
 * edge cases, such as null when the separator is the first character.
 */
package net.dortanor.file;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class FilemgrTest {

	@Test
	public void nameHelpers() {
		assertEquals("c.txt", Filemgr.getFileNameFromPath("a/b/c.txt"));
		assertEquals("c.txt", Filemgr.getFileNameFromPath("c.txt"));
		// A separator at index 0 gives null, not the text after it.
		assertNull(Filemgr.getFileNameFromPath("/c.txt"));
		assertEquals("a/b.c", Filemgr.getPureFileName("a/b.c.txt"));
		assertEquals("abc", Filemgr.getPureFileName("abc"));
		assertEquals(".txt", Filemgr.getFileExtension("a/b.c.txt"));
		// A name without a dot yields itself, prefixed with a dot, as its extension.
		assertEquals(".abc", Filemgr.getFileExtension("abc"));
		assertEquals("b/c", Filemgr.getStringUntilFirstCharOf("a/b/c", '/', true));
		assertEquals("a", Filemgr.getStringUntilFirstCharOf("a/b/c", '/', false));
		assertEquals("abc", Filemgr.getStringUntilFirstCharOf("abc", '/', true));
		assertNull(Filemgr.getStringUntilFirstCharOf("/abc", '/', false));
		// The prefix is removed only when it is present; otherwise the path comes back unchanged.
		assertEquals("/bar/baz", Filemgr.nothingBefore("/foo/bar/baz", "/foo"));
		assertEquals("/foo/bar", Filemgr.nothingBefore("/foo/bar", "/qux"));
	}

	@Test
	public void makeDirsIfNecessary(@TempDir File tmp) {
		// Backslash works as a separator alongside slash, and the folder path is appended to a
		// base given with a trailing slash.
		File c = Filemgr.makeDirsIfNecessary("a/b\\c", tmp.getPath() + "/");
		assertEquals(new File(tmp, "a/b/c").getAbsoluteFile(), c.getAbsoluteFile());
		assertTrue(c.isDirectory());
		// Only folder a sits directly in tmp, so the whole string is not taken as a single folder
		// name.
		assertEquals(1, tmp.list().length);
		assertNull(Filemgr.makeDirsIfNecessary(null, ""));
	}

	@Test
	public void keyAndBytes() {
		assertEquals(1, Filemgr.key(""));
		assertEquals(496, Filemgr.key("a.txt"));
		assertArrayEquals(new byte[] { 0x12, 0x34, 0x56, 0x78 }, Filemgr.storeIntInByteArray(new byte[4], 0x12345678));
		// A negative value is stored in two's complement, most significant byte first.
		assertArrayEquals(new byte[] { (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xfe }, Filemgr.storeIntInByteArray(new byte[4], -2));
	}
}
