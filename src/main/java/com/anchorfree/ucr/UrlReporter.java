/*
 * Supplies a URL and takes a success or failure report about one; NONE provides null and ignores
 * every report.
 */
package com.anchorfree.ucr;

public interface UrlReporter {

    //data
    String provide();

    //event: success/failure
    void reportUrl(String url, boolean success, Exception e);

    UrlReporter NONE = new UrlReporter() {
        @Override
        public String provide() {
            return null;
        }

        @Override
        public void reportUrl(String url, boolean success, Exception e) {

        }
    };
}
