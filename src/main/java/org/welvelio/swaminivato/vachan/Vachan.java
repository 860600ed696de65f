/*
 * A plain holder filled once by its constructor. Its fields are package-private, and only four of
 * them have getters. VachanSectionAdapter uses those four: the number, the English name and the
 * Gujarati name label a row, and the file picks the page that a tap opens.
 */
package org.welvelio.swaminivato.vachan;

/**
 * One vachanamrut of vachanall.json. File names its page on the server.
 */
public class Vachan {
    int Id;
    String VachanName;
    String Tithi;
    String Panchang;
    String Day;
    int SqlMonth;
    int SqlDate;
    String File;
    String NameGuj;
    int VachanNo;

    /**
     * The parameters come in the same order as the fields and are stored as given.
     */
    public Vachan(int id, String vachanName, String tithi, String panchang, String day, int sqlMonth, int sqlDate, String file, String nameGuj, int vachanNo) {
        this.Id = id;
        this.VachanName = vachanName;
        this.Tithi = tithi;
        this.Panchang = panchang;
        this.Day = day;
        this.SqlMonth = sqlMonth;
        this.SqlDate = sqlDate;
        this.File = file;
        this.NameGuj = nameGuj;
        this.VachanNo = vachanNo;
    }

    public String getVachanName() {
        return VachanName;
    }

    public String getFile() {
        return File;
    }

    public String getNameGuj() {
        return NameGuj;
    }

    public int getVachanNo() {
        return VachanNo;
    }
}
