package com.taldalia.app.locker.applock.fingerprint.ui.main.locked.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.PriorityAppsHelper;
import com.taldalia.app.locker.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.locker.applock.fingerprint.data.model.GroupAppInfo;
import com.taldalia.app.locker.applock.fingerprint.ui.main.locked.AppIconRequestHandler;

import java.util.ArrayList;

/**
 * Shows the list instance passed in: entries holding a GroupAppInfo are section headers, the
 * others are apps. Apps of a folded section stay in the list but take no space. The caller
 * rebuilds the list in place and then calls notifyDataSetChanged.
 */
public class InstalledAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "InstalledAppsAdapter";

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_APP = 1;
    private static final int TYPE_HIDDEN_APP = 2;

    private Context mContext;
    private ArrayList<AppEntity> mAppList;
    /**
     * The locked tab and the all-apps tab fold their sections with separate flags.
     */
    private boolean mIsLockedScreen;
    private ItfAppsAdapterListener mListener;
    /**
     * Loads icons of cached apps, which come from the database without a drawable.
     */
    private Picasso mPicasso;
    /**
     * One icon loader is shared by every adapter instance.
     */
    private static Picasso sPicasso;

    private static synchronized Picasso getSharedPicasso(Context context) {
        if (sPicasso == null) {
            Context appContext = context.getApplicationContext();
            sPicasso = new Picasso.Builder(appContext)
                    .addRequestHandler(new AppIconRequestHandler(appContext))
                    .build();
        }
        return sPicasso;
    }

    public InstalledAppsAdapter(Context context, ArrayList<AppEntity> appList, boolean isLockedScreen) {
        mContext = context;
        mAppList = appList;
        mIsLockedScreen = isLockedScreen;
        mPicasso = getSharedPicasso(context);
    }

    public void setItfAppsAdapterListener(ItfAppsAdapterListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        AppEntity item = mAppList.get(position);
        if (item.getGroupAppInfo() != null) {
            return TYPE_GROUP;
        }
        boolean isHidden = mIsLockedScreen ? item.isHideInLockList() : item.isHideInAllList();
        return isHidden ? TYPE_HIDDEN_APP : TYPE_APP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_GROUP:
                return new GroupViewHolder(inflater.inflate(R.layout.item_group_apps, parent, false));
            case TYPE_HIDDEN_APP:
                // An empty row of zero height stands for an app of a folded section.
                View emptyRow = new View(parent.getContext());
                emptyRow.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                return new HiddenViewHolder(emptyRow);
            default:
                return new AppViewHolder(inflater.inflate(R.layout.item_installed_app, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GroupViewHolder) {
            ((GroupViewHolder) holder).bindData(mAppList.get(position).getGroupAppInfo());
        } else if (holder instanceof AppViewHolder) {
            ((AppViewHolder) holder).bindData(mAppList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mAppList == null ? 0 : mAppList.size();
    }

    public interface ItfAppsAdapterListener {
        void handleLockApps(AppEntity appEntity);

        void openThisApp(String pkgName);

        void onGroupAppClick(GroupAppInfo appInfo);
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView tvGroupName;
        ImageView imvArrow;
        private GroupAppInfo mGroupAppInfo;

        GroupViewHolder(View itemView) {
            super(itemView);
            tvGroupName = itemView.findViewById(R.id.tv_group_name);
            imvArrow = itemView.findViewById(R.id.imv_group_arrow);
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onGroupAppClick(mGroupAppInfo);
                }
            });
        }

        void bindData(GroupAppInfo groupAppInfo) {
            mGroupAppInfo = groupAppInfo;
            tvGroupName.setText(groupAppInfo.getTitle() + " (" + groupAppInfo.getSize() + ")");
            // The arrow points up while the section is open.
            imvArrow.setRotation(groupAppInfo.isShowApps() ? 180 : 0);
        }
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView imvThumbnail;
        TextView tvName;
        CheckBox switchLock;
        private AppEntity mCurrApp;

        AppViewHolder(View itemView) {
            super(itemView);
            imvThumbnail = itemView.findViewById(R.id.imv_thumbnail);
            tvName = itemView.findViewById(R.id.tv_name);
            switchLock = itemView.findViewById(R.id.switch_lock);
            // A tap toggles the lock; the checkbox is redrawn from the entity once the presenter
            // has changed it.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.handleLockApps(mCurrApp);
                }
            });
            // A long press opens the app itself.
            itemView.setOnLongClickListener(v -> {
                if (mListener != null) {
                    mListener.openThisApp(mCurrApp.getPackageName());
                }
                return true;
            });
        }

        void bindData(AppEntity appEntity) {
            mCurrApp = appEntity;
            tvName.setText(appEntity.getName());
            // A recycled row may still have an icon load of its previous app pending.
            mPicasso.cancelRequest(imvThumbnail);
            if (PriorityAppsHelper.isPhoneApp(appEntity.getPackageName())) {
                imvThumbnail.setImageDrawable(PriorityAppsHelper.getAppPhoneInfo(mContext.getPackageManager()).getIcon());
            } else if (appEntity.getIcon() != null) {
                imvThumbnail.setImageDrawable(appEntity.getIcon());
            } else {
                mPicasso.load(AppIconRequestHandler.getUri(appEntity.getPackageName())).into(imvThumbnail);
            }
            switchLock.setChecked(appEntity.isNeedLock());
        }
    }

    class HiddenViewHolder extends RecyclerView.ViewHolder {
        HiddenViewHolder(View itemView) {
            super(itemView);
        }
    }
}
