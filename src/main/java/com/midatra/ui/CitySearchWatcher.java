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

	final ChooseCity city;
	
	CitySearchWatcher(ChooseCity city){
		this.city = city;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Input is ignored until cityLocated is set.
		if(city.cityLocated){
			if (s.toString().trim().length() == 0) {
				city.cityListView.setVisibility(View.VISIBLE);
				city.searchResultList.setVisibility(View.GONE);
			} else {
				city.cityListView.setVisibility(View.GONE);
				city.searchResultList.setVisibility(View.VISIBLE);
				String nameString = city.searchEditText.getText().toString().trim();
				// Empty input returned early above, so a first character exists.
				String firstWord = nameString.substring(0, 1);
				String regex = "^[A-Za-z]+$";
				Pattern partten = Pattern.compile(regex);
				Matcher matcher = partten.matcher(firstWord);
				// Each entry in cityNames starts with a one-character index prefix
				if (matcher.matches()) {
					// With a Latin first letter: a single letter must equal the entry's prefix,
					// and longer input must appear within the city's initials.
					String initials = CommonUtils.toPinyinInitials(nameString).toUpperCase();
					city.searchResults = new ArrayList<String>();
					for (int i = 0; i < city.cityNames.size(); i++) {
						String simpleFirstWord = city.cityNames.get(i).substring(0, 1);
						// Entries whose prefix is "热" are skipped in both search modes.
						if (!simpleFirstWord.equals("热")) {
							simpleFirstWord = simpleFirstWord.toUpperCase();							
							if (nameString.length() == 1) {
								if (initials.equals(simpleFirstWord)) {
									// substring(1) drops the one-character prefix before the name
									// is shown.
									String cityname = city.cityNames.get(i).substring(1, city.cityNames.get(i).length());
									city.searchResults.add(cityname);
								}
							} else {
								String cityName = city.cityNames.get(i).substring(1, city.cityNames.get(i).length());
								String tempstr = CommonUtils.toPinyinInitials(cityName).toUpperCase();
								if (tempstr.contains(initials)) {
									city.searchResults.add(cityName);
								}
							}
						}
					}
				} else {
					city.searchResults = new ArrayList<String>();
					for (int i = 0; i < city.cityNames.size(); i++) {
						// Otherwise this is a plain substring match against the whole entry,
						// prefix included.
						if (city.cityNames.get(i).contains(nameString) && !city.cityNames.get(i).substring(0, 1).equals("热")) {
							String cityName = city.cityNames.get(i).substring(1, city.cityNames.get(i).length());
							city.searchResults.add(cityName);
						}
					}
				}
				// Results are rebuilt from scratch on every change and a new adapter is set each
				// time.
				city.searchResultList.setAdapter(new ArrayAdapter<String>(city, R.layout.item_search_city_result, R.id.text,
						city.searchResults));
			}
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
