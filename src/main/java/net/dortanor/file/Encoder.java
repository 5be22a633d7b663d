package net.dortanor.file;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Scanner;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.TrueFileFilter;

/**
 * Each file's key is computed from its own file name alone, not from its directory or its
 * contents.
 */
public class Encoder {

	private static final boolean doQuery = false;
	
	private static String inputDirectory;
	private static String outputDirectory;

	/**
	 * Batch-encodes every file in the input directory into the output directory.
	 */
	public static void main(String[] args) {
		// Any command-line argument switches to prompting for both directories; the argument
		// values themselves are never read.
		if(args.length >0)
		{
			Scanner reader = new Scanner(System.in);
			System.out.println("Enter directory containing resources: ");
			inputDirectory = reader.nextLine();
			System.out.println("Enter destination directory: ");
			outputDirectory = reader.nextLine();
			reader.close();
		}
		else //Hardcoded default directories; the old output is deleted first
		{
			// The inputDirectory and outputDirectory system properties override these defaults.
			// Only this branch empties the output directory first, so no stale files from earlier
			// runs are left behind.
			inputDirectory = System.getProperty("inputDirectory", "D:\\Cloud\\Dropbox\\J\\@BCGDX\\origResources");
			outputDirectory = System.getProperty("outputDirectory", "D:\\Cloud\\Dropbox\\J\\@BCGDX\\dev\\core\\assets\\resource");
			FileUtils.deleteQuietly(new File(outputDirectory));
		}
		long startTime = System.nanoTime();
		System.out.println("Encoding\n\t" + inputDirectory + "\n\tto\n\t" + outputDirectory);
		Encoder.cryptDir(inputDirectory,outputDirectory);
		long endTime = System.nanoTime();
		long durationInNanoSecs = (endTime - startTime);
		// The division is done on longs before widening to double, so the value is whole
		// milliseconds.
		double durationInMillis = (durationInNanoSecs/1000000);
		System.out.println(durationInMillis + " milliseconds elapsed.\nEncoding completed.");
	}

	/**
	 * Encode inFile into outputFile and display the process. For the most part, this just manages the reader/writer (most of the encoding happens in {@link #encodeIntoStream}).
	 * @return outputFile, or null if inFile does not exist or the encoding failed
	 */
	public static File crypt(File inFile, File outputFile) {
		if (inFile.exists()) {
			String inName = inFile.getName(), inPath = inFile
					.getParent();
				System.out.print("\tEncoding " + inPath + " : " + inName);
				// The parent directories must exist before FileOutputStream opens the file, or it
				// throws FileNotFoundException.
				Filemgr.makeDirsIfNecessary(outputFile.getParent(),"");
				try {
					BufferedInputStream input = new BufferedInputStream(
							new FileInputStream(inFile));
					BufferedOutputStream output = new BufferedOutputStream(
							new FileOutputStream(outputFile));
					encodeIntoStream(input, output, Filemgr.key(inName));

					input.close();
					output.close();
					System.out.print("\n\t...successful.\n");
					return outputFile;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return null;
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
		}
		return null;
	}

	/**
	 * Writes every byte of input to output, shifted or inverted depending on the current
	 * lowest bit of key; key is halved each byte and restarts from its original value at 0.
	 */
	private static void encodeIntoStream(BufferedInputStream input,
			BufferedOutputStream output, int key) throws IOException {
		int origKey = key;
		// read() gives 0..255, or -1 at the end. write() keeps only the low 8 bits, so data 0 in
		// the odd branch becomes 0xFF and ~(data+1) always lands in 0..255.
		for (int data = input.read(); data != -1; data = input.read()) {
			// With 'A' (65), an odd key writes 64 and an even key writes ~66, whose low byte is
			// 0xBD.
			if (key % 2 == 1) {
				output.write(data - 1);
			} else {
				output.write(~(data + 1));
			}
			// Each bit of key picks the branch for one byte, lowest bit first. Key 6 (binary 110)
			// gives even, odd, odd and then restarts, so the pattern repeats every bit-length of
			// key.
			key = (key / 2 == 0) ? origKey : key / 2;
		}
	}
	
	public static void cryptDir(String dir, String output)
	{
		File dirToCrypt = new File(dir);
		String inFld = dirToCrypt.getPath();
		// Both filters accept everything, so files in every subdirectory are listed; directories
		// themselves are not returned.
		Collection<File> files = FileUtils.listFiles(dirToCrypt, TrueFileFilter.INSTANCE, TrueFileFilter.INSTANCE);
		for (File file : files) {
			// Appending the part of the path after inFld mirrors the input's subdirectory layout
			// under output.
			File outputFile = new File(output+Filemgr.nothingBefore(file.getPath(),inFld));
			System.out.println("Accessed: " + outputFile);
			Encoder.crypt(file, outputFile);
		}
	}
}
