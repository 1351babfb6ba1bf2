/*
 * Holds one chapter of the guide: its number, its name and the list of sections that
 * Main.newSection fills while parsing. It also keeps the chapter's status bar view and that bar's
 * layout parameters, so the selected chapter's bar can be recolored later.
 */
package idv.murphyywang.siangshanwetland;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class Item_Chapter {
	
	int nChapter;
	String strName;
	LinearLayout layoutStatus;
	LinearLayout.LayoutParams params3;
	List<Item_Section> listSection;
	
	public Item_Chapter(int _nChapter , String _strName , LinearLayout _layoutStatus , LinearLayout.LayoutParams _params3) {
		nChapter = _nChapter;
		strName = _strName;
		layoutStatus = _layoutStatus;
		params3 = _params3;
		// Starts empty; sections are appended in the order their end tags are parsed.
		listSection = new ArrayList<Item_Section>();
	}
	
	public void add_item_section(Item_Section _section){
		listSection.add(_section);
	}

	public List<Item_Section> get_ListSection(){
		return listSection;
	}
	
	public int get_nChapter() {
		return nChapter;
	}

	public String get_strName() {
		return strName;
	}

	public LinearLayout get_layoutStatus() {
		return layoutStatus;
	}

	public LinearLayout.LayoutParams get_params3() {
		return params3;
	}
	
}
