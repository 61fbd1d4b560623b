/*
 * Reads and writes category data in Firestore. receiveCategories and recvCategory answer through
 * listener callbacks once their query completes. recvCategoryData works differently: it starts
 * three independent reads whose callbacks fill urlsMap, namesMap and the click counters and set
 * flags. The caller must then poll update until it returns true, and at that point the gathered
 * data goes to receivedCatListener. request routes a command string to one of these reads, and the
 * send methods write category data back.
 */
package com.cynedex.game;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.fensatec.categoryloaderlib.elements.Language;
import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;
import com.cynedex.game.analytics.CategoryReceivedListener;
import com.cynedex.game.listeners.FirebaseReceivedCatListener;
import com.cynedex.game.listeners.FirebaseReceivedListener;
import com.cynedex.game.tools.markers.FirebaseRequestManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.sql.Timestamp;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FirestoreRequester implements FirebaseRequestManager {
    /**
     * Receives the z-ordered category list from receiveCategories.
     */
    private FirebaseReceivedListener receivedListener;
    /**
     * Told whether recvCategory found the requested document.
     */
    private CategoryReceivedListener categoryReceivedListener;
    /**
     * Receives the clicks, urls and names gathered by recvCategoryData, delivered from update.
     */
    private FirebaseReceivedCatListener receivedCatListener;

    /**
     * Completion flags for the urls, names and clicks reads; recvCategoryData clears them and
     * update checks them.
     */
    private boolean isUrlsReceived = false;
    private boolean isNamesReceived = false;
    private boolean isClicksReceived = false;

    /**
     * Counters read from the category's CategoriesData document and passed on unchanged by update.
     */
    private int click0;
    private int click1;
    private int click2;

    /**
     * Set when the urls or names read fails or finds no document; update then returns true without
     * delivering anything.
     */
    private boolean error = false;

    /**
     * Map item id to url and item id to name. The recvCategoryData callbacks fill them, and update
     * empties them after delivery.
     */
    private final Map<String, String> urlsMap = new HashMap<String, String>();
    private final Map<String, String> namesMap = new HashMap<String, String>();

    /**
     * Instance fetched when the object is constructed.
     */
    private FirebaseFirestore firestoreDB = FirebaseFirestore.getInstance();

    /**
     * Fetches every document in the Categories collection and keeps those whose r field is 2. It
     * orders them by their z field and passes the result to receivedListener. A failed query
     * delivers nothing.
     */
    public void receiveCategories(final Language lang) {
            Timestamp ts = new Timestamp(System.currentTimeMillis());
            System.out.println("firebase categories requested (" + ts + ")");

            firestoreDB.collection("Categories").get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                Timestamp ts = new Timestamp(System.currentTimeMillis());
                                System.out.println("firebase categories complete (" + ts + ")");

                                List<DocumentSnapshot> docs = task.getResult().getDocuments();

                                Array<ObjectMap.Entry<Integer, PFCategoryInfo>> array = new Array<ObjectMap.Entry<Integer, PFCategoryInfo>>();

                                for (DocumentSnapshot doc : docs) {
                                    String id = doc.getId();
                                    int figCount = doc.getLong("figCount").intValue();
                                    String land_name;

                                    // Any language other than RUS takes the English name.
                                    if (lang == Language.RUS)
                                        land_name = doc.getString("name_ru");
                                    else
                                        land_name = doc.getString("name_en");

                                    int reqStars = doc.getLong("reqStars").intValue();
                                    String reqCat = doc.getString("reqCat");
                                    int cost = doc.getLong("cost").intValue();
                                    int reward = doc.getLong("reward").intValue();
                                    int rewardForStar = doc.getLong("rewardForStar").intValue();
                                    int seasonReward = doc.getLong("seasonReward").intValue();
                                    int z = doc.getLong("z").intValue();

                                    // r is read as a nullable Long, so a document without it is
                                    // skipped instead of failing.
                                    Long r = doc.getLong("r");
                                    if (r != null) {
                                        int resolution = r.intValue();

                                        if (isCategoryCorresponds(resolution))
                                        {
                                            PFCategoryInfo info = new PFCategoryInfo(id, land_name, reqStars, reqCat, figCount, cost, reward, rewardForStar, seasonReward);

                                            // The z value travels with each info as the key, so
                                            // the list can be sorted before the keys are dropped.
                                            ObjectMap.Entry<Integer, PFCategoryInfo> entry = new ObjectMap.Entry<Integer, PFCategoryInfo>();
                                            entry.key = z;
                                            entry.value = info;

                                            array.add(entry);
                                        }
                                    }
                                }

                                // Sorts ascending by z; for example, keys 3, 1, 2 give the order
                                // 1, 2, 3.
                                array.sort(new Comparator<ObjectMap.Entry<Integer, PFCategoryInfo>>() {
                                    @Override
                                    public int compare(ObjectMap.Entry<Integer, PFCategoryInfo> o1, ObjectMap.Entry<Integer, PFCategoryInfo> o2) {
                                        int a = o1.key;
                                        int b = o2.key;

                                        if (a < b) return -1;
                                        if (a > b) return 1;

                                        return 0;
                                    }
                                });

                                // Only the infos go to the listener, already in z order.
                                Array<PFCategoryInfo> infos = new Array<PFCategoryInfo>();

                                for(ObjectMap.Entry<Integer, PFCategoryInfo> entry : array)
                                    infos.add(entry.value);

                                Timestamp ts2 = new Timestamp(System.currentTimeMillis());
                                System.out.println("firebase categories received (" + ts2 + ")");

                                receivedListener.received(infos);
                            }
                        }
                    });
    }

    /**
     * Writes each info as a document keyed by its id, replacing any existing document. z counts
     * from 1 in the order of infos, so that order becomes the one receiveCategories later sorts
     * by. Only the Russian name is written, and the writes are started without waiting for them.
     */
    public void sendCategories(Array<PFCategoryInfo> infos) {
        CollectionReference ref = firestoreDB.collection("Categories");

        int z = 1;

        for(PFCategoryInfo info : infos) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("figCount", info.getFigCount());
            data.put("name_ru", info.getLand_name());
            data.put("reqStars", info.getRequiredStars());
            data.put("reqCat", info.getRequiredCatId());
            data.put("cost", info.getCost());
            data.put("reward", info.getRewardMoney());
            data.put("rewardForStar", info.getRewardForStar());
            data.put("seasonReward", info.getAdditionReward());
            data.put("z", z);

            ref.document(info.getId()).set(data);

            z++;
        }
    }

    /**
     * Stores a category's data. The three click counters go into its CategoriesData document. Its
     * Data subcollection gets a urls document, a names_ru document and an empty names_en document.
     */
    public void sendCategoryData(String catName, int click0, int click1, int click2, Map<String, String> urls, Map<String, String> names_ru) {
        CollectionReference ref = firestoreDB.collection("CategoriesData");

        Map<String, Object> clicksData = new HashMap<String, Object>();
        clicksData.put("click0", click0);
        clicksData.put("click1", click1);
        clicksData.put("click2", click2);
        // set replaces the whole document, so any earlier counters are overwritten.
        ref.document(catName).set(clicksData);
        
        Map<String, Object> urlsData = new HashMap<String, Object>();
        for(Map.Entry<String, String> entry : urls.entrySet()) {
            urlsData.put(entry.getKey(), entry.getValue());
        }

        firestoreDB.collection("CategoriesData").document(catName)
                .collection("Data").document("urls").set(urlsData);

        Map<String, Object> namesData = new HashMap<String, Object>();
        for(Map.Entry<String, String> entry : names_ru.entrySet()) {
            namesData.put(entry.getKey(), entry.getValue());
        }

        firestoreDB.collection("CategoriesData").document(catName)
                .collection("Data").document("names_ru").set(namesData);

        firestoreDB.collection("CategoriesData").document(catName)
                .collection("Data").document("names_en").set(new HashMap<String, Object>());
    }

    /**
     * Looks up one document in Categories and tells categoryReceivedListener whether it exists:
     * true when found, false when missing, and nothing when the read fails.
     */
    public void recvCategory(final String catName, final Language lang) {
        firestoreDB.collection("Categories").document(catName).get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot doc = task.getResult();

                            if (doc.exists()) {
                                int figCount = doc.getLong("figCount").intValue();
                                String land_name;

                                if (lang == Language.RUS)
                                    land_name = doc.getString("name_ru");
                                else
                                    land_name = doc.getString("name_en");

                                int reqStars = doc.getLong("reqStars").intValue();
                                String reqCat = doc.getString("reqCat");
                                int cost = doc.getLong("cost").intValue();
                                int reward = doc.getLong("reward").intValue();
                                int rewardForStar = doc.getLong("rewardForStar").intValue();
                                int seasonReward = doc.getLong("seasonReward").intValue();
                                int z = doc.getLong("z").intValue();

                                PFCategoryInfo info = new PFCategoryInfo(catName, "", reqStars, reqCat, figCount, cost, reward, rewardForStar, seasonReward);

                                ObjectMap.Entry<Integer, PFCategoryInfo> entry = new ObjectMap.Entry<Integer, PFCategoryInfo>();
                                entry.key = z;
                                entry.value = info;

                                categoryReceivedListener.categoryReceived(catName, true);
                            }
                            else
                                categoryReceivedListener.categoryReceived(catName, false);
                        }
                    }
                });
    }

    /**
     * Starts three reads for one category and returns at once; results arrive through the
     * callbacks below and are collected by polling update. The flags and error are cleared first,
     * so a previous request's state cannot make update deliver early.
     */
    public void recvCategoryData(String catName, Language language) {
        isUrlsReceived = false;
        isNamesReceived = false;
        isClicksReceived = false;
        error = false;

        firestoreDB.collection("CategoriesData").document(catName)
                .collection("Data").document("urls").get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(Task<DocumentSnapshot> task) {
                        // A missing document counts as an error, just like a failed read.
                        if (task.isSuccessful() && task.getResult().exists()) {
                            DocumentSnapshot dataUrls = task.getResult();

                            // Each field of the document maps an item id to its url; values are
                            // stored through toString.
                            for (Map.Entry<String, Object> entry : dataUrls.getData().entrySet())
                                urlsMap.put(entry.getKey(), entry.getValue().toString());

                            isUrlsReceived = true;
                        } else
                            error = true;
                    }
        });

        // ENG reads names_en and RUS reads names_ru.
        String namesDoc = "";
        if (language == Language.ENG) namesDoc = "names_en";
        if (language == Language.RUS) namesDoc = "names_ru";

        firestoreDB.collection("CategoriesData").document(catName)
                .collection("Data").document(namesDoc).get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(Task<DocumentSnapshot> task) {
                        if (task.isSuccessful() && task.getResult().exists()) {
                            DocumentSnapshot dataNames = task.getResult();

                            for (Map.Entry<String, Object> entry : dataNames.getData().entrySet())
                                namesMap.put(entry.getKey(), entry.getValue().toString());

                            isNamesReceived = true;
                        } else
                            error = true;
                    }
         });

        // The counters come from the category document itself, not from the Data subcollection.
        firestoreDB.collection("CategoriesData").document(catName).get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {

                            DocumentSnapshot document = task.getResult();
                            // Only an existing document sets the counters and the flag.
                            if(document.exists()) {
                                click0 = document.getLong("click0").intValue();
                                click1 = document.getLong("click1").intValue();
                                click2 = document.getLong("click2").intValue();

                                isClicksReceived = true;
                            }
                        }
                    }
                });
    }

    public FirebaseReceivedCatListener getReceivedCatListener() {
        return receivedCatListener;
    }

    public void setReceivedCatListener(FirebaseReceivedCatListener receivedCatListener) {
        this.receivedCatListener = receivedCatListener;
    }

    /**
     * Routes a command. "Categories" loads the list. A path such as "CategoriesData/animals"
     * splits on "/" into ["CategoriesData", "animals"] and loads the data of the category named
     * second. Any other command starts nothing.
     */
    @Override
    public void request(String command, Language language) {
        if (command.equals("Categories")) {
            receiveCategories(language);
        } else {
            String[] parsed = command.split("/");
            if (parsed.length > 0 && parsed[0].equals("CategoriesData")) {
                String catName = parsed[1];
                recvCategoryData(catName, language);
            }
        }
    }

    /**
     * Returns false until urls, names and clicks have all arrived, then delivers them once and
     * returns true. After a failed or missing urls or names read it returns true and delivers
     * nothing.
     */
    @Override
    public boolean update() {
        // Delivery waits for all three flags; an error ends the wait early.
        boolean allOk = isUrlsReceived && isNamesReceived && isClicksReceived;

        if (!allOk && !error) {
            return false;
        } else {
            if (error) {
                return true;
            }

            String[] urlsArr = new String[urlsMap.size()];
            String[] namesArr = new String[namesMap.size()];

            // Both arrays are filled in namesMap key order, so urlsArr[i] and namesArr[i] belong
            // to the same id. For example, names {a: "Cat"} and urls {a: "u1"} give ["u1"] and
            // ["Cat"].
            int idx = 0;
            for (String id : namesMap.keySet()) {
                String url = urlsMap.get(id);
                String name = namesMap.get(id);

                urlsArr[idx] = url;
                namesArr[idx] = name;
                idx++;
            }

            // The callbacks only ever add to these maps, so they are emptied here to keep the next
            // request's data separate.
            urlsMap.clear();
            namesMap.clear();

            receivedCatListener.received(click0, click1, click2, urlsArr, namesArr);

            // Cleared so that later calls return false until new data arrives.
            isUrlsReceived = false;
            isNamesReceived = false;

            return true;
        }
    }

    public FirebaseReceivedListener getReceivedListener() {
        return receivedListener;
    }

    public void setReceivedListener(FirebaseReceivedListener receivedListener) {
        this.receivedListener = receivedListener;
    }

    /**
     * Only documents with r equal to 2 are accepted.
     */
    private boolean isCategoryCorresponds(int resolution) {
        return resolution == 2;
    }
}
