package com.autochips.logo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the head unit's boot-logo writer, a device that does not exist off the car.
 * writelogo writes the given bytes to a plain file that stands in for the logo partition: the
 * file named by the system property atclogo.file, by default atclogo.raw in java.io.tmpdir.
 */
public class AtcLogo {

	public static void writelogo(byte[] buf, int offset, int len) throws IOException {
		String path = System.getProperty("atclogo.file",
				new File(System.getProperty("java.io.tmpdir"), "atclogo.raw").getPath());
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(buf, offset, len);
		}
	}
}
