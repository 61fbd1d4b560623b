/*
 * Saves and loads objects under "Local\\" through PFDataStreamReaderWriter. The object's bytes are
 * built in memory first, then each byte is XORed with the static key before it is written to the
 * file.
 */
package com.cynedex.game.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PFFileReaderWriter {

	private static byte key;
	
	/**
	 * XOR undoes itself, so applying the same key on read restores the bytes that were written.
	 */
	private static byte xor(final byte in, final byte query) {
		
		return (byte)(in ^ query);
	}
	
	public static void write(final String fileName, final PFDataStreamReaderWriter writer) {
		
		FileHandle fh = Gdx.files.local("Local\\" + fileName);
		OutputStream file = fh.write(false);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			writer.write(dos);
			byte[] arr = baos.toByteArray();
			for (int i = 0; i < arr.length; i++) {
				arr[i] = xor(arr[i], key);
			}
			file.write(arr);
			dos.close();
			baos.close();
			file.close();
		} catch (IOException e) {

		}
	}
	
	/**
	 * Returns true once the reader has consumed the decoded bytes and the stream has closed. It
	 * returns false when the file is missing, or when an IOException occurs, in which case the
	 * file is also deleted. The finally block closes the file on every path.
	 */
	public static boolean read(final String fileName, final PFDataStreamReaderWriter reader) {
		
		FileHandle fh = Gdx.files.local("Local\\" + fileName);
		if (fh.exists()) {
			InputStream file = fh.read();
			try {
				// Treats available() as the file's full length and loads it with a single read
				// call.
				byte[] arr = new byte[file.available()];
				file.read(arr);
				for (int i = 0; i < arr.length; i++) {
					arr[i] = xor(arr[i], key);
				}
				ByteArrayInputStream bais = new ByteArrayInputStream(arr);
				DataInputStream dis = new DataInputStream(bais);
				reader.read(dis);
				try {
					dis.close();
					return true;
				} catch (IOException e) {
					fh.delete();
					return false;
				}
			} catch (IOException e) {
				fh.delete();
				return false;
			} finally {
				StreamUtils.closeQuietly(file);
			}
		}
		return false;
	}
}
