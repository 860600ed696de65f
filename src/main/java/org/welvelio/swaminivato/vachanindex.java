/*
 * Holds an id, a name and a file name, filled by the three-argument constructor or by setters
 * after the empty constructor.
 */
package org.welvelio.swaminivato;

public class vachanindex {
    int Id;
    String Name;
    String File;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getFile() {
        return File;
    }

    public void setFile(String file) {
        this.File = file;
    }

    public vachanindex(int id, String name,String file) {
        this.Id = id;
        this.Name = name;
        this.File = file;
    }

    public vachanindex() {
    }


}
