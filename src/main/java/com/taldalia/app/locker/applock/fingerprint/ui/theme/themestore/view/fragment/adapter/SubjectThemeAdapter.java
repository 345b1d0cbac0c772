/*
 * Displays ThemeSubject entries in a RecyclerView using item_theme_store_subject rows. Each row
 * shows the subject's display name, a preview image and a check mark when that subject is the one
 * in use for this adapter's theme type. setData copies the given subjects into the adapter's own
 * list. MyViewHolder.binData records the bound subject, and a click on view_container passes that
 * subject to the ItfSubjectThemesListener. ThemeModules supplies both the placeholder previews and
 * the current theme settings used for the check.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.view.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.utils.AndroidUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.lock.themes.ThemeModules;
import com.taldalia.lock.themes.ThemeSubjectHelper;
import com.taldalia.lock.themes.object.ThemeSubject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SubjectThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final String TAG = getClass().getSimpleName();
	private Context mContext;

	private ArrayList<ThemeSubject> mList = new ArrayList<>();
	private ItfSubjectThemesListener mListener;
	/**
	 * The theme type this list represents. isSubjectApplied shows no check unless this equals the
	 * current theme type.
	 */
	private int mTypeTheme;

	public SubjectThemeAdapter(Context context, int typeTheme) {
		mContext = context;
		mTypeTheme = typeTheme;
	}

	public void setData(ArrayList<ThemeSubject> themeSubjects) {
        // Clears the list and refills it, so later edits to the caller's list do not affect the
        // adapter. A null argument makes addAll throw.
        mList.clear();
		mList.addAll(themeSubjects);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_store_subject, parent, false);
		return new MyViewHolder(item);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		((MyViewHolder) holder).binData(mList.get(position));
	}

	@Override
	public int getItemCount() {
		return mList != null ? mList.size() : 0;
	}

	public void setItfSubjectThemesListener(ItfSubjectThemesListener listener) {
		this.mListener = listener;
	}

	public interface ItfSubjectThemesListener {
		void onThemeSubjectClick(ThemeSubject themeSubject);
	}

	public ThemeModules getThemeModules() {
		return ThemeModules.getInstance();
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.img_item_theme_preview)
		ImageView imgPreview;
		@BindView(R.id.img_item_them_check)
		ImageView imgCheck;
		@BindView(R.id.tv_subject)
		TextView tvName;
		/**
		 * Set by binData. A click before any bind would pass null to the listener.
		 */
		private ThemeSubject mCurThemeSubject;

		public MyViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

		@OnClick({R.id.view_container})
		void onClick(View view) {
			switch (view.getId()) {
				case R.id.view_container:
					// With no listener registered, the click is ignored.
					if (mListener != null) {
						mListener.onThemeSubjectClick(mCurThemeSubject);
					}
					break;
			}
		}

		/**
		 * Default subjects and subjects with an empty thumbnail load their drawable thumbnail. All
		 * others load the thumbnail through MyViewUtils. Both paths use the ThemeModules preview
		 * for the subject as the placeholder.
		 */
		private void binData(ThemeSubject themeSubject) {
			mCurThemeSubject = themeSubject;


			//show name
			tvName.setText(ThemeSubjectHelper.getInstance().getDisplayName(mContext, mCurThemeSubject));

			//show image
			if (themeSubject.isThemeDefault()) {
				loadImageFromDrawId(imgPreview, themeSubject);
			} else if (MyTextUtils.isEmpty(themeSubject.getThumbnail())) {
				loadImageFromDrawId(imgPreview, themeSubject);
			} else {
				MyViewUtils.loadPhotoWithPicasso(mContext, themeSubject.getThumbnail(), imgPreview, getThemeModules().getPreviewOfThemeSubject(mCurThemeSubject));
			}

			//show is applied
			imgCheck.setVisibility(isSubjectApplied() ? View.VISIBLE : View.GONE);
		}


		private void loadImageFromDrawId(ImageView img, ThemeSubject themeSubject) {
			// The ThemeModules preview serves as the placeholder while Picasso loads the subject's
			// drawable thumbnail into the view.
			int resId = getThemeModules().getPreviewOfThemeSubject(themeSubject);
			loadImageFromDrawId(img, themeSubject.getThumbDrawId(), resId);
			Picasso.with(mContext).load(themeSubject.getThumbDrawId()).placeholder(resId).into(img);
		}

		private void loadImageFromDrawId(ImageView img, int imgId, int placeHolderId) {
			Picasso.with(mContext).load(imgId).placeholder(placeHolderId).into(img);
		}

		/**
		 * The subject's type must match the current theme type first. When defaults are in use,
		 * any default subject counts as applied. Otherwise the subject's app id must equal the
		 * selected theme app and that app must still be installed, so a selected but uninstalled
		 * app shows no check.
		 */
		private boolean isSubjectApplied() {
			if (mTypeTheme != getThemeModules().getCurrentTypeTheme(mContext)) {
				return false;
			}
			if (getThemeModules().isUseThemeDefaults(mContext) && mCurThemeSubject.isThemeDefault()) {
				return true;
			} else if (!getThemeModules().isUseThemeDefaults(mContext)
					&& getThemeModules().getApkThemeSelected(mContext).equals(mCurThemeSubject.getAppId())) {
				return AndroidUtils.isAppInstalled(mContext, mCurThemeSubject.getAppId());
			} else {
				return false;
			}
		}
	}
}
