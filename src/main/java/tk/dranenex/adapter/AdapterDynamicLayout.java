/*
 * Turns a table of string rows into a list an Android ListView can show, sorted on one or more
 * columns and optionally split by subtotal and grand-total rows. The caller gives the rows with
 * setData and the shown column positions with setViewDataIndexNumber. It then sorts with
 * setDataOrder, builds the view table with setViewData and, for fast scrolling, builds the section
 * index with setSections. Sorting fills listIndex with source row numbers in display order, and
 * setViewData walks that order into array2ViewData, whose first cell tags each row as Item1,
 * Item2, SUM1 or TOTSUM. getView, getItemViewType and the section lookups all read array2ViewData,
 * so it must be built before the list is drawn.
 */
package tk.dranenex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.Collator;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import tk.dranenex.mis.CustomFastScrollView;
import tk.dranenex.mis.R;

/**
 * Besides the BaseAdapter contract it answers fast-scroll section queries; sections are the
 * distinct values of cell 1 of the view rows, which holds the first shown column on item rows and
 * the group value on subtotal and total rows.
 */
public class AdapterDynamicLayout extends BaseAdapter implements CustomFastScrollView.SectionIndexer{
	private Context context;
	/**
	 * Filled from the context's system service in the constructor and used by getView to inflate
	 * the item, subtotal and total row layouts.
	 */
	private LayoutInflater Inflater = null;
	/**
	 * Reassigned on every getView call, so it only ever refers to the holder of the row currently
	 * being bound.
	 */
	private ViewHolder holder;
	/**
	 * Rows are read only by index through listIndex. Every row must be at least as wide as row 0,
	 * because setViewData copies array2Data[0].length cells from each row it writes.
	 */
	private String[][] array2Data = null;//원본 데이터
	/**
	 * Indexed by source column number; both getView titles and the number formatting in
	 * setViewData look titles up as arrayName[arrayIndex[j]], so it must cover every column listed
	 * in arrayIndex.
	 */
	private String[] arrayName = null;//원본 데이터 타이틀
	/**
	 * Layout of each row: cell 0 is the tag, cells 1..arrayIndex.length hold the shown values, and
	 * from cell arrayIndex.length+1 on come either a full copy of the source row (item rows) or
	 * one sum per arraySumColumn entry (SUM1 and TOTSUM rows).
	 */
	private String[][] array2ViewData = null;//출력하는 데이터(item1,item2,sum1,totsum으로 파악)
	/**
	 * The first entry also decides grouping: subtotals break wherever the value in column
	 * arrayIndex[0] changes between neighbouring sorted rows, and it labels subtotal and total
	 * rows.
	 */
	private int[] arrayIndex = null;//원본 데이터 index중 필요한 index번호들
	/**
	 * Every listed column must parse as a double in every row, since sums use Double.valueOf and a
	 * non-numeric cell throws NumberFormatException while the view table is being built.
	 */
	private int[] arraySumColumn;//소계를 만들 index --> 파악가능
	/**
	 * Passed to TextView.setTextSize, which reads it in scaled pixels; increaseTextSize and
	 * decreasTextSize change it in steps of textAdd.
	 */
	private float textSize = 15;
	private float textAdd = 2;
	/**
	 * Flipped after every item row so item rows alternate between the Item1 and Item2 looks. It is
	 * never reset, so the tag of the first row depends on how many item rows earlier builds wrote;
	 * on the first build it is false, so the first row is Item2.
	 */
	private boolean bItem = false;//아이템 번호 붙이기용
	/**
	 * Sort keys of the form value + "@!" + source row. After a multi-column sort the value part
	 * comes from the last sort column, not the first.
	 */
	private List<String> listItemIndex = new ArrayList<String>();
	/**
	 * Source row numbers in display order, parsed back out of listItemIndex; getArrayLength and
	 * both setViewData variants walk the rows only through this list.
	 */
	private ArrayList<Integer> listIndex = new ArrayList<Integer>();
	/**
	 * Maps each distinct cell-1 value of the view table to the first view position holding it;
	 * filled by setSections and read by getPositionForSection.
	 */
	private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
	/**
	 * Stays null until setSections runs on data with more than one source row.
	 */
	private String[] sections;
	//custom addon
	private int item1BorderColor;
	/**
	 * This group and the item2 group below are filled by setColor; getView applies the item1
	 * values to Item1 rows and the item2 values to Item2 rows.
	 */
	private int item1TextTitleColor;
	private int item1TextTitleBackground;
	private int item1TextItemColor;
	private int item1TextItemBackground;
	private int item2BorderColor;
	private int item2TextTitleColor;
	private int item2TextTitleBackground;
	private int item2TextItemColor;
	private int item2TextItemBackground;

	//-----------parameter-----------------------------
	//con : android application context
	//array : 원본 데이터 타이틀
	//sum : 소계를 만들 index
	public AdapterDynamicLayout(Context con,String[] array,int[] sum) {
		// Only the column titles and the sum columns are fixed here; rows and shown columns arrive
		// later, and getCount reports 0 until setViewData has built the view table.
		this.context = con;
		this.arrayName = array;
		this.arraySumColumn = sum;
		Inflater = (LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Must run before the first getView, since binding reads the color and drawable fields it
		// fills.
		setColor();
	}
	
	//custom addon
	private void setColor(){
		//item1 -> bItem true
		item1BorderColor = Color.BLUE;
		// The two sets hold the same colors and differ only in the title and item drawables, so
		// the alternating rows are told apart by background images.
		item1TextTitleColor = Color.BLUE;
		item1TextItemColor = Color.RED;
		// These are drawable resource ids, applied with setBackgroundResource, while the border
		// and text values are plain colors applied with setBackgroundColor and setTextColor.
		item1TextTitleBackground = R.drawable.adapter_item1_title_bg;
		item1TextItemBackground = R.drawable.adapter_item1_item_bg;
				
		//item2 -> bItem false
		item2BorderColor = Color.BLUE;
		item2TextTitleColor = Color.BLUE;
		item2TextItemColor = Color.RED;
		item2TextTitleBackground = R.drawable.adapter_item2_title_bg;
		item2TextItemBackground = R.drawable.adapter_item2_item_bg;
	}
	
	
	//Void Reference
	//arg2Data = 2차원배열
	//Setting array2Data 
	public void setData( String[][] arg2Data ){
		// Keeps the caller's array itself, not a copy, so edits the caller makes afterwards show
		// up in the next sort or build; listIndex is not touched, so setDataOrder must run again
		// after new data.
		this.array2Data = null;//기존 list초기화
		this.array2Data = arg2Data;
	}
	
	//Void Reference
	//arg1Data = 특정 index
	//Setting arrayIndex 
	public void setViewDataIndexNumber( int[] arg1Data  ){
		// Keeps the caller's array itself; a new set of shown columns only reaches the screen
		// after setViewData rebuilds the view table.
		this.arrayIndex = null;//기존 list초기화
		this.arrayIndex = arg1Data;
	}
	
	//Void Reference All Data List오름,내림차순으로Listitemindex와 listIndex 셋팅(listindex는 오름차순시 인덱스가 낮을수록 작은값)
	//OrderByColumn: 1차 정렬용 컬럼위치
	//OrderGubun: 오름(A) 내림(B)
	public void setDataOrder(int OrderByColumn,String OrderGubun){
		// Both lists are rebuilt from scratch, so each call sorts from source order and never
		// builds on an earlier sort.
		listItemIndex.clear();
		listIndex.clear();
		
		for(int i = 0; i < array2Data.length; i++){
			// Tagging each value with its source row lets the row number survive the sort, e.g.
			// row 3 holding apple becomes "apple@!3", and a null cell becomes the text null.
			// Values must not contain "@!", since the row number is read after its first
			// occurrence.
			listItemIndex.add((array2Data[i][OrderByColumn]) + "@!" + i);
		}
		
		//오름,내림차순 소트
		if(array2Data.length != 1){
			if(OrderGubun.equals("A")){
				// Collections.sort is stable, so rows with equal values keep their source order in
				// ascending mode.
				Collections.sort(listItemIndex,comparator);
			}else{
				Collections.sort(listItemIndex,comparator);
				// Descending is the ascending result reversed, so ties come out in reverse source
				// order and, since numbers come before text ascending, text comes first. Example:
				// values 5, apple, 10 give 5, 10, apple ascending and apple, 10, 5 descending; any
				// flag other than "A" counts as descending.
				Collections.reverse(listItemIndex);
			}
		}
		
		//listIndex : 오름,내림 정령된 인덱스 번호들(array2Data의 row번호를 기록)
		int indexnumber = 0;
		for(int i = 0; i < listItemIndex.size(); i++){
			// Takes everything after the first "@!" and parses it as the row number, e.g.
			// "apple@!3" gives 3.
			indexnumber = Integer.valueOf(listItemIndex.get(i).substring(listItemIndex.get(i).indexOf("@!")+"@!".length()));
			listIndex.add(indexnumber);
		}
	}
	
	//Void Reference 다중 컬럼 정렬
	//1차 정렬 후, 앞 컬럼들의 값이 같은 구간끼리 다음 컬럼 기준으로 다시 정렬
	//OrderByColumns: 정렬용 컬럼위치들
	//OrderGubuns: 컬럼별 오름(A) 내림(B)
	public void setDataOrder(int[] OrderByColumns,String[] OrderGubuns){
		// The first column is sorted over all rows; each later column only reorders rows inside
		// runs that agree on every earlier column. Both arrays must have the same length, at least
		// one entry, and a flag per column.
		setDataOrder(OrderByColumns[0], OrderGubuns[0]);
		
		// Skipped for a single sort column or a single row; the code below reads position 0
		// directly, so it also expects at least one row.
		if(OrderByColumns.length > 1 && array2Data.length != 1){
			List<String> tempList = new ArrayList<String>();
			ArrayList<String> arRemember = new ArrayList<String>();//앞 정렬 컬럼들의 값 누적
			
			// arRemember[k] holds the earlier column values of the row at position k, joined by
			// "@!". Two positions belong to the same run exactly when these strings match.
			for(int i = 0; i < listItemIndex.size(); i++){
				// Starts each run key with the first-column value at that position; equal keys on
				// neighbouring positions mark one run.
				arRemember.add(listItemIndex.get(i).substring(0, listItemIndex.get(i).indexOf("@!")));
			}
			
			// One pass per extra column. tempList gathers the new-column keys of the current run;
			// the run is sorted and written back over its own positions once the run ends.
			for(int i = 1; i < OrderByColumns.length; i++){
				String beforeItem = arRemember.get(0);
				// Position 0 always opens the first run, so its key is switched to the new column
				// before the scan starts, keeping every key in tempList on the same column.
				tempList.add(array2Data[listIndex.get(0)][OrderByColumns[i]] + "@!" + String.valueOf(listIndex.get(0)));
				int initNumber = Integer.valueOf(tempList.get(0).substring(tempList.get(0).indexOf("@!")+"@!".length()));
				listItemIndex.set(0, tempList.get(0));
				listIndex.set(0, initNumber);
				
				// Example with rows r0(A,2), r1(B,1), r2(A,1), columns {0,1}, both "A": the first
				// pass gives listIndex [0,2,1] and run keys [A,A,B]. Here j=1 joins the A run, j=2
				// ends it, so tempList [2@!0, 1@!2] sorts to [1@!2, 2@!0] and fills positions 0
				// and 1, then r1 closes alone at position 2, giving [2,0,1].
				for(int j = 1; j < listItemIndex.size(); j++){
					String afterItem = arRemember.get(j);
					if(beforeItem.equals(afterItem)){//같은 구간이면 모으기
						tempList.add(array2Data[listIndex.get(j)][OrderByColumns[i]] + "@!" + String.valueOf(listIndex.get(j)));
						
						// A run reaching the last position is flushed here, because no later value
						// change will reach the flush in the else branch.
						if(j == listItemIndex.size() - 1){//마지막 구간 정렬
							if(OrderGubuns[i].equals("A")){
								Collections.sort(tempList,comparator);
							}else{
								Collections.sort(tempList,comparator);
								Collections.reverse(tempList);
							}
							
							// This run ends at j inclusive, so it starts tempList.size()-1
							// positions before j and the write runs to the end of the list.
							int start = j - tempList.size() + 1;
							int tempCount = 0;
							for(int a = start; a < listItemIndex.size(); a++){
								int number = Integer.valueOf(tempList.get(tempCount).substring(tempList.get(tempCount).indexOf("@!")+"@!".length()));
								listItemIndex.set(a, tempList.get(tempCount));
								listIndex.set(a, number);
								tempCount++;
							}
							tempList.clear();
						}
					}else{//구간이 바뀌면 이전 구간 정렬
						if(OrderGubuns[i].equals("A")){
							Collections.sort(tempList,comparator);
						}else{
							Collections.sort(tempList,comparator);
							Collections.reverse(tempList);
						}
						
						// Here j is already the first position of the next run, so the finished
						// run covers positions j - tempList.size() through j - 1.
						int start = j - tempList.size();
						int tempCount = 0;
						for(int a = start; a < tempList.size() + start; a++){
							int number = Integer.valueOf(tempList.get(tempCount).substring(tempList.get(tempCount).indexOf("@!")+"@!".length()));
							listItemIndex.set(a, tempList.get(tempCount));
							listIndex.set(a, number);
							tempCount++;
						}
						
						// Row j opens the new run; its key is built on the current column so it
						// can be sorted with the rest of the run.
						beforeItem = afterItem;
						tempList.clear();
						tempList.add(array2Data[listIndex.get(j)][OrderByColumns[i]] + "@!" + String.valueOf(listIndex.get(j)));
						
						// A one-row run at the last position needs no sort; it is written back
						// directly and tempList is emptied, so every column pass ends with
						// tempList empty.
						if(j == listItemIndex.size() - 1){//마지막 1개짜리 구간
							int last = Integer.valueOf(tempList.get(0).substring(tempList.get(0).indexOf("@!")+"@!".length()));
							listItemIndex.set(listItemIndex.size() - 1, tempList.get(0));
							listIndex.set(listItemIndex.size() - 1, last);
							tempList.clear();
						}
					}
				}
				
				// Extends each run key with the value just sorted on, so the next column splits
				// runs by all columns used so far. Rows only moved inside runs whose earlier
				// values are equal, so each key still matches its position.
				for(int k = 0; k < listItemIndex.size(); k++){
					arRemember.set(k, arRemember.get(k) + "@!" + listItemIndex.get(k).substring(0, listItemIndex.get(k).indexOf("@!")));
				}
			}
		}
	}
	
	//오름,내림차순 숫자, 문자 비교자
	private static final Comparator<String> comparator = new Comparator<String>()
    {
        // Shared by all instances; Collator.getInstance uses the default locale, so text order
        // follows that locale's rules.
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(String object1, String object2) {
        	// Only the part before the first "@!" is compared, so the row number never affects
        	// order and equal values count as ties.
        	object1 = object1.substring(0,object1.indexOf("@!"));
        	object2 = object2.substring(0,object2.indexOf("@!"));
            // Both sides must parse as numbers to compare numerically; "9" then sorts before "10".
            // A number always sorts before text, and two texts are compared by the collator.
            return isDouble(object1) && isDouble(object2) ? Double.valueOf(object1).compareTo(Double.valueOf(object2)) 
                    : isDouble(object1) != isDouble(object2) ? (isDouble(object1) ? -1 : 1)
                    : collator.compare(object1, object2);
        }

    };
    
    //오름,내림차순 숫자, 문자 비교자2
    private static final Comparator<String> comparatorSection = new Comparator<String>()
    {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(String object1, String object2) {
            // Compares plain section values with no "@!" to strip; unlike comparator it has no
            // numbers-first rule, so a number against text goes straight to the collator.
            return isDouble(object1) && isDouble(object2) ? Double.valueOf(object1).compareTo(Double.valueOf(object2)) 
                    : collator.compare(object1, object2);
        }

    };
    
	/**
	 * Anything Double.parseDouble accepts counts as a number, including forms such as 1e3, NaN and
	 * values with surrounding spaces; a null string throws inside the try and gives false.
	 */
	private static boolean isDouble( String str ){
	    boolean result = false;
	    try {
	        Double.parseDouble( str );
	        result = true;
	    } catch( Exception e ) {
	 
	    }
	    return result;
	}
	
	//Return int
	//첫번째 항목의 종류(소계 분류용 획수) 반환
	public int getArrayLength(int DataColumn){
		// Counts groups as the number of value changes between neighbouring sorted rows plus one,
		// always on column arrayIndex[0]. Example: sorted values A, A, B, C give two changes, so 3
		// groups; one row or zero rows give 1. Equal values that are not neighbours count as
		// separate groups, so rows must be sorted on that column first.
		int arrayLength = 0;
		int tempDataColumn = arrayIndex[0];
		for(int i = 1; i < listIndex.size(); i++){
			if(!array2Data[listIndex.get(i)][tempDataColumn].equals(array2Data[listIndex.get(i - 1)][tempDataColumn])){
				arrayLength++;
			}
		}
		arrayLength = arrayLength + 1;
		
		return arrayLength;
	}
	
	//bSum1이 true면 소계 아이템, 전체 합계 모두 발생
	//Void Reference
	//Setting array2ViewData 
	public void setViewData(boolean bSum1){
		this.array2ViewData = null;
		
		int MyArrayLength = 0;
		int MyArrayViewLength = 0;
		
		if(bSum1 == true){//소계,전체소계 모두 발생
			// One view row per source row, one SUM1 per group and one TOTSUM. Example: 3 rows in
			// groups A, A, B give 3 + 2 + 1 = 6 rows: item, item, SUM1, item, SUM1, TOTSUM.
			MyArrayLength = (array2Data.length + getArrayLength(arrayIndex[0]) + 1);//소계,총계 Row 포함
			// Width is the tag cell, the shown columns and room for a full copy of a source row as
			// wide as row 0; both branches use the same width.
			MyArrayViewLength = arrayIndex.length + 1 + array2Data[0].length;
		}else{//총계,소계 발생 안함
			MyArrayLength = array2Data.length;//모든 Row 포함
			MyArrayViewLength = arrayIndex.length + 1 + array2Data[0].length;
		}

		// Cells not written below stay null, such as the cells past the sums in SUM1 and TOTSUM
		// rows.
		this.array2ViewData = new String[MyArrayLength][MyArrayViewLength];
		int OrderByColumn = 0;
		int RowLevel = 0;
		int InputArrayNode = 0;
		String ItemString = "";
		int PrintSumIndex = 0;
		int TempNumber = 0;
		double doubleNumber = 0;
		if(bSum1 == true){//소계 발생
			PrintSumIndex = 0;//소계의 시작노드
			OrderByColumn = arrayIndex[0];//소계 기준 칼럼(정렬기준컬럼 그룹핑된)
			RowLevel = 0;
			// The first sorted row is written before the loop, so the loop can compare each later
			// row with the one before it.
			InputArrayNode = listIndex.get(RowLevel);//InputArrayNode : 원시자료의 row 참조
			if(bItem == true){
				ItemString = "Item1";//아이템 카운트 붙이기 시작번호
			}else{
				ItemString = "Item2";
			}
			this.array2ViewData[RowLevel][0] = ItemString;
			bItem = !bItem;
			
			// tempLength is arrayIndex.length + 1, the first cell after the shown columns.
			// Example: 2 shown columns and 5-column rows give width 8, shown values in cells 1-2
			// and the source copy in cells 3-7.
			int tempLength = MyArrayViewLength - array2Data[0].length;
			for(int i = 1; i < tempLength; i++){
				TempNumber = arrayIndex[i - 1];//출력하고픈 아이템의 원시리스트 i 번호(배열의 인덱스)
				this.array2ViewData[RowLevel][i] = this.array2Data[InputArrayNode][TempNumber];//0번째 컬럼에는 아이템내부 리스트 번호가 들어감
			}
			
			// The full source row copy lets getDetailArray hand back every column of an item row,
			// not only the shown ones.
			for(int k = tempLength, j = 0; k < MyArrayViewLength; k++, j++) {
				this.array2ViewData[RowLevel][k] = this.array2Data[InputArrayNode][j];
			}
			RowLevel = RowLevel + 1;
				
			for(int i = 1; i < listIndex.size(); i++){ //원시 리스트만큼 반복(소계 포함)
				//원시 리스트 --> 소계된 리스트로 변환
				if(array2Data[listIndex.get(i)][OrderByColumn].equals(array2Data[listIndex.get(i - 1)][OrderByColumn]) == false){
					this.array2ViewData[RowLevel][0] = "SUM1";
					// The label is the value of the group being closed, taken from row i-1, not
					// from the row that starts the new group.
					this.array2ViewData[RowLevel][1] = array2Data[listIndex.get(i - 1)][OrderByColumn];
					// Blank shown cells keep the subtotal row from carrying null into those slots.
					for(int k = 2; k < tempLength; k++){
						this.array2ViewData[RowLevel][k] = "";
					}
						
					// Sums go into the cells that hold the source copy on item rows, one per
					// arraySumColumn entry in order, so getDetailArray reads both kinds of row
					// from the same offset.
					for(int k = tempLength, j = 0; k < tempLength + arraySumColumn.length; k++,j++) {
						doubleNumber = 0;
						TempNumber = arraySumColumn[j];
						// Sums sorted rows PrintSumIndex through i-1, exactly the group being
						// closed. Each sum is written with String.valueOf(double), so cells "1000"
						// and "500" give "1500.0".
						for(int r = PrintSumIndex; r < i; r++){//소계 범위
							doubleNumber = doubleNumber + Double.valueOf(this.array2Data[listIndex.get(r)][TempNumber]);
						}
						this.array2ViewData[RowLevel][k] = String.valueOf(doubleNumber);
					}
					// The next group starts at sorted row i.
					PrintSumIndex = i;//소계 원시데이터의 시작노드
					//소계 bar------------------------------------
					RowLevel = RowLevel + 1;
				}
				
				InputArrayNode = listIndex.get(i);//InputArrayNode : 원시자료의 row 참조
					
				if(bItem == true){
					ItemString = "Item1";//아이템 카운트 붙이기 시작번호
				}else{
					ItemString = "Item2";
				}
				this.array2ViewData[RowLevel][0] = ItemString;
				bItem = !bItem;//Item1,2번호 토글용스위치
				
				for(int k = 1; k < tempLength; k++){
					TempNumber = arrayIndex[k - 1];//출력하고픈 아이템의 원시리스트 i 번호
					this.array2ViewData[RowLevel][k] = this.array2Data[InputArrayNode][TempNumber];//0번째 컬럼에는 아이템내부 리스트 번호가 들어감
				} 
				
				for(int k = tempLength,j=0; k < MyArrayViewLength; k++,j++) {
					this.array2ViewData[RowLevel][k] = this.array2Data[InputArrayNode][j];
				}
				RowLevel = RowLevel + 1;
				
				// After the last row the open group is closed; r runs to i inclusive because this
				// group includes row i. If the last row started a new group, the branch above
				// already closed the previous one and this closes a one-row group.
				if(i == listIndex.size() - 1){//소계의 마지막이면 , 한번더하기
					this.array2ViewData[RowLevel][0] = "SUM1";
					this.array2ViewData[RowLevel][1] = array2Data[listIndex.get(i)][OrderByColumn];
					for(int k = 2; k < tempLength; k++){
						this.array2ViewData[RowLevel][k] = "";
					}
					
					for(int k = tempLength,j=0; k < tempLength + arraySumColumn.length; k++, j++) {
						doubleNumber = 0;
						TempNumber = arraySumColumn[j];
						for(int r = PrintSumIndex; r <= i; r++){//소계 범위
							doubleNumber = doubleNumber + Double.valueOf(this.array2Data[listIndex.get(r)][TempNumber]);
						}
						this.array2ViewData[RowLevel][k] = String.valueOf(doubleNumber);
					}
					PrintSumIndex = i;//소계 원시데이터의 시작노드
					RowLevel = RowLevel + 1;
				}
			}
			
			//소계 강제 처리( array2Data.length가 1일 경우는 상단의 소계부분((i = 1; i < listIndex.size(); i++))의 루프에 no진입 으로 범위에 미포함
			if(array2Data.length == 1){//리스트 1개 처리용
				this.array2ViewData[RowLevel][0] = "SUM1";
				this.array2ViewData[RowLevel][1] = array2Data[listIndex.get(0)][OrderByColumn];
				for(int k = 2; k < tempLength; k++){
					this.array2ViewData[RowLevel][k] = "";
				}
				
				for(int k = tempLength, j=0; k < tempLength + arraySumColumn.length; k++,j++) {
					doubleNumber = 0;
					TempNumber = arraySumColumn[j];
					for(int r = PrintSumIndex; r <= 0; r++){//소계 범위
						doubleNumber = doubleNumber + Double.valueOf(this.array2Data[listIndex.get(r)][TempNumber]);
					}
					this.array2ViewData[RowLevel][k] = String.valueOf(doubleNumber);
				}
				RowLevel = RowLevel + 1;
			}
			//소계 강제 처리///////////////////////////////////////////////////////
			
			//총계--------------------------------------------------------
			this.array2ViewData[RowLevel][0] = "TOTSUM";
			// The total takes the last sorted row's group value as its label and sums every sorted
			// row, so it is always the last row of the array.
			this.array2ViewData[RowLevel][1] = array2Data[listIndex.get(listIndex.size() - 1)][OrderByColumn];
			for(int k = 2; k < tempLength; k++){
				this.array2ViewData[RowLevel][k] = "";
			}
			
			for(int k = tempLength, j=0; k < tempLength + arraySumColumn.length; k++,j++) {
				doubleNumber = 0;
				TempNumber = arraySumColumn[j];
				// listItemIndex and listIndex always have the same size, so this covers every
				// sorted row once.
				for(int r = 0; r < listItemIndex.size(); r++){//총계 범위
					doubleNumber = doubleNumber + Double.valueOf(this.array2Data[listIndex.get(r)][TempNumber]);
				}
				this.array2ViewData[RowLevel][k] = String.valueOf(doubleNumber);
			}
			//총계 bar----------------------------------------------------
			
		}else{//소계, 총계 발생 안함
			// Without subtotals view row i is simply sorted row i, and the array has exactly one
			// row per source row.
			for(int i = 0; i < listIndex.size(); i++){//원시 리스트만큼 반복
				InputArrayNode = listIndex.get(i);//InputArrayNode : 원시자료의 row 참조
				if(bItem == true){
					ItemString = "Item1";//아이템 카운트 붙이기 시작번호
				}else{
					ItemString = "Item2";
				}
				this.array2ViewData[i][0] = ItemString;
				bItem = !bItem;
					
				int tempLength = MyArrayViewLength - array2Data[0].length;
				for(int k = 1; k < tempLength; k++){
					TempNumber = arrayIndex[k - 1];//출력하고픈 아이템의 원시리스트 k 번호
					this.array2ViewData[i][k] = this.array2Data[InputArrayNode][TempNumber];//0번째 컬럼에는 아이템내부 리스트 번호가 들어감
				} 
				
				for(int k = tempLength,j=0; k < MyArrayViewLength; k++,j++) {
					this.array2ViewData[i][k] = this.array2Data[InputArrayNode][j];
				}
			}
		}
		
		//출력문자열 형태 변환(수량,단가,금액 , 중량,단량)
		int ChangeColumn = arrayIndex.length;
		int ViewType = -1;
		// Runs after all rows are built. Item rows get the shown columns [1..arrayIndex.length]
		// formatted, subtotal and total rows only the group value at [1]; subtotal sums keep
		// their raw double text.
		for(int i = 0; i < array2ViewData.length; i++){
			// Rows whose tag is not one of the four known tags give -1 and are skipped.
			ViewType = getItemViewType(i);
			if(ViewType != -1){//ITEM1,ITEM2 : row변환
				for(int j = 0; j < ((ViewType==0 || ViewType==1) ? ChangeColumn : 1); j++){
					String tmpString = arrayName[arrayIndex[j]];
					// Titles containing one of the first three keywords become whole numbers with
					// thousands separators, e.g. 1234567 becomes "1,234,567"; titles with one of
					// the other two keep two decimals, e.g. 1234.5 becomes "1,234.50". Other
					// titles are left as they are.
					if(tmpString.indexOf("수량") != -1 || tmpString.indexOf("금액") != -1 || tmpString.indexOf("단가") != -1){
						// The cell must parse as a number, else Double.valueOf throws
						// NumberFormatException; this also holds for the group value of SUM1 and
						// TOTSUM rows when the first shown column's title matches a keyword.
						double dNumber = Double.valueOf(array2ViewData[i][j + 1]);
						DecimalFormat df = new DecimalFormat("#,##0");
						array2ViewData[i][j + 1] = df.format(dNumber);
					}else if(tmpString.indexOf("중량") != -1 || tmpString.indexOf("단량") != -1){
						double dNumber = Double.valueOf(array2ViewData[i][j + 1]);
						DecimalFormat df = new DecimalFormat("#,##0.00");
						array2ViewData[i][j + 1] = df.format(dNumber);
					}
				}
			}
		}

	}
	
	
	
	//Void Reference
	//Setting array2ViewData 
	public void setViewData(boolean bSum1,boolean bTotSum){
		this.array2ViewData = null;
		
		int MyArrayLength = 0;
		int MyArrayViewLength = 0;
		// Row count adds one row per group only with subtotals and one more only with the total.
		// Example: 3 rows in 2 groups give 3, 5, 4 and 6 rows for (false,false), (true,false),
		// (false,true) and (true,true).
		MyArrayLength = array2Data.length;
		MyArrayViewLength = arrayIndex.length + 1 + array2Data[0].length;
		if(bSum1 == true){
			MyArrayLength = MyArrayLength + getArrayLength(arrayIndex[0]);
		}
		if(bTotSum == true){
			MyArrayLength = MyArrayLength + 1;
		}
		
		this.array2ViewData = new String[MyArrayLength][MyArrayViewLength];
		int OrderByColumn = 0;
		int RowLevel = 0;
		int InputArrayNode = 0;
		String ItemString = "";
		int PrintSumIndex = 0;
		int TempNumber = 0;
		double doubleNumber = 0;
		// The subtotal branch builds the same rows as the one-argument setViewData; only the
		// closing TOTSUM row depends on bTotSum.
		if(bSum1 == true){//소계 발생
			PrintSumIndex = 0;//소계의 시작노드
			OrderByColumn = arrayIndex[0];//소계 기준 칼럼 (정렬기준컬럼 그룹핑된)
			RowLevel = 0;
			InputArrayNode = listIndex.get(RowLevel);//InputArrayNode : 원시자료의 row 참조
			if(bItem == true){
				ItemString = "Item1";//아이템 카운트 붙이기 시작번호
			}else{
				ItemString = "Item2";
			}
			this.array2ViewData[RowLevel][0] = ItemString;
			bItem = !bItem;
			int tempLength = MyArrayViewLength - array2Data[0].length;
			for(int i = 1; i < tempLength; i++){
				TempNumber = arrayIndex[i - 1];//출력하고픈 아이템의 원시리스트 k 번호
				this.array2ViewData[RowLevel][i] = this.array2Data[InputArrayNode][TempNumber];//0번째 컬럼에는 아이템내부 리스트 번호가 들어감
			}
			
			for(int k = tempLength, j=0; k < MyArrayViewLength; k++,j++) {
				this.array2ViewData[RowLevel][k] = this.array2Data[InputArrayNode][j];
			}
			RowLevel = RowLevel + 1;
			
			
			for(int i = 1; i < listIndex.size(); i++){ //원시 리스트만큼 반복(소계 포함)
				
				//원시 리스트 --> 소계된 리스트로 변환
				if(array2Data[listIndex.get(i)][OrderByColumn].equals(array2Data[listIndex.get(i - 1)][OrderByColumn]) == false){
					this.array2ViewData[RowLevel][0] = "SUM1";
					this.array2ViewData[RowLevel][1] = array2Data[listIndex.get(i - 1)][OrderByColumn];
					for(int k = 2; k < tempLength; k++){
						this.array2ViewData[RowLevel][k] = "";
					}
					
					for(int k = tempLength,j=0; k < tempLength + arraySumColumn.length; k++,j++) {
						doubleNumber = 0;
						TempNumber = arraySumColumn[j];
						for(int r = PrintSumIndex; r < i; r++){//소계 범위
							doubleNumber = doubleNumber + Double.valueOf(this.array2Data[listIndex.get(r)][TempNumber]);
						}
						this.array2ViewData[RowLevel][k] = String.valueOf(doubleNumber);
					}
					PrintSumIndex = i;//소계 원시데이터의 시작노드
					//소계 bar------------------------------------
					RowLevel = RowLevel + 1;
				}
				
				InputArrayNode = listIndex.get(i);//InputArrayNode : 원시자료의 row 참조
					
				if(bItem == true){
					ItemString = "Item1";//아이템 카운트 붙이기 시작번호
				}else{
					ItemString = "Item2";
				}
				this.array2ViewData[RowLevel][0] = ItemString;
				bItem = !bItem;
				
				for(int k = 1; k < tempLength; k++){
					TempNumber = arrayIndex[k - 1];//출력하고픈 아이템의 원시리스트 k 번호
					this.array2ViewData[RowLevel][k] = this.array2Data[InputArrayNode][TempNumber];//0번째 컬럼에는 아이템내부 리스트 번호가 들어감
				} 
				
				for(int k = tempLength,j=0; k < MyArrayViewLength; k++,j++) {
					this.array2ViewData[RowLevel][k] = this.array2Data[InputArrayNode][j];
				}
				RowLevel = RowLevel + 1;
				
				if(i == listIndex.size() - 1){//소계의 마지막이면 , 한번더하기
					this.array2ViewData[RowLevel][0] = "SUM1";
					this.array2ViewData[RowLevel][1] = array2Data[listIndex.get(i)][OrderByColumn];
					for(int k = 2; k < tempLength; k++){
						this.array2ViewData[RowLevel][k] = "";
					}
					
					for(int k = tempLength,j=0; k < tempLength + arraySumColumn.length; k++, j++) {
						doubleNumber = 0;
						TempNumber = arraySumColumn[j];
						for(int r = PrintSumIndex; r <= i; r++){//소계 범위
							doubleNumber = doubleNumber + Double.valueOf(this.array2Data[listIndex.get(r)][TempNumber]);
						}
						this.array2ViewData[RowLevel][k] = String.valueOf(doubleNumber);
					}
					PrintSumIndex = i;//소계 원시데이터의 시작노드
					RowLevel = RowLevel + 1;
					//소계 bar------------------------------------
				}
			}
			
			//소계 강제 처리( array2Data.length가 1일 경우는 상단의 소계부분((i = 1; i < listIndex.size(); i++))의 루프에 no진입 으로 범위에 미포함
			if(array2Data.length == 1){//리스트 1개 처리용
				this.array2ViewData[RowLevel][0] = "SUM1";
				this.array2ViewData[RowLevel][1] = array2Data[listIndex.get(0)][OrderByColumn];
				for(int k = 2; k < tempLength; k++){
					this.array2ViewData[RowLevel][k] = "";
				}
				
				for(int k = tempLength,j=0; k < tempLength + arraySumColumn.length; k++, j++) {
					doubleNumber = 0;
					TempNumber = arraySumColumn[j];
					for(int r = PrintSumIndex; r <= 0; r++){//소계 범위
						doubleNumber = doubleNumber + Double.valueOf(this.array2Data[listIndex.get(r)][TempNumber]);
					}
					this.array2ViewData[RowLevel][k] = String.valueOf(doubleNumber);
				}
				RowLevel = RowLevel + 1;
			}
			//소계 강제 처리///////////////////////////////////////////////////////
			
			//총계--------------------------------------------------------
			if(bTotSum == true){
				// Written only when requested; without the flag the array has no slot for it and
				// ends with the last SUM1 row.
				this.array2ViewData[RowLevel][0] = "TOTSUM";
				this.array2ViewData[RowLevel][1] = array2Data[listIndex.get(listIndex.size() - 1)][OrderByColumn];
				for(int k = 2; k < tempLength; k++){
					this.array2ViewData[RowLevel][k] = "";
				}
				
				for(int k = tempLength,j=0; k < tempLength + arraySumColumn.length; k++,j++) {
					doubleNumber = 0;
					TempNumber = arraySumColumn[j];
					for(int r = 0; r < listItemIndex.size(); r++){//총계 범위
						doubleNumber = doubleNumber + Double.valueOf(this.array2Data[listIndex.get(r)][TempNumber]);
					}
					this.array2ViewData[RowLevel][k] = String.valueOf(doubleNumber);
				}
			}
		}else{//소계 발생 안함
			//총계 발생여부로 판단
			int tempLength = MyArrayViewLength - array2Data[0].length;
			// Without subtotals item rows sit at the same index as their sorted row, which leaves
			// index listIndex.size() for the optional total.
			for(int i = 0; i < listIndex.size(); i++){//원시 리스트만큼 반복
				InputArrayNode = listIndex.get(i);//InputArrayNode : 원시자료의 row 참조
				if(bItem == true){
					ItemString = "Item1";//아이템 카운트 붙이기 시작번호
				}else{
					ItemString = "Item2";
				}
				this.array2ViewData[i][0] = ItemString;
				bItem = !bItem;
					
				for(int k = 1; k < tempLength; k++){
					TempNumber = arrayIndex[k - 1];//출력하고픈 아이템의 원시리스트 k 번호
					this.array2ViewData[i][k] = this.array2Data[InputArrayNode][TempNumber];//0번째 컬럼에는 아이템내부 리스트 번호가 들어감
				} 
				
				for(int k = tempLength,j=0; k < MyArrayViewLength; k++,j++) {
					this.array2ViewData[i][k] = this.array2Data[InputArrayNode][j];
				}
			}
			
			//총계--------------------------------------------------------
			if(bTotSum == true){
				// The total goes into the one extra row allocated when bTotSum is set; it is
				// labelled with the last sorted row's value in column arrayIndex[0].
				int TotRecord = listIndex.size();
				int OrderByKey = arrayIndex[0];
				
				array2ViewData[TotRecord][0] = "TOTSUM";
				array2ViewData[TotRecord][1] = array2Data[listIndex.get(listIndex.size()-1)][OrderByKey];
				
				for(int i=2;i<tempLength;i++){
					array2ViewData[TotRecord][i] = "";
				}
				
				double sum = 0;
				// Each sum covers every sorted row for one arraySumColumn entry and is stored from
				// cell tempLength on, the same offset the subtotal branch uses.
				for(int i=tempLength, j=0;i < tempLength + arraySumColumn.length;i++, j++){
					sum = 0;
					OrderByKey = arraySumColumn[j];
					
					for(int k=0; k < listItemIndex.size(); k++){
						sum += Double.valueOf(array2Data[listIndex.get(k)][OrderByKey]);
					}
					array2ViewData[TotRecord][i] = String.valueOf(sum);
				}
			}
		}
		
		//출력문자열 형태 변환(수량,금액 , 중량)
		int ChangeColumn = arrayIndex.length;
		int ViewType = -1;
		for(int i = 0; i < array2ViewData.length; i++){
			ViewType = getItemViewType(i);
			if(ViewType != -1){//ITEM1,ITEM2 : row변환
				for(int j = 0; j < ((ViewType==0 || ViewType==1) ? ChangeColumn : 1); j++){
					String tmpString = arrayName[arrayIndex[j]];
					// Only two of the whole-number keywords and one of the two-decimal keywords
					// checked by the one-argument setViewData are tested here, so titles with the
					// others stay unformatted.
					if(tmpString.indexOf("수량") != -1 || tmpString.indexOf("금액") != -1 ){
						double dNumber = Double.valueOf(array2ViewData[i][j + 1]);
						DecimalFormat df = new DecimalFormat("#,##0");
						array2ViewData[i][j + 1] = df.format(dNumber);
					}else if(tmpString.indexOf("중량") != -1){
						double dNumber = Double.valueOf(array2ViewData[i][j + 1]);
						DecimalFormat df = new DecimalFormat("#,##0.00");
						array2ViewData[i][j + 1] = df.format(dNumber);
					}
				}
			}
		}
	}
	
	//SectionIndexer init
	public void setSections(String Order){
		// Must run after setViewData, since keys come from array2ViewData. With exactly one source
		// row the index is cleared, sections stays null and no change notice is sent.
		alphaIndexer.clear();
		sections = null;
		
		if(array2Data.length != 1){//데이터 1개일때는 예외
			int size = array2ViewData.length;
			
			// Walking from the bottom up lets earlier positions overwrite later ones, so each
			// value maps to its first position. Example: A at 0 and 2, B at 3 give A to 0 and B to
			// 3. SUM1 and TOTSUM rows carry group values in cell 1, so they share keys with their
			// items.
			for(int i=size-1; i>=0; i--){
				alphaIndexer.put(array2ViewData[i][1], i);
			}
			
			Set<String> keys = alphaIndexer.keySet();
			Iterator<String> it = keys.iterator();
			ArrayList<String> keyList = new ArrayList<String>();
			
			while(it.hasNext()){
				String key = it.next();
				keyList.add(key);
			}
			
			// Keys are ordered with comparatorSection and reversed for any flag other than "A";
			// passing the flag used for sorting keeps the sections in list order.
			if(Order.equals("A")){
				Collections.sort(keyList, comparatorSection);
			}else{
				Collections.sort(keyList, comparatorSection);
				Collections.reverse(keyList);
			}
			
			sections = new String[keyList.size()];
			keyList.toArray(sections);
			// Tells the list to requery the adapter so the fast-scroll view picks up the new
			// sections.
			notifyDataSetChanged();
		}
	}
	
	//Return String[]
	//위치(Merge된 데이터 row 참조), 배열 정보값 반환
	public String[] getDetailArray(int position){//맨 앞에 '합계'아이템을 제외하고 반환함
		// Subtotal and total rows give their sums, arraySumColumn.length values; item rows give
		// the full source row copy. Both start at cell arrayIndex.length + 1, and a row with an
		// unknown tag is read like a sum row.
		int viewType = getItemViewType(position);
		String[] array;
		if(viewType!=0 && viewType != 1){
			array = new String[arraySumColumn.length];
			for(int i = 0; i < arraySumColumn.length; i++){
				array[i] = array2ViewData[position][arrayIndex.length+1+i];
			}
		}
		else{
			array = new String[array2Data[0].length];
			for(int i = 0; i < array2Data[0].length; i++){
				array[i] = array2ViewData[position][arrayIndex.length+1+i];
			}
		}
		
		return array;
	}
	
	public String[] getArrayData(int pos){
		// Copies the whole view row, tag included, into a new array, so writing into the result
		// leaves the view table unchanged.
		String[] array = new String[array2ViewData[pos].length];
		
		for(int i = 0; i < array.length; i++){
			array[i] = array2ViewData[pos][i];
		}
			
		return array;
	}
	
	
	/**
	 * Each call adds textAdd (2) and redraws; there is no upper bound.
	 */
	public void increaseTextSize(){
		textSize = textSize + textAdd;
		notifyDataSetChanged();
	}
	
	/**
	 * Each call subtracts textAdd and redraws; there is no lower bound, so repeated calls can
	 * reach zero or below.
	 */
	public void decreasTextSize(){
		textSize = textSize - textAdd;
		notifyDataSetChanged();
	}
	
	public void setTextSize(float size){
		// Unlike the two methods above it does not notify, so visible rows keep their old size
		// until they are rebound.
		this.textSize = size;
	}

	public float getTextSize(){
		return textSize;
	}

	@Override
	public int getCount() {
		// Zero until setViewData builds the table, so the list draws nothing before then.
		return array2ViewData == null? 0 : array2ViewData.length;
	}	

	@Override
	public String getItem(int position) {//맨 앞의 구분값(Item1,Item2,SUM1,TOTSUM)을 반환함
		// Returns the tag in cell 0, which getItemViewType turns into a view type.
		return array2ViewData[position][0];
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as id, so ids move with the rows whenever setViewData
		// rebuilds the table.
		return position;
	}

	/**
	 * View type values must stay within 0..getViewTypeCount()-1 so the list can keep a recycling
	 * pool per type.
	 */
	private static final int TYPE_ITEM1 = 0;
	private static final int TYPE_ITEM2 = 1;
	private static final int TYPE_SUM1 = 2;
	private static final int TYPE_TOTSUM = 3;
	private static final String indexGubun = "@!";

	@Override
	public int getItemViewType(int position)
	{
		String gubun = getItem(position);
		int type = -1;
		// Any other tag yields -1, which the formatting pass in setViewData skips.
		if (gubun.equals("SUM1")) {
			return TYPE_SUM1;
		} else if(gubun.equals("TOTSUM")) {
			return TYPE_TOTSUM;
		} else if(gubun.equals("Item1")){
			return TYPE_ITEM1;
		} else if(gubun.equals("Item2")){
			return TYPE_ITEM2;
		} else {
			return type;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Item1 and Item2 inflate the same layout but still get separate recycling pools, SUM1 and
		// TOTSUM one each.
		return 4;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Cleared first so each call works only with the holder of the view it returns.
		holder = null;
		final int viewtype = this.getItemViewType(position);
		// A recycled view always comes from a row of the same view type, so the holder in its tag
		// already has the fields this type needs.
		if (convertView == null) {
			holder = new ViewHolder();
			
			switch (viewtype) {
				case TYPE_ITEM1:
				case TYPE_ITEM2: {
					// Both item looks share one layout with ten title/value slots; the colors and
					// drawables applied below tell them apart.
					convertView = Inflater.inflate(R.layout.adapter_dynamic_item, parent, false);

					holder.baseLayout = (LinearLayout)convertView.findViewById(R.id.adapter_dynamic_item_linearlayout_base);
					//layout1
					holder.layout1 = (LinearLayout)convertView.findViewById(R.id.adapter_dynamic_item_linearlayout_layout_1);
					holder.layout1_textview_title = (TextView)convertView.findViewById(R.id.adapter_dynamic_item_textview_title1);
					holder.layout1_layout = (LinearLayout)convertView.findViewById(R.id.adapter_dynamic_item_linearlayout_item1);
					holder.layout1_textview_item = (TextView)convertView.findViewById(R.id.adapter_dynamic_item_textview_item1);
					//layout2
					holder.layout2 = (LinearLayout)convertView.findViewById(R.id.adapter_dynamic_item_linearlayout_layout_2);
					holder.layout2_textview_title = (TextView)convertView.findViewById(R.id.adapter_dynamic_item_textview_title2);
					holder.layout2_layout = (LinearLayout)convertView.findViewById(R.id.adapter_dynamic_item_linearlayout_item2);
					holder.layout2_textview_item = (TextView)convertView.findViewById(R.id.adapter_dynamic_item_textview_item2);
					//layout3
					holder.layout3 = (LinearLayout)convertView.findViewById(R.id.adapter_dynamic_item_linearlayout_layout_3);
					holder.layout3_textview_title = (TextView)convertView.findViewById(R.id.adapter_dynamic_item_textview_title3);
					holder.layout3_layout = (LinearLayout)convertView.findViewById(R.id.adapter_dynamic_item_linearlayout_item3);
					holder.layout3_textview_item = (TextView)convertView.findViewById(R.id.adapter_dynamic_item_textview_item3);
					//layout4
					holder.layout4 = (LinearLayout)convertView.findViewById(R.id.adapter_dynamic_item_linearlayout_layout_4);
					holder.layout4_textview_title = (TextView)convertView.findViewById(R.id.adapter_dynamic_item_textview_title4);
					holder.layout4_layout = (LinearLayout)convertView.findViewById(R.id.adapter_dynamic_item_linearlayout_item4);
					holder.layout4_textview_item = (TextView)convertView.findViewById(R.id.adapter_dynamic_item_textview_item4);
					//layout5
					holder.layout5 = (LinearLayout)convertView.findViewById(R.id.adapter_dynamic_item_linearlayout_layout_5);
					holder.layout5_textview_title = (TextView)convertView.findViewById(R.id.adapter_dynamic_item_textview_title5);
					holder.layout5_layout = (LinearLayout)convertView.findViewById(R.id.adapter_dynamic_item_linearlayout_item5);
					holder.layout5_textview_item = (TextView)convertView.findViewById(R.id.adapter_dynamic_item_textview_item5);
					//layout6
					holder.layout6 = (LinearLayout)convertView.findViewById(R.id.adapter_dynamic_item_linearlayout_layout_6);
					holder.layout6_textview_title = (TextView)convertView.findViewById(R.id.adapter_dynamic_item_textview_title6);
					holder.layout6_layout = (LinearLayout)convertView.findViewById(R.id.adapter_dynamic_item_linearlayout_item6);
					holder.layout6_textview_item = (TextView)convertView.findViewById(R.id.adapter_dynamic_item_textview_item6);
					//layout7
					holder.layout7 = (LinearLayout)convertView.findViewById(R.id.adapter_dynamic_item_linearlayout_layout_7);
					holder.layout7_textview_title = (TextView)convertView.findViewById(R.id.adapter_dynamic_item_textview_title7);
					holder.layout7_layout = (LinearLayout)convertView.findViewById(R.id.adapter_dynamic_item_linearlayout_item7);
					holder.layout7_textview_item = (TextView)convertView.findViewById(R.id.adapter_dynamic_item_textview_item7);
					//layout8
					holder.layout8 = (LinearLayout)convertView.findViewById(R.id.adapter_dynamic_item_linearlayout_layout_8);
					holder.layout8_textview_title = (TextView)convertView.findViewById(R.id.adapter_dynamic_item_textview_title8);
					holder.layout8_layout = (LinearLayout)convertView.findViewById(R.id.adapter_dynamic_item_linearlayout_item8);
					holder.layout8_textview_item = (TextView)convertView.findViewById(R.id.adapter_dynamic_item_textview_item8);
					//layout9
					holder.layout9 = (LinearLayout)convertView.findViewById(R.id.adapter_dynamic_item_linearlayout_layout_9);
					holder.layout9_textview_title = (TextView)convertView.findViewById(R.id.adapter_dynamic_item_textview_title9);
					holder.layout9_layout = (LinearLayout)convertView.findViewById(R.id.adapter_dynamic_item_linearlayout_item9);
					holder.layout9_textview_item = (TextView)convertView.findViewById(R.id.adapter_dynamic_item_textview_item9);
					//layout10
					holder.layout10 = (LinearLayout)convertView.findViewById(R.id.adapter_dynamic_item_linearlayout_layout_10);
					holder.layout10_textview_title = (TextView)convertView.findViewById(R.id.adapter_dynamic_item_textview_title10);
					holder.layout10_layout = (LinearLayout)convertView.findViewById(R.id.adapter_dynamic_item_linearlayout_item10);
					holder.layout10_textview_item = (TextView)convertView.findViewById(R.id.adapter_dynamic_item_textview_item10);
					break;
				}
				case TYPE_SUM1: {
					convertView = Inflater.inflate(R.layout.adapter_sum1,parent,false);
					holder.sum1_layout = (LinearLayout)convertView.findViewById(R.id.adapter_sum1_linearlayout);
					holder.sum1_textview = (TextView)convertView.findViewById(R.id.adapter_sum1_textview);
					break;
				}
				case TYPE_TOTSUM: {
					convertView = Inflater.inflate(R.layout.adapter_totsum,parent,false);
					holder.totsum_layout = (LinearLayout)convertView.findViewById(R.id.adapter_totsum_linearlayout);
					holder.totsum_textview = (TextView)convertView.findViewById(R.id.adapter_totsum_textview);
					break;
				}
			}
			// Storing the holder as the tag lets later calls skip the findViewById lookups for
			// recycled views.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		
		switch (viewtype) {
			case TYPE_ITEM1: {
					
					// Slot k shows the title arrayName[arrayIndex[k-1]] and view cell k, at most
					// ten slots. Each block below makes the slots up to its own visible and hides
					// the rest, so after the last block that runs exactly the first
					// min(arrayIndex.length, 10) slots show.
					int ArrayLength = arrayIndex.length;
					
					holder.baseLayout.setBackgroundColor(item1BorderColor);
					
					// Resetting visibility matters because a recycled view may come from a row
					// that showed more slots. Example: with 3 shown columns blocks 1 to 3 run and
					// slots 4 to 10 end GONE; slot 1 is never hidden.
					if(ArrayLength > 0){
						holder.layout1.setBackgroundColor(item1BorderColor);
						holder.layout1_textview_title.setBackgroundResource(item1TextTitleBackground);
						holder.layout1_textview_title.setTextColor(item1TextTitleColor);
						holder.layout1_textview_title.setText(arrayName[arrayIndex[0]]);
						holder.layout1_textview_title.setTextSize(textSize);
						holder.layout1_layout.setBackgroundResource(item1TextItemBackground);
						holder.layout1_textview_item.setTextColor(item1TextItemColor);
						holder.layout1_textview_item.setText(array2ViewData[position][1]);
						holder.layout1_textview_item.setTextSize(textSize);
						
						//disable
						holder.layout2.setVisibility(View.GONE);
						holder.layout3.setVisibility(View.GONE);
						holder.layout4.setVisibility(View.GONE);
						holder.layout5.setVisibility(View.GONE);
						holder.layout6.setVisibility(View.GONE);
						holder.layout7.setVisibility(View.GONE);
						holder.layout8.setVisibility(View.GONE);
						holder.layout9.setVisibility(View.GONE);
						holder.layout10.setVisibility(View.GONE);
					}
					
					if(ArrayLength > 1){
						holder.layout2.setBackgroundColor(item1BorderColor);
						holder.layout2_textview_title.setBackgroundResource(item1TextTitleBackground);
						holder.layout2_textview_title.setTextColor(item1TextTitleColor);
						holder.layout2_textview_title.setText(arrayName[arrayIndex[1]]);
						holder.layout2_textview_title.setTextSize(textSize);
						holder.layout2_layout.setBackgroundResource(item1TextItemBackground);
						holder.layout2_textview_item.setTextColor(item1TextItemColor);
						holder.layout2_textview_item.setText(array2ViewData[position][2]);
						holder.layout2_textview_item.setTextSize(textSize);
						
						//enable
						holder.layout2.setVisibility(View.VISIBLE);
						
						//disable
						holder.layout3.setVisibility(View.GONE);
						holder.layout4.setVisibility(View.GONE);
						holder.layout5.setVisibility(View.GONE);
						holder.layout6.setVisibility(View.GONE);
						holder.layout7.setVisibility(View.GONE);
						holder.layout8.setVisibility(View.GONE);
						holder.layout9.setVisibility(View.GONE);
						holder.layout10.setVisibility(View.GONE);
					}
					
					if(ArrayLength > 2){
						holder.layout3.setBackgroundColor(item1BorderColor);
						holder.layout3_textview_title.setBackgroundResource(item1TextTitleBackground);
						holder.layout3_textview_title.setTextColor(item1TextTitleColor);
						holder.layout3_textview_title.setText(arrayName[arrayIndex[2]]);
						holder.layout3_textview_title.setTextSize(textSize);
						holder.layout3_layout.setBackgroundResource(item1TextItemBackground);
						holder.layout3_textview_item.setTextColor(item1TextItemColor);
						holder.layout3_textview_item.setText(array2ViewData[position][3]);
						holder.layout3_textview_item.setTextSize(textSize);
						
						//enable
						holder.layout2.setVisibility(View.VISIBLE);
						holder.layout3.setVisibility(View.VISIBLE);
						
						//disable
						holder.layout4.setVisibility(View.GONE);
						holder.layout5.setVisibility(View.GONE);
						holder.layout6.setVisibility(View.GONE);
						holder.layout7.setVisibility(View.GONE);
						holder.layout8.setVisibility(View.GONE);
						holder.layout9.setVisibility(View.GONE);
						holder.layout10.setVisibility(View.GONE);
					}
					
					if(ArrayLength > 3){
						holder.layout4.setBackgroundColor(item1BorderColor);
						holder.layout4_textview_title.setBackgroundResource(item1TextTitleBackground);
						holder.layout4_textview_title.setTextColor(item1TextTitleColor);
						holder.layout4_textview_title.setText(arrayName[arrayIndex[3]]);
						holder.layout4_textview_title.setTextSize(textSize);
						holder.layout4_layout.setBackgroundResource(item1TextItemBackground);
						holder.layout4_textview_item.setTextColor(item1TextItemColor);
						holder.layout4_textview_item.setText(array2ViewData[position][4]);
						holder.layout4_textview_item.setTextSize(textSize);
						
						//enable
						holder.layout2.setVisibility(View.VISIBLE);
						holder.layout3.setVisibility(View.VISIBLE);
						holder.layout4.setVisibility(View.VISIBLE);
						
						//disable
						holder.layout5.setVisibility(View.GONE);
						holder.layout6.setVisibility(View.GONE);
						holder.layout7.setVisibility(View.GONE);
						holder.layout8.setVisibility(View.GONE);
						holder.layout9.setVisibility(View.GONE);
						holder.layout10.setVisibility(View.GONE);
						
					}
					
					if(ArrayLength > 4){
						holder.layout5.setBackgroundColor(item1BorderColor);
						holder.layout5_textview_title.setBackgroundResource(item1TextTitleBackground);
						holder.layout5_textview_title.setTextColor(item1TextTitleColor);
						holder.layout5_textview_title.setText(arrayName[arrayIndex[4]]);
						holder.layout5_textview_title.setTextSize(textSize);
						holder.layout5_layout.setBackgroundResource(item1TextItemBackground);
						holder.layout5_textview_item.setTextColor(item1TextItemColor);
						holder.layout5_textview_item.setText(array2ViewData[position][5]);
						holder.layout5_textview_item.setTextSize(textSize);
						
						//enable
						holder.layout2.setVisibility(View.VISIBLE);
						holder.layout3.setVisibility(View.VISIBLE);
						holder.layout4.setVisibility(View.VISIBLE);
						holder.layout5.setVisibility(View.VISIBLE);
						
						//disable
						holder.layout6.setVisibility(View.GONE);
						holder.layout7.setVisibility(View.GONE);
						holder.layout8.setVisibility(View.GONE);
						holder.layout9.setVisibility(View.GONE);
						holder.layout10.setVisibility(View.GONE);
					}
					
					if(ArrayLength > 5){
						holder.layout6.setBackgroundColor(item1BorderColor);
						holder.layout6_textview_title.setBackgroundResource(item1TextTitleBackground);
						holder.layout6_textview_title.setTextColor(item1TextTitleColor);
						holder.layout6_textview_title.setText(arrayName[arrayIndex[5]]);
						holder.layout6_textview_title.setTextSize(textSize);
						holder.layout6_layout.setBackgroundResource(item1TextItemBackground);
						holder.layout6_textview_item.setTextColor(item1TextItemColor);
						holder.layout6_textview_item.setText(array2ViewData[position][6]);
						holder.layout6_textview_item.setTextSize(textSize);
						
						//enable
						holder.layout2.setVisibility(View.VISIBLE);
						holder.layout3.setVisibility(View.VISIBLE);
						holder.layout4.setVisibility(View.VISIBLE);
						holder.layout5.setVisibility(View.VISIBLE);
						holder.layout6.setVisibility(View.VISIBLE);
						
						//disable
						holder.layout7.setVisibility(View.GONE);
						holder.layout8.setVisibility(View.GONE);
						holder.layout9.setVisibility(View.GONE);
						holder.layout10.setVisibility(View.GONE);
					}
					
					if(ArrayLength > 6){
						holder.layout7.setBackgroundColor(item1BorderColor);
						holder.layout7_textview_title.setBackgroundResource(item1TextTitleBackground);
						holder.layout7_textview_title.setTextColor(item1TextTitleColor);
						holder.layout7_textview_title.setText(arrayName[arrayIndex[6]]);
						holder.layout7_textview_title.setTextSize(textSize);
						holder.layout7_layout.setBackgroundResource(item1TextItemBackground);
						holder.layout7_textview_item.setTextColor(item1TextItemColor);
						holder.layout7_textview_item.setText(array2ViewData[position][7]);
						holder.layout7_textview_item.setTextSize(textSize);
						
						//enable
						holder.layout2.setVisibility(View.VISIBLE);
						holder.layout3.setVisibility(View.VISIBLE);
						holder.layout4.setVisibility(View.VISIBLE);
						holder.layout5.setVisibility(View.VISIBLE);
						holder.layout6.setVisibility(View.VISIBLE);
						holder.layout7.setVisibility(View.VISIBLE);
						
						//disable
						holder.layout8.setVisibility(View.GONE);
						holder.layout9.setVisibility(View.GONE);
						holder.layout10.setVisibility(View.GONE);
					}
					
					if(ArrayLength > 7){
						holder.layout8.setBackgroundColor(item1BorderColor);
						holder.layout8_textview_title.setBackgroundResource(item1TextTitleBackground);
						holder.layout8_textview_title.setTextColor(item1TextTitleColor);
						holder.layout8_textview_title.setText(arrayName[arrayIndex[7]]);
						holder.layout8_textview_title.setTextSize(textSize);
						holder.layout8_layout.setBackgroundResource(item1TextItemBackground);
						holder.layout8_textview_item.setTextColor(item1TextItemColor);
						holder.layout8_textview_item.setText(array2ViewData[position][8]);
						holder.layout8_textview_item.setTextSize(textSize);
						
						//enable
						holder.layout2.setVisibility(View.VISIBLE);
						holder.layout3.setVisibility(View.VISIBLE);
						holder.layout4.setVisibility(View.VISIBLE);
						holder.layout5.setVisibility(View.VISIBLE);
						holder.layout6.setVisibility(View.VISIBLE);
						holder.layout7.setVisibility(View.VISIBLE);
						holder.layout8.setVisibility(View.VISIBLE);
						
						//disable
						holder.layout9.setVisibility(View.GONE);
						holder.layout10.setVisibility(View.GONE);
					}
					
					if(ArrayLength > 8){
						holder.layout9.setBackgroundColor(item1BorderColor);
						holder.layout9_textview_title.setBackgroundResource(item1TextTitleBackground);
						holder.layout9_textview_title.setTextColor(item1TextTitleColor);
						holder.layout9_textview_title.setText(arrayName[arrayIndex[8]]);
						holder.layout9_textview_title.setTextSize(textSize);
						holder.layout9_layout.setBackgroundResource(item1TextItemBackground);
						holder.layout9_textview_item.setTextColor(item1TextItemColor);
						holder.layout9_textview_item.setText(array2ViewData[position][9]);
						holder.layout9_textview_item.setTextSize(textSize);
						
						//enable
						holder.layout2.setVisibility(View.VISIBLE);
						holder.layout3.setVisibility(View.VISIBLE);
						holder.layout4.setVisibility(View.VISIBLE);
						holder.layout5.setVisibility(View.VISIBLE);
						holder.layout6.setVisibility(View.VISIBLE);
						holder.layout7.setVisibility(View.VISIBLE);
						holder.layout8.setVisibility(View.VISIBLE);
						holder.layout9.setVisibility(View.VISIBLE);
						
						//disable
						holder.layout10.setVisibility(View.GONE);
						
					}
					
					// Entries past the tenth in arrayIndex have no slot and are not shown, though
					// their values are still in the view table.
					if(ArrayLength > 9){
						holder.layout10.setBackgroundColor(item1BorderColor);
						holder.layout10_textview_title.setBackgroundResource(item1TextTitleBackground);
						holder.layout10_textview_title.setTextColor(item1TextTitleColor);
						holder.layout10_textview_title.setText(arrayName[arrayIndex[9]]);
						holder.layout10_textview_title.setTextSize(textSize);
						holder.layout10_layout.setBackgroundResource(item1TextItemBackground);
						holder.layout10_textview_item.setTextColor(item1TextItemColor);
						holder.layout10_textview_item.setText(array2ViewData[position][10]);
						holder.layout10_textview_item.setTextSize(textSize);
						
						//enable
						holder.layout2.setVisibility(View.VISIBLE);
						holder.layout3.setVisibility(View.VISIBLE);
						holder.layout4.setVisibility(View.VISIBLE);
						holder.layout5.setVisibility(View.VISIBLE);
						holder.layout6.setVisibility(View.VISIBLE);
						holder.layout7.setVisibility(View.VISIBLE);
						holder.layout8.setVisibility(View.VISIBLE);
						holder.layout9.setVisibility(View.VISIBLE);
						holder.layout10.setVisibility(View.VISIBLE);
					}
				
				break;
				}
				case TYPE_ITEM2: {
					
					// Same slot cascade as for Item1 rows, using the item2 colors and drawables.
					int ArrayLength = arrayIndex.length;
					
					holder.baseLayout.setBackgroundColor(item2BorderColor);
					
					if(ArrayLength > 0){
						holder.layout1.setBackgroundColor(item2BorderColor);
						holder.layout1_textview_title.setBackgroundResource(item2TextTitleBackground);
						holder.layout1_textview_title.setTextColor(item2TextTitleColor);
						holder.layout1_textview_title.setText(arrayName[arrayIndex[0]]);
						holder.layout1_textview_title.setTextSize(textSize);
						holder.layout1_layout.setBackgroundResource(item2TextItemBackground);
						holder.layout1_textview_item.setTextColor(item2TextItemColor);
						holder.layout1_textview_item.setText(array2ViewData[position][1]);
						holder.layout1_textview_item.setTextSize(textSize);
						
						//disable
						holder.layout2.setVisibility(View.GONE);
						holder.layout3.setVisibility(View.GONE);
						holder.layout4.setVisibility(View.GONE);
						holder.layout5.setVisibility(View.GONE);
						holder.layout6.setVisibility(View.GONE);
						holder.layout7.setVisibility(View.GONE);
						holder.layout8.setVisibility(View.GONE);
						holder.layout9.setVisibility(View.GONE);
						holder.layout10.setVisibility(View.GONE);
					}
					
					if(ArrayLength > 1){
						holder.layout2.setBackgroundColor(item2BorderColor);
						holder.layout2_textview_title.setBackgroundResource(item2TextTitleBackground);
						holder.layout2_textview_title.setTextColor(item2TextTitleColor);
						holder.layout2_textview_title.setText(arrayName[arrayIndex[1]]);
						holder.layout2_textview_title.setTextSize(textSize);
						holder.layout2_layout.setBackgroundResource(item2TextItemBackground);
						holder.layout2_textview_item.setTextColor(item2TextItemColor);
						holder.layout2_textview_item.setText(array2ViewData[position][2]);
						holder.layout2_textview_item.setTextSize(textSize);
						
						//enable
						holder.layout2.setVisibility(View.VISIBLE);
						
						//disable
						holder.layout3.setVisibility(View.GONE);
						holder.layout4.setVisibility(View.GONE);
						holder.layout5.setVisibility(View.GONE);
						holder.layout6.setVisibility(View.GONE);
						holder.layout7.setVisibility(View.GONE);
						holder.layout8.setVisibility(View.GONE);
						holder.layout9.setVisibility(View.GONE);
						holder.layout10.setVisibility(View.GONE);
					}
					
					if(ArrayLength > 2){
						holder.layout3.setBackgroundColor(item2BorderColor);
						holder.layout3_textview_title.setBackgroundResource(item2TextTitleBackground);
						holder.layout3_textview_title.setTextColor(item2TextTitleColor);
						holder.layout3_textview_title.setText(arrayName[arrayIndex[2]]);
						holder.layout3_textview_title.setTextSize(textSize);
						holder.layout3_layout.setBackgroundResource(item2TextItemBackground);
						holder.layout3_textview_item.setTextColor(item2TextItemColor);
						holder.layout3_textview_item.setText(array2ViewData[position][3]);
						holder.layout3_textview_item.setTextSize(textSize);
						
						//enable
						holder.layout2.setVisibility(View.VISIBLE);
						holder.layout3.setVisibility(View.VISIBLE);
						
						//disable
						holder.layout4.setVisibility(View.GONE);
						holder.layout5.setVisibility(View.GONE);
						holder.layout6.setVisibility(View.GONE);
						holder.layout7.setVisibility(View.GONE);
						holder.layout8.setVisibility(View.GONE);
						holder.layout9.setVisibility(View.GONE);
						holder.layout10.setVisibility(View.GONE);
					}
					
					if(ArrayLength > 3){
						holder.layout4.setBackgroundColor(item2BorderColor);
						holder.layout4_textview_title.setBackgroundResource(item2TextTitleBackground);
						holder.layout4_textview_title.setTextColor(item2TextTitleColor);
						holder.layout4_textview_title.setText(arrayName[arrayIndex[3]]);
						holder.layout4_textview_title.setTextSize(textSize);
						holder.layout4_layout.setBackgroundResource(item2TextItemBackground);
						holder.layout4_textview_item.setTextColor(item2TextItemColor);
						holder.layout4_textview_item.setText(array2ViewData[position][4]);
						holder.layout4_textview_item.setTextSize(textSize);
						
						//enable
						holder.layout2.setVisibility(View.VISIBLE);
						holder.layout3.setVisibility(View.VISIBLE);
						holder.layout4.setVisibility(View.VISIBLE);
						
						//disable
						holder.layout5.setVisibility(View.GONE);
						holder.layout6.setVisibility(View.GONE);
						holder.layout7.setVisibility(View.GONE);
						holder.layout8.setVisibility(View.GONE);
						holder.layout9.setVisibility(View.GONE);
						holder.layout10.setVisibility(View.GONE);
					}
					
					if(ArrayLength > 4){
						holder.layout5.setBackgroundColor(item2BorderColor);
						holder.layout5_textview_title.setBackgroundResource(item2TextTitleBackground);
						holder.layout5_textview_title.setTextColor(item2TextTitleColor);
						holder.layout5_textview_title.setText(arrayName[arrayIndex[4]]);
						holder.layout5_textview_title.setTextSize(textSize);
						holder.layout5_layout.setBackgroundResource(item2TextItemBackground);
						holder.layout5_textview_item.setTextColor(item2TextItemColor);
						holder.layout5_textview_item.setText(array2ViewData[position][5]);
						holder.layout5_textview_item.setTextSize(textSize);
						
						//enable
						holder.layout2.setVisibility(View.VISIBLE);
						holder.layout3.setVisibility(View.VISIBLE);
						holder.layout4.setVisibility(View.VISIBLE);
						holder.layout5.setVisibility(View.VISIBLE);
						
						//disable
						holder.layout6.setVisibility(View.GONE);
						holder.layout7.setVisibility(View.GONE);
						holder.layout8.setVisibility(View.GONE);
						holder.layout9.setVisibility(View.GONE);
						holder.layout10.setVisibility(View.GONE);
					}
					
					if(ArrayLength > 5){
						holder.layout6.setBackgroundColor(item2BorderColor);
						holder.layout6_textview_title.setBackgroundResource(item2TextTitleBackground);
						holder.layout6_textview_title.setTextColor(item2TextTitleColor);
						holder.layout6_textview_title.setText(arrayName[arrayIndex[5]]);
						holder.layout6_textview_title.setTextSize(textSize);
						holder.layout6_layout.setBackgroundResource(item2TextItemBackground);
						holder.layout6_textview_item.setTextColor(item2TextItemColor);
						holder.layout6_textview_item.setText(array2ViewData[position][6]);
						holder.layout6_textview_item.setTextSize(textSize);
						
						//enable
						holder.layout2.setVisibility(View.VISIBLE);
						holder.layout3.setVisibility(View.VISIBLE);
						holder.layout4.setVisibility(View.VISIBLE);
						holder.layout5.setVisibility(View.VISIBLE);
						holder.layout6.setVisibility(View.VISIBLE);
						
						//disable
						holder.layout7.setVisibility(View.GONE);
						holder.layout8.setVisibility(View.GONE);
						holder.layout9.setVisibility(View.GONE);
						holder.layout10.setVisibility(View.GONE);
					}
					
					if(ArrayLength > 6){
						holder.layout7.setBackgroundColor(item2BorderColor);
						holder.layout7_textview_title.setBackgroundResource(item2TextTitleBackground);
						holder.layout7_textview_title.setTextColor(item2TextTitleColor);
						holder.layout7_textview_title.setText(arrayName[arrayIndex[6]]);
						holder.layout7_textview_title.setTextSize(textSize);
						holder.layout7_layout.setBackgroundResource(item2TextItemBackground);
						holder.layout7_textview_item.setTextColor(item2TextItemColor);
						holder.layout7_textview_item.setText(array2ViewData[position][7]);
						holder.layout7_textview_item.setTextSize(textSize);
						
						//enable
						holder.layout2.setVisibility(View.VISIBLE);
						holder.layout3.setVisibility(View.VISIBLE);
						holder.layout4.setVisibility(View.VISIBLE);
						holder.layout5.setVisibility(View.VISIBLE);
						holder.layout6.setVisibility(View.VISIBLE);
						holder.layout7.setVisibility(View.VISIBLE);
						
						//disable
						holder.layout8.setVisibility(View.GONE);
						holder.layout9.setVisibility(View.GONE);
						holder.layout10.setVisibility(View.GONE);
					}
					
					if(ArrayLength > 7){
						holder.layout8.setBackgroundColor(item2BorderColor);
						holder.layout8_textview_title.setBackgroundResource(item2TextTitleBackground);
						holder.layout8_textview_title.setTextColor(item2TextTitleColor);
						holder.layout8_textview_title.setText(arrayName[arrayIndex[7]]);
						holder.layout8_textview_title.setTextSize(textSize);
						holder.layout8_layout.setBackgroundResource(item2TextItemBackground);
						holder.layout8_textview_item.setTextColor(item2TextItemColor);
						holder.layout8_textview_item.setText(array2ViewData[position][8]);
						holder.layout8_textview_item.setTextSize(textSize);
						
						//enable
						holder.layout2.setVisibility(View.VISIBLE);
						holder.layout3.setVisibility(View.VISIBLE);
						holder.layout4.setVisibility(View.VISIBLE);
						holder.layout5.setVisibility(View.VISIBLE);
						holder.layout6.setVisibility(View.VISIBLE);
						holder.layout7.setVisibility(View.VISIBLE);
						holder.layout8.setVisibility(View.VISIBLE);
						
						//disable
						holder.layout9.setVisibility(View.GONE);
						holder.layout10.setVisibility(View.GONE);
					}
					
					if(ArrayLength > 8){
						holder.layout9.setBackgroundColor(item2BorderColor);
						holder.layout9_textview_title.setBackgroundResource(item2TextTitleBackground);
						holder.layout9_textview_title.setTextColor(item2TextTitleColor);
						holder.layout9_textview_title.setText(arrayName[arrayIndex[8]]);
						holder.layout9_textview_title.setTextSize(textSize);
						holder.layout9_layout.setBackgroundResource(item2TextItemBackground);
						holder.layout9_textview_item.setTextColor(item2TextItemColor);
						holder.layout9_textview_item.setText(array2ViewData[position][9]);
						holder.layout9_textview_item.setTextSize(textSize);
						
						//enable
						holder.layout2.setVisibility(View.VISIBLE);
						holder.layout3.setVisibility(View.VISIBLE);
						holder.layout4.setVisibility(View.VISIBLE);
						holder.layout5.setVisibility(View.VISIBLE);
						holder.layout6.setVisibility(View.VISIBLE);
						holder.layout7.setVisibility(View.VISIBLE);
						holder.layout8.setVisibility(View.VISIBLE);
						holder.layout9.setVisibility(View.VISIBLE);
						
						//disable
						holder.layout10.setVisibility(View.GONE);
						
					}
					
					if(ArrayLength > 9){
						holder.layout10.setBackgroundColor(item2BorderColor);
						holder.layout10_textview_title.setBackgroundResource(item2TextTitleBackground);
						holder.layout10_textview_title.setTextColor(item2TextTitleColor);
						holder.layout10_textview_title.setText(arrayName[arrayIndex[9]]);
						holder.layout10_textview_title.setTextSize(textSize);
						holder.layout10_layout.setBackgroundResource(item2TextItemBackground);
						holder.layout10_textview_item.setTextColor(item2TextItemColor);
						holder.layout10_textview_item.setText(array2ViewData[position][10]);
						holder.layout10_textview_item.setTextSize(textSize);
						
						//enable
						holder.layout2.setVisibility(View.VISIBLE);
						holder.layout3.setVisibility(View.VISIBLE);
						holder.layout4.setVisibility(View.VISIBLE);
						holder.layout5.setVisibility(View.VISIBLE);
						holder.layout6.setVisibility(View.VISIBLE);
						holder.layout7.setVisibility(View.VISIBLE);
						holder.layout8.setVisibility(View.VISIBLE);
						holder.layout9.setVisibility(View.VISIBLE);
						holder.layout10.setVisibility(View.VISIBLE);
					}

				break;
				}
				case TYPE_SUM1: {
					// Subtotal rows show only the group value from cell 1 followed by a fixed
					// label; the sums themselves are read through getDetailArray.
					holder.sum1_layout.setBackgroundColor(Color.BLUE);
					holder.sum1_textview.setTextColor(Color.WHITE);
					holder.sum1_textview.setText(array2ViewData[position][1] + " 합계");
					holder.sum1_textview.setTextSize(textSize);
					break;
				}
				case TYPE_TOTSUM: {
					// The total row shows only fixed text; its sums are read through
					// getDetailArray like subtotal rows.
					holder.totsum_layout.setBackgroundColor(Color.YELLOW);
					holder.totsum_textview.setTextColor(Color.RED);
					holder.totsum_textview.setText("전체 합계 보기");
					holder.totsum_textview.setTextSize(textSize);
					break;
				}
			}
		
		return convertView;
	}
	
	/**
	 * Caches the views found at inflation and is stored as the row view's tag. Item rows fill the
	 * slot fields, SUM1 and TOTSUM rows only their own pair, leaving the other fields null.
	 */
	public static class ViewHolder {
		public LinearLayout baseLayout;
		//item
		//layout1
		public LinearLayout layout1;
		/**
		 * Each slot has an outer layout for visibility and border color, a title TextView, an
		 * inner layout carrying the item drawable, and a value TextView.
		 */
		public TextView layout1_textview_title;
		public LinearLayout layout1_layout;
		public TextView layout1_textview_item;
		//layout2
		public LinearLayout layout2;
		public TextView layout2_textview_title;
		public LinearLayout layout2_layout;
		public TextView layout2_textview_item;
		//layout3
		public LinearLayout layout3;
		public TextView layout3_textview_title;
		public LinearLayout layout3_layout;
		public TextView layout3_textview_item;
		//layout4
		public LinearLayout layout4;
		public TextView layout4_textview_title;
		public LinearLayout layout4_layout;
		public TextView layout4_textview_item;
		//layout5
		public LinearLayout layout5;
		public TextView layout5_textview_title;
		public LinearLayout layout5_layout;
		public TextView layout5_textview_item;
		//layout6
		public LinearLayout layout6;
		public TextView layout6_textview_title;
		public LinearLayout layout6_layout;
		public TextView layout6_textview_item;
		//layout7
		public LinearLayout layout7;
		public TextView layout7_textview_title;
		public LinearLayout layout7_layout;
		public TextView layout7_textview_item;
		//layout8
		public LinearLayout layout8;
		public TextView layout8_textview_title;
		public LinearLayout layout8_layout;
		public TextView layout8_textview_item;
		//layout9
		public LinearLayout layout9;
		public TextView layout9_textview_title;
		public LinearLayout layout9_layout;
		public TextView layout9_textview_item;
		//layout10
		public LinearLayout layout10;
		public TextView layout10_textview_title;
		public LinearLayout layout10_layout;
		public TextView layout10_textview_item;
		
		//sum1
		public LinearLayout sum1_layout;
		public TextView sum1_textview;

		//total
		public LinearLayout totsum_layout;
		public TextView totsum_textview;


	}

	@Override
	public int getPositionForSection(int section) {
		// section must be within sections, which stays null until setSections runs on more than
		// one row. Returns the first view position whose cell 1 equals that section value.
		String letter = sections[section];
		return alphaIndexer.get(letter);
	}

	@Override
	public int getSectionForPosition(int position) {
		// Every position reports section 0, whatever section it lies in.
		return 0;
	}

	@Override
	public Object[] getSections() {
		// Returns null until setSections has built the sections.
		return sections;
	}
}
