package net.dortanor.file;

import java.io.File;

public class Filemgr {

	/** Get name of file given path to the file by "removing" whatever precedes the last '/' */
	public static String getFileNameFromPath(String inPath)
	{
		// Only '/' is searched, so a backslash-separated path comes back whole.
		return getStringUntilLastCharOf(inPath,'/');
	}
	
	/** Get the path without its extension (everything from the last '.' on is cut off) */
	public static String getPureFileName(String inPath)
	{
		// Input must not be empty. The search runs over the whole path, so if the file name has no
		// '.' the path is cut at a '.' in a directory, e.g. "a.b/c" gives "a".
		int stopposition = inPath.length() - 1;
		StringBuilder tempname = new StringBuilder(inPath);
		while (tempname.charAt(stopposition) != '.') {
			if (stopposition < 1) {
				return inPath;
			}
			stopposition--;
		}
		tempname.delete(stopposition, inPath.length());
		return tempname.toString();
	}
	
	/** Get file extension (put a . then get everything from the end of the String back to the last '.')
	 */
	public static String getFileExtension(String inPath)
	{
		// With no '.' the whole input follows the dot, e.g. "abc" gives ".abc".
		return "." + getStringUntilLastCharOf(inPath, '.');
	}
	
	/** return some string built from stopChar to the last char of input (cuts off the anything before the last position of the char) */
	public static String getStringUntilLastCharOf(String input, char stopChar)
	{
		// Input must not be empty. Returns what follows the last stopChar, e.g. "a/b/c.txt" with
		// '/' gives "c.txt". A trailing stopChar gives "", and no stopChar returns the input
		// unchanged.
		int stopposition = input.length() - 1;
		StringBuilder tempname = new StringBuilder(input);
		while (tempname.charAt(stopposition) != stopChar) {
			if (stopposition < 1) {
				return input; //bail: stopChar not found
			}
			stopposition--;
		}
		tempname.delete(0, stopposition + 1);
		// Null only when the last stopChar sits at index 0, e.g. "/x" with '/'.
		if (stopposition != 0)
		{
			return tempname.toString();			
		}
		else{
			return null; //file starts with stopchar.
		}
	}

	/**
	 * Input must not be empty. With delFront true this returns what follows the first stopChar,
	 * otherwise what precedes it: "ab:cd" with ':' gives "cd" or "ab".
	 */
	public static String getStringUntilFirstCharOf(String input, char stopChar, boolean delFront)
	{
		int stopposition = 0;
		StringBuilder tempname = new StringBuilder(input);
		while (tempname.charAt(stopposition) != stopChar) {
			stopposition++;
			if (stopposition >= input.length()) {
				return input; //bail: stopChar not found
			}
		}
		if(delFront)
		{
			tempname.delete(0, stopposition + 1);
		}
		else
		{
			tempname.delete(stopposition, tempname.length());
		}
		// A stopChar at index 0 yields null whichever part was kept.
		if (stopposition != 0)
		{
			return tempname.toString();			
		}
		else{
			return null; //file starts with stopchar.
		}
	}
	
	/** return whatever follows the beginning (beginning is cut off) 
	 * 		e.g. input = /foo/bar/baz ; beginning = /foo -> output = ^/bar/baz */
	public static String nothingBefore(String input, String beginning)
	{
		StringBuilder output = new StringBuilder(input);
		// The first occurrence anywhere in input is cut along with everything before it; if
		// beginning is absent, input comes back unchanged.
		int position = input.indexOf(beginning);
		if(position!= -1)
		{
			output.delete(0, position+beginning.length());
		}
		return output.toString();
	}
	
	/**
	 * Creates every directory along dir (prefixed with path) that does not exist yet.
	 * @return the last directory of dir, or null if dir is null
	 */
	public static File makeDirsIfNecessary(String dir, String path) {
		StringBuilder sDir = new StringBuilder();
		File outDir = null;
		if(dir!= null)
		{
			// dir must not be empty. The trailing '/' makes the loop also create the last
			// component.
			if(dir.charAt(dir.length()-1)!= '/')
			{
				dir += '/';
			}
			dir = dir.replace('\\', '/');
			for (int i = 0; i < dir.length(); i++) {
				if (dir.charAt(i) != '/') {
					sDir.append(dir.charAt(i));
				} else {
					sDir.append(dir.charAt(i));
					// Components are created one at a time with mkdir, each relative to the
					// absolute path built so far; with an empty prefix the first one resolves
					// against the working directory.
					outDir = new File(path + sDir.toString());
					if (!outDir.exists()) {
						outDir.mkdir();
					}
					path = outDir.getAbsolutePath();
					if (path.charAt(path.length() - 1) != '\\'
							&& path.charAt(path.length() - 1) != '/') {
						path += '/';
					}
					sDir = new StringBuilder();
				}
			}
		}

		return outDir;
	}

	/** Get the sum of the chars of name + 1 (never 0) */
	public static int key(String name){
		// Example: "ab" gives 1 + 97 + 98 = 196.
		int key = 1;
		for (int i = 0; i < name.length(); i++) {
			key += name.charAt(i);
		}
		return key;
	}
	
	/** Store x in ret[0..3], most significant byte first: each byte is x shifted right by a multiple of 8 bits, masked with 0xff.
	 */
	public static byte[] storeIntInByteArray(byte[] ret, int x)
	{
		// ret needs at least 4 elements; it is filled in place and returned. Example: 0x01020304
		// gives {1, 2, 3, 4}.
		ret[3] = (byte) (x & 0xff);
		ret[2] = (byte) ((x >> 8) & 0xff);
		ret[1] = (byte) ((x >> 16) & 0xff);
		ret[0] = (byte) ((x >> 24) & 0xff);
		return ret;
	}
	
}
