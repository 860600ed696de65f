/*
 * Shows a menu of five buttons whose labels are set in code, each starting a separate activity
 * when tapped. The tag button is the only one that branches: at tap time it asks Firebase
 * Authentication for a signed-in user and opens the tag list if there is one, otherwise the
 * sign-in screen. root must be set in onCreateView before onViewCreated wires the buttons.
 */
package org.welvelio.swaminivato.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.google.firebase.auth.FirebaseAuth
import org.welvelio.swaminivato.Category
import org.welvelio.swaminivato.ParavaniActivity
import org.welvelio.swaminivato.PrasangActivity
import org.welvelio.swaminivato.R
import org.welvelio.swaminivato.SearchActivity
import org.welvelio.swaminivato.kotlins.signin.SignInActivity
import org.welvelio.swaminivato.kotlins.tags.MyTagListActivity

class SandarbhFragment : Fragment() {

    /**
     * Not private, so other code can read it, but only after onCreateView; earlier reads throw.
     */
    lateinit var root: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here; the fragment manager adds the returned view to the container.
        root = inflater.inflate(R.layout.fragment_sandarbh, container, false)
        return root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeButtonClicks()
    }


    private fun initializeButtonClicks() {

        // Text set here replaces any text the layout gives these buttons.
        root.findViewById<Button>(R.id.btnWordSearch).text = "શબ્દ શોધ"
        root.findViewById<Button>(R.id.btnCat).text = "વિષયવાર"
        root.findViewById<Button>(R.id.btnPrasang).text = "પ્રસંગ"
        root.findViewById<Button>(R.id.btnTag).text = "વ્યક્તિગત વિષયસુચિ (ટેગ)"
        root.findViewById<Button>(R.id.btnParavani).text = "પરાવાણી"


        // Each plain button starts its activity with an explicit Intent and no extras.
        root.findViewById<Button>(R.id.btnWordSearch).setOnClickListener {
            val text_intent = Intent(root.context, SearchActivity ::class.java)
            startActivity(text_intent)
        }

        root.findViewById<Button>(R.id.btnCat).setOnClickListener {
            val text_intent = Intent(root.context, Category ::class.java)
            startActivity(text_intent)
        }

        root.findViewById<Button>(R.id.btnPrasang).setOnClickListener {
            val text_intent = Intent(root.context, PrasangActivity ::class.java)
            startActivity(text_intent)
        }

        root.findViewById<Button>(R.id.btnTag).setOnClickListener {

            moveToTagActivity()

        }


        root.findViewById<Button>(R.id.btnParavani).setOnClickListener {
            val text_intent = Intent(root.context, ParavaniActivity ::class.java)
            startActivity(text_intent)
        }

    }

    /**
     * The sign-in check runs on each tap, so a user who signs in and comes back gets the tag list
     * on the next tap.
     */
    private fun moveToTagActivity() {


        val mAuth = FirebaseAuth.getInstance()

        // currentUser is null when no user is signed in, which sends the tap to SignInActivity
        // instead.
        if(mAuth.currentUser != null ){

            startActivity(Intent(root.context, MyTagListActivity::class.java))
        }
        else{
            //show LoginPage
            startActivity(Intent(root.context , SignInActivity::class.java))
        }
    }

}
