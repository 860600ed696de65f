package org.welvelio.swaminivato;

/**
 * A tag named in English and Gujarati. The vats carrying it are kept together in one String,
 * _vatids, not as a list.
 */
public class tag {

    // fields
    int _id;
    String _nameeng;
    String _vatids;
    String _nameguj;

    // Empty constructor
    public tag() {

    }

    // constructor
    public tag(int id, String _nameeng, String _vatids, String _nameguj) {
        this._id = id;
        this._nameeng = _nameeng;
        this._vatids = _vatids;
        this._nameguj = _nameguj;
    }

    // getting ID
    public int getID() {
        return this._id;
    }

    // setting id
    public void setID(int id) {
        this._id = id;
    }

    // getting English name
    public String getNameEng() {
        return this._nameeng;
    }

    // setting English name
    public void setNameEng(String name) {
        this._nameeng = name;
    }

    // getting vat ids
    public String getVatIds() {
        return this._vatids;
    }

    // setting vat ids
    public void setVatIds(String vatids) {
        this._vatids = vatids;
    }

    // getting Gujarati name
    public String getNameGuj() {
        return this._nameguj;
    }

    // setting Gujarati name
    public void setNameGuj(String nameguj) {
        this._nameguj = nameguj;
    }
}
