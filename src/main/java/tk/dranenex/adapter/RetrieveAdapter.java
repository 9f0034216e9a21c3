/*
 * Shows rows of title and value pairs taken from two parallel lists, with one shared text size
 * that can be stepped up or down by two. setItem replaces both lists and refreshes the view.
 * getView inflates a two-text row once, caches its views in a ViewHolder, and on every bind sets
 * both texts and the current size.
 */
package tk.dranenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tk.dranenex.mis.R;

public class RetrieveAdapter extends BaseAdapter {
	private Context con;
	private LayoutInflater Inflater;
	private ArrayList<String> arTitle = new ArrayList<String>();
	private ArrayList<String> arItem = new ArrayList<String>();
	private float textSize = 20; // 텍스트 사이즈
	private float textAdd = 2; // 텍스트 증감치

	public RetrieveAdapter(Context context) {
		con = context;
		Inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void increaseTextSize() {
		textSize += textAdd;
		notifyDataSetChanged();
	}

	public void decreasTextSize() {
		textSize -= textAdd;
		notifyDataSetChanged();
	}

	/**
	 * Unlike the step methods this does not call notifyDataSetChanged, so rows already shown keep
	 * the old size until the list refreshes.
	 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setItem(ArrayList<String> title, ArrayList<String> item) {
		arTitle.clear();
		arItem.clear();
		arTitle.addAll(title);
		arItem.addAll(item);
		notifyDataSetChanged();
	}

	/**
	 * The count follows arItem only, so arTitle must hold at least as many entries or getView
	 * fails on arTitle.get.
	 */
	public int getCount() {
		return arItem.size();
	}

	public String getItem(int position) {
		return arItem.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = Inflater.inflate(R.layout.retrieve_adapter_list, parent, false);
			
			holder.textviewTitle = (TextView) convertView.findViewById(R.id.retrieve_adapter_list_textview_title); 
			holder.textviewItem = (TextView) convertView.findViewById(R.id.retrieve_adapter_list_textview_item);
			

			convertView.setTag(holder); // 태그 설정.
		} else {
			holder = (ViewHolder) convertView.getTag(); // 태그 다시 가져옴.
		}
		
		holder.textviewTitle.setText(arTitle.get(pos));
		holder.textviewItem.setText(arItem.get(pos));
		holder.textviewTitle.setTextSize(textSize);
		holder.textviewItem.setTextSize(textSize);
		
		return convertView;
	}

	public static class ViewHolder {
		TextView textviewTitle;
		TextView textviewItem;
	}
}
