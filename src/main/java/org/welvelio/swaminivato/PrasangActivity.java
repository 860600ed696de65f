package org.welvelio.swaminivato;

/**
 * The prasang list: Category's server list, read from vato_prasang.json instead of
 * vato_category.json.
 */
public class PrasangActivity extends Category {
    {
        PrasangJsonUrl = searchurl.SERVER + "dbphp/vato_prasang.json";
    }
}
