/*
 * Activity that reads book.xml from the assets, builds a horizontal strip of chapter tabs and
 * shows the sections of the current chapter in a ListView through Item_Section_Brief_Adapter.
 * loadBook drives parsing: each chapter start tag calls newChapter, which adds a tab and an
 * Item_Chapter, and each section end tag calls newSection, which attaches the section to the
 * chapter with the same number. m_listChapter and m_nChapter_Current are shared by tab clicks,
 * horizontal swipes on the list and loadSection_to_main_UI, which rebuilds the list for a chapter.
 * In onCreate, the title view must be looked up before loadBook, because loadBook writes the book
 * name into it.
 */
package idv.murphyywang.siangshanwetland;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Main extends FragmentActivity  {

	static final String TAG = "SSWetland";

	//preferance
	public static final String PREF = "SSWetland_Pref";
	private SharedPreferences Prefer;

	private Tracker m_tracker = null;
	private Context m_context = null;
	private double m_dSampleRate = 100.0d;

	private static ImageButton m_butSettings, m_butAbout;

	public static Context context;

	private HorizontalScrollView m_viewChapter;

	private ListView m_lvSection;

	private TextView m_textBookName;
	
	/**
	 * One entry per chapter tag, in document order; since chapters are numbered from 0 as they
	 * close, the list index equals the chapter number for non-nested chapters.
	 */
	private List<Item_Chapter> m_listChapter = new ArrayList<Item_Chapter>();
	/**
	 * Backing list of the current adapter, replaced on every chapter change.
	 */
	private List<Item_Section> m_listSection;

	private Item_Section_Brief_Adapter m_adapterSectionBrief;
	
	/**
	 * Touch-down coordinates, kept from ACTION_DOWN until ACTION_UP to measure the swipe.
	 */
	private float m_fx0, m_fy0;
	
	/**
	 * Index of the chapter being shown; swipes move it by one and keep it within 0 and the chapter
	 * count minus one.
	 */
	private int m_nChapter_Current = 0;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate()");
		setContentView(R.layout.main);

		// The static field exposes the application context to other classes.
		Main.context = getApplicationContext();

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		m_context = this;
		// The tracker's context is set here, before onStart calls activityStart.
		EasyTracker.getInstance().setContext(m_context);
		m_tracker = EasyTracker.getTracker();
		m_tracker.setSampleRate(m_dSampleRate);

		getPrefer();

		m_textBookName = (TextView)findViewById(R.id.lblapp_name);
		// This initial title text is replaced by the book name once loadBook reaches the book tag.
		m_textBookName.setText("載入中...");
		
		m_butSettings = (ImageButton)findViewById(R.id.butSettings);
		m_butSettings.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			}
		});
		// The settings button is hidden and its click handler does nothing.
		m_butSettings.setVisibility(View.INVISIBLE);

		m_butAbout = (ImageButton)findViewById(R.id.butAbout);
		m_butAbout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				// getPackageInfo can throw when the package name is not found; that exception and
				// any other are caught and logged below, so no dialog appears then.
				try {
					//get version name
					PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
					String myVerName = packageInfo.versionName;					
					String strIntroduction = "";
					// Common.g_strBookName is set by loadBook, so the dialog shows the book name
					// only after loading has reached the book tag.
					showAlertDialog(getString(R.string.app_name) , 
							getString(R.string.lblVersion)+" "+
									myVerName + "\n" +
									"導覽資料庫版本 " + Common.g_strBookName + "\n\n" +
									strIntroduction + "\n\n" +
									getString(R.string.copyright_msg)
							, false);
				} catch(Exception e) {
					Log.e(TAG , "m_butAbout.setOnClickListener(), message = " + e.toString());
				}
			}
		});

        m_viewChapter = (HorizontalScrollView)findViewById(R.id.hsvChapter);
        m_viewChapter.setHorizontalScrollBarEnabled(false);
        
        m_lvSection = (ListView)findViewById(R.id.listSection);
        // Swipes on the list are read by lsnrMain to switch chapters.
        m_lvSection.setOnTouchListener(lsnrMain);
        
		//load book.xml
        try {
			// Parse or asset failures are caught here, so startup continues with whatever chapters
			// were built before the failure.
			loadBook();
		} catch (Exception e) {}

		//set first chapter
		m_nChapter_Current = 0;
		
		// Shows chapter 0; if no chapter was loaded, the list stays empty.
		loadSection_to_main_UI(0);
		
		// Marks chapter 0 red and every other chapter's bar dark gray; with no chapters the loop
		// does nothing.
		for (int i2=0; i2<m_listChapter.size(); i2++) {
			Item_Chapter ic1 = m_listChapter.get(i2);
			if (ic1.get_nChapter()==0) {
				ic1.get_layoutStatus().setBackgroundColor(Color.RED);
			} else {
				ic1.get_layoutStatus().setBackgroundColor(Color.parseColor("#383838"));
			}
		}
	}

	@Override	
	public void onStart() {
		Log.i(TAG, "onStart()");
		EasyTracker.getInstance().activityStart(this);
		super.onStart();
	}	

	@Override
	public void onStop() {
		Log.i(TAG, "onStop()");
		EasyTracker.getInstance().activityStop(this);
		super.onStop();
	}

	@Override 
	protected void onResume() {
		super.onResume();

		Log.i(TAG , "onResume()");	
	}

	@Override
	protected void onPause() {
		super.onPause();

		Log.i(TAG , "onPause()");
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy()");

		super.onDestroy();
	}	

	/**
	 * With isNagitive false, the dialog has an icon and an OK button that only dismisses it; with
	 * true, OK finishes the activity and Cancel dismisses. The only call shown passes false.
	 */
	private void showAlertDialog(String Title , String message, boolean isNagitive)  {
		if (!isNagitive) {
			new AlertDialog.Builder(this)
			.setIcon(R.drawable.ic_launcher)
			.setTitle(Title)
			.setMessage(message)
			.setPositiveButton(android.R.string.ok, null)
			.show();
		} else {
			new AlertDialog.Builder(this)
			.setTitle(Title)
			.setMessage(message)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {

					Main.this.finish();

				}
			})
			.setNegativeButton(android.R.string.cancel, null)
			.show();					
		}
	}
	
	public boolean getPrefer()
	{
		// Opens the private preference file; the method always returns true.
		Prefer = getSharedPreferences(PREF , Context.MODE_PRIVATE);
		return true;
	}
	public static void savePrefer(Object obj) 
	{
		return;
	}
	
	/**
	 * Pulls events from assets/book.xml and matches tag names without regard to case. The chapter
	 * counter, section counter, current name and current picture and description lists carry state
	 * across events. The stream is closed in finally, even when parsing throws.
	 */
	public void loadBook() throws XmlPullParserException, IOException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser xpp = factory.newPullParser();
		InputStream fis = getAssets ().open("book.xml");
		try {
			xpp.setInput(new InputStreamReader(fis));

			int eventType;
			// Increases on each chapter end tag, so chapters are numbered 0, 1, 2 in document
			// order.
			int nChapter = 0;
			int nSection = 0;
			boolean bFirstDesc = true;
			// The book, chapter and section tags all share this variable; a section end uses
			// whatever name was set last.
			String strName = "";
			List<String> list_strPic = new ArrayList<String>();
			List<String> list_strDescription = new ArrayList<String>();
		
			m_listChapter.clear();
		
			while (true) {
				eventType = xpp.next();
				if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				}
				// The book name becomes the screen title and Common.g_strBookName, which the About
				// dialog shows.
				if (eventType == XmlPullParser.START_TAG && xpp.getName().equalsIgnoreCase("book")) {
					strName = xpp.getAttributeValue(null, "name");
					Log.i("" , "Book="+strName);
					m_textBookName.setText(strName);
					Common.g_strBookName = strName;
				} 
				else if (eventType == XmlPullParser.START_TAG && xpp.getName().equalsIgnoreCase("chapter")) {
					strName = xpp.getAttributeValue(null, "name");
					Log.i("" , "Chapter="+strName);
					//create a new chapter
					newChapter(nChapter , strName);
				
					nSection = 0;
				} 
				else if (eventType == XmlPullParser.END_TAG && xpp.getName().equalsIgnoreCase("chapter")) {
					// Because the number advances only at the end tag, every section inside
					// chapter k gets nChapter k.
					nChapter++;
				} 
				else if (eventType == XmlPullParser.START_TAG && xpp.getName().equalsIgnoreCase("section")) {
					strName = xpp.getAttributeValue(null, "name");
					Log.i(""  , "Section="+strName);
					bFirstDesc = true;	
					// Fresh lists for each section, so every Item_Section keeps its own pictures
					// and descriptions.
					list_strPic = new ArrayList<String>();
					list_strDescription = new ArrayList<String>();				
				} 
				else if (eventType == XmlPullParser.END_TAG && xpp.getName().equalsIgnoreCase("section")) {
					//create an section element
					newSection(nChapter , nSection , strName , list_strPic , list_strDescription);

					nSection++;
				} 
				else if (eventType == XmlPullParser.START_TAG && xpp.getName().equalsIgnoreCase("pic")) {
					// readText leaves the parser on the pic end tag, so the loop's next call moves
					// past this element.
					String strPic = readText(xpp);
					Log.i(""  , "Pic="+strPic);
					//set list_strPic
					list_strPic.add(strPic);
				} 
				else if (eventType == XmlPullParser.END_TAG && xpp.getName().equalsIgnoreCase("pic")) {
				} 
				else if (eventType == XmlPullParser.START_TAG && xpp.getName().equalsIgnoreCase("description")) {
					// An empty description element yields an empty string and still adds an entry.
					String strDescription = readText(xpp);
					bFirstDesc = false;
					Log.i(""  , "Description="+strDescription);
					//set list_strDescription
					list_strDescription.add(strDescription);
				} 
				else if (eventType == XmlPullParser.END_TAG && xpp.getName().equalsIgnoreCase("description")) {
				} 			
			
			}
		} finally {
			fis.close();
		}
	}
	
	/**
	 * Builds one tab: a vertical layout holding the chapter name and a status bar under it, then a
	 * thin gray divider, both appended to layoutChapters. It records the chapter with its status
	 * bar in m_listChapter.
	 */
	private void newChapter(int v_nChapter , String v_strName) {
		LinearLayout layoutChapters = (LinearLayout)findViewById(R.id.layoutChapters);
		
		LinearLayout.LayoutParams params1;
		layoutChapters.setGravity(Gravity.CENTER_HORIZONTAL);
		DisplayMetrics dm1 = layoutChapters.getResources().getDisplayMetrics();
		
		LinearLayout layoutChapter_tmp = new LinearLayout(Main.this);
		// Example ids: chapter 0 gets 1000 and chapter 2 gets 3000. The tag holds the chapter
		// number, which the click handler compares.
		layoutChapter_tmp.setId((v_nChapter+1)*1000);
		layoutChapter_tmp.setOrientation(LinearLayout.VERTICAL);
		layoutChapter_tmp.setTag(v_nChapter);
        params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT , LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutChapter_tmp.setLayoutParams(params1);
        layoutChapter_tmp.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//set status color
				for (int i=0; i<m_listChapter.size(); i++) {
					Item_Chapter ic1 = m_listChapter.get(i);
					if ((Integer)v.getTag()==ic1.get_nChapter()) {
						ic1.get_layoutStatus().setBackgroundColor(Color.RED);
						m_nChapter_Current = i;
						loadSection_to_main_UI(i);
					} else{
						ic1.get_layoutStatus().setBackgroundColor(Color.parseColor("#383838"));
					}
				}
			}
        });
        
        TextView textChapterName = new TextView(Main.this);
        textChapterName.setGravity(Gravity.CENTER);
        textChapterName.setText(v_strName);
        textChapterName.setTextSize(20.0f);
		textChapterName.setTextColor(Color.LTGRAY);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params2.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Margins are converted from dp so that spacing scales with screen density.
        params2.setMargins(convertDpToPx(20, dm1) , convertDpToPx(8, dm1) , convertDpToPx(20, dm1) , convertDpToPx(8, dm1));
        params2.gravity = Gravity.LEFT;
        textChapterName.setLayoutParams(params2);
        layoutChapter_tmp.addView(textChapterName);
        LinearLayout layoutChapterStatus = new LinearLayout(Main.this);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The height is set in raw pixels, not dp; the width fills the tab.
        params3.height = 4;
        params3.width = LinearLayout.LayoutParams.FILL_PARENT;
        layoutChapterStatus.setLayoutParams(params3);
        layoutChapter_tmp.addView(layoutChapterStatus);
        layoutChapters.addView(layoutChapter_tmp);
        LinearLayout layoutVB = new LinearLayout(Main.this);
        layoutVB.setBackgroundColor(Color.parseColor("#606060"));
        // The divider is 1 pixel wide and parent height, with 10 dp margins above and below.
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(1 , LinearLayout.LayoutParams.FILL_PARENT);
        params4.setMargins(convertDpToPx(0, dm1) , convertDpToPx(10, dm1) , convertDpToPx(0, dm1) , convertDpToPx(10, dm1));
        layoutVB.setLayoutParams(params4);
        layoutChapters.addView(layoutVB);
        
        // Keeping the status bar lets later selection changes recolor this tab.
        Item_Chapter item = new Item_Chapter(v_nChapter , v_strName , layoutChapterStatus , params3);
        m_listChapter.add(item);
        
	}
	
	private int convertDpToPx(int dp, DisplayMetrics displayMetrics){
	    // Multiplies dp by the display density and rounds to the nearest pixel; for example, 20 dp
	    // at density 2.0 gives 40.0, so 40.
	    float pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
	    return Math.round(pixel);
	}
	
	// Processes the contents of single tag to return a string
	private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
	    String result = "";
	    if (parser.next() == XmlPullParser.TEXT) {
	        result = parser.getText();
	        parser.nextTag();
	    }
	    return result;
	}
	
	private void newSection(int v_nChapter , int v_nSection , String v_strName , 
			List<String> v_list_strPic , List<String> v_list_strDescription) {
        // One section object is added to each chapter whose number matches; if none matches, the
        // section is dropped.
        Item_Section item_section1 = new Item_Section(v_nChapter , v_nSection , v_strName , v_list_strPic , v_list_strDescription);
        
        for (int i=0; i<m_listChapter.size(); i++) {
        	Item_Chapter ic1 = m_listChapter.get(i);
        	Log.i("" , "newSection(), v_nChapter="+v_nChapter+", get_nChapter()="+ic1.get_nChapter()+
        			". v_nSection="+v_nSection+", v_strName="+v_strName);
        	if (v_nChapter==ic1.get_nChapter()) {
        		ic1.add_item_section(item_section1);
        	}
        }		
	}
	
	private void loadSection_to_main_UI(int v_nChapter) {
		
		// A new list and adapter on each call means the adapter's per-position row cache starts
		// empty for the new chapter. Sections are copied into the backing list after the adapter
		// is attached, within this same call.
		m_listSection = new ArrayList<Item_Section>();
        m_adapterSectionBrief = new Item_Section_Brief_Adapter(this , R.layout.item_section_brief , m_listSection);
        m_lvSection.setAdapter(m_adapterSectionBrief);
        
        List<Item_Section> lis1;
        for (int i=0; i<m_listChapter.size(); i++) {
        	int nChapter = m_listChapter.get(i).nChapter;
        	if (v_nChapter==nChapter) {
        		lis1 = m_listChapter.get(i).get_ListSection();
        		for(int j=0; j<lis1.size(); j++) {
        			m_listSection.add(lis1.get(j));
        		}
        	}
        }
	}	
	
	/**
	 * Coordinates are recorded on ACTION_DOWN and the gesture is judged only on ACTION_UP. A
	 * mostly horizontal move of more than 80 pixels changes the chapter by one; every other case
	 * returns false.
	 */
	private View.OnTouchListener lsnrMain = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent e) {
			switch (e.getAction()) 
			{
			case MotionEvent.ACTION_DOWN:
				Log.i("onTouch" , "Down (" + e.getX() + "," + e.getY() + ")" );
				m_fx0 = e.getX();
				m_fy0 = e.getY();
				
				return true;			
			case MotionEvent.ACTION_OUTSIDE:
				Log.i("onTouch" , "Outside" );
				return true;			
			case MotionEvent.ACTION_CANCEL:
				Log.i("onTouch" , "Cancel" );
				return true;			
			case MotionEvent.ACTION_UP:
				Log.i("onTouch" , "Up (" + m_fx0 + "," + m_fy0 +") ~ (" + e.getX() + "," + e.getY() + ")" );
			
				//check scroll up/down or left/right
				if ( Math.abs(e.getY() - m_fy0) > Math.abs(e.getX() - m_fx0)) {
					//scroll up/down
					Log.i("onTouch" , "scroll up/down, no action" );					
					return false;
				}
				
				// The finger moved right. Example: down at x=100 and up at x=250 gives 150 > 80,
				// so chapter 2 becomes 1 and the strip scrolls by 100 - 250 = -150 pixels.
				if (e.getX() - m_fx0 > 80) {
					//move left
					Log.i("onTouch" , "<-- scroll left" );
					
					// Already at the first chapter, the gesture is still consumed but nothing
					// changes.
					if (m_nChapter_Current>0) {
						//show left chapter
						m_nChapter_Current--;
						loadSection_to_main_UI(m_nChapter_Current);
						set_Chapter_status(m_nChapter_Current);
						
						m_viewChapter.smoothScrollBy((int)(m_fx0 - e.getX()), 0);
					}	
					return true;
				} else if (m_fx0 - e.getX() > 80) {
					//move right
					Log.i("onTouch" , "scroll right -->" );
					
					if (m_nChapter_Current<m_listChapter.size()-1) {
						//show right chapter
						m_nChapter_Current++;
						loadSection_to_main_UI(m_nChapter_Current);
						set_Chapter_status(m_nChapter_Current);
						
						m_viewChapter.smoothScrollBy((int)(m_fx0 - e.getX()), 0);
					}
					return true;
				} else {
					Log.d("" , "listView click");
					Log.i("onTouch" , "no action" );
					return false;
				}
			}
			// Other actions, such as ACTION_MOVE, return false.
			return false;
		}
	};
	
    /**
     * Marks the chapter whose number is v_nCh red, sets it current by its list index and reloads
     * its sections; all other bars turn dark gray. The swipe path has already loaded the list
     * before this call, so the list is built again here.
     */
    private void set_Chapter_status(int v_nCh) {    	
    	for (int i=0; i<m_listChapter.size(); i++) {
			Item_Chapter ic1 = m_listChapter.get(i);
			if (v_nCh==ic1.get_nChapter()) {
				ic1.get_layoutStatus().setBackgroundColor(Color.RED);
				m_nChapter_Current = i;
				loadSection_to_main_UI(i);
			} else{
				ic1.get_layoutStatus().setBackgroundColor(Color.parseColor("#383838"));
			}
		}    			
    }
	
}
