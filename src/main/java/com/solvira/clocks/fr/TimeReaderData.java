/*
 * Holds four lookup tables that pair each hour (0 to 24) or minute (0 to 60) with a sound id and a
 * string id taken from R.raw and R.string. The constructor fills every table once through init,
 * and nothing afterwards adds, removes or changes an entry. The package-private getters turn a
 * number into an id by using that number directly as the list index. Each entry's position
 * therefore has to match its value, which init guarantees by adding entries in ascending order
 * from 0.
 */
package com.solvira.clocks.fr;

import java.util.ArrayList;

/**
 * Provider for time values in sounds and text
 */
public class TimeReaderData {

    /**
     * Indexed by hour, so valid indexes are 0 through 24 once init has run; list position and
     * stored number are equal for every entry.
     */
    private ArrayList<PairData> digitalShortHour;    // Digital short hours
    /**
     * Same index range and the same sound and string ids as digitalShortHour, entry for entry, so
     * the DL and DS hour getters return equal ids for the same hour.
     */
    private ArrayList<PairData> digitalLongHour;     // Digital long hours
    /**
     * Indexed by minute 0 through 60; entries 0 to 9 use the sound ids ending in "a" (a00a to
     * a09a), while 10 to 60 use a10 to a60.
     */
    private ArrayList<PairData> digitalShortMinute;  // Digital short minute
    /**
     * Indexed by minute 0 through 60; entries 0 to 59 use the bm ids, but entry 60 reuses a60 and
     * s_a60, the same ids as digitalShortMinute at 60.
     */
    private ArrayList<PairData> digitalLongMinute;   // Digital long minute

    /**
     * Immutable record of one table entry: nothing changes its fields after construction because
     * there are no setters. As a non-static inner class, each instance also keeps a reference to
     * the TimeReaderData that created it.
     */
    private class PairData {
        private int soundResource;
        private int stringResource;
        /**
         * Always equals the entry's index in its list, because init passes the same value it uses
         * for the add order.
         */
        private int number;

        /**
         * Stores the arguments as given, with no range or validity check on any of the three ints.
         */
        public PairData(int soundResource, int stringResource, int number) {
            this.soundResource = soundResource;
            this.stringResource = stringResource;
            this.number = number;
        }

        public int getStringResource() {
            return stringResource;
        }

        public int getSoundResource() {
            return soundResource;
        }

        /**
         * Gives the value recorded at construction; the getters below never call it, since they
         * use the list index instead.
         */
        public int getNumber() {
            return number;
        }
    }

    /**
     * Builds all four lists in one pass and assigns them to the fields, so it must finish before
     * any getter runs; the constructor is its only caller. Each block adds entries in strictly
     * ascending order starting at 0 without gaps. If one add were skipped or reordered, every
     * later index would point at the wrong number's ids.
     */
    private void init() {

        // Initial capacities of 25 and 61 equal the number of entries added, so the lists never
        // need to grow while init fills them.
        digitalShortHour = new ArrayList<PairData>(25);
        digitalLongHour = new ArrayList<PairData>(25);
        digitalShortMinute = new ArrayList<PairData>(61);
        digitalLongMinute = new ArrayList<PairData>(61);

        // Short Hour
        digitalShortHour.add(new PairData(R.raw.bh00, R.string.s_bh00, 0));
        // Hour 0 was added just above, so this entry lands at index 1, matching its number; the
        // pattern continues up to index 24.
        digitalShortHour.add(new PairData(R.raw.bh01, R.string.s_bh01, 1));
        digitalShortHour.add(new PairData(R.raw.bh02, R.string.s_bh02, 2));
        digitalShortHour.add(new PairData(R.raw.bh03, R.string.s_bh03, 3));
        digitalShortHour.add(new PairData(R.raw.bh04, R.string.s_bh04, 4));
        digitalShortHour.add(new PairData(R.raw.bh05, R.string.s_bh05, 5));
        digitalShortHour.add(new PairData(R.raw.bh06, R.string.s_bh06, 6));
        digitalShortHour.add(new PairData(R.raw.bh07, R.string.s_bh07, 7));
        digitalShortHour.add(new PairData(R.raw.bh08, R.string.s_bh08, 8));
        digitalShortHour.add(new PairData(R.raw.bh09, R.string.s_bh09, 9));
        digitalShortHour.add(new PairData(R.raw.bh10, R.string.s_bh10, 10));
        digitalShortHour.add(new PairData(R.raw.bh11, R.string.s_bh11, 11));
        digitalShortHour.add(new PairData(R.raw.bh12, R.string.s_bh12, 12));
        digitalShortHour.add(new PairData(R.raw.bh13, R.string.s_bh13, 13));
        digitalShortHour.add(new PairData(R.raw.bh14, R.string.s_bh14, 14));
        digitalShortHour.add(new PairData(R.raw.bh15, R.string.s_bh15, 15));
        digitalShortHour.add(new PairData(R.raw.bh16, R.string.s_bh16, 16));
        digitalShortHour.add(new PairData(R.raw.bh17, R.string.s_bh17, 17));
        digitalShortHour.add(new PairData(R.raw.bh18, R.string.s_bh18, 18));
        digitalShortHour.add(new PairData(R.raw.bh19, R.string.s_bh19, 19));
        digitalShortHour.add(new PairData(R.raw.bh20, R.string.s_bh20, 20));
        digitalShortHour.add(new PairData(R.raw.bh21, R.string.s_bh21, 21));
        digitalShortHour.add(new PairData(R.raw.bh22, R.string.s_bh22, 22));
        digitalShortHour.add(new PairData(R.raw.bh23, R.string.s_bh23, 23));
        digitalShortHour.add(new PairData(R.raw.bh24, R.string.s_bh24, 24));

        // Short Minute
        digitalShortMinute.add(new PairData(R.raw.a00a, R.string.s_a00, 0));
        // Minutes 1 to 9 use the sound ids with the trailing "a" but string ids without it, such
        // as a01a with s_a01.
        digitalShortMinute.add(new PairData(R.raw.a01a, R.string.s_a01, 1));
        digitalShortMinute.add(new PairData(R.raw.a02a, R.string.s_a02, 2));
        digitalShortMinute.add(new PairData(R.raw.a03a, R.string.s_a03, 3));
        digitalShortMinute.add(new PairData(R.raw.a04a, R.string.s_a04, 4));
        digitalShortMinute.add(new PairData(R.raw.a05a, R.string.s_a05, 5));
        digitalShortMinute.add(new PairData(R.raw.a06a, R.string.s_a06, 6));
        digitalShortMinute.add(new PairData(R.raw.a07a, R.string.s_a07, 7));
        digitalShortMinute.add(new PairData(R.raw.a08a, R.string.s_a08, 8));
        digitalShortMinute.add(new PairData(R.raw.a09a, R.string.s_a09, 9));
        // From 10 onward, sound and string ids share one suffix, for example a10 with s_a10, up to
        // a60 at index 60.
        digitalShortMinute.add(new PairData(R.raw.a10, R.string.s_a10, 10));
        digitalShortMinute.add(new PairData(R.raw.a11, R.string.s_a11, 11));
        digitalShortMinute.add(new PairData(R.raw.a12, R.string.s_a12, 12));
        digitalShortMinute.add(new PairData(R.raw.a13, R.string.s_a13, 13));
        digitalShortMinute.add(new PairData(R.raw.a14, R.string.s_a14, 14));
        digitalShortMinute.add(new PairData(R.raw.a15, R.string.s_a15, 15));
        digitalShortMinute.add(new PairData(R.raw.a16, R.string.s_a16, 16));
        digitalShortMinute.add(new PairData(R.raw.a17, R.string.s_a17, 17));
        digitalShortMinute.add(new PairData(R.raw.a18, R.string.s_a18, 18));
        digitalShortMinute.add(new PairData(R.raw.a19, R.string.s_a19, 19));
        digitalShortMinute.add(new PairData(R.raw.a20, R.string.s_a20, 20));
        digitalShortMinute.add(new PairData(R.raw.a21, R.string.s_a21, 21));
        digitalShortMinute.add(new PairData(R.raw.a22, R.string.s_a22, 22));
        digitalShortMinute.add(new PairData(R.raw.a23, R.string.s_a23, 23));
        digitalShortMinute.add(new PairData(R.raw.a24, R.string.s_a24, 24));
        digitalShortMinute.add(new PairData(R.raw.a25, R.string.s_a25, 25));
        digitalShortMinute.add(new PairData(R.raw.a26, R.string.s_a26, 26));
        digitalShortMinute.add(new PairData(R.raw.a27, R.string.s_a27, 27));
        digitalShortMinute.add(new PairData(R.raw.a28, R.string.s_a28, 28));
        digitalShortMinute.add(new PairData(R.raw.a29, R.string.s_a29, 29));
        digitalShortMinute.add(new PairData(R.raw.a30, R.string.s_a30, 30));
        digitalShortMinute.add(new PairData(R.raw.a31, R.string.s_a31, 31));
        digitalShortMinute.add(new PairData(R.raw.a32, R.string.s_a32, 32));
        digitalShortMinute.add(new PairData(R.raw.a33, R.string.s_a33, 33));
        digitalShortMinute.add(new PairData(R.raw.a34, R.string.s_a34, 34));
        digitalShortMinute.add(new PairData(R.raw.a35, R.string.s_a35, 35));
        digitalShortMinute.add(new PairData(R.raw.a36, R.string.s_a36, 36));
        digitalShortMinute.add(new PairData(R.raw.a37, R.string.s_a37, 37));
        digitalShortMinute.add(new PairData(R.raw.a38, R.string.s_a38, 38));
        digitalShortMinute.add(new PairData(R.raw.a39, R.string.s_a39, 39));
        digitalShortMinute.add(new PairData(R.raw.a40, R.string.s_a40, 40));
        digitalShortMinute.add(new PairData(R.raw.a41, R.string.s_a41, 41));
        digitalShortMinute.add(new PairData(R.raw.a42, R.string.s_a42, 42));
        digitalShortMinute.add(new PairData(R.raw.a43, R.string.s_a43, 43));
        digitalShortMinute.add(new PairData(R.raw.a44, R.string.s_a44, 44));
        digitalShortMinute.add(new PairData(R.raw.a45, R.string.s_a45, 45));
        digitalShortMinute.add(new PairData(R.raw.a46, R.string.s_a46, 46));
        digitalShortMinute.add(new PairData(R.raw.a47, R.string.s_a47, 47));
        digitalShortMinute.add(new PairData(R.raw.a48, R.string.s_a48, 48));
        digitalShortMinute.add(new PairData(R.raw.a49, R.string.s_a49, 49));
        digitalShortMinute.add(new PairData(R.raw.a50, R.string.s_a50, 50));
        digitalShortMinute.add(new PairData(R.raw.a51, R.string.s_a51, 51));
        digitalShortMinute.add(new PairData(R.raw.a52, R.string.s_a52, 52));
        digitalShortMinute.add(new PairData(R.raw.a53, R.string.s_a53, 53));
        digitalShortMinute.add(new PairData(R.raw.a54, R.string.s_a54, 54));
        digitalShortMinute.add(new PairData(R.raw.a55, R.string.s_a55, 55));
        digitalShortMinute.add(new PairData(R.raw.a56, R.string.s_a56, 56));
        digitalShortMinute.add(new PairData(R.raw.a57, R.string.s_a57, 57));
        digitalShortMinute.add(new PairData(R.raw.a58, R.string.s_a58, 58));
        digitalShortMinute.add(new PairData(R.raw.a59, R.string.s_a59, 59));
        digitalShortMinute.add(new PairData(R.raw.a60, R.string.s_a60, 60));

        // Long Hour
        digitalLongHour.add(new PairData(R.raw.bh00, R.string.s_bh00, 0));
        // Repeats the short-hour block exactly, with bh00 to bh24 paired with s_bh00 to s_bh24 at
        // indexes 0 to 24.
        digitalLongHour.add(new PairData(R.raw.bh01, R.string.s_bh01, 1));
        digitalLongHour.add(new PairData(R.raw.bh02, R.string.s_bh02, 2));
        digitalLongHour.add(new PairData(R.raw.bh03, R.string.s_bh03, 3));
        digitalLongHour.add(new PairData(R.raw.bh04, R.string.s_bh04, 4));
        digitalLongHour.add(new PairData(R.raw.bh05, R.string.s_bh05, 5));
        digitalLongHour.add(new PairData(R.raw.bh06, R.string.s_bh06, 6));
        digitalLongHour.add(new PairData(R.raw.bh07, R.string.s_bh07, 7));
        digitalLongHour.add(new PairData(R.raw.bh08, R.string.s_bh08, 8));
        digitalLongHour.add(new PairData(R.raw.bh09, R.string.s_bh09, 9));
        digitalLongHour.add(new PairData(R.raw.bh10, R.string.s_bh10, 10));
        digitalLongHour.add(new PairData(R.raw.bh11, R.string.s_bh11, 11));
        digitalLongHour.add(new PairData(R.raw.bh12, R.string.s_bh12, 12));
        digitalLongHour.add(new PairData(R.raw.bh13, R.string.s_bh13, 13));
        digitalLongHour.add(new PairData(R.raw.bh14, R.string.s_bh14, 14));
        digitalLongHour.add(new PairData(R.raw.bh15, R.string.s_bh15, 15));
        digitalLongHour.add(new PairData(R.raw.bh16, R.string.s_bh16, 16));
        digitalLongHour.add(new PairData(R.raw.bh17, R.string.s_bh17, 17));
        digitalLongHour.add(new PairData(R.raw.bh18, R.string.s_bh18, 18));
        digitalLongHour.add(new PairData(R.raw.bh19, R.string.s_bh19, 19));
        digitalLongHour.add(new PairData(R.raw.bh20, R.string.s_bh20, 20));
        digitalLongHour.add(new PairData(R.raw.bh21, R.string.s_bh21, 21));
        digitalLongHour.add(new PairData(R.raw.bh22, R.string.s_bh22, 22));
        digitalLongHour.add(new PairData(R.raw.bh23, R.string.s_bh23, 23));
        digitalLongHour.add(new PairData(R.raw.bh24, R.string.s_bh24, 24));

        // Long Minute
        digitalLongMinute.add(new PairData(R.raw.bm00, R.string.s_bm00, 0));
        // Long minutes 0 to 59 use the bm sound ids with the matching s_bm string ids.
        digitalLongMinute.add(new PairData(R.raw.bm01, R.string.s_bm01, 1));
        digitalLongMinute.add(new PairData(R.raw.bm02, R.string.s_bm02, 2));
        digitalLongMinute.add(new PairData(R.raw.bm03, R.string.s_bm03, 3));
        digitalLongMinute.add(new PairData(R.raw.bm04, R.string.s_bm04, 4));
        digitalLongMinute.add(new PairData(R.raw.bm05, R.string.s_bm05, 5));
        digitalLongMinute.add(new PairData(R.raw.bm06, R.string.s_bm06, 6));
        digitalLongMinute.add(new PairData(R.raw.bm07, R.string.s_bm07, 7));
        digitalLongMinute.add(new PairData(R.raw.bm08, R.string.s_bm08, 8));
        digitalLongMinute.add(new PairData(R.raw.bm09, R.string.s_bm09, 9));
        digitalLongMinute.add(new PairData(R.raw.bm10, R.string.s_bm10, 10));
        digitalLongMinute.add(new PairData(R.raw.bm11, R.string.s_bm11, 11));
        digitalLongMinute.add(new PairData(R.raw.bm12, R.string.s_bm12, 12));
        digitalLongMinute.add(new PairData(R.raw.bm13, R.string.s_bm13, 13));
        digitalLongMinute.add(new PairData(R.raw.bm14, R.string.s_bm14, 14));
        digitalLongMinute.add(new PairData(R.raw.bm15, R.string.s_bm15, 15));
        digitalLongMinute.add(new PairData(R.raw.bm16, R.string.s_bm16, 16));
        digitalLongMinute.add(new PairData(R.raw.bm17, R.string.s_bm17, 17));
        digitalLongMinute.add(new PairData(R.raw.bm18, R.string.s_bm18, 18));
        digitalLongMinute.add(new PairData(R.raw.bm19, R.string.s_bm19, 19));
        digitalLongMinute.add(new PairData(R.raw.bm20, R.string.s_bm20, 20));
        digitalLongMinute.add(new PairData(R.raw.bm21, R.string.s_bm21, 21));
        digitalLongMinute.add(new PairData(R.raw.bm22, R.string.s_bm22, 22));
        digitalLongMinute.add(new PairData(R.raw.bm23, R.string.s_bm23, 23));
        digitalLongMinute.add(new PairData(R.raw.bm24, R.string.s_bm24, 24));
        digitalLongMinute.add(new PairData(R.raw.bm25, R.string.s_bm25, 25));
        digitalLongMinute.add(new PairData(R.raw.bm26, R.string.s_bm26, 26));
        digitalLongMinute.add(new PairData(R.raw.bm27, R.string.s_bm27, 27));
        digitalLongMinute.add(new PairData(R.raw.bm28, R.string.s_bm28, 28));
        digitalLongMinute.add(new PairData(R.raw.bm29, R.string.s_bm29, 29));
        digitalLongMinute.add(new PairData(R.raw.bm30, R.string.s_bm30, 30));
        digitalLongMinute.add(new PairData(R.raw.bm31, R.string.s_bm31, 31));
        digitalLongMinute.add(new PairData(R.raw.bm32, R.string.s_bm32, 32));
        digitalLongMinute.add(new PairData(R.raw.bm33, R.string.s_bm33, 33));
        digitalLongMinute.add(new PairData(R.raw.bm34, R.string.s_bm34, 34));
        digitalLongMinute.add(new PairData(R.raw.bm35, R.string.s_bm35, 35));
        digitalLongMinute.add(new PairData(R.raw.bm36, R.string.s_bm36, 36));
        digitalLongMinute.add(new PairData(R.raw.bm37, R.string.s_bm37, 37));
        digitalLongMinute.add(new PairData(R.raw.bm38, R.string.s_bm38, 38));
        digitalLongMinute.add(new PairData(R.raw.bm39, R.string.s_bm39, 39));
        digitalLongMinute.add(new PairData(R.raw.bm40, R.string.s_bm40, 40));
        digitalLongMinute.add(new PairData(R.raw.bm41, R.string.s_bm41, 41));
        digitalLongMinute.add(new PairData(R.raw.bm42, R.string.s_bm42, 42));
        digitalLongMinute.add(new PairData(R.raw.bm43, R.string.s_bm43, 43));
        digitalLongMinute.add(new PairData(R.raw.bm44, R.string.s_bm44, 44));
        digitalLongMinute.add(new PairData(R.raw.bm45, R.string.s_bm45, 45));
        digitalLongMinute.add(new PairData(R.raw.bm46, R.string.s_bm46, 46));
        digitalLongMinute.add(new PairData(R.raw.bm47, R.string.s_bm47, 47));
        digitalLongMinute.add(new PairData(R.raw.bm48, R.string.s_bm48, 48));
        digitalLongMinute.add(new PairData(R.raw.bm49, R.string.s_bm49, 49));
        digitalLongMinute.add(new PairData(R.raw.bm50, R.string.s_bm50, 50));
        digitalLongMinute.add(new PairData(R.raw.bm51, R.string.s_bm51, 51));
        digitalLongMinute.add(new PairData(R.raw.bm52, R.string.s_bm52, 52));
        digitalLongMinute.add(new PairData(R.raw.bm53, R.string.s_bm53, 53));
        digitalLongMinute.add(new PairData(R.raw.bm54, R.string.s_bm54, 54));
        digitalLongMinute.add(new PairData(R.raw.bm55, R.string.s_bm55, 55));
        digitalLongMinute.add(new PairData(R.raw.bm56, R.string.s_bm56, 56));
        digitalLongMinute.add(new PairData(R.raw.bm57, R.string.s_bm57, 57));
        digitalLongMinute.add(new PairData(R.raw.bm58, R.string.s_bm58, 58));
        digitalLongMinute.add(new PairData(R.raw.bm59, R.string.s_bm59, 59));
        // Index 60 does not follow the bm pattern and uses the same pair as the short-minute
        // table. For that reason getDLTextMinuteResource(60) and getDSTextMinuteResource(60) both
        // give s_a60.
        digitalLongMinute.add(new PairData(R.raw.a60, R.string.s_a60, 60));

    }

    /**
     * All four tables are complete by the time this returns, so any getter may be called on a new
     * instance straight away.
     */
    public TimeReaderData() {
        init();
    }

    /**
     * ArrayList.get uses the hour as the index, so the valid range is 0 to 24. For example,
     * getDLSoundHourResource(24) gives bh24, while 25 or -1 throws IndexOutOfBoundsException.
     */
    int getDLSoundHourResource(int hour) {
        return digitalLongHour.get(hour).getSoundResource();
    }

    /**
     * Accepts minute 0 to 60. For example, 59 gives bm59, but 60 gives a60 because of the last
     * entry init added; 61 throws IndexOutOfBoundsException.
     */
    int getDLSoundMinuteResource(int minute) {
        return digitalLongMinute.get(minute).getSoundResource();
    }

    /**
     * Returns the string id of the long-hour entry, for example s_bh13 for hour 13; hours outside
     * 0 to 24 throw IndexOutOfBoundsException.
     */
    int getDLTextHourResource(int hour) {
        return digitalLongHour.get(hour).getStringResource();
    }

    /**
     * Reads the short-minute table, so minute 7 gives s_a07; minutes outside 0 to 60 throw
     * IndexOutOfBoundsException.
     */
    int getDSTextMinuteResource(int minute) {
        return digitalShortMinute.get(minute).getStringResource();
    }

    /**
     * Gives the same id as getDLSoundHourResource for any hour, because both hour tables hold
     * identical pairs; for example, hour 8 gives bh08.
     */
    int getDSSoundHourResource(int hour) {
        return digitalShortHour.get(hour).getSoundResource();
    }

    /**
     * Traces as digitalShortMinute.get(minute) followed by the sound id. For example, 7 gives a07a
     * and 45 gives a45; the range is 0 to 60.
     */
    int getDSSoundMinuteResource(int minute) {
        return digitalShortMinute.get(minute).getSoundResource();
    }

    /**
     * Hour 0 gives s_bh00 and hour 24 gives s_bh24; values outside 0 to 24 throw
     * IndexOutOfBoundsException, like every other getter here.
     */
    int getDSTextHourResource(int hour) {
        return digitalShortHour.get(hour).getStringResource();
    }

    /**
     * Reads the long-minute table, so 30 gives s_bm30 and 60 gives s_a60; minutes outside 0 to 60
     * throw IndexOutOfBoundsException.
     */
    int getDLTextMinuteResource(int minute) {
        return digitalLongMinute.get(minute).getStringResource();
    }
}
