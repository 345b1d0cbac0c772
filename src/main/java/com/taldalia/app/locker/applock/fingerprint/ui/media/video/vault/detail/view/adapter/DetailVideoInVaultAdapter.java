/*
 * Lists vault videos in a RecyclerView, one item per MediaObj, with a thumbnail, a name, and
 * either a selection checkbox or a more-options button. Two flags shared by all holders set the
 * behaviour: mIsEnableSelectVideos makes a tap either open a video or toggle its selection, and
 * mIsAllSelectVideos drives select-all and unselect-all. Selection is stored on each MediaObj, so
 * it survives holder recycling. Taps and bulk changes go out through
 * ItfDetailVideoInVaultListener. Mode and bulk changes call notifyDataSetChanged so visible items
 * rebind.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.view.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.LoadThumbnailVideoTask;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.NetworkUtil;

import java.util.ArrayList;

public class DetailVideoInVaultAdapter extends RecyclerView.Adapter<DetailVideoInVaultAdapter.ViewHolder> {

  private static final String TAG = "DetailVideoInVaultAdapter";
  private Context mContext;
  /**
   * The caller's list is used directly, with no copy, so outside changes show after the next
   * notify.
   */
  ArrayList<MediaObj> mVideoList;
  private ItfDetailVideoInVaultListener mListener;
  /**
   * Selection mode; false at construction and after hideCheckboxSelectVideo.
   */
  private boolean mIsEnableSelectVideos;
  /**
   * Result of the last bulk action; updateFlagSelectAllVideos lets the caller correct it after
   * single taps change selection.
   */
  private boolean mIsAllSelectVideos;

  public DetailVideoInVaultAdapter(Context mContext, ArrayList<MediaObj> data) {
    this.mContext = mContext;
    this.mVideoList = data;
    this.mIsEnableSelectVideos = false;
    this.mIsAllSelectVideos = false;
  }

  @Override
  public DetailVideoInVaultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // create a new view
    View v = LayoutInflater.from(parent.getContext())
                           .inflate(R.layout.item_video_in_private_vault, parent, false);

    return new ViewHolder(v);
  }

  @Override
  public void onBindViewHolder(DetailVideoInVaultAdapter.ViewHolder holder, int position) {
    holder.binData(position);
  }

  public void setItfDetailVideoInVaultListener(
      ItfDetailVideoInVaultListener itfDetailVideoInVaultListener) {
    this.mListener = itfDetailVideoInVaultListener;
  }

  @Override
  public int getItemCount() {
    // A null list shows no items.
    return mVideoList != null ? mVideoList.size() : 0;
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.imv_video_center) ImageView imgCenter;
    @BindView(R.id.ckb_select_center) AppCompatCheckBox ckbSelectCenter;
    @BindView(R.id.tv_name_video_center) TextView tvNameCenter;
    @BindView(R.id.open_more) ImageButton btnOpenMore;

    /**
     * The MediaObj last bound to this holder; both click handlers act on it.
     */
    private MediaObj mCurrItems;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    /**
     * Without a listener, taps do nothing, not even a checkbox toggle. In selection mode the new
     * checkbox state is written to the MediaObj before reporting, so the listener sees the updated
     * flag.
     */
    @OnClick(R.id.cv_container)
    void onClick(View view) {
      if (mListener == null) return;
      if (view.getId() == R.id.cv_container) {
        if (mIsEnableSelectVideos) {
          ckbSelectCenter.setChecked(!ckbSelectCenter.isChecked());
          mCurrItems.setSelected(ckbSelectCenter.isChecked());
          mListener.onVideoSelect(mCurrItems);
        } else {
          mListener.onVideoClick(mCurrItems);
        }
      }
    }


    /**
     * The popup is anchored on the button; "open" behaves like a normal tap, and returning true
     * consumes every menu click.
     */
    @OnClick(R.id.open_more) void openMore() {
      PopupMenu popup = new PopupMenu(mContext, btnOpenMore);
      popup.getMenuInflater().inflate(R.menu.option_open_media_menu, popup.getMenu());
      popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
          switch (item.getItemId()) {
            case R.id.open_with:
              MyViewUtils.openWithMediaFile(mContext, mCurrItems);
              break;

            case R.id.open:
              if (mListener != null) {
                mListener.onVideoClick(mCurrItems);
              }
              break;
          }
          return true;
        }
      });
      popup.show();
    }

    /**
     * The thumbnail loads on the thread pool executor, so items load in parallel. The checkbox is
     * reset from the MediaObj on every bind because holders are reused for other positions.
     */
    private void binData(int position) {
      mCurrItems = mVideoList.get(position);
      new LoadThumbnailVideoTask(imgCenter, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
          mCurrItems.getUri());
      tvNameCenter.setText(mCurrItems.getRealName());

      ckbSelectCenter.setChecked(mCurrItems.isSelected());
      if (mIsEnableSelectVideos) {
        MyViewUtils.setVisibility(View.VISIBLE, ckbSelectCenter);
        MyViewUtils.setVisibility(View.GONE, btnOpenMore);
      } else {
        MyViewUtils.setVisibility(View.GONE, ckbSelectCenter);
        MyViewUtils.setVisibility(View.VISIBLE, btnOpenMore);
      }
    }

    /**
     * Offline gives false and a one-item list gives true; otherwise only odd positions qualify:
     * position 1 gives 0 % 2 == 0, true; position 2 gives 1, false; position 0 gives -1, false.
     */
    private boolean isNeedShowBannerAdd(int position) {
      if (!NetworkUtil.isConnectInternet(mContext)) {
        return false;
      }
      if (mVideoList.size() == 1) {
        return true;
      }
      return (position - 1) % 2 == 0;
    }
  }

  /**
   * Leaves each MediaObj's selected flag as it was; only the checkboxes are hidden.
   */
  public void hideCheckboxSelectVideo() {
    mIsEnableSelectVideos = false;
    notifyDataSetChanged();
  }

  public void updateFlagSelectAllVideos(boolean isAllVideosSelect) {
    this.mIsAllSelectVideos = isAllVideosSelect;
  }

  /**
   * Flips the flag, so the first call selects everything and the next one clears it.
   */
  public void updateAllVideoSelect() {
    mIsAllSelectVideos = !mIsAllSelectVideos;
    refreshAllVideoSelectStatus();
  }

  public void unSelectAllVideos() {
    mIsAllSelectVideos = false;
    refreshAllVideoSelectStatus();
  }

  /**
   * Writes the flag to every item and then reports the whole list; the listener must be set before
   * this runs.
   */
  private void refreshAllVideoSelectStatus() {
    for (MediaObj videoObj : mVideoList) {
      videoObj.setSelected(mIsAllSelectVideos);
    }
    notifyDataSetChanged();
    mListener.onVideoSelectedAll(mIsAllSelectVideos, mVideoList);
  }

  public void showCheckboxSelectVideos() {
    mIsEnableSelectVideos = true;
    notifyDataSetChanged();
  }

  public interface ItfDetailVideoInVaultListener {
    void onVideoClick(MediaObj mediaObj);

    void onVideoSelect(MediaObj currObjVideo);

    void onVideoSelectedAll(boolean isFlagSelectAllVideo, ArrayList<MediaObj> mediaObjs);
  }
}
