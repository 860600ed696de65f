package org.welvelio.swaminivato;

public class searchurl {
    /**
     * The web server's base address. The host is 203.0.113.10 unless the system property
     * swaminivato.server names another host[:port], as runs and tests do for the stand-in server.
     */
    public final static String SERVER = "http://" + System.getProperty("swaminivato.server", "203.0.113.10") + "/";
    /**
     * Each endpoint is formed by appending a resource name to this base, so the base must end with
     * a slash.
     */
    public final static String REST_SERVICE_URL = SERVER + "SearchApi/api/";
    public final static String VATO = REST_SERVICE_URL + "vato";
    public final static String AMRUT = REST_SERVICE_URL + "amrut";

}
