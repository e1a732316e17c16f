package com.midatra.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midatra.bean.ArticleClassItemsBean;
import com.midatra.util.AppManager;

/**
 * A class group's row opens the article list of the whole group (bclass = the group, classz "0" = any
 * child class).
 */
class ShareCircleItemClickListener implements AdapterView.OnItemClickListener {
	final ShareCircleActivity shareCircleActivity;

	ShareCircleItemClickListener(ShareCircleActivity shareCircleActivity) {
		this.shareCircleActivity = shareCircleActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Click positions run one ahead of articles (the list's header row), so position 1 opens
		// articles.get(0).
		ArticleClassItemsBean group = shareCircleActivity.articles.get(position - 1);
		AppManager.getInstance().startActivity(shareCircleActivity,
				new Intent(shareCircleActivity, OtherActivity.class)
						.putExtra("title", group.getTitle())
						.putExtra("bclass", group.getId()).putExtra("classz", "0"));
	}

}
