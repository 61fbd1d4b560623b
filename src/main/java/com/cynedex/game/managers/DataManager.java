/*
 * Saves and loads the player's GameData by Java object serialization to local files. openData
 * reads the current save, or starts a new GameData when the file is missing or cannot be
 * deserialized, and it must run before getData, prepareData or saveData are used. openPreviousData
 * and deletePreviousFile handle an older save file separately and do not change the loaded data.
 */
package com.cynedex.game.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.cynedex.game.tools.data.GameData;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class DataManager {

    private static GameData data;

    public static GameData getData() {
        return data;
    }

    public static void prepareData() {
        data.prepareItems();
    }

    private static void createEmptyData() {
        data = new GameData();
    }

    /**
     * Any read or class-mismatch failure silently replaces the save with a fresh GameData; the
     * finally block closes the raw stream even when construction of the ObjectInputStream fails.
     */
    public static void openData() {
        FileHandle handle = Gdx.files.local("Local\\save2.dat");

        if (!handle.exists()) {
            // create an empty data
            createEmptyData();
        } else {
            // read from file

            InputStream is = handle.read();

            try {
                ObjectInputStream ois = new ObjectInputStream(is);
                data = (GameData) ois.readObject();
                ois.close();
            } catch (IOException e) {
                createEmptyData();
            } catch (ClassNotFoundException e) {
                createEmptyData();
            } finally {
                StreamUtils.closeQuietly(is);
            }
        }
    }

    public static void deletePreviousFile() {
        FileHandle handle = Gdx.files.local("Local\\save1.dat");

        if (handle.exists()) {
            handle.delete();
        }
    }

    /**
     * Returns a separate object, or null if the file is absent or unreadable; the data field is
     * left as it was.
     */
    public static GameData openPreviousData() {
        FileHandle handle = Gdx.files.local("Local\\save1.dat");

        if (handle.exists()) {

            InputStream is = handle.read();

            try {
                ObjectInputStream ois = new ObjectInputStream(is);
                GameData data = (GameData) ois.readObject();
                ois.close();
                return data;
            } catch (IOException e) {
                return null;
            } catch (ClassNotFoundException e) {
                return null;
            } finally {
                StreamUtils.closeQuietly(is);
            }
        }

        return null;
    }

    /**
     * updateCounts runs before writing so that the stored counts match the current data. The file
     * is overwritten, and false is returned on an I/O error.
     */
    public static boolean saveData() {
        data.updateCounts();
        OutputStream os = Gdx.files.local("Local\\save2.dat").write(false);

        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(data);
            oos.flush();
            oos.close();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            StreamUtils.closeQuietly(os);
        }
    }

}
