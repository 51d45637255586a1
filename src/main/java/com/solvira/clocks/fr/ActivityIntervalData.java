/*
 * Holds one time interval, given as a start minute and an end minute, with the picture asset names
 * and a ground color resource that go with it. Values are set only through the constructors and
 * are then only read, because there are no setters.
 */
package com.solvira.clocks.fr;

public class ActivityIntervalData {

    private int nMinuteFrom;
    private int nMinuteTo;
    private String strPictureFileName;
    private int groundColorResource;
    private String strSunPictureFileName;
    private String strSkyPictureFileName;

    public int getGroundColorResource() {
        return groundColorResource;
    }

    /**
     * This short form sets only the single picture. The ground color stays 0, and the sky and sun
     * names stay null.
     */
    public ActivityIntervalData(int minuteFrom, int minuteTo, String pictureFileName)
    {
        nMinuteFrom = minuteFrom;
        nMinuteTo = minuteTo;
        strPictureFileName = pictureFileName;
    }

    /**
     * The bounds are stored as given. Nothing checks that minuteFrom is below minuteTo or that the
     * names are non-null.
     */
    public ActivityIntervalData(int minuteFrom, int minuteTo, int colorGround
                            , String strTreePictureFileName
                            , String strSkyPictureFileName
                            , String strSunPictureFileName) {
        nMinuteFrom = minuteFrom;
        nMinuteTo = minuteTo;
        // The tree picture goes into the same field as the single picture, so
        // getStrPictureFileName and getStrTreePictureFileName return the same value.
        strPictureFileName = strTreePictureFileName;
        this.strSkyPictureFileName = strSkyPictureFileName;
        this.strSunPictureFileName = strSunPictureFileName;
        groundColorResource = colorGround;
    }

    public int getnMinuteFrom() {
        return nMinuteFrom;
    }

    public int getnMinuteTo() {
        return nMinuteTo;
    }

    public String getStrPictureFileName() {
        return strPictureFileName;
    }

    public String getStrTreePictureFileName() {
        return strPictureFileName;
    }

    public String getStrSkyPictureFileName() {
        return strSkyPictureFileName;
    }

    public String getStrSunPictureFileName() {
        return strSunPictureFileName;
    }
}
