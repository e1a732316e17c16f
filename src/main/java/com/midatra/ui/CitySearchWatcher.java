/*
 * Filters the city list as the user types, showing a result list in place of the full list
 * whenever the box holds text. Input that starts with a Latin letter is matched by pinyin
 * initials, and any other input is matched as a substring of the city entries. Nothing happens
 * until chooseCity.cityLocated is true. Each edit rebuilds searchResults and sets a new adapter on
 * the result list.
 */
package com.midatra.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;

import com.midatra.R;
import com.midatra.util.CommonUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CitySearchWatcher implements TextWatcher {

	final ChooseCity chooseCity;
	
	CitySearchWatcher(ChooseCity chooseCity){
		this.chooseCity = chooseCity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		if(chooseCity.cityLocated){
			// Blank or whitespace-only input brings back the full list and hides the results.
			if (s.toString().trim().length() == 0) {
				chooseCity.cityListView.setVisibility(View.VISIBLE);
				chooseCity.searchResultList.setVisibility(View.GONE);
			} else {
				chooseCity.cityListView.setVisibility(View.GONE);
				chooseCity.searchResultList.setVisibility(View.VISIBLE);
				String nameString = chooseCity.searchEditText.getText().toString().trim();
				// nameString is non-empty here because the trimmed text had a length above zero,
				// so substring(0, 1) always has a character to take.
				String firstWord = nameString.substring(0, 1);
				String regex = "^[A-Za-z]+$";
				Pattern pattern = Pattern.compile(regex);
				Matcher matcher = pattern.matcher(firstWord);
				// Each entry in cityNames starts with a one-character index prefix
				if (matcher.matches()) {
					String initials = CommonUtils.toPinyinInitials(nameString).toUpperCase();
					chooseCity.searchResults = new ArrayList<String>();
					for (int i = 0; i < chooseCity.cityNames.size(); i++) {
						String simpleFirstWord = chooseCity.cityNames.get(i).substring(0, 1);
						// Entries whose first character is 热 are skipped in both branches.
						if (!simpleFirstWord.equals("热")) {
							simpleFirstWord = simpleFirstWord.toUpperCase();							
							// A single typed letter compares the input's initials with the entry's
							// upper-cased prefix character alone.
							if (nameString.length() == 1) {
								if (initials.equals(simpleFirstWord)) {
									String cityname = chooseCity.cityNames.get(i).substring(1, chooseCity.cityNames.get(i).length());
									chooseCity.searchResults.add(cityname);
								}
							} else {
								// Longer input matches when the name's initials, with the prefix
								// dropped, contain the input's initials anywhere in them and not
								// only at the start.
								String cityName = chooseCity.cityNames.get(i).substring(1, chooseCity.cityNames.get(i).length());
								String cityInitials = CommonUtils.toPinyinInitials(cityName).toUpperCase();
								if (cityInitials.contains(initials)) {
									chooseCity.searchResults.add(cityName);
								}
							}
						}
					}
				} else {
					chooseCity.searchResults = new ArrayList<String>();
					for (int i = 0; i < chooseCity.cityNames.size(); i++) {
						// The substring test runs on the whole entry, prefix included, and the
						// prefix is cut off only for the stored result.
						if (chooseCity.cityNames.get(i).contains(nameString) && !chooseCity.cityNames.get(i).substring(0, 1).equals("热")) {
							String cityName = chooseCity.cityNames.get(i).substring(1, chooseCity.cityNames.get(i).length());
							chooseCity.searchResults.add(cityName);
						}
					}
				}
				chooseCity.searchResultList.setAdapter(new ArrayAdapter<String>(chooseCity, R.layout.item_search_city_result, R.id.text,
						chooseCity.searchResults));
			}
		}
		
	}

	/**
	 * Only the final text is used, so this callback and the next one are left empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
