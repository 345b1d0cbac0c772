/*
 * Lists BaseTheme previews in a RecyclerView using item_theme_store rows, and marks the theme
 * whose id and style match the current theme index and type held by ThemeModules. The constructor
 * stores the context and a base theme type; setData swaps in the list and the click listener is
 * set separately. Each bind goes through ThemeViewHolder.bindData, which records the bound theme,
 * sets the preview background, wires the click to the listener and toggles the check image.
 * setData does not notify the RecyclerView, so the caller must refresh it after changing data.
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

public class StorePatternCodeAdapter extends RecyclerView.Adapter {
	public static final int TYPE_THEME = 0;
	private static final int OFFSET_TO_DISPLAY_ADS = 6;
	/**
	 * Starts empty so the count is 0 before setData. The caller's list is kept by reference, not
	 * copied.
	 */
	private ArrayList<BaseTheme> mThemes = new ArrayList<>();
	private OnListItemClickListener mOnListItemClickListener;
	private Context mContext;
	/**
	 * Set only by the two-argument constructor; it stays 0 with the no-argument one.
	 */
	private int baseThemeType;

	public StorePatternCodeAdapter(Context context, int baseThemeType) {
		mContext = context;
		this.baseThemeType = baseThemeType;
	}

	public StorePatternCodeAdapter() {
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_store, parent, false);
		return new ThemeViewHolder(item);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// Every position yields TYPE_THEME, so the holder is always cast to ThemeViewHolder,
		// matching onCreateViewHolder.
		if (getItemViewType(position) == TYPE_THEME) {
			((ThemeViewHolder) holder).bindData(position);
		} else {
			((AdsViewHolder) holder).bindData(position);
		}
	}

	@Override
	public int getItemCount() {
		// A null list passed to setData gives 0 items instead of an exception.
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
		/**
		 * Holds the theme bound to this holder and is replaced on every rebind, since RecyclerView
		 * reuses holders across positions.
		 */
		private BaseTheme mCurTheme;

		public ThemeViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			imgPreview = itemView.findViewById(R.id.img_item_theme_preview);
			imgCheck = itemView.findViewById(R.id.img_item_them_check);
		}

		public void bindData(final int adapterPosition) {
			mCurTheme = mThemes.get(adapterPosition);
			// The click reports the position captured at bind time. The pressed animation runs
			// first, and a null listener only skips the callback.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
					if (mOnListItemClickListener != null) {
						mOnListItemClickListener.onListItemClick(adapterPosition);
					}
				}
			});
			// The preview resource is applied as a background directly, not through Picasso.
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
		 * Both checks must hold: the id must equal the stored theme index and the style must equal
		 * the stored theme type. For example, id 5 with style 0 against index 5 and type 1 is not
		 * applied.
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
