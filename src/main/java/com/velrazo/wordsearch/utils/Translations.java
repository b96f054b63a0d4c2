/*
 * Reads one language file at construction into a map of ids to text, and get expands escaped line
 * breaks on each lookup.
 */
package com.velrazo.wordsearch.utils;

import android.content.res.AssetManager;
import android.util.Log;

import com.velrazo.wordsearch.WordSearch;
import com.velrazo.wordsearch.extras.GameGlobals;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Maps ids to text read from assets/languages/<language>.txt. The language comes from settings
 * "Language" and falls back to "en" when that file is absent.
 */
public class Translations {
    private HashMap<String, String> translations = new HashMap<>();
    /**
     * Read during field initialization, before the constructor loads the file, so settings must be
     * ready when this object is made.
     */
    private String language = GameGlobals.settings.getValue("Language");

    public Translations() {
        loadLanguageFile();
    }

    public String getLanguage() {
        return language;
    }

    public String get(String id) {
        // Turns each two-character backslash-n sequence into a real newline.
        return translations.get(id).replace("\\n", "\n");
    }

    public void loadLanguageFile() {
        Log.d("Content", "readFile: " + language);
        try{
            AssetManager manager = WordSearch.instance.getAssets();
            // A missing file switches to "en", so getLanguage reports the language actually
            // loaded.
            if(!Arrays.asList(manager.list("languages")).contains(language + ".txt"))
                language = "en";
            InputStream file = manager.open("languages/" + language + ".txt");
            BufferedReader br = new BufferedReader(new InputStreamReader(file, "UTF-8"));
            String line;
            while ((line = br.readLine()) != null) {
                if(!line.startsWith("#") && !line.equalsIgnoreCase("")){
                    // Comment and blank lines are skipped; the rest split on ": " and the value
                    // loses its first and last character, so title: "Word" maps title to Word.
                    String[] parts = line.split(": ");
                    translations.put(parts[0], parts[1].substring(1, parts[1].length()-1));
                }
            }
            br.close();
        } catch(Exception e){
            // Any error stops reading and keeps the entries read so far.
            e.printStackTrace();
        }
    }
}
