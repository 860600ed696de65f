/*
 * Shows a chapter picker of sixteen buttons. Once the view exists, each button gets a Gujarati
 * label and a click handler that starts IndexActivity with its chapter number as a string extra.
 * All lookups go through root, so they work only after onCreateView has assigned it, and
 * onViewCreated guarantees that order.
 */
package org.welvelio.swaminivato.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import org.welvelio.swaminivato.IndexActivity
import org.welvelio.swaminivato.R

class PrakaranFragment : Fragment() {

    /**
     * lateinit, so reading root before onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var root: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.fragment_prakaran, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called here rather than in onCreateView so the inflated hierarchy already exists before
        // any buttons are looked up.
        setPrakaranText()
    }

    private fun setPrakaranText() {

        // Each label begins with the chapter number in Gujarati digits, and the matching listener
        // below sends the same number in ASCII digits: for example, btnCh10 shows "૧૦ - …" and
        // sends "10".
        root.findViewById<Button>(R.id.btnCh1).text = "૧ - ભગવાન અને સંતનો મહિમા"
        root.findViewById<Button>(R.id.btnCh2).text = "૨ - સંતસમાગમની વાતો"
        root.findViewById<Button>(R.id.btnCh3).text = "૩ - સર્વોપરી નિશ્ચય અને મહાત્મય"
        root.findViewById<Button>(R.id.btnCh4).text = "૪ - સ્વરૂપનિષ્ઠાની - રસ્તાની વાતો"
        root.findViewById<Button>(R.id.btnCh5).text = "૫ - મહિમા અને કૃતાર્થપણું"
        root.findViewById<Button>(R.id.btnCh6).text = "૬ - સર્વદેશી સમજણ"
        root.findViewById<Button>(R.id.btnCh7).text = "૭ - ભગવાનનું અસાધારણ ઐશ્વર્ય"
        root.findViewById<Button>(R.id.btnCh8).text = "૮ - સર્વોપરી નિશ્ચય અને મહાત્મય"
        root.findViewById<Button>(R.id.btnCh9).text = "૯ - સર્વદેશી સમજણ"
        root.findViewById<Button>(R.id.btnCh10).text = "૧૦ - સર્વદેશી સમજણ"
        root.findViewById<Button>(R.id.btnCh11).text = "૧૧ - સર્વદેશી સમજણ"
        root.findViewById<Button>(R.id.btnCh12).text = "૧૨ - સર્વદેશી સમજણ"
        root.findViewById<Button>(R.id.btnCh13).text = "૧૩ - સર્વદેશી સમજણ"
        root.findViewById<Button>(R.id.btnCh14).text = "૧૪ - સર્વદેશી સમજણ"
        root.findViewById<Button>(R.id.btnCh15).text = "૧૫ - સર્વદેશી સમજણ"
        root.findViewById<Button>(R.id.btnCh16).text = "૧૬ - સર્વદેશી સમજણ"


        // Each button is looked up again by id. If an id is missing from fragment_prakaran,
        // findViewById returns null and setting the listener throws a NullPointerException.
        root.findViewById<Button>(R.id.btnCh1).setOnClickListener { openChapter("1") }
        root.findViewById<Button>(R.id.btnCh2).setOnClickListener { openChapter("2") }
        root.findViewById<Button>(R.id.btnCh3).setOnClickListener { openChapter("3") }
        root.findViewById<Button>(R.id.btnCh4).setOnClickListener { openChapter("4") }
        root.findViewById<Button>(R.id.btnCh5).setOnClickListener { openChapter("5") }
        root.findViewById<Button>(R.id.btnCh6).setOnClickListener { openChapter("6") }
        root.findViewById<Button>(R.id.btnCh7).setOnClickListener { openChapter("7") }
        root.findViewById<Button>(R.id.btnCh8).setOnClickListener { openChapter("8") }
        root.findViewById<Button>(R.id.btnCh9).setOnClickListener { openChapter("9") }
        root.findViewById<Button>(R.id.btnCh10).setOnClickListener { openChapter("10") }
        root.findViewById<Button>(R.id.btnCh11).setOnClickListener { openChapter("11") }
        root.findViewById<Button>(R.id.btnCh12).setOnClickListener { openChapter("12") }
        root.findViewById<Button>(R.id.btnCh13).setOnClickListener { openChapter("13") }
        root.findViewById<Button>(R.id.btnCh14).setOnClickListener { openChapter("14") }
        root.findViewById<Button>(R.id.btnCh15).setOnClickListener { openChapter("15") }
        root.findViewById<Button>(R.id.btnCh16).setOnClickListener { openChapter("16") }
    }

    /**
     * The chapter is put under the key "Chapter" as a String, not an Int, so the receiver must
     * read it as a string extra.
     */
    private fun openChapter(chapter: String) {

        val text_intent = Intent(root.context, IndexActivity::class.java)
        text_intent.putExtra("Chapter", chapter)
        startActivity(text_intent)
    }
}
