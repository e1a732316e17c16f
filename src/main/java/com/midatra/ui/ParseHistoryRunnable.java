/*
 * Runs against the search activity reached through LoadSearchDataRunnable. It shows the history
 * list, appends the saved text to keyBuilder, then scans that text with itemPattern and adds each
 * match's keyword to historyKeywords. It touches views, so it must run on the UI thread.
 */
package com.midatra.ui;

import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Restores saved history into the list. The raw text also goes into keyBuilder, so later saves
 * append to it.
 */
class ParseHistoryRunnable implements Runnable {
	final LoadSearchDataRunnable loader;
	private final String history;
	ParseHistoryRunnable(LoadSearchDataRunnable loadSearchDataRunnable,
			String hisData) {
		this.loader = loadSearchDataRunnable;
		this.history = hisData;
	}
	@Override
	public void run() {
		loader.searchActivity.historyList.setVisibility(View.VISIBLE);
		loader.searchActivity.keyBuilder.append(history);
		Pattern p = Pattern.compile(loader.searchActivity.itemPattern);
		Matcher m = p.matcher(history);
		// Keywords are added in the order they occur in the text, and duplicates are kept.
		while (m.find()) {
			final String item = m.group();
			// Takes the text after the first "-" up to the last "}". With no "-", indexOf gives
			// -1, so it starts at the match's opening brace.
			final String keyword = item.substring(item.indexOf("-") + 1, item.lastIndexOf("}"));
			loader.searchActivity.historyKeywords.add(keyword);
			loader.searchActivity.historyAdapter.notifyDataSetChanged();           
        }
	}
}
