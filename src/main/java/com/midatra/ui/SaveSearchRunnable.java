package com.midatra.ui;

/**
 * Appends the current input to the history text and stores the whole text under historyKey.
 */
class SaveSearchRunnable implements Runnable {
	final SearchActivity searchActivity;

	SaveSearchRunnable(SearchActivity searchActivity) {
		this.searchActivity = searchActivity;
	}

	@Override
	public void run() {
		System.out.println("写数据");
		String keyWord = searchActivity.keywordInput.getText().toString();
		// keyBuilder itself grows, so earlier entries are kept. A comma is added once it holds
		// more than one char.
		String data = searchActivity.keyBuilder
				.append(searchActivity.keyBuilder.length() > 1 ? "," : "")
				.append(String.format(searchActivity.itemTemplate, keyWord))
				.toString();
		searchActivity.fileCache.putString(searchActivity.historyKey, data);
	}

}
