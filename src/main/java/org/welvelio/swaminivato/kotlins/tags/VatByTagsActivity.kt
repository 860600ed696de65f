/*
 * Shows the vats that belong to one tag. onCreate turns the "tagModel" extra into a TagModel and
 * joins its vatids into a comma-separated string. It then opens the database, runs one search with
 * that string and fills the ListView. The order matters: tagVatIds and dbh must be set before
 * getAllVatos runs, and onDestroy closes the database that onCreate opened.
 */
package org.welvelio.swaminivato.kotlins.tags

import android.os.Bundle
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import org.welvelio.swaminivato.DatabaseHandler
import org.welvelio.swaminivato.R
import org.welvelio.swaminivato.VatoAdapter
import org.welvelio.swaminivato.kotlins.utils.toObject

class VatByTagsActivity : AppCompatActivity() {

    lateinit var dbh: DatabaseHandler
    var tagVatIds: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_vat_by)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val tag = intent.getStringExtra("tagModel").toObject(TagModel::class.java)

        // Join the tag's vat ids into a comma-separated list
        var counter = 0;
        // The last id gets no trailing comma, so [3, 7, 9] becomes "3,7,9". With a null tag or no
        // ids, tagVatIds stays empty.
        tag?.vatids?.forEach {
            counter += 1;
            if (counter == tag.vatids.size) {
                tagVatIds += "$it"
            } else {
                tagVatIds += "$it,"
            }
        }
        initializeDatabase();
        getAllVatos()
        supportActionBar!!.setTitle(tag?.name)
    }

    private fun getAllVatos() {
        // With no ids, the search is skipped and no adapter is set.
        if (tagVatIds.isNotEmpty()) {
            val list = dbh.GetVatoSearch(tagVatIds)
            val vatIds = ArrayList<Int>()
            val name = ArrayList<String>()
            val nameGuj = ArrayList<String>()
            val file = ArrayList<String>()
            val refFile = ArrayList<String>()
            val chapterIds = ArrayList<Int>()
            val vatNos = ArrayList<Int>()
            // Splits each result into parallel lists that stay index-aligned, since VatoAdapter
            // takes one list per field.
            for (i in list.indices) {
                val vat = list[i]
                vatIds.add(vat.id)
                chapterIds.add(vat.chapterID)
                file.add(vat.file)
                refFile.add(vat.refFile)
                name.add(vat.name)
                nameGuj.add(vat.nameGuj)
                vatNos.add(vat.vatNo)
            }

            val adapt = VatoAdapter(
                vatIds, name, nameGuj, file,
                refFile, chapterIds, vatNos, application
            )
            val listVatos = findViewById<ListView>(R.id.listVatos);
            listVatos.adapter = adapt
        }
    }

    private fun initializeDatabase() {
        dbh = DatabaseHandler(this)
        dbh.openDataBase()
    }

    override fun onDestroy() {
        dbh.close()
        super.onDestroy()
    }

}
