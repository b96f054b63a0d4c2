/*
 * Keeps settings as "Key:value" lines in a private file, with built-in defaults for Language,
 * Grids, GPG and Sound. getValue reads the file and, when a known key is missing, writes its
 * default through setValue. setValue rewrites the whole file each time. The constructor creates
 * the file from the defaults when absent and then rewrites it once.
 */
package com.velrazo.wordsearch.extras;

import android.content.Context;
import android.util.Log;

import com.velrazo.wordsearch.WordSearch;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SettingsStore {
    private String fileName = null;

    private String defaultContents(){
        String lang = Locale.getDefault().getLanguage();
        if(lang == null){
            lang = "en";
        }
        // Language comes from the device locale and falls back to "en" when it is null.
        return "Language:" + lang + "\nGrids:false\nGPG:true\nSound:true";
    }

    private List<String> listKeys(){
        // Turning newlines into ':' gives alternating keys and values, so even indices yield
        // Language, Grids, GPG and Sound.
        String[] parts = defaultContents().replace("\n", ":").split(":");
        List<String> retValue = new ArrayList<>();
        for(int i = 0; i < parts.length; i++){
            if(i%2 == 0){
                retValue.add(parts[i]);
            }
        }
        return retValue;
    }

    private String findDefault(String key){
        for(String pair : defaultContents().split("\n")){
            if(pair.split(":")[0].equalsIgnoreCase(key)){
                // Limit -1 keeps an empty value, so "Language:" gives "" rather than failing on a
                // missing element.
                return pair.split(":", -1)[1];
            }
        }
        return null;
    }

    private void ensureDefaults(){
        // Reading one key and writing it back makes setValue rewrite the file, which drops
        // comments and unknown keys and adds Grids if absent.
        setValue("Grids", getValue("Grids"));
    }

    public SettingsStore(String file){
        fileName = file;
        // Does it exist? We create it with the default values.
        if(!WordSearch.instance.getFileStreamPath(file).exists()){
            GameUiHelper.writeFileText(defaultContents(), file);
        }
        // Also ensure defaults are applied if need be
        ensureDefaults();

        Log.d("LOGS", GameUiHelper.readFileText(fileName));
    }

    public String getValue(String key){
        for(String pair : GameUiHelper.readFileText(fileName).split("\n")){
            // Keys match case-insensitively here, while listKeys().contains is case-sensitive, so
            // "grids" is found in the file but not given a default.
            if(pair.split(":")[0].equalsIgnoreCase(key)){
                return pair.split(":", -1)[1];
            }
        }
        // Not found in the file, does the key exist?
        String value;
        if(listKeys().contains(key)){
            // Yes? Then set and write default
            value = findDefault(key);
            setValue(key, value);
        }else{
            // No, can't be found.
            value = null;
        }
        return value;
    }

    public void setValue(String key, String value){
        try{
            // Rebuilds the file. Lines starting with '#' are dropped, and any line whose key
            // matches case-insensitively is replaced using the given casing. Other lines survive
            // only when their key is one of the default keys, and the key is appended when no line
            // matched. A line for an unknown key therefore lasts only until the next write of a
            // different key.
            StringBuilder fileText = new StringBuilder();
            int counter = 0;

            // Actual settings lines first
            FileInputStream fIn = WordSearch.instance.openFileInput(fileName);
            InputStreamReader isr = new InputStreamReader(fIn, "UTF-8");
            BufferedReader buffreader = new BufferedReader(isr);
            String read;
            while ((read = buffreader.readLine()) != null) {
                // Skip comments of course
                if (read.startsWith("#")) {
                    continue;
                }
                // Replace if already in
                if (read.split(":")[0].equalsIgnoreCase(key)) {
                    fileText.append(key + ":" + value + "\n");
                    counter = -1;
                } else if (listKeys().contains(read.split(":")[0])) {
                    fileText.append(read + "\n");
                }
            }
            buffreader.close();

            // Add now if it wasn't already in the file
            if (counter != -1) {
                fileText.append(key + ":" + value + "\n");
            }

            // Now write this to the file
            String finalText = fileText.toString();
            FileOutputStream fOut = WordSearch.instance.openFileOutput(fileName, Context.MODE_PRIVATE);
            // Drops the final newline; fileText always holds at least one line by this point.
            fOut.write(finalText.substring(0, finalText.length()-1).getBytes());
            fOut.close();

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
