/*
 * Backs a form-like ListView whose rows are described by parallel lists: a label from arItem1, a
 * value from arItem2, a row type from arType and a hint from arHint. A row of type 0 shows its
 * value as read-only text. A row of type 1 shows its value in an EditText, and a per-row
 * TextWatcher writes each edit straight back into arItem2. Callers fill the lists through the bulk
 * setters, which replace the contents and redraw, and read the edited values back with getItem2.
 */
package tk.dranenex.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import tk.dranenex.mis.R;

public class AdapterEditText extends BaseAdapter {
	private LayoutInflater Inflater;
	private ArrayList<String> arItem1 = new ArrayList<String>();
	private ArrayList<String> arItem2 = new ArrayList<String>();
	private ArrayList<Integer> arType = new ArrayList<Integer>();
	private ArrayList<String> arHint = new ArrayList<String>();
	private float textSize = 15;
	private float textAdd = (float) 2.0;
	private boolean isNumber = false;
	private Context con;
	private InputMethodManager imm;
	private ViewHolder holder;
	private static final int TYPE_TEXTVIEW = 0;
	private static final int TYPE_EDITTEXT = 1; 
	
	public static class ViewHolder{
		public TextView textView1;
		public TextView textView2;
		public EditText editText;
	}
	public AdapterEditText(Context c) {
		con = c;
		Inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imm = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	/**
	 * Copies the entries into the adapter's own list; the list getters return those lists
	 * themselves, not copies.
	 */
	public void setItem1(ArrayList<String> ar){
		arItem1.clear(); arItem1.addAll(ar); notifyDataSetChanged();
	}
	public ArrayList<String> getItem1(){ return arItem1; }
	public void setItem1(int i, String item){ arItem1.set(i, item); notifyDataSetChanged();}
	public String getItem1(int i){ return arItem1.get(i);}
	public void setItem2(ArrayList<String> ar){
		arItem2.clear(); arItem2.addAll(ar); notifyDataSetChanged();
	}
	public ArrayList<String> getItem2(){ return arItem2; }
	/**
	 * Unlike the other setters this does not call notifyDataSetChanged, so a write from a row's
	 * watcher during typing updates the value without rebinding the list.
	 */
	public void setItem2(int i, String item){ arItem2.set(i, item);}
	public String getItem2(int i){ return arItem2.get(i); }
	public void setType(ArrayList<Integer> ar){
		arType.clear(); arType.addAll(ar); notifyDataSetChanged();
	}
	public ArrayList<Integer> getType(){ return arType; }
	public void setType(int i, int item){ arType.set(i, item); notifyDataSetChanged();}
	public int getType(int i){ return arType.get(i); }
	/**
	 * Read only when a row view is first inflated, so it must be set before the list builds its
	 * rows; recycled views keep the input type they were created with.
	 */
	public void setNumber(boolean b){ isNumber = b; }
	public void setHint(ArrayList<String> ar){
		arHint.clear(); arHint.addAll(ar); notifyDataSetChanged();
	}
	public void increaseTextSize(){
		textSize += textAdd;
		notifyDataSetChanged();
	}
	public void decreasTextSize(){
		textSize -= textAdd;
		notifyDataSetChanged();
	}
	public void setTextSize(float size){
		textSize = size;
	}
	public float getTextSize(){
		return textSize;
	}
	@Override
	public int getCount() {
		// arItem2 sets the row count. arItem1 and arType need at least as many entries, and arHint
		// needs an entry for each editable row, or get throws IndexOutOfBoundsException.
		return arItem2.size();
	}

	@Override
	public String getItem(int pos) {
		return arItem2.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
	@Override
	public int getItemViewType(int pos) {
		// The stored values must be 0 or 1 to match getViewTypeCount.
		return arType.get(pos);
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		holder = null;
		int type = getItemViewType(pos);
		if(convertView == null){
			holder = new ViewHolder();
			switch(type){
			// Both types inflate the same layout, and the bind step toggles which view is visible.
			case TYPE_TEXTVIEW:
			case TYPE_EDITTEXT:
				convertView = Inflater.inflate(R.layout.adapter_edittext,parent,false);
				holder.textView1 = (TextView) convertView.findViewById(R.id.adapter_edittext_textview_1);
				holder.textView2 = (TextView) convertView.findViewById(R.id.adapter_edittext_textview_2);
				holder.editText = (EditText) convertView.findViewById(R.id.adapter_edittext_edittext);
				if(isNumber){
					holder.editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL |InputType.TYPE_CLASS_NUMBER);
				}
				break;
			}
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The watcher captures this row's position, so every bind builds a new watcher tied to the
		// current row.
		final int index = pos; 
		TextWatcher textWatcher = new TextWatcher(){	
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String item = s.toString();
				setItem2(index,item);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		
		switch(type){
		case TYPE_TEXTVIEW:
			holder.textView2.setVisibility(View.VISIBLE);
			holder.editText.setVisibility(View.GONE);
			holder.textView2.setText(arItem2.get(pos));
			holder.textView2.setTextSize(textSize);
			break;
		case TYPE_EDITTEXT:
			// drop the watcher of the row this recycled view showed before
			if(holder.editText.getTag() instanceof TextWatcher){
				holder.editText.removeTextChangedListener((TextWatcher) holder.editText.getTag());
			}
			holder.textView2.setVisibility(View.GONE);
			holder.editText.setVisibility(View.VISIBLE);
			// setText runs after the old watcher is removed and before the new one is added, so
			// loading this row's value never writes into the entry of the row the view showed
			// before.
			holder.editText.setText(arItem2.get(pos));
			holder.editText.setHint(arHint.get(pos));
			holder.editText.setTextSize(textSize);
			holder.editText.addTextChangedListener(textWatcher);
			// The tag keeps the watcher so the next bind of this view can remove it.
			holder.editText.setTag(textWatcher);
			break;
		}
		holder.textView1.setText(arItem1.get(pos));
		holder.textView1.setTextSize(textSize);
		return convertView;
	}
}
