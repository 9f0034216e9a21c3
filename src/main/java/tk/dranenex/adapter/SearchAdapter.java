/*
 * Backs a list whose first row is a search box and whose other rows are entries from a
 * two-dimensional string table, filtered by the typed text and grouped under header rows. setArray
 * supplies the table, and setItem rebuilds the row list, the fast-scroll section index and the
 * filter text. The search box's text watcher and its clear button both call setItem again, so each
 * edit re-filters the rows. getView draws each row by its one-letter prefix and colours the
 * matched part of list entries. The listeners and getView share the filter text and the clear
 * flag.
 */
package tk.dranenex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import tk.dranenex.mis.CustomFastScrollView;
import tk.dranenex.mis.R;
import tk.dranenex.mis.SearchClass;

public class SearchAdapter extends BaseAdapter implements CustomFastScrollView.SectionIndexer {
	private Context con;
	// Each entry starts with its row type: "s" search box, "i" index header, "l" list item
	private ArrayList<String> arItem = new ArrayList<String>();
	private LayoutInflater Inflater;
	/**
	 * Only column 1 of each row is read, as both display and match text, so every row needs at
	 * least two columns.
	 */
	private String[][] arData;
	private SearchClass searchClass;
	/**
	 * Base size for list rows; index headers draw 6 smaller, so the default 20 gives 14.
	 */
	private float textSize = 20;
	private float textAdd = 2;
	/**
	 * Reassigned on every getView call, so it only refers to the current row's views during that
	 * call.
	 */
	private ViewHolder holder;
	private boolean bButtonVisible = false;
	private InputMethodManager imm;
	/**
	 * Set by the clear button and cleared by the next draw of the search row; while it is true the
	 * text watcher ignores edits.
	 */
	private boolean bSetText = false;
	private String strEdit = "";
	private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
	private String[] sections;
	/**
	 * The flag last passed to setItem, reused when the text watcher or the clear button rebuild
	 * the rows.
	 */
	private boolean bool = false;

	private static final int TYPE_SEARCH = 0;
	private static final int TYPE_INDEX = 1;
	private static final int TYPE_LIST = 2;

	public static class ViewHolder {
		public EditText searchEditText;
		public Button searchButton;
		public TextView indexTextView;
		public TextView listTextView;
	}

	public SearchAdapter(Context c, ListView listView) {
		con = c;
		Inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		searchClass = new SearchClass();
		imm = (InputMethodManager) con
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public String getEditTextString() {
		return strEdit;
	}

	/**
	 * Rows are not rebuilt here; setItem must be called afterwards to show the new table.
	 */
	public void setArray(String[][] ar) {
		arData = null;
		arData = ar;
	}

	public void setItem(String search, boolean b) {

		bool = b;
		strEdit = search;

		arItem.clear();
		// The search row is always at position 0, so even with no data the list has one row.
		arItem.add("s");

		if (search.equals("")) {
			bButtonVisible = false;
			// The fixed row is added only for an empty search with b true, ahead of every data
			// entry.
			if (b)
				arItem.add("l전체");
		} else
			bButtonVisible = true;

		ArrayList<String> arFind = new ArrayList<String>();

		if (arData != null) {
			if (search.equals("")) {
				for (int i = 0; i < arData.length; i++)
					arFind.add(arData[i][1]);
			} else {
				for (int i = 0; i < arData.length; i++)
					if (searchClass.compareString(search, arData[i][1]))
						arFind.add(arData[i][1]);
			}

			// A header is emitted before the first entry and whenever an entry's key differs from
			// the previous entry's, so headers follow table order: keys x, x, y, x give three
			// headers.
			if (arFind.size() > 0) {
				arItem.add("i"
						+ searchClass.getChoSung(arFind.get(0).substring(0, 1)));
				arItem.add("l" + arFind.get(0));

				for (int i = 1; i < arFind.size(); i++) {

					String beforeChoSung = searchClass.getChoSung(arFind.get(i - 1)
							.substring(0, 1));
					String curChoSung = searchClass.getChoSung(arFind.get(i).substring(0,
							1));

					if (!curChoSung.equals(beforeChoSung))
						arItem.add("i" + curChoSung);
					arItem.add("l" + arFind.get(i));
				}
			}
			alphaIndexer.clear();
			sections = null;
			// Walking backwards lets each put overwrite with a smaller position, so every key ends
			// mapped to the lowest row that produced it; the search row and the fixed row are
			// skipped.
			for (int i = arItem.size() - 1; i >= 0; i--) {
				if (!arItem.get(i).substring(0, 1).equals("s")) {
					String str = arItem.get(i).substring(1);
					if (!str.equals("전체")) {
						str = searchClass.getChoSung(str.substring(0, 1));
						alphaIndexer.put(str, i);
					}
				}
			}
			
			Set<String> key = alphaIndexer.keySet();
			Iterator<String> it = key.iterator();
			ArrayList<String> tmpList = new ArrayList<String>();
			while (it.hasNext()) {
				String keyStr = it.next();
				tmpList.add(keyStr);
			}
			// Sorting gives the fast scroller keys in string order rather than hash order;
			// positions still come from alphaIndexer.
			Collections.sort(tmpList);
			
			sections = new String[tmpList.size()];
			
			tmpList.toArray(sections);
			
			notifyDataSetChanged();
		}
	}

	public ArrayList<String> getItem() {
		return arItem;
	}


	public void increaseTextSize() {
		textSize += textAdd;
		notifyDataSetChanged();
	}

	public void decreasTextSize() {
		textSize -= textAdd;
		notifyDataSetChanged();
	}

	public void setTextSize(float func) {
		textSize = func;
	}

	public float getTextSize() {
		return textSize;
	}

	public int getCount() {
		return arItem.size();
	}

	public String getItem(int position) {
		return arItem.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The three prefixes match getViewTypeCount, so a recycled view is only handed back for a row
	 * with the same layout.
	 */
	@Override
	public int getItemViewType(int position) {
		String gubun = arItem.get(position).substring(0, 1);

		if (gubun.equals("s"))
			return TYPE_SEARCH;
		else if (gubun.equals("i"))
			return TYPE_INDEX;
		else if (gubun.equals("l"))
			return TYPE_LIST;
		else
			return 100;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = null;
		String gubun = arItem.get(position).substring(0, 1);
		final String name = arItem.get(position).substring(1);
		int type = getItemViewType(position);

		if (convertView == null) {
			holder = new ViewHolder();

			switch (type) {
			case TYPE_SEARCH:
				convertView = Inflater.inflate(R.layout.search_adapter_search,
						parent, false);
				holder.searchEditText = (EditText) convertView.findViewById(R.id.search_adapter_search_edittext);
				holder.searchButton = (Button) convertView.findViewById(R.id.search_adapter_search_button);
				// Listeners are attached only on inflation; a recycled search row keeps its own.
				holder.searchEditText.addTextChangedListener(textWatcher);
				holder.searchButton.setOnClickListener(clickListener);
				break;
			case TYPE_INDEX:
				convertView = Inflater.inflate(R.layout.search_adapter_index,
						parent, false);
				holder.indexTextView = (TextView) convertView.findViewById(R.id.search_adapter_index_textview);
				break;
			case TYPE_LIST:
				convertView = Inflater.inflate(R.layout.search_adapter_list, parent,
						false);
				holder.listTextView = (TextView) convertView.findViewById(R.id.search_adapter_list_textview);
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		switch (type) {
		case TYPE_SEARCH:
			if (bButtonVisible)
				holder.searchButton.setVisibility(View.VISIBLE);
			else
				holder.searchButton.setVisibility(View.GONE);
			// setText("") fires the text watcher, which skips while bSetText is still true; the
			// flag is reset afterwards so later typing filters again.
			if (bSetText) {
				imm.hideSoftInputFromWindow(holder.searchEditText.getWindowToken(), 0);
				holder.searchEditText.setText("");
				strEdit = "";
				bSetText = false;
			}
			break;
		case TYPE_INDEX:
			holder.indexTextView.setText(name);
			holder.indexTextView.setTextSize(textSize - 6);
			break;
		case TYPE_LIST:
			// With name "abcdef", filter "cd" and nFirstPos 2: black 0–2, red 2–4, and nLength 2
			// gives black 4–6.
			int nFirstPos = searchClass.findIndexNumber(strEdit, name);

			if (nFirstPos >= 0) {
				SpannableStringBuilder sp = new SpannableStringBuilder(name);

				if (nFirstPos != 0)
					sp.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
							nFirstPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				sp.setSpan(new ForegroundColorSpan(Color.RED), nFirstPos,
						nFirstPos + strEdit.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				int nLength = name.length()
						- (nFirstPos + strEdit.length());
				if (nLength > 0)
					sp.setSpan(new ForegroundColorSpan(Color.BLACK),
							nFirstPos + strEdit.length(), name.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.listTextView.setText(sp);
			} else {
				holder.listTextView.setText(name);
			}

			holder.listTextView.setTextSize(textSize);
			break;
		}

		return convertView;
	}
	
	/**
	 * Each change in the search box re-runs setItem with the new text, which rebuilds the rows and
	 * notifies the list.
	 */
	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (!bSetText) {
				strEdit = s.toString();
				setItem(strEdit, bool);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The flag is set before setItem so that clearing the box in the next getView does not
			// filter again; setItem("") restores the unfiltered rows and hides the button.
			bSetText = true;
			setItem("", bool);
		}
	};
	
	@Override
	public int getPositionForSection(int section) {
		// section must be within the array from the last setItem; the result is the first row
		// position recorded for that key.
		String letter = sections[section];
		return alphaIndexer.get(letter);
	}
	
	@Override
	public int getSectionForPosition(int position) {
		// Every position reports section 0.
		return 0;
	}

	@Override
	public Object[] getSections() {
		return sections;
	}
	

}
