/*
 * Tests the Vachanamrut index: section headers expand in place into their entries and collapse
 * again, an entry opens its page from the configured web server, and an expanded section survives
 * activity recreation.
 */
package org.welvelio.swaminivato;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class VachanIndexTest extends AppTestBase {

    static List<View> sections(VachanIndexActivity index) {
        return rows((RecyclerView) index.findViewById(R.id.recyclerview));
    }

    @Test
    public void sectionsExpandAndAVachanamrutLoadsFromTheServer() throws Exception {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.action_vachanamrut);
        VachanIndexActivity index = startNext(main, VachanIndexActivity.class);
        // Collapsed, the list holds 10 headers. Expanding header 2 inserts 12 entries, rows 3 to
        // 14, so there are 22 rows and the next header, Section 4, lands at row 15.
        assertEquals(10, sections(index).size());
        sections(index).get(2).performClick();
        idle();
        List<View> rows = sections(index);
        assertEquals(22, rows.size());
        assertEquals("Vachanamrut 3-1", text(rows.get(3), R.id.lblTitle));
        assertEquals("Section 4", text(rows.get(15), R.id.lblTitleG));
        rows.get(3).performClick();
        VachanWebActivity page = startNext(index, VachanWebActivity.class);
        String url = loadedUrl(page, R.id.webVachan);
        // The page URL is built on searchurl.SERVER. Fetching it checks that the server really
        // serves entry 3-1's page.
        assertEquals(searchurl.SERVER + "granthamrut/App_Storage/Vachan/097.html", url);
        try (InputStream served = new URL(url).openStream()) {
            assertEquals(true, new String(served.readAllBytes(), "UTF-8").contains("Vachanamrut 3-1"));
        }
        sections(index).get(2).performClick();
        idle();
        assertEquals(10, sections(index).size());
    }

    @Test
    public void expandedSectionsOutlastARotation() {
        ActivityController<VachanIndexActivity> controller = Robolectric.buildActivity(VachanIndexActivity.class, new Intent()).setup();
        // Expands the last header, index 9. After recreate the list still has 22 rows, so the
        // expansion carries over to the new activity instance.
        sections(controller.get()).get(9).performClick();
        idle();
        controller.recreate();
        idle();
        assertEquals(22, sections(controller.get()).size());
    }
}
