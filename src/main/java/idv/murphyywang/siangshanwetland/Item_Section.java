/*
 * Plain record for one section: its chapter and section numbers, its name, and the picture paths
 * and descriptions collected from the XML, read through getters by the brief list adapter.
 */
package idv.murphyywang.siangshanwetland;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class Item_Section {
	
	int nChapter;
	int nSection;
	String strName;
	/**
	 * Stores the caller's list reference as given; the adapter shows only the first entry of this
	 * list and of the description list, so both need at least one entry.
	 */
	private List<String> list_strPic;
	private List<String> list_strDescription;
	ImageView iv1;
	TextView textName;
	TextView textDesc;

	public Item_Section(int _nChapter , int _nSection , String _strName , List<String> _list_strPic , List<String> _list_strDescription) {
		nChapter = _nChapter;
		nSection = _nSection;
		strName = _strName;
		list_strPic = _list_strPic;
		list_strDescription = _list_strDescription;
		iv1 = null;
		textName = null;
		textDesc = null;
	}

	public int get_nChapter() {
		return nChapter;
	}

	public int get_nSection() {
		return nSection;
	}
	
	public List<String> get_list_strPic() {
		return list_strPic;
	}
	
	public List<String> get_list_strDescription() {
		return list_strDescription;
	}
	
	public String get_strName() {
		return strName;
	}

	public ImageView get_iv() {
		return iv1;
	}

	public TextView get_textName() {
		return textName;
	}

	public TextView get_textDesc() {
		return textDesc;
	}
}
