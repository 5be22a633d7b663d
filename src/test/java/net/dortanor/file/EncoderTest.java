/*
 * Checks the encoder end to end in temporary folders: main, with folders read either from standard
 * input or from system properties, then cryptDir over a tree and crypt on a single file. Each test
 * writes plain bytes under the temp folder, runs the encoder and compares the output with fixed
 * byte arrays. Standard input and the system properties are global, so each test that changes them
 * restores them in a finally block.
 */
package net.dortanor.file;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class EncoderTest {

	/** "hello" in a file named a.txt (key 496) */
	static final byte[] HELLO_ENCODED = { (byte) 0x96, (byte) 0x99, (byte) 0x92, (byte) 0x92, 0x6E };

	/**
	 * JUnit gives each test a fresh, empty folder and deletes it afterwards, so no test sees
	 * another's files.
	 */
	@TempDir
	File tmp;

	@Test
	public void mainAsksForFoldersAndEncodesTree() throws IOException {
		File in = new File(tmp, "res");
		FileUtils.writeByteArrayToFile(new File(in, "a.txt"), "hello".getBytes("US-ASCII"));
		FileUtils.writeByteArrayToFile(new File(in, "sub/deep/b"), new byte[] { 0, (byte) 0xff });
		// The parent folder new does not exist yet, so main has to create nested output folders
		// itself.
		File out = new File(tmp, "new/out");
		InputStream stdin = System.in;
		// With the ask argument, main reads two lines: the input folder first, then the output
		// folder.
		System.setIn(new ByteArrayInputStream((in.getPath() + "\n" + out.getPath() + "\n").getBytes()));
		try {
			Encoder.main(new String[] { "ask" });
		} finally {
			System.setIn(stdin);
		}
		assertArrayEquals(HELLO_ENCODED, FileUtils.readFileToByteArray(new File(out, "a.txt")));
		// key("b") = 99: odd, odd -> each byte minus one
		assertArrayEquals(new byte[] { (byte) 0xff, (byte) 0xfe }, FileUtils.readFileToByteArray(new File(out, "sub/deep/b")));
	}

	@Test
	public void mainWithoutArgumentClearsOutputThenEncodes() throws IOException {
		File in = new File(tmp, "res");
		FileUtils.writeByteArrayToFile(new File(in, "a.txt"), "hello".getBytes("US-ASCII"));
		File out = new File(tmp, "out");
		// This file is already in the output folder, and main must remove it before it encodes.
		File stale = new File(out, "stale");
		FileUtils.writeByteArrayToFile(stale, new byte[] { 1 });
		System.setProperty("inputDirectory", in.getPath());
		System.setProperty("outputDirectory", out.getPath());
		try {
			Encoder.main(new String[0]);
		} finally {
			System.clearProperty("inputDirectory");
			System.clearProperty("outputDirectory");
		}
		assertFalse(stale.exists());
		assertArrayEquals(HELLO_ENCODED, FileUtils.readFileToByteArray(new File(out, "a.txt")));
	}

	@Test
	public void cryptDirMirrorsPathsWhenFolderNameRecurs() throws IOException {
		// The folder name res appears twice in this path, so output paths must be taken relative
		// to the whole input folder. That puts a.txt straight under out, not under out/res.
		File in = new File(tmp, "res/res");
		FileUtils.writeByteArrayToFile(new File(in, "a.txt"), "hello".getBytes("US-ASCII"));
		File out = new File(tmp, "out");
		Encoder.cryptDir(in.getPath(), out.getPath());
		assertArrayEquals(HELLO_ENCODED, FileUtils.readFileToByteArray(new File(out, "a.txt")));
	}

	@Test
	public void cryptMakesFoldersOrReturnsNullOnMissingInput() throws IOException {
		File in = new File(tmp, "a.txt");
		FileUtils.writeByteArrayToFile(in, "hello".getBytes("US-ASCII"));
		File out = new File(tmp, "x/y/a.txt");
		// crypt returns the output file it wrote, after creating the missing parents x and y.
		assertEquals(out, Encoder.crypt(in, out));
		assertArrayEquals(HELLO_ENCODED, FileUtils.readFileToByteArray(out));

		File missingOut = new File(tmp, "z/a.txt");
		// A missing input gives null and must leave no output folder behind.
		assertNull(Encoder.crypt(new File(tmp, "missing.txt"), missingOut));
		assertFalse(missingOut.getParentFile().exists());
	}
}
