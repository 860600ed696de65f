/*
 * Shows a list of 83 entries on screen, where each entry has a running number, a romanized title,
 * a Gujarati title and an HTML file name. onCreate first sets up the toolbar with an up button. It
 * then fills four parallel lists in step, so that position i in every list describes the same
 * entry. Finally it hands all four lists and the application context to VatoAdapterPariList and
 * sets that adapter on the ListView. Both the toolbar's up button and the system back action end
 * in onBackPressed, which closes the activity.
 */
package org.welvelio.swaminivato;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

/**
 * All state lives in the four lists and the ListView reference. The lists are field initializers,
 * so each new instance of the activity starts with empty lists before onCreate fills them.
 */
public class PariListActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate from R.id.listView and used only there to attach the adapter.
     */
    ListView lstMain;
    /**
     * Raw ArrayList of romanized titles, so its elements are plain Objects. Its size and order
     * must match chListNo, chListGuj and chListFile, because the adapter receives all four and
     * position i links them.
     */
    ArrayList chList = new ArrayList();
    /**
     * Display numbers for the entries: position i holds i + 1 as an autoboxed Integer. For
     * example, position 0 holds 1 and position 82 holds 83.
     */
    ArrayList chListNo = new ArrayList();
    /**
     * Gujarati titles, in the same order as chList. For example, position 22 is the Gujarati form
     * of "Janak raja".
     */
    ArrayList chListGuj = new ArrayList();
    /**
     * HTML file names, where each name is the entry's number padded to three digits. Position 4
     * has number 5, so its file is "005.html"; position 82 gives "083.html".
     */
    ArrayList chListFile = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must contain views with ids toolbar and listView. If either is missing,
        // findViewById returns null and the next call on that view throws a NullPointerException.
        setContentView(R.layout.activity_nidhi_list);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        // Makes the toolbar the action bar, so getSupportActionBar on the next line returns it
        // rather than null.
        setSupportActionBar(myToolbar);
        // Shows the up arrow. The listener below decides what tapping it does, instead of any
        // parent-activity setting.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Tapping the up arrow calls the overridden onBackPressed, so up and back both just finish
        // this screen.
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Must run after setContentView, because findViewById searches the layout that
        // setContentView inflated.
        lstMain = findViewById(R.id.listView);

        // add(index, value) appends only when index equals the current size, so these calls must
        // stay in ascending order starting from 0. A skipped index throws
        // IndexOutOfBoundsException. Reusing an existing index inserts the value and shifts later
        // items, which breaks the alignment with the other three lists. Some titles, such as
        // positions 38, 44, 61 and 68, end with a space that is kept in the string.
        chList.add(0, "Aksharanandaswami");
        chList.add(1, "Achintyananda brahmachari");
        chList.add(2, "Ajamil");
        chList.add(3, "Am bhega fari gaya");
        chList.add(4, "Angade pag ropyo");
        chList.add(5, "Ambarish");
        chList.add(6, "Aruni");
        chList.add(7, "Indra");
        chList.add(8, "Uddhavaji");
        chList.add(9, "Upamanyu");
        chList.add(10, "Unana shethiyanu");
        chList.add(11, "Rushina char sherna sathavanu");
        chList.add(12, "Ekalashrungi ne vibhandak");
        chList.add(13, "Kuntaji");
        chList.add(14, "Khatvang raja");
        chList.add(15, "Ganapati");
        chList.add(16, "Gay raja");
        chList.add(17, "Garudnu");
        chList.add(18, "Gokal bhatiya");
        chList.add(19, "Ghodi ne asavarnu");
        chList.add(20, "Chitraketu raja");
        chList.add(21, "Jadabharat");
        chList.add(22, "Janak raja");
        chList.add(23, "Jalabhakt");
        chList.add(24, "Jaya-vijaya ne sanakadik");
        chList.add(25, "Jadav");
        chList.add(26, "Titodi ne garud");
        chList.add(27, "Tumbadiyanu");
        chList.add(28, "Thal bije gayo");
        chList.add(29, "Divanaji");
        chList.add(30, "Duryodhan tatha yudhishthir");
        chList.add(31, "Daityanu");
        chList.add(32, "Draupadi");
        chList.add(33, "Dhanvantar vaid");
        chList.add(34, "Dharamapurma ghodo");
        chList.add(35, "Natni maya");
        chList.add(36, "Nahush raja");
        chList.add(37, "Patel bhagavan bhajasho ?");
        chList.add(38, "Paramachaitanyanandaswami ");
        chList.add(39, "Parashar");
        chList.add(40, "Pradyumn ne yuddh");
        chList.add(41, "Prahladji");
        chList.add(42, "Priyavrat");
        chList.add(43, "Priyavratno marg");
        chList.add(44, "Bali ");
        chList.add(45, "Brahman ne dhedhdi");
        chList.add(46, "Bhaiatmanandaswami");
        chList.add(47, "Bharo na chadhavyo");
        chList.add(48, "Bhimanathma ranka");
        chList.add(49, "Bhimsen ne dhrutarasht");
        chList.add(50, "Bhishmapita");
        chList.add(51, "Munibava");
        chList.add(52, "Moorakh chakar");
        chList.add(53, "Yajamanni dikari");
        chList.add(54, "Yudhishthir rajana gharma");
        chList.add(55, "Ravji sutar");
        chList.add(56, "Rajane pani na payu");
        chList.add(57, "Rani ne chha dikara");
        chList.add(58, "Radhikaji ne shridama");
        chList.add(59, "Lakshmiji");
        chList.add(60, "Lava ne badashah");
        chList.add(61, "vamanji ");
        chList.add(62, "Vishvarup");
        chList.add(63, "Vrunda");
        chList.add(64, "Vyasji");
        chList.add(65, "Shivji");
        chList.add(66, "Shivji ne chitraketu raja");
        chList.add(67, "Shivji, parvati, pothiya");
        chList.add(68, "Shukji ");
        chList.add(69, "Shukji ne janak");
        chList.add(70, "Shekhachalli");
        chList.add(71, "Shekhaji");
        chList.add(72, "Shrikrushna");
        chList.add(73, "Sachchidanandaswami");
        chList.add(74, "Sadashivani haveli");
        chList.add(75, "Sarvanivasanandaswami");
        chList.add(76, "Sang karavanu puchhyu");
        chList.add(77, "Sipai kuvama");
        chList.add(78, "Sita");
        chList.add(79, "Sulabha ne janak");
        chList.add(80, "Sury ne valakhily rushi");
        chList.add(81, "Saubhari");
        chList.add(82, "Hamir");

        // Each number is index + 1. Adding or removing an entry means renumbering here and keeping
        // the file name at the same position in step.
        chListNo.add(0, 1);
        chListNo.add(1, 2);
        chListNo.add(2, 3);
        chListNo.add(3, 4);
        chListNo.add(4, 5);
        chListNo.add(5, 6);
        chListNo.add(6, 7);
        chListNo.add(7, 8);
        chListNo.add(8, 9);
        chListNo.add(9, 10);
        chListNo.add(10, 11);
        chListNo.add(11, 12);
        chListNo.add(12, 13);
        chListNo.add(13, 14);
        chListNo.add(14, 15);
        chListNo.add(15, 16);
        chListNo.add(16, 17);
        chListNo.add(17, 18);
        chListNo.add(18, 19);
        chListNo.add(19, 20);
        chListNo.add(20, 21);
        chListNo.add(21, 22);
        chListNo.add(22, 23);
        chListNo.add(23, 24);
        chListNo.add(24, 25);
        chListNo.add(25, 26);
        chListNo.add(26, 27);
        chListNo.add(27, 28);
        chListNo.add(28, 29);
        chListNo.add(29, 30);
        chListNo.add(30, 31);
        chListNo.add(31, 32);
        chListNo.add(32, 33);
        chListNo.add(33, 34);
        chListNo.add(34, 35);
        chListNo.add(35, 36);
        chListNo.add(36, 37);
        chListNo.add(37, 38);
        chListNo.add(38, 39);
        chListNo.add(39, 40);
        chListNo.add(40, 41);
        chListNo.add(41, 42);
        chListNo.add(42, 43);
        chListNo.add(43, 44);
        chListNo.add(44, 45);
        chListNo.add(45, 46);
        chListNo.add(46, 47);
        chListNo.add(47, 48);
        chListNo.add(48, 49);
        chListNo.add(49, 50);
        chListNo.add(50, 51);
        chListNo.add(51, 52);
        chListNo.add(52, 53);
        chListNo.add(53, 54);
        chListNo.add(54, 55);
        chListNo.add(55, 56);
        chListNo.add(56, 57);
        chListNo.add(57, 58);
        chListNo.add(58, 59);
        chListNo.add(59, 60);
        chListNo.add(60, 61);
        chListNo.add(61, 62);
        chListNo.add(62, 63);
        chListNo.add(63, 64);
        chListNo.add(64, 65);
        chListNo.add(65, 66);
        chListNo.add(66, 67);
        chListNo.add(67, 68);
        chListNo.add(68, 69);
        chListNo.add(69, 70);
        chListNo.add(70, 71);
        chListNo.add(71, 72);
        chListNo.add(72, 73);
        chListNo.add(73, 74);
        chListNo.add(74, 75);
        chListNo.add(75, 76);
        chListNo.add(76, 77);
        chListNo.add(77, 78);
        chListNo.add(78, 79);
        chListNo.add(79, 80);
        chListNo.add(80, 81);
        chListNo.add(81, 82);
        chListNo.add(82, 83);

        // Gujarati titles follow the exact order of chList, one per index from 0 to 82. Positions
        // 65, 66 and 68 carry a trailing space, and position 61 has none, unlike its romanized
        // partner.
        chListGuj.add(0,"અક્ષરાનંદસ્વામી");
        chListGuj.add(1,"અચિંત્યાનંદ બ્રહ્મચારી");
        chListGuj.add(2,"અજામિલ");
        chListGuj.add(3,"અમ ભેગા ફરી ગયા");
        chListGuj.add(4,"અંગદે પગ રોપ્યો");
        chListGuj.add(5,"અંબરીષ");
        chListGuj.add(6,"આરુણી");
        chListGuj.add(7,"ઇન્દ્ર");
        chListGuj.add(8,"ઉદ્ધવજી");
        chListGuj.add(9,"ઉપમન્યુ");
        chListGuj.add(10,"ઊનાના શેઠિયા");
        chListGuj.add(11,"ઋષિના ચાર શેરના સાથવાનું");
        chListGuj.add(12,"એકલશૃંગી ને વિભાંડક");
        chListGuj.add(13,"કુંતાજી");
        chListGuj.add(14,"ખટ્વાંગ રાજા");
        chListGuj.add(15,"ગણપતિ");
        chListGuj.add(16,"ગય રાજા");
        chListGuj.add(17,"ગરુડનું");
        chListGuj.add(18,"ગોકળ ભાટિયા");
        chListGuj.add(19,"ઘોડી ને અસવારનું");
        chListGuj.add(20,"ચિત્રકેતુ રાજા");
        chListGuj.add(21,"જડભરત");
        // Unlike its neighbours, this call has a space after the comma. It is still add(int,
        // Object) with index 22, so the behavior is the same.
        chListGuj.add(22, "જનક રાજા");
        chListGuj.add(23,"જલાભક્ત");
        chListGuj.add(24,"જય-વિજય ને સનકાદિક");
        chListGuj.add(25,"જાદવ");
        chListGuj.add(26,"ટિટોડી ને ગરુડ");
        chListGuj.add(27,"તુંબડિયાનું");
        chListGuj.add(28,"થાળ બીજે ગયો");
        chListGuj.add(29,"દીવાનજી");
        chListGuj.add(30,"દુર્યોધન તથા યુધિષ્ઠિર");
        chListGuj.add(31,"દૈત્યનું");
        chListGuj.add(32,"દ્રૌપદી");
        chListGuj.add(33,"ધન્વંતર વૈદ");
        chListGuj.add(34,"ધરમપુરમાં ઘોડો");
        chListGuj.add(35,"નટની માયા");
        chListGuj.add(36,"નહુષ રાજા");
        chListGuj.add(37,"પટેલ ભગવાન ભજશો ?");
        chListGuj.add(38,"પરમચૈતન્યાનંદસ્વામી ");
        chListGuj.add(39,"પરાશર");
        chListGuj.add(40,"પ્રદ્યુમ્ન ને યુદ્ધ");
        chListGuj.add(41,"પ્રહ્લાદજી");
        chListGuj.add(42,"પ્રિયવ્રત");
        chListGuj.add(43,"પ્રિયવ્રતનો માર્ગ");
        chListGuj.add(44,"બળિ ");
        chListGuj.add(45,"બ્રાહ્મણ ને ઢેઢડી");
        chListGuj.add(46,"ભાઈઆત્માનંદસ્વામી");
        chListGuj.add(47,"ભારો ન ચઢાવ્યો");
        chListGuj.add(48,"ભીમનાથમાં રાંકાં");
        chListGuj.add(49,"ભીમસેન ને ધૃતરાષ્ટ");
        chListGuj.add(50,"ભીષ્મપિતા");
        chListGuj.add(51,"મુનિબાવા");
        chListGuj.add(52,"મૂરખ ચાકર");
        chListGuj.add(53,"યજમાનની દીકરી");
        chListGuj.add(54,"યુધિષ્ઠિર રાજાના ઘરમા");
        chListGuj.add(55,"રવજી સુતાર");
        chListGuj.add(56,"રાજાને પાણી ન પાયું");
        chListGuj.add(57,"રાણી ને છ દીકરા");
        chListGuj.add(58,"રાધિકાજી ને શ્રીદામા");
        chListGuj.add(59,"લક્ષ્મીજી");
        chListGuj.add(60,"લવા ને બાદશાહ");
        chListGuj.add(61,"વામનજી");
        chListGuj.add(62,"વિશ્ર્વરૂપ");
        chListGuj.add(63,"વૃંદા");
        chListGuj.add(64,"વ્યાસજી");
        chListGuj.add(65,"શિવજી ");
        chListGuj.add(66,"શિવજી ને ચિત્રકેતુ રાજા ");
        chListGuj.add(67,"શિવજી, પાર્વતી, પોઠિયા");
        chListGuj.add(68,"શુકજી ");
        chListGuj.add(69,"શુકજી ને જનક");
        chListGuj.add(70,"શેખચલ્લી");
        chListGuj.add(71,"શેખજી");
        chListGuj.add(72,"શ્રીકૃષ્ણ");
        chListGuj.add(73,"સચ્ચિદાનંદસ્વામી");
        chListGuj.add(74,"સદાશિવની હવેલી");
        chListGuj.add(75,"સર્વનિવાસાનંદસ્વામી");
        chListGuj.add(76,"સંગ કરવાનું પૂછ્યું");
        chListGuj.add(77,"સિપાઈ કૂવામાં");
        chListGuj.add(78,"સીતા");
        chListGuj.add(79,"સુલભા ને જનક");
        chListGuj.add(80,"સૂર્ય ને વાલખિલ્ય ઋષિ");
        chListGuj.add(81,"સૌભરિ");
        chListGuj.add(82, "હમીર");

        // File names use the same index as the titles. For example, position 41 ("Prahladji") maps
        // to number 42 and file "042.html", so reordering titles without also reordering the file
        // names pairs a title with the wrong file.
        chListFile.add(0, "001.html");
        chListFile.add(1, "002.html");
        chListFile.add(2, "003.html");
        chListFile.add(3, "004.html");
        chListFile.add(4, "005.html");
        chListFile.add(5, "006.html");
        chListFile.add(6, "007.html");
        chListFile.add(7, "008.html");
        chListFile.add(8, "009.html");
        chListFile.add(9, "010.html");
        chListFile.add(10, "011.html");
        chListFile.add(11, "012.html");
        chListFile.add(12, "013.html");
        chListFile.add(13, "014.html");
        chListFile.add(14, "015.html");
        chListFile.add(15, "016.html");
        chListFile.add(16, "017.html");
        chListFile.add(17, "018.html");
        chListFile.add(18, "019.html");
        chListFile.add(19, "020.html");
        chListFile.add(20, "021.html");
        chListFile.add(21, "022.html");
        chListFile.add(22, "023.html");
        chListFile.add(23, "024.html");
        chListFile.add(24, "025.html");
        chListFile.add(25, "026.html");
        chListFile.add(26, "027.html");
        chListFile.add(27, "028.html");
        chListFile.add(28, "029.html");
        chListFile.add(29, "030.html");
        chListFile.add(30, "031.html");
        chListFile.add(31, "032.html");
        chListFile.add(32, "033.html");
        chListFile.add(33, "034.html");
        chListFile.add(34, "035.html");
        chListFile.add(35, "036.html");
        chListFile.add(36, "037.html");
        chListFile.add(37, "038.html");
        chListFile.add(38, "039.html");
        chListFile.add(39, "040.html");
        chListFile.add(40, "041.html");
        chListFile.add(41, "042.html");
        chListFile.add(42, "043.html");
        chListFile.add(43, "044.html");
        chListFile.add(44, "045.html");
        chListFile.add(45, "046.html");
        chListFile.add(46, "047.html");
        chListFile.add(47, "048.html");
        chListFile.add(48, "049.html");
        chListFile.add(49, "050.html");
        chListFile.add(50, "051.html");
        chListFile.add(51, "052.html");
        chListFile.add(52, "053.html");
        chListFile.add(53, "054.html");
        chListFile.add(54, "055.html");
        chListFile.add(55, "056.html");
        chListFile.add(56, "057.html");
        chListFile.add(57, "058.html");
        chListFile.add(58, "059.html");
        chListFile.add(59, "060.html");
        chListFile.add(60, "061.html");
        chListFile.add(61, "062.html");
        chListFile.add(62, "063.html");
        chListFile.add(63, "064.html");
        chListFile.add(64, "065.html");
        chListFile.add(65, "066.html");
        chListFile.add(66, "067.html");
        chListFile.add(67, "068.html");
        chListFile.add(68, "069.html");
        chListFile.add(69, "070.html");
        chListFile.add(70, "071.html");
        chListFile.add(71, "072.html");
        chListFile.add(72, "073.html");
        chListFile.add(73, "074.html");
        chListFile.add(74, "075.html");
        chListFile.add(75, "076.html");
        chListFile.add(76, "077.html");
        chListFile.add(77, "078.html");
        chListFile.add(78, "079.html");
        chListFile.add(79, "080.html");
        chListFile.add(80, "081.html");
        chListFile.add(81, "082.html");
        chListFile.add(82, "083.html");

        // The argument order is numbers, romanized titles, Gujarati titles, file names, then the
        // application context, and it must match the adapter constructor's parameters. Because the
        // lists are raw ArrayLists, a swap between the three String lists would still compile.
        VatoAdapterPariList chapterListAdapter = new VatoAdapterPariList(chListNo, chList, chListGuj,chListFile,getApplicationContext());
        // Runs only after all four lists are complete, so the adapter receives the full 83 entries
        // when it is attached.
        lstMain.setAdapter(chapterListAdapter);
    }

    @Override
    public void onBackPressed(){
        finish();
    }
}
