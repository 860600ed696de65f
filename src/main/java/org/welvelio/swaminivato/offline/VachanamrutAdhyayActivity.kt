/*
 * Shows the entries of one chapter, which arrives as JSON in the selectedChapter intent extra from
 * VachnamrutChaptersActivity. onCreate decodes that chapter before calling setupToolbar and
 * loadSelectedChapterList, because both of them read the lateinit selectedChapter, which would
 * throw if read first. Tapping a row opens that entry's bundled asset file in a bottom-sheet web
 * view.
 */
package org.welvelio.swaminivato.offline

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.welvelio.swaminivato.R
import org.welvelio.swaminivato.adapter.VachanamrutListAdapter
import org.welvelio.swaminivato.kotlins.utils.BottomSheetWebView
import org.welvelio.swaminivato.kotlins.utils.FunctionHelper
import org.welvelio.swaminivato.models.Vachanamrut
import org.welvelio.swaminivato.models.VachnamrutIndex

class VachanamrutAdhyayActivity : AppCompatActivity() {

    lateinit var selectedChapter: VachnamrutIndex

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This reuses the chapter-list layout, and the code below depends on its toolbar and
        // recyclerViewIndexList ids.
        setContentView(R.layout.activity_vachnamrut_chapters)
        // The key must match the one written by VachnamrutChaptersActivity.showVachnamrutList.
        val selectedChapterItem = intent.getStringExtra("selectedChapter")
        selectedChapter = FunctionHelper.jsonToObject(selectedChapterItem, VachnamrutIndex::class.java)
        setupToolbar()
        loadSelectedChapterList()
    }
    private fun loadSelectedChapterList() {
        findViewById<RecyclerView>(R.id.recyclerViewIndexList).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val vachanamruts = FunctionHelper.getVachanamrutListForChapter(this, selectedChapter)
        // The anonymous subclass routes row taps from the adapter back to this activity.
        val adapter = object :
            VachanamrutListAdapter(this@VachanamrutAdhyayActivity, vachanamruts){
            override fun onSelectedVachanamrut(vachanamrut: Vachanamrut) {
                openSelectedVachanamrutPage(vachanamrut)
            }
        }
        findViewById<RecyclerView>(R.id.recyclerViewIndexList).adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerViewIndexList).addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun openSelectedVachanamrutPage(vachanamrut: Vachanamrut) {
        // File is concatenated without encoding, so it must be a path relative to the vachanamruts
        // asset folder.
        BottomSheetWebView(this).showWithUrl("file:///android_asset/vachanamruts/" + vachanamrut.File)
    }


    private fun setupToolbar(){
        findViewById<Toolbar>(R.id.toolbar).title = selectedChapter.Title
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // The up arrow simply runs back handling, which returns to the chapter list.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }

        })

    }
}
