/*
 * RecyclerView adapter for the setup list. It shows each AppEntity from a list it shares with the
 * fragment, with name, icon and a checkbox whose state comes from the stored locked package names.
 * Tapping the checkbox or the card reports the app and the resulting checked state to the
 * listener, which decides what to do with it.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.selectapptolock.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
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
import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.data.model.AppEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectAppsLockAdapter extends RecyclerView.Adapter<SelectAppsLockAdapter.ViewHolder> {
    private static final String TAG = "InstalledAppsAdapter";
    ItfSelectsAppsAdapterListener mListener;
    /**
     * The initializer is replaced by the constructor argument, and that list is the caller's own,
     * so the caller must call notifyDataSetChanged after changing it.
     */
    List<AppEntity> mAppList = new ArrayList<>();
    private Context mContext;


    private DataManager mDataManager;

    public SelectAppsLockAdapter(Context context, ArrayList<AppEntity> appList) {
        mContext = context;
        mAppList = appList;
        mDataManager = ApplicationModules.getInstant()
                .getDataManager();
    }

    @Override
    public SelectAppsLockAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_first_select_apps_lock, parent, false);
        return new SelectAppsLockAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SelectAppsLockAdapter.ViewHolder holder, final int position) {
        holder.binData(mAppList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mAppList == null ? 0 : mAppList.size();
    }

    /**
     * Reads the stored locked package names from DataManager on each call and compares exactly by
     * package name. A null stored list means not locked.
     */
    public boolean isAppLocked(String app) {
        ArrayList<String> packageNamesLocked;
        packageNamesLocked = mDataManager.getAppsLocked();


        if (packageNamesLocked != null) {
            for (String packageName : packageNamesLocked) {
                if (packageName.equals(app)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public void setItfSelectsAppsAdapterListener(ItfSelectsAppsAdapterListener listener) {
        mListener = listener;
    }

    public interface ItfSelectsAppsAdapterListener {

        /**
         * lock is the checkbox state after the click: true means checked.
         */
        void handleLockApps(AppEntity appEntity, boolean lock);


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.imv_thumbnail)
        ImageView imvThumbnail;
        @BindView(R.id.tv_note)
        TextView tvNote;
        @BindView(R.id.switch_lock)
        AppCompatCheckBox switchLock;
        @BindView(R.id.cv_container)
        CardView cvContainer;
        private AppEntity mCurrApp;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The card is drawn flat and see-through, so only its contents show.
            cvContainer.setCardBackgroundColor(Color.TRANSPARENT);
            cvContainer.setCardElevation(0);
        }

        @OnClick({R.id.switch_lock, R.id.cv_container})
        void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.switch_lock:
                    handleLockApp();
                    break;
                case R.id.cv_container:
                    // A card tap flips the checkbox by hand, while a checkbox tap has already
                    // flipped itself. For example, an unchecked row tapped on the card becomes
                    // checked and reports handleLockApps(app, true).
                    switchLock.setChecked(!switchLock.isChecked());
                    handleLockApp();
                    break;

            }
        }

        private void handleLockApp() {
            if (mListener != null) {
                mListener.handleLockApps(mCurrApp, (switchLock.isChecked()));
            }
        }

        private void binData(AppEntity appEntity) {
            mCurrApp = appEntity;
            tvName.setText(appEntity.getName());
            // The note line is hidden on every row of this screen.
            tvNote.setVisibility(View.GONE);
            // setBackground does not exist below API 16, so older devices use the older call.
            if (Build.VERSION.SDK_INT < 16) {
                imvThumbnail.setBackgroundDrawable(appEntity.getIcon());
            } else {
                imvThumbnail.setBackground(appEntity.getIcon());
            }
            // The state is reset from storage on each bind, so a recycled row does not keep
            // another app's state, and a toggle that was not stored is replaced on rebind.
            switchLock.setChecked(isAppLocked(mCurrApp.getPackageName()));
        }

    }
}
