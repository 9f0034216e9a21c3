/*
 * Feeds a two-level list view from flat strings whose first character marks the row kind: "p"
 * makes a parent row, any other character a child row, and the rest of the string is the shown
 * text. setItem replaces the whole list and refreshes the view. getView inflates one of two
 * layouts per kind, caches its views in a ViewHolder tag and, on each bind, sets only the text.
 */
package tk.dranenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tk.dranenex.mis.R;

public class FrameAdapter extends BaseAdapter {
	
	/**
	 * View type codes returned by getItemViewType; getViewTypeCount returns 2 to match them, so
	 * recycled rows are only reused for rows of the same kind.
	 */
	private static final int TYPE_PARENT = 0;
	private static final int TYPE_CHILD = 1;
	
	private Context con;
	private LayoutInflater Inflater;
	
	private ArrayList<String> arItem = new ArrayList<String>();

	public FrameAdapter(Context context) {
		con = context;
		Inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Copies the given entries into the adapter's own list, so later edits to the caller's list do
	 * not show until setItem is called again.
	 */
	public void setItem(ArrayList<String> ar) {
		arItem.clear();
		arItem.addAll(ar);
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the adapter's own list, not a copy, so changing it directly skips
	 * notifyDataSetChanged.
	 */
	public ArrayList<String> getItem(){
		return arItem;
	}

	public int getCount() {
		return arItem.size();
	}

	@Override
	public String getItem(int position) {
		return arItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Every entry must be at least one character long or substring throws; e.g. "pMenu" is a
		// parent row while "cMenu" or "xMenu" is a child row.
		String temp = arItem.get(position).substring(0, 1);
		int result;
		if (temp.equals("p")) {
			result = TYPE_PARENT;
		} else {
			result = TYPE_CHILD;
		}
		return result;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		String temp1 = arItem.get(pos).substring(0, 1);
		String temp2 = arItem.get(pos).substring(1);
		ViewHolder holder;
		
		int j,k;
		j=pos;
		k=getItemViewType(j);
		
		int type = k;
		// A recycled view passed in here comes from a row of the same type, so its tag holds the
		// matching parent or child fields.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
				case TYPE_PARENT:
					convertView = Inflater.inflate(R.layout.mis_frame_adapter_parent, parent, false);
					holder.layout_parent = (LinearLayout) convertView.findViewById(R.id.mis_frame_adapter_parent_linear_layout);
					holder.img_parent = (ImageView) convertView.findViewById(R.id.mis_frame_adapter_parent_imageview_img);
					holder.text_parent = (TextView) convertView.findViewById(R.id.mis_frame_adapter_parent_textview_txt);
					break;
				case TYPE_CHILD:
					convertView = Inflater.inflate(R.layout.mis_frame_adapter_child, parent, false);
					holder.layout_child = (LinearLayout) convertView.findViewById(R.id.mis_frame_adapter_child_linear_layout);
					holder.img_child = (ImageView) convertView.findViewById(R.id.mis_frame_adapter_child_imageview_img);
					holder.text_child = (TextView) convertView.findViewById(R.id.mis_frame_adapter_child_textview_txt);
					break;
			}
			convertView.setTag(holder);
		} else {
			// view mapping 생략
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the text after the marker character is rebound here; the image and layout fields
		// are looked up but never set.
		switch (type) {
			case TYPE_PARENT:
				holder.text_parent.setText(temp2);
				break;
			case TYPE_CHILD:
				holder.text_child.setText(temp2);
				break;
		}
		
		return convertView;
	}

	public static class ViewHolder {
		public LinearLayout layout_parent;
		public ImageView img_parent;
		public TextView text_parent;
		
		public LinearLayout layout_child;
		public ImageView img_child;
		public TextView text_child;
	}
}
