/*
 * Shows a list of names with a header above the first row of each section, and builds a map from
 * section key to first row index for a QuickAlphabeticBar. Names starting with "热" form the hot
 * section. In the index, any other name falls under the uppercase of an ASCII first letter, under
 * "#" for a blank first character, and under "热" otherwise. getView caches one view per position
 * and shares the flag hotShown with all rows. The flag is reset when row 0 is drawn, so only the
 * first hot row drawn after that shows the "热" header.
 */
package com.midatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.util.CommonUtils;
import com.midatra.view.QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class AlphabetIndexAdapter extends BaseAdapter {
	List<String> names;
	LayoutInflater inflater;
	String[] sections;

	/**
	 * Only the first name with each key is stored, so the index keeps the earliest row for that
	 * key.
	 */
	HashMap<String, Integer> alphaIndex;
	boolean hotShown = true;

	/**
	 * Keyed by position. The recycled view passed to getView is ignored, and entries are never
	 * removed.
	 */
	HashMap<Integer, View> viewCache = new HashMap<Integer, View>();

	public AlphabetIndexAdapter(Context context, List<String> names,
			QuickAlphabeticBar alphaBar) {
		this.inflater = LayoutInflater.from(context);
		this.names = names;

		this.alphaIndex = new HashMap<String, Integer>();
		this.sections = new String[names.size()];
		for (int i = 0; i < names.size(); i++) {

			// Each name must be non-empty, since substring(0, 1) throws on an empty string.
			if("热".equals(names.get(i).substring(0,1))){
				String indexString = "热";
				if (!alphaIndex.containsKey(indexString))
					alphaIndex.put(indexString, i);
			}else {
				// 当前汉语拼音首字母大写
				String currentStr = getIndexLetter(names.get(i).substring(0,1));
						if (!alphaIndex.containsKey(currentStr))
							alphaIndex.put(currentStr, i);
			}
		}
		Set<String> sectionLetters = alphaIndex.keySet();
		// sort the sections
		ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);
		// String order puts "#" first and "热" after Z. For example, "热-x", "Apple" and "bob" give
		// the index {热=0, A=1, B=2} and the sections A, B, 热.
		Collections.sort(sectionList);
		sections = new String[sectionList.size()];
		sectionList.toArray(sections);
		alphaBar.setAlphaIndexer(alphaIndex);
	}

	/**
	 * A null or blank string gives "#", an ASCII letter gives its uppercase, and anything else
	 * gives "热". For example, "b" gives "B" and "3" gives "热".
	 */
	private String getIndexLetter(String str) {
		String letter = "#";
		if (str == null) {
			return letter;
		}
		if (str.trim().length() == 0) {
			return letter;
		}
		char c = str.trim().substring(0, 1).charAt(0);
		// 正则表达式，判断首字母是否是英文字母
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			letter = (c + "").toUpperCase();
		} else {
			letter = "热";
		}
		return letter;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int i) {
		return names.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		if (i == 0) {
			hotShown = true;
		}
		ItemHolder holder = null;
		if (viewCache.get(i) == null) {
			view = inflater.inflate(R.layout.item_class_name, null);

			holder = new ItemHolder();
			holder.letterView = (TextView) view
					.findViewById(R.id.item_class_key);
			holder.nameView = (TextView) view.findViewById(R.id.item_hot_word);
			holder.detailView = (TextView) view
					.findViewById(R.id.item_class_detail);
			holder.extraView = (TextView) view
					.findViewById(R.id.item_class_extra);
			view.setTag(holder);

			viewCache.put(i, view);
		} else {
			view = viewCache.get(i);
			holder = (ItemHolder) view.getTag();
		}
		String text = names.get(i);
		
		// The first character is not displayed, or the first two for hot names, so "热-tea" shows
		// "tea".
		if(names.get(i).substring(0, 1).equals("热"))
		    holder.nameView.setText(names.get(i).substring(2, text.length()));
		else
			holder.nameView.setText(names.get(i).substring(1, text.length()));
		
		if(names.get(i).substring(0, 1).equals("热"))
		{
			// 热词
			
			if(names.get(i).substring(1, 2).equals("-"))
			{
				if(hotShown)
				{
					holder.letterView.setVisibility(View.VISIBLE);
					holder.letterView
					.setText("热");
					
					holder.detailView
					.setVisibility(View.VISIBLE);
					holder.extraView
					.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.letterView.setVisibility(View.GONE);
				}
				hotShown = false;
			}
		}
		else {
          // Non-hot headers compare the toPinyinInitials form of this name with that of the
          // previous name. Row 0 compares against " ", which getIndexLetter never returns, so row
          // 0 always shows its header.
          String currentStr = getIndexLetter(CommonUtils.toPinyinInitials(names.get(i)));
          String previousStr = (i - 1) >= 0 ? getIndexLetter(CommonUtils
				.toPinyinInitials(names.get(i - 1))) : " ";
	
          if (!previousStr.equals(currentStr)) {
			holder.letterView.setVisibility(View.VISIBLE);
			holder.letterView
					.setText(currentStr);
			
				holder.detailView
						.setVisibility(View.VISIBLE);
				holder.extraView
						.setVisibility(View.VISIBLE);
		} else {
			holder.letterView.setVisibility(View.GONE);
		}
       } 

		return view;
	}

}
