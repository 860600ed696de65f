package org.welvelio.swaminivato.vachan;

import java.util.List;

/**
 * One of the ten sections of the Vachanamrut index and its vachanamruts.
 */
public class VachanSection {
    int Id;
    String Title;
    List<Vachan> VachanList;

    public VachanSection(int id, String title, List<Vachan> vachanList) {
        this.Id = id;
        this.Title = title;
        this.VachanList = vachanList;
    }

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public List<Vachan> getVachanList() {
        return VachanList;
    }
}
