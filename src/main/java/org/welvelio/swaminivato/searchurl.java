package org.welvelio.swaminivato;

public class searchurl {
    /**
     * Each endpoint is formed by appending a resource name to this base, so the base must end with
     * a slash.
     */
    public final static String REST_SERVICE_URL = "http://203.0.113.10/SearchApi/api/";
    public final static String VATO = REST_SERVICE_URL + "vato";
    public final static String AMRUT = REST_SERVICE_URL + "amrut";

}
