/*
 * Holds one search result: a row id, the chapter number and name, the vat id, title, HTML file
 * name and tags. The fields are filled by the full constructor, or by setters after the
 * no-argument constructor, and are read back through matching getters. VATO_ID and VATO_TITLE hold
 * the key strings "id" and "vattitle".
 */
package org.welvelio.swaminivato;

public class searchvato {

    public static final String VATO_ID = "id";
    public static final String VATO_TITLE = "vattitle";

    int id;
    int chid;
    String chname;
    /**
     * vatid is stored separately from id; the constructor takes both, and the class does not link
     * them.
     */
    int vatid;
    String vattitle;
    String vathtml;
    String vattags;

    public searchvato() {

    }

    public searchvato(int id, int chid, String chname, int vatid, String vattitle, String vathtml, String vattags) {
        this.id = id;
        this.chid = chid;
        this.chname = chname;
        this.vatid = vatid;
        this.vattitle = vattitle;
        this.vathtml = vathtml;
        this.vattags = vattags;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChid() {
        return chid;
    }

    public void setChid(int chid) {
        this.chid = chid;
    }

    public String getChname() {
        return chname;
    }

    public void setChname(String chname) {
        this.chname = chname;
    }

    public int getVatid() {
        return vatid;
    }

    public void setVatid(int vatid) {
        this.vatid = vatid;
    }

    public String getVattitle() {
        return vattitle;
    }

    public void setVattitle(String vattitle) {
        this.vattitle = vattitle;
    }

    public String getVathtml() {
        return vathtml;
    }

    public void setVathtml(String vathtml) {
        this.vathtml = vathtml;
    }

    public String getVattags() {
        return vattags;
    }

    public void setVattags(String vattags) {
        this.vattags = vattags;
    }


}
