/*
 * Shows a list of BaseTheme previews in a RecyclerView, one item_theme_store row each, and marks
 * with a check the theme that matches the current theme index and type read from ThemeModules. A
 * caller hands the list to setData and registers an OnListItemClickListener. onBindViewHolder then
 * passes each position to ThemeViewHolder.bindData, which sets the preview, wires the click and
 * decides whether to show the check. setData only swaps the list reference and does not notify the
 * RecyclerView, so the caller must trigger a refresh.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.view.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAnimationUtils;
import com.taldalia.lock.themes.ThemeModules;
import com.taldalia.lock.themes.data.entity.BaseTheme;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StoreDiyAdapter extends RecyclerView.Adapter {
	public static final int TYPE_THEME = 0;
	private static final int OFFSET_TO_DISPLAY_ADS = 6;
	/**
	 * Starts empty so getItemCount returns 0 before setData runs. setData stores the caller's list
	 * itself rather than a copy, so later edits to that list appear on the next bind.
	 */
	private ArrayList<BaseTheme> mThemes = new ArrayList<>();
	private OnListItemClickListener mOnListItemClickListener;
	/**
	 * Passed to ThemeModules when isApplied runs. The no-argument constructor leaves it null.
	 */
	private Context mContext;

	public StoreDiyAdapter(Context context) {
		mContext = context;
	}

	public StoreDiyAdapter() {
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_store, parent, false);
		return new ThemeViewHolder(item);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// getItemViewType reports TYPE_THEME for every position, so the holder is cast to the
		// ThemeViewHolder type that onCreateViewHolder creates.
		if (getItemViewType(position) == TYPE_THEME) {
			((ThemeViewHolder) holder).bindData(position);
		} else {
			((AdsViewHolder) holder).bindData(position);
		}
	}

	@Override
	public int getItemCount() {
		// setData may store null; in that case the adapter reports 0 items instead of throwing.
		return mThemes != null ? mThemes.size() : 0;
	}

	@Override
	public int getItemViewType(int position) {
		return TYPE_THEME;
	}

	public void setData(ArrayList<BaseTheme> baseThemes, int currentThemeIndex, int currentTypeTheme) {
		mThemes = baseThemes;
	}

	public void setOnListItemClickListener(OnListItemClickListener mOnListItemClickListener) {
		this.mOnListItemClickListener = mOnListItemClickListener;
	}

	public ThemeModules getThemeModules() {
		return ThemeModules.getInstance();
	}

	private class ThemeViewHolder extends RecyclerView.ViewHolder {
		View itemView;
		ImageView imgPreview;
		ImageView imgCheck;

		public ThemeViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			imgPreview = itemView.findViewById(R.id.img_item_theme_preview);
			imgCheck = itemView.findViewById(R.id.img_item_them_check);
		}

		public void bindData(final int adapterPosition) {
			// The listener captures the position at bind time. A rebind replaces the listener, so
			// the reported position stays current with the last bind.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click animation plays even when no listener is set; only the callback is
					// skipped.
					v.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
					if (mOnListItemClickListener != null) {
						mOnListItemClickListener.onListItemClick(adapterPosition);
					}
				}
			});
			// Sets the preview drawable as the view background directly from its resource id,
			// without going through Picasso.
			imgPreview.setBackgroundResource(mThemes.get(adapterPosition).getImagePreviewId());
			if (isApplied(adapterPosition)) {
				imgCheck.setVisibility(View.VISIBLE);
			} else {
				imgCheck.setVisibility(View.GONE);
			}
		}

		public void loadPhotoWithPicasso(ImageView imgView, int resId) {
			Picasso.with(mContext).load(resId).placeholder(R.drawable.ic_theme_loading).fit().into(imgView);
		}

		/**
		 * A theme counts as applied only when its id equals the current theme index and its style
		 * equals the current theme type. For example, id 3 with style 1 against index 3 and type 2
		 * gives false, so the check is hidden.
		 */
		private boolean isApplied(int position) {
			return mThemes.get(position).getId() == getThemeModules().getCurrentThemeIndex(mContext)
					&& mThemes.get(position).getStyle() == getThemeModules().getCurrentTypeTheme(mContext);
		}
	}

	private class AdsViewHolder extends RecyclerView.ViewHolder {
		ViewGroup mLayoutAdsContainer;

		public AdsViewHolder(View itemView) {
			super(itemView);
			mLayoutAdsContainer = itemView.findViewById(R.id.layout_item_ads_theme_store_container);
		}

		public void bindData(int adapterPosition) {
		}
	}

	public interface OnListItemClickListener {
		void onListItemClick(int position);
	}
}
