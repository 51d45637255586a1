/*
 * Holds a minute count, an instruction text and a list of sound file names. They are either passed
 * in directly or parsed from one semicolon-separated text line.
 */
package com.solvira.clocks.fr;

import android.util.Log;

import java.util.ArrayList;

public class AnalogMinuteData {

    private static final String TAG = AnalogMinuteData.class.getName();
    private int minutes;
    private String instruction;
    private ArrayList<String> arrSoundFiles;

    public AnalogMinuteData(int nMinutes, String strInstruction, ArrayList<String> arrResourceName) {
        minutes = nMinutes;
        instruction = strInstruction;
        arrSoundFiles = arrResourceName;
    }

    /**
     * A line needs at least three fields. For example, "15;Set it;a.mp3;;b.mp3" gives minutes 15,
     * instruction "Set it" and sounds [a.mp3, b.mp3], with the empty field skipped. "15;Set it;"
     * splits into only two fields, so nothing is set: minutes stays 0 and the instruction and list
     * stay null.
     */
    public AnalogMinuteData(String readLine) {
        String arr[] = readLine.split(";");
        if(arr.length > 2) {
            try {
                // If the first field is not a number, the error is only logged and minutes stays
                // 0. The instruction and sounds are still read.
                minutes = Integer.valueOf(arr[0]);
            } catch (NumberFormatException ex) {
                Log.d(TAG, "convert to int " + ex.getMessage());
            }
            instruction = arr[1];
            arrSoundFiles = new ArrayList<String>();
            for(int i = 2; i < arr.length; i++) {
                if(!arr[i].isEmpty()) {
                    arrSoundFiles.add(arr[i]);
                }
            }
        }

    }

    public int getMinutes() {
        return minutes;
    }

    public ArrayList<String> getArrSoundFiles() {
        return arrSoundFiles;
    }

    public String getInstruction() {
        return instruction;
    }
}
