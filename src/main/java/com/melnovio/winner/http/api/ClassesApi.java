/*
 * Pairs a fixed request path with the shape of the data expected back: a top-level AllNum object
 * holding a five entry, which carries a region, a url and an isToPage flag. Each level has public
 * fields and also bean getters and setters, so values can be read or filled either way.
 */
package com.melnovio.winner.http.api;

import androidx.annotation.NonNull;

import core.network.http.config.ApiEndpoint;

public class ClassesApi implements ApiEndpoint {

    public AllNumBean AllNum;

    public AllNumBean getAllNum() {
        return AllNum;
    }

    public void setAllNum(AllNumBean AllNum) {
        this.AllNum = AllNum;
    }
    @Override
    public @NonNull
    String getApi() {
        // Returned as a relative path with no leading slash.
        return "demo-user/JsonServerNew/db";
    }

    public static class AllNumBean {

        public FiveBean five;

        public FiveBean getFive() {
            return five;
        }

        public void setFive(FiveBean five) {
            this.five = five;
        }

        public static class FiveBean {

            public String region;
            public String url;
            /**
             * Stays false when no value is set.
             */
            public boolean isToPage;

            public String getRegion() {
                return region;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public boolean isIsToPage() {
                return isToPage;
            }

            public void setIsToPage(boolean isToPage) {
                this.isToPage = isToPage;
            }
        }
    }
}
