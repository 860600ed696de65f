/*
 * Lists the chapters read from the vachanindex.json asset and opens VachanamrutAdhyayActivity for
 * the one tapped. onCreate sets up the toolbar and then builds the RecyclerView from
 * getVachanamrutIndices. The adapter's click callback serializes the chosen chapter to JSON and
 * passes it as the selectedChapter extra. Back, whether from the system or from the toolbar's up
 * arrow, finishes the activity.
 */
package org.welvelio.swaminivato.offline

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.welvelio.swaminivato.R
import org.welvelio.swaminivato.adapter.VachnamrutIndexAdapter
import org.welvelio.swaminivato.kotlins.utils.FunctionHelper
import org.welvelio.swaminivato.models.VachnamrutIndex

class VachnamrutChaptersActivity : AppCompatActivity() {

    /**
     * This is assigned once in initVachanamrutListView, and reading it before onCreate finishes
     * would throw.
     */
    lateinit var chapterAdapter: VachnamrutIndexAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vachnamrut_chapters)
        setupToolbar()
        initVachanamrutListView()
    }

    private fun initVachanamrutListView() {

            findViewById<RecyclerView>(R.id.recyclerViewIndexList).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            val sortedDataItems = getVachanamrutIndices()
            chapterAdapter = object :
                VachnamrutIndexAdapter(
                    this@VachnamrutChaptersActivity,
                    sortedDataItems.toMutableList()
                ) {
                // Row taps from the adapter are routed here through the anonymous subclass.
                override fun onClickOfChapter(chapter: VachnamrutIndex) {
                    showVachnamrutList(chapter)
                }
            }
            findViewById<RecyclerView>(R.id.recyclerViewIndexList).adapter = chapterAdapter
            findViewById<RecyclerView>(R.id.recyclerViewIndexList).addItemDecoration(
                DividerItemDecoration(
                    this,
                    DividerItemDecoration.VERTICAL
                )
            )
    }

    private fun showVachnamrutList(chapter: VachnamrutIndex) {
        val intent = Intent(this, VachanamrutAdhyayActivity::class.java)
        // The chapter travels as a JSON string under "selectedChapter", which
        // VachanamrutAdhyayActivity decodes in onCreate.
        intent.putExtra("selectedChapter", FunctionHelper.objectToJson(chapter))
        startActivity(intent)
    }

    private fun getVachanamrutIndices(): List<VachnamrutIndex> {
        val jsonData = FunctionHelper.getJsonDataFromAsset(this, "vachanindex.json")
        // If the asset data or the parsed array comes back null, an empty list is used instead, so
        // the screen shows no rows rather than failing.
        return if (jsonData != null) {
            val adhyayList =  FunctionHelper.jsonToObjectList(jsonData, Array<VachnamrutIndex>::class.java)
            adhyayList?.toMutableList()?: arrayListOf()
        } else arrayListOf()
    }

    private fun setupToolbar(){
        findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.title_vachnamrut)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }

        })
    }

    /**
     * This is overridden to call finish directly, so both system back and the toolbar's up arrow
     * close this screen.
     */
    override fun onBackPressed() {
        finish()
    }
}
