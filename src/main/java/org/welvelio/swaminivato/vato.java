package org.welvelio.swaminivato;

/**
 * One vat: its id, English and Gujarati names, page file, reference file, chapter id and vat
 * number.
 */
public class vato {

    // fields
    int _vatid;
    String _vatname;
    String _vatnameguj;
    /**
     * Only the file name is stored. WebActivityTag prefixes it with the chapter's asset folder
     * when it loads the page.
     */
    String _vatfile;
    String _reffile;
    int _chid;
    int _vatno;

    // Empty constructor
    public vato(){

    }
    // constructor
    public vato(int vatid, String _vatname, String _vatnameguj, String _vatfile, String _reffile, int _chid, int _vatno){
        // The constructor's first parameter becomes the id returned by getID.
        this._vatid = vatid;
        this._vatname = _vatname;
        this._vatnameguj = _vatnameguj;
        this._vatfile = _vatfile;
        this._reffile = _reffile;
        this._chid = _chid;
        this._vatno = _vatno;
    }


    // getting ID
    public int getID(){
        return this._vatid;
    }

    // setting id
    public void setID(int id){
        this._vatid = id;
    }

    // getting name
    public String getName(){
        return this._vatname;
    }

    // setting name
    public void setName(String name){
        this._vatname = name;
    }

    // getting Gujarati name
    public String getNameGuj(){
        return this._vatnameguj;
    }

    // setting Gujarati name
    public void setNameGuj(String nameguj){
        this._vatnameguj = nameguj;
    }

    // getting chapterID
    public int getChapterID(){
        return this._chid;
    }

    // setting chapterID
    public void setChapterID(int ChId){
        this._chid = ChId;
    }

    // getting vatno
    public int getVatNo(){
        return this._vatno;
    }

    // setting vatno
    public void setVatNo(int VatNo){
        this._vatno = VatNo;
    }

    // getting vat file
    public String getFile(){
        return this._vatfile;
    }

    // setting vat file
    public void setFile(String vatfile){
        this._vatfile = vatfile;
    }

    // getting reference file
    public String getRefFile(){
        return this._reffile;
    }

    // setting reference file
    public void setRefFile(String reffile){
        this._reffile = reffile;
    }
}
