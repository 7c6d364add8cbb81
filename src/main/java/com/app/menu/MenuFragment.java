/*
 * Side-menu fragment that inflates the menu layout and handles taps on two rows: one switches the
 * host activity to content 2 and toggles the sliding menu, the other starts a separate activity.
 * onCreateView must run before bindClickListeners, because the listeners go on rows found in the
 * freshly inflated view.
 */
package com.app.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.slidingmenu.lib.app.SlidingFragmentActivity;
import com.zenrira.activity.Aboutacy;
import com.zenrira.activity.ContentActivity;

import cyhy.hkk.R;

public class MenuFragment extends Fragment implements
        View.OnClickListener {
    private View rootView;

    private LinearLayout aboutButton;
    private LinearLayout settingButton;
    private PagerFragment pagerFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.menulayout, container, false);
        aboutButton = (LinearLayout) rootView.findViewById(R.id.menu_about);
        settingButton = (LinearLayout) rootView.findViewById(R.id.menu_set);
        pagerFragment = new PagerFragment(2);
        bindClickListeners();
        return rootView;
    }

    /**
     * This fragment is the one click handler for both rows, so onClick tells them apart by view
     * id.
     */
    public void bindClickListeners() {
        aboutButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The host activity is cast to both ContentActivity and SlidingFragmentActivity, so it
            // must be both; the content switch happens before the menu is toggled.
            case R.id.menu_set:
                ((ContentActivity) getActivity()).switchContent(2);
                ((SlidingFragmentActivity) getActivity()).getSlidingMenu().toggle();
                break;
            case R.id.menu_about:
                getActivity().startActivity(
                        new Intent(getActivity(), Aboutacy.class));
                break;
            default:
                break;
        }
    }
}
