/*
 * Binds sections to rows of the section list, each row showing the first picture from the app's
 * assets, the section name and the first description. getView inflates one row per position,
 * caches it in PosViewMap and reuses it for that position, while rebinding the content on every
 * call. notifyDataSetChanged empties that cache first, so rows are rebuilt for the new data.
 */
package idv.murphyywang.siangshanwetland;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class Item_Section_Brief_Adapter extends ArrayAdapter<Item_Section> {

	/**
	 * Maps each list position to its inflated row and grows by one view per distinct position
	 * shown, until notifyDataSetChanged clears it.
	 */
	HashMap<Integer, View> PosViewMap = new HashMap<Integer, View>();
	Context context;
	int ResourceId;
	List<Item_Section> list1;

	public Item_Section_Brief_Adapter(Context _context, int textViewResourceId,
			List<Item_Section> objects
	) {
		super(_context, textViewResourceId, objects);
		this.context = _context;
		this.ResourceId = textViewResourceId;
		this.list1 = objects;
	}

	/**
	 * Holder for the list items.
	 */
	public static class Item_Section_Brief_Holder {
		LinearLayout layout1;
		ImageView iv1;
		TextView textName;
		TextView textDesc;
		int _position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		Item_Section_Brief_Holder holder1;
		
		// On the first request for this position, the row is inflated, its child views are looked
		// up once and the holder is stored as the view's tag.
		if (PosViewMap.get(position) == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(ResourceId, parent, false);
			holder1 = new Item_Section_Brief_Holder();
			holder1.layout1 = (LinearLayout) v.findViewById(R.id.layout1);
			holder1.iv1 = (ImageView) v.findViewById(R.id.iv1);
			holder1.textName = (TextView) v.findViewById(R.id.textName);
			holder1.textDesc = (TextView) v.findViewById(R.id.textDesc);
			holder1._position = position;
			
			PosViewMap.put(position, v);
			v.setTag(holder1);
		} else {
			v = PosViewMap.get(position);
			holder1 = (Item_Section_Brief_Holder) v.getTag();
		}

		Item_Section item = getItem(position);
		InputStream ims;
		try {
			// get(0) needs a non-empty picture list; an asset that cannot be opened raises
			// IOException, which is handled below with the fallback drawable.
			ims = context.getAssets().open(item.get_list_strPic().get(0));
			// The target decode size is the image view's layout width and height.
			Bitmap myBitmap = Common.decodeSampledBitmapFromStream(ims, holder1.iv1.getLayoutParams().width , holder1.iv1.getLayoutParams().height);
			holder1.iv1.setScaleType(ImageView.ScaleType.FIT_START);

			holder1.iv1.setImageBitmap(myBitmap);				
		} catch (IOException e) {
			holder1.iv1.setScaleType(ImageView.ScaleType.FIT_START);
			holder1.iv1.setImageDrawable(context.getResources().
					getDrawable(R.drawable.picture_not_available));
		}		
		
		
		holder1.textName.setText(item.get_strName());
		holder1.textDesc.setText(item.get_list_strDescription().get(0));
		
		return v;
	}

	/**
	 * Reset HashMap before a data change to ensure proper View Holder assignment.
	 */
	@Override
	public void notifyDataSetChanged() {
		// Clearing before the base call keeps old rows from being reused for positions whose data
		// changed.
		PosViewMap.clear();
		super.notifyDataSetChanged();
	}
}
