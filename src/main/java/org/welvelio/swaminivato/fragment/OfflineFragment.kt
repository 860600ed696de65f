/*
 * Builds the offline menu screen from a layout with five buttons. Once the view exists, it gives
 * each button a Gujarati label and a tap handler. Each handler starts a different activity with
 * the boolean extra "isFromOffline" set to true, and the receiving screens read that flag.
 */
package org.welvelio.swaminivato.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment

import org.welvelio.swaminivato.AshirvadActivity
import org.welvelio.swaminivato.Category
import org.welvelio.swaminivato.NidhiListActivity
import org.welvelio.swaminivato.PariListActivity
import org.welvelio.swaminivato.R
import org.welvelio.swaminivato.offline.VachnamrutChaptersActivity

class OfflineFragment: Fragment() {
    /**
     * Assigned in onCreateView so that setButtonTexts can find the buttons. Because it is
     * lateinit, reading it before onCreateView runs would throw.
     */
    private lateinit var  root : View
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.fragment_offline, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has assigned root, which every button lookup below depends on.
        setButtonTexts()
    }
    private fun setButtonTexts(){
        // These labels are set in code and replace any text the layout gives the buttons.
        root.findViewById<Button>(R.id.btnAashirvad).text = "આશીર્વાદ"
        root.findViewById<Button>(R.id.btnParishist).text = "પરિશિષ્ટ"
        root.findViewById<Button>(R.id.btnCat).text = "વિષયવાર"
        root.findViewById<Button>(R.id.btnNidhi).text = "નિદિધ્યાસ"
        root.findViewById<Button>(R.id.btnVachan).text = "વચનામૃત"
        // Every handler follows the same pattern: it builds an explicit Intent from the root
        // view's context, sets isFromOffline, and starts the activity from this fragment.
        root.findViewById<Button>(R.id.btnParishist).setOnClickListener {
            val intent = Intent(root.context, PariListActivity::class.java)
            intent.putExtra("isFromOffline", true)
            startActivity(intent)
        }
        root.findViewById<Button>(R.id.btnCat).setOnClickListener {
            val intent = Intent(root.context, Category::class.java)
            intent.putExtra("isFromOffline", true)
            startActivity(intent)
        }
        root.findViewById<Button>(R.id.btnAashirvad).setOnClickListener {
            val intent = Intent(root.context, AshirvadActivity::class.java)
            intent.putExtra("isFromOffline", true)
            startActivity(intent)
        }
        root.findViewById<Button>(R.id.btnNidhi).setOnClickListener {
            val intent = Intent(root.context, NidhiListActivity::class.java)
            intent.putExtra("isFromOffline", true)
            startActivity(intent)
        }
        root.findViewById<Button>(R.id.btnVachan).setOnClickListener {
            val intent = Intent(root.context, VachnamrutChaptersActivity::class.java)
            intent.putExtra("isFromOffline", true)
            startActivity(intent)
        }
    }
}
