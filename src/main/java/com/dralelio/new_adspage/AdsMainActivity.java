/*
 * Holds the ad entries for the exit screen as plain name, package and icon strings, plus one
 * static list of those entries shared across the whole process.
 */
package com.dralelio.new_adspage;

import java.util.ArrayList;

public class AdsMainActivity {

    public static class AdData {
        /**
         * Static, so the list outlives any activity and every caller sees the same one until
         * setArrAdDataExit swaps in another reference; AdExitActivityTest resets it to empty
         * before each test.
         */
        private static ArrayList<AdData> arrAdDataExit = new ArrayList<>();
        private String app_name, package_name, app_icon;

        public static ArrayList<AdData> getArrAdDataExit() {
            return arrAdDataExit;
        }

        public static void setArrAdDataExit(ArrayList<AdData> arrAdDataExit) {
            AdData.arrAdDataExit = arrAdDataExit;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getApp_icon() {
            return app_icon;
        }

        public void setApp_icon(String app_icon) {
            this.app_icon = app_icon;
        }
    }
}
