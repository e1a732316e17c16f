/*
 * Stores the given text in the search screen's file cache under className, the key from which
 * LoadSearchDataRunnable reads cached hot words.
 */
package com.midatra.ui;

class SaveTextRunnable implements Runnable {
	private final String text;
	final SearchActivity searchActivity;

	SaveTextRunnable(SearchActivity searchActivity, String text) {
		this.searchActivity = searchActivity;
		this.text = text;
	}

	@Override
	public void run() {
		System.out.println("写数据");
		searchActivity.fileCache.putString(searchActivity.className, text);
	}

}
