/*
 * Shows the themes of one theme subject as image tiles, marks the tile of the applied theme, and
 * passes taps to a listener. Each bind stores the row's theme in its holder and sets the check
 * mark from isThemeApplied. That check compares the row's list position and the subject's type
 * with the saved index and type. The thumbnail then comes from one of three sources: a bundled
 * drawable when the subject's app is not installed, a preview built from the installed theme app
 * and cached per theme, or a URL loaded by Picasso when there is no drawable id.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.view.fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.utils.AndroidUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.lock.themes.ThemeModules;
import com.taldalia.lock.themes.object.Theme;
import com.taldalia.lock.themes.object.ThemeSubject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = ThemeAdapter.class.getSimpleName();

    private Context mContext;
    private ArrayList<Theme> mList;
    private ItfThemeSelectListener mListener;

    private ThemeSubject mSubject;
    /**
     * Holds preview drawables already built, keyed by theme, so that rebinding a row skips
     * getPreviewTheme; the shown code only adds entries and never removes them.
     */
    private HashMap<Theme, Drawable> mCacheDrawableMaps = new HashMap<>();

    public ThemeAdapter(Context context, ArrayList<Theme> list, ThemeSubject subject) {
        mContext = context;
        mList = list;
        mSubject = subject;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_theme, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((MyViewHolder) holder).binData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid instead of a crash.
        return mList != null ? mList.size() : 0;
    }


    public void setItfThemeSelectListener(ItfThemeSelectListener listener) {
        mListener = listener;
    }

    /**
     * Check xem theme co dang duoc apply ko
     */
    private boolean isThemeApplied(Theme curTheme) {
        // The position is found by an equals lookup, so if the list holds duplicate themes, the
        // index of the first match is used.
        int selectedIndex = mList.indexOf(curTheme);
        int savedIndex = getThemeModules().getCurrentThemeIndex(mContext);
        int typeTheme = getThemeModules().getCurrentTypeTheme(mContext);

        // Both the index and the subject's type must match the saved values; for example, index 3
        // in a subject of type 1 is not applied if the saved type is 2.
        if (selectedIndex != savedIndex || mSubject.getTypeTheme() != typeTheme) {
            return false;
        } else {
            // When default themes are in use, only a subject flagged as the default counts as
            // applied.
            if (getThemeModules().isUseThemeDefaults(mContext) && mSubject.isThemeDefault()) {
                return true;
            } else {
                // When defaults are off, the selected theme package must also equal this subject's
                // app id.
                return !getThemeModules().isUseThemeDefaults(mContext) && getThemeModules().getApkThemeSelected(mContext).equals(mSubject.getAppId());
            }
        }

    }

    /**
     * View holder
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_theme) ImageView imvTheme;
        @BindView(R.id.img_item_them_check) ImageView imvSelected;

        private Theme mCurTheme;

        public MyViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.cv_container) void onClick(View view) {
            if (view.getId() == R.id.cv_container) {
                if (mListener != null) {
                    mListener.onThemeSelect(mCurTheme);
                }
            }
        }

        private void binData(Theme theme) {
            mCurTheme = theme;
            // Set first so that onClick reports the theme this row now shows.
            imvSelected.setVisibility(isThemeApplied(mCurTheme) ? View.VISIBLE : View.GONE);

            // A positive drawable id means a bundled thumbnail exists; zero or less falls back to
            // the URL thumbnail.
            if (mCurTheme.getThumbDrawId() > 0) {

                //Check xem theme apk co dc cai vao may ko
                // neu co moi lay drawable
                // mac dinh hien thi dummy
                if (!AndroidUtils.isAppInstalled(mContext, mSubject.getAppId())) {
                    imvTheme.setImageDrawable(ContextCompat.getDrawable(mContext, theme.getThumbDrawId()));

                } else {

                    if (mCacheDrawableMaps.get(mCurTheme) != null) {
                        imvTheme.setImageDrawable(mCacheDrawableMaps.get(mCurTheme));
                    } else {
                        // Building the preview is deferred with post, so it runs on the UI thread
                        // after the current bind returns; the result is then cached for later
                        // binds.
                        imvTheme.post(new Runnable() {
                            @Override
                            public void run() {
                                Drawable drawable = getThemeModules().getPreviewTheme(mContext, mSubject, mCurTheme.getThumbDrawId());
                                imvTheme.setImageDrawable(drawable);
                                mCacheDrawableMaps.put(mCurTheme, drawable);
                            }
                        });
                    }

                }
            } else {
                // The loading drawable shows until Picasso has the image.
                loadPhotoWithPicasso(mCurTheme.getThumbnail(), imvTheme, R.drawable.ic_theme_loading);
            }
        }

    }

    public interface ItfThemeSelectListener {
        void onThemeSelect(Theme theme);
    }

    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    public void loadPhotoWithPicasso(String url, ImageView imageView, int resourceLoading) {
        // Does nothing when the context, URL or view is missing; fit() scales the image to the
        // view's measured size.
        if (mContext != null && !MyTextUtils.isEmpty(url) && imageView != null) {
            Picasso
                    .with(mContext)
                    .load(url)
                    .placeholder(resourceLoading)
                    .fit()
                    .into(imageView);
        }
    }
}
