/*
 * Holds the game's interface text in a static key-to-sentence map. loadLang picks the Russian or
 * English sentence file from isRussianLang, and loadSentencesFromFile reads it through
 * LoadingManager.openFile. Each line is then stored under a fixed key by its position in the file.
 * getSen looks sentences up afterwards, so loadLang must run first.
 */
package com.cynedex.game;

import com.badlogic.gdx.utils.Array;
import com.fensatec.categoryloaderlib.elements.Language;

import java.util.HashMap;

public class LanguageManager {

    /**
     * Shared by every caller. A reload puts the same keys again, so switching language replaces
     * every value rather than adding new ones.
     */
    private static HashMap<String, String> map = new HashMap<String, String>();

    public static boolean isRussianLang = true;

    public static Language language = Language.RUS;

    /**
     * Returns null for any key that was never loaded, including every key before loadLang has run.
     */
    public static String getSen(String name){
        if(map.containsKey(name)){
            return map.get(name);
        }
        return null;
    }

    public static void loadLang(){
        // Read once per call, so changing the flag has no effect until loadLang is called again.
        if(isRussianLang){
            loadSentencesFromFile("Data\\Lang\\sentences_ru");
        }else{
            loadSentencesFromFile("Data\\Lang\\sentences_en");
        }
    }

    private static void loadSentencesFromFile(String fileName){
        Array<String> array = LoadingManager.openFile(fileName);

        map.put("CongTitle",array.get(0));
        map.put("CongDesc",array.get(1));
        map.put("LastRecord",array.get(2));
        map.put("RateAppl",array.get(3));
        map.put("Click1",array.get(4));
        map.put("Click2",array.get(5));
        map.put("Click3",array.get(6));
        map.put("Mode",array.get(7));
        map.put("Touch",array.get(8));
        map.put("Drag",array.get(9));
        map.put("Stars",array.get(10));
        map.put("Warning",array.get(11));
        map.put("OfflineDesc",array.get(12));
        map.put("FinishedTime",array.get(13));
        map.put("StopDesc",array.get(14));
        map.put("ModeTouchTut",array.get(15));
        map.put("ModeDragTut",array.get(16));
        map.put("ModeSelectionTut",array.get(17));
        map.put("StarsTut",array.get(18));
        map.put("StarDesc1", array.get(19));
        map.put("StarDesc2", array.get(20));
        map.put("Stack", array.get(21));
        map.put("Correct", array.get(22));
        map.put("Wrong", array.get(23));
        map.put("RepeatTitle", array.get(24));
        map.put("RepeatDesc", array.get(25));
        map.put("repeatButton", array.get(26));
        map.put("load1", array.get(27));
        map.put("load2", array.get(28));
        map.put("load3", array.get(29));
        map.put("load4", array.get(30));
        map.put("wrongans", array.get(31));
        map.put("secondchance", array.get(32));
        map.put("bomb", array.get(33));
        map.put("CategoryLoading", array.get(34));
        map.put("PixmapLoading", array.get(35));
        map.put("LoadingCanceling", array.get(36));
        map.put("Cancel", array.get(37));
        map.put("Wait", array.get(38));
    }
}
