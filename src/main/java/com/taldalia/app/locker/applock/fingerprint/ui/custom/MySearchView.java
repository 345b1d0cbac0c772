/*
 * Search bar helper around an EditText inside a given root view. Typing reports each query to
 * ItfSearchViewListener, and the keyboard's search action hides the cursor and the keyboard. The
 * clear icon empties the box or, when it is already empty, asks the listener to dismiss the
 * search. Other methods reset the text, set the hint, background and visibility, and read the
 * current query or whether the bar is shown.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils;

public class MySearchView {

    private final String TAG = "MySearchView";

    @BindView(R.id.main_search_view)
    View mainSearchView;

    @BindView(R.id.search_view)
    View searchView;

    @BindView(R.id.edt_search)
    EditText edtSearch;

    @BindView(R.id.img_dimmis)
    ImageView imvDelStrSearch;

    private Context mContext;
    private View viewRoot;

    private ItfSearchViewListener mListener;

    public MySearchView(Context context, View root) {

        mContext = context;
        viewRoot = root;

        // Binding comes first because the listeners below are attached to edtSearch, which is null
        // until ButterKnife fills it.
        ButterKnife.bind(this, viewRoot);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (mListener != null) {
                    // Every change reports the trimmed, lower-cased text, so "  Maps " arrives as
                    // "maps"; getQuerySearch returns the same form.
                    mListener.onQuerySearch(s.toString().trim().toLowerCase());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action is consumed, hiding the cursor and keyboard. Other
                // actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    edtSearch.setCursorVisible(false);
                    MyViewUtils.hideKeyboardFrom(mContext, edtSearch);
                    return true;
                }

                return false;
            }
        });

        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText handle the touch normally after the cursor is
                // shown again.
                edtSearch.setCursorVisible(true);
                return false;
            }
        });

    }

    public void resetSearchView() {

        // Skipping setText on empty text avoids an extra text change and an extra onQuerySearch
        // call with an empty query.
        if (MyTextUtils.isEmpty(edtSearch.getText().toString())) {
            return;
        }

        edtSearch.setText("");
    }

    public void setHint(String strHint) {

        // Clearing the text here goes through the text watcher, so the listener receives an empty
        // query before the hint changes.
        edtSearch.setText("");
        edtSearch.setHint(strHint);
        edtSearch.requestFocus();

    }

    public void setVisibility(int visibilityFlag) {

        // The text is cleared before the visibility changes, so hiding or showing the bar always
        // starts from an empty query.
        resetSearchView();

        searchView.setVisibility(visibilityFlag);

    }


    public void setBkgSearchView(int idBkgDrawable) {

        MyViewUtils.setBackground(mainSearchView, idBkgDrawable);

    }

    /**
     * Returns the EditText, not the searchView container that getVisibility and isShowing read.
     */
    public View getSearchView() {
        return edtSearch;
    }

    public String getQuerySearch() {
        return edtSearch.getText().toString().trim().toLowerCase();
    }

    public int getVisibility() {
        return searchView.getVisibility();
    }

    public boolean isShowing() {

        if (searchView.getVisibility() == View.VISIBLE) {
            return true;
        }

        return false;

    }

    public void setItfViewSearchListener(ItfSearchViewListener listener) {
        mListener = listener;
    }

    @OnClick({R.id.img_dimmis})
    void onClick(View v) {

        switch (v.getId()) {

            case R.id.img_dimmis:

                edtSearch.setCursorVisible(true);

                // The text is read before clearing. The first tap empties a filled box, and only a
                // tap on a box that is already empty calls onDismissSearch, for example a second
                // tap after "abc" was cleared.
                String strContext = edtSearch.getText().toString();
                edtSearch.setText("");

                if (TextUtils.isEmpty(strContext)) {

                    if (mListener != null) {
                        mListener.onDismissSearch();
                    }

                }
                break;
        }

    }

    public interface ItfSearchViewListener {

        void onQuerySearch(String query);

        void onDismissSearch();

    }

}
