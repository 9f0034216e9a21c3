/*
 * Shows a list of strings, one TextView per row. One text size applies to every row, and
 * increaseTextSize and decreasTextSize change it in steps of 2 and redraw the list.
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

public class AdapterOneText extends BaseAdapter{
	private LayoutInflater Inflater = null;
    private ArrayList<String> arList = new ArrayList<String>();
    private float textSize = 20;
    private float textAdd = (float) 2.0;
    private ViewHolder holder;
    
    public static class ViewHolder{
    	TextView textview;
    }
    public AdapterOneText(Context context) {
    	Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Copies the entries in, so later changes to the caller's list do not reach the adapter until
     * setData is called again.
     */
    public void setData(ArrayList<String> ar){
    	arList.clear();
    	arList.addAll(ar);
    	notifyDataSetChanged();
    }
    
    public void increaseTextSize(){
    	textSize += textAdd;
    	notifyDataSetChanged();
    }
    public void decreasTextSize(){
    	textSize -= textAdd;
    	notifyDataSetChanged();
    }
    /**
     * Does not redraw; the new size shows the next time rows are bound.
     */
    public void setTextSize(float size){
    	textSize = size;
    }
    public float getTextSize(){
    	return textSize;
    }
	@Override
	public int getCount() {
		return arList.size();
	}

	@Override
	public String getItem(int pos) {
		return arList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		
		// holder is a field reused across calls; it is reset here and refilled from the view's tag
		// when a recycled view is passed in.
		holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = Inflater.inflate(R.layout.adapter_one_text,parent,false);
			holder.textview = (TextView) convertView.findViewById(R.id.adapter_one_text_text);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.textview.setText(arList.get(pos));
		holder.textview.setTextSize(textSize);
		return convertView;
	}

}
