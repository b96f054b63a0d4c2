/*
 * Loads one level's letter grid and word list from a language-specific asset, and keeps that
 * topic's progress as a single line in a private file named after the language. The constructor
 * reads both sources once. The setters rewrite one entry of the stored line in place through
 * updateProgressField, while the score and position getters parse the copy of the line cached at
 * construction. A progress line reads topicId:scores:positions:states, where scores and states are
 * dash-separated, positions are comma-separated "x;y" pairs, and each section has one entry per
 * level.
 */
package com.velrazo.wordsearch.extras;

import android.util.Log;

import com.velrazo.wordsearch.WordSearch;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

public class LevelProgress {

    private int topicId;
    private int levelIndex;
    private int gridCount = 0;
    private char[] gridChars = null;
    private String[] words = null;
    private String progressLine = null;

    public LevelProgress(int topicId, int levelIndex) {
        this.topicId = topicId;
        this.levelIndex = levelIndex;

        // Asset lines look like "topicId:level,level,...", with each level as
        // "gridLetters|word;word;...". Lines starting with '#' are skipped, and matching on the id
        // followed by ':' keeps topic 1 from matching a line for topic 12.
        try (InputStream is = WordSearch.instance.getAssets().open("levels/" + GameGlobals.strings.getLanguage() + "_level_data.txt");
             BufferedReader buffReader = new BufferedReader(new InputStreamReader(is, "UTF-8"))) {

            String line;
            while ((line = buffReader.readLine()) != null) {
                if (line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith(topicId + ":")) {
                    String[] sections = line.split(":");
                    String[] levels = sections[1].split(",");
                    // Counts every level of the topic, not just the one loaded.
                    gridCount = levels.length;
                    String[] gridData = levels[levelIndex].split("\\|");
                    gridChars = gridData[0].toCharArray();
                    words = gridData[1].split(";");
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String fileName = "game_progress_data_" + GameGlobals.strings.getLanguage();
        // When the topic has no line yet, a default is appended: eight zero scores, eight "-1;-1"
        // positions, and states of 0 then 1s, where 0 marks unlocked as setUnlocked writes it.
        if(findProgressLine() != -1)
            progressLine = GameUiHelper.readFileLine(findProgressLine(), fileName);
        else{
            // This means the progress line doesn't yet exist, so we have to create it
            progressLine = String.valueOf(topicId)+
                    ":0-0-0-0-0-0-0-0:-1;-1,-1;-1,-1;-1,-1;-1,-1;-1,-1;-1,-1;-1,-1;-1:0-1-1-1-1-1-1-1";
            // Now write this line to the file
            GameUiHelper.appendLineToFile(progressLine, fileName);
        }
    }

    /**
     * Replaces entry levelIndex of one colon-separated section and writes the whole line back at
     * the same line index. For example, setScore(40) at level index 2 turns "3:0-0-0-..." into
     * "3:0-0-40-...". Nothing is written when the topic has no line.
     */
    private void updateProgressField(String value, int progressSection, char secondarySplitChar){
        String fileName = "game_progress_data_" + GameGlobals.strings.getLanguage();
        int lineIndex = findProgressLine();
        if(lineIndex != -1){
            String[] allChanges = GameUiHelper.readFileLine(lineIndex, fileName).split(":");
            String[] changeArray = allChanges[progressSection].split(secondarySplitChar+"");
            changeArray[levelIndex] = value;
            allChanges[progressSection] = GameUiHelper.joinWithSeparator(changeArray, secondarySplitChar+"");
            GameUiHelper.replaceFileLine(GameUiHelper.joinWithSeparator(allChanges, ":"), lineIndex, fileName);
        }
    }

    /**
     * Index of the first line starting with the topic id and ':', or -1 when there is no such line
     * or no file.
     */
    private int findProgressLine(){
        String fileName = "game_progress_data_" + GameGlobals.strings.getLanguage();
        if(WordSearch.instance.getFileStreamPath(fileName).exists()) {
            String[] lines = GameUiHelper.readFileText(fileName).split("\n");
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].startsWith(topicId+":")) {
                    return i;
                }
            }
            return -1;
        }else{
            return -1;
        }
    }

    public void setScore(int score){
        updateProgressField(String.valueOf(score), 1, '-');
    }

    public void setUnlocked(boolean unlocked){
        // The stored flag is inverted: 0 means unlocked and 1 locked, the value LevelSelectView
        // draws with a lock.
        updateProgressField(unlocked?"0":"1", 3, '-');
    }

    public void setLastPosition(int[] position){
        // Positions are split on ',' because each entry already holds ';' between its two numbers.
        updateProgressField(position[0]+";"+position[1], 2, ',');
    }

    public char[] getGridChars(){
        return gridChars;
    }

    public String[] getWords(){
        return words;
    }

    public int getGridSize(){
        // Grids are square, so 100 letters give a 10 by 10 grid.
        return (int)Math.sqrt(getGridChars().length);
    }

    public int getGridCount(){
        return gridCount;
    }

    public int getScore(){
        if(findProgressLine() == -1)
            return 0;
        else
            return Integer.parseInt(progressLine.split(":")[1].split("-")[levelIndex]);
    }

    public int[] getLastPosition(){
        if(findProgressLine() == -1)
            return new int[]{-1, -1};
        else{
            // An entry such as "-1;-1" becomes "-1:-1" before splitting, giving {-1, -1}.
            String position = progressLine.split(":")[2].split(",")[levelIndex].replace(";", ":");
            return new int[]{
                    Integer.parseInt(position.split(":")[0]),
                    Integer.parseInt(position.split(":")[1])
            };
        }
    }

    public int[] getLevelStates(){
        int[] states;
        if(findProgressLine() == -1){
            // Returned only when no progress line is found in the file.
            states = new int[]{0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1};
        }else{
            String[] stateArray = progressLine.split(":")[3].split("-");
            states = new int[stateArray.length];
            for(int i = 0; i < stateArray.length; i++){
                states[i] = Integer.parseInt(stateArray[i]);
            }
            Log.d("ContentValues", "getLevelStates: "+Arrays.toString(states));
        }
        return states;
    }
}
