/*
 * Handles the focus banner of a HomeFragment. A tap turns the tapped FocusBean into a
 * PostDeailBean and opens the detail screen with it. The first data change sets the banner's
 * height from the fragment's bannerWidth and ratio, and the fragment's loaded flag keeps later
 * changes from resizing it again.
 */
package com.midatra.fragment;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.midatra.adapter.OnFocusListener;
import com.midatra.bean.FocusBean;
import com.midatra.bean.PostDeailBean;
import com.midatra.ui.PostDeailActivity;
import com.midatra.util.AppManager;
import com.midatra.util.CommonUtils;

class HomeFocusClickListener implements OnFocusListener {

    final HomeFragment fragment;

    HomeFocusClickListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(FocusBean data) {
        if (data != null) {
            // When checkLogin returns true the tap is dropped and nothing opens.
            if (CommonUtils.checkLogin(fragment.getActivity(), "2")) {
                return;
            }
            PostDeailBean pbean = new PostDeailBean();
            // Author fields are copied only when the item has a user, so the bean can reach the
            // detail screen without them.
            if (data.getUser() != null) {
                pbean.setHeadfilename(data.getUser().getHeadfilenameurl());
                pbean.setUid(data.getUser().getId());
                pbean.setUsername(data.getUser().getUsername());
                pbean.setLinkman(data.getUser().getLinkman());
            }
            pbean.setUrl(data.getDetailurl());
            pbean.setShareurl(data.getShareurl());
            pbean.setTid(data.getId());
            pbean.setTitle(data.getTitle());
            // Banner items get flag "1" here, while list taps in HomeItemClickListener copy each
            // post's own flag.
            pbean.setFlag("1");
            // The bean goes to PostDeailActivity as the "pBean" extra, so PostDeailBean has to be
            // Serializable or Parcelable for putExtra to take it.
            AppManager.getInstance().startActivity(
                    fragment.getActivity(),
                    new Intent(fragment.getActivity(), PostDeailActivity.class)
                            .putExtra("pBean", pbean));
        }
    }

    @Override
    public void onDataChanged() {
        // loaded limits the resize to the first data change. For example, bannerWidth 301 and
        // ratio 0.55 give 165.55, which the cast truncates to 165.
        if (!fragment.loaded) {
            // The cast requires viewFlow to be laid out inside a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.viewFlow
                    .getLayoutParams();
            params.height = (int) (fragment.bannerWidth * fragment.ratio);
            fragment.loaded = true;
        }

    }
}
