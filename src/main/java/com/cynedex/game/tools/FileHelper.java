/*
 * Static helpers that persist small pieces of game state as files under the local "Local\\"
 * folder, using DataOutputStream and DataInputStream: a timer with its date, a best record,
 * tutorial flags and saved figure data. Loaders return defaults when a file is missing. When a
 * read throws, they close the stream, delete the file and return whatever they have so far, so a
 * damaged file is reset. Writers open the file with append off, so each save replaces the old
 * contents, and they ignore IOException.
 */
package com.cynedex.game.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.StreamUtils;
import com.cynedex.game.tools.data.AbstractSavedFigsData;
import com.cynedex.game.tools.data.SingleSavedFigsData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FileHelper {

	/**
	 * Adds calendar days, so month ends roll over: 31 Jan plus 1 gives 1 Feb. A negative count
	 * moves the date back.
	 */
	public static Date addDays(Date date, int daysNum) {
		Calendar myCal = Calendar.getInstance();
		myCal.setTime(date);
		myCal.add(Calendar.DATE, daysNum);
		Date newDate = myCal.getTime();
		myCal.clear();
		return newDate;
	}

	/**
	 * Stores the float first and then the date as "dd.MM.yyyy" text. The time of day is dropped,
	 * so a reloaded date is midnight of that day.
	 */
	public static void saveDateTimer(final Date date, final float timerTime) {

		SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
		String formattedDate = df.format(date);

		OutputStream file = Gdx.files.local("Local\\timer.dat").write(false);
		DataOutputStream dos = new DataOutputStream(file);
		try {
			dos.writeFloat(timerTime);
			dos.writeUTF(formattedDate);

			dos.close();
		} catch (IOException e) {

		}
	}

	/**
	 * Returns a two-element Array: a Float timer, then a Date. A missing file gives 0 and the
	 * current date. If a read fails, both values are added only after the reads, so the array
	 * comes back empty and callers must check its size.
	 */
	public static Array openDateTimer() {

		FileHandle fh = Gdx.files.local("Local\\timer.dat");
		Array arr = new Array();
		if (fh.exists()) {
			InputStream file = fh.read();
			DataInputStream dis;
			try {
				dis = new DataInputStream(file);
				float timerTime = dis.readFloat();

				String dateStr = dis.readUTF();

				SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
				Date date = new Date();
				try {
					date = df.parse(dateStr);
				} catch (ParseException e) {
					// keeps the current date
				}

				arr.add(new Float(timerTime));
				arr.add(date);
			} catch (IOException e) {
				StreamUtils.closeQuietly(file);
				fh.delete();
				return arr;
			}
			try {
				dis.close();
			} catch (IOException e) {
			}
		} else {
			arr.add(new Float(0));
			arr.add(new Date());
		}
		return arr;

	}

	public static void deleteSaveFile() {

		FileHandle fh = Gdx.files.local("Local\\save.dat");
		if (fh.exists()) {

			fh.delete();
		}

	}

	/**
	 * Returns -1 both when no record file exists and when it cannot be read.
	 */
	public static int loadRecord() {
		int result = -1;
		FileHandle fh = Gdx.files.local("Local\\record.dat");
		if (fh.exists()) {
			InputStream file = fh.read();
			DataInputStream dis;
			try {
				dis = new DataInputStream(file);
				result = dis.readInt();
			} catch (IOException e) {
				StreamUtils.closeQuietly(file);
				fh.delete();
				return result;

			}
			try {
				dis.close();
			} catch (IOException e) {
			}
		}
		return result;
	}

	public static void saveRecord(final int record) {

		OutputStream file = Gdx.files.local("Local\\record.dat").write(false);
		DataOutputStream dos = new DataOutputStream(file);
		try {
			dos.writeInt(record);

			dos.close();
		} catch (IOException e) {

		}

	}

	/**
	 * Fills the caller's array in place and returns that same array, reading as many booleans as
	 * its length. If the file is shorter, an EOFException deletes it, and values read before the
	 * failure stay in the array.
	 */
	public static boolean[] loadBools(String path, boolean[] bools) {

		FileHandle fh = Gdx.files.local(path);
		boolean[] result = bools;
		if (fh.exists()) {
			InputStream file = fh.read();
			DataInputStream dis;
			try {
				dis = new DataInputStream(file);
				for (int i = 0; i < bools.length; i++) {
					result[i] = dis.readBoolean();
				}
			} catch (IOException e) {
				StreamUtils.closeQuietly(file);
				fh.delete();
				return result;

			}
			try {
				dis.close();
			} catch (IOException e) {
			}
		}
		return result;
	}

	public static void saveBools(String path, boolean[] bools) {
		FileHandle fh = Gdx.files.local(path);
		OutputStream file = fh.write(false);
		DataOutputStream dos = new DataOutputStream(file);
		try {
			for (int i = 0; i < bools.length; i++) {
				dos.writeBoolean(bools[i]);
			}
			dos.close();
		} catch (IOException e) {

		}
	}

	/**
	 * Stores one flag in the same format that loadBools and saveBools use.
	 */
	public static boolean[] loadTutorialFacts3() {
		return loadBools("Local\\tut3.dat", new boolean[1]);
	}

	public static void saveTutorialFacts3(final boolean[] tutorialFacts) {
		saveBools("Local\\tut3.dat", tutorialFacts);
	}

	/**
	 * Hand-written one-flag version of loadBools; false when the file is missing or unreadable.
	 */
	public static boolean[] loadTutorialFacts2() {
		boolean[] result = new boolean[1];
		FileHandle fh = Gdx.files.local("Local\\tut2.dat");
		if (fh.exists()) {
			InputStream file = fh.read();
			DataInputStream dis;
			try {
				dis = new DataInputStream(file);
				result[0] = dis.readBoolean();
			} catch (IOException e) {
				StreamUtils.closeQuietly(file);
				fh.delete();
				return result;
			}
			try {
				dis.close();
			} catch (IOException e) {
			}
		}
		return result;
	}

	public static void saveTutorialFacts2(final boolean[] tutorialFacts) {
		OutputStream file = Gdx.files.local("Local\\tut2.dat").write(false);
		DataOutputStream dos = new DataOutputStream(file);
		try {
			dos.writeBoolean(tutorialFacts[0]);
			dos.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Three flags that default to false, read in the same order saveTutorialFacts writes them.
	 */
	public static boolean[] loadTutorialFacts() {
		boolean[] result = { false, false, false };
		FileHandle fh = Gdx.files.local("Local\\tut.dat");
		if (fh.exists()) {
			InputStream file = fh.read();
			DataInputStream dis;
			try {
				dis = new DataInputStream(file);
				result[0] = dis.readBoolean();
				result[1] = dis.readBoolean();
				result[2] = dis.readBoolean();
			} catch (IOException e) {
				StreamUtils.closeQuietly(file);
				fh.delete();
				return result;

			}
			try {
				dis.close();
			} catch (IOException e) {
			}
		}
		return result;
	}

	/**
	 * The array needs at least three elements, or the index throws.
	 */
	public static void saveTutorialFacts(final boolean[] tutorialFacts) {
		OutputStream file = Gdx.files.local("Local\\tut.dat").write(false);
		DataOutputStream dos = new DataOutputStream(file);
		try {
			dos.writeBoolean(tutorialFacts[0]);
			dos.writeBoolean(tutorialFacts[1]);
			dos.writeBoolean(tutorialFacts[2]);
			dos.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Reads the body for format tag 0: an int count followed by that many ints. For example, bytes
	 * for 2, 7, 9 give the array {7, 9}.
	 */
	public static AbstractSavedFigsData read0(DataInputStream reader) throws IOException {
		int[] arr = null;
		int l = reader.readInt();
		arr = new int[l];
		for (int i = 0; i < arr.length; i++) {
			arr[i] = reader.readInt();
		}
		return new SingleSavedFigsData(arr);
	}

	/**
	 * Layout: star count (int), format tag 0 (short), array length (int), then the ints. This
	 * order must match openData and read0. Only SingleSavedFigsData is written.
	 */
	public static void saveData(final AbstractSavedFigsData data) {
		FileHandle fh = Gdx.files.local("Local\\save.dat");
		OutputStream file = fh.write(false);
		if (data instanceof SingleSavedFigsData) {
			DataOutputStream dos = new DataOutputStream(file);
			int[] arr = ((SingleSavedFigsData) data).getArray();
			try {
				dos.writeInt(data.getStarCount());
				dos.writeShort(0);
				dos.writeInt(arr.length);
				for (int i = 0; i < arr.length; i++) {
					dos.writeInt(arr[i]);
				}
				dos.close();
			} catch (IOException e) {

			}
		}
	}

	public static boolean isOldSaveDataExists() {
		return Gdx.files.local("Local\\save.dat").exists();
	}

	/**
	 * Reads the star count and the format tag, then dispatches on the tag to a body reader and
	 * applies the stars to the result. A missing file gives an empty SingleSavedFigsData; a failed
	 * read deletes the file and returns the same.
	 */
	public static AbstractSavedFigsData openData() {

		FileHandle fh = Gdx.files.local("Local\\save.dat");
		if (fh.exists()) {

			InputStream file = fh.read();
			DataInputStream dis;
			AbstractSavedFigsData result = null;
			try {
				dis = new DataInputStream(file);
				int stars = dis.readInt();
				short formatTag = dis.readShort();
				// Only tag 0 has a body reader here.
				switch (formatTag) {
				case 0:
					result = read0(dis);
					break;
				case 1:

					break;
				default:
					break;
				}
				result.setStars(stars);
			} catch (IOException e) {
				StreamUtils.closeQuietly(file);
				fh.delete();
				return new SingleSavedFigsData();
			}

			try {
				dis.close();
			} catch (IOException e) {
			}
			return result;
		} else
			return new SingleSavedFigsData();
	}
}
