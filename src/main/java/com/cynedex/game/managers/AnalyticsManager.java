/*
 * Holds the analytics account id and the sign-in flag, and forwards reports and requests to a
 * single AnalyticsSender. The id is loaded from a small local file with initClientData and written
 * back with saveClientData. Each forwarding method does nothing, or returns false, until
 * prepareAnalyticsSender has created the sender. The sign-in flag, set by fireaseSigned, is read
 * by CategoryManager.update.
 */
package com.cynedex.game.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;
import com.cynedex.game.analytics.AnalyticsSender;
import com.cynedex.game.analytics.EventAnalytics;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AnalyticsManager {

    private static AnalyticsSender analyticsSender;
    private static EventAnalytics eventAnalytics;
    private static boolean isFirebaseSigned;
    /**
     * Holds "TEST" until initClientData runs; a missing file then sets it to empty, and a read
     * error leaves it unchanged.
     */
    private static String accountId = "TEST";

    public static void fireaseSigned() {
        isFirebaseSigned = true;
    }

    /**
     * When the file cannot be read, it is deleted so that the next start takes the missing-file
     * path, and the current id is kept.
     */
    public static void initClientData() {

        FileHandle handle = Gdx.files.local("Local\\firebaseclient.dat");

        if (handle.exists()) {

            InputStream is = handle.read();
            DataInputStream dis;

            try {
                dis = new DataInputStream(is);

                accountId = dis.readUTF();

            } catch (IOException e) {
                StreamUtils.closeQuietly(is);
                handle.delete();
                return;
            }

            try {
                dis.close();
            } catch (IOException e) {
            }

        } else {
            accountId = "";
        }
    }

    /**
     * An empty id is never written, so a missing file stays missing. write(false) replaces any
     * earlier contents instead of appending to them.
     */
    public static void saveClientData() {
        if (accountId.equals("")) {
            return;
        }

        OutputStream stream = Gdx.files.local("Local\\firebaseclient.dat").write(false);

        DataOutputStream dos = new DataOutputStream(stream);

        try {
            dos.writeUTF(accountId);
            dos.close();
        } catch (IOException e) {
            StreamUtils.closeQuietly(dos);
        }

    }

    public static void requestExistingCategory(PFCategoryInfo _info) {
        if (analyticsSender != null) {
            analyticsSender.requestExistingCategory(_info.getId());
        }
    }

    public static void prepareAnalyticsSender() {
        analyticsSender = new AnalyticsSender();
    }

    public static void sendCategoryRecord(final String _catKey, final String _figName, final int _attemptsCount, final boolean _win, final int _totalQusUsed) {
        if (analyticsSender != null) {
            analyticsSender.sendCategoryRecord(_catKey, _figName, _attemptsCount, _win, _totalQusUsed);
        }
    }

    public static void sendCategoryReview(String _catKey, int _like, int _hardness) {
        if (analyticsSender != null) {
            analyticsSender.sendCategoryReview(_catKey, _like, _hardness);
        }
    }

    public static void sendAccount(int _age, boolean _isMale) {
        if (analyticsSender != null) {
            analyticsSender.sendCurrentAccountInfo(_age, _isMale);
        }
    }

    /**
     * Returns the sender's own result, or false when no sender exists yet.
     */
    public static boolean updateAccountRequesting() {
        if (analyticsSender == null) {
            return false;
        }

        return analyticsSender.updateAccountRequest();
    }

    public static boolean updateCategoryRequesting() {
        if (analyticsSender == null) {
            return false;
        }

        return analyticsSender.updateCategoryRequest();
    }

    public static void requestExistingAccount() {
        if (analyticsSender != null) {
            analyticsSender.requestExistingAccount();
        }
    }

    public static AnalyticsSender getAnalyticsSender() { return analyticsSender; }

    public static String getAccountId() {
        return accountId;
    }

    public static void setAccountId(String _accountId) {
        accountId = _accountId;
    }

    public static boolean isFirebaseSigned() {
        return isFirebaseSigned;
    }

    public static EventAnalytics getEventAnalytics() {
        return eventAnalytics;
    }

    public static void setEventAnalytics(EventAnalytics _eventAnalytics) {
        eventAnalytics = _eventAnalytics;
    }


}
